/*
 * Shows the observing place, time zone, current times, nautical-night limits and Moon values for
 * the chosen telescope site. The constructor builds every value label with a placeholder text,
 * preselects a site from the active instrument, then lays the labels out in five MigLayout
 * sub-panels inside a centred FlowLayout. After that, only the listener callbacks change label
 * texts, each from its own event. Picking a site in the combo box is the one user input; it is
 * passed to the controller as a Location. The local-time and date formatters are shared by
 * timeChanged and ephemerisChanged, and each call resets their time zone before formatting.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.EphemeridsPanelController;
import ch.nortetia.obs.nsts.enums.Instrument;
import ch.nortetia.obs.nsts.enums.Location;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.listeners.EphemerisChangedEvent;
import ch.nortetia.obs.nsts.listeners.EphemerisListener;
import ch.nortetia.obs.nsts.listeners.LocationChangedEvent;
import ch.nortetia.obs.nsts.listeners.LocationListener;
import ch.nortetia.obs.nsts.listeners.MoonVelocityListener;
import ch.nortetia.obs.nsts.listeners.TimeChangedEvent;
import ch.nortetia.obs.nsts.listeners.TimeListener;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel containing values regarding ephemerides.
 * 
 * @see Location
 * @see JLabel
 * @see JComboBox
 * @see JPanel
 * @see ActionListener
 *
 */
public class EphemeridsPanel extends JPanel implements TimeListener, LocationListener, EphemerisListener, MoonVelocityListener,
ActionListener {

	/** Controller object */
	private	EphemeridsPanelController	controller;

	/** Choice of telescope/location */
	private JComboBox 			telescopeChoice;

	/** Values (JLabels) to display */
	private JLabel 		        zoneValueLabel;
	private JLabel 		        zoneOffsetValueLabel;	
	private JLabel 				unixTimeValueLabel;
	private JLabel 				julianDayValueLabel;
	private JLabel     			dateValueLabel;
	private JLabel 				universalTimeValueLabel;
	private JLabel 				localTimeValueLabel;
	private JLabel 				sideralTimeValueLabel;
	private JLabel 				nightBeginUniversalTimeValueLabel;
	private JLabel 				nightEndUniversalTimeValueLabel;
	private JLabel 		        nightBeginLocalTimeValueLabel;
	private JLabel 		        nightEndLocalTimeValueLabel;
	private JLabel 				nightBeginSideralTimeValueLabel;
	private JLabel 				nightEndSideralTimeValueLabel;
	private JLabel 				moonAlphaValueLabel;
	private JLabel 				moonDeltaValueLabel;
	private JLabel 				moonVelocityValueLabel;

	/** Fonts to use for displayed values and labels */
	private Font 				valuesFont;
	private Font 				labelsFonts;

	/** Date formatters */
	private SimpleDateFormat 	localTimeFormat;
	/**
	 * Always formats in GMT; the zone is set once in the constructor and never changed.
	 */
	private SimpleDateFormat 	universalTimeFormat;
	private SimpleDateFormat 	localDateFormat;

	/**
	 * EphemeridsPanel constructor. Builds an EphemeridsPanel.
	 */
	public EphemeridsPanel(EphemeridsPanelController ephemeridsPanelController) {
		// Store reference to controller
		this.controller = ephemeridsPanelController;

		// Creates font
		valuesFont = new Font("sansserif", Font.BOLD, 16);
		// Captions use italic 15 pt text and values use bold 16 pt, so the two are easy to tell
		// apart.
		labelsFonts = new Font("sansserif", Font.ITALIC, 15);
		
		// Creates location comboBox
		String[] telescopes = { Location.LA_PALMA.getName(), Location.LA_SILLA.getName(), Location.OHP.getName(), Location.GENEVA.getName(), Location.PARANAL.getName()};
		// The items are Location display names, and actionPerformed turns the selected name back
		// into a Location, so they must match what Location.getLocationByName expects.
		telescopeChoice = new JComboBox(telescopes);

		// Sets correct telescope selected
		if(InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPN.getName()) ||
				InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.GIANO.getName())){
			// HARPN and GIANO both map to La Palma; a configuration matching none of these
			// branches (nothing maps to Geneva) keeps the combo box's default selection, its first
			// item.
			telescopeChoice.setSelectedItem(Location.LA_PALMA.getName());
		} else if(InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.HARPS.getName())){
			telescopeChoice.setSelectedItem(Location.LA_SILLA.getName());
		} else if(InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.SOPHIE.getName())){
			telescopeChoice.setSelectedItem(Location.OHP.getName());
		} else if(InstrumentConfiguration.getInstance().getConfigName().equals(Instrument.ESPRESSO.getName())){
			telescopeChoice.setSelectedItem(Location.PARANAL.getName());
		}

		// The listener is attached only after the preselection above, so setSelectedItem during
		// construction sends no location change to the controller.
		telescopeChoice.addActionListener(this);

		// Creates labels
		zoneValueLabel = new JLabel("Atlantic/Canary");
		// Zone and offset show these defaults until the first locationChanged call replaces them.
		zoneValueLabel.setFont(valuesFont);

		zoneOffsetValueLabel = new JLabel("0");
		zoneOffsetValueLabel.setFont(valuesFont);

		// "Offline" is also what timeChanged writes in offline mode, so the label looks the same
		// before the first event.
		unixTimeValueLabel = new JLabel("Offline");
		unixTimeValueLabel.setFont(valuesFont);

		julianDayValueLabel = new JLabel("Offline");
		julianDayValueLabel.setFont(valuesFont);

		dateValueLabel = new JLabel("Offline");
		dateValueLabel.setFont(valuesFont);

		universalTimeValueLabel = new JLabel("Offline");
		universalTimeValueLabel.setFont(valuesFont);

		localTimeValueLabel = new JLabel("Offline");
		localTimeValueLabel.setFont(valuesFont);

		sideralTimeValueLabel = new JLabel("Offline");
		sideralTimeValueLabel.setFont(valuesFont);
		
		// Night and Moon coordinate labels keep "00:00:00" until the first ephemerisChanged call.
		nightBeginUniversalTimeValueLabel = new JLabel("00:00:00");
		nightBeginUniversalTimeValueLabel.setFont(valuesFont);
		
		nightBeginLocalTimeValueLabel = new JLabel("00:00:00");
		nightBeginLocalTimeValueLabel.setFont(valuesFont);

		nightBeginSideralTimeValueLabel = new JLabel("00:00:00");
		nightBeginSideralTimeValueLabel.setFont(valuesFont);
		
		nightEndUniversalTimeValueLabel = new JLabel("00:00:00");
		nightEndUniversalTimeValueLabel.setFont(valuesFont);
		
		nightEndLocalTimeValueLabel = new JLabel("00:00:00");
		nightEndLocalTimeValueLabel.setFont(valuesFont);

		nightEndSideralTimeValueLabel = new JLabel("00:00:00");
		nightEndSideralTimeValueLabel.setFont(valuesFont);

		moonAlphaValueLabel = new JLabel("00:00:00");
		moonAlphaValueLabel.setFont(valuesFont);
		
		moonDeltaValueLabel = new JLabel("00:00:00");
		moonDeltaValueLabel.setFont(valuesFont);
		
		// Same text moonVelocityChanged shows when it receives Double.MAX_VALUE.
		moonVelocityValueLabel = new JLabel("No Target");
		moonVelocityValueLabel.setFont(valuesFont);

		// Initialisation of date formatters
		localTimeFormat = new SimpleDateFormat("HH:mm:ss");
		universalTimeFormat = new SimpleDateFormat("HH:mm:ss");
		// Local formatters get their zone from each event's calendar instead; only this one is
		// fixed.
		universalTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		localDateFormat = new SimpleDateFormat("yyyy/MM/dd");

		// Place components
		placeComponents();
	}

	/**
	 * Place Components on this panel.
	 */
	protected void placeComponents() {
		// Set layout
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));

		// Create a new zonePanel and fill it
		JPanel zonePanel = new JPanel(new MigLayout());
		
		JLabel placeLabel = new JLabel("Place:  ");
		placeLabel.setFont(labelsFonts);
		zonePanel.add(placeLabel);
		// In MigLayout "wrap" ends the row after this cell, so each sub-panel becomes a
		// caption/value grid.
		zonePanel.add(telescopeChoice, "wrap");

		JLabel zoneLabel = new JLabel("Zone:  ");
		zoneLabel.setFont(labelsFonts);
		zonePanel.add(zoneLabel);
		zonePanel.add(zoneValueLabel, "wrap");

		JLabel zoneOffsetLabel = new JLabel("Offset: ");
		zoneOffsetLabel.setFont(labelsFonts);
		zonePanel.add(zoneOffsetLabel);
		// Last row of the panel, so no "wrap" is needed.
		zonePanel.add(zoneOffsetValueLabel);

		//Add zonePanel to mainPanel.
		this.add(zonePanel);

		// Create a new dateTimePanel and fill it
		JPanel dateTimePanel = new JPanel(new MigLayout());

		JLabel unixTimeLabel = new JLabel("Unix Time:  ");
		unixTimeLabel.setFont(labelsFonts);
		dateTimePanel.add(unixTimeLabel);
		dateTimePanel.add(unixTimeValueLabel, "wrap");

		JLabel julianDayLabel = new JLabel("MJD:  ");
		julianDayLabel.setFont(labelsFonts);
		dateTimePanel.add(julianDayLabel);
		dateTimePanel.add(julianDayValueLabel, "wrap");

		JLabel dateLabel = new JLabel("Date:  ");
		dateLabel.setFont(labelsFonts);
		dateTimePanel.add(dateLabel);
		dateTimePanel.add(dateValueLabel, "wrap");

		//Add dateTimePanel to mainPanel.
		this.add(dateTimePanel);

		// Create a new timesPanel and fill it
		JPanel timesPanel = new JPanel(new MigLayout());

		JLabel universalTimeLabel = new JLabel("UT:  ");
		universalTimeLabel.setFont(labelsFonts);
		timesPanel.add(universalTimeLabel);
		timesPanel.add(universalTimeValueLabel, "wrap");

		JLabel localTimeLabel = new JLabel("LT:  ");
		localTimeLabel.setFont(labelsFonts);
		timesPanel.add(localTimeLabel);
		timesPanel.add(localTimeValueLabel, "wrap");

		JLabel sideralTimeLabel = new JLabel("ST:  ");
		sideralTimeLabel.setFont(labelsFonts);
		timesPanel.add(sideralTimeLabel);

		timesPanel.add(sideralTimeValueLabel, "wrap");

		//Add timesPanel to mainPanel.
		this.add(timesPanel);

		// Create a new nightPanel and fill it
		JPanel nightPanel = new JPanel(new MigLayout());
		// Row layout is heading, UT/LT/ST caption, begin time, 20-pixel spacer, end time; later
		// rows fill the heading column with an empty label so their cells line up.
		JLabel nightLabel = new JLabel("Night (Nautical):  ");
		nightLabel.setFont(labelsFonts);
		nightPanel.add(nightLabel);
		JLabel utcLabel = new JLabel("UT:  ");
		utcLabel.setFont(labelsFonts);
		nightPanel.add(utcLabel);

		nightPanel.add(nightBeginUniversalTimeValueLabel);
		nightPanel.add(Box.createRigidArea(new Dimension(20, 1)));
		nightPanel.add(nightEndUniversalTimeValueLabel, "wrap");
		
		// Empty label takes the heading column so LT lines up under UT.
		nightPanel.add(new JLabel("")); // put empty space
		JLabel localTLabel = new JLabel("LT:  ");
		localTLabel.setFont(labelsFonts);
		nightPanel.add(localTLabel);

		nightPanel.add(nightBeginLocalTimeValueLabel);
		nightPanel.add(Box.createRigidArea(new Dimension(20, 1)));
		nightPanel.add(nightEndLocalTimeValueLabel, "wrap");
		
		nightPanel.add(new JLabel("")); // put empty space
		JLabel sidTimeNLabel = new JLabel("ST:  ");
		sidTimeNLabel.setFont(labelsFonts);
		nightPanel.add(sidTimeNLabel);
		
		nightPanel.add(nightBeginSideralTimeValueLabel);
		nightPanel.add(Box.createRigidArea(new Dimension(20, 1)));
		nightPanel.add(nightEndSideralTimeValueLabel, "wrap");
		
		//Add nightPanel to mainPanel.
		this.add(nightPanel);	
		
		// Create a new moonPanel and fill it
		JPanel moonPanel = new JPanel(new MigLayout());
		// Three columns: heading, Alpha/Delta/Vel caption, value; the rows below start with an
		// empty label for the heading column.
		JLabel moonLabel = new JLabel("Moon:  ");
		moonLabel.setFont(labelsFonts);
		moonPanel.add(moonLabel);
		JLabel moonAlphaLabel = new JLabel("Alpha:  ");
		moonAlphaLabel.setFont(labelsFonts);
		moonPanel.add(moonAlphaLabel);
		
		moonPanel.add(moonAlphaValueLabel,"wrap");
		
		moonPanel.add(new JLabel("")); // put empty space
		JLabel moondeltaLabel = new JLabel("Delta:  ");
		moondeltaLabel.setFont(labelsFonts);
		moonPanel.add(moondeltaLabel);

		moonPanel.add(moonDeltaValueLabel,"wrap");
		
		moonPanel.add(new JLabel("")); // put empty space
		JLabel moonSpeedLabel = new JLabel("Vel:  ");
		moonSpeedLabel.setFont(labelsFonts);
		moonPanel.add(moonSpeedLabel);
		
		moonPanel.add(moonVelocityValueLabel);

		//Add moonPanel to mainPanel.
		this.add(moonPanel);
	}

	/** 
	 * Updates time based labels.
	 * 
	 * @param event Time Changed event.
	 */
	public void timeChanged(TimeChangedEvent event) {

		// In offline mode only the MJD is shown, cast to int, which truncates: 60000.75 is shown
		// as "60000".
		if( PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Offline")) {
			unixTimeValueLabel.setText("Offline");	
			julianDayValueLabel.setText("" + (int) event.getModifiedJulianDay());
			dateValueLabel.setText("Offline");
			localTimeValueLabel.setText("Offline");
			universalTimeValueLabel.setText("Offline");
			sideralTimeValueLabel.setText("Offline");
		} else {
			// Online, the MJD is shown as the full double, without truncation.
			unixTimeValueLabel.setText("" + event.getUnixTime());	
			julianDayValueLabel.setText("" + event.getModifiedJulianDay());
			// The zone must be set before formatting because ephemerisChanged reuses these
			// formatters with the night-begin calendar's zone.
			localDateFormat.setTimeZone(event.getLocalCalendar().getTimeZone());
			dateValueLabel.setText(localDateFormat.format(event.getLocalCalendar().getTime()));
			localTimeFormat.setTimeZone(event.getLocalCalendar().getTimeZone());
			localTimeValueLabel.setText(localTimeFormat.format(event.getLocalCalendar().getTime()));
			// Uses the UT calendar with the GMT formatter, so no zone reset is needed here.
			universalTimeValueLabel.setText(universalTimeFormat.format(event.getUTCalendar().getTime()));
			sideralTimeValueLabel.setText(event.getSideralDateTime().getTimeInHMS());
		}
	}

	/** 
	 * Updates location based labels.
	 * 
	 * @param event Location changed event.
	 */
	public void locationChanged(LocationChangedEvent event) {
		
		zoneValueLabel.setText(event.getLocationZone());
		// The offset value is followed by four spaces in the label text.
		zoneOffsetValueLabel.setText(""+event.getLocationZoneOffest()+"    ");
		
	}

	/** 
	 * Updates ephemeris based values (labels).
	 * 
	 * @param event Ephemeris Changed event.
	 */
	public void ephemerisChanged(EphemerisChangedEvent event) {
		
		// Local, universal and sideral times of night begin and end
		localTimeFormat.setTimeZone(event.getNightBeginLocalCalendar().getTimeZone());
		// The zone set on the line above comes from the night-begin calendar and is reused at the
		// night-end line, so both times are formatted in that zone.
		nightBeginLocalTimeValueLabel.setText(localTimeFormat.format(event.getNightBeginLocalCalendar().getTime()));
		nightBeginUniversalTimeValueLabel.setText(universalTimeFormat.format(event.getNightBeginUTCalendar().getTime()));
		nightBeginSideralTimeValueLabel.setText(event.getNightBeginSideralTime().getTimeInHMS());
		
		nightEndLocalTimeValueLabel.setText(localTimeFormat.format(event.getNightEndLocalCalendar().getTime()));
		nightEndUniversalTimeValueLabel.setText(universalTimeFormat.format(event.getNightEndUTCalendar().getTime()));
		nightEndSideralTimeValueLabel.setText(event.getNightEndSideralTime().getTimeInHMS());
		// dateValueLabel is also written by timeChanged; whichever event came last decides the
		// shown date. Here it is the local date of night begin, even in offline mode where
		// timeChanged writes "Offline".
		localDateFormat.setTimeZone(event.getNightBeginLocalCalendar().getTimeZone());
		dateValueLabel.setText(localDateFormat.format(event.getNightBeginLocalCalendar().getTime()));
		
		// Moon alpha and delta
		moonAlphaValueLabel.setText(event.getMoonAlphaCoordinate().getDisplayedCoordinateInHM());
		// Alpha is shown in hours/minutes and delta in degrees/minutes, through the coordinate
		// objects' own display methods.
		moonDeltaValueLabel.setText(event.getMoonDeltaCoordinate().getDisplayedCoordinateInDM());
	}

	/** 
	 * Updates moon velocity based value (updates label).
	 * 
	 * @param newMoonVelocity New moon velocity.
	 */
	public void moonVelocityChanged(double newMoonVelocity) {

		// Double.MAX_VALUE is the "no target" marker; any other value is printed as is, e.g. 0.5
		// becomes "0.5km/s", with no rounding.
		if(newMoonVelocity == Double.MAX_VALUE)
			moonVelocityValueLabel.setText("No Target");
		else
			moonVelocityValueLabel.setText(""+newMoonVelocity+"km/s");
	}

	/** 
	 * Sets the new location when the telescope choice changes.
	 * 
	 * @param event Action event object.
	 */
	public void actionPerformed(ActionEvent event) {
		// Only combo box events are handled; the selected name is mapped back to its Location and
		// passed to the controller.
		if(event.getSource() == telescopeChoice)
			controller.setNewLocation(Location.getLocationByName((String) telescopeChoice.getSelectedItem()));
	}
}
