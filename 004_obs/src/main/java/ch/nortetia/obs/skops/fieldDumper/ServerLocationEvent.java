/*
 * Carries a server location string with its source; the string is set once in the constructor and
 * only read afterwards.
 */
package ch.nortetia.obs.skops.fieldDumper;

import java.util.EventObject;

public class ServerLocationEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private String serverLocation;

	public ServerLocationEvent(Object source, String serverLocation) {
		super(source);
		this.serverLocation = serverLocation;
	}

	public String getServerLocation() {
		return serverLocation;
	}
}
