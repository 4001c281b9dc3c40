package ch.nortetia.obs.skops.demo;

/**
 * Model holding companion separation in arcseconds and position angle in degrees.
 */
public interface InterfaceCompanionModel {

	/**
	 * Adds a listener to the model.
	 * @param l listener.
	 */
	void addCompanionModelListener(CompanionModelListener l);

	/**
	 * Removes a listener from the model.
	 * @param l listener.
	 */
	void removeCompanionModelListener(CompanionModelListener l);

	double getCompanionSep_asec();

	double getCompanionPA_deg();

	void setCompanionSep_asec(double companionSep_asec);

	void setCompanionPA_deg(double companionPA_deg);
	
	/**
	 * Sets both companion values in one call.
	 */
	void setCompanionParams(double companionSep_asec, double companionPA_deg);

}
