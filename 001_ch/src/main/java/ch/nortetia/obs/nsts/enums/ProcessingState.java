/*
 * Declares eight processing states as plain constants with no fields or behaviour.
 */
package ch.nortetia.obs.nsts.enums;

public enum ProcessingState {
	NOTSENT, 
	INPROCESS, 
	STARTED, 
	PAUSED, 
	CONTINUED, 
	TERMINATED, 
	MUSTREPEAT, 
	ABORTED;

}
