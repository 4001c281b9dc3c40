package org.renvivel.vlt.base.Ccs;

/**
 * Stand-in for the CCS middleware's reply listener (the vendor's Ccs jar is not available).
 */
public interface CcsReplyListener extends CcsMessageListener {

	void replyReceived(CcsReplyEvent evt) throws CcsException;
}
