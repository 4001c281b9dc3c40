/*
 * Passes edits from the target-parameter and template-parameter panels to the shared
 * ModelTargetStar. A panel calls a notify method when one of its fields is committed. Text-derived
 * values are parsed into numbers, written back to the target panel in a normalised format, and
 * then stored in the model. Combo-box and template values go straight to the model with nothing
 * echoed back. The constructor gives each panel this controller so their listeners can reach these
 * methods.
 */
package ch.nortetia.obs.ecamops.gui;

import ch.nortetia.obs.ecamops.data.ModelTargetStar;
import ch.nortetia.obs.skops.util.TimeConversion;

public class ControllerParametersPanels
{

	///////////////////
	// Data fields
	//////////////////

	private TargetParametersPanel targetParametersPanel;
	private TplParametersPanel tplParametersPanel;

	private ModelTargetStar modelTargetStar;
	
	///////////////////
	// Constructor(s)
	//////////////////

	public ControllerParametersPanels(ModelTargetStar modelTargetStar)
	{
		// The model is assigned before the panels are built, so it is already set once a panel
		// holds this controller.
		this.modelTargetStar = modelTargetStar;
		// Each panel is given this controller so its widget listeners can call the notify methods
		// below.
		this.targetParametersPanel = new TargetParametersPanel(this);
		this.tplParametersPanel = new TplParametersPanel(this);
	}
	
	///////////////////
	// Getter(s)
	//////////////////
	
	public TargetParametersPanel getTargetParametersPanel()
	{
		return targetParametersPanel;
	}

	public TplParametersPanel getTplParametersPanel()
	{
		return tplParametersPanel;
	}

	///////////////////
	// Setter(s)
	//////////////////

	/**************************************************************************
	 * notifyObjectCodeChanged
	 **************************************************************************/
	public void notifyObjectCodeChanged(String objectCode)
	{
		//Processing the String
		targetParametersPanel.setObjectCode(objectCode.trim());
		
		//Updating the model
		modelTargetStar.setObjectName(objectCode.trim());	
	}

	/**************************************************************************
	 * notifyRightAscensionChanged
	 **************************************************************************/
	public void notifyRightAscensionChanged(String strRA)
	{
		//Processing the String : valid and convert in relevant format
		double ra_degrees = TimeConversion.convertFormattedHourToSecOfTime(strRA)/3600.*15.;	
		
		// The parsed string becomes degrees: seconds of time divided by 3600 give hours, and hours
		// times 15 give degrees. For example, 23400 s gives 6.5 h and then 97.5°. That value is
		// reversed here (97.5/15*3600 = 23400 s) and formatted, so the field shows a normalised
		// form of what was typed.
		targetParametersPanel.setRigthAscension(TimeConversion.convertSecToFormattedHMSMilli(ra_degrees/15.*3600.));
		
		//Updating the model
		modelTargetStar.setAlphaDegre(ra_degrees);
	}

	/**************************************************************************
	 * notifyDeclinationChanged
	 **************************************************************************/
	public void notifyDeclinationChanged(String strDec)
	{
		//Processing the String : valid and convert in relevant format
		double dec_degrees = TimeConversion.convertFormattedAngleToSecOfAngle(strDec)/3600.;	

		// The seconds of arc from the string are divided by 3600 to give degrees, for example 1800
		// → 0.5°. They are multiplied back to seconds here only to redisplay the field in its
		// standard format.
		targetParametersPanel.setDeclination(TimeConversion.convertSecToFormattedSimpleDMSMilli(dec_degrees*3600.));
		
		//Updating the model
		modelTargetStar.setDeltaDegre(dec_degrees);		
	}

	/**************************************************************************
	 * notifyMagVChanged
	 **************************************************************************/
	public void notifyMagVChanged(String strMagV)
	{
		// Text that is not numeric throws NumberFormatException here, before either the field or
		// the model is touched.
		double magV = Double.valueOf(strMagV);
		// Clamps the magnitude to [0, 20]: 25 becomes 20 and -3 becomes 0.
		magV = Math.min(20., Math.max(0., magV));
		
		magV = Math.min(20., Math.max(0., magV));
		// "%5.2f" gives at least five characters with two decimals, so 7.5 is shown as " 7.50".
		targetParametersPanel.setMagV(String.format("%5.2f", magV));
		
		//Updating model
		modelTargetStar.setMagV(magV);
	}
	
	/**************************************************************************
	 * notifyExposureTypeChanged
	 **************************************************************************/
	public void notifyExposureTypeChanged(String exposureType)
	{
		// The combo box already shows the chosen value, so only the model is updated.
		modelTargetStar.setExposureType(exposureType);
	}

	/**************************************************************************
	 * notifyAmpNameChanged
	 **************************************************************************/
	public void notifyAmpNameChanged(String ampName)
	{
		modelTargetStar.setAmpName(ampName);
	}

	/**************************************************************************
	 * notifyLimitUtMin_hourChanged
	 **************************************************************************/
	public void notifyLimitUtMin_hourChanged(String strLimitUtMin)
	{
		//Processing the String : valid and convert in relevant format
		double limitUtMin_hour = -1.;		
		// The text "-1", compared after trimming, is kept as the sentinel -1.0 for no limit. Any
		// other text is parsed as an hour string, and its seconds are divided by 3600 to give
		// hours.
		if (!strLimitUtMin.trim().equals("-1"))
			limitUtMin_hour = TimeConversion.convertFormattedHourToSecOfTime(strLimitUtMin)/3600.;	

		// The sentinel is assigned exactly, so the == test holds for it and the field shows "-1"
		// again. Other values are shown in hours and minutes, for example 22.5 h → 81000 s.
		if (limitUtMin_hour == -1.)
			targetParametersPanel.setLimitUtMin("-1");
		else
			targetParametersPanel.setLimitUtMin(TimeConversion.convertSecToFormattedSimpleHM(limitUtMin_hour*3600.));
		
		//Updating model
		modelTargetStar.setLimitUtMin_hour(limitUtMin_hour);
	}
	
	/**************************************************************************
	 * notifyLimitUtIng_hourChanged
	 **************************************************************************/
	public void notifyLimitUtIng_hourChanged(String strLimitUtIng)
	{
		//Processing the String : valid and convert in relevant format
		double limitUtIng_hour = -1.;		
		// Same sentinel handling as the minimum limit: "-1" means unset, and anything else is
		// parsed to hours.
		if (!strLimitUtIng.trim().equals("-1"))
			limitUtIng_hour = TimeConversion.convertFormattedHourToSecOfTime(strLimitUtIng)/3600.;	
	
		// Shows "-1" for the sentinel; otherwise the hours are converted back to seconds and
		// formatted.
		if (limitUtIng_hour == -1.)
			targetParametersPanel.setLimitUtIng("-1");
		else
			targetParametersPanel.setLimitUtIng(TimeConversion.convertSecToFormattedSimpleHM(limitUtIng_hour*3600.));
		
		//Updating model
		modelTargetStar.setLimitUtIng_hour(limitUtIng_hour);
	}
	
	/**************************************************************************
	 * notifyLimitUtEgr_hourChanged
	 **************************************************************************/
	public void notifyLimitUtEgr_hourChanged(String strLimitUtEgr)
	{	
		//Processing the String : valid and convert in relevant format
		double limitUtEgr_hour = -1.;		
		// Same "-1" sentinel rule as the other UT limits.
		if (!strLimitUtEgr.trim().equals("-1"))
			limitUtEgr_hour = TimeConversion.convertFormattedHourToSecOfTime(strLimitUtEgr)/3600.;	
		
		// Shows "-1" for the sentinel; otherwise the hours are reformatted through seconds.
		if (limitUtEgr_hour == -1.)
			targetParametersPanel.setLimitUtEgr("-1");
		else
			targetParametersPanel.setLimitUtEgr(TimeConversion.convertSecToFormattedSimpleHM(limitUtEgr_hour*3600.));
		
		//Updating the model
		modelTargetStar.setLimitUtEgr_hour(limitUtEgr_hour);	
	}
	
	/**************************************************************************
	 * notifyLimitUtMax_hourChanged
	 **************************************************************************/
	public void notifyLimitUtMax_hourChanged(String strLimitUtMax)
	{
		//Processing the String : valid and convert in relevant format
		double limitUtMax_hour = -1.;		
		// Same "-1" sentinel rule as the other UT limits.
		if (!strLimitUtMax.trim().equals("-1"))
			limitUtMax_hour = TimeConversion.convertFormattedHourToSecOfTime(strLimitUtMax)/3600.;	

		// Shows "-1" for the sentinel; otherwise the hours are reformatted through seconds.
		if (limitUtMax_hour == -1.)
			targetParametersPanel.setLimitUtMax("-1");
		else
			targetParametersPanel.setLimitUtMax(TimeConversion.convertSecToFormattedSimpleHM(limitUtMax_hour*3600.));
		
		//Updating the model
		modelTargetStar.setLimitUtMax_hour(limitUtMax_hour);
	}
	
	/**************************************************************************
	 * notifyPiscoModChanged
	 **************************************************************************/
	public void notifyPiscoModChanged(String piscoMod)
	{
		// The value comes from a combo box, so only the model is updated.
		modelTargetStar.setPiscoMod(piscoMod);
	}
	
	/**************************************************************************
	 * notifyNoProgChanged
	 **************************************************************************/
	public void notifyNoProgChanged(double noProg)
	{
		// The panel's listener has already parsed this from the leading number of the selected
		// entry, for example 430.0.
		modelTargetStar.setNoProg(noProg);
	}
	
	/**************************************************************************
	 * notifyExpoTimeChanged : always in sec
	 **************************************************************************/
	public void notifyExpoTimeChanged(int expoTime)
	{
		// Like the other template setters below, this writes only to the model's current-template
		// values and refreshes no panel.
		modelTargetStar.setCrtTplExpoTime_sec(expoTime);
	}
	
	/**************************************************************************
	 * notifyOffsetAlphaChanged
	 **************************************************************************/
	public void notifyOffsetAlphaChanged(double alphaOffset_asec)
	{
		// The offset is passed through unchanged; its unit is arcseconds, as the parameter name
		// states.
		modelTargetStar.setCrtTplAlphaOffset_asec(alphaOffset_asec);
	}

	/**************************************************************************
	 * notifyOffsetDeltaChanged
	 **************************************************************************/
	public void notifyOffsetDeltaChanged(double deltaOffset_asec)
	{
		// The offset is passed through unchanged, like the alpha offset.
		modelTargetStar.setCrtTplDeltaOffset_asec(deltaOffset_asec);
	}

	/**************************************************************************
	 * notifyFilterChanged
	 **************************************************************************/
	public void notifyFilterChanged(String filter)
	{
		// The filter text is stored without trimming or validation.
		modelTargetStar.setCrtTplFilter(filter);
	}

	/**************************************************************************
	 * notifyDefocusChanged
	 **************************************************************************/
	public void notifyDefocusChanged(double defocus_mm)
	{
		// The defocus is stored without any range check.
		modelTargetStar.setCrtTplDefocus_mm(defocus_mm);
	}
}
