/*
 * Builds the preferences, time-setter and calendar-setter frames and receives their confirmed
 * input, storing it in the shared PreferencesConfiguration singleton and saving it through
 * PreferencesReadWrite. Time input picks a start-time mode and, for a custom start, a minute shift
 * on the observer model. Calendar input sets the observing day on the observer model and refreshes
 * its ephemeris. In the general preferences, each text field is parsed first; a value that fails
 * is logged as a warning and keeps its old setting, while the other fields are still saved. After
 * saving, the list columns are rebuilt, and the communication server is restarted only when a port
 * changed and the scheduler mode is "Online".
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.gui.CalendarSetterFrame;
import ch.nortetia.obs.nsts.gui.PreferencesFrame;
import ch.nortetia.obs.nsts.gui.TimeSetterFrame;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.io.PreferencesReadWrite;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.ObserverModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

/**
 * Controller of the PreferencesFrame.
 */
public class PreferencesController {
	
	private PreferencesFrame preferencesFrame;
	private TimeSetterFrame timeSetterFrame;
	private CalendarSetterFrame calendarSetterFrame;
	private ObservationsListModel observationListModel;
	private ObserverModel observerModel;
	private MainFrameController mainFrameController;
	
	
	public PreferencesController(MainFrameController mainFrameController, 
			ObservationsListModel observationListModel, ObserverModel observerModel) {
		
		this.mainFrameController = mainFrameController;
		
		this.observationListModel = observationListModel;
		this.observerModel = observerModel;
		
		// The frames get this controller so their confirm actions call back into the valid*
		// methods; they stay hidden until a show* method makes them visible.
		preferencesFrame = new PreferencesFrame(this);
		timeSetterFrame = new TimeSetterFrame(this);
		calendarSetterFrame = new CalendarSetterFrame(this);
		
		// The list model's columns are rebuilt from the current configuration, the same call
		// validPreferences makes after column choices are stored.
		this.observationListModel.refreshColumnsStructure();
		
	}
	
	public void showPreferencesFrame() {
		preferencesFrame.setVisible(true);
	}
	
	public void showTimeSetterFrame() {
		timeSetterFrame.setVisible(true);
	}
	
	public void showCalendarSetterFrame() {
		calendarSetterFrame.setVisible(true);
	}
	
	/**
	 * Save the new time preferences
	 * */
	public void validTimePreferences(int beginTimeType, int numberOfMinutes) {
		
		// Any unknown beginTimeType falls back to "NIGHTBEGIN", the same as BEGIN_NIGHT;
		// numberOfMinutes is used only for BEGIN_CUSTOM, so other modes leave the stored shift
		// unchanged.
		switch (beginTimeType) {
			case TimeSetterFrame.BEGIN_NIGHT:
			PreferencesConfiguration.getInstance().setPreference(Preference.START_TIME, "NIGHTBEGIN" );
				break;
			case TimeSetterFrame.BEGIN_NOW:
				PreferencesConfiguration.getInstance().setPreference(Preference.START_TIME, "NOW");
				break;
			case TimeSetterFrame.BEGIN_CUSTOM:
				PreferencesConfiguration.getInstance().setPreference(Preference.START_TIME, "CUSTOM");
				observerModel.setCustomStartScheduleShiftMinutes(numberOfMinutes);
				break;
			default:
				PreferencesConfiguration.getInstance().setPreference(Preference.START_TIME, "NIGHTBEGIN");
		}
		
		// The start mode is saved first, then the setter is hidden and the main frame is asked to
		// check and refresh.
		PreferencesReadWrite.getInstance().writePreferences();
		timeSetterFrame.setVisible(false);
		mainFrameController.checkAndRefresh();
		
	}
	
	/**
	 * Validate the modifications in the preferences frame
	 * */
	public void validPreferences(String harpnPortNumber, String gianoPortNumber, 
			String maxTexp, boolean authorizeWrongOb, boolean openListAtStart, 
			boolean computeTexpFixedAirmass, String averageAirmass, String averageSeeing, 
			String texpMultFactor, String catalogsPath, String listsPath, 
			HashMap<Preference,Boolean> columns, boolean obLargeFont) {
		
		int newPort = 0;
		
		PreferencesConfiguration preferencesConfiguration = PreferencesConfiguration.getInstance();
		
		preferencesConfiguration.setPreference(Preference.AUTHORIZE_WRONG_OB, ""+authorizeWrongOb); 
		preferencesConfiguration.setPreference(Preference.OPEN_LAST_LIST, ""+openListAtStart);
		// Each entry is stored under its own Preference key as "true" or "false"; keys absent from
		// the map keep their earlier values.
		Set<Preference> columnsPrefs = columns.keySet();
		for (Preference preferenceEnum : columnsPrefs) {
			preferencesConfiguration.setPreference(preferenceEnum, ""+columns.get(preferenceEnum));
		}
		preferencesConfiguration.setPreference(Preference.LARGE_FONT, ""+obLargeFont);
				
		// This is set only when a valid port differs from the stored one, so confirming unchanged
		// ports never restarts the server.
		boolean restartServer = false;
		
		// checks the harpn port number
		try {
			newPort = Integer.parseInt(harpnPortNumber);
			// For example, "1024" is rejected with a warning and the old port is kept, "1025" is
			// accepted, and "abc" is caught as a NumberFormatException.
			if(newPort <= 1024) {
				LogWriter.getInstance().printWarningLog("Listening port must be greater than 1024 !");
			} else {
				if(preferencesConfiguration.getIntegerPreference(Preference.HARPN_LISTENING_PORT) != newPort)
					restartServer = true;
				preferencesConfiguration.setPreference(Preference.HARPN_LISTENING_PORT, harpnPortNumber);
			}
		} catch (NumberFormatException e) {
			LogWriter.getInstance().printWarningLog("Listening port must be an Integer greater than 1024 !");
		}
		
		// checks the giano port number
		try {
			newPort = Integer.parseInt(gianoPortNumber);
			if(newPort <= 1024) {
				LogWriter.getInstance().printWarningLog("Listening port must be greater than 1024 !");
			} else {
				if(preferencesConfiguration.getIntegerPreference(Preference.GIANO_LISTENING_PORT) != newPort)
					restartServer = true;
				preferencesConfiguration.setPreference(Preference.GIANO_LISTENING_PORT, gianoPortNumber);
			}
		} catch (NumberFormatException e) {
			LogWriter.getInstance().printWarningLog("Listening port must be an Integer greater than 1024 !");
		}
		
		
		// checks if it is a valid Double
		try {
			// The text is parsed only to validate it; the string exactly as typed is stored, not
			// the parsed double.
			Double.parseDouble(maxTexp);
			preferencesConfiguration.setPreference(Preference.MAX_TEXP, maxTexp);
		} catch (NumberFormatException e) {
			LogWriter.getInstance().printWarningLog("Wrong format of Max Texp");
		}
		
		// checks if it is a valid Double
		try {
			Double.parseDouble(averageAirmass);
			preferencesConfiguration.setPreference(Preference.AVERAGE_AIRMASS, averageAirmass);
		} catch (NumberFormatException e) {
			LogWriter.getInstance().printWarningLog("Wrong format of fixed airmass");
		}
		
		preferencesConfiguration.setPreference(Preference.COMPUTE_TEXP_FIXED_AIRMASS, ""+computeTexpFixedAirmass);
		
		// checks if it is a valid Double
		try {
			Double.parseDouble(averageSeeing);
			preferencesConfiguration.setPreference(Preference.AVERAGE_SEEING, averageSeeing);
		} catch (NumberFormatException e) {
			LogWriter.getInstance().printWarningLog("Wrong format of average seeing");
		}
		
		// checks if it is a valid Double
		try {
			Double.parseDouble(texpMultFactor);
			preferencesConfiguration.setPreference(Preference.TEXP_MULTIPLICATION_FACTOR, texpMultFactor);
		} catch (NumberFormatException e) {
			LogWriter.getInstance().printWarningLog("Wrong format for Texp mult. factor");
		}
		
		// Folder paths are stored as given, with no check.
		preferencesConfiguration.setPreference(Preference.CATALOG_FOLDER, catalogsPath);
		preferencesConfiguration.setPreference(Preference.LIST_FOLDER, listsPath);
		
		// Preferences are written once, after every field is handled; a rejected field was never
		// set, so its previous value is what gets saved.
		PreferencesReadWrite.getInstance().writePreferences();
		
		this.observationListModel.refreshColumnsStructure();
		
		// A restart needs both a changed port and "Online" mode; in any other mode the new port is
		// only saved.
		if(restartServer && PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Online"))
			CommunicationManager.getInstance().restartServer();
	}
	
	public void validCalendar(Calendar newCalendar) {
		// The caller's Calendar is changed in place to 14:00:00 on the chosen date, so a pick at
		// 09:37:12 becomes 14:00:00 on that day; milliseconds are not reset.
		newCalendar.set(Calendar.HOUR_OF_DAY, 14);
		newCalendar.set(Calendar.MINUTE, 00);
		newCalendar.set(Calendar.SECOND, 00);
		
		observerModel.setLocalCalendar(newCalendar);
		// The ephemeris is refreshed after the new calendar is set and before the main view's
		// check-and-refresh, so it is based on the new day.
		observerModel.refreshEphemeris();
		mainFrameController.checkAndRefresh();
	}
	
}
