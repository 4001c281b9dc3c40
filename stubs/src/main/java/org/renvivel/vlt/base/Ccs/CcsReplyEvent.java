package org.renvivel.vlt.base.Ccs;

/**
 * Stand-in for the CCS middleware's reply event (the vendor's Ccs jar is not available): a reply to
 * a command this process sent.
 */
public class CcsReplyEvent extends CcsMessageEvent {

	private String buffer;
	private boolean lastReply;

	CcsReplyEvent(Object source, String command, int status, String buffer, boolean lastReply) {
		super(source, CcsMessageType.COMMANDREPLY, command, status);
		this.buffer = buffer;
		this.lastReply = lastReply;
	}

	void setSource(CcsReplyMonitor source) {
		this.source = source;
	}

	public boolean isLastReply() {
		return lastReply;
	}

	public String getBuffer() {
		return buffer;
	}

	public String toString() {
		return buffer;
	}
}
