/*
 * Builds a white, read-only Swing panel that shows the observation night and the Moon for a target
 * whose coordinates a subclass supplies through getAlphaTarget_deg and getDeltaTarget_deg. The
 * constructor lays out a Nights box and a Moon box, registers the panel with the
 * ModelObservationDate and ModelObservatoryPosition singletons, then calls update() once to fill
 * every field. update() recomputes the Moon's position, its separation from the target and its
 * illumination. It then delegates to updateTwilights(), which reads the model date and the static
 * AstronomicalData getters for the twilight chosen in the combo box, and to printTimeZoneLabel().
 * Every shown value is pulled from those static sources at call time; the panel's fields hold only
 * widgets and styling.
 */
package ch.nortetia.obs.skops.gui;

import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Moon;
import ch.nortetia.obs.skops.models.ModelObservationDate;
import ch.nortetia.obs.skops.models.ModelObservatoryPosition;
import ch.nortetia.obs.skops.mvc.InterfaceMvcListener;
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
 * Concrete subclasses must supply the target coordinates in degrees and the valueChanged callback
 * of InterfaceMvcListener, which this abstract class does not implement.
 */
public abstract class AbstractSkyCalendarPanel extends JPanel implements InterfaceMvcListener 
{

	private static final long serialVersionUID = -7870709136588070119L;
	/**
	 * Shared by the labels and fields built through setLabel and setStringField and by the
	 * constructor's labels, so changing it restyles most of the panel.
	 */
	private Font boldFont = new Font("TimesRoman", Font.BOLD, 16);
	/**
	 * Background of every sub-panel and of the read-only fields, so the fields look like plain
	 * text on the panel.
	 */
	private Color bgPanelColor = Color.white;
	/**
	 * Selects which twilight definition fills the night fields; updateTwilights matches on the
	 * leading word of the selected item.
	 */
	private JComboBox twilightsComboBox;
	/**
	 * One field per time scale (UTC, LCT, LST) and per instant (beginning, midnight, end), plus
	 * the date and the night duration; all of them are written only by updateTwilights.
	 */
	private JFormattedTextField utcDate_ftf, utcBegNight_ftf, utcMidnight_ftf, utcEndNight_ftf, lctBegNight_ftf,
	 lctMidnight_ftf, lctEndNight_ftf, lstBegNight_ftf, lstMidnight_ftf, lstEndNight_ftf, nightDuration_ftf;
	private JLabel begNight_label, midNight_label, endNight_label;
	/**
	 * The separation bar spans 0 to 180 and the illumination bar 0 to 100; update() sets both the
	 * value and the painted text of each.
	 */
	private JProgressBar sepAng_progressBar, illumination_progressBar;
	private JFormattedTextField alphaMoon_ftf, deltaMoon_ftf;
	private JLabel timeZone_label, sumerTime_label;
	
	/**
	 * Target right ascension and declination in degrees, read on every update(); they are also
	 * called from this class's constructor, before any subclass constructor body runs, so they
	 * must not rely on subclass fields set there.
	 */
	public abstract double getAlphaTarget_deg();
	public abstract double getDeltaTarget_deg();

	
	/**
	 * The layout is vertical, and update() runs only after both models are wired, so the first
	 * display reflects their current state.
	 */
	public AbstractSkyCalendarPanel() 
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		JPanel nightPane = createNightDataPanel();

		JPanel timeZonePane = new JPanel();
		timeZonePane.setBackground(bgPanelColor);
		timeZonePane.setLayout(new BorderLayout());
		timeZone_label = new JLabel("timeZone");
		timeZone_label.setFont(boldFont);
		sumerTime_label = new JLabel("sumerTime");
		sumerTime_label.setFont(boldFont);

		
		JPanel moonPane = createComponentsMoonData();

		JPanel conventionPane = new JPanel();
		conventionPane.setBackground(bgPanelColor);
		conventionPane.setLayout(new BorderLayout());
		conventionPane.setBorder(BorderFactory.createTitledBorder("Conventions"));
		JLabel label = new JLabel("AZIMUT:     South=0 +East");
		label.setFont(boldFont);

		add(nightPane);
		add(moonPane);
		
		// Registers with both model singletons; the notification callback is valueChanged, which
		// is left to subclasses.
		ModelObservationDate.getInstance().addValueListener(this);
		ModelObservatoryPosition.getInstance().addValueListener(this);

		// Fills every field once so the panel is not blank before the first model change.
		update();
	}

	/**
	 * Builds the Nights box: the UTC date line, the twilight selector with the duration, then a
	 * four-column grid holding the row labels and the beginning, midnight and end columns.
	 */
	private JPanel createNightDataPanel() 
	{
		JPanel linePane, labelPane;
		// Local font with the same face, style and size as the boldFont field, used for this box's
		// labels.
		Font boldFont = new Font("TimesRoman", Font.BOLD, 16);
		String[] ditChoice = {"Astronomical Night", "Nautical Night", "Civilian Night", "Sunset/SunRise"};

		JPanel pane = new JPanel();
		pane.setBackground(bgPanelColor);
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		linePane = new JPanel();
		linePane.setLayout(new BoxLayout(linePane, BoxLayout.X_AXIS));
		linePane.setBackground(bgPanelColor);
		JLabel label = new JLabel("    UTC Date:  ");
		label.setFont(boldFont);
		linePane.add(label);
		utcDate_ftf = setStringField();
		utcDate_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		linePane.add(utcDate_ftf);
		pane.add(Box.createVerticalStrut(10));
		pane.add(linePane);
		pane.add(Box.createVerticalStrut(10));

		linePane = new JPanel();
		linePane.setLayout(new BoxLayout(linePane, BoxLayout.X_AXIS));
		linePane.setBackground(bgPanelColor);

		twilightsComboBox = new JComboBox(ditChoice);
		// Index 1 makes nautical night the default choice.
		twilightsComboBox.setSelectedIndex(1);
		// Changing the selection refreshes only the night fields, since the Moon data does not
		// depend on it.
		twilightsComboBox.addActionListener
		(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e) 
				{
					updateTwilights();
				}
			}
		);		
		linePane.add(twilightsComboBox);

		label = new JLabel("       Duration:  ");
		label.setFont(boldFont);
		linePane.add(label);
		nightDuration_ftf = setStringField();
		nightDuration_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		linePane.add(nightDuration_ftf);
		pane.add(linePane);
		pane.add(Box.createVerticalStrut(10));

		// Each column is a one-wide GridLayout with exactly four rows (header plus UTC, LCT, LST),
		// which keeps the rows of all four columns aligned; adding a row to one column means
		// adding it to all of them.
		labelPane = new JPanel(new GridLayout(0, 1));
		labelPane.setBackground(bgPanelColor);
		// The blank header keeps the label column level with the Beginning, Midnight and End
		// headers.
		label = new JLabel("  ");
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

		JPanel fieldBegPane = new JPanel(new GridLayout(0, 1));
		fieldBegPane.setBackground(bgPanelColor);
		begNight_label = setLabel("Beginning");
		fieldBegPane.add(begNight_label);
		utcBegNight_ftf = setStringField();
		fieldBegPane.add(utcBegNight_ftf);
		lctBegNight_ftf = setStringField();
		fieldBegPane.add(lctBegNight_ftf);
		lstBegNight_ftf = setStringField();
		fieldBegPane.add(lstBegNight_ftf);

		JPanel fieldMidPane = new JPanel(new GridLayout(0, 1));
		fieldMidPane.setBackground(bgPanelColor);
		midNight_label = setLabel("Midnight");
		fieldMidPane.add(midNight_label);
		utcMidnight_ftf = setStringField();
		fieldMidPane.add(utcMidnight_ftf);
		lctMidnight_ftf = setStringField();
		fieldMidPane.add(lctMidnight_ftf);
		lstMidnight_ftf = setStringField();
		fieldMidPane.add(lstMidnight_ftf);

		JPanel fieldEndPane = new JPanel(new GridLayout(0, 1));
		fieldEndPane.setBackground(bgPanelColor);
		endNight_label = setLabel("End");
		fieldEndPane.add(endNight_label);
		utcEndNight_ftf = setStringField();
		fieldEndPane.add(utcEndNight_ftf);
		lctEndNight_ftf = setStringField();
		fieldEndPane.add(lctEndNight_ftf);
		lstEndNight_ftf = setStringField();
		fieldEndPane.add(lstEndNight_ftf);

		// -------- Sun: Sunset, Sunrise ------------------------
		JPanel sunRisetPane = new JPanel(new GridLayout(0, 4));
		// GridLayout(0, 4) gives the four columns equal width.
		sunRisetPane.setBackground(bgPanelColor);
		sunRisetPane.add(labelPane);
		sunRisetPane.add(fieldBegPane);
		sunRisetPane.add(fieldMidPane);
		sunRisetPane.add(fieldEndPane);

		pane.add(sunRisetPane);
		pane.add(Box.createVerticalStrut(10));

		pane.setBorder(BorderFactory.createTitledBorder("Nights"));

		return pane;
	}

	/**
	 * Builds the Moon box: an RA/DEC line followed by the separation and illumination bars.
	 */
	private JPanel createComponentsMoonData() 
	{
		JPanel pane;
		JPanel coordPane, progressBarPane;
		JLabel label;

		coordPane = new JPanel();
		coordPane.setBackground(bgPanelColor);
		coordPane.setLayout(new BoxLayout(coordPane, BoxLayout.X_AXIS));
		label = new JLabel("    RA: ");
		label.setFont(boldFont);
		alphaMoon_ftf = setStringField();
		alphaMoon_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		coordPane.add(label);
		coordPane.add(alphaMoon_ftf);
		label = new JLabel("DEC: ");
		label.setFont(boldFont);
		coordPane.add(label);
		deltaMoon_ftf = setStringField();
		deltaMoon_ftf.setHorizontalAlignment(SwingConstants.LEFT);
		coordPane.add(deltaMoon_ftf);
		coordPane.add(Box.createHorizontalStrut(140));

		progressBarPane = new JPanel();
		progressBarPane.setBackground(bgPanelColor);
		// A range of 0 to 180 covers every possible angular separation in degrees; update() clamps
		// to this maximum before setting the value.
		sepAng_progressBar = new JProgressBar(0, 180);
		sepAng_progressBar.setValue(0);
		sepAng_progressBar.setStringPainted(true);
		sepAng_progressBar.setBorder(BorderFactory.createTitledBorder("Separation Angle"));
		// Illumination is shown as a percentage, hence 0 to 100.
		illumination_progressBar = new JProgressBar(0, 100);
		illumination_progressBar.setValue(0);
		illumination_progressBar.setStringPainted(true);
		illumination_progressBar.setBorder(BorderFactory.createTitledBorder("Illumination"));
		progressBarPane.setLayout(new BoxLayout(progressBarPane, BoxLayout.Y_AXIS));
		progressBarPane.add(sepAng_progressBar);
		progressBarPane.add(Box.createVerticalStrut(10));
		progressBarPane.add(illumination_progressBar);
		progressBarPane.add(Box.createVerticalStrut(10));

		pane = new JPanel();
		pane.setBackground(bgPanelColor);
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		pane.add(Box.createVerticalStrut(10));
		pane.add(coordPane);
		pane.add(Box.createVerticalStrut(10));
		pane.add(progressBarPane);
		pane.setBorder(BorderFactory.createTitledBorder("Moon @ midnight"));

		return pane;
	}

	/**
	 * Creates a display-only field that is not editable, borderless, eight columns wide and
	 * centred in dark blue; callers that want left alignment override it afterwards.
	 */
	private JFormattedTextField setStringField() 
	{
		Color textColor = new Color(1, 1, 112);
		JFormattedTextField field = new JFormattedTextField();
		field.setColumns(8);
		field.setFont(boldFont);
		field.setHorizontalAlignment(SwingConstants.CENTER);
		field.setForeground(textColor);
		field.setBackground(bgPanelColor);
		field.setEditable(false);
		field.setBorder(BorderFactory.createEmptyBorder());
		return field;
	}

	/**
	 * Creates a centred black column header in the shared bold font.
	 */
	private JLabel setLabel(String text) 
	{
		JLabel label = new JLabel(text);
		label.setFont(boldFont);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.black);
		label.setBackground(bgPanelColor);
		return label;
	}

	/**
	 * Refreshes the Moon data first, then the night fields and the time-zone labels, reading every
	 * value anew from Moon, AstronomicalData and ModelObservationDate.
	 */
	public void update() 
	{
		double ra_degree, dec_degree;
		double separationAngle;

		separationAngle = AstronomicalData.getSeparationAngle(getAlphaTarget_deg(), getDeltaTarget_deg(), Moon.getAlphaDegre(), Moon.getDeltaDegre());
		// The text shows the truncated angle before clamping, while the bar value is clamped: 45.8
		// deg gives "45[deg]" and a bar value of 45, and a value above 180 keeps its number in the
		// text but fills the bar to 180.
		sepAng_progressBar.setString((int)separationAngle + "[deg]");
		separationAngle = Math.min(separationAngle, sepAng_progressBar.getMaximum());
		sepAng_progressBar.setValue((int)separationAngle);

		ra_degree = Moon.getAlphaDegre();
		dec_degree = Moon.getDeltaDegre();
		// RA degrees become time seconds by dividing by 15 deg per hour and multiplying by 3600,
		// e.g. 150 deg becomes 10 h, which is 36000 s.
		alphaMoon_ftf.setText(TimeConversion.convertSecToFormattedHM(ra_degree / 15.0 * 3600.0));	
		// Declination degrees become arcseconds, e.g. 30 deg gives 108000.
		deltaMoon_ftf.setText(TimeConversion.convertSecToFormattedDegre(dec_degree * 3600.0));

		// The same percentage serves as both the bar's text and its value on the 0 to 100 scale.
		illumination_progressBar.setString(Moon.getIlluminatedPercentage() + "%");
		illumination_progressBar.setValue(Moon.getIlluminatedPercentage());	

		updateTwilights();		
		printTimeZoneLabel();
	}

	/**
	 * Writes the date, the nine time fields and the duration for the twilight chosen in the combo
	 * box; each time comes in seconds from the matching static AstronomicalData getter and is
	 * formatted by TimeConversion.
	 */
	private void updateTwilights() 
	{
		String choice;
		choice = (String) twilightsComboBox.getSelectedItem();

		ModelObservationDate modelObservationDate = ModelObservationDate.getInstance();
		int day = modelObservationDate.getDay();
		int month = modelObservationDate.getMonth();
		int year = modelObservationDate.getYear();
		// The date is written before the branch, so it updates whatever the choice.
		utcDate_ftf.setText(TimeConversion.convertDayMonthYearToFormattedYear(day, month, year));
		
		// The branches match on the start of the combo item text, so any item renamed in ditChoice
		// must keep these prefixes or it falls through to the last branch.
		if (choice.startsWith("Astronomical")) 
		{
			utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegAstroNight_sec()));
			utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidAstroNight_sec()));
			utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndAstroNight_sec()));
			lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctBegAstroNight_sec()));
			lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidAstroNight_sec()));
			lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctEndAstroNight_sec()));
			lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstBegAstroNight_sec()));
			lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidAstroNight_sec()));
			lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstEndAstroNight_sec()));
			// Duration is the end minus the beginning in UTC seconds, e.g. a beginning of 18000
			// and an end of 36000 give 18000 s.
			nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndAstroNight_sec() - AstronomicalData.getUtcBegAstroNight_sec()));
		}
		else if (choice.startsWith("Nautical")) 
		{
			utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegNauticNight_sec()));
			utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidNauticNight_sec()));
			utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndNauticNight_sec()));
			lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctBegNauticNight_sec()));
			lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidNauticNight_sec()));
			lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctEndNauticNight_sec()));
			lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstBegNauticNight_sec()));
			lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidNauticNight_sec()));
			lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstEndNauticNight_sec()));
			nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndNauticNight_sec() - AstronomicalData.getUtcBegNauticNight_sec()));
		}
		else if (choice.startsWith("Civilian")) 
		{
			utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegCivilNight_sec()));
			utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidCivilNight_sec()));
			utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndCivilNight_sec()));
			lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctBegCivilNight_sec()));
			lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidCivilNight_sec()));
			lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctEndCivilNight_sec()));
			lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstBegCivilNight_sec()));
			lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidCivilNight_sec()));
			lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstEndCivilNight_sec()));
			nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndCivilNight_sec() - AstronomicalData.getUtcBegCivilNight_sec()));
		}
		else if (choice.startsWith("Sunset")) 
		{
			// This mode uses sunset as the beginning and sunrise as the end, with the plain night
			// midpoint in the middle column.
			utcBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunset_sec()));
			utcMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidNight_sec()));
			utcEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunrise_sec()));
			lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctSunset_sec()));
			lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidNight_sec()));
			lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctSunrise_sec()));
			lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstSunset_sec()));
			lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidNight_sec()));
			lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstSunrise_sec()));
			nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunrise_sec() - AstronomicalData.getUtcSunset_sec()));
		}
		else 
		{
			utcBegNight_ftf.setText("Bug");
			lctBegNight_ftf.setText("Bug");
			utcMidnight_ftf.setText("Bug");
			utcEndNight_ftf.setText("Bug");
			lctMidnight_ftf.setText("Bug");
			lctEndNight_ftf.setText("Bug");
			lstBegNight_ftf.setText("Bug");
			lstMidnight_ftf.setText("Bug");
			lstEndNight_ftf.setText("Bug");
			nightDuration_ftf.setText("Bug");
		}
	}

	/**
	 * Formats the model's time zone name, hour offset and summer time setting for the two labels.
	 */
	private void printTimeZoneLabel() 
	{
		int offsetTime;
		String daylightSavingTime;
		String nameOfTimeZone;

		ModelObservationDate modelObservationDate = ModelObservationDate.getInstance();
		offsetTime = modelObservationDate.getOffsetTimeHours();
		daylightSavingTime = modelObservationDate.getDaylightSavingTime();
		nameOfTimeZone = modelObservationDate.getTimeZoneName();
		// A positive offset needs an explicit plus, while a negative int already prints its own
		// minus: 2 gives "(UTC+2h)", -5 gives "(UTC-5h)" and 0 gives "(UTC0h)".
		if (offsetTime > 0) {
			timeZone_label.setText(nameOfTimeZone + " (UTC+" + offsetTime + "h)");
		}
		else {
			timeZone_label.setText(nameOfTimeZone + " (UTC" + offsetTime + "h)");
		}
		// The summer time value is shown in quotes exactly as the model returns it.
		sumerTime_label.setText("Summer Time: \"" + daylightSavingTime + "\"");
		}	
}
