/*
 * Adapts the scheduler model to the target, companion and field-rotation editing interfaces by
 * reading and writing the ObEso attached to the selected scheduler box. Each accessor works only
 * when exactly one OTU is selected; otherwise setters do nothing and getters return 0. Setters
 * compare with the stored value and return on exact equality; otherwise they store the value and
 * call updateViewAndFireModelSchedulerChanged. The position setters also call update and resize
 * the box first. Right ascension is stored in degrees and exposed in hours.
 */
package ch.nortetia.obs.sphereops.main;

import ch.nortetia.obs.skops.demo.CompanionModelListener;
import ch.nortetia.obs.skops.demo.TargetModelListener;
import ch.nortetia.obs.skops.demo.InterfaceCompanionModel;
import ch.nortetia.obs.skops.demo.InterfaceTargetModel;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationModel;
import ch.nortetia.obs.skops.scheduler.InterfaceSchedulerDateModel;
import ch.nortetia.obs.sphereops.data.ObEso;

public class OpsSchedulerModel extends ch.nortetia.obs.tsfbasedops.main.OpsSchedulerModel implements InterfaceTargetModel,
InterfaceCompanionModel ,FieldRotationModel {

    
    public OpsSchedulerModel( InterfaceSchedulerDateModel dateModel ){
        super(dateModel, false);
    }

    //-------------------------------------------------------

    /**
     * InterfaceTargetModel methods
     */
    @Override
    public void setAlpha_hour(double alpha_hour) {
        // With zero OTUs or several selected, the call is ignored rather than applied to more than
        // one box.
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        // The cast requires the selected box's associated object to be an ObEso; any other type
        // throws ClassCastException.
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Hours are degrees divided by 15, so 150 degrees is 10 h; the comparison is exact, so a
        // value differing only by rounding counts as a change.
        if (obEso.getAlpha_deg()/15.0 == alpha_hour) {
            return;
        }
        // Each accepted change prints the new value to standard output before it is stored.
        System.out.println("OpsSchedulerModel set alpha = " + alpha_hour);
        obEso.setAlpha_hour(alpha_hour);
        // Position setters call update and then resize the box before refreshing; the
        // proper-motion and companion setters skip these two steps and only refresh.
        obEso.update();
        resetSizeOfTheSchedulerBox(obEso);
        // Refreshes the view and notifies scheduler listeners once the object holds the new value.
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setDelta_deg(double delta_deg) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getDelta_deg() == delta_deg) {
            return;
        }
        System.out.println("OpsSchedulerModel set delta = " + delta_deg);
        obEso.setDelta_deg(delta_deg);
        obEso.update();
        resetSizeOfTheSchedulerBox(obEso);
        // Same sequence as for right ascension: set, update, resize, then refresh and fire.
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setAlphaPm_masy(double alphaPm_masy) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getAlphaPMMasPerYear() == alphaPm_masy) {
            return;
        }
        System.out.println("OpsSchedulerModel set AlphaPMMasPerYear = " + alphaPm_masy);
        obEso.setAlphaPMMasPerYear(alphaPm_masy);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setDeltaPm_masy(double deltaPM_masy) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Only a value that differs from the stored one prints a trace line and triggers a
        // refresh.
        if (obEso.getDeltaPMMasPerYear() == deltaPM_masy) {
            return;
        }
        System.out.println("OpsSchedulerModel set DeltaPMMasPerYear = " + deltaPM_masy);
        obEso.setDeltaPMMasPerYear(deltaPM_masy);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setTargetParams(double alpha_hour, double delta_deg, double alphaPm_masy, double deltaPm_masy) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Returns only when all four values already match; a single differing value rewrites all
        // four.
        if ( (obEso.getAlpha_deg()/15.0 == alpha_hour) 
                && (obEso.getDelta_deg() == delta_deg) 
                && (obEso.getAlphaPMMasPerYear() == alphaPm_masy) 
                && (obEso.getDeltaPMMasPerYear() == deltaPm_masy) ) {
            return;
        }
        
        // Like setAlpha_hour, this path calls update and resizes the box.
        obEso.setAlpha_hour(alpha_hour);
        obEso.setDelta_deg(delta_deg);
        obEso.setAlphaPMMasPerYear(alphaPm_masy);
        obEso.setDeltaPMMasPerYear(deltaPm_masy);
        obEso.update();
        resetSizeOfTheSchedulerBox(obEso);

        // One refresh and event cover all four values, instead of up to four from the single
        // setters.
        updateViewAndFireModelSchedulerChanged();
    }

    /**
     * The listener passed here is not stored.
     */
    @Override
    public void addTargetModelListener(TargetModelListener listener) {
    }

    @Override
    public void removeValueListener(TargetModelListener listener) {
    }

    @Override
    public double getAlpha_hour() {
        // Zero is returned both when there is no single selection and for a real zero coordinate,
        // so the result alone cannot tell them apart.
        if (getNumberOfSelectedOtu() != 1) {
            return 0.;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Converts the stored degrees to hours: 180 degrees gives 12.0 h.
        return (obEso.getAlpha_deg() / 15.0);
    }

    @Override
    public double getDelta_deg() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0.;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return (obEso.getDelta_deg());
    }

    @Override
    public double getAlphaPm_masy() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0.;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return (obEso.getAlphaPMMasPerYear());
    }

    @Override
    public double getDeltaPm_masy() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0.;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return (obEso.getDeltaPMMasPerYear());
    }

    //-----------------------------------------------------------------------
    /**
     * InterfaceCompanionModel methodes
     */
    @Override
    public void setCompanionSep_asec(double separation_asec) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getCompanionSep_asec() == separation_asec) {
            return;
        }
        System.out.println("OpsSchedulerModel set CompanionSep_asec = " + separation_asec);
        obEso.setCompanionSep_asec(separation_asec);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setCompanionPA_deg(double positionAngle_deg) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getCompanionPA_deg() == positionAngle_deg) {
            return;
        }
        System.out.println("OpsSchedulerModel set CompanionPA_deg = " + positionAngle_deg);
        obEso.setCompanionPA_deg(positionAngle_deg);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setCompanionParams(double separation_asec, double positionAngle_deg) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // The nested checks return only when both separation and position angle are unchanged;
        // otherwise both values are written.
        if (obEso.getCompanionPA_deg() == positionAngle_deg) {
            if (obEso.getCompanionSep_asec() == separation_asec) {
                return;
            }
        }

        System.out.println("OpsSchedulerModel set Params CompanionSep_asec = " + separation_asec);
        System.out.println("OpsSchedulerModel set Params CompanionPA_deg   = " + positionAngle_deg);
        obEso.setCompanionSep_asec(separation_asec);
        obEso.setCompanionPA_deg(positionAngle_deg);
        // Companion changes refresh the view without calling update or resizing the box.
        updateViewAndFireModelSchedulerChanged();
    }

    //-----------------------------------------------------------------------
    @Override
    public void addCompanionModelListener(CompanionModelListener listener) {
    }

    @Override
    public void removeCompanionModelListener(CompanionModelListener listener) {
    }

    @Override
    public double getCompanionSep_asec() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0.;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return (obEso.getCompanionSep_asec());
    }

    @Override
    public double getCompanionPA_deg() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0.;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return (obEso.getCompanionPA_deg());
    }

    //-----------------------------------------------------------------------
    @Override
    public void setRotatorOffsetAngle(double rotatorOffsetAngle_deg) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getRotatorOffsetAngle() == rotatorOffsetAngle_deg) {
            return;
        }

        System.out.println("OpsSchedulerModel set RotatorOffsetAngle = " + rotatorOffsetAngle_deg);

        // Unlike the other setters, this one ends after storing the angle; no view refresh or
        // scheduler event follows.
        obEso.setRotatorOffsetAngle(rotatorOffsetAngle_deg);
    }

    /**
     * Returns the rotator offset angle of the selected OB.
     *
     * @return the rotator offset angle, or 0 if not exactly one OB is selected
     */
    @Override
    public double getRotatorOffsetAngle() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0.;
        }
        // Reads the angle directly from the selected ObEso, so it reflects setRotatorOffsetAngle
        // at once.
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return (obEso.getRotatorOffsetAngle());
    }

}
