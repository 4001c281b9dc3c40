package ch.nortetia.obs.skops.demo;

/**
 * Model for a target: right ascension in hours, declination in degrees, proper motions in
 * mAsec/Year.
 */
public interface InterfaceTargetModel {

	/**
	 * Adds a listener to the model.
	 * @param l listener.
	 */
	void addTargetModelListener(TargetModelListener l);

	/**
	 * Removes a listener from the model.
	 * @param l listener.
	 */
	void removeValueListener(TargetModelListener l);

	double getAlpha_hour();

	double getDelta_deg();

	double getAlphaPm_masy();

	double getDeltaPm_masy();

	void setAlpha_hour(double alpha_hour);

	void setDelta_deg(double delta_deg);

	void setAlphaPm_masy(double alphaPm_masy);

	void setDeltaPm_masy(double deltaPm_masy);
	
	/**
	 * Sets all four target values in one call.
	 */
	void setTargetParams(double alpha_hour, double delta_deg, double alphaPm_masy, double deltaPm_masy);
}
