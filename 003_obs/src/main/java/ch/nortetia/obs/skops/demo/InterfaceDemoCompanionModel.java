/*
 * Contract for a model holding a companion's separation and position angle, with listener
 * registration, one setter per value, and setCompanionParams to set both in one call.
 */
package ch.nortetia.obs.skops.demo;

public interface InterfaceDemoCompanionModel {
	
	// Listeners
	public void addCompanionModelListener(DemoCompanionModelListener l);
	public void removeCompanionModelListener(DemoCompanionModelListener l);
	
	// Getters
	public double getCompanionSep_asec();
	public double getCompanionPA_deg();
		
	// Setters
	public void setCompanionSep_asec(double sep_asec);
	public void setCompanionPA_deg(double pa_deg);
	public void setCompanionParams(double sep_asec, double pa_deg);
}
