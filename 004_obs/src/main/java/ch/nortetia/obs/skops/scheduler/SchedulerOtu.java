package ch.nortetia.obs.skops.scheduler;

import java.util.ArrayList;

/**
 * Observing Block + constraints on its execution (priority, time constraint)
 * 
 * this class is associated to the scheduler
 * 
 */
public interface SchedulerOtu{
	
	/**
	 * The getters below are read by the scheduler views and by constraint checks; the _lstSec
	 * values are in seconds of local sideral time.
	 */
	public String getObjectCode();
	
	/**
	 * Equatorial coordinates in degrees, as passed to bestLocalSideralTimeFromAlpha_sec.
	 */
	public double getAlpha_deg();
	public double getDelta_deg();
	
	/**
	 * Set the priority of this OB
	 */
	public abstract void setPriority(int priority);
	 
	/**
	 * @return the priority of this OB
	 */
	public abstract int getPriority();
	 
	/**
	 * @return group number (display setting when full group is selected)
	 */
	public abstract int getGroup() ;
	
	/**
	 * Called to recompute the derived values after the OB has changed.
	 */
	public abstract void update() ;
	
	/**
	 * @return the start time of this OB
	 */
	public double getOtuStart_lstSec();
	
	/**
	 * @return the duration time of this OB
	 */
	public double getOtuDuration_lstSec();
	
	/**
	 * 
	 * @return StartObs taking calibration into account (useful for scheduling)
	 */
	public double getOtuStartObs_lstSec();
	
	/**
	 * 
	 * @return Duration of this OB once the initial calibration are removed (useful for scheduling)
	 */
	public  double getOtuDurationObs_lstSec() ;

	/**
	 * 
	 * @return end all OB sequence take calibration into account (useful for scheduling)
	 */
	public  double getOtuEndObs_lstSec() ;

	/**
	 * 
	 * @return middle of the observation (useful for the Etc)
	 */
	public  double getOtuMiddleObs_lstSec() ;
	
	/**
	 * @return the nominal instrument setup name.
	 */
	public String getInstrumentSetup();

	/**
	 * @param instrumentSetup the nominal instrument setup name.
	 */
	public void setInstrumentSetup(String instrumentSetup);
	
	/**
	 * 
	 * @return duration of the observation in utc (useful for the Etc)
	 */
	public double getOtuDurationObs_utcSec();

	/**
	 * 
	 * @return total OB sequence duration in utc (useful for the Etc)
	 */
	public double getOtuDuration_utcSec();

	
	/**
	 * set the Start time of this OB
	 */
	public void setOtuStart_lstSec(double otuStart_lstSec) ;
	
	/**
	 * set the QUIET START(without taking CALIBRATION into account) time of this OB
	 */
	public void setOtuStartQuiet_lstSec(double otuStartQuiet_lstSec) ;

	
	/**
	 * getter 
	 * @return the name of the panel owning this OB
	 */
	public abstract String getPanelNameOwner();

	
	/**
	 * 
	 * @param panelNameOwner the name of the panel owning this OB
	 */
	public void setPanelNameOwner(String panelNameOwner);
	
	/**
	 * 
	 * This 2 getters allow visual objects to be moved without complete calculation when the scheduler canvas is reduced
	 */
	public void setAssociatedGraphicalObject(Object associatedGraphicalObject);
	
	/**
	 * Returns the object set by setAssociatedGraphicalObject. The mouse handlers cast it to the
	 * scheduler box they get from the panel.
	 */
	public Object getAssociatedGraphicalObject();
	
	/**
	 * 
	 * @return the tool tip text of the OB. Used by the tooltip in the scheduler.
	 */
	public String getToolTip();
	
	/**
	 * 
	 * @return the array of template 
	 */
	public ArrayList<?> getTplList();

	/**
	 * Covariant override of Object.clone, so callers get a SchedulerOtu without a cast.
	 */
	public SchedulerOtu clone() ;
	
	/**
	 * Avoid the scheduler to call methods from the OB editor : 
	 * use an identifier to verify that the caller is the proper one
	 * 
	 * @return OB editor
	 */
	public Object getOtuEditorId() ;

	/**
	 * 
	 * @return true if the Otu is defined as the reference for the cloning of Otu's
	 */
	public boolean isReferenceForCloning();
	
	/**
	 * 
	 * @param hidden : true to hide the graphical display of this OB
	 */
	public void setHidden(boolean hidden) ;

	/**
	 * 
	 * @return true if OB graphical display is not displayed 
	 */
	public boolean isHidden();
	
	/**
	 * set a reference for the cloning of OTU's
	 * @param referenceForCloning: sets this Otu as the reference for the cloning if true
	 */
	public void setReferenceForCloning(boolean referenceForCloning);
	
	
	/**
	 * return the lst start time in sec (i.e. the calibrations are taken into account) with only a given 
	 * parameter: the lst time of the center of exposure
	 * 
	 * @param centerOfExposure_lstSec
	 * @return
	 */
	public  double getOtuStartLstSecFromCenterOfExposure_lstSec(double centerOfExposure_lstSec) ;
	
	
	/**
	 * this value is useful for the horizontal shift (in sec lst) of the external chart in the curve member of the Otu 
	 * @return round value
	 */
	public int[] getExternalCurveStartOtuSideralTime_sidsec();
	/**
	 * this value is useful for the vertical drawing of the external chart in the curve member of the Otu 
	 * @return array of normalized value independent of the displayed one
	 */
	public double[] getExternalCurveNormalizedValue();

	/**
	 * @return the overall assessment of the constraints
	 */
	public  double getOverallAssessmentConstraint();
	
	/**
	 * Returns the sideral time in seconds that suits these coordinates best, and is used by best
	 * choice mode.
	 */
	public  double bestLocalSideralTimeFromAlpha_sec(double alpha_deg, double delta_deg) ;

	
}
