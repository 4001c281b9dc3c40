/*
 * Carries the names of a baseline's two stations from a source object to BaseLineListener
 * handlers, which read them through the two getters.
 */
package ch.nortetia.obs.skops.baseline;

import java.util.EventObject;

public class BaseLineEvent extends EventObject {

    private static final long serialVersionUID = -3540851981826293571L;
	private String firstStationName;
    private String secondStationName;

    public BaseLineEvent(Object source, String firstStationName, String secondStationName) {
        super(source);
        this.firstStationName = firstStationName;
        this.secondStationName = secondStationName;
    }

    public String getFirstStationName() {
        return firstStationName;
    }

    public String getSecondStationName() {
        return secondStationName;
    }
}
