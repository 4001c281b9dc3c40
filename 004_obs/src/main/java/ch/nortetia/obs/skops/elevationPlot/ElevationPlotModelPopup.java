/*
 * Builds the right-click menu of an elevation plot. One entry opens the preferences controller's
 * window. A column of check boxes toggles plot options: each box starts from the value stored in
 * the user Preferences node of the preferences frame's package, and each click sends the new state
 * to the matching notify method of the controller. The popup then registers itself as a model
 * listener with the controller, so preference changes made elsewhere come back through
 * elevationPlotPreferencesChanged and reset the boxes. Three constructor flags decide whether the
 * dome shadowing, DL limit and external curve items exist at all.
 */
package ch.nortetia.obs.skops.elevationPlot;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ElevationPlotModelPopup extends JPopupMenu implements
		InterfaceElevationPlotPreferencesListener {

	private static final long serialVersionUID = -7239099226920903609L;

	/**
	 * Every item's listener uses this controller, and the popup only assigns it in the
	 * constructor.
	 */
	private ControllerElevationPlotPreferences controllerElevationPlotPreferences;
	/**
	 * The items are kept as fields so elevationPlotPreferencesChanged can set their selection
	 * later. The three optional items stay null when their flag is false.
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
	private JCheckBoxMenuItem decorationCheckBoxMenuItem;
	/**
	 * Both createPopupMenu and the listener method read these flags, so an update touches exactly
	 * the items that were created. They are only assigned in the constructor.
	 */
	private boolean useUtShadowing, useDlLimits, useExternalCurve;
	private String externalLabel;

	public ElevationPlotModelPopup(
			ControllerElevationPlotPreferences controllerElevationPlotPreferences,
			boolean useUtShadowing, boolean useDlLimits,
			boolean useExternalCurve, String externalLabel) {

		// The flags and the label are stored before createPopupMenu runs, because it reads them to
		// decide which items to add and how to caption the external curve.
		this.controllerElevationPlotPreferences = controllerElevationPlotPreferences;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		this.useExternalCurve = useExternalCurve;
		this.externalLabel = externalLabel;

		createPopupMenu();
	}

	/**
	 * Each call appends a full set of items and registers the popup with the controller again, and
	 * the constructor makes the single call. The items come in a fixed order: Open Preferences, a
	 * separator, airmass, civil night, pointing limits, the optional dome shadowing pair, optional
	 * DL limits, azimuth, parallactic angle, optional external curve and decoration. Registration
	 * as a model listener is the last step, after every item field has been assigned.
	 */
	public void createPopupMenu() {

		// Récupération des préférences.
		Preferences userPreferences = Preferences
				.userNodeForPackage(ElevationPlotPreferencesFrame.class);

		// This entry only shows the controller's window and changes no preference itself.
		JMenuItem menuItem = new JMenuItem("Open Preferences");
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controllerElevationPlotPreferences.setVisible(true);
			}
		});
		add(menuItem);
		addSeparator();

		// "Airmass scale" select item.
		boolean booleanInitValue = userPreferences.getBoolean(
				EnumElevationPlotPreferences.ISAIRMASSSCALED_BOOL.toString(),
				true);
		// getBoolean returns its second argument when the key is absent, so a new user sees
		// airmass scale on. The same holds below: azimuth, parallactic angle and external curve
		// default to off, and the rest default to on.
		airmassCheckBoxMenuItem = new JCheckBoxMenuItem("Airmass scale",
				booleanInitValue);
		airmassCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
				// The click has already toggled the box when actionPerformed runs, so getState
				// returns the new value; for example, checking an unchecked box sends true.
				controllerElevationPlotPreferences
						.notifyAirmassScaledChanged(source.getState());
			}
		});
		add(airmassCheckBoxMenuItem);

		// "Civil Night " select item.
		booleanInitValue = userPreferences.getBoolean(
				EnumElevationPlotPreferences.SHOWCIVILNIGHT_BOOL.toString(),
				true);
		civilNightCheckBoxMenuItem = new JCheckBoxMenuItem("Show Civil Night",
				booleanInitValue);
		civilNightCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences
						.notifyCivilNightChanged(source.getState());
			}
		});
		add(civilNightCheckBoxMenuItem);

		// "Pointing limits" select item.
		booleanInitValue = userPreferences
				.getBoolean(
						EnumElevationPlotPreferences.SHOWPOINTINGLIMITS_BOOL
								.toString(), true);
		vltPointingLimitsCheckBoxMenuItem = new JCheckBoxMenuItem(
				"Show Pointing Limits", booleanInitValue);
		vltPointingLimitsCheckBoxMenuItem
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JCheckBoxMenuItem source = (JCheckBoxMenuItem) e
								.getSource();
						controllerElevationPlotPreferences
								.notifyVltPointingLimitPlotChanged(source
										.getState());
					}
				});
		add(vltPointingLimitsCheckBoxMenuItem);

		// VLT dome shadowing select items.
		if (useUtShadowing) {
			// Both dome shadowing items are created or skipped together under one flag, and the
			// listener method checks the same flag.
			booleanInitValue = userPreferences
					.getBoolean(
							EnumElevationPlotPreferences.SHOWVLTFIRSTDOMESHADOWING_BOOL
									.toString(), true);
			vltFirstDomeShadowingCheckBoxMenuItem = new JCheckBoxMenuItem(
					"Show 1st Dome Shadowing", booleanInitValue);
			vltFirstDomeShadowingCheckBoxMenuItem
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							JCheckBoxMenuItem source = (JCheckBoxMenuItem) e
									.getSource();
							controllerElevationPlotPreferences
									.notifyVltFirstDomeShadowingPlotChanged(source
											.getState());
						}
					});
			add(vltFirstDomeShadowingCheckBoxMenuItem);

			booleanInitValue = userPreferences
					.getBoolean(
							EnumElevationPlotPreferences.SHOWVLTSECONDDOMESHADOWING_BOOL
									.toString(), true);
			vltSecondDomeShadowingCheckBoxMenuItem = new JCheckBoxMenuItem(
					"Show 2nd Dome Shadowing", booleanInitValue);
			vltSecondDomeShadowingCheckBoxMenuItem
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							JCheckBoxMenuItem source = (JCheckBoxMenuItem) e
									.getSource();
							controllerElevationPlotPreferences
									.notifyVltSecondDomeShadowingPlotChanged(source
											.getState());
						}
					});
			add(vltSecondDomeShadowingCheckBoxMenuItem);
		}

		// VLT DL limit select item.
		if (useDlLimits) {
			booleanInitValue = userPreferences.getBoolean(
					EnumElevationPlotPreferences.SHOWVLTDLLIMITS_BOOL
							.toString(), true);
			vltDlLimitsCheckBoxMenuItem = new JCheckBoxMenuItem(
					"Show DL Limits", booleanInitValue);
			vltDlLimitsCheckBoxMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JCheckBoxMenuItem source = (JCheckBoxMenuItem) e
							.getSource();
					controllerElevationPlotPreferences
							.notifyVltDlLimitPlotChanged(source.getState());
				}
			});
			add(vltDlLimitsCheckBoxMenuItem);
		}

		// "Azimuth curve" select item.
		booleanInitValue = userPreferences.getBoolean(
				EnumElevationPlotPreferences.SHOWAZIMUTHCURVE_BOOL.toString(),
				false);
		azimuthCurveCheckBoxMenuItem = new JCheckBoxMenuItem(
				"Show Azimuth curve", booleanInitValue);
		azimuthCurveCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences
						.notifyAzimuthCurvePlotChanged(source.getState());
			}
		});
		add(azimuthCurveCheckBoxMenuItem);

		// "Parallactic angle curve" select item.
		booleanInitValue = userPreferences
				.getBoolean(
						EnumElevationPlotPreferences.SHOWPARALLACTICANGLE_BOOL
								.toString(), false);
		parallacticAngleCheckBoxMenuItem = new JCheckBoxMenuItem(
				"Show Parallactic Angle", booleanInitValue);
		parallacticAngleCheckBoxMenuItem
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JCheckBoxMenuItem source = (JCheckBoxMenuItem) e
								.getSource();
						controllerElevationPlotPreferences
								.notifyParallacticAnglePlotChanged(source
										.getState());
					}
				});
		add(parallacticAngleCheckBoxMenuItem);

		// "External curve" select item.
		if (useExternalCurve) {
			booleanInitValue = userPreferences
					.getBoolean(
							EnumElevationPlotPreferences.SHOWEXTERNALCURVE_BOOL
									.toString(), false);
			// The caption is built once from the label given at construction, so a label "X" gives
			// the item "Show X".
			externalCurveCheckBoxMenuItem = new JCheckBoxMenuItem("Show "
					+ externalLabel, booleanInitValue);
			externalCurveCheckBoxMenuItem
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							JCheckBoxMenuItem source = (JCheckBoxMenuItem) e
									.getSource();
							controllerElevationPlotPreferences
									.notifyExternalCurvePlotChanged(source
											.getState());
						}
					});
			add(externalCurveCheckBoxMenuItem);
		}

		// "Show Decoration " select item.
		booleanInitValue = userPreferences
				.getBoolean(
						EnumElevationPlotPreferences.SHOWDECORATION_BOOL
								.toString(), true);
		// Decoration has no flag, so this item is always present and always last.
		decorationCheckBoxMenuItem = new JCheckBoxMenuItem("Show Decoration",
				booleanInitValue);
		decorationCheckBoxMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JCheckBoxMenuItem source = (JCheckBoxMenuItem) e.getSource();
				controllerElevationPlotPreferences
						.notifyDecorationPlotChanged(source.getState());
			}
		});
		add(decorationCheckBoxMenuItem);

		// Inscription de ce menu comme écouteur du modèle des préférences.
		controllerElevationPlotPreferences.addListenerToModel(this);
	}

	// Méthode gérant une modification du modèle.
	public void elevationPlotPreferencesChanged(
			ElevationPlotPreferencesChangedEvent event) {
		// setSelected changes a box without firing an ActionEvent, so these updates do not call
		// back into the controller's notify methods. The event's airmass and elevation limits have
		// no item in this menu and are not used here.
		airmassCheckBoxMenuItem.setSelected(event.isAirmassScaled());
		civilNightCheckBoxMenuItem.setSelected(event.isCivilNight());
		vltPointingLimitsCheckBoxMenuItem.setSelected(event
				.isVltPointingLimitPlot());
		// The optional items are null when their flag was false, so without these checks the
		// update would throw a NullPointerException.
		if (useUtShadowing) {
			vltFirstDomeShadowingCheckBoxMenuItem.setSelected(event
					.isVltFirstDomeShadowingPlot());
			vltSecondDomeShadowingCheckBoxMenuItem.setSelected(event
					.isVltSecondDomeShadowingPlot());
		}
		if (useDlLimits) {
			vltDlLimitsCheckBoxMenuItem.setSelected(event.isVltDlLimitPlot());
		}
		azimuthCurveCheckBoxMenuItem
				.setSelected(event.isAzimuthCurvePlot());
		parallacticAngleCheckBoxMenuItem.setSelected(event
				.isParallacticAnglePlot());
		if (useExternalCurve) {
			externalCurveCheckBoxMenuItem.setSelected(event.isExternalCurvePlot());
		}
		decorationCheckBoxMenuItem.setSelected(event.isDecorationPlot());
	}

}
