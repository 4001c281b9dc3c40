/*
 * Contract for the exposure-limit model: listener registration, per-limit getters and setters in
 * seconds, and setLimitsParams to set both limits in one call.
 */
package ch.nortetia.obs.tsfbasedops.limits;

/**
 * <br>
 * Model of OTU's limits : texpo...
 * <br>
 */
public interface InterfaceLimitsModel {
	void addLimitsModelListener(LimitsModelListener listener);
	void removeLimitsModelListener(LimitsModelListener listener);
	public int getTexpoMin_s();
	public int getTexpoMax_s();

	public void setTexpoMin_s(int texpoMin_s);
	public void setTexpoMax_s(int texpoMax_s);
	public void setLimitsParams(int texpoMin_s, int texpoMax_s);
}
