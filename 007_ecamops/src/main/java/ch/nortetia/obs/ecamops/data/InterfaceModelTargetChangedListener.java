/*
 * Receives a ModelTargetChangeEvent through modelTargetChanged when target settings change.
 */
package ch.nortetia.obs.ecamops.data;

import java.util.EventListener;

public interface InterfaceModelTargetChangedListener extends EventListener {
  
  public void modelTargetChanged(ModelTargetChangeEvent e);

}
