/*
 * Carries a snapshot of the five template-order counts from TplManagerModel to its listeners; the
 * model builds a fresh instance, with itself as source, for each listener every time it fires, so
 * a listener reads the counts as they stood at that moment.
 */
package ch.nortetia.obs.nacoops.tplManager;

import java.util.EventObject;

public class TplManagerChangedEvent extends EventObject 
{
	private static final long serialVersionUID = -7162642888166132439L;
	
	
	/**
	 * Set once in the constructor and never changed, so later model updates do not show through an
	 * event already delivered.
	 */
	private int numberOfAcquisition;
	private int numberOfFirstPhotometry;
	private int numberOfTarget;
	private int numberOfGroupTargetSky;
	private int numberOfLastPhotometry;

	public TplManagerChangedEvent(Object source,
								  int numberOfAcquisition,
								  int numberOfFirstPhotometry,
								  int numberOfTarget,
								  int numberOfGroupTargetSky,
								  int numberOfLastPhotometry) 
	{
		// EventObject rejects a null source with IllegalArgumentException.
		super(source);
		
		this.numberOfAcquisition = numberOfAcquisition;
		this.numberOfFirstPhotometry = numberOfFirstPhotometry;
		this.numberOfTarget = numberOfTarget;
		this.numberOfGroupTargetSky = numberOfGroupTargetSky;
		this.numberOfLastPhotometry = numberOfLastPhotometry;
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


	@Override
	public String toString() 
	{
		// Reads the source field inherited from EventObject.
		return "TplManagerChangedEvent from " + this.source +
					" int numberOfAcquisition = " + numberOfAcquisition + 
					" numberOfFirstPhotometry = " + numberOfFirstPhotometry + 
					" numberOfTarget = " + numberOfTarget +
					" numberOfGroupTargetSky = " + numberOfGroupTargetSky +
					" numberOfLastPhotometry = " + numberOfLastPhotometry; 
	}
}
