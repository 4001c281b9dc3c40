/*
 * Builds a Swing panel that shows the start, middle and end of the night for a chosen twilight
 * type, plus the Moon's position, illumination and angular distance from a target at midnight. The
 * constructor assembles a night sub-panel and a moon sub-panel and registers the panel with the
 * observation date and observatory position models. It then calls update once to fill the fields.
 * update reads Moon and AstronomicalData values and the target coordinates from the two abstract
 * getters, then hands the night rows to updateTwilights, which the twilight combo box also calls
 * directly. Time fields are filled by TimeConversion formatters from values given in seconds.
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
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** 
* This class draws the body of the computing panels:
* night times for the selected twilight and moon data at midnight.
**/

public abstract class AbstractSkyCalendarPanel extends JPanel implements InterfaceMvcListener
{
	private static final long serialVersionUID = -7870709136588070119L;

	/**
	 * Shared bold font, applied by setStringField and setLabel and set on the individual labels.
	 */
	private Font boldFont = new Font("TimesRoman", Font.BOLD, 16);
	/**
	 * Background applied to every sub-panel and display field, so the borderless fields blend into
	 * their panels.
	 */
	private Color bgPanelColor = Color.white;

	// night
	private JComboBox twilightsComboBox;//for Astronomical/Nautical/Civilian twilights
	/**
	 * Read-only field showing the model's date; rewritten on every updateTwilights call.
	 */
	private JFormattedTextField utcDate_ftf;
	
	private JLabel begNight_label;
	private JLabel midNight_label;
	private JLabel endNight_label;

	/**
	 * Nine read-only time fields forming a grid: rows UTC, LCT and LST, columns beginning,
	 * midnight and end of the night chosen in the combo box. Each branch of updateTwilights
	 * rewrites all nine.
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
	 * Night length, computed from the UTC end minus the UTC beginning of the same twilight choice.
	 */
	private JFormattedTextField nightDuration_ftf;

	// moon
	private JProgressBar sepAng_progressBar;
	/**
	 * Range 0..100 is set in createComponentsMoonData; update passes the Moon's illuminated
	 * percentage straight in.
	 */
	private JProgressBar illumination_progressBar;
	private JFormattedTextField alphaMoon_ftf, deltaMoon_ftf;

	/**
	 * Text for these two labels is produced by printTimeZoneLabel from the observation date model.
	 */
	private JLabel timeZone_label;
	private JLabel sumerTime_label;

	//
	public abstract double getAlphaTarget_deg();
	/**
	 * Target right ascension and declination in degrees, used only by update for the separation
	 * angle. Because the constructor calls update, these run before a subclass's own constructor
	 * body and field initializers, so implementations must not depend on state set there.
	 */
	public abstract double getDeltaTarget_deg();

	public AbstractSkyCalendarPanel()
	{
		// Body of the Sky Calendar Panels
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// Both sub-panel builders must run before update is called below, because they create the
		// fields that update and updateTwilights write to; calling update earlier would hit null
		// fields.
		JPanel nightPane = createNightDataPanel();

		// Time Zone & Summer Time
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
		TitledBorder conventionBorder = BorderFactory.createTitledBorder("Conventions");
		conventionPane.setBorder(conventionBorder);
		JLabel label = new JLabel("AZIMUT:     South=0 +East");
		label.setFont(boldFont);

		add(nightPane);
		add(moonPane);

		// Adds this panel as a value listener of both singleton models so it can be notified when
		// the date or observatory position changes.
		ModelObservationDate.getInstance().addValueListener(this);
		ModelObservatoryPosition.getInstance().addValueListener(this);

		// First fill of every field, so the panel is populated as soon as it is built rather than
		// waiting for a model change.
		update();
	}

	//-------------------------------------------------------------------------------------------------
	// Sub Panels
	//-------------------------------------------------------------------------------------------------
	private JPanel createNightDataPanel()
	{
		// Local font with the same values as the field boldFont, which it shadows inside this
		// method.
		Font boldFont = new Font("TimesRoman", Font.BOLD, 16);

		// updateTwilights picks its branch with startsWith on "Astronomical", "Nautical",
		// "Civilian" and "Sunset". Any entry renamed here must keep one of those prefixes or it
		// falls through to the else branch.
		String[] ditChoice = {
				"Astronomical Night", 
				"Nautical Night", 
				"Civilian Night",
		"Sunset/SunRise"};

		JPanel pane = new JPanel(); pane.setBackground(bgPanelColor);
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		JPanel linePane = new JPanel();linePane.setLayout(new BoxLayout(linePane, BoxLayout.X_AXIS));linePane.setBackground(bgPanelColor);

		JLabel label = new JLabel("    UTC Date:  ");
		label.setFont(boldFont);
		linePane.add(label);
		utcDate_ftf = setStringField(); utcDate_ftf.setHorizontalAlignment(JTextField.LEFT);
		linePane.add(utcDate_ftf);
		pane.add(Box.createVerticalStrut(10)); pane.add(linePane); pane.add(Box.createVerticalStrut(10));

		// Combo Box
		linePane = new JPanel();linePane.setLayout(new BoxLayout(linePane, BoxLayout.X_AXIS));linePane.setBackground(bgPanelColor);

		twilightsComboBox = new JComboBox(ditChoice);
		// Index 1 is "Nautical Night". The selection is set before the listener is attached, so no
		// action event reaches updateTwilights while the duration and time fields are still
		// unbuilt.
		twilightsComboBox.setSelectedIndex(1);
		twilightsComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				updateTwilights();
			}
		} );
		linePane.add(twilightsComboBox);

		label = new JLabel("       Duration:  ");
		label.setFont(boldFont); linePane.add(label);
		nightDuration_ftf = setStringField(); nightDuration_ftf.setHorizontalAlignment(JTextField.LEFT);
		linePane.add(nightDuration_ftf);
		pane.add(linePane); pane.add(Box.createVerticalStrut(10));

		// Text label
		JPanel labelPane = new JPanel(new GridLayout(0,1)); labelPane.setBackground(bgPanelColor);
		label = new JLabel("  "); label.setFont(boldFont); labelPane.add(label);
		label = new JLabel("    UTC: ");  label.setFont(boldFont); labelPane.add(label);
		label = new JLabel("    LCT: ");  label.setFont(boldFont); labelPane.add(label);
		label = new JLabel("    LST: ");  label.setFont(boldFont); labelPane.add(label);

		// Field begin
		JPanel fieldBegPane = new JPanel(new GridLayout(0,1)); fieldBegPane.setBackground(bgPanelColor);
		begNight_label = setLabel("Beginning");
		fieldBegPane.add(begNight_label);
		utcBegNight_ftf = setStringField(); fieldBegPane.add(utcBegNight_ftf);
		lctBegNight_ftf = setStringField(); fieldBegPane.add(lctBegNight_ftf);
		lstBegNight_ftf = setStringField(); fieldBegPane.add(lstBegNight_ftf);

		// Field middle
		JPanel fieldMidPane = new JPanel(new GridLayout(0,1)); fieldMidPane.setBackground(bgPanelColor);
		midNight_label = setLabel("Midnight");
		fieldMidPane.add(midNight_label);
		utcMidnight_ftf = setStringField(); fieldMidPane.add(utcMidnight_ftf);
		lctMidnight_ftf = setStringField(); fieldMidPane.add(lctMidnight_ftf);
		lstMidnight_ftf = setStringField(); fieldMidPane.add(lstMidnight_ftf);

		// Field end
		JPanel fieldEndPane = new JPanel(new GridLayout(0,1)); fieldEndPane.setBackground(bgPanelColor);
		endNight_label = setLabel("End");
		fieldEndPane.add(endNight_label);
		utcEndNight_ftf = setStringField(); fieldEndPane.add(utcEndNight_ftf);
		lctEndNight_ftf = setStringField(); fieldEndPane.add(lctEndNight_ftf);
		lstEndNight_ftf = setStringField(); fieldEndPane.add(lstEndNight_ftf);

		// Overall display: labels + 3 times
		JPanel sunRisetPane = new JPanel(new GridLayout(0,4)); sunRisetPane.setBackground(bgPanelColor);
		sunRisetPane.add(labelPane); sunRisetPane.add(fieldBegPane); sunRisetPane.add(fieldMidPane); sunRisetPane.add(fieldEndPane); 
		pane.add(sunRisetPane);
		pane.add(Box.createVerticalStrut(10));

		TitledBorder border= BorderFactory.createTitledBorder("Nights");
		pane.setBorder(border);

		return pane;
	}
	// -----------------------------------------------------------------------------------------------
	// moon
	private JPanel createComponentsMoonData()
	{
		JPanel coordPane = new JPanel(); coordPane.setBackground(bgPanelColor);
		coordPane.setLayout(new BoxLayout(coordPane, BoxLayout.X_AXIS));

		JLabel label = new JLabel("    RA: ");
		label.setFont(boldFont);
		alphaMoon_ftf = setStringField();
		alphaMoon_ftf.setHorizontalAlignment(JTextField.LEFT);
		coordPane.add( label);
		coordPane.add( alphaMoon_ftf);

		label = new JLabel("DEC: ");
		label.setFont(boldFont);
		coordPane.add( label);
		deltaMoon_ftf= setStringField();
		deltaMoon_ftf.setHorizontalAlignment(JTextField.LEFT);

		coordPane.add(deltaMoon_ftf);
		coordPane.add(Box.createHorizontalStrut(140));

		JPanel progressBarPane = new JPanel(); progressBarPane.setBackground(bgPanelColor);

		// The bar covers 0 to 180 degrees. update clamps the value to this maximum but prints the
		// unclamped angle as the bar string.
		sepAng_progressBar = new JProgressBar(0,180);
		sepAng_progressBar.setValue(0);sepAng_progressBar.setStringPainted(true);
		TitledBorder sepAngBorder= BorderFactory.createTitledBorder("Separation Angle");
		sepAng_progressBar.setBorder(sepAngBorder);

		illumination_progressBar = new JProgressBar(0,100);
		illumination_progressBar.setValue(0);
		illumination_progressBar.setStringPainted(true);

		TitledBorder illuminationBorder= BorderFactory.createTitledBorder("Illumination");
		illumination_progressBar.setBorder(illuminationBorder);

		progressBarPane.setLayout(new BoxLayout(progressBarPane, BoxLayout.Y_AXIS));
		progressBarPane.add(sepAng_progressBar);
		progressBarPane.add(Box.createVerticalStrut(10));
		progressBarPane.add(illumination_progressBar);
		progressBarPane.add(Box.createVerticalStrut(10));

		JPanel pane = new JPanel(); pane.setBackground(bgPanelColor);
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		pane.add(Box.createVerticalStrut(10));
		pane.add(coordPane);
		pane.add(Box.createVerticalStrut(10));
		pane.add(progressBarPane);

		TitledBorder border = BorderFactory.createTitledBorder("Moon @ midnight");
		pane.setBorder(border);

		return pane;
	}
	//-------------------------------------------------------------------------------------------------

	private JFormattedTextField setStringField()
	{
		// Factory for the read-only display fields: 8 columns wide, bold, centred, borderless, and
		// not editable. Callers that show a single value switch the alignment to LEFT afterwards.
		Color textColor = new Color(1, 1, 112);
		JFormattedTextField field = new JFormattedTextField();
		field.setColumns(8);
		field.setFont(boldFont);
		field.setHorizontalAlignment(JFormattedTextField.CENTER);
		field.setForeground(textColor);
		field.setBackground(bgPanelColor);
		field.setEditable(false);
		field.setBorder(BorderFactory.createEmptyBorder());

		return field;
	}
	//-------------------------------------------------------------------------------------------------
	private JLabel setLabel(String text)
	{
		// Builds the centred column headers (Beginning, Midnight, End) in the shared bold font.
		JLabel label = new JLabel(text);
		label.setFont(boldFont);
		label.setHorizontalAlignment(JLabel.CENTER);
		label.setForeground(Color.black);
		label.setBackground(bgPanelColor);
		return label;

	}

	// **********************************************************************************************************************************************
	// update screen
	//---------------------------------------------------------------------------------------------------------
	// !!! Attention conversion en heures
	public void update()
	{
		//		print moon
		double sepAng_deg = AstronomicalData.getSeparationAngle(getAlphaTarget_deg(), getDeltaTarget_deg(), Moon.getAlphaDegre(), Moon.getDeltaDegre() );
		// The string is built before clamping, so it always shows the computed angle truncated to
		// whole degrees while the bar stops at its maximum. For example, 200.7 gives "200[deg]"
		// with the bar at 180.
		sepAng_progressBar.setString((int)sepAng_deg+"[deg]");
		sepAng_deg = Math.min(sepAng_deg, sepAng_progressBar.getMaximum());
		sepAng_progressBar.setValue( (int) sepAng_deg);

		// Converts right ascension from degrees to hours (divide by 15), then to seconds (times
		// 3600). For example, 90° becomes 6 h, which is 21600 s.
		alphaMoon_ftf.setText(TimeConversion.convertSecToFormattedHM( Moon.getAlphaDegre() / 15. * 3600.));
		// Converts declination from degrees to arcseconds for the degree formatter. For example,
		// -20.5° becomes -73800.
		deltaMoon_ftf.setText(TimeConversion.convertSecToFormattedDegre( Moon.getDeltaDegre() * 3600.));
		illumination_progressBar.setString( Moon.getIlluminatedPercentage()+"%");
		illumination_progressBar.setValue( Moon.getIlluminatedPercentage());

		//		print twilights
		updateTwilights();

		printTimeZoneLabel();

	}
	private void updateTwilights()
	{
		// The selected item is one of the strings from ditChoice, and its prefix selects the
		// AstronomicalData getter family below.
		String choice = (String) (twilightsComboBox.getSelectedItem());

		// Date
		ModelObservationDate modelObservationDate = ModelObservationDate.getInstance();
		int day = modelObservationDate.getDay();
		int month = modelObservationDate.getMonth();
		int year = modelObservationDate.getYear();
		// Day, month and year are read from the model on each call, so the date shown always
		// matches the values used for the night times.
		utcDate_ftf.setText(TimeConversion.convertDayMonthYearToFormattedYear(day, month, year));

		if (choice.startsWith("Astronomical"))
		{
			utcBegNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegAstroNight_sec()));
			utcMidnight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidAstroNight_sec()));
			utcEndNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndAstroNight_sec()));

			lctBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctBegAstroNight_sec()));
			lctMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctMidAstroNight_sec()));
			lctEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLctEndAstroNight_sec()));

			lstBegNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstBegAstroNight_sec()));
			lstMidnight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstMidAstroNight_sec()));
			lstEndNight_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getLstEndAstroNight_sec()));

			// Duration is the UTC end minus the UTC beginning, in seconds, passed to the same
			// formatter. For example, 3600 and 25200 give 21600, which is six hours.
			nightDuration_ftf.setText(TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndAstroNight_sec() - AstronomicalData.getUtcBegAstroNight_sec()));	
		}
		else if (choice.startsWith("Nautical"))
		{

			utcBegNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegNauticNight_sec()));
			utcMidnight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidNauticNight_sec()));
			utcEndNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndNauticNight_sec()));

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
			utcBegNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcBegCivilNight_sec()));
			utcMidnight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidCivilNight_sec()));
			utcEndNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcEndCivilNight_sec()));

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
			utcBegNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunset_sec()));
			utcMidnight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcMidNight_sec()));
			utcEndNight_ftf.setText( TimeConversion.convertSecToFormattedSimpleHMS(AstronomicalData.getUtcSunrise_sec()));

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
			// Reached only when the selection matches none of the four prefixes. Every night field
			// except the date is set to a marker string instead of a time.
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

	// -----------------------------------------------------------------------------------------------------------
	// -----------------------------------------------------------------------------------------------------------
	private void printTimeZoneLabel()
	{
		ModelObservationDate modelObservationDate = ModelObservationDate.getInstance();
		// Offset in whole hours from the model, used both in the label text and for the sign
		// choice below.
		int offsetTime = modelObservationDate.getOffsetTimeHours();
		String daylightSavingTime = modelObservationDate.getDaylightSavingTime();
		String nameOfTimeZone = modelObservationDate.getTimeZoneName();

		// Only positive offsets get an explicit "+"; negative offsets carry their own minus sign.
		// For example, 2 gives "(UTC+2h)", -5 gives "(UTC-5h)" and 0 gives "(UTC0h)".
		if(offsetTime > 0)
			timeZone_label.setText(nameOfTimeZone + " (UTC+"+offsetTime+"h)");
		else
			timeZone_label.setText(nameOfTimeZone + " (UTC"+offsetTime+"h)");

		// The model's daylight saving text is shown between quotes, exactly as returned.
		sumerTime_label.setText("Summer Time: \""+daylightSavingTime+"\"");

	}
}// end of  AbstractSkyCalendarPanel
//--------------------------------------------------------------------------------------------------------
