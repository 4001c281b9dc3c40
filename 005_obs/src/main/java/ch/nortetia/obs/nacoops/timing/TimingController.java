package ch.nortetia.obs.nacoops.timing;

import ch.nortetia.obs.nacoops.data.TemplateEsoNaco;
import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;
import ch.nortetia.obs.tsfbasedops.main.OpsSchedulerModel;
import ch.nortetia.obs.tsfbasedops.timing.AbstractTimingControler;

import javax.swing.JPanel;
import javax.swing.JTable;

public class TimingController extends AbstractTimingControler {
	private TimingPanel timingPanel;
	
	private ObEso obEso = null;
	
	private OpsSchedulerModel schedulerModel;
	
	// Is set to true if the timing table has been changed by the user
	boolean tableUpdated;

	/**************************************************************************************
	 * Instantiate the TimingController
	 *************************************************************************************/
	
	@Override
	public TimingController timingControlerGetNewInstance(OpsSchedulerModel schedulerModel) {
		// This creates a new panel on this same instance and returns this object, not a separate
		// instance.
		timingPanel = new TimingPanel(this);
		this.schedulerModel = schedulerModel;
		return this;
	}
	
	/**************************************************************************************
	 * Update the timing panel in case current OB or OTU have changed 
	 *************************************************************************************/

	@Override
	public void updateTimingPanel(ObEso obEso) {
		this.obEso = obEso;
		if (obEso == null) {
			// With no OB, the table is emptied to zero rows and the stored OB stays null, so the
			// no-argument update also clears the table.
			timingPanel.clearTable(0);
			return;
		}

		// Fill the timing table with the templates of the OB
		fillTableWithCurrentOtu(timingPanel.getTimingTableModel(), obEso);
	}

	/**
	 * This redraws the table for the last OB given, for example when the panel is shown again.
	 */
	public void updateTimingPanel() {
		updateTimingPanel(obEso);
	}
	
	
	
	/**************************************************************************************
	 * Getters and setters
	 *************************************************************************************/

	@Override
	public JPanel getTimingPanel() {
		return timingPanel;
	}

	public JTable getJtable() {
		return this.timingPanel.getTable();
	}

	/**************************************************************************************
	 * When a Timing parameters has been changed by the user, its value should be
	 * taken into account
	 *************************************************************************************/

	public void notifyParametersChanged(TimingTableModel timingTableModel) {
		// Update current Otu according to the values of the table
		updateCurrentOtuFromTableValue(timingTableModel, obEso);
	}

	/**************************************************************************************
	 * Read the current otu and fill the timing table
	 *************************************************************************************/

	private void fillTableWithCurrentOtu(TimingTableModel timingTableModel,
			ObEso obEso) {

		// The table is resized to one row per template before it is filled; clearTable does
		// nothing if the row count already matches.
		timingPanel.clearTable(ObEsoUtil.getTplNumber(obEso));

		for (int rowIndex = 0; rowIndex < ObEsoUtil.getTplNumber(obEso); rowIndex++) {
			TemplateEsoNaco tpl = (TemplateEsoNaco)ObEsoUtil.getTpl(obEso, rowIndex);
			
			// Display some information for the template
			timingTableModel.setValueAtQuiet(rowIndex+1, rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.TPLNUMBER));
			timingTableModel.setValueAtQuiet(tpl.getTplName(), rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.TPLNAME));
			timingTableModel.setValueAtQuiet(tpl.getMode(), rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.TPLMODE));
			// Only the first three characters of the type are shown, so a type string shorter than
			// three characters throws here.
			timingTableModel.setValueAtQuiet(tpl.getTplType().substring(0, 3),
					rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.TPLTYPE));
			
			timingTableModel.setValueAtQuiet(tpl.getDit(), rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.DIT));
			timingTableModel.setValueAtQuiet(tpl.getNdit(), rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.NDIT));
			// Acquisition templates show an empty NEXPO cell; the write-back then passes that
			// empty string to setNexpo.
			if (tpl.isAnAcquisitionTemplate()) {
				timingTableModel.setValueAtQuiet("", rowIndex,
						timingTableModel.getColumnIndex(EnumTimingTable.NEXPO));
			} else {
				timingTableModel.setValueAtQuiet(tpl.getNexpo(), rowIndex,
						timingTableModel.getColumnIndex(EnumTimingTable.NEXPO));
			}
			if (tpl.isAnAcquisitionTemplate()) {
			}			

			timingTableModel.setValueAtQuiet(TimeConversion.convertSecToFormattedHMS(tpl.getExposureStart_lstSec()), rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.TPLSTART));

			if (tpl.isAnAcquisitionTemplate()) {
			}

		}
		// The computed columns are filled before the single fireTableDataChanged call, so the view
		// repaints once.
		compute(timingTableModel, obEso);
		timingTableModel.fireTableDataChanged();

		// Do not notify the application that the table has been changed by the user 
		timingTableModel.setTableLoaded(true);
	}

	/**************************************************************************************
	 * When the user has changed some parameters, the related tsf parameters
	 * must be updated
	 *************************************************************************************/

	private void updateCurrentOtuFromTableValue(TimingTableModel timingTableModel,
			ObEso obEso) {
		// The flag is reset on every call, so it only reports changes made by this particular
		// pass.
		tableUpdated = false;
		
		if (obEso == null) {
			return;
		}

		// An empty first cell means the table is not loaded yet, so no values are written back.
		if (timingTableModel.getValueAt(0, 0) == null
				|| timingTableModel.getValueAt(0, 0).toString().isEmpty()) {
			return;
		}

		for (int rowIndex = 0; rowIndex < ObEsoUtil.getTplNumber(obEso); rowIndex++) {
			TemplateEso tpl = ObEsoUtil.getTpl(obEso, rowIndex);
			String value = "";
			
			value = String.valueOf(timingTableModel.getValueAt(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.DIT)));
			// The results are combined with OR so that a change in any cell of any row marks the
			// OB as updated.
			tableUpdated |= tpl.setDit(value, 0);
			
			value = String.valueOf(timingTableModel.getValueAt(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NDIT)));
			tableUpdated |= tpl.setNdit(value, 0);
			
			value = String.valueOf(timingTableModel.getValueAt(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPO)));
			tableUpdated |= tpl.setNexpo(value, 0);
		}
		
		// Update the observing block in case something has changed and warn the scheduler in order to update the size of the scheduler box
		if (tableUpdated) {
			// The OB is recomputed before the box is resized and relocated, because the box size
			// depends on the new exposure times.
			obEso.update();			
			schedulerModel.resetSizeOfTheSchedulerBox(obEso);
			schedulerModel.relocateSchedulerBox(obEso);
		}
	}

	/**************************************************************************************
	 * Assign ONLY if it exists a new TSF parameters in function of the value of
	 * the table cell
	 *************************************************************************************/

	private boolean assignIfExists(TimingTableModel timingTableModel,
			TemplateEso tpl, int rowIndex, String key, EnumTimingTable ett,
			String defaultValue) {
		// Nothing is written when the key is absent, and a value equal to the current one returns
		// false, so no change is reported.
		if (tpl.existsCurrentValue(key)) {
			String value = String.valueOf(timingTableModel.getValueAt(rowIndex,
					timingTableModel.getColumnIndex(ett)));
			if (!value.equals(tpl.getCurrentValue(key, defaultValue))) {
				tpl.setCurrentValue(key, value);
				return true;
			}
		}
		return false;
	}

	/**************************************************************************************
	 * Compute values of the table according the new parameters of the table
	 * The OB is updated according the changes in the table
	 *************************************************************************************/

	public void compute(TimingTableModel timingTableModel, ObEso obEso) {
		// This uses the same guards as the write-back: it does nothing with no OB or with an empty
		// first cell.
		if (obEso == null) {
			return;
		}

		if (timingTableModel.getValueAt(0, 0) == null
				|| timingTableModel.getValueAt(0, 0).toString().isEmpty()) {
			return;
		}

		for (int rowIndex = 0; rowIndex < ObEsoUtil.getTplNumber(obEso); rowIndex++) {
			TemplateEso tpl = ObEsoUtil.getTpl(obEso, rowIndex);
			// The exposure time is recomputed first, so the duration and start read on the next
			// lines are current.
			tpl.computeExposureTime_utcSec();
			
			// Set the value to the table and do not update the TSF parameter 
			timingTableModel.setValueAtQuiet(tpl.getExposureDuration_utcSec(), rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.TOTALTIME));
		
			timingTableModel.setValueAtQuiet(TimeConversion.convertSecToFormattedHMS(
					tpl.getExposureStart_lstSec()), rowIndex,
					timingTableModel.getColumnIndex(EnumTimingTable.TPLSTART));
		}
	}
	
	
	/**************************************************************************************
	 * Compute the time needed for a Field Of View Rotation in function of the constraints
	 *************************************************************************************/

	private int computeTimeToRot(ObEso obEso, TemplateEso tpl) {
		double expectedRot_deg = tpl.getParallacticAngleMin_deg();
		// target dec in rad
		double delta_rad = Math.toRadians(obEso.getDelta_deg());
		// alpha in sec
		double alpha_sec = obEso.getAlpha_deg() / 15 * 3600;
		// iterate LST by 1 min steps form TPL start and check roation for each LST as startLST
		// latitude 
		double latitude_rad = Math.toRadians(OpsConstantsAndParams.getLatitude_deg());
		
		int start = tpl.getExposureStart_lstSec();
		// This searches in 1-minute steps up to 479 minutes, about 8 hours, and returns the first
		// duration in seconds whose parallactic angle change reaches the requested value.
		for (int i = 1; i < 24 * 60 / 3; i++) {
			// Compute PA with the given start value and length of der
			int stop = start + i * 60; // stop is after a given duration between 1 min to 8h
			double deltaPA_deg = AstroLibSkops.getDeltaParallacticAngle_deg(latitude_rad, alpha_sec, delta_rad, start, stop);
			if (deltaPA_deg >= expectedRot_deg) {
				// break iteration if the PA delta is bigger then requested
				// the time needed to get this delta is i * 60 (LSTsec)
				return i * 60;
			}
		}
		// the PA delta requested is not reached after 8h of searching
		return -1;
	}
	
	/**************************************************************************************
	 * Compute the angle (in degrees) for a given template duration
	 *************************************************************************************/

	
	private int computeFovRot(ObEso obEso, TemplateEso tpl) {
		// The result is cast to int, so fractions of a degree are dropped rather than rounded.
		return (int)(AstroLibSkops.getDeltaParallacticAngle_deg(
				Math.toRadians(OpsConstantsAndParams.getLatitude_deg()),
				obEso.getAlpha_deg() / 15 * 3600,
				Math.toRadians(obEso.getDelta_deg()),
				tpl.getExposureStart_lstSec(),
				tpl.getExposureEnd_lstSec()));
	}
	
	public boolean isTableUpdated() {
		return tableUpdated;
	}
	public void setTableUpdated(boolean tableUpdated) {
		this.tableUpdated = tableUpdated;
	}
	
}
