/*
 * Fetches the sensor configuration map from the SensorConfigUtil singleton, prints its size, then
 * prints each sensor's full id followed by its table name when that name is not empty.
 */
package ch.nortetia.obs.skmeul.util;

import java.util.HashMap;

/**
 * <pre>
 * Class: testReadSensorsConfigs
 * 
 * Test driver of members of the class:
 *     SensorConfig
 *     SensorConfigUtil
 *     
 * </pre>
 */

public class TestReadSensorsConfigs {

    public static void main(String args[]) {
        // This empty map is replaced by the one returned below.
        HashMap<String, SensorConfig> sensorConfigs = new HashMap<String, SensorConfig>();
        SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
        sensorConfigs = sensorConfigUtil.getSensorConfigMap();
        
        System.out.println("map size:" + sensorConfigs.size());
        for (SensorConfig cs : sensorConfigs.values()){
        	// Uses print, so the table text follows on the same line.
        	System.out.print(cs.getFullId());
        	if (! cs.getTable().isEmpty())
        		System.out.println(" Table = " + cs.getTable());
        }
    }
}
