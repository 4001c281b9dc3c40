/*
 * Holds the five template-order counts and tells registered listeners, in practice the panel,
 * whenever one changes. Each setter ignores an unchanged value, stores a new one and fires. Firing
 * can be switched off so that several counts are set and then announced with a single event, as
 * the controller's initValues does.
 */
package ch.nortetia.obs.nacoops.tplManager;

import javax.swing.event.EventListenerList;

public class TplManagerModel 
{    
    /**
     * Each instance has a list of listeners which is here initialised
     */
    private EventListenerList listeners = new EventListenerList();
    
    
    private int numberOfAcquisition;
	private int numberOfFirstPhotometry;
	private int numberOfTarget;
	private int numberOfGroupTargetSky;
	private int numberOfLastPhotometry;
	
	/**
	 * Package-visible; while false, fireTplManagerChanged does nothing, and values set meanwhile
	 * are only announced by a later explicit fire.
	 */
	boolean fireEnable = true;
	

    public void addTplManagerListener(TplManagerListener listener)
    {
        this.listeners.add(TplManagerListener.class, listener);
    }
    public void removeTplManagerListener(TplManagerListener listener)
    {
        this.listeners.remove(TplManagerListener.class, listener);
    }
    
    void fireTplManagerChanged() 
    {
    	if(!fireEnable)
    		return;
    	
        // getListeners returns a new array, so a listener added or removed during dispatch does
        // not disturb this loop.
        TplManagerListener[] listenerList = this.listeners.getListeners(TplManagerListener.class);

        for (TplManagerListener listener : listenerList) 
        {
            listener.tplManagerChanged(new TplManagerChangedEvent(this, 
            		numberOfAcquisition, numberOfFirstPhotometry, numberOfTarget,
            		numberOfGroupTargetSky, numberOfLastPhotometry));
        }
    }
    
    /* SETTERS */
	public void setNumberOfAcquisition(int value)
	{
		// This guard ends the round trip: spinners updated by an event call the controller, which
		// calls back here with the value already held, so nothing fires again.
		if (value == numberOfAcquisition)
			return;
		
		this.numberOfAcquisition = value;
		this.fireTplManagerChanged();
	}
	
	public void setNumberOfFirstPhotometry(int value)
	{
		if (value == numberOfFirstPhotometry)
			return;
		
		this.numberOfFirstPhotometry = value;
		this.fireTplManagerChanged();
	}
	
	public void setNumberOfTarget(int value)
	{
		if (value == numberOfTarget)
			return;
		
		this.numberOfTarget = value;
		this.fireTplManagerChanged();
	}

	public void setNumberOfGroupTargetSky(int value)
	{
		if (value == numberOfGroupTargetSky)
			return;
		
		this.numberOfGroupTargetSky = value;
		this.fireTplManagerChanged();
	}
	
	public void setNumberOfLastPhotometry(int value)
	{
		if (value == numberOfLastPhotometry)
			return;
		
		this.numberOfLastPhotometry = value;
		this.fireTplManagerChanged();
	}
	
	/* GETTERS */
	public int getNumberOfAcquisition()
	{
		return numberOfAcquisition;
	}


	public int getNumberOfFirstPhotometry()
	{
		return numberOfFirstPhotometry;
	}


	public int getNumberOfTarget()
	{
		return numberOfTarget;
	}


	public int getNumberOfGroupTargetSky()
	{
		return numberOfGroupTargetSky;
	}


	public int getNumberOfLastPhotometry()
	{
		return numberOfLastPhotometry;
	}
	public void setFireEnable(boolean b) 
	{
		fireEnable = b;		
	}
	public boolean isFireEnable() {
		return fireEnable;
	}
}
