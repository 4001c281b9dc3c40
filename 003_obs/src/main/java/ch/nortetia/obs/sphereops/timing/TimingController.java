package ch.nortetia.obs.sphereops.timing;

import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.sphereops.data.ObEso;
import ch.nortetia.obs.sphereops.data.TemplateEso;
import ch.nortetia.obs.sphereops.main.OpsSchedulerModel;
import ch.nortetia.obs.sphereops.main.SphereConstantsAndParams;

import javax.swing.JPanel;

/**
 * This Class controls the TimingPanel Class and keeps the current OB in sync with its table.
 *
 */
public class TimingController {
	
	/**
	 * Created in the constructor with a back-reference to this controller, so table edits reach
	 * notifyParametersChanged.
	 */
	private TimingPanel timingPanel;
	
	/**
	 * Current OB. Null means the table is empty and later table edits are ignored.
	 */
	private ObEso obEso = null;
	
	private OpsSchedulerModel schedulerModel;
	
	/** 
	 * Constructor
	 * 
	 * @param schedulerModel reference to OpsSchedulerModel calling the dialog.
	 */
	public TimingController(OpsSchedulerModel schedulerModel) {
		// The panel receives this controller before schedulerModel is assigned, so it must not
		// trigger a reschedule while it is being built.
		this.timingPanel = new TimingPanel(this);
		this.schedulerModel = schedulerModel;
	}
	
	/**
	 * Update the TimingPanel with the given ObEso object : clear all old values and fill the table with new.
	 * 
	 * @param obEso TimingController current OB
	 */
	public void updateTimingPanel(ObEso obEso) {
		// Stored even when null, so the no-argument update and later edits use the same OB.
		this.obEso = obEso;
		if (obEso == null) {
			this.timingPanel.clearTable(0);
		} else {
			fillTableWithCurrentOtu(this.timingPanel.getTimingTableModel(), obEso);
		}
	}
		
	/**
	 * Re-fills the table from the stored OB, for example after its values changed elsewhere.
	 */
	public void updateTimingPanel() {
		updateTimingPanel(obEso);
	}
	
	public JPanel getTimingPanel() {
		return timingPanel;
	}
	
	/**
	 * This method is called when values in the timing table change.
	 */
	public void notifyParametersChanged(TimingTableModel timingTableModel) {
		// Writes the edited cells back into the stored OB. Does nothing when no OB is set.
		updateCurrentOtuFromTableValue(timingTableModel, obEso);
	}
	
	/**
	 * Fill the table with information contained in the given input OB.
	 * 
	 * @param obEso TimingController current OB
	 */
	private void fillTableWithCurrentOtu(TimingTableModel timingTableModel, ObEso obEso) {
		System.out.println("TimingPanel:fillTableWithCurrentOtu() ");
		
		// clear the table first.
		timingPanel.clearTable(obEso.getTplNumber());
		
		// iterate over the templates
		for(int rowIndex = 0; rowIndex < obEso.getTplNumber(); rowIndex++){
			// Row index equals template index: row N always shows template N.
			TemplateEso tpl = obEso.getTpl(rowIndex);
			
			// assign value to each cell...
			timingTableModel.setValueAtQuiet(rowIndex+1, rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TPLNUMBER));
			timingTableModel.setValueAtQuiet(tpl.getTplName(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TPLNAME));
			timingTableModel.setValueAtQuiet(tpl.getMode(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TPLMODE));
			// Only the first three characters of the type are shown. A type string shorter than
			// three characters throws here.
			timingTableModel.setValueAtQuiet(tpl.getTplType().substring(0, 3), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TPLTYPE));
			
			// The empty-string default leaves the cell blank when the template has no such
			// keyword.
			timingTableModel.setValueAtQuiet(tpl.getCurrentValue("DET.IRDIS.DIT", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.DITirdis));
			timingTableModel.setValueAtQuiet(tpl.getCurrentValue("DET.IRDIS.NDIT", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NDITirdis));
			timingTableModel.setValueAtQuiet(tpl.getCurrentValue("DET.IFS.DIT", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.DITifs));
			timingTableModel.setValueAtQuiet(tpl.getCurrentValue("DET.IFS.NDIT", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NDITifs));
			timingTableModel.setValueAtQuiet(tpl.getCurrentValue("DET.ZIMPOL.DIT", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.DITzimpol));
			timingTableModel.setValueAtQuiet(tpl.getCurrentValue("DET.ZIMPOL.NDIT", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NDITzimpol));
			
			// check here if the template is an ACQ one.
			if(tpl.isAnAcquisitionTemplate()) {
				// Acquisition templates get blank NEXPO cells instead of sequence values.
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOifs));
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOirdis));
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOzimpol));
			} else {
				timingTableModel.setValueAtQuiet(tpl.getCurrentValue("SEQ.IFS.NEXPO", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOifs));
				timingTableModel.setValueAtQuiet(tpl.getCurrentValue("SEQ.IRDIS.NEXPO", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOirdis));
				timingTableModel.setValueAtQuiet(tpl.getCurrentValue("SEQ.ZIMPOL.NEXPO", ""), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOzimpol));
			}
			
			timingTableModel.setValueAtQuiet(tpl.isNexpoAutomaticMode(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOAUTO));
						
			// check here if the template is an ACQ one.
			if (tpl.isAnAcquisitionTemplate()) {
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.CONSFOVROT));
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TEXPOMAX));
			} else {
				// Truncated to whole degrees, e.g. 12.7 is shown as 12.
				timingTableModel.setValueAtQuiet((int)tpl.getParallacticAngleMin_deg(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.CONSFOVROT));
				// TEXPOMAX is a single OB-wide value, repeated on every non-acquisition row.
				timingTableModel.setValueAtQuiet(obEso.getTexpoMax_s(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TEXPOMAX));
				timingTableModel.setValueAtQuiet(tpl.getIfsExposureDuration_utcSec(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TIFS));
			}
			
			// Start time in LST seconds, shown as hours:minutes:seconds.
			timingTableModel.setValueAtQuiet(TimeConversion.convertSecToFormattedHMS(tpl.getExposureStart_lstSec()), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TPLSTART));
			
			// check here if the template is an ACQ one.
			if (tpl.isAnAcquisitionTemplate()) {
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.FOVROT));
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.FOVROTVEL));
				timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.SMEARING));
			} else {
				// Placeholders only. compute() overwrites FOVROT for these rows right after the
				// loop.
				timingTableModel.setValueAtQuiet("~", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.FOVROT));
				timingTableModel.setValueAtQuiet("~", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.FOVROTVEL));
				timingTableModel.setValueAtQuiet("~", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.SMEARING));
			}
			
		}
		
		// call the compute() method after filling the table !
		compute(timingTableModel, obEso);
		
		// fire table change
		timingTableModel.fireTableDataChanged();
		
		// notify the table's model that the table has been loaded.
		timingTableModel.setTableLoaded(true);
	}
	
	/**
	 * This method update the current OB with the value changed in the table.
	 * 
	 * @param obEso TimingController current OB
	 */
	private void updateCurrentOtuFromTableValue(TimingTableModel timingTableModel, ObEso obEso) {
		
		// Collected across all rows, so obEso.update() and the reschedule run at most once per
		// edit.
		boolean needSchedulerUpdate = false;
		
		if(obEso==null) return;
				
		System.out.println("TimingPanel: updateCurrentOtuFromTableValue()----------------------------------");

		// Do nothing if table is not loaded yet...
		if(	timingTableModel.getValueAt(0, 0)!=null &&
			(!(new StringBuilder().append(timingTableModel.getValueAt(0, 0))).toString().isEmpty())) {

			// iterate over the templates
			for(int rowIndex = 0; rowIndex < obEso.getTplNumber(); rowIndex++){
				
				TemplateEso tpl = obEso.getTpl(rowIndex);

				// update all parameters with the values contained into the table...
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "DET.IRDIS.DIT",   EnumTimingTable.DITirdis);
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "DET.IRDIS.NDIT",  EnumTimingTable.NDITirdis);
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "DET.IFS.DIT",     EnumTimingTable.DITifs);
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "DET.IFS.NDIT",    EnumTimingTable.NDITifs);
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "DET.ZIMPOL.DIT",  EnumTimingTable.DITzimpol);
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "DET.ZIMPOL.NDIT", EnumTimingTable.NDITzimpol);

				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "SEQ.IFS.NEXPO",    EnumTimingTable.NEXPOifs);
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "SEQ.IRDIS.NEXPO",  EnumTimingTable.NEXPOirdis);
				needSchedulerUpdate |= assignIfExists(timingTableModel, tpl, rowIndex, "SEQ.ZIMPOL.NEXPO", EnumTimingTable.NEXPOzimpol);
				
				// Unboxing cast: this cell must hold a Boolean, never a blank string.
				boolean nexpoAutoCalculation = (Boolean) timingTableModel.getValueAt(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.NEXPOAUTO));
				// XOR is true only when the table and the template disagree, so an unchanged flag
				// does not trigger a reschedule.
				if( nexpoAutoCalculation ^ tpl.isNexpoAutomaticMode() ) {
					tpl.setNexpoAutomaticMode(nexpoAutoCalculation);
					needSchedulerUpdate = true;
				}
				
				// Only editable cells are read, and the cast requires an Integer in them.
				if (timingTableModel.isCellEditable(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TEXPOMAX))) {
					int tExpoMax = (Integer) timingTableModel.getValueAt(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TEXPOMAX));
					// Compared with the stored value, so re-entering the same number does not
					// reschedule.
					if( tExpoMax != obEso.getTexpoMax_s() ) {
						obEso.setTexpoMax_s(tExpoMax);
						needSchedulerUpdate = true;
					}
				}
				
				// Same rule as TEXPOMAX: only editable cells are read, and each must hold an
				// Integer.
				if (timingTableModel.isCellEditable(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.CONSFOVROT))) {
					int constraintFovRotMin = (Integer) timingTableModel.getValueAt(rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.CONSFOVROT));
					if( constraintFovRotMin != tpl.getParallacticAngleMin_deg() ) {
						tpl.setParallacticAngleMin_deg(constraintFovRotMin);
						needSchedulerUpdate = true;
					}
				}
			}
			
			// if parameters change, update the ESO model :-D
			if(needSchedulerUpdate) {
				// Order matters: the OB is recomputed first, then its scheduler box is resized,
				// then the whole schedule is rebuilt.
				obEso.update();
				schedulerModel.resetSizeOfTheSchedulerBox(obEso);
				schedulerModel.reScheduleModel();
			}
		}
	}
	
	/**
	 * Helper method to allow fast variable update
	 * 
	 * @param timingTableModel
	 * @param tpl Template to update
	 * @param rowIndex row from which we modify the template parameters
	 * @param key template keyword to update
	 * @param ett in which column we will find the value of the updated field
	 * 
	 * @return true if some parameters have been updated, false otherwise
	 * 
	 */
	private boolean assignIfExists(TimingTableModel timingTableModel, TemplateEso tpl, int rowIndex, String key, EnumTimingTable ett) {
		// Keywords the template does not already have are skipped, so the table can never add new
		// parameters.
		if(tpl.existsCurrentValue(key)) {
			// StringBuilder.append turns a null cell into the text "null" and any other value into
			// its toString().
			String value = (new StringBuilder().append(timingTableModel.getValueAt(rowIndex, timingTableModel.getColumnIndex(ett)))).toString();
			// With a null default, a missing stored value never equals the cell text, so it is
			// overwritten.
			if(!value.equals(tpl.getCurrentValue(key, null))) {
				tpl.setCurrentValue(key, value);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Compute exposure times and field rotation of each template and put them into the table.
	 * 
	 * @param obEso TimingController current OB
	 */
	public void compute(TimingTableModel timingTableModel, ObEso obEso) {
		
		if (obEso==null) return;
		
		// Do nothing if table is not loaded yet...
		if( timingTableModel.getValueAt(0, 0)!=null &&
			(!(new StringBuilder().append(timingTableModel.getValueAt(0, 0))).toString().isEmpty())) {

			// iterate over the templates
			for(int rowIndex = 0; rowIndex < obEso.getTplNumber(); rowIndex++){

				TemplateEso tpl = obEso.getTpl(rowIndex);
				
				// assign value to each cells of the table...
				tpl.computeExposureTime_utcSec();
				
				// TOTALTIME shows the IRDIS duration, and TIFS shows the IFS duration.
				timingTableModel.setValueAtQuiet(tpl.getIrdisExposureDuration_utcSec(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TOTALTIME));
				timingTableModel.setValueAtQuiet(tpl.getIfsExposureDuration_utcSec(), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TIFS));
				
				if (tpl.isAnAcquisitionTemplate()) {
					timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TIMETOROT));
				} else {
					timingTableModel.setValueAtQuiet(computeTimeToRot(obEso, tpl), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TIMETOROT));
				}
				
				if (tpl.isAnAcquisitionTemplate()) {
					timingTableModel.setValueAtQuiet("", rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.FOVROT));
				} else {
					timingTableModel.setValueAtQuiet(computeFovRot(obEso, tpl), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.FOVROT));
				}
				
				timingTableModel.setValueAtQuiet(TimeConversion.convertSecToFormattedHMS(tpl.getExposureStart_lstSec()), rowIndex, timingTableModel.getColumnIndex(EnumTimingTable.TPLSTART));

			}
		}
	}

	/**
	 * Returns the seconds needed to reach the requested field rotation, testing whole minutes from
	 * 1 to 479 after the start. If the rotation is first reached at the 3rd minute, it returns
	 * 180. It returns -1 when the rotation is never reached in that span.
	 */
	private int computeTimeToRot(ObEso obEso, TemplateEso tpl) {
		double expectedRot_deg = tpl.getParallacticAngleMin_deg();
		double delta_rad       = Math.toRadians(obEso.getDelta_deg());
		// Right ascension converted from degrees to seconds of time at 15 degrees per hour, e.g.
		// 30 deg -> 2 h -> 7200 s.
		double alpha_sec       = (obEso.getAlpha_deg()/15.) * 3600.;
		double latitude_rad    = Math.toRadians(SphereConstantsAndParams.getLatitude_deg());
		
		// start time from the template
		int start = tpl.getExposureStart_lstSec();
		
		// try to know in 1 minute how many time we need to get at least expectedRot_deg of fov rotation
		for (int i=1; i<480; i++) {
			
			// The end time moves forward in 60 s steps from the template start.
			int stop  = start + i * 60;
			double deltaPA_deg = AstroLibSkops.getDeltaParallacticAngle_deg(latitude_rad, alpha_sec, delta_rad, start, stop);
			
			if (deltaPA_deg >= expectedRot_deg) {
				return i * 60;
			}
		}
		return -1;
	}
	
	/**
	 * Field rotation over the template's own start-to-end span, in whole degrees.
	 */
	private int computeFovRot(ObEso obEso, TemplateEso tpl) {
		
		double deltaPA_deg = AstroLibSkops.getDeltaParallacticAngle_deg(
				Math.toRadians(SphereConstantsAndParams.getLatitude_deg()), // latitude
				(obEso.getAlpha_deg()/15.) * 3600., // alpha
				Math.toRadians(obEso.getDelta_deg()), // delta
				tpl.getExposureStart_lstSec(), // start
				tpl.getExposureEnd_lstSec()); // stop
			
		// The cast truncates toward zero, e.g. 5.9 becomes 5.
		return (int)deltaPA_deg;
	}
	

}
