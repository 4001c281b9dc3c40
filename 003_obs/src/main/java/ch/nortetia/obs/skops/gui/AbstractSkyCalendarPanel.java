/*
 * Shows, for one date, the night's twilight times in UTC, local civil time and local sidereal
 * time, with the Moon's position, its illuminated percentage and its angular separation from a
 * target that a subclass supplies. The constructor stacks a Nights panel and a Moon panel
 * vertically, then calls update once to fill them. update stores the date and fills the Moon
 * widgets from the static getters of Moon and AstronomicalData. It then calls updateTwilights,
 * which the twilight combo box also calls on each new selection. update passes the date to neither
 * class, so the figures shown are whatever those classes hold at that moment; this panel only
 * formats and displays them.
 */
package ch.nortetia.obs.skops.gui;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Moon;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Subclasses supply the target's right ascension and declination in degrees; the layout and the
 * refresh logic both live here.
 */
public abstract class AbstractSkyCalendarPanel extends JPanel {

	/**
	 * Fixed serialization ID, since JPanel is Serializable.
	 */
	private static final long serialVersionUID = -7870709136588070119L;
	// General usage
	private Font boldFont = new Font("TimesRoman", Font.BOLD, 16);
	/**
	 * Shared white background given to every sub-panel, label and field, so the whole panel
	 * appears uniformly white.
	 */
	private Color bgPanelColor = Color.white;
	/**
	 * Holds the four night definitions; the selected text decides which family of AstronomicalData
	 * getters updateTwilights reads.
	 */
	private JComboBox twilightsComboBox;
	// Nights data
	private JFormattedTextField utcDate_ftf;
	/**
	 * Column headers of the night grid for the beginning, midnight and end columns; nothing in
	 * this class changes their text after creation.
	 */
	private JLabel begNight_label;
	private JLabel midNight_label;
	private JLabel endNight_label;
	/**
	 * Nine read-only fields form a 3x3 grid, with rows UTC, LCT and LST and columns beginning,
	 * midnight and end; each shows text formatted from a value in seconds.
	 */
	private JFormattedTextField utcBegNight_ftf;
	private JFormattedTextField utcMidnight_ftf;
	private JFormattedTextField utcEndNight_ftf;
	private JFormattedTextField lctBegNight_ftf;
	private JFormattedTextField lctMidnight_ftf;
	private JFormattedTextField lctEndNight_ftf;
	private JFormattedTextField lstBegNight_ftf;
	private JFormattedTextField lstMidnight_ftf;
	private JFormattedTextField lstEndNight_ftf;
	/**
	 * Shows the end of the selected night minus its beginning, both taken from the UTC getters.
	 */
	private JFormattedTextField nightDuration_ftf;
	// Moon data
	private JProgressBar sepAng_progressBar;
	/**
	 * Range 0 to 100, fed directly with the Moon's illuminated percentage.
	 */
	private JProgressBar illumination_progressBar;
	/**
	 * The Moon's right ascension, shown as hours and minutes, and its declination, shown in degree
	 * format; only update refreshes them, never the combo box.
	 */
	private JFormattedTextField alphaMoon_ftf;
	private JFormattedTextField deltaMoon_ftf;
	// Data
	private int day;
	/**
	 * Date last passed to update; updateTwilights reads it to rebuild the date line, so changing
	 * the combo choice keeps showing the same date.
	 */
	private int month;
	private int year;

	/*
	 * =================== Abstract methods ===================
	 */
	public abstract double getAlphaTarget_deg();

	/**
	 * Like getAlphaTarget_deg, this is first called from this superclass constructor through
	 * update, before the subclass constructor body has run, so implementations see only state
	 * available at that point.
	 */
	public abstract double getDeltaTarget_deg();

	/*
	 * ================= Constructor ===========================//
	 */

	public AbstractSkyCalendarPanel(int day, int month, int year) {

		// Layout
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Build the Panel
		JPanel nightPane = this.createNightDataPanel();
		// Both builders assign the widget fields that update later writes, so they must run before
		// the update call at the end of the constructor; calling update earlier would throw
		// NullPointerException on the still-null fields.
		JPanel moonPane = this.createComponentsMoonData();
		JPanel conventionPane = new JPanel();
		conventionPane.setBackground(this.bgPanelColor);
		conventionPane.setLayout(new BorderLayout());
		conventionPane.setBorder(BorderFactory.createTitledBorder("Conventions"));
		JLabel label = new JLabel("AZIMUT:     South=0 +East");
		label.setFont(this.boldFont);
		// Only the nights and moon panels are added, top to bottom under the vertical BoxLayout.
		this.add(nightPane);
		this.add(moonPane);
		// Initialisation
		this.update(day, month, year);
	}

	/*
	 * ======================= Sub-classes ======================//
	 */

	private JPanel createNightDataPanel() {

		// Local variables
		Font boldFont = new Font("TimesRoman", Font.BOLD, 16);
		// updateTwilights matches these entries by prefix (Astronomical, Nautical, Civilian,
		// Sunset). Renaming one without changing that method sends it into the branch that fills
		// every field with "Bug".
		String[] ditChoice = new String[4];
		ditChoice[0] = "Astronomical Night";
		ditChoice[1] = "Nautical Night";
		ditChoice[2] = "Civilian Night";
		ditChoice[3] = "Sunset/SunRise";
		// -------------------------------------------------------------- Panel
		JPanel pane = new JPanel();
		// Builds a vertical stack of the date line, then the combo and duration line, then the 4x4
		// time grid, separated by 10-pixel struts and framed by the "Nights" title.
		pane.setBackground(this.bgPanelColor);
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		// ---------------------------------------------------- UTC Date, FROM-TO
		JPanel linePane = new JPanel();
		linePane.setLayout(new BoxLayout(linePane, BoxLayout.X_AXIS));
		linePane.setBackground(this.bgPanelColor);
		JLabel label = new JLabel("    UTC Date:  ");
		label.setFont(boldFont);
		linePane.add(label);
		this.utcDate_ftf = this.setStringField();
		this.utcDate_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		linePane.add(this.utcDate_ftf);

		// adding on pane
		pane.add(Box.createVerticalStrut(10));
		pane.add(linePane);
		pane.add(Box.createVerticalStrut(10));
		// ------------------------------------------------ DIT UTC Time, LCT
		linePane = new JPanel();
		linePane.setLayout(new BoxLayout(linePane, BoxLayout.X_AXIS));
		linePane.setBackground(this.bgPanelColor);
		this.twilightsComboBox = new JComboBox(ditChoice);
		// Index 1 selects "Nautical Night" as the starting choice. Because this runs before the
		// listener is added, it fires no event, and the first fill comes from the constructor's
		// update call.
		this.twilightsComboBox.setSelectedIndex(1);
		// Each change of choice refreshes only the night fields; the Moon widgets do not depend on
		// the twilight type and are left as they are.
		this.twilightsComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateTwilights();
			}
		});
		linePane.add(this.twilightsComboBox);
		label = new JLabel("       Duration:  ");
		label.setFont(boldFont);
		linePane.add(label);
		this.nightDuration_ftf = this.setStringField();
		this.nightDuration_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		linePane.add(this.nightDuration_ftf);

		// adding on pane
		pane.add(linePane);
		pane.add(Box.createVerticalStrut(10));
		// --------------------------------------------------
		/*
		 * Twilight_Date UTC | begining - midnight - end LCT | begining -
		 * midnight - end LST | begining - midnight - end
		 */

		// ---- Create a sub-panel of 4 lines and 4 columns
		JPanel labelPane = new JPanel(new GridLayout(0, 1));
		labelPane.setBackground(this.bgPanelColor);
		label = new JLabel("  "); // empty line
		label.setFont(boldFont);
		labelPane.add(label);
		label = new JLabel("    UTC: ");
		label.setFont(boldFont);
		labelPane.add(label);
		label = new JLabel("    LCT: ");
		label.setFont(boldFont);
		labelPane.add(label);
		label = new JLabel("    LST: ");
		label.setFont(boldFont);
		labelPane.add(label);
		// ------------------------------------------------------ Field
		// Begining
		JPanel fieldBegPane = new JPanel(new GridLayout(0, 1));
		// Each field column adds its header, then UTC, LCT and LST in that order, matching the row
		// titles in labelPane.
		fieldBegPane.setBackground(this.bgPanelColor);
		this.begNight_label = this.setLabel("Beginning");
		fieldBegPane.add(this.begNight_label);
		this.utcBegNight_ftf = this.setStringField();
		fieldBegPane.add(this.utcBegNight_ftf);
		this.lctBegNight_ftf = this.setStringField();
		fieldBegPane.add(this.lctBegNight_ftf);
		this.lstBegNight_ftf = this.setStringField();
		fieldBegPane.add(this.lstBegNight_ftf);
		// ---------------------------------------------------------- Field
		// Midnight
		JPanel fieldMidPane = new JPanel(new GridLayout(0, 1));
		fieldMidPane.setBackground(this.bgPanelColor);
		this.midNight_label = this.setLabel("Midnight");
		fieldMidPane.add(this.midNight_label);
		this.utcMidnight_ftf = this.setStringField();
		fieldMidPane.add(this.utcMidnight_ftf);
		this.lctMidnight_ftf = this.setStringField();
		fieldMidPane.add(this.lctMidnight_ftf);
		this.lstMidnight_ftf = this.setStringField();
		fieldMidPane.add(this.lstMidnight_ftf);
		// ---------------------------------------------------------- Field
		// Ending
		JPanel fieldEndPane = new JPanel(new GridLayout(0, 1));
		fieldEndPane.setBackground(this.bgPanelColor);
		this.endNight_label = this.setLabel("End");
		fieldEndPane.add(this.endNight_label);
		this.utcEndNight_ftf = this.setStringField();
		fieldEndPane.add(this.utcEndNight_ftf);
		this.lctEndNight_ftf = this.setStringField();
		fieldEndPane.add(this.lctEndNight_ftf);
		this.lstEndNight_ftf = this.setStringField();
		fieldEndPane.add(this.lstEndNight_ftf);
		// ------------------------------------------------------------ AddTo
		// panel
		JPanel sunRisetPane = new JPanel(new GridLayout(0, 4));
		// Four equal-width columns: row titles, beginning, midnight and end.
		sunRisetPane.setBackground(this.bgPanelColor);
		sunRisetPane.add(labelPane);
		sunRisetPane.add(fieldBegPane);
		sunRisetPane.add(fieldMidPane);
		sunRisetPane.add(fieldEndPane);
		// ---- global addTo pane
		pane.add(sunRisetPane);
		pane.add(Box.createVerticalStrut(10));

		// ------------------------------------------ Borders
		pane.setBorder(BorderFactory.createTitledBorder("Nights"));

		return pane;
	}

	/**
	 * Builds the "Moon @ midnight" panel: an RA/DEC line padded on the right by a 140-pixel strut,
	 * placed above the separation and illumination bars.
	 */
	private JPanel createComponentsMoonData() {
		//
		JPanel coordPane = new JPanel();
		coordPane.setBackground(this.bgPanelColor);
		coordPane.setLayout(new BoxLayout(coordPane, BoxLayout.X_AXIS));
		// Alpha
		JLabel label = new JLabel("    RA: ");
		label.setFont(this.boldFont);
		this.alphaMoon_ftf = this.setStringField();
		this.alphaMoon_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		coordPane.add(label);
		coordPane.add(this.alphaMoon_ftf);
		// Delta
		label = new JLabel("DEC: ");
		label.setFont(this.boldFont);
		coordPane.add(label);
		this.deltaMoon_ftf = this.setStringField();
		this.deltaMoon_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		coordPane.add(this.deltaMoon_ftf);
		coordPane.add(Box.createHorizontalStrut(140));

		// ---------------------------------------------------------------Progress bar
		JPanel progressBarPane = new JPanel();
		progressBarPane.setBackground(this.bgPanelColor);
		// Range 0 to 180 degrees, the span an angular separation can take. update clamps the bar
		// value into this range, while the painted string keeps the computed figure.
		this.sepAng_progressBar = new JProgressBar(0, 180);
		this.sepAng_progressBar.setValue(0);
		this.sepAng_progressBar.setStringPainted(true);
		this.sepAng_progressBar.setBorder(BorderFactory.createTitledBorder("Separation Angle"));
		this.illumination_progressBar = new JProgressBar(0, 100);
		this.illumination_progressBar.setValue(0);
		this.illumination_progressBar.setStringPainted(true);
		this.illumination_progressBar.setBorder(BorderFactory.createTitledBorder("Illumination"));
		progressBarPane.setLayout(new BoxLayout(progressBarPane, BoxLayout.Y_AXIS));
		progressBarPane.add(this.sepAng_progressBar);
		progressBarPane.add(Box.createVerticalStrut(10));
		progressBarPane.add(this.illumination_progressBar);
		progressBarPane.add(Box.createVerticalStrut(10));

		// --------------------------------------------------------------------
		JPanel pane = new JPanel();
		pane.setBackground(this.bgPanelColor);
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		pane.add(Box.createVerticalStrut(10));
		pane.add(coordPane);
		pane.add(Box.createVerticalStrut(10));
		pane.add(progressBarPane);
		pane.setBorder(BorderFactory.createTitledBorder("Moon @ midnight"));

		return pane;
	}

	/** utility: string field factory */
	private JFormattedTextField setStringField() {
		// Every display field is built the same way: read-only, borderless, eight columns wide,
		// bold, with dark blue text on the shared background. Text is centred unless the caller
		// resets it to LEFT, as several callers do.
		Color textColor = new Color(1, 1, 112);
		JFormattedTextField field = new JFormattedTextField();
		field.setColumns(8);
		field.setFont(this.boldFont);
		field.setHorizontalAlignment(SwingConstants.CENTER);
		field.setForeground(textColor);
		field.setBackground(this.bgPanelColor);
		field.setEditable(false);
		field.setBorder(BorderFactory.createEmptyBorder());
		return field;
	}

	/** utility: return a Label with default feature: set label and default settings */
	private JLabel setLabel(String text) {
		// Header labels share the bold font and are centred inside their grid cell.
		JLabel label = new JLabel(text);
		label.setFont(this.boldFont);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.black);
		label.setBackground(this.bgPanelColor);
		return label;
	}

	/** update method */
	public void update(int day, int month, int year) {
		// The date is stored before updateTwilights runs, because that method reads these fields
		// to format the date line.
		this.day = day;
		this.month = month;
		this.year = year;

		// Update moon parameters
		double separationAngle = AstronomicalData.getSeparationAngle(this.getAlphaTarget_deg(), this.getDeltaTarget_deg(), Moon.getAlphaDegre(), Moon.getDeltaDegre());
		// The separation is computed from the subclass target and the Moon's current RA/DEC, all
		// in degrees. The string uses the unclamped value truncated to int, so 37.9 shows as
		// "37[deg]".
		this.sepAng_progressBar.setString((int) separationAngle + "[deg]");
		// Clamps the value to the bar maximum of 180 so setValue stays in range; a computed 181.2
		// would show "181[deg]" with a full bar.
		separationAngle = Math.min(separationAngle, this.sepAng_progressBar.getMaximum());
		this.sepAng_progressBar.setValue((int) separationAngle);
		// Converts degrees to seconds of time by dividing by 15 for hours, then multiplying by
		// 3600; for example, 90 degrees gives 6 h, which is 21600 s.
		this.alphaMoon_ftf.setText(TimeConversion.convertSecToFormattedHM(Moon.getAlphaDegre() / 15.0 * 3600.0));
		// Converts degrees to arcseconds before formatting; for example, -12.5 degrees gives
		// -45000.
		this.deltaMoon_ftf.setText(TimeConversion.convertSecToFormattedDegre(Moon.getDeltaDegre() * 3600.0));
		// The same percentage serves as both the bar text and the bar value, so it is expected
		// within the bar's 0 to 100 range.
		this.illumination_progressBar.setString(Moon.getIlluminatedPercentage() + "%");
		this.illumination_progressBar.setValue(Moon.getIlluminatedPercentage());
		// Update Nights pane
		this.updateTwilights();
	}

	/**
	 * update the panel following twilight IDS parameter
	 */
	private void updateTwilights() {
		// Reads the combo text on every call, so the displayed set always follows the current
		// selection, including when update is the caller.
		String choice = (String) this.twilightsComboBox.getSelectedItem();
		this.utcDate_ftf.setText(TimeConversion.convertDayMonthYearToFormattedYear(this.day, this.month, this.year));
		// Each branch fills the same ten fields from its own family of getters: beginning,
		// midpoint and end of the night in UTC, LCT and LST, plus the duration.
		if (choice.startsWith("Astronomical")) {
			this.utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegAstroNight_sec()));
			this.utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidAstroNight_sec()));
			this.utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndAstroNight_sec()));
			this.lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctBegAstroNight_sec()));
			this.lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidAstroNight_sec()));
			this.lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctEndAstroNight_sec()));
			this.lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstBegAstroNight_sec()));
			this.lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidAstroNight_sec()));
			this.lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstEndAstroNight_sec()));
			// Duration is UTC end minus UTC beginning, in seconds; for example, a beginning of
			// 3600 and an end of 32400 give 28800, formatted as 8 hours.
			this.nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndAstroNight_sec() - AstronomicalData.getUtcBegAstroNight_sec()));
		} else if (choice.startsWith("Nautical")) {
			this.utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegNauticNight_sec()));
			this.utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidNauticNight_sec()));
			this.utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndNauticNight_sec()));
			this.lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctBegNauticNight_sec()));
			this.lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidNauticNight_sec()));
			this.lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctEndNauticNight_sec()));
			this.lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstBegNauticNight_sec()));
			this.lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidNauticNight_sec()));
			this.lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstEndNauticNight_sec()));
			this.nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndNauticNight_sec() - AstronomicalData.getUtcBegNauticNight_sec()));
		} else if (choice.startsWith("Civilian")) {
			this.utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegCivilNight_sec()));
			this.utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidCivilNight_sec()));
			this.utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndCivilNight_sec()));
			this.lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctBegCivilNight_sec()));
			this.lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidCivilNight_sec()));
			this.lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctEndCivilNight_sec()));
			this.lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstBegCivilNight_sec()));
			this.lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidCivilNight_sec()));
			this.lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstEndCivilNight_sec()));
			this.nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndCivilNight_sec() - AstronomicalData.getUtcBegCivilNight_sec()));
		} else if (choice.startsWith("Sunset")) {
			// For the sunset/sunrise choice, sunset fills the beginning column, the plain midnight
			// getters fill the middle column and sunrise fills the end column.
			this.utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunset_sec()));
			this.utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidNight_sec()));
			this.utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunrise_sec()));
			this.lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctSunset_sec()));
			this.lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidNight_sec()));
			this.lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctSunrise_sec()));
			this.lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstSunset_sec()));
			this.lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidNight_sec()));
			this.lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstSunrise_sec()));
			this.nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunrise_sec() - AstronomicalData.getUtcSunset_sec()));
		} else {
			// Reached only when the selected text matches none of the four prefixes. Every time
			// and duration field then shows "Bug", while the date line set above stays as it is.
			this.utcBegNight_ftf.setText("Bug");
			this.lctBegNight_ftf.setText("Bug");
			this.utcMidnight_ftf.setText("Bug");
			this.utcEndNight_ftf.setText("Bug");
			this.lctMidnight_ftf.setText("Bug");
			this.lctEndNight_ftf.setText("Bug");
			this.lstBegNight_ftf.setText("Bug");
			this.lstMidnight_ftf.setText("Bug");
			this.lstEndNight_ftf.setText("Bug");
			this.nightDuration_ftf.setText("Bug");
		}

	}

}
