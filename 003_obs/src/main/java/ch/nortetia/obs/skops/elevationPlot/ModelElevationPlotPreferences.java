/*
 * Holds the elevation plot's display options and pushes them to registered preference listeners.
 * The options are airmass scaling, civil night, the airmass and elevation limits, and flags for
 * optional overlay curves. Every setter stores its value and then fires, so each listener receives
 * a full snapshot of all eleven options, not only the changed one. A new listener is sent that
 * snapshot as soon as it registers, so it needs no separate initial read. Changing several options
 * fires once per setter call.
 */
package ch.nortetia.obs.skops.elevationPlot;

import javax.swing.event.EventListenerList;

public class ModelElevationPlotPreferences {
	
	/**
	 * Defaults: airmass scaling and civil night are on, the airmass limit is 2, the elevation
	 * limit is 0 degrees, and every overlay flag is off.
	 */
	private boolean airmassScaled = true;
	private boolean civilNight = true;
	private double airmassLimit = 2d;
	private double elevationLimit_deg = 0d;
	private boolean vltPointingLimitPlot = false;
	private boolean vltFirstDomeShadowingPlot = false;
	private boolean vltSecondDomeShadowingPlot = false;
	private boolean vltDlLimitPlot = false;
	private boolean azimuthCurvePlot = false;
	private boolean parallacticAnglePlot = false;
	private boolean externalCurvePlot = false;
	
	/**
	 * Listeners are keyed by InterfaceElevationPlotPreferencesListener.class, so adding and
	 * removing must use that same key.
	 */
	private EventListenerList displayParametersChangedListenersList = new EventListenerList();
	
	public boolean isAirmassScaled() {
		return airmassScaled;
	}
	public void setAirmassScaled(boolean airmassScaled) {
		System.out.println("ModelElevationPlotPreferences airmassScaled="+airmassScaled);
		this.airmassScaled = airmassScaled;
		// Fires even if the value did not change; setting the current value still notifies every
		// listener.
		fireDisplayParametersChanged();
	}

	public boolean isCivilNight() {
		return civilNight;
	}
	public void setCivilNight(boolean civilNight) {
		this.civilNight = civilNight;
		fireDisplayParametersChanged();
	}

	public double getAirmassLimit() {
		return airmassLimit;
	}
	public void setAirmassLimit(double airmassLimit) {
		this.airmassLimit = airmassLimit;
		fireDisplayParametersChanged();
	}

	public double getElevationLimit_deg() {
		return elevationLimit_deg;
	}
	public void setElevationLimit_deg(double elevationLimit_deg) {
		this.elevationLimit_deg = elevationLimit_deg;
		fireDisplayParametersChanged();
	}

	public boolean isVltPointingLimitPlot() {
		return vltPointingLimitPlot;
	}
	public void setVltPointingLimitPlot(boolean vltPointingLimitPlot) {
		this.vltPointingLimitPlot = vltPointingLimitPlot;
		fireDisplayParametersChanged();
	}

	public boolean isVltFirstDomeShadowingPlot() {
		return vltFirstDomeShadowingPlot;
	}
	public void setVltFirstDomeShadowingPlot(boolean vltFirstDomeShadowingPlot) {
		this.vltFirstDomeShadowingPlot = vltFirstDomeShadowingPlot;
		fireDisplayParametersChanged();
	}

	public boolean isVltSecondDomeShadowingPlot() {
		return vltSecondDomeShadowingPlot;
	}
	public void setVltSecondDomeShadowingPlot(boolean vltSecondDomeShadowingPlot) {
		this.vltSecondDomeShadowingPlot = vltSecondDomeShadowingPlot;
		fireDisplayParametersChanged();
	}

	public boolean isVltDlLimitPlot() {
		return vltDlLimitPlot;
	}
	public void setVltDlLimitPlot(boolean vltDlLimitPlot) {
		this.vltDlLimitPlot = vltDlLimitPlot;
		fireDisplayParametersChanged();
	}

	public boolean isAzimuthCurvePlot() {
		return azimuthCurvePlot;
	}
	public void setAzimuthCurvePlot(boolean azimuthCurvePlot) {
		this.azimuthCurvePlot = azimuthCurvePlot;
		fireDisplayParametersChanged();
	}

	public boolean isParallacticAnglePlot() {
		return parallacticAnglePlot;
	}
	public void setParallacticAnglePlot(boolean parallacticAnglePlot) {
		this.parallacticAnglePlot = parallacticAnglePlot;
		fireDisplayParametersChanged();
	}

	public boolean isExternalCurvePlot() {
		return externalCurvePlot;
	}
	public void setExternalCurvePlot(boolean externalCurvePlot) {
		this.externalCurvePlot = externalCurvePlot;
		fireDisplayParametersChanged();
	}

	public void addDisplayParametersChangedListener(InterfaceElevationPlotPreferencesListener l) {
		// The snapshot is sent to l only, after l is stored. EventListenerList keeps duplicates,
		// so a listener added twice gets every later event twice.
		displayParametersChangedListenersList.add(InterfaceElevationPlotPreferencesListener.class, l);
		System.out.println("addDisplayParametersChangedListener listener = "+l);
		l.elevationPlotPreferencesChanged(new ElevationPlotPreferencesChangedEvent(this, 
				isAirmassScaled(),
				isCivilNight(),
				getAirmassLimit(),
				getElevationLimit_deg(),
				isVltPointingLimitPlot(),
				isVltFirstDomeShadowingPlot(),
				isVltSecondDomeShadowingPlot(),
				isVltDlLimitPlot(),
				isAzimuthCurvePlot(),
				isParallacticAnglePlot(),
				isExternalCurvePlot()));
	}
	public void removeDisplayParametersChangedListener(InterfaceElevationPlotPreferencesListener l) {
		// Removes one registration of l; if l is not registered, nothing changes.
		displayParametersChangedListenersList.remove(InterfaceElevationPlotPreferencesListener.class, l);
	}
	public void fireDisplayParametersChanged() {
		// The listener array is a copy taken before the loop. If a listener calls a setter during
		// dispatch, the nested fire runs first, and later listeners in this loop see the newer
		// values.
		for (InterfaceElevationPlotPreferencesListener listener : displayParametersChangedListenersList.getListeners(InterfaceElevationPlotPreferencesListener.class)){
			System.out.println("fireDisplayParametersChangedChanged listener = "+listener);
			listener.elevationPlotPreferencesChanged(new ElevationPlotPreferencesChangedEvent(this,
					isAirmassScaled(),
					isCivilNight(),
					getAirmassLimit(),
					getElevationLimit_deg(),
					isVltPointingLimitPlot(),
					isVltFirstDomeShadowingPlot(),
					isVltSecondDomeShadowingPlot(),
					isVltDlLimitPlot(),
					isAzimuthCurvePlot(),
					isParallacticAnglePlot(),
					isExternalCurvePlot()));
		}
	}

	/**
	 * Prints only the stack frames under ch.nortetia.obs, for debugging.
	 */
	public void showTrace(){
		// The Throwable is only used to capture the current stack and is never thrown.
		Throwable t=new Throwable();
		StackTraceElement[] traces=t.getStackTrace();
		System.out.println("+--------STACK------------------------------------------+");
		for (StackTraceElement trace:traces){
			// StackTraceElement.toString starts with the declaring class name, so this prefix test
			// keeps only frames from classes under ch.nortetia.obs, including this method's own
			// frame.
			if(!trace.toString().startsWith("ch.nortetia.obs"))continue;
			if(trace.toString().startsWith("ch.nortetia.obs"))System.out.println("| "+trace);
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}
}
