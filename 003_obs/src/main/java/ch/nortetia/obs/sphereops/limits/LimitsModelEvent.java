/*
 * Notification carrying both exposure-time limits, in whole seconds, as they stood when the event
 * was built; the source is the model that fired it.
 */
package ch.nortetia.obs.sphereops.limits;

import java.util.EventObject;

public class LimitsModelEvent extends EventObject {

    private static final long serialVersionUID = 637120560265154269L;

    // Exposure time limits
    private int texpo_min;
    private int texpo_max;
    
    
    public LimitsModelEvent(Object source, int texpo_min,int texpo_max) {
        super(source);
        this.texpo_min = texpo_min;
        this.texpo_max = texpo_max;
    }

    /**
     * @return the texpo_min
     */
    public int getTexpo_min() {
        return texpo_min;
    }

    /**
     * @return the texpo_max
     */
    public int getTexpo_max() {
        return texpo_max;
    }
    
    
}
