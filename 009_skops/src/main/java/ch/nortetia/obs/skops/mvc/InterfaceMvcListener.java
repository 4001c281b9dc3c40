/*
 * Callback that a model invokes with an MvcChangeEvent when its values change.
 */
package ch.nortetia.obs.skops.mvc;

import java.util.EventListener;

public interface InterfaceMvcListener extends EventListener {
    public void valueChanged(MvcChangeEvent event); 
}
