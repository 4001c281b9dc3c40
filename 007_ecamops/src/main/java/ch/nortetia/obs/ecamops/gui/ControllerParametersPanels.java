package ch.nortetia.obs.ecamops.gui;

import ch.nortetia.obs.ecamops.data.ModelTargetStar;
import ch.nortetia.obs.skops.util.TimeConversion;

/**
 * This controller provides communication methods between two parameter panels (classes
 * {@link TargetParametersPanel} and {@link TplParametersPanel}) and the model {@link ModelTargetStar} : whenever one of
 * the interactive components of these panels is modified a notification is passed on to the model.
 */
public class ControllerParametersPanels {
	/**
	 * Main principal elements of the targets information: object code, coordinates, magnitude, ...
	 */
	private TargetParametersPanel targetParametersPanel;
	/**
	 * Main information composing a template: exposure time, user offsets, filter, ...
	 */
	private TplParametersPanel tplParametersPanel;
	/**
	 * Reference to the underlying model
	 */
	private ModelTargetStar modelTargetStar;

	/**
	 * The constructor
	 * 
	 * @param modelTargetStar the reference to the single model to which the controller will respond
	 */
	public ControllerParametersPanels(ModelTargetStar modelTargetStar) {

		// The model is set before the panels are built, because the panels receive this controller
		// and may notify it.
		this.modelTargetStar = modelTargetStar;
		targetParametersPanel = new TargetParametersPanel(this);
		tplParametersPanel = new TplParametersPanel(this);
	}

	public TargetParametersPanel getTargetParametersPanel() {
		return targetParametersPanel;
	}

	public TplParametersPanel getTplParametersPanel() {
		return tplParametersPanel;
	}

	/* Methods to notify user inputs to the model ... */

	public void notifyObjectCodeChanged(String objectCode) {
		// The panel shows and the model receives the trimmed code.
		targetParametersPanel.setObjectCode(objectCode.trim());
		modelTargetStar.setObjectName(objectCode.trim());
	}

	public void notifyRightAscensionChanged(String formatted) {
		// Seconds of time are turned into degrees: divide by 3600 for hours, then multiply by 15
		// degrees per hour. For example, 6h00m00s is 21600 s, which gives 90.0 degrees.
		double ra_degrees = TimeConversion.convertFormattedHourToSecOfTime(formatted) / 3600.0 * 15.0;
		// The degrees are converted back to seconds, so the field shows the parsed value in a
		// normalized form with milliseconds.
		targetParametersPanel.setRigthAscension(TimeConversion.convertSecToFormattedHMSMilli(ra_degrees / 15.0 * 3600.0));
		modelTargetStar.setAlphaDegre(ra_degrees);
	}

	public void notifyDeclinationChanged(String formatted) {
		// Seconds of arc divided by 3600 give degrees. For example, -30d00m00s is -108000 arcsec,
		// which gives -30.0 degrees.
		double dec_degrees = TimeConversion.convertFormattedAngleToSecOfAngle(formatted) / 3600.0;
		targetParametersPanel.setDeclination(TimeConversion.convertSecToFormattedSimpleDMSMilli(dec_degrees * 3600.0));
		modelTargetStar.setDeltaDegre(dec_degrees);
	}

	public void notifyMagVChanged(String magV) {
		// Double.valueOf throws NumberFormatException on text that is not a number, so nothing is
		// changed in that case.
		double magv = Double.valueOf(magV);
		// limits
		magv = Math.min(20.0, Math.max(0.0, magv));
		// Applying the same clamp a second time has no further effect; the value stays within 0 to
		// 20.
		magv = Math.min(20.0, Math.max(0.0, magv));
		// settings
		targetParametersPanel.setMagV(String.format("%5.2f", magv));
		modelTargetStar.setMagV(magv);
	}

	public void notifyExposureTypeChanged(String exposureType) {
		modelTargetStar.setExposureType(exposureType);
	}

	public void notifyAmpNameChanged(String ampName) {
		modelTargetStar.setAmpName(ampName);
	}

	public void notifyLimitUtMin_hourChanged(String formatted) {
		double limit_UtMin = -1;

		// "-1" is a sentinel meaning no limit, and it is passed to the model unchanged as -1.
		if (!formatted.trim().equals("-1"))
			limit_UtMin = TimeConversion.convertFormattedHourToSecOfTime(formatted) / 3600.0;
		// A parsed time that comes to exactly -1 hour is also treated as no limit.
		if (limit_UtMin == -1)
			targetParametersPanel.setLimitUtMin("-1");
		else
			targetParametersPanel.setLimitUtMin(TimeConversion.convertSecToFormattedSimpleHM(limit_UtMin * 3600.0));
		modelTargetStar.setLimitUtMin_hour(limit_UtMin);

	}

	public void notifyLimitUtIng_hourChanged(String formatted) {
		double limit_UtIng = -1;

		// As for UT min, "-1" stands for no limit and is never parsed.
		if (!formatted.trim().equals("-1"))
			limit_UtIng = TimeConversion.convertFormattedHourToSecOfTime(formatted) / 3600.0;
		if (limit_UtIng == -1)
			targetParametersPanel.setLimitUtIng("-1");
		else
			targetParametersPanel.setLimitUtIng(TimeConversion.convertSecToFormattedSimpleHM(limit_UtIng * 3600.0));
		modelTargetStar.setLimitUtIng_hour(limit_UtIng);

	}

	public void notifyLimitUtEgr_hourChanged(String formatted) {
		double limit_UtEgr = -1;

		// As for UT min, "-1" stands for no limit and is never parsed.
		if (!formatted.trim().equals("-1"))
			limit_UtEgr = TimeConversion.convertFormattedHourToSecOfTime(formatted) / 3600.0;
		if (limit_UtEgr == -1)
			targetParametersPanel.setLimitUtEgr("-1");
		else
			targetParametersPanel.setLimitUtEgr(TimeConversion.convertSecToFormattedSimpleHM(limit_UtEgr * 3600.0));
		modelTargetStar.setLimitUtEgr_hour(limit_UtEgr);

	}

	public void notifyLimitUtMax_hourChanged(String formatted) {
		double limit_UtMax = -1;

		// As for UT min, "-1" stands for no limit and is never parsed.
		if (!formatted.trim().equals("-1"))
			limit_UtMax = TimeConversion.convertFormattedHourToSecOfTime(formatted) / 3600.0;
		if (limit_UtMax == -1)
			targetParametersPanel.setLimitUtMax("-1");
		else
			targetParametersPanel.setLimitUtMax(TimeConversion.convertSecToFormattedSimpleHM(limit_UtMax * 3600.0));
		modelTargetStar.setLimitUtMax_hour(limit_UtMax);

	}

	public void notifyPiscoModChanged(String piscoMod) {
		modelTargetStar.setPiscoMod(piscoMod);
	}

	/**
	 * Template values go straight to the model's current template with no range checks.
	 */
	public void notifyExpoTimeChanged(int expoTime) {
		modelTargetStar.setCrtTplExpoTime_sec(expoTime);
	}

	public void notifyOffsetAlphaChanged(double alphaOffset) {
		modelTargetStar.setCrtTplAlphaOffset_asec(alphaOffset);
	}

	public void notifyOffsetDeltaChanged(double deltaOffset) {
		modelTargetStar.setCrtTplDeltaOffset_asec(deltaOffset);
	}

	public void notifyFilterChanged(String filter) {
		modelTargetStar.setCrtTplFilter(filter);
	}

	public void notifyDefocusChanged(double defocus) {
		modelTargetStar.setCrtTplDefocus_mm(defocus);
	}
}
