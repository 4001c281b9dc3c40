/*
 * Callback that SliderAndField invokes once per change with the new value.
 */
package ch.nortetia.obs.skops.sliderAndField;

import java.util.EventListener;

public interface SliderAndFieldListener extends EventListener {

  void sliderAndFieldChanged(SliderAndFieldEvent event);
}
