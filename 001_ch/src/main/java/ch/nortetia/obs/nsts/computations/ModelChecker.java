/*
 * Checks and schedules an observing list held as a tree of observation blocs, each holding
 * templates. checkModel runs three passes in a fixed order. First it clears the times of blocs not
 * yet sent and re-checks which kinds of template every bloc holds. Then it gives local, universal
 * and sidereal start and end times to the earliest unsent science bloc, to every bloc after it
 * (each chained end to start) and to the templates of each placed bloc. Last it tests the
 * templates of placed blocs against the enabled observing constraints and records airmass and
 * signal-to-noise values. The single shared instance reads the list and observer models, which
 * must be set through the two setters before any pass runs; results are written back onto the
 * blocs, templates and observer model.
 */
package ch.nortetia.obs.nsts.computations;

import ch.nortetia.obs.nsts.enums.CheckState;
import ch.nortetia.obs.nsts.enums.Constraint;
import ch.nortetia.obs.nsts.enums.Instrument;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.ObserverModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.CalibrationObservationBloc;
import ch.nortetia.obs.nsts.structures.CalibrationTemplate;
import ch.nortetia.obs.nsts.structures.ObservationTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.keywords.AlphaKeyword;
import ch.nortetia.obs.nsts.structures.keywords.DeltaKeyword;
import ch.nortetia.obs.nsts.structures.keywords.DoubleKeyword;
import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.nsts.utils.DeltaCoordinate;
import ch.nortetia.obs.nsts.utils.Time;
import ch.nortetia.obs.nsts.utils.Tools;

import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.tree.TreePath;

public class ModelChecker {

    /**
     * Lazily created single instance; getInstance fills it on the first call and returns the same
     * object afterwards, so both models set on it are shared by every caller.
     */
    private static ModelChecker instance;
    /**
     * Its root's children are the top-level blocs walked by every pass; it must be set before
     * checkModel or computeMoonVelocityForSelection, since each starts by reading it.
     */
    private ObservationsListModel observationsListModel;
    /**
     * Supplies the current clocks, night begin and end, the custom start shift, site latitude,
     * longitude and altitude, and Moon coordinates; it also receives the Moon velocity computed
     * for the selection.
     */
    private ObserverModel observerModel;

    /**
     * Private so the only way to obtain an instance is getInstance.
     */
    private ModelChecker() {
    }

    public static ModelChecker getInstance() {
        if (instance == null) {
            instance = new ModelChecker();

        }

        return instance;
    }

    public void setObservationsListModel(ObservationsListModel observationsListModel) {
        this.observationsListModel = observationsListModel;
    }

    public void setObserverModel(ObserverModel observerModel) {
        this.observerModel = observerModel;
    }

    /**
     * The order matters: resetting first makes unsent blocs hold null times, so placement's
     * previous-bloc test skips them. checkConstraints must come last because it reads the times
     * and the placed flag that placement sets. The method is synchronized on the shared instance
     * so two full passes never interleave on the same tree.
     */
    public synchronized void checkModel() {
        resetTimesAndCheckTypes();
        placeItemsInTime();
        checkConstraints();
    }

    /**
     * Resets the bloc to OK with no messages, then adds a WARNING for each type problem it finds
     * in the bloc and in each of its templates, and also fills in template name suffixes from the
     * acquisition's name.
     */
    private void checkTypes(AbstractObservationBloc obBloc) {

        obBloc.removeInformationMessages();
        obBloc.setState(CheckState.OK);

        // An empty bloc is only warned about; the template loop below then has nothing to visit.
        if (obBloc.getChildCount() < 1) {
            obBloc.addState(CheckState.WARNING);
            obBloc.addInformationMessage("No template in OB");

        }
        // Only science blocs are required to open with an acquisition; calibration and other blocs
        // may start with any template.
        if (obBloc instanceof ScienceObservationBloc) {
            if (obBloc.getChildCount() > 0 && !(obBloc.getChildAt(0) instanceof AcquisitionTemplate)) {
                obBloc.addState(CheckState.WARNING);
                obBloc.addInformationMessage("First template is not an Acquisition");
            }
        }

        Enumeration<?> templates = obBloc.children();
        int templateIndex = 0;
        while (templates.hasMoreElements()) {
            AbstractTemplate template = (AbstractTemplate) templates.nextElement();

            // Each template's messages and state are cleared on every run, so warnings from an
            // earlier check never linger after the cause is removed.
            template.clearInformationMessages();
            template.setState(CheckState.OK);
            // Mismatch warnings are written to both the template and its bloc, so the bloc's own
            // state reflects a problem in any of its children.
            if (template instanceof ObservationTemplate) {
                if (!(obBloc instanceof ScienceObservationBloc)) {
                    template.addState(CheckState.WARNING);
                    template.addInformationMessage("Normally observations templates are in Science OB");
                    obBloc.addState(CheckState.WARNING);
                    obBloc.addInformationMessage("Normally observations templates are in Science OB");
                }
            }

            if (template instanceof CalibrationTemplate) {
                if (!(obBloc instanceof CalibrationObservationBloc)) {
                    template.addState(CheckState.WARNING);
                    template.addInformationMessage("Normally calibration templates are in Calibration OB");
                    obBloc.addState(CheckState.WARNING);
                    obBloc.addInformationMessage("Normally calibration templates are in Calibration OB");
                }
            }
            // Applies to non-acquisition templates in a bloc whose first child is an acquisition.
            // When the TPL.NAME default contains XXXX, the suffix passed on is the last
            // underscore-separated part of the acquisition's name. For example, "ACQ_STAR_A" gives
            // "A", and a name with no underscore is passed whole.
            if ((!(template instanceof AcquisitionTemplate)) && obBloc.getChildCount() > 0 && obBloc.getChildAt(0) instanceof AcquisitionTemplate) {
                if (template.containsKeyword("TPL.NAME")) {
                    String tplNameDefault = template.getTplNameDefaultValue();
                    if (tplNameDefault != null && tplNameDefault.contains("XXXX")) {
                        AcquisitionTemplate acquisition = (AcquisitionTemplate) obBloc.getChildAt(0);
                        String[] suffix = acquisition.getName().split("_");
                        template.setTplNameSuffix(suffix[suffix.length - 1]);
                    }
                }

            }
            // Under the SOPHIE configuration, an observation template at index 2 or later is
            // marked WRONG and its earlier messages are dropped, replacing any warning set above.
            // For acquisition, observation, observation, only the third child is marked.
            if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.SOPHIE.getName())) {
                if (templateIndex > 1 && obBloc.getChildAt(templateIndex) instanceof ObservationTemplate) {
                    template.clearInformationMessages();
                    template.setState(CheckState.WRONG);
                    template.addInformationMessage("Extra template won't be executed!");
                }
            }
            templateIndex++;
        }

    }

    /**
     * Walks every top-level bloc. Only NOTSENT blocs lose their times and placed flag, so blocs in
     * any other processing state keep the times from an earlier run. The type check runs for every
     * bloc whatever its state.
     */
    private void resetTimesAndCheckTypes() {
        Enumeration<?> observations = observationsListModel.getRoot().children();
        while (observations.hasMoreElements()) {
            AbstractObservationBloc obBloc = (AbstractObservationBloc) observations.nextElement();
            if (obBloc.getProcessingState() == ProcessingState.NOTSENT) {
                obBloc.setLocalStartedCalendar(null);
                obBloc.setLocalEndCalendar(null);
                obBloc.setUTStartedCalendar(null);
                obBloc.setUTEndCalendar(null);
                obBloc.setSideralStartedTime(null);
                obBloc.setSideralEndTime(null);
                // Clearing the flag keeps checkConstraints from testing this bloc unless placement
                // reaches it again in the same checkModel run.
                obBloc.setPlacedInTime(false);

                // The templates of an unsent bloc are cleared too, so a bloc that placement does
                // not reach shows no stale template times.
                Enumeration<?> templates = obBloc.children();
                while (templates.hasMoreElements()) {
                    AbstractTemplate template = (AbstractTemplate) templates.nextElement();
                    template.setLocalStartedCalendar(null);
                    template.setLocalEndCalendar(null);
                    template.setUTStartedCalendar(null);
                    template.setUTEndCalendar(null);
                    template.setSideralStartedTime(null);
                    template.setSideralEndTime(null);
                }
            }

            checkTypes(obBloc);
        }
    }

    /**
     * Public entry for timing alone; when no unsent science bloc exists nothing is placed, and the
     * blocs keep whatever times they already had.
     */
    public void placeItemsInTime() {

        AbstractObservationBloc firstObBloc = placeFirstObInTime();
        if (firstObBloc != null) {
            // Chaining needs the first bloc already timed, because the next bloc's start is copied
            // from its end.
            placeObListInTime(firstObBloc);
        }

    }

    /**
     * Picks the first NOTSENT science bloc in list order and chooses its start from the START_TIME
     * preference. A start in the past is moved to now, and a start that overlaps the previous
     * bloc's end is moved after it. Its templates are then timed and the bloc is returned, or null
     * when no such bloc exists.
     */
    private AbstractObservationBloc placeFirstObInTime() {

        Calendar nowLocalCalendar = observerModel.getLocalCalendar();
        Calendar nowUtCalendar = observerModel.getUniversalCalendar();

        Enumeration<?> observationBlocs = observationsListModel.getRoot().children();
        AbstractObservationBloc firstObBloc = null;
        boolean firstObFound = false;
        // The loop stops at the first match; if none is found, firstObBloc still refers to the
        // last bloc visited, but firstObFound stays false so it is discarded below.
        while (observationBlocs.hasMoreElements() && !firstObFound) {

            firstObBloc = (AbstractObservationBloc) observationBlocs.nextElement();
            if (firstObBloc.getProcessingState() == ProcessingState.NOTSENT && firstObBloc instanceof ScienceObservationBloc) {
                firstObFound = true;
            }

        }

        if (firstObFound) {
            // START_TIME chooses the start: NIGHTBEGIN starts at night begin, NOW uses the current
            // time only when the scheduler mode is "online" in any case, and CUSTOM shifts night
            // begin by a number of minutes. Any other value, including NOW with another scheduler
            // mode, falls through to the night-begin branch at the end.
            if (PreferencesConfiguration.getInstance().getStringPreference(Preference.START_TIME).equals("NIGHTBEGIN")) {
                // The calendars are cloned so that adding the duration never changes the observer
                // model's own night-begin calendars.
                firstObBloc.setUTStartedCalendar((Calendar) observerModel.getNightBeginUTCalendar().clone());
                Calendar endUtCalendar = (Calendar) observerModel.getNightBeginUTCalendar().clone();
                // The duration in seconds is cast to int, so the fraction is dropped: 1800.9 s
                // puts the end exactly 30 minutes after the start.
                endUtCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setUTEndCalendar(endUtCalendar);

                firstObBloc.setLocalStartedCalendar((Calendar) observerModel.getNightBeginLocalCalendar().clone());
                Calendar endLocalCalendar = (Calendar) observerModel.getNightBeginLocalCalendar().clone();
                endLocalCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setLocalEndCalendar(endLocalCalendar);

                Calendar startUtCalendar = firstObBloc.getUTStartedCalendar();
                // Calendar.MONTH counts from zero, hence the +1: March gives 2 and is passed as 3.
                // Sidereal time comes from the UT date and time together with the site longitude.
                Time startSideralTime = AstronomicalComputations.getSideralTime(startUtCalendar.get(Calendar.YEAR), startUtCalendar.get(Calendar.MONTH) + 1, startUtCalendar.get(Calendar.DAY_OF_MONTH), startUtCalendar.get(Calendar.HOUR_OF_DAY), startUtCalendar.get(Calendar.MINUTE), startUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralEndTime(endSideralTime);
            } else if (PreferencesConfiguration.getInstance().getStringPreference(Preference.START_TIME).equals("NOW") && PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).toLowerCase().equals("online")) {
                // Cloning keeps the later duration additions and adjustments from altering the
                // observer model's clocks.
                Calendar currentUtCalendar = (Calendar) nowUtCalendar.clone();
                Calendar currentLocalCalendar = (Calendar) nowLocalCalendar.clone();

                firstObBloc.setUTStartedCalendar(currentUtCalendar);
                Calendar endUtCalendar = (Calendar) currentUtCalendar.clone();
                endUtCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setUTEndCalendar(endUtCalendar);

                firstObBloc.setLocalStartedCalendar(currentLocalCalendar);
                Calendar endLocalCalendar = (Calendar) currentLocalCalendar.clone();
                endLocalCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setLocalEndCalendar(endLocalCalendar);

                Calendar startUtCalendar = firstObBloc.getUTStartedCalendar();
                Time startSideralTime = AstronomicalComputations.getSideralTime(startUtCalendar.get(Calendar.YEAR), startUtCalendar.get(Calendar.MONTH) + 1, startUtCalendar.get(Calendar.DAY_OF_MONTH), startUtCalendar.get(Calendar.HOUR_OF_DAY), startUtCalendar.get(Calendar.MINUTE), startUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralEndTime(endSideralTime);
            } else if (PreferencesConfiguration.getInstance().getStringPreference(Preference.START_TIME).equals("CUSTOM")) {
                Calendar beginUtCalendar = (Calendar) observerModel.getNightBeginUTCalendar().clone();
                // The shift is added in minutes, so night begin 20:30 with a shift of 45 starts at
                // 21:15; a negative shift starts earlier, and the past-start rule below can then
                // move it to now.
                beginUtCalendar.add(Calendar.MINUTE, observerModel.getCustomStartScheduleShiftMinutes());
                firstObBloc.setUTStartedCalendar(beginUtCalendar);
                Calendar endUtCalendar = (Calendar) beginUtCalendar.clone();
                endUtCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setUTEndCalendar(endUtCalendar);

                Calendar beginLocalCalendar = (Calendar) observerModel.getNightBeginLocalCalendar().clone();
                beginLocalCalendar.add(Calendar.MINUTE, observerModel.getCustomStartScheduleShiftMinutes());
                firstObBloc.setLocalStartedCalendar(beginLocalCalendar);
                Calendar endLocalCalendar = (Calendar) beginLocalCalendar.clone();
                endLocalCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setLocalEndCalendar(endLocalCalendar);

                Time startSideralTime = AstronomicalComputations.getSideralTime(beginUtCalendar.get(Calendar.YEAR), beginUtCalendar.get(Calendar.MONTH) + 1, beginUtCalendar.get(Calendar.DAY_OF_MONTH), beginUtCalendar.get(Calendar.HOUR_OF_DAY), beginUtCalendar.get(Calendar.MINUTE), beginUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralEndTime(endSideralTime);
            } else {
                // Fallback with the same steps as the NIGHTBEGIN branch.
                firstObBloc.setUTStartedCalendar((Calendar) observerModel.getNightBeginUTCalendar().clone());
                Calendar endUtCalendar = (Calendar) observerModel.getNightBeginUTCalendar().clone();
                endUtCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setUTEndCalendar(endUtCalendar);

                firstObBloc.setLocalStartedCalendar((Calendar) observerModel.getNightBeginLocalCalendar().clone());
                Calendar endLocalCalendar = (Calendar) observerModel.getNightBeginLocalCalendar().clone();
                endLocalCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setLocalEndCalendar(endLocalCalendar);

                Calendar startUtCalendar = firstObBloc.getUTStartedCalendar();
                Time startSideralTime = AstronomicalComputations.getSideralTime(startUtCalendar.get(Calendar.YEAR), startUtCalendar.get(Calendar.MONTH) + 1, startUtCalendar.get(Calendar.DAY_OF_MONTH), startUtCalendar.get(Calendar.HOUR_OF_DAY), startUtCalendar.get(Calendar.MINUTE), startUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralEndTime(endSideralTime);
            }

            // A start earlier than now is moved to now, keeping the duration. For example, with
            // night begin at 20:00 and now at 22:10, the bloc runs from 22:10 to 22:10 plus its
            // duration. Only the local calendars are compared, but UT and sidereal times are reset
            // along with them.
            if (firstObBloc.getLocalStartedCalendar().compareTo(nowLocalCalendar) < 0) {
                Calendar currentUtCalendar = (Calendar) nowUtCalendar.clone();
                Calendar currentLocalCalendar = (Calendar) nowLocalCalendar.clone();

                firstObBloc.setUTStartedCalendar(currentUtCalendar);
                Calendar endUtCalendar = (Calendar) currentUtCalendar.clone();
                endUtCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setUTEndCalendar(endUtCalendar);

                firstObBloc.setLocalStartedCalendar(currentLocalCalendar);
                Calendar endLocalCalendar = (Calendar) currentLocalCalendar.clone();
                endLocalCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                firstObBloc.setLocalEndCalendar(endLocalCalendar);

                Calendar startUtCalendar = firstObBloc.getUTStartedCalendar();
                Time startSideralTime = AstronomicalComputations.getSideralTime(startUtCalendar.get(Calendar.YEAR), startUtCalendar.get(Calendar.MONTH) + 1, startUtCalendar.get(Calendar.DAY_OF_MONTH), startUtCalendar.get(Calendar.HOUR_OF_DAY), startUtCalendar.get(Calendar.MINUTE), startUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                firstObBloc.setSideralEndTime(endSideralTime);
            }

            // Only the immediate predecessor is compared. An unsent predecessor had its times
            // cleared by the reset, so within checkModel this only acts when that bloc is in
            // another processing state and still holds times from an earlier run. An overlap then
            // starts this bloc at the predecessor's end.
            int indexOfFirstOb = observationsListModel.getRoot().getIndex(firstObBloc);
            if (indexOfFirstOb > 0) {
                AbstractObservationBloc previousObBloc = (AbstractObservationBloc) observationsListModel.getRoot().getChildAt(indexOfFirstOb - 1);
                if (previousObBloc.getLocalEndCalendar() != null && firstObBloc.getLocalStartedCalendar().compareTo(previousObBloc.getLocalEndCalendar()) < 0) {
                    // Assumes the predecessor's UT end is set whenever its local end is, since it
                    // is cloned without a null test.
                    Calendar beginUtCalendar = (Calendar) previousObBloc.getUTEndCalendar().clone();
                    firstObBloc.setUTStartedCalendar(beginUtCalendar);
                    Calendar endUtCalendar = (Calendar) beginUtCalendar.clone();
                    endUtCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                    firstObBloc.setUTEndCalendar(endUtCalendar);

                    Calendar beginLocalCalendar = (Calendar) previousObBloc.getLocalEndCalendar().clone();
                    firstObBloc.setLocalStartedCalendar(beginLocalCalendar);
                    Calendar endLocalCalendar = (Calendar) beginLocalCalendar.clone();
                    endLocalCalendar.add(Calendar.SECOND, (int) firstObBloc.getTotalExecutionTime());
                    firstObBloc.setLocalEndCalendar(endLocalCalendar);

                    Time startSideralTime = AstronomicalComputations.getSideralTime(beginUtCalendar.get(Calendar.YEAR), beginUtCalendar.get(Calendar.MONTH) + 1, beginUtCalendar.get(Calendar.DAY_OF_MONTH), beginUtCalendar.get(Calendar.HOUR_OF_DAY), beginUtCalendar.get(Calendar.MINUTE), beginUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                    firstObBloc.setSideralStartedTime(startSideralTime);
                    Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                    firstObBloc.setSideralEndTime(endSideralTime);
                }
            }

            // Templates are timed before the placed flag is set; the flag is what lets
            // checkConstraints test this bloc.
            placeTemplateInTime(firstObBloc);
            firstObBloc.setPlacedInTime(true);
            return firstObBloc;

        } else {
            return null;
        }

    }

    /**
     * Every bloc with a higher index than the first is started at its predecessor's end, whatever
     * its type or processing state, while blocs before the first keep their own times or null. For
     * example, if the first bloc ends at 21:00, a 600 s bloc after it runs from 21:00 to 21:10,
     * and the next starts at 21:10.
     */
    private void placeObListInTime(AbstractObservationBloc firstObBloc) {
        Enumeration<?> obBlocs = observationsListModel.getRoot().children();

        while (obBlocs.hasMoreElements()) {
            AbstractObservationBloc obBloc = (AbstractObservationBloc) obBlocs.nextElement();

            // The parent is the root, so this index is the bloc's position in the list, comparable
            // with the first bloc's index on the next line.
            int indexOfOb = obBloc.getParent().getIndex(obBloc);
            if (indexOfOb > observationsListModel.getRoot().getIndex(firstObBloc)) {
                AbstractObservationBloc previousBloc = (AbstractObservationBloc) obBloc.getParent().getChildAt(indexOfOb - 1);

                // The predecessor's end is non-null because it is either the first bloc or a bloc
                // placed in an earlier iteration of this same loop.
                Calendar startLocalCalendar = (Calendar) previousBloc.getLocalEndCalendar().clone();
                obBloc.setLocalStartedCalendar(startLocalCalendar);
                Calendar endLocalCalendar = (Calendar) startLocalCalendar.clone();
                endLocalCalendar.add(Calendar.SECOND, (int) obBloc.getTotalExecutionTime());
                obBloc.setLocalEndCalendar(endLocalCalendar);

                Calendar startUtCalendar = (Calendar) previousBloc.getUTEndCalendar().clone();
                obBloc.setUTStartedCalendar(startUtCalendar);
                Calendar endUtCalendar = (Calendar) startUtCalendar.clone();
                endUtCalendar.add(Calendar.SECOND, (int) obBloc.getTotalExecutionTime());
                obBloc.setUTEndCalendar(endUtCalendar);

                Time startSideralTime = AstronomicalComputations.getSideralTime(startUtCalendar.get(Calendar.YEAR), startUtCalendar.get(Calendar.MONTH) + 1, startUtCalendar.get(Calendar.DAY_OF_MONTH), startUtCalendar.get(Calendar.HOUR_OF_DAY), startUtCalendar.get(Calendar.MINUTE), startUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                obBloc.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                obBloc.setSideralEndTime(endSideralTime);

                placeTemplateInTime(obBloc);
                obBloc.setPlacedInTime(true);
            }

        }
    }

    /**
     * The first template starts at the parent's start, and each later one starts at the previous
     * template's end. Template durations are summed on their own, so nothing here ties the last
     * template's end to the bloc's computed end. The parent's start calendars must already be set.
     * For example, a bloc starting at 21:00 with templates of 300 s and 600 s gives 21:00 to 21:05
     * and 21:05 to 21:15.
     */
    public void placeTemplateInTime(AbstractObservationBloc parentOb) {
        Enumeration<?> templates = parentOb.children();
        while (templates.hasMoreElements()) {
            AbstractTemplate template = (AbstractTemplate) templates.nextElement();

            // The index within the parent decides whether the template takes the bloc's start or
            // chains to its left neighbour.
            int indexOfTemplate = template.getParent().getIndex(template);
            if (indexOfTemplate == 0) {

                Calendar startLocalCalendar = (Calendar) parentOb.getLocalStartedCalendar().clone();
                template.setLocalStartedCalendar(startLocalCalendar);
                Calendar endLocalCalendar = (Calendar) startLocalCalendar.clone();
                endLocalCalendar.add(Calendar.SECOND, (int) template.getTotalExecutionTime());
                template.setLocalEndCalendar(endLocalCalendar);

                Calendar startUtCalendar = (Calendar) parentOb.getUTStartedCalendar().clone();
                template.setUTStartedCalendar(startUtCalendar);
                Calendar endUtCalendar = (Calendar) startUtCalendar.clone();
                endUtCalendar.add(Calendar.SECOND, (int) template.getTotalExecutionTime());
                template.setUTEndCalendar(endUtCalendar);

                Time startSideralTime = AstronomicalComputations.getSideralTime(startUtCalendar.get(Calendar.YEAR), startUtCalendar.get(Calendar.MONTH) + 1, startUtCalendar.get(Calendar.DAY_OF_MONTH), startUtCalendar.get(Calendar.HOUR_OF_DAY), startUtCalendar.get(Calendar.MINUTE), startUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                template.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                template.setSideralEndTime(endSideralTime);
            } else {
                // The previous template was handled earlier in this same loop, so its end
                // calendars are already set.
                AbstractTemplate previousTemplate = (AbstractTemplate) template.getParent().getChildAt(indexOfTemplate - 1);

                Calendar startLocalCalendar = (Calendar) previousTemplate.getLocalEndCalendar().clone();
                template.setLocalStartedCalendar(startLocalCalendar);
                Calendar endLocalCalendar = (Calendar) startLocalCalendar.clone();
                endLocalCalendar.add(Calendar.SECOND, (int) template.getTotalExecutionTime());
                template.setLocalEndCalendar(endLocalCalendar);

                Calendar startUtCalendar = (Calendar) previousTemplate.getUTEndCalendar().clone();
                template.setUTStartedCalendar(startUtCalendar);
                Calendar endUtCalendar = (Calendar) startUtCalendar.clone();
                endUtCalendar.add(Calendar.SECOND, (int) template.getTotalExecutionTime());
                template.setUTEndCalendar(endUtCalendar);

                Time startSideralTime = AstronomicalComputations.getSideralTime(startUtCalendar.get(Calendar.YEAR), startUtCalendar.get(Calendar.MONTH) + 1, startUtCalendar.get(Calendar.DAY_OF_MONTH), startUtCalendar.get(Calendar.HOUR_OF_DAY), startUtCalendar.get(Calendar.MINUTE), startUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                template.setSideralStartedTime(startSideralTime);
                Time endSideralTime = AstronomicalComputations.getSideralTime(endUtCalendar.get(Calendar.YEAR), endUtCalendar.get(Calendar.MONTH) + 1, endUtCalendar.get(Calendar.DAY_OF_MONTH), endUtCalendar.get(Calendar.HOUR_OF_DAY), endUtCalendar.get(Calendar.MINUTE), endUtCalendar.get(Calendar.SECOND), observerModel.getLongitude());
                template.setSideralEndTime(endSideralTime);
            }

        }

    }

    /**
     * Resets constraint flags on every bloc and template, but tests only the templates of blocs
     * placed in time. Acquisition templates get the position tests, using their own coordinates.
     * Observation templates get the night-limit tests and, when the bloc starts with an
     * acquisition, the Moon, airmass and signal-to-noise checks, using the acquisition's target.
     */
    private void checkConstraints() {

        // Site latitude and longitude are converted to radians once, before the loops, for the
        // elevation and airmass formulas.
        double latitudeRad = Tools.convertAngleDegToRad(observerModel.getLatitude());
        double longitudeRad = Tools.convertAngleDegToRad(observerModel.getLongitude());
        double altitude = observerModel.getAltitude();

        Enumeration<?> obBlocs = observationsListModel.getRoot().children();
        while (obBlocs.hasMoreElements()) {
            AbstractObservationBloc obBloc = (AbstractObservationBloc) obBlocs.nextElement();
            // The reset happens before the placed test, so an unplaced bloc and its templates lose
            // old constraint results and receive no new ones.
            obBloc.reinitConstraints(true);

            Enumeration<?> templates = obBloc.children();
            while (templates.hasMoreElements()) {

                AbstractTemplate template = (AbstractTemplate) templates.nextElement();
                template.reinitConstraints(true);

                if (!obBloc.isPlacedInTime()) {
                    continue;
                }

                if (template instanceof AcquisitionTemplate) {
                    // Target right ascension and declination are built from the acquisition's own
                    // keyword text.
                    AlphaCoordinate alpha = new AlphaCoordinate(template.getKeywordValue(Parameter.ALPHA.getKeywordMapping()));
                    DeltaCoordinate delta = new DeltaCoordinate(template.getKeywordValue(Parameter.DELTA.getKeywordMapping()));

                    // Sidereal seconds are turned into an AlphaCoordinate so that the hour angle
                    // is sidereal time minus right ascension: sidereal time 10h against right
                    // ascension 8h gives an hour angle of 2h.
                    AlphaCoordinate beginSideralAlpha = new AlphaCoordinate(template.getSideralStartedTime().getTotalSeconds());
                    AlphaCoordinate endSideralAlpha = new AlphaCoordinate(template.getSideralEndTime().getTotalSeconds());
                    AlphaCoordinate beginHA = beginSideralAlpha.subtractCoordinate(alpha);
                    AlphaCoordinate endHA = endSideralAlpha.subtractCoordinate(alpha);

                    // Elevation is computed only at the template's start and end instants, from
                    // hour angle, declination and site latitude.
                    double beginElevationDeg = Tools.convertAngleRadToDeg(AstronomicalComputations.convertHaRadDecRadToElevationRad(beginHA.getValueInRadian(), delta.getValueInRadian(), latitudeRad));
                    double endElevationDeg = Tools.convertAngleRadToDeg(AstronomicalComputations.convertHaRadDecRadToElevationRad(endHA.getValueInRadian(), delta.getValueInRadian(), latitudeRad));

                    // horizon
                    if (Constraint.HORIZON.isSet()) {
                        checkHorizon(obBloc, template, beginElevationDeg, endElevationDeg);
                    }
                    // zenith
                    if (Constraint.ZENITH.isSet()) {
                        // The zenith test runs only for targets whose declination lies strictly
                        // within the constraint's value of the latitude: with latitude 40 and
                        // value 5, that is between 35 and 45 degrees.
                        if (delta.getValueInDegrees() > (observerModel.getLatitude() - Constraint.ZENITH.getMinValue()) && delta.getValueInDegrees() < (observerModel.getLatitude() + Constraint.ZENITH.getMinValue())) {
                            checkZenith(obBloc, template, beginHA, endHA);
                        }

                    }
                    // pole
                    if (Constraint.POLE.isSet()) {
                        checkPole(obBloc, template, delta);
                    }

                    // meridian
                    if (Constraint.MERIDIAN.isSet()) {
                        checkMeridian(obBloc, template, alpha);
                    }
                } else if (template instanceof ObservationTemplate) {
                    // start and end night
                    if (Constraint.STARTNIGHT.isSet()) {
                        // Night limits apply to observation templates only; acquisitions are never
                        // tested against them.
                        checkStartNight(obBloc, template);
                    }

                    if (Constraint.ENDNIGHT.isSet()) {
                        checkEndNight(obBloc, template);
                    }
                    // Target data comes from the acquisition at index 0; an observation template
                    // in a bloc that does not start with an acquisition gets only the night tests.
                    if (obBloc.getChildAt(0) instanceof AcquisitionTemplate) {
                        AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) obBloc.getChildAt(0);

                        AlphaCoordinate alpha = new AlphaCoordinate(acquisitionTemplate.getKeywordValue(Parameter.ALPHA.getKeywordMapping()));
                        DeltaCoordinate delta = new DeltaCoordinate(acquisitionTemplate.getKeywordValue(Parameter.DELTA.getKeywordMapping()));

                        // Moon velocity
                        if (Constraint.MOONVELOCITY.isSet() && acquisitionTemplate.containsKeyword(Parameter.RADIALVELOCITY.getKeywordMapping())) {
                            // Moon velocity is tested only when the acquisition carries a
                            // radial-velocity keyword, since that value is parsed as the target
                            // velocity.
                            checkMoonVelocity(obBloc, template, acquisitionTemplate, alpha, delta);
                        }

                        // Moon position
                        if (Constraint.MOONPOSITION.isSet()) {
                            checkMoonPosition(obBloc, template, alpha, delta);
                        }

                        // airmass, with the sideral time wrapped to one day
                        double airmass = Tools.truncateDouble(AstronomicalComputations.convertAlphaRadDeltaRadToAirmass(alpha.getValueInRadian(), delta.getValueInRadian(), latitudeRad, longitudeRad, altitude, template.getSideralStartedTime().getCastedTotalSeconds() % 86400), 2);
                        // The airmass is stored on the template even when the AIRMASS constraint
                        // is off, so it is always shown for templates that reach this point.
                        template.setAirmass(airmass);
                        if (Constraint.AIRMASS.isSet()) {
                            checkAirmass(obBloc, template, airmass);
                        }

                        /* Exposure time calculator*/
                        if ((InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPN.getName()) || InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.SOPHIE.getName())) && acquisitionTemplate.containsKeyword(Parameter.SPECTRALTYPE.getKeywordMapping()) && acquisitionTemplate.containsKeyword(Parameter.MAGNITUDE.getKeywordMapping()) && template.containsKeyword(Parameter.DETREADMODE.getKeywordMapping()) && template.containsKeyword(Parameter.TEXP.getKeywordMapping())) {
                            // Runs under the HARPN or SOPHIE configuration when the acquisition
                            // has spectral type and magnitude and the template has read mode and
                            // exposure time. It uses the default order and that order's central
                            // wavelength.
                            int wavelengthOrder = InstrumentConfiguration.DEFAULT_ORDER;
                            double wavelengthAngstrom = SpectralData.getInstance().getLCent(wavelengthOrder);
                            String spectralType = acquisitionTemplate.getKeywordValue(Parameter.SPECTRALTYPE.getKeywordMapping());
                            DoubleKeyword magnitudeKeyword = (DoubleKeyword) acquisitionTemplate.getKeyword(Parameter.MAGNITUDE.getKeywordMapping());
                            double magnitude = magnitudeKeyword.getCurrentValue();
                            // The Moon phase is passed as a fixed 14 days rather than taken from
                            // the observer model.
                            int daysFromNewMoon = 14;
                            DoubleKeyword texpKeyword = (DoubleKeyword) template.getKeyword(Parameter.TEXP.getKeywordMapping());
                            double texp = texpKeyword.getCurrentValue();
                            String detReadMode = template.getKeywordValue(Parameter.DETREADMODE.getKeywordMapping());
                            // Seeing comes from the preferences, not from the bloc or template.
                            double averageSeeing = PreferencesConfiguration.getInstance().getDoublePreference(Preference.AVERAGE_SEEING);
                            boolean hrMode = false;
                            // hrMode is true only when INSFIBER equals "hr" in any case; a missing
                            // keyword value leaves it false.
                            String hrModeValue = acquisitionTemplate.getKeywordValue(Parameter.INSFIBER.getKeywordMapping());
                            if (hrModeValue != null) {
                                if (hrModeValue.toLowerCase().equals("hr")) {
                                    hrMode = true;
                                }
                            }
                            double computedSnr = ExposureTimeCalculator.computeSNR(wavelengthOrder, wavelengthAngstrom, spectralType, airmass, magnitude, daysFromNewMoon, texp, detReadMode, averageSeeing, hrMode);
                            template.setComputedSnr(computedSnr);
                        }
                        /* Exposure time calculator for HARPS*/
                        if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPS.getName()) && acquisitionTemplate.containsKeyword(Parameter.DPRTYPE.getKeywordMapping()) && acquisitionTemplate.containsKeyword(Parameter.MAGNITUDE.getKeywordMapping()) && template.containsKeyword(Parameter.DETREADMODE.getKeywordMapping()) && template.containsKeyword(Parameter.TEXP.getKeywordMapping())) {
                            // Same inputs as the block above except for where the spectral type is
                            // read from.
                            int wavelengthOrder = InstrumentConfiguration.DEFAULT_ORDER;
                            double wavelengthAngstrom = SpectralData.getInstance().getLCent(wavelengthOrder);
                            // the spectral type is the last entry of the DPR type
                            String[] dprType = acquisitionTemplate.getKeywordValue(Parameter.DPRTYPE.getKeywordMapping()).split(",");
                            // For a value "A,B,C" the spectral type is "C"; a value without a
                            // comma is used whole.
                            String spectralType = dprType[dprType.length - 1];
                            DoubleKeyword magnitudeKeyword = (DoubleKeyword) acquisitionTemplate.getKeyword(Parameter.MAGNITUDE.getKeywordMapping());
                            double magnitude = magnitudeKeyword.getCurrentValue();
                            int daysFromNewMoon = 14;
                            DoubleKeyword texpKeyword = (DoubleKeyword) template.getKeyword(Parameter.TEXP.getKeywordMapping());
                            double texp = texpKeyword.getCurrentValue();
                            String detReadMode = template.getKeywordValue(Parameter.DETREADMODE.getKeywordMapping());
                            double averageSeeing = PreferencesConfiguration.getInstance().getDoublePreference(Preference.AVERAGE_SEEING);
                            boolean hrMode = false;
                            String hrModeValue = acquisitionTemplate.getKeywordValue(Parameter.INSFIBER.getKeywordMapping());
                            if (hrModeValue != null) {
                                if (hrModeValue.toLowerCase().equals("hr")) {
                                    hrMode = true;
                                }
                            }
                            double computedSnr = ExposureTimeCalculator.computeSNR(wavelengthOrder, wavelengthAngstrom, spectralType, airmass, magnitude, daysFromNewMoon, texp, detReadMode, averageSeeing, hrMode);
                            template.setComputedSnr(computedSnr);
                        }
                    }
                }

            }

        }

    }

    /**
     * Fails if either endpoint is below the minimum; elevations between the two instants are not
     * tested. The failure is recorded on both the template and its bloc.
     */
    private void checkHorizon(AbstractObservationBloc parentOb, AbstractTemplate template, double beginElevationDeg, double endElevationDeg) {
        if (beginElevationDeg < Constraint.HORIZON.getMinValue() || endElevationDeg < Constraint.HORIZON.getMinValue()) {
            template.setConstraint(Constraint.HORIZON, false);
            template.addState(Constraint.HORIZON.getStateType());
            template.addInformationMessage("Horizon constraint!");
            parentOb.setConstraint(Constraint.HORIZON, false);
            parentOb.addState(Constraint.HORIZON.getStateType());
            parentOb.addInformationMessage("Horizon constraint!");
        }
    }

    /**
     * A negative product means the hour angle changes sign between start and end: -2 and 3 degrees
     * give -6, reported as passing the zenith. Otherwise the start, then the end, is tested for
     * lying strictly within the constraint's value of zero, and only the first matching case is
     * reported. A zero product fails the first test and can only be caught by the later two.
     */
    private void checkZenith(AbstractObservationBloc parentOb, AbstractTemplate template, AlphaCoordinate beginHA, AlphaCoordinate endHA) {
        if (beginHA.getValueInDegrees() * endHA.getValueInDegrees() < 0) {
            template.setConstraint(Constraint.ZENITH, false);
            template.addState(Constraint.ZENITH.getStateType());
            template.addInformationMessage("Pass to Zenith");
            parentOb.setConstraint(Constraint.ZENITH, false);
            parentOb.addState(Constraint.ZENITH.getStateType());
            parentOb.addInformationMessage("Zenith constraint!");
        } else if (beginHA.getValueInDegrees() > -Constraint.ZENITH.getMinValue() && beginHA.getValueInDegrees() < Constraint.ZENITH.getMinValue()) {
            template.setConstraint(Constraint.ZENITH, false);
            template.addState(Constraint.ZENITH.getStateType());
            template.addInformationMessage("Begin at Zenith");
            parentOb.setConstraint(Constraint.ZENITH, false);
            parentOb.addState(Constraint.ZENITH.getStateType());
            parentOb.addInformationMessage("Zenith constraint!");
        } else if (endHA.getValueInDegrees() > -Constraint.ZENITH.getMinValue() && endHA.getValueInDegrees() < Constraint.ZENITH.getMinValue()) {
            template.setConstraint(Constraint.ZENITH, false);
            template.addState(Constraint.ZENITH.getStateType());
            template.addInformationMessage("End at Zenith!");
            parentOb.setConstraint(Constraint.ZENITH, false);
            parentOb.addState(Constraint.ZENITH.getStateType());
            parentOb.addInformationMessage("Zenith constraint!");
        }

    }

    private void checkPole(AbstractObservationBloc parentOb, AbstractTemplate template, DeltaCoordinate delta) {
        // The site latitude's sign picks the test: northern sites use the maximum declination,
        // southern sites the minimum, and a latitude of exactly 0 is never flagged.
        if ((observerModel.getLatitude() > 0 && delta.getValueInDegrees() > Constraint.POLE.getMaxValue()) || (observerModel.getLatitude() < 0 && delta.getValueInDegrees() < Constraint.POLE.getMinValue())) {
            template.setConstraint(Constraint.POLE, false);
            template.addState(Constraint.POLE.getStateType());
            template.addInformationMessage("Pole constraint!");
            parentOb.setConstraint(Constraint.POLE, false);
            parentOb.addState(Constraint.POLE.getStateType());
            parentOb.addInformationMessage("Pole constraint!");
        }

    }

    private void checkMeridian(AbstractObservationBloc parentOb, AbstractTemplate template, AlphaCoordinate alpha) {
        // Both ends are inclusive: sidereal times 3600 to 7200 s flag a target whose right
        // ascension is 5400 s, and also one at exactly 3600 or 7200 s.
        if (template.getSideralStartedTime().getTotalSeconds() <= alpha.getTotalSeconds() && template.getSideralEndTime().getTotalSeconds() >= alpha.getTotalSeconds()) {
            template.setConstraint(Constraint.MERIDIAN, false);
            template.addState(Constraint.MERIDIAN.getStateType());
            template.addInformationMessage("Meridian constraint!");
            parentOb.setConstraint(Constraint.MERIDIAN, false);
            parentOb.addState(Constraint.MERIDIAN.getStateType());
            parentOb.addInformationMessage("Meridian constraint!");
        }

    }

    private void checkStartNight(AbstractObservationBloc parentOb, AbstractTemplate template) {
        // Strictly earlier than night begin fails; a template starting exactly at night begin
        // passes.
        if (template.getLocalStartedCalendar().compareTo(observerModel.getNightBeginLocalCalendar()) < 0) {
            template.setConstraint(Constraint.STARTNIGHT, false);
            template.addState(Constraint.STARTNIGHT.getStateType());
            template.addInformationMessage("Start Night constraint!");
            parentOb.setConstraint(Constraint.STARTNIGHT, false);
            parentOb.addState(Constraint.STARTNIGHT.getStateType());
            parentOb.addInformationMessage("Start night constraint!");
        }

    }

    private void checkEndNight(AbstractObservationBloc parentOb, AbstractTemplate template) {
        // Strictly later than night end fails; ending exactly at night end passes.
        if (template.getLocalEndCalendar().compareTo(observerModel.getNightEndLocalCalendar()) > 0) {
            template.setConstraint(Constraint.ENDNIGHT, false);
            template.addState(Constraint.ENDNIGHT.getStateType());
            template.addInformationMessage("End Night constraint!");
            parentOb.setConstraint(Constraint.ENDNIGHT, false);
            parentOb.addState(Constraint.ENDNIGHT.getStateType());
            parentOb.addInformationMessage("End Night constraint!");
        }

    }

    private void checkAirmass(AbstractObservationBloc parentOb, AbstractTemplate template, double airmass) {
        // The limit is the bloc's own maximum airmass, not a value held by the constraint, and an
        // airmass equal to it passes.
        if (airmass > parentOb.getMaxAirmass()) {
            template.setConstraint(Constraint.AIRMASS, false);
            template.addState(Constraint.AIRMASS.getStateType());
            template.addInformationMessage("Airmass constraint!");
            parentOb.setConstraint(Constraint.AIRMASS, false);
            parentOb.addState(Constraint.AIRMASS.getStateType());
            parentOb.addInformationMessage("Airmass constraint!");
        }
    }

    private void checkMoonPosition(AbstractObservationBloc parentOb, AbstractTemplate template, AlphaCoordinate alpha, DeltaCoordinate delta) {

        // The Moon's coordinates come from the observer model, so the same position is used for
        // every template in the run.
        AlphaCoordinate moonAlpha = observerModel.getMoonAlphaCoordinate();
        DeltaCoordinate moonDelta = observerModel.getMoonDeltaCoordinate();
        // The distance is the great-circle angle in degrees between the Moon and the target, so
        // RA 359 degrees against 1 degree on the equator counts as 2 degrees.
        double cosDistance = Math.sin(moonDelta.getValueInRadian()) * Math.sin(delta.getValueInRadian()) + Math.cos(moonDelta.getValueInRadian()) * Math.cos(delta.getValueInRadian()) * Math.cos(moonAlpha.getValueInRadian() - alpha.getValueInRadian());
        // Rounding can push the cosine slightly past 1 for nearly identical positions, and acos
        // would then return NaN; clamping to [-1, 1] keeps the angle at 0 instead.
        double angleDistance = Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, cosDistance))));
        // A separation strictly below the minimum fails; the message carries the angle truncated
        // to two decimals.
        if (angleDistance < Constraint.MOONPOSITION.getMinValue()) {
            template.setConstraint(Constraint.MOONPOSITION, false);
            template.addState(Constraint.MOONPOSITION.getStateType());
            template.addInformationMessage("Moon's position constraint! Angle = " + Tools.truncateDouble(angleDistance, 2));
            parentOb.setConstraint(Constraint.MOONPOSITION, false);
            parentOb.addState(Constraint.MOONPOSITION.getStateType());
            parentOb.addInformationMessage("Moon's position constraint! Angle = " + Tools.truncateDouble(angleDistance, 2));
        }
    }

    private void checkMoonVelocity(AbstractObservationBloc parentOb, AbstractTemplate originalTemplate, AcquisitionTemplate acquisitionTemplate, AlphaCoordinate alpha, DeltaCoordinate delta) {
        // Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null, so a malformed velocity keyword stops the whole check.
        double targetRadialVelocity = Double.parseDouble(acquisitionTemplate.getKeywordValue(Parameter.RADIALVELOCITY.getKeywordMapping()));
        // The Moon's velocity is taken at the Julian day of mid-night from the observer model, not
        // at the template's own time.
        double moonRadialVelocity = AstronomicalComputations.getMoonVelocityInTargetDirection(alpha, delta, observerModel.getNightMiddleJulinaDay());
        // Compares the absolute difference: a target velocity of 12.0 and a Moon velocity of 10.5
        // differ by 1.5, which fails against a minimum of 2.
        if (Math.abs(targetRadialVelocity - moonRadialVelocity) < Constraint.MOONVELOCITY.getMinValue()) {
            originalTemplate.setConstraint(Constraint.MOONVELOCITY, false);
            originalTemplate.addState(Constraint.MOONVELOCITY.getStateType());
            originalTemplate.addInformationMessage("Moon Velocity constraint!");
            parentOb.setConstraint(Constraint.MOONVELOCITY, false);
            parentOb.addState(Constraint.MOONVELOCITY.getStateType());
            parentOb.addInformationMessage("Moon Velocity constraint!");
        }
    }

    /**
     * Only the first selected path counts. A science bloc selection, or a template whose parent is
     * a science bloc, works when that bloc starts with an acquisition holding ALPHA and DELTA. The
     * velocity is stored truncated to two decimals; every other case stores Double.MAX_VALUE.
     */
    public void computeMoonVelocityForSelection() {
        TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
        boolean moonVelocityComputed = false;
        if (selectedTreePaths != null && selectedTreePaths.length > 0) {
            if (selectedTreePaths[0].getLastPathComponent() instanceof ScienceObservationBloc) {
                ScienceObservationBloc scienceBloc = (ScienceObservationBloc) selectedTreePaths[0].getLastPathComponent();
                if (scienceBloc.getChildCount() > 0 && (scienceBloc.getChildAt(0) instanceof AcquisitionTemplate)) {
                    AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) scienceBloc.getChildAt(0);
                    if (acquisitionTemplate.containsKeyword(Parameter.ALPHA.getKeywordMapping()) && acquisitionTemplate.containsKeyword(Parameter.DELTA.getKeywordMapping())) {

                        AlphaKeyword alphaKeyword = (AlphaKeyword) acquisitionTemplate.getKeyword(Parameter.ALPHA.getKeywordMapping());
                        DeltaKeyword deltaKeyword = (DeltaKeyword) acquisitionTemplate.getKeyword(Parameter.DELTA.getKeywordMapping());

                        // Coordinates are built from the keywords' HMS and DMS formatted text,
                        // unlike checkConstraints, which reads the raw keyword values.
                        AlphaCoordinate alpha = new AlphaCoordinate(alphaKeyword.getCurrentValueWithHMSFormat());
                        DeltaCoordinate delta = new DeltaCoordinate(deltaKeyword.getCurrentValueWithDMSFormat());
                        double moonVelocity = Tools.truncateDouble(AstronomicalComputations.getMoonVelocityInTargetDirection(alpha, delta, observerModel.getNightMiddleJulinaDay()), 2);
                        observerModel.setMoonVelocity(moonVelocity);
                        moonVelocityComputed = true;

                    }
                }
            } else if (selectedTreePaths[0].getLastPathComponent() instanceof AbstractTemplate) {
                // A selected template uses its parent bloc's acquisition, so any template in a
                // science bloc yields the same velocity as selecting the bloc.
                AbstractTemplate template = (AbstractTemplate) selectedTreePaths[0].getLastPathComponent();
                if (template.getParent() instanceof ScienceObservationBloc) {
                    ScienceObservationBloc scienceBloc = (ScienceObservationBloc) template.getParent();
                    if (scienceBloc.getChildCount() > 0 && (scienceBloc.getChildAt(0) instanceof AcquisitionTemplate)) {
                        AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) scienceBloc.getChildAt(0);
                        if (acquisitionTemplate.containsKeyword(Parameter.ALPHA.getKeywordMapping()) && acquisitionTemplate.containsKeyword(Parameter.DELTA.getKeywordMapping())) {

                            AlphaKeyword alphaKeyword = (AlphaKeyword) acquisitionTemplate.getKeyword(Parameter.ALPHA.getKeywordMapping());
                            DeltaKeyword deltaKeyword = (DeltaKeyword) acquisitionTemplate.getKeyword(Parameter.DELTA.getKeywordMapping());

                            AlphaCoordinate alpha = new AlphaCoordinate(alphaKeyword.getCurrentValueWithHMSFormat());
                            DeltaCoordinate delta = new DeltaCoordinate(deltaKeyword.getCurrentValueWithDMSFormat());
                            double moonVelocity = Tools.truncateDouble(AstronomicalComputations.getMoonVelocityInTargetDirection(alpha, delta, observerModel.getNightMiddleJulinaDay()), 2);
                            observerModel.setMoonVelocity(moonVelocity);
                            moonVelocityComputed = true;

                        }
                    }
                }
            }
        }

        // Writing Double.MAX_VALUE whenever nothing was computed replaces any earlier value, so a
        // velocity from a previous selection never stays in the observer model.
        if (!moonVelocityComputed) {
            observerModel.setMoonVelocity(Double.MAX_VALUE);
        }
    }

}
