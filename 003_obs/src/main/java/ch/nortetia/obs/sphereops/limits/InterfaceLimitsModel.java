/*
 * Contract for reading and setting the minimum and maximum exposure-time limits in whole seconds,
 * singly or together, and for registering listeners that are told of changes.
 */
package ch.nortetia.obs.sphereops.limits;

/**
 * This is the Limits Model, used in the Controller
 */
public interface InterfaceLimitsModel {

    public void addLimitsModelListener(LimitsModelListener l);
    public void removeLimitsModelListener(LimitsModelListener l);

    public int getTexpoMin_s();
    public int getTexpoMax_s();

    public void setTexpoMin_s(int texpoMin_s);
    public void setTexpoMax_s(int texpoMax_s);
    
    public void setLimitsParams(int texpoMin_s,int texpoMax_s);
    
}
