package ch.nortetia.obs.skops.elevationPlot;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * JFrame to display the preferences for the ElevationPlotPanel.
 */
public class ElevationPlotPreferencesFrame extends JFrame  implements InterfaceElevationPlotPreferencesListener {

	/**
	 * Version identifier for saving and loading operations.
	 */
	private static final long serialVersionUID = -481447264750938766L;

	/**
	 * Radio button to select the airmass vertical scale.
	 */
	private JRadioButton airmassSelectionRB;

	/**
	 * Radio button to select the elevation vertical scale.
	 */
	private JRadioButton elevationSelectionRB;

	/**
	 * Slider to select the upper scale limit for the airmass.
	 */
	private JSlider airmassLimitSlider;

	/**
	 * Slider to select the lower scale limit for the elevation.
	 */
	private JSlider elevationLimitSlider;

	/**
	 * CheckBox to enable the display of the civil night.
	 */
	private JCheckBox civilNightCB;

	/**
	 * CheckBox to enable the display of the Dome Shadowing (DS) 1.
	 */
	private JCheckBox firstDomeShadowingCB;

	/**
	 * CheckBox to enable the display of the Dome Shadowing (DS) 2.
	 */
	private JCheckBox secondDomeShadowingCB;

	/**
	 * CheckBox to enable the display of the DL Limits.
	 */
	private JCheckBox DlLimitsCB;

	/**
	 * CheckBox to enable the display of the VLT Pointing Limits.
	 */
	private JCheckBox VLTPointingLimitCB;

	/**
	 * CheckBox to enable the display of the azimuth.
	 */
	private JCheckBox showAzimuthCB;
	private JCheckBox showParallacticAngleCB;
	private JCheckBox showExternalCurveCB;
	

	/**
	 * Initialised before the constructor body runs, so createGui can read stored values. An
	 * override of getPreferences runs before subclass fields are set.
	 */
	private Preferences  preferences = getPreferences();

	/**
	 * Event broadcaster to communicate with the registered listeners.
	 */
	private ControllerElevationPlotPreferences controllerElevationPlotPreferences;

	/**
	 * Variable that enable the Ut Shadowing options.
	 *
	 * <p>
	 * According to the value of the useUtShadowing parameter, the following
	 * GUI items are created and registered with the local listener
	 * ElevationPLotCheckBoxListener:
	 * <ul>
	 * <li>firstDomeShadowingCB, a JCheckBox to select the display of the first
	 * Dome Shadowing,</li>
	 * <li>secondDomeShadowingCB, a JCheckBox to select the display of the
	 * second Dome Shadowing.</li>
	 * </ul>
	 *
	 * @see ElevationPlotPreferencesFrame#firstDomeShadowingCB
	 * @see ElevationPlotPreferencesFrame#secondDomeShadowingCB
	 */
	private boolean useUtShadowing;

	/**
	 * Variable that enable the DL Limits option.
	 *
	 * <p>
	 * According to the value of the useDlLimits parameter, the GUI item
	 * DlLimitsCB, a JCheckBox to select the display of the DL Limits, is
	 * created and registered with the local listener
	 * ElevationPLotCheckBoxListener.
	 *
	 * @see ElevationPlotPreferencesFrame#DlLimitsCB
	 */
	private boolean useDlLimits;

	/**
	 * Variable to hide/show the external curves in the ElevationPlotPanel
	 */
	private boolean useExternalCurve;
	
	/**
	 * Label set in a GUI ElevationPlotPreferencesFrame.
	 */
	private String externalCurveLabel;

	/**
	 * Constructor.
	 * @param controllerElevationPlotPreferences ControllerElevationPlotPreferences
	 * @param useUtShadowing Boolean
	 * @param useDlLimits Boolean
	 * @param useExternalCurve Boolean
	 * @param externalCurveLabel label of the external curve
	 */
	public ElevationPlotPreferencesFrame (ControllerElevationPlotPreferences controllerElevationPlotPreferences,
										  boolean useUtShadowing, boolean useDlLimits, boolean useExternalCurve, String externalCurveLabel) {
		this.controllerElevationPlotPreferences = controllerElevationPlotPreferences;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		this.useExternalCurve = useExternalCurve;
		this.externalCurveLabel = externalCurveLabel;

		// createGui must come first: it creates the widgets that addLocalListener registers on.
		// Listeners are added afterwards, so the initial setSelected calls raise no change events
		// and the initial state is announced only by the explicit notify calls.
		createGui();
		addLocalListener();
	}

	/**
	 * Stored values are per user and shared by every instance of this frame in the package node.
	 */
	protected Preferences getPreferences() {
		return Preferences.userNodeForPackage(ElevationPlotPreferencesFrame.class);
	}

	
	private void createGui() {
	/* default values for Vertical Scale */
		airmassSelectionRB = new JRadioButton("Air mass");
		elevationSelectionRB = new JRadioButton("Elevation");
		// Each stored value is applied to its widget and pushed to the controller at once, so the
		// plot starts with the same state the frame shows. Missing keys fall back to the defaults
		// given here.
		boolean booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.ISAIRMASSSCALED_BOOL.toString(), true );
		airmassSelectionRB.setSelected(booleanInitValue);
		elevationSelectionRB.setSelected(!booleanInitValue);
		controllerElevationPlotPreferences.notifyAirmassScaledChanged(booleanInitValue);
		double doubleInitValue = preferences.getDouble(EnumElevationPlotPreferences.AIRMASSLIMIT_DBL.toString(), 2.0);
		// Slider works in tenths of airmass: range 15..30 is airmass 1.5..3.0, default 2.0 gives
		// 20. A stored value outside 1.5..3.0 makes the JSlider constructor throw
		// IllegalArgumentException, so the frame cannot be built.
		airmassLimitSlider = new JSlider(0, 15, 30, (int) (doubleInitValue * 10.0));
		controllerElevationPlotPreferences.notifyAirmassLimitChanged(doubleInitValue);
		doubleInitValue = preferences.getDouble(EnumElevationPlotPreferences.ELEVATIONLIMIT_DBL.toString(), 0.0);
		// Elevation limit in whole degrees, 0..80; the stored double is truncated, so 12.7 becomes
		// 12. A stored value outside 0..80 throws IllegalArgumentException.
		elevationLimitSlider = new JSlider(0, 0, 80, (int) doubleInitValue);
		controllerElevationPlotPreferences.notifyElevationLimit_degChanged(doubleInitValue);

	/* default values for Civil night */
		civilNightCB = new JCheckBox("Display the civil night");
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWCIVILNIGHT_BOOL.toString(), false);
		civilNightCB.setSelected(booleanInitValue);
		controllerElevationPlotPreferences.notifyCivilNightChanged(booleanInitValue);

	/* default values for Shadowing (Paranal) */
		/* Dome Shadowing (DS) */
		if (useUtShadowing) {
			firstDomeShadowingCB = new JCheckBox("Show first Dome Shadowing");
			booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWVLTFIRSTDOMESHADOWING_BOOL.toString(), true);
			firstDomeShadowingCB.setSelected(booleanInitValue);
			controllerElevationPlotPreferences.notifyVltFirstDomeShadowingPlotChanged(booleanInitValue);

			secondDomeShadowingCB = new JCheckBox("Show second Dome Shadowing");
			booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWVLTSECONDDOMESHADOWING_BOOL.toString(), true);
			secondDomeShadowingCB.setSelected(booleanInitValue);
			controllerElevationPlotPreferences.notifyVltSecondDomeShadowingPlotChanged(booleanInitValue);
		}

		/* DL Limits */
		if (useDlLimits) {
			DlLimitsCB = new JCheckBox("Show DL Limits");
			booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWVLTDLLIMITS_BOOL.toString(), true);
			DlLimitsCB.setSelected(booleanInitValue);
			controllerElevationPlotPreferences.notifyVltDlLimitPlotChanged(booleanInitValue);
		}

		/* Pointing Limits */
		VLTPointingLimitCB = new JCheckBox("Show Pointing Limit (30...85[deg], Airmass=2.0)");
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWPOINTINGLIMITS_BOOL.toString(), true);
		VLTPointingLimitCB.setSelected(booleanInitValue);
		controllerElevationPlotPreferences.notifyVltPointingLimitPlotChanged(booleanInitValue);

	/* default values for Azimuth line */
		showAzimuthCB = new JCheckBox("Show Azimuth line (bottom=0[d] top=360[d])");
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWAZIMUTHCURVE_BOOL.toString(), false);
		showAzimuthCB.setSelected(booleanInitValue);
		controllerElevationPlotPreferences.notifyAzimuthCurvePlotChanged(booleanInitValue);
		
	/* default values for Parallactic Angle */
		showParallacticAngleCB = new JCheckBox("Show Parallactic Angle (bottom=-180[d] top=+180[d])");
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWPARALLACTICANGLE_BOOL.toString(), false);
		showParallacticAngleCB.setSelected(booleanInitValue);
		controllerElevationPlotPreferences.notifyParallacticAnglePlotChanged(booleanInitValue);

		
		
	/* default values for External Curve */
		if (useExternalCurve) {
			showExternalCurveCB = new JCheckBox("Show "+externalCurveLabel);
			booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWEXTERNALCURVE_BOOL.toString(), false);
			showExternalCurveCB.setSelected(booleanInitValue);
			controllerElevationPlotPreferences.notifyExternalCurvePlotChanged(booleanInitValue);
		}

	/* Main Panel */
		JPanel pane = createPanel();

	/* Add to the frame */
		add(pane);
		pack();
		// Built hidden; the caller decides when to show it.
		setVisible(false);

	} /* End createGui() */


	/**
	 * Builds the panel tree only; widgets must already exist, and optional ones are added only
	 * when their flag is set.
	 */
	private JPanel createPanel() {
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

	/* Vertical Scale */
		ButtonGroup group = new ButtonGroup();
		group.add(airmassSelectionRB);
		group.add(elevationSelectionRB);

		JLabel limitAirmassLabel = new JLabel(": from  1 to ");
		JLabel limitElevationLabel = new JLabel(": from 90 to ");

		airmassLimitSlider.setPaintLabels(true);
			/* Creation du label table: put for each label a value
			*  (here from 1.5 to 3) */
		Hashtable<Integer, JLabel>airmassLimitLabel = new Hashtable<Integer, JLabel>();
		// Label keys are slider values in tenths, so key 15 is shown as "1.5".
		int i = 15;
		airmassLimitLabel.put(new Integer(i), new JLabel("1.5") );
		i = 20;
		airmassLimitLabel.put(new Integer(i), new JLabel("2.0") );
		i = 25;
		airmassLimitLabel.put(new Integer(i), new JLabel("2.5") );
		i = 30;
		airmassLimitLabel.put(new Integer(i), new JLabel("3.0") );
		
		airmassLimitSlider.setLabelTable(airmassLimitLabel);
		airmassLimitSlider.setMajorTickSpacing(5);
		airmassLimitSlider.setPaintLabels(true);
		airmassLimitSlider.setPaintTicks(true);
		airmassLimitSlider.setPaintTrack(true);
		// With ticks every 5 tenths, snapping limits the airmass to 1.5, 2.0, 2.5 or 3.0.
		airmassLimitSlider.setSnapToTicks(true);

		elevationLimitSlider.setMajorTickSpacing(10);
		elevationLimitSlider.setMinorTickSpacing(5);
		elevationLimitSlider.setPaintLabels(true);
		elevationLimitSlider.setPaintTicks(true);
		elevationLimitSlider.setPaintTrack(true);
		// Snapping to the minor spacing limits elevation to multiples of 5 degrees.
		elevationLimitSlider.setSnapToTicks(true);

			/* Create a Vertical Scale Panel  */
		JPanel verticalScalePane = new JPanel();
		verticalScalePane.setBorder(
				BorderFactory.createTitledBorder("Vertical Scale"));
		verticalScalePane.setLayout(new BoxLayout(verticalScalePane, BoxLayout.X_AXIS));

		JPanel buttonsPane = new JPanel(new GridLayout(0 , 1));
		JPanel labelPane = new JPanel(new GridLayout(0 , 1));
		JPanel slidersPane = new JPanel(new GridLayout(0 , 1));

		buttonsPane.add(airmassSelectionRB);
		buttonsPane.add(elevationSelectionRB);

		labelPane.add(limitAirmassLabel);
		labelPane.add(limitElevationLabel);

		slidersPane.add(airmassLimitSlider);
		slidersPane.add(elevationLimitSlider);
		verticalScalePane.add(buttonsPane);
		verticalScalePane.add(labelPane);
		verticalScalePane.add(slidersPane);

	/* Shadowing (Paranal) */
		JPanel  firstDomeShadowingLine = null;
		JPanel  secondDomeShadowingLine = null;
		if (useUtShadowing) {
			firstDomeShadowingLine = new JPanel(new GridLayout(0 , 1));
			firstDomeShadowingLine.add(firstDomeShadowingCB);

			secondDomeShadowingLine = new JPanel(new GridLayout(0 , 1));
			secondDomeShadowingLine.add(secondDomeShadowingCB);
		}

		JPanel  dlLimitsShadowingLine = null;
		if (useDlLimits) {
			dlLimitsShadowingLine = new JPanel(new GridLayout(0 , 1));
			dlLimitsShadowingLine.add(DlLimitsCB);
		}

		JPanel  VLTPointingLimitLine = new JPanel(new GridLayout(0 , 1));
		VLTPointingLimitLine.add(VLTPointingLimitCB);

		JPanel cmdPane = new JPanel();
		cmdPane.setLayout(new BoxLayout(cmdPane, BoxLayout.Y_AXIS));
		cmdPane.add(VLTPointingLimitLine);
		if (useUtShadowing) {
			cmdPane.add(firstDomeShadowingLine);
			cmdPane.add(secondDomeShadowingLine);
		}
		if (useDlLimits) {
			cmdPane.add(dlLimitsShadowingLine);
		}
		cmdPane.setBorder(
				   BorderFactory.createTitledBorder("Shadowing (Paranal)"));

	/* Civil night */
		JPanel civilNightPane = new JPanel(new GridLayout(0 , 1));
		civilNightPane.setBorder(
			BorderFactory.createTitledBorder("Civil Night"));
		civilNightPane.add(civilNightCB);

	/* azimuth */
		JPanel showAzimuthPane = new JPanel(new GridLayout(0 , 1));
		showAzimuthPane.setBorder(
			BorderFactory.createTitledBorder("Azimuth line"));
		showAzimuthPane.add(showAzimuthCB);
		
	/* show Parallactic Angle */
		JPanel showParallacticAnglePane = new JPanel(new GridLayout(0 , 1));
		showParallacticAnglePane.setBorder(
			BorderFactory.createTitledBorder("Parallactic Angle"));
		showParallacticAnglePane.add(showParallacticAngleCB);		

	/* global pane definitions */
		pane.add(verticalScalePane);
		pane.add(civilNightPane);
		pane.add(cmdPane);
		pane.add(showAzimuthPane);
		pane.add(showParallacticAnglePane);

	/* show External Curve */
		if (useExternalCurve) {
			JPanel showExternalCurvePane = new JPanel(new GridLayout(0 , 1));
			showExternalCurvePane.setBorder(
				BorderFactory.createTitledBorder(externalCurveLabel));
			showExternalCurvePane.add(showExternalCurveCB);	
			pane.add(showExternalCurvePane);

		}
		
		JPanel verticalPane = new JPanel();
		verticalPane.setLayout(new BorderLayout());
		// NORTH placement keeps the stacked panes at their preferred height when the frame grows.
		verticalPane.add(pane, BorderLayout.NORTH);
		return verticalPane;
	}

	/**
	 * Must run after createGui, since it dereferences every created widget.
	 */
	private void addLocalListener() {
		AirmassElevationRadioListener airmassElevationRadioListener = new AirmassElevationRadioListener();
		airmassSelectionRB.addItemListener(airmassElevationRadioListener);
		elevationSelectionRB.addItemListener(airmassElevationRadioListener);

		ElevationPlotSliderListener elevationPlotSliderListener = new ElevationPlotSliderListener();
		airmassLimitSlider.addChangeListener(elevationPlotSliderListener);
		elevationLimitSlider.addChangeListener(elevationPlotSliderListener);

		ElevationPLotCheckBoxListener elevationPLotCheckBoxListener = new ElevationPLotCheckBoxListener();
		civilNightCB.addItemListener(elevationPLotCheckBoxListener);
		if (useUtShadowing) {
			firstDomeShadowingCB.addItemListener(elevationPLotCheckBoxListener);
			secondDomeShadowingCB.addItemListener(elevationPLotCheckBoxListener);
		}
		if (useDlLimits) {
			DlLimitsCB.addItemListener(elevationPLotCheckBoxListener);
		}
		VLTPointingLimitCB.addItemListener(elevationPLotCheckBoxListener);
		showAzimuthCB.addItemListener(elevationPLotCheckBoxListener);
		showParallacticAngleCB.addItemListener(elevationPLotCheckBoxListener);
		if (useExternalCurve) {
			showExternalCurveCB.addItemListener(elevationPLotCheckBoxListener);
		}
	}

	/**
	 * Class implementing the ChangeListener interface to handling the
	 * modification of the sliders to set the airmass and elevation scale limits.
	 */
	private class ElevationPlotSliderListener
	implements ChangeListener {
		/**
		 * Method to manage the ChangeEvent.
		 * @param e ChangeEvent
		 */
		@Override
		public void stateChanged (ChangeEvent e) {

			JSlider source = (JSlider) e.getSource();
			// Only the final value of a drag is stored and broadcast; intermediate positions are
			// ignored so listeners and the preference store are not flooded.
			if (source.getValueIsAdjusting()) {return;}

			if (source == airmassLimitSlider){
				// Slider tenths back to airmass, e.g. 25 / 10.0 = 2.5; this must stay the inverse
				// of the *10 in createGui.
				preferences.putDouble(EnumElevationPlotPreferences.AIRMASSLIMIT_DBL.toString(), airmassLimitSlider.getValue()/10.0 );
				controllerElevationPlotPreferences.notifyAirmassLimitChanged(
						airmassLimitSlider.getValue()/10.0);
			}
			if (source == elevationLimitSlider){
				preferences.putDouble(EnumElevationPlotPreferences.ELEVATIONLIMIT_DBL.toString(), elevationLimitSlider.getValue()/1.0 );
			    controllerElevationPlotPreferences.notifyElevationLimit_degChanged(
						elevationLimitSlider.getValue());
			}
		}
	}

	/**
	* Private class implementing ItemListener to listen the itemstateChange
	* of the two radio buttons, in order to display the airmass or elevation
	* plot mode.
	*/
	private class AirmassElevationRadioListener implements ItemListener {
		/**
		 * Method to manage the ItemEvent.
		 * According to the ItemEvent, it will broadcast:
		 * <ul>
		 * <li>'notifyAirmassScaledChanged (true)' if the airmassSelectionRB is
		 * selected,</li>
		 * <li>'notifyAirmassScaledChanged (false)' if the
		 * elevationSelectionRB is selected.</li>
		 * </ul>
		 *
		 * @param e  ItemEvent
		 */
		@Override
		public void itemStateChanged (ItemEvent e) {
			Object source = e.getItemSelectable();
			System.out.println("AirmassElevationRadioListener source = "+ ((JRadioButton) source).getText());
			System.out.println("AirmassElevationRadioListener state = "+ e.getStateChange()
								+"    rem:SELECTED="+ItemEvent.SELECTED+"  DESELECTED="+ItemEvent.DESELECTED);
			// Selecting one button of the group deselects the other, so one click fires two
			// events. Both branches reach the same conclusion (airmass selected, or elevation
			// deselected, means airmass scale), so the order of the two events does not matter.
			if ((source == airmassSelectionRB &&
				 e.getStateChange() == ItemEvent.SELECTED) ||
				(source == elevationSelectionRB &&
				 e.getStateChange() == ItemEvent.DESELECTED)) {
					controllerElevationPlotPreferences.notifyAirmassScaledChanged(true);
					preferences.putBoolean(EnumElevationPlotPreferences.ISAIRMASSSCALED_BOOL.toString(), true );
				} else {
					controllerElevationPlotPreferences.notifyAirmassScaledChanged(false);
					preferences.putBoolean(EnumElevationPlotPreferences.ISAIRMASSSCALED_BOOL.toString(), false );
				}
		}
	}


	private class ElevationPLotCheckBoxListener implements ItemListener {
	@Override
	public void itemStateChanged (ItemEvent e) {

			// One listener serves every checkbox and rewrites all states, not only the one that
			// changed; a checkbox is only read when its use flag says it was created.
			controllerElevationPlotPreferences.notifyCivilNightChanged(civilNightCB.isSelected());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWCIVILNIGHT_BOOL.toString(), civilNightCB.isSelected());

			if (useUtShadowing) {
				controllerElevationPlotPreferences.notifyVltFirstDomeShadowingPlotChanged(firstDomeShadowingCB.isSelected());
				preferences.putBoolean(EnumElevationPlotPreferences.SHOWVLTFIRSTDOMESHADOWING_BOOL.toString(), firstDomeShadowingCB.isSelected());
				controllerElevationPlotPreferences.notifyVltSecondDomeShadowingPlotChanged(secondDomeShadowingCB.isSelected());
				preferences.putBoolean(EnumElevationPlotPreferences.SHOWVLTSECONDDOMESHADOWING_BOOL.toString(), secondDomeShadowingCB.isSelected());
			}

			if (useDlLimits) {
				controllerElevationPlotPreferences.notifyVltDlLimitPlotChanged(DlLimitsCB.isSelected());
				preferences.putBoolean(EnumElevationPlotPreferences.SHOWVLTDLLIMITS_BOOL.toString(), DlLimitsCB.isSelected());
			}

			controllerElevationPlotPreferences.notifyVltPointingLimitPlotChanged(VLTPointingLimitCB.isSelected());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWPOINTINGLIMITS_BOOL.toString(), VLTPointingLimitCB.isSelected());

			controllerElevationPlotPreferences.notifyAzimuthCurvePlotChanged(showAzimuthCB.isSelected());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWAZIMUTHCURVE_BOOL.toString(), showAzimuthCB.isSelected());

			controllerElevationPlotPreferences.notifyParallacticAnglePlotChanged(showParallacticAngleCB.isSelected());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWPARALLACTICANGLE_BOOL.toString(), showParallacticAngleCB.isSelected());
			
			if (useExternalCurve) {
				controllerElevationPlotPreferences.notifyExternalCurvePlotChanged(showExternalCurveCB.isSelected());
				preferences.putBoolean(EnumElevationPlotPreferences.SHOWEXTERNALCURVE_BOOL.toString(), showExternalCurveCB.isSelected());
			}
		}
	}

	/**
	 * Synchronises the widgets with a change made elsewhere and stores the new state. The slider
	 * limits are not taken from the event. Because the item listeners are registered, each
	 * setSelected that changes a state fires them, and they notify the controller again.
	 */
	@Override
	public void elevationPlotPreferencesChanged(ElevationPlotPreferencesChangedEvent event) {
		System.out.println("ElevationPLotPreferenceFrame:displayParametersChanged event.isAirmassScaled()="+
				event.isAirmassScaled());
/* vertical Scale */
		airmassSelectionRB.setSelected(event.isAirmassScaled());
		elevationSelectionRB.setSelected( !event.isAirmassScaled());
		preferences.putBoolean(EnumElevationPlotPreferences.ISAIRMASSSCALED_BOOL.toString(), airmassSelectionRB.isSelected() );

	/* Civil Night */
		civilNightCB.setSelected(event.isCivilNight());
		preferences.putBoolean(EnumElevationPlotPreferences.SHOWCIVILNIGHT_BOOL.toString(), civilNightCB.isSelected());

	/* Shadowing */
		if (useUtShadowing) {
			firstDomeShadowingCB.setSelected(event.isVltFirstDomeShadowingPlot());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWVLTFIRSTDOMESHADOWING_BOOL.toString(), firstDomeShadowingCB.isSelected());

			secondDomeShadowingCB.setSelected(event.isVltSecondDomeShadowingPlot());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWVLTSECONDDOMESHADOWING_BOOL.toString(), secondDomeShadowingCB.isSelected());
		}
		if (useDlLimits) {
			DlLimitsCB.setSelected(event.isVltDlLimitPlot());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWVLTDLLIMITS_BOOL.toString(), DlLimitsCB.isSelected());
		}
		VLTPointingLimitCB.	setSelected(event.isVltPointingLimitPlot());
		preferences.putBoolean(EnumElevationPlotPreferences.SHOWPOINTINGLIMITS_BOOL.toString(), VLTPointingLimitCB.isSelected());

		showAzimuthCB.setSelected(event.isAzimuthCurvePlot());
		preferences.putBoolean(EnumElevationPlotPreferences.SHOWAZIMUTHCURVE_BOOL.toString(), showAzimuthCB.isSelected());
		
		showParallacticAngleCB.setSelected(event.isParallacticAnglePlot());
		preferences.putBoolean(EnumElevationPlotPreferences.SHOWPARALLACTICANGLE_BOOL.toString(), showParallacticAngleCB.isSelected());
		
		if (useExternalCurve) {
			showExternalCurveCB.setSelected(event.isExternalCurvePlot());
			preferences.putBoolean(EnumElevationPlotPreferences.SHOWEXTERNALCURVE_BOOL.toString(), showExternalCurveCB.isSelected());
		}
	}

}
