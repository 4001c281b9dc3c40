package org.renvivel.vlt.base.Ccs;

/**
 * Stand-in for the CCS middleware's command event (the vendor's Ccs jar is not available): a
 * command received from another process, whose replies go back to that process.
 */
public class CcsCommandEvent extends CcsMessageEvent {

	private String buffer;
	private CcsJni.Sender sender;

	CcsCommandEvent(CcsJni.Sender sender, String command, String buffer) {
		super(sender, CcsMessageType.COMMAND, command, 0);
		this.sender = sender;
		this.buffer = buffer;
	}

	public String getBuffer() {
		return buffer;
	}

	public void sendReply(String reply) throws CcsException {
		sendReply(reply, true);
	}

	public void sendReply(String reply, boolean lastReply) throws CcsException {
		sendReply(reply, lastReply, true);
	}

	/**
	 * @param ok false sends an error reply
	 */
	public void sendReply(String reply, boolean lastReply, boolean ok) throws CcsException {
		sender.reply(reply, lastReply, ok);
	}

	/**
	 * The command is handled: a sender still waiting for a last reply gets none.
	 */
	void done() {
		sender.close();
	}

	public String toString() {
		return getKey().getCommand() + " " + buffer;
	}
}
