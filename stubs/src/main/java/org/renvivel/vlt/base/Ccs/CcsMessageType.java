package org.renvivel.vlt.base.Ccs;

/**
 * Stand-in for the CCS middleware's message type (the vendor's Ccs jar is not available):
 * the kinds of message the stand-in event loop delivers.
 */
public enum CcsMessageType {
	COMMAND, COMMANDREPLY, UNKNOWN;
}
