package ch.nortetia.obs.skops.elevationPlot;

import javax.swing.event.EventListenerList;

/**
 * Class managing the preferences for the elevation plot. 
 * Preferences are set by this class whereas they 
 * might be modified in other classes. Each time a preference is
 * changed, the change is notified to listeners.
 * 
 */
public class ModelElevationPlotPreferences {

	/* ------------ Definition of instances attributes ---------------------- */
	private boolean airmassScaled = true; // true if the signal is rescaled to airmass, false if rescaled to elevation 
	/**
	 * Default true: the plot window spans the civil night limits unless a listener or caller turns
	 * it off.
	 */
	private boolean civilNight = true; // true if the plot window is sized to civil night limits
	/**
	 * Default limit of 2 applies while the plot uses the airmass scale.
	 */
	private double airmassLimit = 2.; // airmass limit
	/**
	 * Default of 0 degrees is the horizon; used while the plot uses the elevation scale.
	 */
	private double elevationLimit_deg = 0; // elevation limit in degree

	private boolean vltPointingLimitPlot = false;
	private boolean vltFirstDomeShadowingPlot = false;
	private boolean vltSecondDomeShadowingPlot = false;
	private boolean vltDlLimitPlot = false;
	private boolean azimuthCurvePlot = false;
	private boolean parallacticAnglePlot = false; // true if the parallactic angle is plotted
	private boolean externalCurvePlot = false;
	private boolean decorationPlot = true;

	/**
	 * Holds listeners keyed by their interface class, so add and remove must pass the same class
	 * token.
	 */
	private EventListenerList displayParametersChangedListenersList = new EventListenerList();

	
	
	/* ------------ Definition of the public methods ---------------------- */
	
	/**
	 * @return the flag stating whether the elevation plot uses 
	 * an airmass like scale if true or an elevation scale if false
	 */
	public boolean isAirmassScaled() {return airmassScaled;}
	
	/**
	 * @param airmassScaled the flag to set stating whether the elevation plot uses 
	 * an airmass like scale if true or an elevation scale if false
	 */
	public void setAirmassScaled(boolean airmassScaled) {
		// Debug output on every call, even when the value does not change.
		System.out.println("ModelElevationPlotPreferences airmassScaled="+airmassScaled);
		this.airmassScaled = airmassScaled;
		// Listeners are notified on every call, even if the value is unchanged, so each setter
		// costs one full redraw per listener.
		fireDisplayParametersChanged();
	}
	
	/**
	 * @return the flag stating whether the plot is sized to the civil night
	 */
	public boolean isCivilNight() {return civilNight;}
	
	/**
	 * @param civilNightToSet the flag to set stating whether the plot is sized to the civil night
	 */
	public void setCivilNight(boolean civilNightToSet) {
		civilNight = civilNightToSet;
		// Every setter ends with a fire call; a new preference must do the same or listeners keep
		// the old state.
		fireDisplayParametersChanged();
	}

	/**
	 * @return the airmassLimit
	 */
	public double getAirmassLimit() {
		return airmassLimit;
	}

	/**
	 * @param airmassLimit the airmassLimit to set
	 */
	public void setAirmassLimit(double airmassLimit) {
		this.airmassLimit = airmassLimit;
		fireDisplayParametersChanged();
	}

	/**
	 * @return the elevationLimit in degree
	 */
	public double getElevationLimit_deg() {
		return elevationLimit_deg;
	}

	/**
	 * @param elevationLimit_deg the elevationLimit in degree to set
	 */
	public void setElevationLimit_deg(double elevationLimit_deg) {
		this.elevationLimit_deg = elevationLimit_deg;
		fireDisplayParametersChanged();
	}

	/**
	 * Allows the VLT pointing limits shape to be displayed on the elevation plot. 
	 * @return the vltPointingLimitPlot true if the VLT pointing limits shape is displayed.
	 */
	public boolean isVltPointingLimitPlot() {return vltPointingLimitPlot;}
	
	/**
	 * Allows the VLT pointing limits shape to be displayed on the elevation plot. 
	 * @param vltPointingLimitPlotToSet set true to display the VLT pointing limits shape or false otherwise
	 */
	public void setVltPointingLimitPlot(boolean vltPointingLimitPlotToSet) {
		this.vltPointingLimitPlot = vltPointingLimitPlotToSet;
		fireDisplayParametersChanged();
	}
	
	/**
	 * Allows the first VLT dome shadowing to be displayed on the elevation plot.
	 * @return the vltFirstDomeShadowingPlot true if the VLT dome shadowing is displayed.
	 */
	public boolean isVltFirstDomeShadowingPlot() {return vltFirstDomeShadowingPlot;}

	/**
	 * Allows the first VLT dome shadowing to be displayed on the elevation plot.
	 * @param vltFirstDomeShadowingPlotToSet set true to display the VLT dome shadowing or false otherwise
	 */
	public void setVltFirstDomeShadowingPlot(boolean vltFirstDomeShadowingPlotToSet) {
		this.vltFirstDomeShadowingPlot = vltFirstDomeShadowingPlotToSet;
		fireDisplayParametersChanged();
	}
	
	/**
	 * @return the vltSecondDomeShadowingPlot
	 */
	public boolean isVltSecondDomeShadowingPlot() {
		return vltSecondDomeShadowingPlot;
	}
	
	

	/**
	 * @param vltSecondDomeShadowingPlotToSet the vltSecondDomeShadowingPlot to set
	 */
	public void setVltSecondDomeShadowingPlot(boolean vltSecondDomeShadowingPlotToSet) {
		this.vltSecondDomeShadowingPlot = vltSecondDomeShadowingPlotToSet;
		fireDisplayParametersChanged();
	}

	/**
	 * @return the vltDlLimitPlot flag that sets whether the plot displays the VLT Delay Line limit or not.
	 */
	public boolean isVltDlLimitPlot() {return vltDlLimitPlot;}


	/**
	 * @param vltDlLimitPlot the vltDlLimitPlot to set
	 */
	public void setVltDlLimitPlot(boolean vltDlLimitPlot) {
		this.vltDlLimitPlot = vltDlLimitPlot;
		fireDisplayParametersChanged();
	}

	/**
	 * @return the azimuthCurvePlot
	 */
	public boolean isAzimuthCurvePlot() {
		return azimuthCurvePlot;
	}

	/**
	 * @param azimuthCurvePlot the azimuthCurvePlot to set
	 */
	public void setAzimuthCurvePlot(boolean azimuthCurvePlot) {
		this.azimuthCurvePlot = azimuthCurvePlot;
		fireDisplayParametersChanged();
	}
	
	/**
	 * @return the parallacticAnglePlot
	 */
	public boolean isParallacticAnglePlot() {return parallacticAnglePlot;}

	/**
	 * Flag stating whether the parallactic angle is displayed on the elevation plot
	 * @param anglePlot the flag to set
	 */
	public void setParallacticAnglePlot(boolean anglePlot) {
		this.parallacticAnglePlot = anglePlot;
		fireDisplayParametersChanged();
	}
	
	/**
	 * @return the externalCurvePlot
	 */
	public boolean isExternalCurvePlot() {
		return externalCurvePlot;
	}

	/**
	 * @param externalCurvePlot the externalCurvePlot to set
	 */
	public void setExternalCurvePlot(boolean externalCurvePlot) {
		this.externalCurvePlot = externalCurvePlot;
		fireDisplayParametersChanged();
	}

	/**
	 * @return the decorationPlot
	 */
	public boolean isDecorationPlot() {
		return decorationPlot;
	}

	/**
	 * @param decorationPlot the decorationPlot to set
	 */
	public void setDecorationPlot(boolean decorationPlot) {
		this.decorationPlot = decorationPlot;
		fireDisplayParametersChanged();
	}

	/**
	 * Add a change preferences listeners to the list of listeners
	 * and sends it the current preferences
	 * @param listener a listener to add
	 */
	public void addDisplayParametersChangedListener(InterfaceElevationPlotPreferencesListener listener) {
		// Registering the same listener twice stores it twice, and it is then notified twice per
		// change.
		displayParametersChangedListenersList.add(InterfaceElevationPlotPreferencesListener.class, listener);
		System.out.println("addDisplayParametersChangedListener listener = "+listener);
		// The new listener gets the full current state at once, so it never waits for the first
		// change to initialise. The event argument order must match the event constructor exactly.
		listener.elevationPlotPreferencesChanged(new ElevationPlotPreferencesChangedEvent(this, isAirmassScaled(), isCivilNight(), getAirmassLimit(), getElevationLimit_deg(), isVltPointingLimitPlot(), isVltFirstDomeShadowingPlot(), isVltSecondDomeShadowingPlot(), isVltDlLimitPlot(), isAzimuthCurvePlot(), isParallacticAnglePlot(), isExternalCurvePlot(), isDecorationPlot()));
	}


	/**
	 * Remove a change preferences listener from the list of listeners
	 * @param listener the listener to remove
	 */
	public void removeDisplayParametersChangedListener(InterfaceElevationPlotPreferencesListener listener) {
		// Removing a listener that was never added leaves the list unchanged.
		displayParametersChangedListenersList.remove(InterfaceElevationPlotPreferencesListener.class, listener);
	}
	
	/**
	 * Notifies to the listeners that the preferences have been changed
	 */
	public void fireDisplayParametersChanged() {
		// getListeners returns an array snapshot, so a listener that removes itself during
		// notification does not disturb this loop. Each listener gets its own event object built
		// from the current field values.
		for (InterfaceElevationPlotPreferencesListener listener: displayParametersChangedListenersList.getListeners(InterfaceElevationPlotPreferencesListener.class))
			listener.elevationPlotPreferencesChanged(new ElevationPlotPreferencesChangedEvent(this, isAirmassScaled(), isCivilNight(), getAirmassLimit(), getElevationLimit_deg(), isVltPointingLimitPlot(), isVltFirstDomeShadowingPlot(), isVltSecondDomeShadowingPlot(), isVltDlLimitPlot(), isAzimuthCurvePlot(), isParallacticAnglePlot(), isExternalCurvePlot(), isDecorationPlot()));
	}
	
	/**
	 * Prints the current call stack frames belonging to the ch.nortetia.obs packages
	 */
	public void showTrace(){
	    // A Throwable is created only to capture the current call stack; it is never thrown.
	    Throwable t = new Throwable();
	    StackTraceElement[] traces = t.getStackTrace();
	    System.out.println("+--------STACK------------------------------------------+");
	    // Only frames from the ch.nortetia.obs packages are printed, which hides library and JDK
	    // frames.
	    for (StackTraceElement trace: traces)
	    	if (trace.toString().startsWith("ch.nortetia.obs"))
	    		if (trace.toString().startsWith("ch.nortetia.obs"))
	    			System.out.println("| "+trace);
	    System.out.println("+---END--STACK------------------------------------------+");
	}

}
