package org.renvivel.vlt.base.Ccs;

/**
 * Stand-in for the CCS middleware's message key (the vendor's Ccs jar is not available):
 * monitors are registered under a key and receive the messages of the same type and command.
 */
public class CcsMessageKey {

	private CcsMessageType msgType;
	private String command;
	private int status;

	public CcsMessageKey(CcsMessageType msgType, String command, int status) {
		this.msgType = msgType;
		this.command = command;
		this.status = status;
	}

	public CcsMessageType getMsgType() {
		return msgType;
	}

	public String getCommand() {
		return command;
	}

	/**
	 * Type and command select the monitors; the status (a reply monitor's repeat count) does not.
	 */
	public boolean equals(Object other) {
		return other instanceof CcsMessageKey && ((CcsMessageKey) other).msgType == msgType
				&& ((CcsMessageKey) other).command.equals(command);
	}

	public int hashCode() {
		return msgType.hashCode() * 31 + command.hashCode();
	}

	public String toString() {
		return msgType + " " + command + " " + status;
	}
}
