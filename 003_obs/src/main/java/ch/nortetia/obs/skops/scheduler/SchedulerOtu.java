/*
 * Contract for a schedulable item that the panels place on a sidereal time axis. Drop handling
 * sets its start time, unhides it and records the owning panel's name, and the motion adapter
 * shows getToolTip over its box.
 */
package ch.nortetia.obs.skops.scheduler;

import java.util.ArrayList;

public interface SchedulerOtu 
{
	String getObjectCode();

    double getAlpha_deg();

    double getDelta_deg();

    void setPriority(int priority);

    int getPriority();

    int getGroup();

    void update();

    double getOtuStart_lstSec();

    double getOtuDuration_lstSec();

    double getOtuStartObs_lstSec();

    double getOtuDurationObs_lstSec();

    double getOtuEndObs_lstSec();

    double getOtuMiddleObs_lstSec();

    double getOtuDurationObs_utcSec();

    double getOtuDuration_utcSec();

    /**
     * Fed with the drop x converted through the receiving panel's scale.
     */
    void setOtuStart_lstSec(double otuStart_lstSec);

    void setOtuStartQuiet_lstSec(double otuStart_lstSec);

    String getPanelNameOwner();

    /**
     * Written with the receiving panel's name after each drop.
     */
    void setPanelNameOwner(String panelNameOwner);

    void setAssociatedGraphicalObject(Object o);

    Object getAssociatedGraphicalObject();

    String getToolTip();

    ArrayList<?> getTplList();

    SchedulerOtu clone();
    
    Object getOtuEditorId();

    boolean isReferenceForCloning();

    /**
     * Drop handling sets this to false for every dropped item.
     */
    void setHidden(boolean hidden);

    boolean isHidden();

    void setReferenceForCloning(boolean referenceForCloning);

    double getOtuStartLstSecFromCenterOfExposure_lstSec(double centerOfExposure);

    double bestLocalSideralTimeFromAlpha_sec(double alpha, double delta);
    
	double getOverallAssessmentConstraint();

public int [] getExternalCurveStartOtuSideralTime_sidsec();
public double [] getExternalCurveNormalizedValue();

}
