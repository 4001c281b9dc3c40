package ch.nortetia.obs.tsfbasedops.main;

import ch.nortetia.obs.skops.gui.AbstractSkyCalendarPanel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;

/**
 * Night and moon data of the date, with the moon distance of the target of the selected OB
 * (0,0 when no OB is selected).
 */
public class SkyCalendarWidget extends AbstractSkyCalendarPanel {

	private static final long serialVersionUID = -2417342337417546553L;

	/**
	 * Null when no OB is selected; the target is then taken as 0,0.
	 */
	private SchedulerOtu otu;
	private int day;
	private int month;
	private int year;

	public SkyCalendarWidget(int day, int month, int year) {
		super(day, month, year);
		this.day = day;
		this.month = month;
		this.year = year;
	}

	public void setOtu(SchedulerOtu otu) {
		this.otu = otu;
		// Refreshes with the stored date, so only the target changes.
		update(day, month, year);
	}

	/**
	 * Kept so that a later setOtu refreshes the same date.
	 */
	public void setDate(int day, int month, int year) {
		this.day = day;
		this.month = month;
		this.year = year;
		update(day, month, year);
	}

	@Override
	public double getAlphaTarget_deg() {
		return otu == null ? 0 : otu.getAlpha_deg();
	}

	@Override
	public double getDeltaTarget_deg() {
		return otu == null ? 0 : otu.getDelta_deg();
	}
}
