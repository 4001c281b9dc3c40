/*
 * Shows a right-click menu that toggles part of the elevation plot preferences and opens the full
 * preferences window. createPopupMenu sets each checkbox's starting state from the per-user
 * java.util.prefs node of the ElevationPlotPreferencesFrame package. Each click forwards the
 * item's new state to the controller. As a preferences listener, the popup copies each changed
 * model value back into its checkboxes. The shadowing, DL limit and external curve items exist
 * only when their use flags are set, and the same flags guard every later access to them.
 */
package ch.nortetia.obs.skops.elevationPlot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup menu offering a part of the elevation plot preferences.
 * Its items produce events (actionPerformed) that notify the controller.
 *
 */

public class ElevationPlotPopup extends JPopupMenu implements
		InterfaceElevationPlotPreferencesListener {

	private static final long serialVersionUID = -7239099226920903609L;

	/**
	 * Receives every checkbox change, and shows the preferences window when Open Preferences is
	 * chosen.
	 */
	private ControllerElevationPlotPreferences controllerElevationPlotPreferences;
	
	/**
	 * These items are kept as fields so elevationPlotPreferencesChanged can update them. The three
	 * optional items stay null when their flag is false.
	 */
	private JCheckBoxMenuItem airmassCheckBoxMenuItem;
	private JCheckBoxMenuItem civilNightCheckBoxMenuItem;
	private JCheckBoxMenuItem vltPointingLimitsCheckBoxMenuItem;
	private JCheckBoxMenuItem vltFirstDomeShadowingCheckBoxMenuItem;
	private JCheckBoxMenuItem vltSecondDomeShadowingCheckBoxMenuItem;
	private JCheckBoxMenuItem vltDlLimitsCheckBoxMenuItem;
	private JCheckBoxMenuItem azimuthCurveCheckBoxMenuItem;
	private JCheckBoxMenuItem parallacticAngleCheckBoxMenuItem;
	private JCheckBoxMenuItem externalCurveCheckBoxMenuItem;
	
	/**
	 * These flags are fixed at construction. They decide which optional items createPopupMenu
	 * builds and which items the listener method may touch.
	 */
	private boolean useUtShadowing;
	private boolean useDlLimits;
	private boolean useExternalCurve;
	private String externalLabel;
	
	
	/**
	 * This form has no external curve item, since useExternalCurve is false and the label is
	 * empty.
	 */
	public ElevationPlotPopup(ControllerElevationPlotPreferences controllerElevationPlotPreferences, 
							boolean useUtShadowing, boolean useDlLimits) {
		super();
		this.controllerElevationPlotPreferences = controllerElevationPlotPreferences;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		useExternalCurve = false;
		externalLabel = "";
		this.createPopupMenu();
	}

	public ElevationPlotPopup(ControllerElevationPlotPreferences controllerElevationPlotPreferences, 
							  boolean useUtShadowing, boolean useDlLimits, boolean useExternalCurve, String externalLabel) {
		super();
		this.controllerElevationPlotPreferences = controllerElevationPlotPreferences;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		this.useExternalCurve = useExternalCurve;
		this.externalLabel = externalLabel;
		this.createPopupMenu();
	}

	/**
	 * Returns the same per-user node that createPopupMenu reads, so both see the same stored
	 * values.
	 */
	protected Preferences getPreferences() {
		return Preferences.userNodeForPackage(ElevationPlotPreferencesFrame.class);
	}
	
	/**
	 * This method creates the items of this popup menu.
	 * It is called from the constructor.
	 */
	public void createPopupMenu()
	{
		// Keys are the toString of EnumElevationPlotPreferences constants. When a key is missing,
		// getBoolean returns the given default. For example, with nothing stored, Airmass scale
		// starts checked (default true) and Show Azimuth curve starts unchecked (default false).
		Preferences preferences = Preferences.userNodeForPackage(ElevationPlotPreferencesFrame.class);
		JMenuItem item;
		boolean booleanInitValue;

		item = new JMenuItem("Open Preferences");
	    item.addActionListener(new ActionListener() {
	           @Override
			public void actionPerformed(ActionEvent e) {
	              controllerElevationPlotPreferences.setVisible(true);
	           }
	    });
	    add(item);
	    addSeparator();

		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.ISAIRMASSSCALED_BOOL.toString(), true);
	    airmassCheckBoxMenuItem = new JCheckBoxMenuItem("Airmass scale", booleanInitValue);
	    airmassCheckBoxMenuItem.addActionListener(new ActionListener() {
	           @Override
			public void actionPerformed(ActionEvent e) {
	        	  // The cast holds because this listener is attached only to this checkbox item.
	        	  // By the time actionPerformed runs, getState already reports the toggled state.
	        	  JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	              controllerElevationPlotPreferences.notifyAirmassScaledChanged(source.getState());
	           }
	    });
	    add(airmassCheckBoxMenuItem);
	    
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWCIVILNIGHT_BOOL.toString(), true);
	    civilNightCheckBoxMenuItem = new JCheckBoxMenuItem("Show Civil Night", booleanInitValue);
	    civilNightCheckBoxMenuItem.addActionListener(new ActionListener() {
	           @Override
			public void actionPerformed(ActionEvent e) {
	        	  JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	              controllerElevationPlotPreferences.notifyCivilNightChanged(source.getState());
	           }
	    });
	    add(civilNightCheckBoxMenuItem);

		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWPOINTINGLIMITS_BOOL.toString(), true);
	    vltPointingLimitsCheckBoxMenuItem = new JCheckBoxMenuItem("Show Pointing Limits", booleanInitValue);
	    vltPointingLimitsCheckBoxMenuItem.addActionListener(new ActionListener() {
	           @Override
			public void actionPerformed(ActionEvent e) {
	        	  JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	              controllerElevationPlotPreferences.notifyVltPointingLimitPlotChanged(source.getState());
	           }
	    });
	    add(vltPointingLimitsCheckBoxMenuItem);

	    // With the flag false, both shadowing fields stay null and the listener method skips them.
	    if (useUtShadowing) {
	    	booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWVLTFIRSTDOMESHADOWING_BOOL.toString(), true);
	    	vltFirstDomeShadowingCheckBoxMenuItem = new JCheckBoxMenuItem("Show 1st Dome Shadowing", booleanInitValue);
	    	vltFirstDomeShadowingCheckBoxMenuItem.addActionListener(new ActionListener() {
	    		@Override
	    		public void actionPerformed(ActionEvent e) {
	    			JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	    			controllerElevationPlotPreferences.notifyVltFirstDomeShadowingPlotChanged(source.getState());
	    		}
	    	});
	    	add(vltFirstDomeShadowingCheckBoxMenuItem);

	    	booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWVLTSECONDDOMESHADOWING_BOOL.toString(), true);
	    	vltSecondDomeShadowingCheckBoxMenuItem = new JCheckBoxMenuItem("Show 2nd Dome Shadowing", booleanInitValue);
	    	vltSecondDomeShadowingCheckBoxMenuItem.addActionListener(new ActionListener() {
	    		@Override
	    		public void actionPerformed(ActionEvent e) {
	    			JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	    			controllerElevationPlotPreferences.notifyVltSecondDomeShadowingPlotChanged(source.getState());
	    		}
	    	});
	    	add(vltSecondDomeShadowingCheckBoxMenuItem);
	    }
	    
	    // The DL limit item follows the same rule, under useDlLimits.
	    if (useDlLimits) {
	    	booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWVLTDLLIMITS_BOOL.toString(), true);
	    	vltDlLimitsCheckBoxMenuItem = new JCheckBoxMenuItem("Show DL Limits", booleanInitValue);
	    	vltDlLimitsCheckBoxMenuItem.addActionListener(new ActionListener() {
	    		@Override
	    		public void actionPerformed(ActionEvent e) {
	    			JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	    			controllerElevationPlotPreferences.notifyVltDlLimitPlotChanged(source.getState());
	    		}
	    	});
	    	add(vltDlLimitsCheckBoxMenuItem);
	    }
	    
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWAZIMUTHCURVE_BOOL.toString(), false);
	    azimuthCurveCheckBoxMenuItem = new JCheckBoxMenuItem("Show Azimuth curve", booleanInitValue);
	    azimuthCurveCheckBoxMenuItem.addActionListener(new ActionListener() {
	           @Override
			public void actionPerformed(ActionEvent e) {
	        	  JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	              controllerElevationPlotPreferences.notifyAzimuthCurvePlotChanged(source.getState());
	           }
	    });
	    add(azimuthCurveCheckBoxMenuItem);

	    booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWPARALLACTICANGLE_BOOL.toString(), false);
	    parallacticAngleCheckBoxMenuItem = new JCheckBoxMenuItem("Show Parallactic Angle", booleanInitValue);
	    parallacticAngleCheckBoxMenuItem.addActionListener(new ActionListener() {
	           @Override
			   public void actionPerformed(ActionEvent e) {
	        	  JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	              controllerElevationPlotPreferences.notifyParallacticAnglePlotChanged(source.getState());
	           }
	    });
	    add(parallacticAngleCheckBoxMenuItem);
	    
	    if (useExternalCurve) {
	    	booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWEXTERNALCURVE_BOOL.toString(), false);
	    	// The caption is built as "Show " plus the label, so a label of "Seeing" gives "Show
	    	// Seeing".
	    	externalCurveCheckBoxMenuItem = new JCheckBoxMenuItem("Show " + externalLabel, booleanInitValue);
	    	externalCurveCheckBoxMenuItem.addActionListener(new ActionListener() {
	    		@Override
	    		public void actionPerformed(ActionEvent e) {
	    			JCheckBoxMenuItem source = (JCheckBoxMenuItem)e.getSource();
	    			controllerElevationPlotPreferences.notifyExternalCurvePlotChanged(source.getState());
	    		}
	    	});
	    	add(externalCurveCheckBoxMenuItem);
	    }
	}

	
	/**
	 * Calling setSelected in code fires no ActionEvent, so updating the checkboxes here does not
	 * call the controller again, and model and menu cannot loop.
	 */
	@Override
	public void elevationPlotPreferencesChanged(
			ElevationPlotPreferencesChangedEvent event) {
		airmassCheckBoxMenuItem.setSelected(event.isAirmassScaled());
		civilNightCheckBoxMenuItem.setSelected(event.isCivilNight());
		vltPointingLimitsCheckBoxMenuItem.setSelected(event.isVltPointingLimitPlot());
		// These flag checks stop a NullPointerException on optional items that were never created.
		if (useUtShadowing) {
			vltFirstDomeShadowingCheckBoxMenuItem.setSelected(event.isVltFirstDomeShadowingPlot());
			vltSecondDomeShadowingCheckBoxMenuItem.setSelected(event.isVltSecondDomeShadowingPlot());
		}
		if (useDlLimits) {
			vltDlLimitsCheckBoxMenuItem.setSelected(event.isVltDlLimitPlot());
		}
		azimuthCurveCheckBoxMenuItem.setSelected(event.isAzimuthCurvePlot());
		parallacticAngleCheckBoxMenuItem.setSelected(event.isParallacticAnglePlot());
		if (useExternalCurve) {
			externalCurveCheckBoxMenuItem.setSelected(event.isExternalCurvePlot());
		}
	}
}
