package ch.nortetia.obs.tsfbasedops.timing;

import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.main.OpsSchedulerModel;

import javax.swing.JPanel;

/**
 * Abstract class that defines the contract to be fulfilled by
 * any timing controler 
 */
public abstract class AbstractTimingControler {
	
	/**
	 * Factory method: Creates a new OB timing controller instance;
	 * the current timing controler instance is NOT modified
	 * @param model operational scheduler model to be used for timing 
	 * @return the new AbstractTimingControler instance;
	 */
	public abstract AbstractTimingControler timingControlerGetNewInstance(OpsSchedulerModel model);
	
	/**
	 * 
	 * @return the JPanel used by the timing controler
	 */
	public abstract JPanel getTimingPanel();
	
	/**
	 * updates timing for the concerned ob in the list
	 * @param ob the OB whose timing is shown
	 */
    public abstract void  updateTimingPanel(ObEso ob);
	
	
}
