/*
 * Callback through which a limits model reports new exposure-time limits.
 */
package ch.nortetia.obs.sphereops.limits;

import java.util.EventListener;

public interface LimitsModelListener extends EventListener {

    public void limitsChanged(LimitsModelEvent e);
}
