package org.renvivel.vlt.base.Ccs;

/**
 * Stand-in for the CCS middleware's command listener (the vendor's Ccs jar is not available).
 */
public interface CcsCommandListener extends CcsMessageListener {

	void cmdReceived(CcsCommandEvent evt) throws CcsException;
}
