/*
 * Pairs a horizontal JSlider with a masked JFormattedTextField so that both show one double, kept
 * in the field value. Slider moves reach stateChanged, which formats the new integer position into
 * the field. Field edits reach propertyChange, which parses the text back and moves the slider.
 * Each handler acts only when the other side differs, so the echo from its own update stops there,
 * and registered SliderAndFieldListeners get one event per change. The type code selects how the
 * number becomes text and back again.
 */
package ch.nortetia.obs.skops.sliderAndField;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.MaskFormatter;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

/**
 * Provides a Jpanel composed of a JSlider and a JFormattedTextField
 * 
 */
public class SliderAndField extends JPanel implements ChangeListener, PropertyChangeListener {

    private static final long serialVersionUID = -2723021909726175738L;
    /**
     * The current value shared by both handlers; the slider holds only its integer part, and
     * setValue may leave this outside the slider range.
     */
    private double value;
    private JSlider jSlider = null;
    private JFormattedTextField jFtf = null;
    /** the format of the text field in decimal or sexadecimal */
    private String formatFtf = null;
    /** the type of the slider eg DECIMAL,HOURS,CALENDAR, etc. */
    private int type;
    /**
     * number of digits of the maximum slider value, used when formatting
     * angles in the jFtf
     */
    private int nbDigits;

    /**
     * Type codes, compared only by equality; any other code makes setText return BAD and getJftf
     * return 0.
     */
    public static final int DECIMAL = 10;
    public static final int HOURS = 24;
    public static final int DEGREES = 90;
    public static final int CALENDAR = 12;
    public static final int DAYOFYEAR = 365;

    @SuppressWarnings("deprecation")
    public SliderAndField(int type, String title, int min, int max,
	    double initialDoubleValue, String formaterFormat, String formatFtf) {
	// Default date text, used only when the type is CALENDAR or DAYOFYEAR.
	String initialDate = "01/01/2011";
	sliderAndField(type, title, min, max, initialDoubleValue,
		formaterFormat, formatFtf, initialDate);
    }

    @SuppressWarnings("deprecation")
    public SliderAndField(int type, String title, int min, int max,
	    double initialDoubleValue, String formaterFormat, String formatFtf,
	    String initialDate) {
	sliderAndField(type, title, min, max, initialDoubleValue,
		formaterFormat, formatFtf, initialDate);
    }

    @SuppressWarnings("deprecation")
    private void sliderAndField(int type, String title, int min, int max,
	    double initialDoubleValue, String formaterFormat, String formatFtf,
	    String initialDate) {
	this.type = type;
	this.formatFtf = formatFtf;
	// Digit count of max, e.g. max 360 gives (int) 2.556 + 1 = 3.
	this.nbDigits = (int) Math.log10(max) + 1;

	setLayout(new java.awt.GridBagLayout());
	java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
	gbc.weightx = 1.0;
	gbc.fill = java.awt.GridBagConstraints.BOTH;

	// Clamp before building the slider: with min 0 and max 24, an initial 30 becomes 24, and value
	// stores the clamped number while the slider gets its int part.
	initialDoubleValue = initialDoubleValue < min ? min : initialDoubleValue;
	initialDoubleValue = initialDoubleValue > max ? max : initialDoubleValue;
	this.value = initialDoubleValue;
	jSlider = new JSlider(SwingConstants.HORIZONTAL, min, max,
		(int) initialDoubleValue);
	this.add(jSlider, gbc);

	jFtf = new JFormattedTextField(createFormatter(formaterFormat));
	// Date types start from the given date text instead of formatting the number.
	if (type != CALENDAR && type != DAYOFYEAR) {
	    setJFtf(initialDoubleValue);
	} else {
	    jFtf.setValue(initialDate);

	}
	// Calendar fields are derived from the slider, so they are shown read-only with a tinted
	// background.
	if (type == CALENDAR) {
	    Color readOnlyColor = new Color(0.98f, 0.921f, 0.843f);
	    jFtf.setBackground(readOnlyColor);
	    jFtf.setEditable(false);
	}

	jFtf.setColumns(7);
	jFtf.setHorizontalAlignment(JFormattedTextField.RIGHT);

	gbc.weightx = 0.0;
	gbc.fill = java.awt.GridBagConstraints.NONE;
	this.add(jFtf, gbc);

	if (title != null) {
	    this.setBorder(BorderFactory.createTitledBorder(title));
	}

	// Listeners are attached last so the initial slider position and field value set above trigger
	// no handler.
	jSlider.addChangeListener(this);
	jFtf.addPropertyChangeListener("value", this);
    }

    public JSlider getJSlider() {
	return jSlider;
    }

    public JFormattedTextField getJFormattedTextField() {
	return jFtf;
    }

    public void setTick(int minor, int major) {
	jSlider.setPaintLabels(true);
	jSlider.setMajorTickSpacing(major);
	jSlider.setMinorTickSpacing(minor);
	jSlider.setPaintTicks(true);
	jSlider.setPaintTrack(true);
    }

    public void setEnabled(boolean enabled) {
	jSlider.setEnabled(enabled);
	jFtf.setEnabled(enabled);
	// Disabling also resets the slider to 0 and clears the text, so the previous value is not
	// shown; no change event is fired for that reset.
	if (enabled == false) {
	    jSlider.removeChangeListener(this);
	    jSlider.setValue(0);
	    jSlider.addChangeListener(this);
	    jFtf.setText("");
	}
    }

    /**
     * Labels months on a day-of-year slider at mid-month positions built by adding the month
     * lengths of a 365-day year: 15, 43, 74, 104 and so on up to 349. Month k, counting from 0,
     * gets a label when k % gap is 0, so gap 3 labels months 0, 3, 6 and 9; gap must be positive.
     */
    public void setCalendarTicks(int gap) {

	int monthCount = 0;
	jSlider.setPaintLabels(true);
	Hashtable<Integer, JLabel> dateLabel = new Hashtable<Integer, JLabel>();
	int i = 15;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Jan"));
	}
	i = i + 28;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Feb"));
	}
	i = i + 31;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Mar"));
	}
	i = i + 30;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Apr"));
	}
	i = i + 31;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("May"));
	}
	i = i + 30;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Jun"));
	}
	i = i + 31;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Jui"));
	}
	i = i + 31;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Aug"));
	}
	i = i + 30;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Sep"));
	}
	i = i + 31;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Oct"));
	}
	i = i + 30;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Nov"));
	}
	i = i + 31;
	if (monthCount++ % gap == 0) {
	    dateLabel.put(new Integer(i), new JLabel("Dec"));
	}
	jSlider.setLabelTable(dateLabel);
    }

    public double getValue() {
	return value;
    }

    public void setValue(double newValue) {
	ChangeListener[] changeListeners = null;
	// Assigned before the slider moves, so stateChanged finds (int) value equal to the slider
	// position and fires no event.
	value = newValue;
	/*
	 * when the new value lies outside the slider range, the change
	 * listeners are detached while the slider value is set and attached
	 * again afterwards
	 */
	if (jSlider.isEnabled() && (int) newValue != jSlider.getValue()) {

	    // JSlider pins an out-of-range value to its end. If the listeners stayed attached,
	    // stateChanged would see that clamped position differ from value, overwrite value with it
	    // and fire an event.
	    if ((int) newValue > jSlider.getMaximum()
		    || (int) newValue < jSlider.getMinimum()) {
		changeListeners = jSlider.getChangeListeners();
		for (ChangeListener changeListener : changeListeners) {
		    jSlider.removeChangeListener(changeListener);
		}
	    }

	    jSlider.setValue((int) newValue);

	    if ((int) newValue > jSlider.getMaximum()
		    || (int) newValue < jSlider.getMinimum()) {
		for (ChangeListener changeListener : changeListeners) {
		    jSlider.addChangeListener(changeListener);
		}

	    }
	}
	// The field is rewritten only when its text differs from the formatted new value, avoiding a
	// redundant value property change.
	if (jFtf.isEnabled() && !setText(newValue).equals(jFtf.getText())) {
	    setJFtf(newValue);
	}
    }

    /**
     * Formats a number as field text according to type without touching the field; CALENDAR reads
     * the current field text as its base date.
     */
    private String setText(double newValue) {
	String txt;
	if (type == SliderAndField.DECIMAL) {
	    // %d rejects a double argument, so integer formats get the truncated int.
	    if (formatFtf.contains("d")) {
		txt = String.format(formatFtf, (int) newValue);
	    } else {
		txt = String.format(formatFtf, newValue);
	    }
	} else if (type == SliderAndField.HOURS) {
	    txt = String.format(formatFtf,
		    Conversions.doubleToCalendar(newValue));

	} else if (type == SliderAndField.DEGREES) {
	    txt = Conversions.convertNumericAngleToFormattedAngle(newValue,
		    nbDigits);
	} else if (type == SliderAndField.CALENDAR) {
	    /*
	     * this case corresponds to the sliderAndField centered around a date
	     * not a number
	     */
	    txt = Conversions.convertDayOfYearToDateFormatted(jFtf.getText(),
		    (int) newValue);
	} else if (type == SliderAndField.DAYOFYEAR) {
	    /*
	     * the value is converted to a calendar date with PAL
	     */
	    Pal pal = new Pal();
	    try {
		txt = pal.Djcal(newValue).toString();
		// A nine-character result gets a leading zero to reach the ten-character width of texts
		// such as 01/01/2011.
		if (txt.length() == 9) {
		    txt = "0" + txt;
		}
	    } catch (palError e) {
		// On a PAL failure the field shows a zero date and the error is printed rather than
		// thrown.
		txt = "00/00/0000";
		System.out.println("*--PAL--ERREUR--*:" + e);
	    }

	} else {
	    txt = "BAD";
	}
	return txt;
    }

    private void setJFtf(double newValue) {
	String txt = setText(newValue);
	jFtf.setValue(txt);
    }

    /**
     * Parses the field text back into a number according to type; text that fails number parsing
     * yields 0.
     */
    private double getJftf() {
	double value = 0;
	try {

	    if (type == SliderAndField.DECIMAL) {
		value = Double.valueOf(jFtf.getText());
	    } else if (type == SliderAndField.HOURS
		    || type == SliderAndField.DEGREES) {
		value = Conversions.convertFormattedAngleToNumericAngle(jFtf
			.getText());
	    } else if (type == SliderAndField.CALENDAR
		    || type == SliderAndField.DAYOFYEAR) {
		value = Conversions.convertDateFmtToDayOfYear(jFtf.getText());
	    } else {
		value = 0.0;
	    }

	} catch (NumberFormatException e) {
	    value = 0.0;
	}
	return value;
    }

    /**
     * Reacts to slider moves only when the integer position differs from (int) value, so slider
     * updates made by setValue or propertyChange stop here. Example: value 12.7 and the slider
     * moved to 13 sets value to 13, rewrites the field and fires one event.
     */
    public void stateChanged(ChangeEvent event) {
	if (jSlider.getValue() != (int) value) {
	    value = jSlider.getValue();
	    setJFtf(value);
	    fireSliderAndFieldChanged();
	}
    }

    /**
     * Compares the field text with the formatting of value, so the field update made by
     * stateChanged is ignored. A user edit parses the text, moves the slider, whose handler then
     * finds nothing new, and fires one event.
     */
    public void propertyChange(PropertyChangeEvent event) {
	if (!setText(value).equals(jFtf.getText())) {
	    value = getJftf();
	    jSlider.setValue((int) value);
	    fireSliderAndFieldChanged();
	}
    }

    /**
     * Builds the input mask, accepting only digits, +, - and space; a malformed mask stops the JVM
     * with status -1.
     */
    private MaskFormatter createFormatter(String s) {
	MaskFormatter formatter = null;
	try {
	    formatter = new MaskFormatter(s);
	    formatter.setValidCharacters("0123456789+- ");
	} catch (java.text.ParseException exc) {
	    System.err.println("formatter is bad: " + exc.getMessage());
	    System.exit(-1);
	}
	return formatter;
    }

    @SuppressWarnings("unused")
    private void showTrace(String text) {
	Throwable t = new Throwable();
	StackTraceElement[] traces = t.getStackTrace();
	System.out
		.println("+--------STACK SliderAndField---------- "
			+ text
			+ " --------------------------------+");
	for (StackTraceElement trace : traces) {
	    if (trace.toString().startsWith("ch.nortetia.obs"))
		System.out.println("| " + trace);
	}
	System.out
		.println("+---END--STACK SliderAndField------------------------------------------+");
    }

    // Implementation des listeners

    private EventListenerList listeners = new EventListenerList();

    public void addSliderAndFieldListener(SliderAndFieldListener listener) {
	listeners.add(SliderAndFieldListener.class, listener);
    }

    public void removeSliderAndFieldListener(SliderAndFieldListener listener) {
	listeners.remove(SliderAndFieldListener.class, listener);
    }

    /**
     * Each listener receives a fresh event carrying value as it stands at the time of the call.
     */
    public void fireSliderAndFieldChanged() {
	for (SliderAndFieldListener listener : listeners
		.getListeners(SliderAndFieldListener.class)) {
	    listener.sliderAndFieldChanged(new SliderAndFieldEvent(this, value));
	}
    }
}
