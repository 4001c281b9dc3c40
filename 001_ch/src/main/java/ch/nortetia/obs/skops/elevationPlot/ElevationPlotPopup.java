/*
 * Builds a popup menu of checkbox toggles for an elevation plot's display options and keeps them
 * in step with a shared preferences controller. Each checkbox starts from a boolean read from the
 * user Preferences node of ElevationPlotPreferencesFrame's package. When the user clicks a
 * checkbox, the box sends its new state to the controller through a matching notify method.
 * Changes coming back from the controller arrive through elevationPlotPreferencesChanged, which
 * re-selects the boxes. Three flags fixed at construction decide which optional items are built,
 * and the same flags decide which ones the sync touches.
 */
package ch.nortetia.obs.skops.elevationPlot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ElevationPlotPopup extends JPopupMenu implements InterfaceElevationPlotPreferencesListener {

	private static final long serialVersionUID = -7239099226920903609L;

	/**
	 * Shared controller: the "Open Preferences" item shows it, and every checkbox listener reports
	 * its toggle to it.
	 */
	private ControllerElevationPlotPreferences controllerElevationPlotPreferences;
	/**
	 * The first, second and third checkbox fields are always created; the dome-shadowing, DL-limit
	 * and external-curve fields stay null unless their flag was true when createPopupMenu ran.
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
	 * Both createPopupMenu and elevationPlotPreferencesChanged read these flags, so the sync only
	 * dereferences an optional checkbox that was actually built.
	 */
	private boolean useUtShadowing;
	private boolean useDlLimits;
	private boolean useExternalCurve;
	/**
	 * Shown after "Show " in the external-curve item, so a label of "Moon" gives "Show Moon"; it
	 * is used only when useExternalCurve is true.
	 */
	private String externalLabel;

	/**
	 * Leaves the external curve off with an empty label, so the menu gets no external-curve item.
	 */
	public ElevationPlotPopup(ControllerElevationPlotPreferences controllerElevationPlotPreferences,
			boolean useUtShadowing, boolean useDlLimits) {
		super();
		this.controllerElevationPlotPreferences = controllerElevationPlotPreferences;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		this.useExternalCurve = false;
		this.externalLabel = "";
		createPopupMenu();
	}

	/**
	 * The flags must be stored before createPopupMenu runs, because the menu is built from them.
	 */
	public ElevationPlotPopup(ControllerElevationPlotPreferences controllerElevationPlotPreferences,
			boolean useUtShadowing, boolean useDlLimits, boolean useExternalCurve, String externalLabel) {
		super();
		this.controllerElevationPlotPreferences = controllerElevationPlotPreferences;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		this.useExternalCurve = useExternalCurve;
		this.externalLabel = externalLabel;
		createPopupMenu();
	}

	/**
	 * Returns the same node that createPopupMenu reads. createPopupMenu looks that node up
	 * directly instead of calling this method, so overriding this method does not change where the
	 * initial checkbox states come from.
	 */
	protected Preferences getPreferences() {
		return Preferences.userNodeForPackage(ElevationPlotPreferencesFrame.class);
	}

	/**
	 * Items appear in the order they are added: the preferences entry, a separator, then the
	 * checkboxes. Both constructors call this method, and each call appends a full set of items
	 * and rebinds the checkbox fields to the new ones.
	 */
	public void createPopupMenu() {
		boolean booleanInitValue;
		JMenuItem menuItem;
		// The menu only reads from this node. Clicks are passed to the controller rather than
		// written here.
		Preferences preferences = Preferences.userNodeForPackage(ElevationPlotPreferencesFrame.class);

		menuItem = new JMenuItem("Open Preferences");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only shows the controller. The menu's own checkboxes are not changed by this
				// action.
				controllerElevationPlotPreferences.setVisible(true);
			}
		});
		this.add(menuItem);
		this.addSeparator();

		// The second argument is the fallback used when the key has never been stored: true for
		// airmass, civil night, pointing limits, both dome shadowings and DL limits.
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.ISAIRMASSSCALED_BOOL.toString(), true);
		airmassCheckBoxMenuItem = new JCheckBoxMenuItem("Airmass scale", booleanInitValue);
		airmassCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The listener is attached only to this checkbox, so the source is always this
				// item. getState returns the state after the click, so unchecking sends false.
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences.notifyAirmassScaledChanged(source.getState());
			}
		});
		this.add(airmassCheckBoxMenuItem);

		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWCIVILNIGHT_BOOL.toString(), true);
		civilNightCheckBoxMenuItem = new JCheckBoxMenuItem("Show Civil Night", booleanInitValue);
		civilNightCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences.notifyCivilNightChanged(source.getState());
			}
		});
		this.add(civilNightCheckBoxMenuItem);

		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWPOINTINGLIMITS_BOOL.toString(),
				true);
		vltPointingLimitsCheckBoxMenuItem = new JCheckBoxMenuItem("Show Pointing Limits", booleanInitValue);
		vltPointingLimitsCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences.notifyVltPointingLimitPlotChanged(source.getState());
			}
		});
		this.add(vltPointingLimitsCheckBoxMenuItem);

		// Both dome-shadowing items are built, or neither is; the sync method relies on that
		// pairing.
		if (this.useUtShadowing) {

			booleanInitValue = preferences.getBoolean(
					EnumElevationPlotPreferences.SHOWVLTFIRSTDOMESHADOWING_BOOL.toString(), true);
			vltFirstDomeShadowingCheckBoxMenuItem = new JCheckBoxMenuItem("Show 1st Dome Shadowing", booleanInitValue);
			vltFirstDomeShadowingCheckBoxMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
					controllerElevationPlotPreferences.notifyVltFirstDomeShadowingPlotChanged(source.getState());
				}
			});
			this.add(vltFirstDomeShadowingCheckBoxMenuItem);

			booleanInitValue = preferences.getBoolean(
					EnumElevationPlotPreferences.SHOWVLTSECONDDOMESHADOWING_BOOL.toString(), true);
			vltSecondDomeShadowingCheckBoxMenuItem = new JCheckBoxMenuItem("Show 2nd Dome Shadowing", booleanInitValue);
			vltSecondDomeShadowingCheckBoxMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
					controllerElevationPlotPreferences.notifyVltSecondDomeShadowingPlotChanged(source.getState());
				}
			});
			this.add(vltSecondDomeShadowingCheckBoxMenuItem);

		}

		// Without this flag the DL-limit item is never added and its field stays null.
		if (this.useDlLimits) {

			booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWVLTDLLIMITS_BOOL.toString(),
					true);
			vltDlLimitsCheckBoxMenuItem = new JCheckBoxMenuItem("Show DL Limits", booleanInitValue);
			vltDlLimitsCheckBoxMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
					controllerElevationPlotPreferences.notifyVltDlLimitPlotChanged(source.getState());
				}
			});
			this.add(vltDlLimitsCheckBoxMenuItem);

		}

		// The azimuth, parallactic-angle and external-curve items default to false, so they start
		// unchecked when their key has never been stored.
		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWAZIMUTHCURVE_BOOL.toString(),
				false);
		azimuthCurveCheckBoxMenuItem = new JCheckBoxMenuItem("Show Azimuth curve", booleanInitValue);
		azimuthCurveCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences.notifyAzimuthCurvePlotChanged(source.getState());
			}
		});
		this.add(azimuthCurveCheckBoxMenuItem);

		booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWPARALLACTICANGLE_BOOL.toString(),
				false);
		parallacticAngleCheckBoxMenuItem = new JCheckBoxMenuItem("Show Parallactic Angle", booleanInitValue);
		parallacticAngleCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences.notifyParallacticAnglePlotChanged(source.getState());
			}
		});
		this.add(parallacticAngleCheckBoxMenuItem);
		
		// With the two-flag constructor this flag is false, so the external label is never shown.
		if (this.useExternalCurve) {

			booleanInitValue = preferences.getBoolean(EnumElevationPlotPreferences.SHOWEXTERNALCURVE_BOOL.toString(),
					false);
			externalCurveCheckBoxMenuItem = new JCheckBoxMenuItem("Show " + this.externalLabel, booleanInitValue);
			externalCurveCheckBoxMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JCheckBoxMenuItem source = (JCheckBoxMenuItem) (JCheckBoxMenuItem) e.getSource();
					controllerElevationPlotPreferences.notifyExternalCurvePlotChanged(source.getState());
				}
			});
			this.add(externalCurveCheckBoxMenuItem);

		}
	}

	/**
	 * Copies every state in the event onto the checkboxes. setSelected does not fire ActionEvents,
	 * so this sync does not call the notify methods again. Optional boxes are skipped by the same
	 * flags that kept them from being built.
	 */
	public void elevationPlotPreferencesChanged(ElevationPlotPreferencesChangedEvent event) {
		airmassCheckBoxMenuItem.setSelected(event.isAirmassScaled());
		civilNightCheckBoxMenuItem.setSelected(event.isCivilNight());
		vltPointingLimitsCheckBoxMenuItem.setSelected(event.isVltPointingLimitPlot());
		if (this.useUtShadowing) {
			vltFirstDomeShadowingCheckBoxMenuItem.setSelected(event.isVltFirstDomeShadowingPlot());
			vltSecondDomeShadowingCheckBoxMenuItem.setSelected(event.isVltSecondDomeShadowingPlot());
		}
		if (this.useDlLimits) {
			vltDlLimitsCheckBoxMenuItem.setSelected(event.isVltDlLimitPlot());
		}
		azimuthCurveCheckBoxMenuItem.setSelected(event.isAzimuthCurvePlot());
		parallacticAngleCheckBoxMenuItem.setSelected(event.isParallacticAnglePlot());
		if (this.useExternalCurve) {
			externalCurveCheckBoxMenuItem.setSelected(event.isExternalCurvePlot());
		}
	}

}
