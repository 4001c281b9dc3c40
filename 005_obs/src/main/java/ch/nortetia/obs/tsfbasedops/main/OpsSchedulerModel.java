/*
 * Exposes the position, proper motions, companion and rotator offset of the single selected
 * scheduler box to the target, companion and field-rotation model interfaces by reading and
 * writing its ObEso. Every accessor works only when exactly one OTU is selected; otherwise getters
 * return 0 and setters return without effect. Setters skip the work when the new value equals the
 * stored one. Position changes also call update() and resize the box, proper-motion and companion
 * setters only refresh the view and fire through the parent model, and the rotator setter does
 * neither. The listener methods store nothing.
 */
package ch.nortetia.obs.tsfbasedops.main;

import ch.nortetia.obs.skops.demo.CompanionModelListener;
import ch.nortetia.obs.skops.demo.InterfaceCompanionModel;
import ch.nortetia.obs.skops.demo.InterfaceTargetModel;
import ch.nortetia.obs.skops.demo.TargetModelListener;
import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationModel;
import ch.nortetia.obs.skops.scheduler.InterfaceSchedulerDateModel;
import ch.nortetia.obs.skops.scheduler.SchedulerDefaultModel;
import ch.nortetia.obs.tsfbasedops.data.ObEso;

public class OpsSchedulerModel extends SchedulerDefaultModel implements InterfaceTargetModel, InterfaceCompanionModel, FieldRotationModel {

    /**
     * The date model is not used here; only fitToScreen is passed on to the scheduler model.
     */
    public OpsSchedulerModel(InterfaceSchedulerDateModel dateModel, boolean fitToScreen) {
        super(fitToScreen);
    }

    /**
     * Set right ascension and fire the model changed
     *
     * @param value alpha_hour
     */
    @Override
    public void setAlpha_hour(double value) {
        // Zero or several selected OTUs both return here, so a multi-selection is never edited.
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        // The selected box's associated object must be an ObEso, otherwise the cast throws
        // ClassCastException.
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Nothing to do if the value is unchanged
        if ((obEso.getAlpha_deg() / 15) == value) {
            return;
        }
        System.out.println("OpsSchedulerModel set alpha = " + value);
        obEso.setAlpha_hour(value);
        // visibility must be recomputed
        obEso.update();
        resetSizeOfTheSchedulerBox(obEso);
        updateViewAndFireModelSchedulerChanged();
    }

    /**
     * Set declination and fire the model changed
     *
     * @param value Declination in deg
     */
    @Override
    public void setDelta_deg(double value) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Nothing to do if the value is unchanged
        if (obEso.getDelta_deg() == value) {
            // Declination is compared directly in degrees, with no unit conversion.
            return;
        }
        System.out.println("OpsSchedulerModel set delta = " + value);
        obEso.setDelta_deg(value);
        // visibility must be recomputed
        obEso.update();
        resetSizeOfTheSchedulerBox(obEso);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setAlphaPm_masy(double value) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getAlphaPMMasPerYear() == value) {
            return;
        }
        System.out.println("OpsSchedulerModel set AlphaPMMasPerYear = " + value);
        obEso.setAlphaPMMasPerYear(value);
        // Proper motion skips update() and the box resize; only the view is refreshed and the
        // change fired.
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setDeltaPm_masy(double value) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getDeltaPMMasPerYear() == value) {
            return;
        }
        System.out.println("OpsSchedulerModel set DeltaPMMasPerYear = " + value);
        obEso.setDeltaPMMasPerYear(value);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setTargetParams(double alpha_hour, double delta_deg, double alphaPm_masy, double deltaPm_masy) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // The whole call is skipped only when all four values are unchanged. Like the
        // single-value setters, the new position is followed by update() and a resize.
        if ((obEso.getAlpha_deg() / 15) == alpha_hour
                && obEso.getDelta_deg() == delta_deg
                && obEso.getAlphaPMMasPerYear() == alphaPm_masy
                && obEso.getDeltaPMMasPerYear() == deltaPm_masy
                ) {
            return;
        }
        // A change in only one of the four values still rewrites all four before the single
        // update(), resize and fire.
        obEso.setAlpha_hour(alpha_hour);
        obEso.setDelta_deg(delta_deg);
        obEso.setAlphaPMMasPerYear(alphaPm_masy);
        obEso.setDeltaPMMasPerYear(deltaPm_masy);
        obEso.update();
        resetSizeOfTheSchedulerBox(obEso);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setCompanionSep_asec(double value) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Companion setters change only the ObEso fields, then refresh and fire, with no update()
        // or resize.
        if (obEso.getCompanionSep_asec() == value) {
            return;
        }
        System.out.println("OpsSchedulerModel set CompanionSep_asec = " + value);
        obEso.setCompanionSep_asec(value);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setCompanionPA_deg(double value) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getCompanionPA_deg() == value) {
            return;
        }
        System.out.println("OpsSchedulerModel set CompanionPA_deg = " + value);
        obEso.setCompanionPA_deg(value);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public void setCompanionParams(double separation_asec, double positionAngle_deg) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Separation and position angle must both be unchanged to skip; one differing value writes
        // both.
        if (obEso.getCompanionPA_deg() == positionAngle_deg
                && obEso.getCompanionSep_asec() == separation_asec
                ) {
            return;
        }
        System.out.println("OpsSchedulerModel set Params CompanionSep_asec = " + separation_asec);
        System.out.println("OpsSchedulerModel set Params CompanionPA_deg   = " + positionAngle_deg);
        obEso.setCompanionSep_asec(separation_asec);
        obEso.setCompanionPA_deg(positionAngle_deg);
        updateViewAndFireModelSchedulerChanged();
    }

    @Override
    public double getAlpha_hour() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        // Converts degrees to hours by dividing by 15, so 45 degrees returns 3.0; without a single
        // selection the method returns 0, which a caller cannot tell from a real right ascension
        // of zero.
        return obEso.getAlpha_deg() / 15.;
    }

    @Override
    public double getDelta_deg() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return obEso.getDelta_deg();
    }

    @Override
    public double getAlphaPm_masy() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return obEso.getAlphaPMMasPerYear();
    }

    @Override
    public double getDeltaPm_masy() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return obEso.getDeltaPMMasPerYear();
    }

    @Override
    public double getCompanionSep_asec() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return obEso.getCompanionSep_asec();
    }

    @Override
    public double getCompanionPA_deg() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return obEso.getCompanionPA_deg();
    }

    @Override
    public void setRotatorOffsetAngle(double value) {
        if (getNumberOfSelectedOtu() != 1) {
            return;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        if (obEso.getRotatorOffsetAngle() == value) {
            return;
        }
        System.out.println("OpsSchedulerModel set RotatorOffsetAngle = " + value);
        // Unlike the other setters this neither refreshes the view nor calls the fire method, so
        // the new angle is only stored on the ObEso.
        obEso.setRotatorOffsetAngle(value);
    }

    @Override
    public double getRotatorOffsetAngle() {
        if (getNumberOfSelectedOtu() != 1) {
            return 0;
        }
        ObEso obEso = (ObEso) getSchedulerBoxSelected().getAssociatedObject();
        return obEso.getRotatorOffsetAngle();
    }

    /**
     * Listener registration does nothing: listeners passed here are not kept and receive no calls
     * from this class.
     */
    @Override
    public void addCompanionModelListener(CompanionModelListener l) {
    }

    @Override
    public void removeCompanionModelListener(CompanionModelListener l) {
    }

    @Override
    public void addTargetModelListener(TargetModelListener l) {
    }

    /**
     * Also empty; removal has nothing to undo, since addTargetModelListener keeps nothing.
     */
    @Override
    public void removeValueListener(TargetModelListener l) {
    }
}
