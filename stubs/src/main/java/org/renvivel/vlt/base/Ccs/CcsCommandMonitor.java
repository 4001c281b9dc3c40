package org.renvivel.vlt.base.Ccs;

import java.util.Vector;

/**
 * Stand-in for the CCS middleware's command monitor (the vendor's Ccs jar is not available): hands
 * the commands of one name to its listeners; a listener's failure goes back as an error reply.
 */
public class CcsCommandMonitor extends CcsEventMonitor {

	private Vector<CcsCommandListener> listeners = new Vector<CcsCommandListener>();

	public CcsCommandMonitor(String command) throws CcsException {
		super(CcsMessageType.COMMAND, command, 0);
	}

	public void addCommandListener(CcsCommandListener listener) {
		listeners.addElement(listener);
	}

	boolean msgDispatch(CcsMessageEvent evt) {
		if (evt instanceof CcsCommandEvent) {
			CcsCommandEvent command = (CcsCommandEvent) evt;
			for (Object listener : listeners.toArray()) {
				try {
					((CcsCommandListener) listener).cmdReceived(command);
				} catch (Exception e) {
					CcsDebug.println(0, "CcsCommandMonitor: " + command + " failed: " + e);
					try {
						command.sendReply(e.toString(), true, false);
					} catch (CcsException replyFailed) {
						CcsDebug.println(0, "CcsCommandMonitor: " + replyFailed.getMessage());
					}
				}
			}
			command.done();
		}
		return false;
	}
}
