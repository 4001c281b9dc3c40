package org.renvivel.vlt.base.Ccs;

import java.util.EventListener;

/**
 * Stand-in for the CCS middleware's listener marker (the vendor's Ccs jar is not available).
 */
public interface CcsMessageListener extends EventListener {
}
