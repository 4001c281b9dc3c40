package ch.nortetia.obs.skmeul.util;

/**
 * <p>
 * Title: SensorSettingsInterface
 * </p>
 * <p>
 * Description: This class contains the configuration settings of a sensor
 * with regard to the data acquisition and alarms (i.e. boundaries, what are
 * they relative to)
 * </p>
 *
 */
public interface SensorSettingsInterface {

	/**
	 * @param isToBePlotted the isToBePlotted to set
	 */
	public void setToBePlotted(boolean isToBePlotted);
	
	/**
	 * @param minValue the minValue to set
	 */
	public void setMinValue(double minValue);
	
	/**
	 * @param maxValue the maxValue to set
	 */
	public void setMaxValue(double maxValue);
	
	/**
	 * Returns whether the sensor data is to be plotted or not
	 */
	public boolean isToBePlotted();
	
	/**
	 * Return the minValue
	 * 
	 */
	public double getMinValue();
	
	/**
	 * Return the maxValue
	 * 
	 */
	public double getMaxValue();
}
