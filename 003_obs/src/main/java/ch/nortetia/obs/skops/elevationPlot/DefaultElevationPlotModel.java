/*
 * Holds sidereal and universal time, both for the current instant and for the beginning of the
 * night, and notifies ElevationPlotModelListener instances kept in a Swing EventListenerList. Only
 * two setters notify: setSideralTime_sec fires sideralTimeChanged, and
 * setSideralTimeBeginOfTheNight_sec fires beginOfTheNightChanged. The universal-time setters and
 * setSideralTime_secQuiet only store. Each event reads both times when it is built, so set the
 * universal value before the sidereal one, or listeners receive the old universal time paired with
 * the new sidereal time.
 */
package ch.nortetia.obs.skops.elevationPlot;

import javax.swing.event.EventListenerList;

public class DefaultElevationPlotModel implements InterfaceElevationPlotModel {
	/**
	 * All four times start at zero seconds.
	 */
	private double sideralTime_sec = 0d;
	private double universalTime_sec = 0d;
	private double sideralTimeBeginOfTheNight_sec = 0d;
	private double universalTimeBeginOfTheNight_sec = 0d;

	@Override
	public double getSideralTime_sec() {
		return sideralTime_sec;
	}
	
	@Override
	public double getUniversalTime_sec() {
		return universalTime_sec;
	}
	
	@Override
	public void setSideralTime_sec(double sideralTime_sec) {
		this.sideralTime_sec = sideralTime_sec;
		fireSideralTimeChanged();
	}

	@Override
	public void setSideralTime_secQuiet(double sideralTime_sec) {
		this.sideralTime_sec = sideralTime_sec;
	}

	@Override
	public void setUniversalTime_sec(double universalTime_sec) {
		// No event is fired; the new value reaches listeners only with the next sidereal-time or
		// adjusting event.
		this.universalTime_sec = universalTime_sec;
	}

	@Override
	public void setSideralTimeBeginOfTheNight_sec(double sideralTimeBeginOfTheNight_sec) {
		this.sideralTimeBeginOfTheNight_sec = sideralTimeBeginOfTheNight_sec;
		fireBeginOfTheNightChanged();
	}

	@Override
	public double getUniversalTimeBeginOfTheNight_sec() {
		return universalTimeBeginOfTheNight_sec;
	}

	@Override
	public void setUniversalTimeBeginOfTheNight_sec(double universalTimeBeginOfTheNight_sec) {
		this.universalTimeBeginOfTheNight_sec = universalTimeBeginOfTheNight_sec;
	}

	@Override
	public double getSideralTimeBeginOfTheNight_sec() {
		return sideralTimeBeginOfTheNight_sec;
	}
	
	/*****************************************************************/
	// EVENT MANAGEMENT
	/*****************************************************************/

	private EventListenerList listeners = new EventListenerList();
	
	private boolean fireValueEnabled = true;
	  
	@Override
	public void addElevationPLotModelListener(ElevationPlotModelListener l) {
		this.listeners.add(ElevationPlotModelListener.class, l);
    }

	@Override
	public void removeElevationPLotListener(ElevationPlotModelListener l) {
		this.listeners.remove(ElevationPlotModelListener.class, l);
	}
	
	@Override
	public void setFireValueEnabled(boolean b) {
		fireValueEnabled = b;
	}
		
	@Override
	public void fireSideralTimeChanged() {
		// getListeners returns an array copy, so listeners added or removed during dispatch take
		// effect on the next fire. Each listener gets its own event built from the current
		// getters.
		for (ElevationPlotModelListener listener : this.listeners.getListeners(ElevationPlotModelListener.class))
			listener.sideralTimeChanged(new ElevationPLotModelEvent(this, getSideralTime_sec(), getUniversalTime_sec()));
	}
	
	@Override
	public void fireAdjustingEnded() {
		// Same payload as fireSideralTimeChanged, but it calls adjustingEnded, so listeners can
		// handle a final value separately from intermediate ones.
		for (ElevationPlotModelListener listener : this.listeners.getListeners(ElevationPlotModelListener.class))
			listener.adjustingEnded(new ElevationPLotModelEvent(this, getSideralTime_sec(), getUniversalTime_sec()));
	}

	@Override
	public void fireBeginOfTheNightChanged() {
		// This event carries the begin-of-night pair instead of the current times, in the same
		// constructor positions.
		for (ElevationPlotModelListener listener : this.listeners.getListeners(ElevationPlotModelListener.class))
			listener.beginOfTheNightChanged(new ElevationPLotModelEvent(this, 
																		getSideralTimeBeginOfTheNight_sec(), 
																		getUniversalTimeBeginOfTheNight_sec()));
	}
}
