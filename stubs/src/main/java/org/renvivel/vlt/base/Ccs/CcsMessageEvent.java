package org.renvivel.vlt.base.Ccs;

import java.util.EventObject;

/**
 * Stand-in for the CCS middleware's message event (the vendor's Ccs jar is not available).
 */
public class CcsMessageEvent extends EventObject {

	private CcsMessageKey key;

	public CcsMessageEvent(Object source, CcsMessageType msgType, String command, int status) {
		super(source);
		key = new CcsMessageKey(msgType, command, status);
	}

	public CcsMessageKey getKey() {
		return key;
	}

	public String toString() {
		return key.toString();
	}
}
