/*
 * Connects the elevation plot preference views to ModelElevationPlotPreferences. The constructor
 * creates the preferences frame, passing this controller to it, and then subscribes that frame to
 * the model's change events. Other views, such as the popup menu, can subscribe themselves through
 * addListenerToModel. Each notify method forwards a value from a view to the model only when it
 * differs from the model's current value, so a repeated or echoed value leaves the model
 * untouched.
 */
package ch.nortetia.obs.skops.elevationPlot;

public class ControllerElevationPlotPreferences {

	private ElevationPlotPreferencesFrame elevationPlotPreferencesFrame;
	private ModelElevationPlotPreferences modelElevationPlotPreferences;
	
	/**
	 * The three use flags and the external curve label are passed straight to the frame, which
	 * decides which optional controls it shows.
	 */
	public ControllerElevationPlotPreferences(ModelElevationPlotPreferences modelElevationPlotPreferences, 
			boolean useUtShadowing, boolean useDlLimits, boolean useExternalCurve, String externalCurveLabel) {
		super();
		this.modelElevationPlotPreferences = modelElevationPlotPreferences;
		this.elevationPlotPreferencesFrame = 
			new ElevationPlotPreferencesFrame(this, useUtShadowing, useDlLimits, useExternalCurve, externalCurveLabel);
		// The frame is subscribed only after it is fully built, so every model change after
		// construction reaches it.
		modelElevationPlotPreferences.addDisplayParametersChangedListener(elevationPlotPreferencesFrame);
	}
	
	/**
	 * Any view that must mirror the model, such as ElevationPlotPopup, subscribes here instead of
	 * holding the model itself.
	 */
	public void addListenerToModel(InterfaceElevationPlotPreferencesListener listener) {
		modelElevationPlotPreferences.addDisplayParametersChangedListener(listener);
	}
	
	public void setVisible(boolean visible) {
		elevationPlotPreferencesFrame.setVisible(visible);
	}

	public void notifyAirmassScaledChanged(boolean airmassScaled) {
		if (modelElevationPlotPreferences.isAirmassScaled() != airmassScaled)
			modelElevationPlotPreferences.setAirmassScaled(airmassScaled);
	}

	public void notifyCivilNightChanged(boolean civilNight) {
		if (modelElevationPlotPreferences.isCivilNight() != civilNight)
			modelElevationPlotPreferences.setCivilNight(civilNight);
	}

	/**
	 * The comparison is exact. For example, a limit of 2.0 against a stored 2.0 does nothing,
	 * while 2.0000001 calls the setter. A NaN argument never compares equal, so it always reaches
	 * the setter.
	 */
	public void notifyAirmassLimitChanged(double airmassLimit) {
		if (modelElevationPlotPreferences.getAirmassLimit() != airmassLimit)
			modelElevationPlotPreferences.setAirmassLimit(airmassLimit);
	}

	public void notifyElevationLimit_degChanged(double elevationLimit_deg) {
		if (modelElevationPlotPreferences.getElevationLimit_deg() != elevationLimit_deg)
			modelElevationPlotPreferences.setElevationLimit_deg(elevationLimit_deg);
	}

	public void notifyVltPointingLimitPlotChanged(boolean vltPointingLimitPlot) {
		if (modelElevationPlotPreferences.isVltPointingLimitPlot() != vltPointingLimitPlot)
			modelElevationPlotPreferences.setVltPointingLimitPlot(vltPointingLimitPlot);
	}

	public void notifyVltFirstDomeShadowingPlotChanged(boolean vltFirstDomeShadowingPlot) {
		if (modelElevationPlotPreferences.isVltFirstDomeShadowingPlot() != vltFirstDomeShadowingPlot)
			modelElevationPlotPreferences.setVltFirstDomeShadowingPlot(vltFirstDomeShadowingPlot);
	}

	public void notifyVltSecondDomeShadowingPlotChanged(boolean vltSecondDomeShadowingPlot) {
		if (modelElevationPlotPreferences.isVltSecondDomeShadowingPlot() != vltSecondDomeShadowingPlot)
			modelElevationPlotPreferences.setVltSecondDomeShadowingPlot(vltSecondDomeShadowingPlot);
	}

	public void notifyVltDlLimitPlotChanged(boolean vltDlLimitPlot) {
		if (modelElevationPlotPreferences.isVltDlLimitPlot() != vltDlLimitPlot)
			modelElevationPlotPreferences.setVltDlLimitPlot(vltDlLimitPlot);
	}
	
	public void notifyAzimuthCurvePlotChanged(boolean azimuthCurvePlot) {
		if (modelElevationPlotPreferences.isAzimuthCurvePlot() != azimuthCurvePlot)
			modelElevationPlotPreferences.setAzimuthCurvePlot(azimuthCurvePlot);
	}

	public void notifyParallacticAnglePlotChanged(boolean parallacticAnglePlot) {
		if (modelElevationPlotPreferences.isParallacticAnglePlot() != parallacticAnglePlot)
			modelElevationPlotPreferences.setParallacticAnglePlot(parallacticAnglePlot);
	}

	public void notifyExternalCurvePlotChanged(boolean externalCurvePlot) {
		if (modelElevationPlotPreferences.isExternalCurvePlot() != externalCurvePlot)
			modelElevationPlotPreferences.setExternalCurvePlot(externalCurvePlot);
	}
}
