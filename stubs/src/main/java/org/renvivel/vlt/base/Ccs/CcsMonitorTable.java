package org.renvivel.vlt.base.Ccs;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the CCS middleware's monitor table (the vendor's Ccs jar is not available): the
 * monitors registered under each key.
 */
class CcsMonitorTable extends Hashtable<CcsMessageKey, Vector<CcsEventMonitor>> {

	public synchronized void addMonitor(CcsMessageKey key, CcsEventMonitor monitor) {
		if (!containsKey(key)) {
			put(key, new Vector<CcsEventMonitor>());
		}
		get(key).addElement(monitor);
	}

	public synchronized void removeMonitor(CcsMessageKey key, CcsEventMonitor monitor) {
		Vector<CcsEventMonitor> monitors = get(key);
		if (monitors != null) {
			monitors.removeElement(monitor);
			if (monitors.isEmpty()) {
				remove(key);
			}
		}
	}

	public synchronized void clear(CcsMessageKey key) {
		Vector<CcsEventMonitor> monitors = get(key);
		if (monitors != null) {
			monitors.clear();
		}
	}

	/**
	 * Dispatches the event to the monitors of its key. A monitor that answers true goes away; true
	 * is returned when no monitor is left. A command nobody monitors gets an error reply.
	 */
	public boolean notifyMsgRecvd(CcsMessageEvent evt) {
		Object[] monitors;
		synchronized (this) {
			Vector<CcsEventMonitor> registered = get(evt.getKey());
			monitors = registered == null ? new Object[0] : registered.toArray();
		}
		if (monitors.length == 0 && evt instanceof CcsCommandEvent) {
			try {
				((CcsCommandEvent) evt).sendReply("no monitor for command " + evt.getKey().getCommand(), true, false);
			} catch (CcsException e) {
				CcsDebug.println(0, "CcsMonitorTable: " + e.getMessage());
			}
			((CcsCommandEvent) evt).done();
		}
		boolean goneAway = false;
		for (Object monitor : monitors) {
			if (((CcsEventMonitor) monitor).msgDispatch(evt)) {
				removeMonitor(evt.getKey(), (CcsEventMonitor) monitor);
				goneAway = true;
			}
		}
		return goneAway && isEmpty();
	}
}
