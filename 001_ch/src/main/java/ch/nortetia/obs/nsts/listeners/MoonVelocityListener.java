package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

/**
 * Treat Double.MAX_VALUE as "no target", never as a real velocity.
 */
public interface MoonVelocityListener extends EventListener {
	/**
	 * @param newMoonVelocity km/s, Double.MAX_VALUE when no target is selected
	 */
	void moonVelocityChanged(double newMoonVelocity);
}
