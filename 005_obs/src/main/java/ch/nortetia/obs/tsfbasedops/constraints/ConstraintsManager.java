/*
 * Scores ESO observation blocks (ObEso) against observing constraints so the scheduler can rank
 * them. fullComputeConstraints walks every scheduler box, and each block's templates are scored
 * one constraint at a time. The per-template scores are multiplied per constraint across the
 * templates and weighted. All the weighted products are then multiplied with a priority factor to
 * give the block's overall value. Meteo-dependent checks read static state (enable flag, seeing,
 * sky transparency, tau zero), which must be set through the setters before scoring. The fast path
 * stops at the first zero score to save work.
 */
package ch.nortetia.obs.tsfbasedops.constraints;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.scheduler.Priority;
import ch.nortetia.obs.skops.scheduler.SchedulerBox;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.TemplateEso;
import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;
import ch.nortetia.obs.tsfbasedops.meteo.EnumSkyTransparency;

import java.util.ArrayList;

/**
 * Stateless apart from the static meteo fields, so every method is static and every caller shares
 * the same weather values.
 */
public class ConstraintsManager
{

    /**
     * Width, in seconds, of the ramp past the requested maximum hour angle over which the
     * hour-angle score falls from 1 to 0.
     */
    private final static double hourAngleTolerance_sec = 2. * 3600.;

    /**
     * When false, the seeing, transparency and tau-zero constraints are forced to 1 and the three
     * weather values below are never read.
     */
    private static boolean isMeteoEnable;
    private static double seeing;
    /**
     * Must be non-null whenever meteo is enabled, because checkSkyTransparency calls ordinal() on
     * it.
     */
    private static EnumSkyTransparency skyTransparency;
    private static double tauZero;

    /**
     * Check and update the constraints matrix of all observation block contains in the schedulerModel
     */
    public static void fullComputeConstraints(SchedulerModel schedulerModel)
    {
        // Boxes still in the list widget are rescored too, not only those placed in the night.
        for (SchedulerBox sb : schedulerModel.getSchedulerBoxArrayInListWidget()) {
            // The associated object must be an ObEso, or the cast throws ClassCastException.
            ObEso obEso = (ObEso) sb.getAssociatedObject();
            // Large-scope constraints are refreshed before the template constraints of the same
            // block.
            obEso.computeLargeScoopConstraints();
            ConstraintsManager.computeOtuConstraintsFull(obEso); // Update the observation block constraints
            // Called after scoring, so the curve is rescaled from the freshly computed values.
            sb.scaleExternalCurve();
        }

        for (SchedulerBox sb : schedulerModel.getSchedulerBoxArrayInNightWidget()) {
            ObEso obEso = (ObEso) sb.getAssociatedObject();
            obEso.computeLargeScoopConstraints();
            ConstraintsManager.computeOtuConstraintsFull(obEso); // Update the observation block constraints
            sb.scaleExternalCurve();
        }
        // One view update and change event after all boxes are scored, rather than one per box.
        schedulerModel.updateViewAndFireModelSchedulerChanged();
    }

    /**
     * Cheaper variant: each template evaluates only a subset of constraints, ordered cheapest
     * first, and stops at its first zero.
     */
    public static void computeOtuConstraintsFast(ObEso obEso)
    {
        computeOtuConstraints(obEso, true);
    }

    /**
     * Evaluates every template constraint, even after one has already scored zero.
     */
    public static void computeOtuConstraintsFull(ObEso obEso)
    {
        computeOtuConstraints(obEso, false);
    }

    /**
     * For each templates of an observation unit, compute all the constraints and add the global score of an observation unit
     * 
     * @param obEso,
     *            the observation unit to evaluate
     */
    private static void computeOtuConstraints(ObEso obEso, boolean isFast)
    {
        // An empty template list leaves every constraint product at 1, so such a block is limited
        // only by the key weights and its priority.
        ArrayList<TemplateEso> tplList = obEso.getTplList();

        // compute all templates constraints
        for (TemplateEso tpl : tplList) {
            // In fast mode, constraints a template skips keep whatever value it held from an
            // earlier computation, and they still enter the products below.
            if (isFast) {
                computeTplConstraintsFast(obEso, tpl);
            } else {
                computeTplConstraintsFull(obEso, tpl);
            }
        }

        // compute all observation unit constraints
        for (EnumConstraints key : EnumConstraints.values()) {
            // The product across templates means that one failing template fails the whole block
            // for this key.
            double constraint = 1.;
            for (TemplateEso tpl : tplList) {
                constraint *= tpl.getObsConstraint(key);
                // Once the product is zero no further factor can change it.
                if (constraint == 0.) {
                    break;
                }
            }

            // Consider the weight for the computation [0, 1]
            obEso.setObsConstraint(key, constraint * key.getWeight());

            // The zero just stored already forces the overall product to zero, so the remaining
            // keys are not updated and keep their earlier values.
            if (constraint == 0.) {
                break;
            }
        }

        // compute the observation unit global cvalue
        double overallAssessmentConstraint = overallAssessmentOfTheConstraints(obEso);
        obEso.setOverallAssessmentConstraint(overallAssessmentConstraint);
    }

    /**
     * Make the product of all constraints and the priority factor
     */
    private static double overallAssessmentOfTheConstraints(ObEso obEso)
    {
        // Multiplies every stored block constraint, including any the key loop above left
        // untouched after an early zero.
        double globalResult = 1.;

        double[] constraints = obEso.getObsConstraints().getConstraints();
        for (int i = 0; i < constraints.length; i++) {
            globalResult *= constraints[i];
        }

        // Consider all not constrains parameters to scale the result [0, 1]
        globalResult *= getPriorityFactor(obEso.getPriority());

        return globalResult;
    }

    // ------------------------------------------------------------------------
    // Priority Factor
    // ------------------------------------------------------------------------
    public static double getPriorityFactor(int priority)
    {
        // Maps the starting priority number to 1 and the ending one to 0 in a linear way.
        return 1. - (double) (priority - Priority.getStartingPriorityNumber())
                   / (Priority.getEndingPriorityNumber() - Priority.getStartingPriorityNumber());
    }

    /**
     * Writes a value for each constraint listed here, independent of the others. Meteo keys get a
     * neutral 1 when meteo is disabled.
     */
    private static void computeTplConstraintsFull(ObEso obEso, TemplateEso tpl)
    {
        tpl.setObsConstraint(EnumConstraints.OFF_NIGHT, checkOffNight(obEso, tpl));
        tpl.setObsConstraint(EnumConstraints.ELEVATION_MIN, checkElevationMin(obEso, tpl));
        tpl.setObsConstraint(EnumConstraints.ZENITH, checkZenith(obEso, tpl));

        tpl.setObsConstraint(EnumConstraints.DATE_MIN, checkDateMin(obEso, tpl));

        tpl.setObsConstraint(EnumConstraints.DATE_MAX, checkDateMax(obEso, tpl));

        // Read once here. The meteo check methods read the flag again and also return 1 when it is
        // off.
        if (isMeteoEnable()) {
            tpl.setObsConstraint(EnumConstraints.SEEING_MAX, checkSeeingMax(obEso, tpl));
            tpl.setObsConstraint(EnumConstraints.SKY_TRANSPARENCY, checkSkyTransparency(obEso, tpl));
            tpl.setObsConstraint(EnumConstraints.TAU_ZERO_MAX, checkOverTauZeroMax(obEso, tpl));
        } else {
            tpl.setObsConstraint(EnumConstraints.SEEING_MAX, 1.);
            tpl.setObsConstraint(EnumConstraints.SKY_TRANSPARENCY, 1.);
            tpl.setObsConstraint(EnumConstraints.TAU_ZERO_MAX, 1.);
        }
        tpl.setObsConstraint(EnumConstraints.MOON_DISTANCE_MIN, checkMoonDistanceMin(obEso, tpl));
        tpl.setObsConstraint(EnumConstraints.MOON_ILLUMINATION_MAX, checkMoonIlluminationMax(obEso, tpl));

        tpl.setObsConstraint(EnumConstraints.AIRMASS_MAX, checkAirmassMax(obEso, tpl));

        tpl.setObsConstraint(EnumConstraints.TEXPO_MAX, checkDitMax(obEso, tpl));

        tpl.setObsConstraint(EnumConstraints.HOUR_ANGLE_MAX, checkHourAngleMax(obEso, tpl));
        tpl.setObsConstraint(EnumConstraints.PARALLACTIC_ANG_MIN, checkParallacticAngMin(obEso, tpl));

        tpl.setObsConstraint(EnumConstraints.SMEARING_MAX, checkSmearingMax(obEso, tpl));
    }

    /**
     * Ordered so that the sky-position checks run before the weather checks. DATE_MIN, DATE_MAX,
     * both moon keys, TEXPO_MAX and SMEARING_MAX are never set on this path.
     */
    private static void computeTplConstraintsFast(ObEso obEso, TemplateEso tpl)
    {
        double constraintsResult = checkOffNight(obEso, tpl);
        tpl.setObsConstraint(EnumConstraints.OFF_NIGHT, constraintsResult);
        if (constraintsResult == 0.) {
            return;
        }

        constraintsResult = checkAirmassMax(obEso, tpl);
        tpl.setObsConstraint(EnumConstraints.AIRMASS_MAX, constraintsResult);
        if (constraintsResult == 0.) {
            return;
        }

        constraintsResult = checkElevationMin(obEso, tpl);
        tpl.setObsConstraint(EnumConstraints.ELEVATION_MIN, constraintsResult);
        if (constraintsResult == 0.) {
            return;
        }

        constraintsResult = checkZenith(obEso, tpl);
        tpl.setObsConstraint(EnumConstraints.ZENITH, constraintsResult);
        if (constraintsResult == 0.) {
            return;
        }

        constraintsResult = checkHourAngleMax(obEso, tpl);
        tpl.setObsConstraint(EnumConstraints.HOUR_ANGLE_MAX, constraintsResult);
        if (constraintsResult == 0.) {
            return;
        }

        constraintsResult = checkParallacticAngMin(obEso, tpl);
        tpl.setObsConstraint(EnumConstraints.PARALLACTIC_ANG_MIN, constraintsResult);
        if (constraintsResult == 0.) {
            return;
        }

        // When meteo is disabled, all three weather keys are reset to 1, so stale weather scores
        // do not linger.
        if (isMeteoEnable()) {
            constraintsResult = checkSkyTransparency(obEso, tpl);
            tpl.setObsConstraint(EnumConstraints.SKY_TRANSPARENCY, constraintsResult);
            if (constraintsResult == 0.) {
                return;
            }

            constraintsResult = checkOverTauZeroMax(obEso, tpl);
            tpl.setObsConstraint(EnumConstraints.TAU_ZERO_MAX, constraintsResult);
            if (constraintsResult == 0.) {
                return;
            }

            constraintsResult = checkSeeingMax(obEso, tpl);
            tpl.setObsConstraint(EnumConstraints.SEEING_MAX, constraintsResult);
            if (constraintsResult == 0.) {
                return;
            }
        } else {
            tpl.setObsConstraint(EnumConstraints.SKY_TRANSPARENCY, 1.);
            tpl.setObsConstraint(EnumConstraints.TAU_ZERO_MAX, 1.);
            tpl.setObsConstraint(EnumConstraints.SEEING_MAX, 1.);
        }
    }

    // ------------------------------------------------------------------------
    // Each Constraints
    // ------------------------------------------------------------------------
    private static double checkOffNight(ObEso obEso, TemplateEso tpl)
    {
        // Test si le template est entierement dans la nuit nautique (marge de 60 s)
        if (tpl.getExposureStart_lstSec() < AstronomicalData.getLstBegNauticNight_sec() - 60) {
            // Example: night starting at LST 72000 s rejects an exposure starting at 71930 s,
            // which is before 71940 s.
            return 0.;
        }
        // The exposure end gets the same 60 s margin after the end of nautical night.
        if (tpl.getExposureEnd_lstSec() > AstronomicalData.getLstEndNauticNight_sec() + 60) {
            return 0.;
        }

        return 1.;
    }

    private static double checkElevationMin(ObEso obEso, TemplateEso tpl)
    {
        // Elevation is computed only at the exposure start and end; points in between are not
        // sampled.
        double elevationStart_deg = Airmass.convertAlphaRadDeltaRadLstSecToElevationDeg(
                                                                                        obEso.getCoordinates()
                                                                                             .getAlpha_radian(),
                                                                                        obEso.getCoordinates()
                                                                                             .getDelta_radian(),
                                                                                        tpl.getExposureStart_lstSec());
        double elevationStop_deg = Airmass.convertAlphaRadDeltaRadLstSecToElevationDeg(
                                                                                       obEso.getCoordinates()
                                                                                            .getAlpha_radian(),
                                                                                       obEso.getCoordinates()
                                                                                            .getDelta_radian(),
                                                                                       tpl.getExposureEnd_lstSec());
        // A fixed 30-degree floor, with no template parameter. Falling below it at either end
        // fails the template outright.
        if (elevationStart_deg < 30. || elevationStop_deg < 30.) {
            return 0.;
        }
        return 1.;
    }

    private static double checkZenith(ObEso obEso, TemplateEso tpl)
    {
        // Targets whose declination is not within 5 degrees of the site latitude never pass near
        // the zenith and keep the score of 1.
        double returnValue = 1.;
        double distanceToZenithMax = 5.; // degre, elevation > 85deg

        double latitude_deg = OpsConstantsAndParams.getLatitude_deg();
        double delta_deg = obEso.getCoordinates().getDelta_deg();

        // Hour angles here are in degrees, so 5 degrees corresponds to 20 minutes of time.
        double ah_begin = AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(
                                                                            obEso.getCoordinates()
                                                                                 .getAlpha_radian(),
                                                                            tpl.getExposureStart_lstSec());
        double ah_end = AstroLibSkops.convertAlphaRadLstSecToHourAngleDeg(
                                                                          obEso.getCoordinates()
                                                                               .getAlpha_radian(),
                                                                          tpl.getExposureEnd_lstSec());
        if ((delta_deg > (latitude_deg - distanceToZenithMax)) && (delta_deg < (latitude_deg + distanceToZenithMax))) {
            // A sign change means the target crosses the meridian during the exposure, and so
            // passes within the zenith zone.
            if ((ah_begin * ah_end) < 0) { // HA change of sign
                returnValue = 0.;
            } else if (ah_begin > distanceToZenithMax) {
                returnValue = 1.;
            } else if ((ah_begin > -distanceToZenithMax) && (ah_begin < distanceToZenithMax)) {
                returnValue = 0.;
            } else if ((ah_end > -distanceToZenithMax) && (ah_end < distanceToZenithMax)) {
                returnValue = 0.;
            } else {
                returnValue = 1.;
            }
        }
        return returnValue;
    }

    private static double checkDateMin(ObEso obEso, TemplateEso tpl)
    {
        // Only the parameter's presence is looked up; both branches return 1, so this key never
        // lowers a score.
        String key = EnumConstraints.DATE_MIN.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        return 1.;
    }

    private static double checkDateMax(ObEso obEso, TemplateEso tpl)
    {
        // Like DATE_MIN, this returns 1 whether or not the parameter exists.
        String key = EnumConstraints.DATE_MAX.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        return 1.;
    }

    private static double checkSeeingMax(ObEso obEso, TemplateEso tpl)
    {
        if (!isMeteoEnable()) {
            return 1.;
        }

        String key = EnumConstraints.SEEING_MAX.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        String constraint_str = tpl.getTemplateConstraintParameter(key);
        // A parameter that exists but has no value is logged as a bug and treated as unconstrained
        // rather than failing.
        if (constraint_str == null) {
            LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.BUG,
                                                           "ConstraintsManager.checkOverSeeingMax(): " + key
                                                                                 + ".CRTVALUE do not exists");
            return 1.;
        }

        // The literal IGNORE disables the check; any other text must parse as a double, or
        // Double.valueOf throws NumberFormatException.
        if (constraint_str.equals("IGNORE")) {
            return 1.;
        }

        // The score is 1 while the measured seeing stays below the requested maximum, then falls
        // to 0 at a seeing of 2 arcsec.
        return computeAsPostSinusFunction(Double.valueOf(constraint_str), 2.,
                                          getSeeing());
    }

    private static double checkSkyTransparency(ObEso obEso, TemplateEso tpl)
    {
        if (!isMeteoEnable()) {
            return 1.;
        }

        String key = EnumConstraints.SKY_TRANSPARENCY.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        String constraint_str = tpl.getTemplateConstraintParameter(key);
        if (constraint_str == null) {
            LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.BUG,
                                                           "ConstraintsManager.checkSkyTransparency(): " + key
                                                                                 + ".CRTVALUE do not exists");
            return 1.;
        }

        if (constraint_str.equals("IGNORE")) {
            return 1.;
        }

        int constraint = 0;
        // valueOf throws IllegalArgumentException for a name that is not an EnumSkyTransparency
        // constant.
        EnumSkyTransparency skyConstraint = EnumSkyTransparency.valueOf(constraint_str);
        if (skyConstraint != null) {
            constraint = skyConstraint.ordinal();
        }

        // Transparencies are compared by enum ordinal, as a rank; a current value at or below the
        // requested rank passes fully.
        int current = getSkyTransparency().ordinal();
        int diff = current - constraint;

        if (diff <= 0) {
            return 1.;
        }

        // One rank above the request scores 0.5; two or more ranks above score 0.
        return Math.max(0., 1. - (double) diff * 0.5);
    }

    private static double checkOverTauZeroMax(ObEso obEso, TemplateEso tpl)
    {
        if (!isMeteoEnable()) {
            return 1.;
        }

        String key = EnumConstraints.TAU_ZERO_MAX.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        String constraint_str = tpl.getTemplateConstraintParameter(key);
        if (constraint_str == null) {
            LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.BUG,
                                                           "ConstraintsManager.checkOverTauZeroMax(): " + key
                                                                                 + ".CRTVALUE do not exists");
            return 1.;
        }

        if (constraint_str.equals("IGNORE")) {
            return 1.;
        }

        // The score is 1 up to the requested value and falls to 0 at 10. Example: request 4 with a
        // measured 7 gives a ratio of 0.5 and a score of 0.5.
        return computeAsPostSinusFunction(Double.valueOf(constraint_str), 10., getTauZero());
    }

    private static double checkMoonDistanceMin(ObEso obEso, TemplateEso tpl)
    {
        String key = EnumConstraints.MOON_DISTANCE_MIN.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        return 1.;
    }

    private static double checkMoonIlluminationMax(ObEso obEso, TemplateEso tpl)
    {
        String key = EnumConstraints.MOON_ILLUMINATION_MAX.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        return 1.;
    }

    private static double checkAirmassMax(ObEso obEso, TemplateEso tpl)
    {
        // Only science templates are limited by airmass.
        if (!tpl.isAScienceTemplate()) {
            return 1;
        }

        String key = EnumConstraints.AIRMASS_MAX.getAssociatedNameInTsf();
        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        String constraint_str = tpl.getTemplateConstraintParameter(key);
        if (constraint_str == null) {
            LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.BUG,
                                                           "ConstraintsManager.checkHOurAngleMax(): " + key
                                                                                 + ".CRTVALUE do not exists");
            return 1.;
        }

        if (constraint_str.equals("IGNORE")) {
            return 1.;
        }

        double airmassLimit = Double.valueOf(constraint_str);

        double airmassStart = Airmass.convertAlphaRadDeltaRadLstSecToAirmass(
                                                                             obEso.getCoordinates()
                                                                                  .getAlpha_radian(),
                                                                             obEso.getCoordinates()
                                                                                  .getDelta_radian(),
                                                                             tpl.getExposureStart_lstSec());
        double airmassStop = Airmass.convertAlphaRadDeltaRadLstSecToAirmass(
                                                                            obEso.getCoordinates()
                                                                                 .getAlpha_radian(),
                                                                            obEso.getCoordinates()
                                                                                 .getDelta_radian(),
                                                                            tpl.getExposureEnd_lstSec());

        // The worse of the two endpoint airmasses is scored; the path between them is not sampled.
        double airmass = Math.max(airmassStart, airmassStop);

        // Example: limit 1.5 and airmass 2.25 give a ratio of 0.75 / 1.5 = 0.5, so the score is
        // 0.5. At airmass 3 or above the score is 0.
        return computeAsPostSinusFunction(airmassLimit, 3., airmass);
    }

    private static double checkDitMax(ObEso obEso, TemplateEso tpl)
    {

        // Scores the seconds by which the exposure exceeds the configured maximum: 1 at no excess,
        // 0 beyond 1800 s of excess. Example: 900 s over gives 0.5. No template parameter is
        // consulted.
        return computeAsPostSinusFunction(0., 1800.,
                                          tpl.getExposureDuration_utcSec()
                                                         - OpsConstantsAndParams.gettExpoMax_s());
    }

    private static double checkHourAngleMax(ObEso obEso, TemplateEso tpl)
    {
        if (!tpl.isAScienceTemplate()) {
            return 1;
        }

        String key = EnumConstraints.HOUR_ANGLE_MAX.getAssociatedNameInTsf();
        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        String constraint_str = tpl.getTemplateConstraintParameter(key);
        if (constraint_str == null) {
            LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.BUG,
                                                           "ConstraintsManager.checkHOurAngleMax(): " + key
                                                                                 + ".CRTVALUE do not exists");
            return 1.;
        }

        if (constraint_str.equals("IGNORE")) {
            return 1.;
        }

        // from hours to seconds
        double hourAngleMax_sec = Double.valueOf(constraint_str) * 3600.;

        // Absolute values, so east and west of the meridian are treated the same.
        double haBegin = Math.abs(getHaFromSt_sec(obEso.getCoordinates()
                                                       .getAlpha_radian(),
                                                  tpl.getExposureStart_lstSec()));

        double haEnd = Math.abs(getHaFromSt_sec(obEso.getCoordinates()
                                                     .getAlpha_radian(),
                                                tpl.getExposureEnd_lstSec()));

        // Example: with a 7200 s limit, a worst hour angle of 10800 s gives a ratio of 0.5 and a
        // score of 0.5.
        return computeAsPostSinusFunction(hourAngleMax_sec, hourAngleMax_sec + hourAngleTolerance_sec,
                                          Math.max(haBegin, haEnd));
    }

    private static double checkParallacticAngMin(ObEso obEso, TemplateEso tpl)
    {
        if (!tpl.isAScienceTemplate()) {
            return 1;
        }

        String key = EnumConstraints.PARALLACTIC_ANG_MIN.getAssociatedNameInTsf();
        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        String constraint_str = tpl.getTemplateConstraintParameter(key);
        if (constraint_str == null) {
            LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.BUG,
                                                           "ConstraintsManager.checkFovRotationMinimum(): " + key
                                                                                 + ".CRTVALUE do not exists");
            return 1.;
        }

        if (constraint_str.equals("IGNORE")) {
            return 1.;
        }

        // Right ascension in degrees divided by 15 and multiplied by 3600 gives seconds of time,
        // the unit the library expects here.
        double deltaPA_deg = AstroLibSkops.getDeltaParallacticAngle_deg(
                                                                        Math.toRadians(OpsConstantsAndParams.getLatitude_deg()),
                                                                        obEso.getCoordinates()
                                                                             .getAlpha_deg() / 15. * 3600.,
                                                                        obEso.getCoordinates()
                                                                             .getDelta_radian(),
                                                                        tpl.getExposureStart_lstSec(),
                                                                        tpl.getExposureEnd_lstSec());

        // Rising ramp: the score is 0 for no change in parallactic angle and reaches 1 at the
        // requested minimum. Example: minimum 30 with a change of 15 gives 0.5. A negative change
        // scores 0.
        return computeAsPreSinusFunction(0., Double.valueOf(constraint_str), deltaPA_deg);
    }

    private static double checkSmearingMax(ObEso obEso, TemplateEso tpl)
    {
        // Like the other presence-only checks, this returns 1 in every case.
        String key = EnumConstraints.SMEARING_MAX.getAssociatedNameInTsf();

        if (!tpl.existsTemplateConstraintParameter(key)) {
            return 1.;
        }

        return 1.;
    }

    /**
     * @param alpha_rad
     *            , the star alpha coordinate in radian
     * @param sideralTime_sec
     *            , the sideral time in seconds
     * @return the hour angle a the parameter sideral time in seconds
     */
    private static int getHaFromSt_sec(double alpha_rad, int sideralTime_sec)
    {
        // Result is in whole seconds of time, wrapped into roughly ±12 h.
        int HA_sec = 0;

        // Converts radians to seconds of time: 2π maps to 86400, so π gives 43200.
        int alpha_sec = (int) Math.round((alpha_rad * 3600. * 24.) / (2. * Math.PI));

        HA_sec = sideralTime_sec - alpha_sec;

        // Example: sidereal time 1000 and alpha 80000 give -79000, which wraps to 7400.
        if (HA_sec > 12 * 3600) {
            HA_sec = HA_sec - (24 * 3600);
        } else if (HA_sec < -12 * 3600) {
            HA_sec = HA_sec + (24 * 3600);
        }

        return HA_sec;
    }

    // --------------------------------------------------------------------
    // Tools
    // --------------------------------------------------------------------

    public static double computeAsPreSinusFunction(double value_min, double value_max, double value)
    {
        // Smooth rising step: 0 below value_min, 1 above value_max, half a sine period in between.
        // Equal bounds make the in-range case divide by zero.
        double returnValue;

        if (value < value_min) {
            returnValue = 0.;
        } else if (value > value_max) {
            returnValue = 1.;
        } else {
            // At value_min, sin(-π/2) gives 0; at the midpoint it gives 0.5; at value_max,
            // sin(π/2) gives 1.
            returnValue = (Math.sin(Math.PI * (((value - value_min) / (value_max - value_min)) - 0.5)) + 1.) / 2.;
        }

        return returnValue;
    }

    /**
     * Mirror of the rising step: 1 below value_min, 0 above value_max, used for "must stay below"
     * limits.
     */
    public static double computeAsPostSinusFunction(double value_min, double value_max, double value)
    {
        double returnValue;

        if (value < value_min) {
            returnValue = 1.;
        } else if (value > value_max) {
            returnValue = 0.;
        } else {
            // At value_min, sin(π/2) gives 1; at the midpoint it gives 0.5; at value_max,
            // sin(3π/2) gives 0.
            returnValue = (Math.sin(Math.PI * (((value - value_min) / (value_max - value_min)) + 0.5)) + 1.) / 2.;
        }

        return returnValue;
    }

    public static boolean isMeteoEnable()
    {
        return isMeteoEnable;
    }

    /**
     * Takes effect on the next computation only; scores already stored are not recomputed.
     */
    public static void setMeteoEnable(boolean isMeteoEnable)
    {
        ConstraintsManager.isMeteoEnable = isMeteoEnable;
    }

    public static double getSeeing()
    {
        return seeing;
    }

    /**
     * Compared by checkSeeingMax against each template's requested maximum. Until set it is 0.0,
     * which passes any positive maximum.
     */
    public static void setSeeing(double seeing)
    {
        ConstraintsManager.seeing = seeing;
    }

    public static EnumSkyTransparency getSkyTransparency()
    {
        return skyTransparency;
    }

    /**
     * Only its ordinal is used, as a rank against the requested transparency.
     */
    public static void setSkyTransparency(EnumSkyTransparency skyTransparency)
    {
        ConstraintsManager.skyTransparency = skyTransparency;
    }

    public static double getTauZero()
    {
        return tauZero;
    }

    /**
     * Until set it is 0.0, which lies below any positive requested value and so scores 1 there.
     */
    public static void setTauZero(double tauZero)
    {
        ConstraintsManager.tauZero = tauZero;
    }

}
