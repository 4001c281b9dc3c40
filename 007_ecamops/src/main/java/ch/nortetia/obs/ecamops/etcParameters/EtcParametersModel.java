/*
 * Stores the current calculator parameters and notifies listeners held in a Swing
 * EventListenerList keyed by the listener interface. Every setter except the exposure-time one
 * stores its value and then fires immediately. As a result, each slider step or combo selection in
 * the panel yields one event per registered listener. The exposure time is stored without any
 * notification, and the event type has no field for it.
 */
package ch.nortetia.obs.ecamops.etcParameters;

import javax.swing.event.EventListenerList;

/**                                                                                                                              
 * The etc parameters model                                                                                                                   
 */
public class EtcParametersModel {

	private double magnitude;
	private double defocus_mm;
	private double seeing;
	private double airmass;
	private boolean useSeeing;
	private String filter;
	private int expoTime_sec;
	private long timeInMillis;

	private EventListenerList etcParameterChangedlistenersList;
	
	/**
	 * Magnitude, defocus and seeing equal the panel's slider starting values. The panel's
	 * constructor then pushes the combo's first entry, UG, over the RG filter default.
	 */
	public EtcParametersModel() {
		magnitude = 10.0;
		defocus_mm = 0.0;
		seeing = 1.5;
		airmass=1.0;
		useSeeing=true;
		filter = "RG";
		expoTime_sec = 0;
		timeInMillis = 0;
		etcParameterChangedlistenersList = new EventListenerList();
	}
	
	/**
	 * add an EtcParametersChangedListener
	 * 
	 * @param listener
	 *            the listener to add
	 */
	public void addEtcParametersChangedListener( EtcParametersChangedListener listener) {
		etcParameterChangedlistenersList.add( EtcParametersChangedListener.class, listener);
	}

	/**
	 * remove an EtcParametersChangedListener
	 * 
	 * @param listener
	 *            the listener to remove
	 */
	public void removeEtcParametersChangedListener(EtcParametersChangedListener listener) {
		etcParameterChangedlistenersList.remove( EtcParametersChangedListener.class, listener);
	}

	/**
	 * fire all registered listeners
	 */
	public void fireEtcParametersChanged() {
		// getListeners returns an array, so a listener added or removed during a callback does not
		// change this round. With no listeners the loop does nothing, and each listener gets its
		// own new event built from the current fields.
		EtcParametersChangedListener[] listenerList = etcParameterChangedlistenersList.getListeners( EtcParametersChangedListener.class);

		for (EtcParametersChangedListener listener : listenerList) {
			listener.etcParametersChanged(
					new EtcParametersEvent( this, magnitude, defocus_mm, seeing, airmass, useSeeing, filter, timeInMillis));
		}
	}
	
	public double getDefocus_mm() {
		return defocus_mm;
	}

	public String getFilter() {
		return filter;
	}
	
	public int getExpoTime_sec() {
		return expoTime_sec;
	}

	public void setMagnitude(double magnitude) {
		this.magnitude = magnitude;
		fireEtcParametersChanged();	
	}

	public void setDefocus_mm(double defocus_mm) {
		this.defocus_mm = defocus_mm;
		fireEtcParametersChanged();		
	}

	public void setSeeing(double seeing) {
		this.seeing = seeing;
		fireEtcParametersChanged();
	}

	public void setUseSeeing(boolean useSeeing) {
		this.useSeeing = useSeeing;
		fireEtcParametersChanged();
	}

	public void setFilter(String filter) {
		this.filter = filter;
		fireEtcParametersChanged();
	}

	public void setAirmass(double airmass) {
		this.airmass = airmass;
		fireEtcParametersChanged();
	}

	public void setTimeInMillis(long timeInMillis) {
		this.timeInMillis = timeInMillis;
		fireEtcParametersChanged();
	}
	
	/**
	 * Unlike the other setters, this one does not call fireEtcParametersChanged, so listeners are
	 * not told of a new exposure time.
	 */
	public void setExpoTime_sec(int expoTime_sec) {
		this.expoTime_sec = expoTime_sec;
	}
}
