/*
 * Callback that receives a BaseLineEvent when a baseline changes.
 */
package ch.nortetia.obs.skops.baseline;

import java.util.EventListener;

public interface BaseLineListener extends EventListener {
    public void baseLineChanged(BaseLineEvent e);
}
