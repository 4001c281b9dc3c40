/*
 * Abstract base for a schedulable unit that holds target coordinates, a list of TemplateEso
 * entries and a map of column values keyed by EnumColumnNames; subclasses supply the timing
 * computation and construction. Setters for priority, rotator angle, panel owner and start time
 * also write their value back into that map as a string, and setStartOfOtu reads the start back
 * from it. Changing the start through setOtuStart_lstSec recomputes timing and full constraints.
 * update() does the same and then rebuilds the LargeScoopConstraints curve from a deep clone of
 * this object, while the quiet setter only stores the value.
 */
package ch.nortetia.obs.tsfbasedops.data;

import ch.nortetia.obs.otutsfeditor.swing.TsfNodeTemplate;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateOtu;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationOtu;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.smearingWidget.SmearingOtu;
import ch.nortetia.obs.skops.util.RaDecCoordinates;
import ch.nortetia.obs.skops.util.TimeConversion;
import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;
import ch.nortetia.obs.tsfbasedops.constraints.EnumConstraints;
import ch.nortetia.obs.tsfbasedops.constraints.ObsConstraints;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.otuEditor.OtuEditorDialog;

import com.rits.cloning.Cloner;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class ObEso implements SchedulerOtu, FieldRotationOtu, SmearingOtu,
		FieldRotationRateOtu, ParallacticAngleOtu, Cloneable {

	protected RaDecCoordinates raDecCoordinates;
	protected double companionPA_deg;
	protected double companionSep_asec;
	protected double rotatorOffsetAngle;

	protected int priority;
	protected int group = 0;

	protected String objectCode;

	protected RdbFileSymbolic<EnumColumnNames> rdbFile = null;

	/**
	 * Of these timing fields only otuStart_lstSec is assigned in this class; the others keep their
	 * Java default of 0 until something else sets them.
	 */
	protected double  otuStart_lstSec; // includes level 1 and 2 pre-overhead 
	protected double otuEnd_lstSec; // includes level 1 and 3 post-overhead
	protected double otuDuration_lstSec; // like otuEnd - otuStart level 1, 2,3 overheads
	protected double otuDuration_utcSec; // like otuEnd - otuStart level 1, 2,3 overheads

	protected double otuStartObs_lstSec; // exclude acq TPLs
	protected double otuMiddleObs_lstSec; // middle of science templates
	protected double otuEndObs_lstSec; // exclude acq TPLs
	protected double otuDurationObs_utcSec; // just science templates
	protected double otuDurationObs_lstSec; // just science templates

	protected String instrumentMode;
	protected String instrumentSetup;

	/**
	 * Both objects travel with the instance when it is deep cloned. The scoop arrays stay null
	 * until computeLargeScoopConstraints has run once.
	 */
	protected ObsConstraints obsConstraints = new ObsConstraints();
	protected LargeScoopConstraints largeScoopConstraints = new LargeScoopConstraints();
	
	protected String panelNameOwner;
	protected OtuEditorDialog otuEditorDialog;
	protected Object associatedGraphicalObject;
	protected boolean referenceForCloning;
	protected boolean hidden;

	/**
	 * dataMap holds the column values as strings and is the source that
	 * setOtuTargetParametersFromDataMap parses, so every numeric entry it reads must parse as a
	 * number.
	 */
	protected HashMap<EnumColumnNames, String> dataMap;
	protected HashMap<String, String> userDataMap;
	protected ArrayList<TemplateEso> tplList;

	public ObEso() {
		dataMap = new HashMap<EnumColumnNames, String>(EnumColumnNames.values().length);
		// A capacity of 1000 is requested up front.
		userDataMap = new HashMap<String, String>(1000); // default H size 16.
		tplList = new ArrayList<TemplateEso>();
	}

	/**
	 * Both updateLight and the scoop loop call this right after the start has changed, then read
	 * the start, duration and other timing getters.
	 */
	public abstract void computeOtuTiming();

	public abstract ObEso getNewInstanceObEso();

	public abstract ObEso getNewInstanceObEso(String config);

	public abstract ObEso getNewInstanceObEso(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, int selectedRow);

	public abstract ObEso getNewInstanceObEso(
			String code,
			String alpha_hour,
			String delta_deg,
			String equinox,
			String pmRA_MasPerYear,
			String pmDEC_MasPerYear,
			String magK,
			String magH,
			String magR,
			String spectralType,
			String setup,
			String timing);

	public abstract String getModeFromTplName(String tplName);

	@Override
	public double bestLocalSideralTimeFromAlpha_sec(
			double alphaHour_sec,
			double exposureTime_utcSec) {
		return ObEsoUtil.bestLocalSideralTimeFromAlpha_sec(
				this,
				alphaHour_sec,
				exposureTime_utcSec);
	}
	
	/**
	 * The order matters: timing and full constraints are refreshed first. The scoop curve then
	 * clones this object, and the clone carries the fresh state.
	 */
	@Override
	public void update() {
		updateLight();
		computeLargeScoopConstraints();
	}

	/**
	 * deepClone copies the whole object graph reachable from the fields, including the template
	 * list and maps. A clone's start, timing and constraints can therefore change without
	 * affecting this instance.
	 */
	@Override
	public ObEso clone() {
		//Creating a deep cloner
		Cloner cloner=new Cloner();
		return cloner.deepClone(this);
	}
	
	/**
	 * Each template computes its own status, in list order.
	 */
	public void computeTplsStatus() {
		for (int i = 0; i < tplList.size(); i++) {
			TemplateEso template = tplList.get(i);
			template.computeStatus();
		}
	}


	// The overheads of the templates preceding the first science template, plus the
	// pre-overhead of that science template, are subtracted from the start
	@Override
	public double getOtuStartLstSecFromCenterOfExposure_lstSec(double centerOfExposure_lstSec) {
		// If no template is a science template, the full pre, exposure and post time of every
		// template is summed.
		double preOverheads = 0;
		for (int i = 0; i < tplList.size(); i++) {
			TemplateEso template = tplList.get(i);
			if (template.isAScienceTemplate()) {
				preOverheads += (double) template.getPreOverHead();
				break;
			}
			else {
				preOverheads += (double) template.getPreOverHead();
				preOverheads += (double) template.getExposureDuration_utcSec();
				preOverheads += (double) template.getPostOverHead();
			}
		}
		
		preOverheads = AstronomicalData.convertUtcSecToLstSec(preOverheads);

		// Example: with the centre at 36000, an observing duration of 1800 LST s and the converted
		// overheads taken as 230, the result is 36000 - 900 - 230 = 34870. The int cast drops any
		// fractional second.
		return (int) (centerOfExposure_lstSec - otuDurationObs_lstSec / 2. - preOverheads);
	}

	protected void setStartOfOtu() {
		if (dataMap.get(EnumColumnNames.START_SIDERAL_TIME_SEC) != null)
		{
			// Example: if the nautical night runs from LST 80000 to 100000 because it crosses LST
			// 0, a stored 3600 becomes 90000 and is kept. A NaN start fails both comparisons and
			// is reset to the night start.
			otuStart_lstSec = Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.START_SIDERAL_TIME_SEC));

			// A sideral time that lies within the bounds of the night only once shifted by one
			// day is moved by that day
			if ((otuStart_lstSec  + 86400. >= AstronomicalData.getLstBegNauticNight_sec()) && 
					(otuStart_lstSec + 86400. <= AstronomicalData.getLstEndNauticNight_sec()))
				otuStart_lstSec += 86400.;
			// If the sideral time is not between the bounds of the night, it is set to LST of the
			// begin of nautical night
			if (!(otuStart_lstSec  >= AstronomicalData.getLstBegNauticNight_sec()) || 
					!(otuStart_lstSec <= AstronomicalData.getLstEndNauticNight_sec()))
			{
				otuStart_lstSec = AstronomicalData.getLstBegNauticNight_sec();
				System.out.println("set start at nautical start");
			}
		}
		else {
			// Dividing the right ascension in degrees by 15 and multiplying by 3600 gives seconds
			// of time, so 90 degrees becomes 21600.
			double bestAlpha_lstSec = bestLocalSideralTimeFromAlpha_sec(raDecCoordinates.getAlpha_deg() / 15. * 3600, otuDurationObs_utcSec);
			otuStart_lstSec = getOtuStartLstSecFromCenterOfExposure_lstSec(bestAlpha_lstSec);
		}
		// Going through the full setter recomputes timing and constraints and writes the chosen
		// start back into dataMap, which the first branch reads next time.
		setOtuStart_lstSec(otuStart_lstSec);
	}

	// MAKE SURE THAT AFTER EACH CALL TO updateLight() THE COORDINATES RELATED
	// PARAMETERS OF THE TPL THAT ARE DISPLYED IN THE MAIN GRAPHICAL USER INTERFACE
	// ARE UPDATED BY CALLING updateAcqTplFromOtu(TNS acqTpl)
	private void updateLight() {
		// This path leaves the scoop curve untouched; update() is the path that also rebuilds it.
		computeOtuTiming();
		ConstraintsManager.computeOtuConstraintsFull(this);
	}
	
	public void computeLargeScoopConstraints() {
		largeScoopConstraints.computeLargeScoopConstraints(this);
	}

	/**
	 * A value that is not a number makes Double.valueOf or Integer.valueOf throw
	 * NumberFormatException. Setters already called before it keep their new values, and three of
	 * them also write into dataMap.
	 */
	protected void setOtuTargetParametersFromDataMap() {
		setObjectCode(ObEsoUtil.getDataMapValue(this, EnumColumnNames.OBJECTCODE));
		setPanelNameOwner(ObEsoUtil.getDataMapValue(this, EnumColumnNames.PANEL_OWNER));
		setCompanionSep_asec(Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.SEPARATION_ASEC)));
		setCompanionPA_deg(Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.ANGLE_DEG)));
		setRotatorOffsetAngle(Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.ROT_OFFANGLE)));
		setPriority(Integer.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.PRIORITY)));
		setGroup(Integer.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.GROUP)));

		// The formatted hour is turned into seconds of time and then into hours, and is multiplied
		// by 15 below to give degrees. For example, 06:00:00 gives 21600 s, which is 6 h or 90
		// degrees.
		double alpha_hour = TimeConversion.convertFormattedHourToSecOfTime(ObEsoUtil.getDataMapValue(this, EnumColumnNames.RIGHTASCENSION_HOUR)) / 3600.;
		double delta_deg = TimeConversion.convertFormattedAngleToSecOfAngle(ObEsoUtil.getDataMapValue(this, EnumColumnNames.DECLINATION_DEG)) / 3600.;
		double equinox = ObEsoUtil.setEquinox(ObEsoUtil.getDataMapValue(this, EnumColumnNames.EQUINOXCOORDINATES));
		double alphapm = Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.ALPHAPROPERMOTION));
		double deltapm = Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.DELTAPROPERMOTION));

		setCoordinates(new RaDecCoordinates(
				alpha_hour * 15.,
				delta_deg,
				equinox,
				alphapm,
				deltapm));
	}

	protected void updateAcqTplFromOtu(TsfNodeTemplate tpl) {
		// Coordinates and proper motions are always written. The proper motions are divided by
		// 1000, turning milliarcseconds into arcseconds.
		tpl.setTemplateParameter("TEL.TARG.ALPHA", TimeConversion.convertSecToFormattedHMSMilli(getAlpha_deg() / 15. * 3600.));
		tpl.setTemplateParameter("TEL.TARG.DELTA", TimeConversion.convertSecToFormattedSimpleDMSMilli(getDelta_deg() * 3600.));
		tpl.setTemplateParameter("TEL.TARG.PMA", ""+ raDecCoordinates.getAlphaPm_mas() / 1000.);
		tpl.setTemplateParameter("TEL.TARG.PMD", ""+ raDecCoordinates.getDeltaPm_mas() / 1000.);
		// The IfExists calls change only parameters that the template already has. The magnitudes
		// pass through Double.valueOf, so a stored "8" is written as "8.0".
		tpl.setTemplateParameterIfExists("INS.CPRT.POSANG", "" + rotatorOffsetAngle);
		tpl.setTemplateParameterIfExists("TEL.ROT.OFFANGLE", "" + rotatorOffsetAngle);
		tpl.setTemplateParameterIfExists("SEQ.TARGET.HMAG",""+ Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.HMAG)));
		tpl.setTemplateParameterIfExists("SEQ.TARGET.KMAG",""+ Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.KMAG)));
		tpl.setTemplateParameterIfExists("SEQ.TARGET.LMAG",""+ Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.LMAG)));
		tpl.setTemplateParameterIfExists("SEQ.TARGET.RMAG",""+ Double.valueOf(ObEsoUtil.getDataMapValue(this, EnumColumnNames.RMAG)));
	}


	@Override
	public String toString() {
		// The result is a run of "|NAME|value" pairs for every column except CONFIG and USERDATA,
		// followed by the config text from ObEsoUtil.
		String outString = "";

		for (EnumColumnNames symbolicName : EnumColumnNames.values()) {
			// CONFIG ET USERDATA
			if ((!symbolicName.toString().equals("CONFIG")) &&
					(!symbolicName.toString().equals("USERDATA")))
				outString = outString.concat("|" + symbolicName.toString() + "|" + ObEsoUtil.getDataMapValue(this, symbolicName));
		}
		outString = outString.concat(ObEsoUtil.configToString(this));

		return outString;
	}

	//
	// ALL ACESSORS INCLUDING ALL SCHEDULER ENVIRONMENT REQUIREMENTS 
	//

	public RaDecCoordinates getCoordinates() {
		return raDecCoordinates;
	}

	public void setCoordinates(RaDecCoordinates raDecCoordinates) {
		this.raDecCoordinates = raDecCoordinates;
	}

	@Override
	public double getAlpha_deg() {
		return raDecCoordinates.getAlpha_deg();
	}

	public void setAlpha_hour(double alpha_hour) {
		// The value is given in hours and stored in degrees, so 2.5 h becomes 37.5 degrees.
		raDecCoordinates.setAlpha_deg(alpha_hour * 15.);
	}

	@Override
	public double getDelta_deg() {
		return raDecCoordinates.getDelta_deg();
	}

	public void setDelta_deg(double delta_deg) {
		raDecCoordinates.setDelta_deg(delta_deg);
	}

	public String getFormattedAlpha() {
		return TimeConversion.convertSecToFormattedHMSMilli(raDecCoordinates.getAlpha_deg() / 15. * 3600.);
	}

	public String getFormattedDelta() {
		return TimeConversion.convertSecToFormattedSimpleDMSMilli(raDecCoordinates.getDelta_deg() * 3600.);
	}
	
	public double getAlphaPMMasPerYear() {
		return raDecCoordinates.getAlphaPm_mas();
	}

	public void setAlphaPMMasPerYear(double AlphaPM_MasPerYear) {
		raDecCoordinates.setAlphaPm_mas(AlphaPM_MasPerYear);
	}

	public double getDeltaPMMasPerYear() {
		return raDecCoordinates.getDeltaPm_mas();
	}

	public void setDeltaPMMasPerYear(double DeltaPM_MasPerYear) {
		raDecCoordinates.setDeltaPm_mas(DeltaPM_MasPerYear);
	}

	@Override
	public double getCompanionPA_deg() {
		return companionPA_deg;
	}

	public void setCompanionPA_deg(double doubleValue) {
		this.companionPA_deg = doubleValue;
	}

	@Override
	public double getCompanionSep_asec() {
		return companionSep_asec;
	}

	public void setCompanionSep_asec(double doubleValue) {
		this.companionSep_asec = doubleValue;
	}

	public double getEpoch() {
		return raDecCoordinates.getEquinox();
	}

	@Override
	public String getObjectCode() {
		return objectCode;
	}

	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}

	@Override
	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	@Override
	public void setPriority(int priority) {
		// The map entry is what toString and other dataMap readers see, so both are updated
		// together.
		this.priority = priority;
		dataMap.put(EnumColumnNames.PRIORITY, ""+priority);
	}

	@Override
	public double getOtuDuration_utcSec() {
		return otuDuration_utcSec;
	}

	@Override
	public void setOtuStartQuiet_lstSec(double otuStart_lstSec)
	{
		// Only the field is set: timing, constraints and dataMap keep their old values until
		// computeOtuTiming and the constraint calls run. The scoop loop relies on this to step a
		// clone cheaply.
		this.otuStart_lstSec = otuStart_lstSec;
		// do not call updateLight
	}
	
	@Override
	public void setOtuStart_lstSec(double otuStart_lstSec) {
		// The field is set before updateLight so the recomputation uses the new start. The start
		// is stored as the text of a double, for example "34870.0".
		this.otuStart_lstSec = otuStart_lstSec;
		updateLight();
		dataMap.put(EnumColumnNames.START_SIDERAL_TIME_SEC, ""+otuStart_lstSec);
	}

	@Override
	public double getOtuStart_lstSec() {
		return otuStart_lstSec;
	}

	@Override
	public double getOtuStartObs_lstSec() {
		return otuStartObs_lstSec;
	}

	@Override
	public double getOtuMiddleObs_lstSec() {
		return otuMiddleObs_lstSec;
	}

	@Override
	public double getOtuEndObs_lstSec() {
		return otuEndObs_lstSec;
	}

	@Override
	public double getOtuDurationObs_utcSec() {
		return otuDurationObs_utcSec;
	}

	@Override
	public double getOtuDurationObs_lstSec() {
		return otuDurationObs_lstSec;
	}

	@Override
	public double getOtuEnd_lstSec() {
		return otuEnd_lstSec;
	}

	@Override
	public double getOtuDuration_lstSec() {
		return otuDuration_lstSec;
	}

	public RdbFileSymbolic<EnumColumnNames> getRdbFile() {
		return rdbFile;
	}

	@Override
	public void setInstrumentSetup(String instrumentSetup) {
		this.instrumentSetup = instrumentSetup;
	}

	@Override
	public String getInstrumentSetup() {
		return instrumentSetup;
	}

	public String getInstrumentMode()
	{
		return instrumentMode;
	}

	public void setInstrumentMode(String instrumentMode)
	{
		this.instrumentMode = instrumentMode;
	}

	public double getRotatorOffsetAngle() {
		return rotatorOffsetAngle;
	}

	public void setRotatorOffsetAngle(double value) {
		this.rotatorOffsetAngle = value;
		// The same angle goes to the map and to both rotator parameters of every template that has
		// them, which keeps all three consistent.
		dataMap.put(EnumColumnNames.ROT_OFFANGLE, ""+rotatorOffsetAngle);
		
		for (int i = 0; i < tplList.size(); i++) {
			TemplateEso template =  tplList.get(i);
			template.setTemplateParameterIfExists("INS.CPRT.POSANG",""+rotatorOffsetAngle);
			template.setTemplateParameterIfExists("TEL.ROT.OFFANGLE",""+rotatorOffsetAngle);
		}
	}

	public ObsConstraints getObsConstraints() {
		return obsConstraints;
	}

	@Override
	public double getOverallAssessmentConstraint() {
		return obsConstraints.getOverallAssessmentConstraint();
	}

	public void setOverallAssessmentConstraint(double overallAssessmentConstraint) {
		obsConstraints.setOverallAssessmentConstraint(overallAssessmentConstraint);
	}

	public double getObsConstraint(EnumConstraints enumConstraints) {
		return obsConstraints.getObsConstraint(enumConstraints);
	}

	public void setObsConstraint(EnumConstraints enumConstraints, double value) {
		obsConstraints.setObsConstraint(enumConstraints, value);
	}

	/**
	 * These return the arrays held by largeScoopConstraints, not copies, and return null before
	 * the first computation.
	 */
	public int[] getExternalCurveCenteredSideralTime_sidsec() {
		return largeScoopConstraints.getExternalCurveCenteredSideralTime_sidsec();
	}

	@Override
	public int[] getExternalCurveStartOtuSideralTime_sidsec() {
		return largeScoopConstraints.getExternalCurveStartOtuSideralTime_sidsec();
	}

	@Override
	public double[] getExternalCurveNormalizedValue() {
		return largeScoopConstraints.getExternalCurveNormalizedValue();
	}
	
	@Override
	public String getPanelNameOwner() {
		return panelNameOwner;
	}
	
	@Override
	public void setPanelNameOwner(String panelNameOwner) {
		this.panelNameOwner = panelNameOwner;
		dataMap.put(EnumColumnNames.PANEL_OWNER, panelNameOwner);
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public void setHidden(boolean flag) {
		hidden = flag;
	}

	@Override
	public boolean isReferenceForCloning() {
		return referenceForCloning;
	}

	@Override
	public void setReferenceForCloning(boolean flag) {
		referenceForCloning = flag;
	}

	@Override
	public OtuEditorDialog getOtuEditorId() {
		return otuEditorDialog;
	}

	public void setOtuEditorId(Object otuEditorDialog) {
		// A null value is allowed and marks the unit as not being edited. An object of another
		// type throws ClassCastException.
		this.otuEditorDialog = (OtuEditorDialog) otuEditorDialog;
	}

	@Override
	public Object getAssociatedGraphicalObject() {
		return associatedGraphicalObject;
	}

	@Override
	public void setAssociatedGraphicalObject(Object associatedGraphicalObject) {
		this.associatedGraphicalObject = associatedGraphicalObject;
	}

	@Override
	public String getToolTip() {
		// Builds an HTML tooltip: the object code and mode, optional state lines, then one line
		// per template.
		String tip = "<HTML><strong>"+objectCode+"<BR>"+instrumentMode.toString()+"</strong><HR>";
		// If in editing mode
		if (this.getOtuEditorId() != null) {
			tip += "<strong>Unselectable, currently</strong><BR>";
			tip += "<strong>in Editing Mode</strong><HR>";
		}
		// If Chosen as reference
		if (this.isReferenceForCloning()) tip += "<strong>Choosen As Reference</strong><HR>";

		for (Object object : getTplList()) {
			TemplateEso tpl = (TemplateEso) object;
			// A break is added only when the text does not already end with a tag, so the first
			// template follows the <HR> directly.
			if (!tip.endsWith(">")) tip += "<br>";
			// The text after the first underscore is shown, so "XX_acq" becomes "acq". A name with
			// no underscore gives indexOf -1 and is shown in full.
			tip = tip + tpl.getTplName().substring(tpl.getTplName().indexOf("_")+1);
		}

		return tip;
	}

	//
	// USER INTERFACE ACCESSORS
	//

	@Override
	public ArrayList<TemplateEso> getTplList() {
		// Returns the live list, so changes made by callers change this unit's templates.
		return tplList;
	}

	public HashMap<String, String> getUserDataMap() {
		return userDataMap;
	}

	public HashMap<EnumColumnNames, String> getDataMap() {
		return dataMap;
	}
}
