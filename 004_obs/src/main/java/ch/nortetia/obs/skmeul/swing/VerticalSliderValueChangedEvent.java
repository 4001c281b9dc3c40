package ch.nortetia.obs.skmeul.swing;

import java.util.EventObject;

/**
 * Sent by a MeulVerticalSliderModel (the source) when its value changed.
 */
public class VerticalSliderValueChangedEvent extends EventObject {

	private static final long	serialVersionUID	= 1L;

	/**
	 * The event carries no value; listeners read it from the source model.
	 */
	public VerticalSliderValueChangedEvent(MeulVerticalSliderModel source) {
		super(source);
	}
}
