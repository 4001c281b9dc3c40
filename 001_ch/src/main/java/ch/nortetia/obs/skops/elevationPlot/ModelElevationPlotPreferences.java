/*
 * Holds the elevation plot's display settings and tells registered listeners whenever any of them
 * is set. Every setter stores its value and then calls fireDisplayParametersChanged, which sends
 * each listener a new event carrying all eleven current values, not only the one that changed. A
 * listener that is added receives one such event at once, so it starts in step with the model.
 * showTrace is a debugging aid that prints the caller's stack.
 */
package ch.nortetia.obs.skops.elevationPlot;

import javax.swing.event.EventListenerList;

public class ModelElevationPlotPreferences {

	private boolean airmassScaled = true;
	private boolean civilNight = true;
	private double airmassLimit = 2.0;
	private double elevationLimit_deg = 0.0;
	private boolean vltPointingLimitPlot = false;
	private boolean vltFirstDomeShadowingPlot = false;
	private boolean vltSecondDomeShadowingPlot = false;
	private boolean vltDlLimitPlot = false;
	private boolean azimuthCurvePlot = false;
	private boolean parallacticAnglePlot = false;
	private boolean externalCurvePlot = false;

	
	/**
	 * Created in the constructor, so add, remove and fire never see a null list. Entries are
	 * stored under the InterfaceElevationPlotPreferencesListener class key, and lookups must use
	 * the same key.
	 */
	private EventListenerList displayParametersChangedListenersList;// the eventListener is an instance of InterfaceElevationPlotPreferencesListener
	
	public ModelElevationPlotPreferences() {
		displayParametersChangedListenersList = new EventListenerList();
	}
	
	
	
	public boolean isAirmassScaled() {
		return airmassScaled;
	}

	/**
	 * Unlike the other setters, this one also prints the new value to standard output before
	 * storing it.
	 */
	public void setAirmassScaled(boolean airmassScaled) {
		System.out.println("ModelElevationPlotPreferences airmassScaled=" + airmassScaled);
		this.airmassScaled = airmassScaled;
		fireDisplayParametersChanged();
	}

	public boolean isCivilNight() {
		return civilNight;
	}

	public void setCivilNight(boolean civilNight) {
		// No setter compares the new value with the old one, so setting an unchanged value still
		// notifies every listener.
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
		this.elevationLimit_deg=elevationLimit_deg;
		fireDisplayParametersChanged();
	}
	
	
	public boolean isVltPointingLimitPlot() {
		return vltPointingLimitPlot;
	}
	
	public void setVltPointingLimitPlot(boolean vltPointingLimitPlot) {
		this.vltPointingLimitPlot=vltPointingLimitPlot;
		fireDisplayParametersChanged();
	}

	
	
	public boolean isVltFirstDomeShadowingPlot() {
		return vltFirstDomeShadowingPlot;
	}
	
	public void setVltFirstDomeShadowingPlot(boolean vltFirstDomeShadowingPlot) {
		this.vltFirstDomeShadowingPlot=vltFirstDomeShadowingPlot;
		fireDisplayParametersChanged();
	}
	

	
	public boolean isVltSecondDomeShadowingPlot() {
		return vltSecondDomeShadowingPlot;
	}
	
	public void setVltSecondDomeShadowingPlot(boolean vltSecondDomeShadowingPlot) {
		this.vltSecondDomeShadowingPlot=vltSecondDomeShadowingPlot;
		fireDisplayParametersChanged();
	}

	
	public boolean isVltDlLimitPlot() {
		return vltDlLimitPlot;
	}
	
	public void setVltDlLimitPlot(boolean vltDlLimitPlot) {
		this.vltDlLimitPlot=vltDlLimitPlot;
		fireDisplayParametersChanged();
	}
	
	public boolean isAzimuthCurvePlot() {
		return azimuthCurvePlot;
	}
	
	public void setAzimuthCurvePlot(boolean azimuthCurvePlot) {
		this.azimuthCurvePlot=azimuthCurvePlot;
		fireDisplayParametersChanged();
	}
	
	public boolean isParallacticAnglePlot() {
		return parallacticAnglePlot;
	}
	
	public void setParallacticAnglePlot(boolean parallacticAnglePlot) {
		this.parallacticAnglePlot=parallacticAnglePlot;
		fireDisplayParametersChanged();
	}
	
	public boolean isExternalCurvePlot() {
		return externalCurvePlot;
	}
	
	public void setExternalCurvePlot(boolean externalCurvePlot) {
		this.externalCurvePlot=externalCurvePlot;
		fireDisplayParametersChanged();
	}
	
	
	/**
	 * This method add a listener to the list of listeners (of type InterfaceElevationPlotPreferencesListener) 
	 * interested in this event 
	 * @param listener
	 */
	public void addDisplayParametersChangedListener(InterfaceElevationPlotPreferencesListener listener) {
		// EventListenerList keeps duplicates. A listener added twice is notified twice per change,
		// and one remove call takes out only one copy.
		displayParametersChangedListenersList.add( InterfaceElevationPlotPreferencesListener.class, listener );
		// fire the event on the new added listener to show the current values
		System.out.println("addDisplayParametersChangedListener listener = "+listener);
		// Only the new listener gets this event; listeners already registered are not notified
		// again.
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
	
	public void removeDisplayParametersChangedListener(InterfaceElevationPlotPreferencesListener listener) {
		displayParametersChangedListenersList.remove(InterfaceElevationPlotPreferencesListener.class, listener );
	}
	
	public void fireDisplayParametersChanged() {

		// getListeners returns a new array, so a listener that adds or removes listeners while
		// handling the event does not change this loop. Such a change takes effect from the next
		// fire.
		InterfaceElevationPlotPreferencesListener[] listenerList = displayParametersChangedListenersList.getListeners( InterfaceElevationPlotPreferencesListener.class );
		
		System.out.println("fireDisplayParametersChangedChanged");
		
		for ( InterfaceElevationPlotPreferencesListener listener : listenerList ) {
			System.out.println("fireDisplayParametersChangedChanged listener = "+listener);
			// The event is rebuilt for each listener from the getters at this moment. If a
			// listener calls a setter from inside its handler, that triggers a nested fire, and
			// later listeners in this loop then see the newer values.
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
	 * Prints the current call stack, keeping only the frames whose text starts with the
	 * ch.nortetia.obs package prefix.
	 */
	public void showTrace() {
		// The Throwable is created only to capture the current call stack and is never thrown. Its
		// first frame is showTrace itself.
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK------------------------------------------+");
		// Frames whose text does not begin with the package prefix, such as library and JDK
		// frames, are skipped. Only this program's own calls are printed between the two border
		// lines.
		for (StackTraceElement trace:traces)
			if (trace.toString().startsWith("ch.nortetia.obs")) {
				if (trace.toString().startsWith("ch.nortetia.obs")) System.out.println("| "+trace);
			}
		System.out.println("+---END--STACK------------------------------------------+");
	}

}
