/*
 * Starts the scheduler application and wires its parts together in a fixed order. It sets the
 * locale, makes a per-user folder, checks the ephemeris file, reads preferences and shows a start
 * popup for the instrument and mode. It then builds and parses the instrument configuration. In
 * Online and Offline mode it creates the observations list and observer models, shares them with
 * the model checker, the communication manager and the main frame, and sets the observer location
 * from the instrument. In XTC mode it only builds the extra-target data model and its input frame.
 */
package ch.nortetia.obs.nsts.main;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.computations.AstronomicalComputations;
import ch.nortetia.obs.nsts.computations.ModelChecker;
import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.controllers.XTCController;
import ch.nortetia.obs.nsts.enums.Instrument;
import ch.nortetia.obs.nsts.enums.Location;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.gui.StartPopup;
import ch.nortetia.obs.nsts.io.FileChecker;
import ch.nortetia.obs.nsts.io.InstrumentConfigParser;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.io.PreferencesReadWrite;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.ObserverModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.model.XTCDataModel;

import java.io.File;
import java.util.Locale;

public class NSTS {

    /**
     * Version string held as a public static field so other classes can read it without an
     * instance.
     */
    public static String nstsVersion = "3.9.2";

    /**
     * Only the exact pair "-conf <path>" picks an explicit configuration file: args {"-conf",
     * "my.conf"} parses my.conf, while {"my.conf"} or three arguments fall back to the default
     * file.
     */
    public static void main(String args[]) {

        //Set default locale
        Locale.setDefault(new Locale("en", "US"));

        // mkdir creates only this last level, so the home directory itself must already exist.
        File nstsFolder = new File(System.getProperty("user.home") + "/.NSTS");
        if (!nstsFolder.exists()) {
            nstsFolder.mkdir();
        }

        LogWriter.getInstance().printInformationLog("Start NSTS...");

        //check ephemeris file
        FileChecker.checkEphemerisFile();

        LogWriter.getInstance().printInformationLog("Read preferences...");
        // Preferences are loaded before the popup, so stored values are in place before the user
        // makes a choice.
        PreferencesReadWrite.getInstance().readPreferences();
        LogWriter.getInstance().printInformationLog("Preferences read.");

        LogWriter.getInstance().printInformationLog("Ask for Instrument and Mode....");

        //Construct popup
        new StartPopup();
        // These lines read the mode and instrument back right after the popup is built, so the
        // chosen values must be stored in PreferencesConfiguration by the time its constructor
        // returns.
        LogWriter.getInstance().printInformationLog("Scheduler mode chosen: " + PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE));
        LogWriter.getInstance().printInformationLog("Instrument chosen: " + PreferencesConfiguration.getInstance().getStringPreference(Preference.INSTRUMENT));

        LogWriter.getInstance().printInformationLog("Build Instrument Configuration...");
        /* At this point, a Instrument is chosen.
        Call the getInstance() of InstrumentConfiguration, so that you load subsequently
        the configuration file corresponding to the selected Instrument. */
        InstrumentConfiguration.getInstance();


        LogWriter.getInstance().printInformationLog("Begin parsing of Instrument configuration file... ");
        // The parser fills the instrument configuration created just above, so it must run after
        // getInstance() has chosen the instrument-specific file.
        InstrumentConfigParser configParser = new InstrumentConfigParser();

        if (args.length == 2 && args[0].equals("-conf")) {
            configParser.parseConfigurationFile(args[1]);
        } else {
            configParser.parseConfigurationFile();
        }

        LogWriter.getInstance().printInformationLog("Instrument configuration file parsed.");


        // Online and Offline share the full model setup, and "XTC" has its own branch; any other
        // mode value matches neither, so main simply returns after parsing.
        if (PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Online") || PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Offline")) {


            LogWriter.getInstance().printInformationLog("Create Observations model...");
            //Construct model
            ObservationsListModel observationsListModel = new ObservationsListModel();
            LogWriter.getInstance().printInformationLog("Observations model created");

            LogWriter.getInstance().printInformationLog("Create Observer model...");
            //Construct observer
            ObserverModel observerModel = new ObserverModel();
            LogWriter.getInstance().printInformationLog("Observer model created");

            LogWriter.getInstance().printInformationLog("Subscribe ObservationsListModel to ObserverModel...");
            //Subscribe list to timer
            observerModel.addTimeListener(observationsListModel);
            LogWriter.getInstance().printInformationLog("ObservationsListModel subscribed");


            LogWriter.getInstance().printInformationLog("Create Model Checker with ObservationsListModel and ObserverModel");
            //Set the model checker
            ModelChecker.getInstance().setObservationsListModel(observationsListModel);
            ModelChecker.getInstance().setObserverModel(observerModel);
            LogWriter.getInstance().printInformationLog("Model checker created");

            //prepare ephemerisHeader
            LogWriter.getInstance().printInformationLog("Prepare Ephemeris Headers...");
            // Ephemeris headers are prepared before the communication manager and main frame are
            // built, so later ephemeris work can use them.
            AstronomicalComputations.prepareEphemerisHeader();
            LogWriter.getInstance().printInformationLog("Ephemeris Headers ready!");

            //Connect both models to CommunicationManager
            LogWriter.getInstance().printInformationLog("Construct CommunicationManager and start CommunicationServer...");
            // The first getInstance() call constructs the manager; the model setters that follow
            // run on that same instance.
            CommunicationManager.getInstance();
            CommunicationManager.getInstance().setObservationsListModel(observationsListModel);
            CommunicationManager.getInstance().setObserverModel(observerModel);
            LogWriter.getInstance().printInformationLog("Communication Manager set and CommunicationServer started");

            LogWriter.getInstance().printInformationLog("Initialize XTCDataModel...");
            //Construct a DataModel for XTC extra targets:
            XTCDataModel xtcDataModel = new XTCDataModel();
            LogWriter.getInstance().printInformationLog("XTCDataModel created!");

            LogWriter.getInstance().printInformationLog("Initialize Main Frame...");
            //Construct main frame controller
            MainFrameController mainFrameController = new MainFrameController(observationsListModel, observerModel, xtcDataModel);
            LogWriter.getInstance().printInformationLog("Main Frame initialized");


            //Set the correct location depending on what is chosen.
            if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPS.getName())) {
                LogWriter.getInstance().printInformationLog("Refresh GUI with correct times and set location to La Silla...");
                observerModel.setLocation(Location.LA_SILLA);
            } else if ((InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPN.getName())) || (InstrumentConfiguration.getInstance().getConfigName()).equals(Instrument.GIANO.getName())) {
                LogWriter.getInstance().printInformationLog("Refresh GUI with correct times and set location to La Palma...");
                observerModel.setLocation(Location.LA_PALMA);
            } else if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.SOPHIE.getName())) {
                LogWriter.getInstance().printInformationLog("Refresh GUI with correct times and set location to OHP...");
                observerModel.setLocation(Location.OHP);
            } else if (InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.ESPRESSO.getName())) {
                LogWriter.getInstance().printInformationLog("Refresh GUI with correct times and set location to Paranal...");
                observerModel.setLocation(Location.PARANAL);
            } else {
                LogWriter.getInstance().printInformationLog("Refresh GUI with correct times and set location to Geneva...");
                observerModel.setLocation(Location.GENEVA);
            }

            // Offline mode has no running timer, so ephemerides are refreshed once by hand after a
            // 500 ms pause; if the sleep is interrupted, that is only logged and the refresh still
            // runs.
            if (PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Offline")) {
                try {
                    Thread.sleep(500);

                } catch (Exception ex) {
                    LogWriter.getInstance().printInformationLog("Interrupted Thread while sleeping before ephemeris refresh");
                }
                observerModel.refreshEphemeris();
            }
            LogWriter.getInstance().printInformationLog("GUI refreshed...");

            //start timer (Online mode only)
            if (PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Online")){
                LogWriter.getInstance().printInformationLog("Start Timer (Online mode)...");
                observerModel.startTimer();
                LogWriter.getInstance().printInformationLog("Timer started");
            }

            if (PreferencesConfiguration.getInstance().getBooleanPreference(Preference.OPEN_LAST_LIST)) {
                // Reopening the last list runs only when the OPEN_LAST_LIST preference is true,
                // and only after all models and the location are ready.
                mainFrameController.openObservationList(true);
            }

        } else if (PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("XTC")) {

            //Construct a DataModel for XTC extra targets:
            XTCDataModel xtcDataModel = new XTCDataModel();

            //Construct the controller for Extra-Targets-Creator mode:
            XTCController xtcController = new XTCController(xtcDataModel);
            // XTC mode builds no observer, no model checker and no communication manager; the
            // input frame is its only entry point.
            xtcController.showXTCInputFrame();

        }

    }

}
