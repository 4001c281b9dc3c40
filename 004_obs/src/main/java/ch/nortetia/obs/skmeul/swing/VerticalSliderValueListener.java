package ch.nortetia.obs.skmeul.swing;

import java.util.EventListener;

/**
 * Listener of the value of a MeulVerticalSliderModel.
 */
public interface VerticalSliderValueListener extends EventListener {

	/**
	 * Called synchronously from setValue, only after the value really changed.
	 */
	public void verticalSliderValueChanged(VerticalSliderValueChangedEvent e);
}
