package ch.nortetia.obs.skops.baseline;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel of the widget
 */

public class BaseLineSelectionWidget extends JPanel implements BaseLineListener {
    private static final long serialVersionUID = 8576560592612745135L;

    private Font boldFont = new Font("TimesRoman", Font.BOLD, 16);

    private Color readOnlyColor;

    private BaseLineSelectionPanel paranalMap; // center

    private JSlider selectionSlider;

    private JRadioButton angleSelection;

    private JRadioButton pathSelection;

    private JFormattedTextField nameField;

    private JFormattedTextField lengthField;

    private JFormattedTextField xVectorField;

    private JFormattedTextField yVectorField;

    private JFormattedTextField zVectorField;

    private ModelBaseLine modelBaseLine = ModelBaseLine.getInstance();

    public BaseLineSelectionWidget() {
	// Pale background that marks the data fields as read-only; every field built by
	// setNumericField and setStringField uses it.
	readOnlyColor = new Color(0.98f, 0.921f, 0.843f);
	paranalMap = new BaseLineSelectionPanel();

	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	JPanel mapPane = new JPanel();
	mapPane.add(paranalMap);
	mapPane.setBorder(BorderFactory.createTitledBorder("Paranal map"));

	JPanel dataPane = createDataPane();
	JPanel sliderPane = createSliderPane();

	add(mapPane);
	add(dataPane);
	add(sliderPane);

	// Registering with the shared model means any change of baseline, including one started from
	// this widget's own slider, comes back through baseLineChanged and runs updateWidgetState.
	ModelBaseLine.getInstance().addBaseLineChangedListener(this);
    }

    /**
     * Select the VLT stations in the Paranal map and in the model
     */
    public void selectVLT() {
	// set Model
	modelBaseLine.selectVLT();
	// Model first, then map: updateWidgetState reads the regenerated array from the model, so the
	// model must be current before the slider is rebuilt.
	paranalMap.selectVLT();

	updateWidgetState();
    }

    /**
     * Unselect the VLT stations in the Paranal map and in the model
     */
    public void unselectVLT() {
	// set Model
	modelBaseLine.unselectVLT();
	paranalMap.unselectVLT();

	updateWidgetState();
    }

    /**
     * Disable all stations in the Paranal map and in the model
     */
    public void disableAllStations() {
	// set Model
	modelBaseLine.disableAllStations();
	paranalMap.disableAllStations();

	updateWidgetState();
    }

    /**
     * Enable all stations in the Paranal map and in the model
     */
    public void enableAllStations() {
	// set Model
	modelBaseLine.enableAllStations();
	paranalMap.enableAllStations();

	updateWidgetState();
    }

    /**
     * Set the position of the slider from the baseline name
     */
    public void setPositionSliderFromBaseLineNameQuiet(String baseLineName) {
	// Returns -1 when the name is empty or not among the authorised baselines; the slider is then
	// given -1 and the fields are blanked by fillDataFields.
	int index = modelBaseLine.getBaseLineArrayIndexesFromBaseLineName(baseLineName);

	modelBaseLine.setIndexBaseLineArrayCrt(index);
	// Moved quietly so the SliderListener does not call back into the model and fire another
	// baseline event while one is being handled.
	setSliderValueQuiet(selectionSlider, index);
	fillDataFields();
    }

    /**
     * To modify the position of the slider quietly es value without sending an
     * event
     */
    private void setSliderValueQuiet(JSlider selectionSlider, int value) {
	// Listeners are taken off, the value is set, and the same listeners are put back, so setValue
	// raises no ChangeEvent. The same listener array is restored in the same order.
	ChangeListener[] changeListeners = selectionSlider
		.getChangeListeners();
	for (ChangeListener changeListener : changeListeners) {
	    selectionSlider.removeChangeListener(changeListener);
	}

	selectionSlider.setValue(value);

	for (ChangeListener changeListener : changeListeners) {
	    selectionSlider.addChangeListener(changeListener);
	}
    }

    /**
     * Update the widget when the baseline sorting method is changed or the type
     * of baseline or a station is enabled or disabled
     */
    private void updateWidgetState() {
	// The name is read before the bounds change, because changing the maximum can clamp the slider
	// value and the name is what locates the same baseline in the re-sorted or regenerated array.
	String originalBaseLine = modelBaseLine.getBaseLine();

	// With no authorised baselines the maximum is -1, below the minimum of 0; JSlider then adjusts
	// its range instead of holding an empty one.
	setSliderMinMaxQuiet(selectionSlider, 0, modelBaseLine
		.getIndexMaxOfAuthorisedBaseLines());
	setPositionSliderFromBaseLineNameQuiet(originalBaseLine);

	fillDataFields();
    }

    /**
     * To modify the bounds of the slider quietly without sending an event
     */
    private void setSliderMinMaxQuiet(JSlider selectionSlider, int min, int max) {
	ChangeListener[] changeListeners = selectionSlider
		.getChangeListeners();
	for (ChangeListener changeListener : changeListeners) {
	    selectionSlider.removeChangeListener(changeListener);
	}

	selectionSlider.setMinimum(min);
	selectionSlider.setMaximum(max);
	for (ChangeListener changeListener : changeListeners) {
	    selectionSlider.addChangeListener(changeListener);
	}
    }

    private void fillDataFields() {

	// set station name, length and vector fields according to current
	// station
	int indexBLACrt = modelBaseLine.getIndexBaseLineArrayCrt();
	// A negative index means no baseline is selected, so the fields show an empty name and zeros
	// instead of reading the array.
	if (indexBLACrt >= 0) {
	    nameField.setValue(modelBaseLine.getBaseLine());
	    lengthField.setValue(new Double(modelBaseLine
		    .getBaseLine(indexBLACrt).getBaseLineLength()));
	    xVectorField.setValue(new Double(modelBaseLine
		    .getBaseLine(indexBLACrt).getNorth()));
	    yVectorField.setValue(new Double(modelBaseLine
		    .getBaseLine(indexBLACrt).getEast()));
	    zVectorField.setValue(new Double(modelBaseLine
		    .getBaseLine(indexBLACrt).getUp()));
	} else {
	    nameField.setValue("");
	    lengthField.setValue(new Double(0));
	    xVectorField.setValue(new Double(0));
	    yVectorField.setValue(new Double(0));
	    zVectorField.setValue(new Double(0));
	}
    }

    /**
     * The parameter is replaced, not used; callers must assign the returned field. Values always
     * show exactly two decimals with no grouping, e.g. 130.2345 shows as "130.23" (the decimal
     * sign follows the default locale).
     */
    private JFormattedTextField setNumericField(JFormattedTextField field) {
	NumberFormat numberFormat = NumberFormat.getNumberInstance();
	numberFormat.setMaximumFractionDigits(2);
	numberFormat.setMinimumFractionDigits(2);
	numberFormat.setGroupingUsed(false);

	field = new JFormattedTextField(numberFormat);
	field.setColumns(5);
	field.setFont(boldFont);
	field.setHorizontalAlignment(JTextField.CENTER);
	field.setForeground(Color.black);
	field.setBackground(readOnlyColor);
	field.setEditable(false);

	return field;
    }

    /**
     * Like setNumericField but with no formatter, so the baseline name is shown as given. The
     * parameter is only replaced.
     */
    private JFormattedTextField setStringField(JFormattedTextField field) {
	field = new JFormattedTextField();
	field.setColumns(5);
	field.setFont(boldFont);
	field.setHorizontalAlignment(JTextField.CENTER);
	field.setForeground(Color.black);
	field.setBackground(readOnlyColor);
	field.setEditable(false);
	return field;
    }

    private JPanel createDataPane() {
	JPanel pane = new JPanel();
	pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));

	// Data
	JLabel nameLabel = new JLabel(" Name: ");
	JLabel lengthlabel = new JLabel(" |B|: ");
	JLabel xVectorLabel = new JLabel(" Bnorth: ");
	JLabel yVectorLabel = new JLabel(" Beast: ");
	JLabel zVectorLabel = new JLabel(" Bup: ");

	nameField = setStringField(nameField);
	lengthField = setNumericField(lengthField);
	xVectorField = setNumericField(xVectorField);
	yVectorField = setNumericField(yVectorField);
	zVectorField = setNumericField(zVectorField);

	pane.add(nameLabel);
	pane.add(nameField);
	pane.add(lengthlabel);
	pane.add(lengthField);
	pane.add(xVectorLabel);
	pane.add(xVectorField);
	pane.add(yVectorLabel);
	pane.add(yVectorField);
	pane.add(zVectorLabel);
	pane.add(zVectorField);

	pane.setBorder(BorderFactory.createTitledBorder("Baseline"));
	return pane;
    }

    private JPanel createSliderPane() {
	JPanel pane = new JPanel();
	// set baseline selection pane
	pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
	// first line selection
	JPanel paneFirstLine = new JPanel();
	paneFirstLine.setLayout(new BoxLayout(paneFirstLine, BoxLayout.X_AXIS));
	JLabel selectionLabel = new JLabel("Selection by: ");

	// add radio buttons which indicate the mode of the baseline selection
	// the one selected corresponds to the current sorting mode.
	angleSelection = new JRadioButton("baseline angle");
	pathSelection = new JRadioButton("baseline length");

	// The radio buttons start from the static sort mode on BaseLine. Any mode other than BY_ANGLE
	// shows as length.
	if (BaseLine.getCurrentTypeOfSorting().equals(BaseLine.SortMode.BY_ANGLE)) {
	    angleSelection.setSelected(true);
	} else {// default
	    pathSelection.setSelected(true);
	}

	RadioListener myRadioListener = new RadioListener();
	angleSelection.addItemListener(myRadioListener);
	pathSelection.addItemListener(myRadioListener);

	// The 100 given here is overwritten at once by the number of authorised baselines; slider
	// values are indexes into the model's baseline array.
	selectionSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);
	selectionSlider.setMinimum(0);
	selectionSlider.setMaximum(modelBaseLine
		.getIndexMaxOfAuthorisedBaseLines());

	selectionSlider.addChangeListener(new SliderListener());

	paneFirstLine.add(selectionLabel);
	paneFirstLine.add(angleSelection);
	paneFirstLine.add(pathSelection);

	pane.add(paneFirstLine);
	pane.add(selectionSlider);

	// add radio buttons to button group to enable only on selection at
	// once.
	ButtonGroup group = new ButtonGroup();
	group.add(angleSelection);
	group.add(pathSelection);

	pane.setBorder(BorderFactory.createTitledBorder("Base Line Selection"));

	return pane;
    }

    private void selectAngle() {
	BaseLine.setCurrentTypeOfSorting(BaseLine.SortMode.BY_ANGLE);

	// Re-sorting changes the index of each baseline, so updateWidgetState has to find the current
	// name's new index.
	modelBaseLine.sortBaseLineSelection();

	updateWidgetState();
    }

    private void selectPath() {
	BaseLine.setCurrentTypeOfSorting(BaseLine.SortMode.BY_BASELINELENGTH);

	modelBaseLine.sortBaseLineSelection();

	updateWidgetState();
    }

    /**
     * SliderListener, used to return the value of the selection slider track.
     * A change of the slider position sets the current baseline in the model.
     */
    private class SliderListener implements ChangeListener {
	@Override
	public void stateChanged(ChangeEvent e) {
	    JSlider source = (JSlider) e.getSource();
	    int value = source.getValue();

	    if (source == selectionSlider) {
		// The model clamps the value to the last authorised index and fires a change only if the
		// baseline name really changes.
		modelBaseLine.setBaseLineFromBaseLineArrayIndex(value);
		fillDataFields();
		// No need to inform other widget when slider change since the
		// model baseline will propagate the message
	    }
	}
    }

    /** RadioListener, used to determined which one is selected */
    private class RadioListener implements ItemListener {
	@Override
	public void itemStateChanged(ItemEvent e) {
	    Object source = e.getItemSelectable();

	    // The deselect event of the angle button also reaches the else branch, so any event except
	    // the angle button being selected re-sorts by length. One click can therefore sort twice.
	    if (source == angleSelection && e.getStateChange() == 1) {
		selectAngle();
	    } else {
		selectPath();
	    }
	}
    }

    @Override
    public void baseLineChanged(BaseLineEvent e) {
	updateWidgetState();
    }
}
