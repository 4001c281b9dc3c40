/*
 * Contract for the target model that DemoViewerTarget edits: two coordinates and two proper
 * motions, each with a getter and a setter, plus setTargetParams to set all four at once.
 * Listeners join with addTargetModelListener and leave with removeValueListener.
 */
package ch.nortetia.obs.skops.demo;

public interface InterfaceDemoTargetModel {
	
	// Listeners
	public void addTargetModelListener(DemoTargetModelListener l);
	public void removeValueListener(DemoTargetModelListener l);
		
	// Getters
	public double getAlpha_hour();
	public double getDelta_deg();
	public double getAlphaPm_masy();
	public double getDeltaPm_masy();
	
	// Setters
	public void setAlpha_hour(double alpha_hour);
	public void setDelta_deg(double delta_deg);
	public void setAlphaPm_masy(double alphaPm_masy);
	public void setDeltaPm_masy(double deltaPm_masy);
	
	// Method
	public void setTargetParams(double alpha_hour, double delta_deg, double alphaPm_masy, double deltaPm_masy);
}
