package ch.nortetia.obs.skops.ioSwing;

import java.util.EventObject;

/**
 * Sent by a TargetSelectionToolFrame; the command is "SEND" or "SEND_OBSERVABLE"
 */
public class RdbTableSendEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private String command;

	/**
	 * The command is stored as given, and nothing checks it against the two names.
	 */
	public RdbTableSendEvent(Object source, String command) {
		super(source);
		this.command = command;
	}

	public String getCommand() {
		return command;
	}
}
