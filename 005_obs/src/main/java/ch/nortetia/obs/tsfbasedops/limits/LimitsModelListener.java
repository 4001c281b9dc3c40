package ch.nortetia.obs.tsfbasedops.limits;

import java.util.EventListener;

/**
 * Called on every effective change, with both limits in the event.
 */
public interface LimitsModelListener extends EventListener {

	/**
	 * limits changed : see source, new texpo min and max
	 * @param e
	 */
	void limitsChanged(LimitsModelEvent e);
}
