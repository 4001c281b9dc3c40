/*
 * Immutable snapshot of the five hour limits. The ingress/egress model's fireDateChanged builds a
 * new one for each listener from the values current at firing time, so listeners read values
 * without querying the model.
 */
package ch.nortetia.obs.elevationPlot.observationIngEgr;

public class EventObservationIngEgr extends java.util.EventObject {

	private static final long serialVersionUID = -3057253707700063259L;
	
	private double limitUtMin_hour;
	private double limitUtIng_hour;
	private double limitUtMid_hour;
	private double limitUtEgr_hour;
	private double limitUtMax_hour;
	
	/**
	 * Arguments run from minimum through ingress, middle and egress to maximum, the same order as
	 * the enum constants.
	 */
	public EventObservationIngEgr(Object source, double limitUtMin_hour, double limitUtIng_hour, double limitUtMid_hour,double limitUtEgr_hour, double limitUtMax_hour) {
		super(source);
		this.limitUtMin_hour = limitUtMin_hour;
		this.limitUtIng_hour = limitUtIng_hour;
		this.limitUtMid_hour = limitUtMid_hour;
		this.limitUtEgr_hour = limitUtEgr_hour;
		this.limitUtMax_hour = limitUtMax_hour;
	}

	public double getlimitUtMin_hour() {
		return limitUtMin_hour;
	}

	public double getlimitUtIng_hour() {
		return limitUtIng_hour;
	}

	public double getlimitUtMid_hour() {
		return limitUtMid_hour;
	}

	public double getlimitUtEgr_hour() {
		return limitUtEgr_hour;
	}

	public double getlimitUtMax_hour() {
		return limitUtMax_hour;
	}

}
