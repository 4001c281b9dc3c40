package ch.nortetia.obs.nsts.listeners;

import java.util.EventListener;

/**
 * Listeners get the complete flag array on every change, not single flags.
 */
public interface ConstraintListener extends EventListener {
	/**
	 * @param constraints flags indexed by Constraint ordinal, null when nothing single is selected
	 */
	void constraintsChanged(boolean[] constraints);
}
