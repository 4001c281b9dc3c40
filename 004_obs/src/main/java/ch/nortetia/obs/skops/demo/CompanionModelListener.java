/*
 * Callback for DefaultCompanionModel to report a changed separation or position angle.
 */
package ch.nortetia.obs.skops.demo;

import java.util.EventListener;

public interface CompanionModelListener extends EventListener {

    public void companionModelChanged(CompanionModelEvent cme);
}
