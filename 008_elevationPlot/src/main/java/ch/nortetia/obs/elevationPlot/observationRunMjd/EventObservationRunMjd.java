/*
 * Immutable snapshot of the run dates, observability limits and day counts. The run model's
 * fireDateChanged builds a new one for each listener from the values current at firing time.
 */
package ch.nortetia.obs.elevationPlot.observationRunMjd;

public class EventObservationRunMjd extends java.util.EventObject {

	private static final long serialVersionUID = -3057253707700063259L;
	
	private double mjdRunStart;
	private double mjdRunStop;
	private double mjdLimitMini;
	private double mjdLimitMaxi;
	private int daysBefore;
	private int daysAfter;
		
	/**
	 * daysAfter comes before daysBefore in this argument list, the reverse of the field order; the
	 * model passes getDaysAfter() then getDaysBefore() to match.
	 */
	public EventObservationRunMjd(Object source, double mjdRunStart, double mjdRunStop, double mjdLimitMini,double mjdLimitMaxi,int daysAfter,int daysBefore) {
		super(source);
		this.mjdRunStart = mjdRunStart;
		this.mjdRunStop = mjdRunStop;
		this.mjdLimitMini = mjdLimitMini;
		this.mjdLimitMaxi = mjdLimitMaxi;
		this.daysAfter = daysAfter;
		this.daysBefore = daysBefore;
	}


	/**
	 * @return the mjdRunStart
	 */
	public double getMjdRunStart() {
		return mjdRunStart;
	}


	/**
	 * @return the mjdRunStop
	 */
	public double getMjdRunStop() {
		return mjdRunStop;
	}


	/**
	 * @return the mjdLimitMini
	 */
	public double getMjdLimitMini() {
		return mjdLimitMini;
	}


	/**
	 * @return the mjdLimitMaxi
	 */
	public double getMjdLimitMaxi() {
		return mjdLimitMaxi;
	}


	/**
	 * @return the daysBefore
	 */
	public int getDaysBefore() {
		return daysBefore;
	}


	/**
	 * @return the daysAfter
	 */
	public int getDaysAfter() {
		return daysAfter;
	}


}
