/*
 * Carries a snapshot of every elevation plot preference to model listeners, such as the popup,
 * when the preferences change. The constructor fixes all values and the class has only getters. A
 * listener therefore sees the state as it was when the event was built.
 */
package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventObject;

public class ElevationPlotPreferencesChangedEvent extends EventObject {

	static final long serialVersionUID = 2376986321653130695L;

	// Preferences contenues dans l'event
	private boolean airmassScaled;
	private boolean civilNight;
	private double airmassLimit;
	private double elevationLimit_deg;
	private boolean vltPointingLimitPlot;
	private boolean vltFirstDomeShadowingPlot;
	private boolean vltSecondDomeShadowingPlot;
	private boolean vltDlLimitPlot;
	private boolean azimuthCurvePlot;
	private boolean parallacticAnglePlot;
	private boolean externalCurvePlot;
	private boolean decorationPlot;

	/**
	 * The arguments are positional and most are booleans, so callers must keep this exact order.
	 * The third argument, airmas, is stored as airmassLimit and the fourth as elevationLimit_deg.
	 * super(source) throws IllegalArgumentException for a null source, as EventObject requires.
	 */
	public ElevationPlotPreferencesChangedEvent(Object source,
			boolean airmassScaled, boolean civilNight, double airmas,
			double elevationLimit, boolean vltPointingLimitPlot,
			boolean vltFirstDomeShadowingPlot,
			boolean vltSecondDomeShadowingPlot, boolean vltDlLimitPlot,
			boolean azimuthCurvePlot, boolean parallacticAnglePlot,
			boolean externalCurvePlot, boolean decorationPlot) {

		super(source);

		this.airmassScaled = airmassScaled;
		this.civilNight = civilNight;
		this.airmassLimit = airmas;
		this.elevationLimit_deg = elevationLimit;
		this.vltPointingLimitPlot = vltPointingLimitPlot;
		this.vltFirstDomeShadowingPlot = vltFirstDomeShadowingPlot;
		this.vltSecondDomeShadowingPlot = vltSecondDomeShadowingPlot;
		this.vltDlLimitPlot = vltDlLimitPlot;
		this.azimuthCurvePlot = azimuthCurvePlot;
		this.parallacticAnglePlot = parallacticAnglePlot;
		this.externalCurvePlot = externalCurvePlot;
		this.decorationPlot = decorationPlot;

	}

	public boolean isAirmassScaled() {
		return airmassScaled;
	}

	public double getAirmassLimit() {
		return airmassLimit;
	}

	/**
	 * This returns the elevationLimit the constructor received, with no conversion applied here.
	 */
	public double getElevationLimit_deg() {
		return elevationLimit_deg;
	}

	public boolean isVltPointingLimitPlot() {
		return vltPointingLimitPlot;
	}

	public boolean isVltFirstDomeShadowingPlot() {
		return vltFirstDomeShadowingPlot;
	}

	public boolean isVltSecondDomeShadowingPlot() {
		return vltSecondDomeShadowingPlot;
	}

	public boolean isVltDlLimitPlot() {
		return vltDlLimitPlot;
	}

	public boolean isAzimuthCurvePlot() {
		return azimuthCurvePlot;
	}

	public boolean isCivilNight() {
		return civilNight;
	}

	public boolean isParallacticAnglePlot() {
		return parallacticAnglePlot;
	}

	public boolean isExternalCurvePlot() {
		return externalCurvePlot;
	}

	public boolean isDecorationPlot() {
		return decorationPlot;
	}

}
