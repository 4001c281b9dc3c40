package org.renvivel.vlt.base.Ccs;

/**
 * Shutdown thread that calls CcsObject.shutdown() to release
 * the CCS resources.
 */
class CcsFinalHook extends Thread {

	public CcsFinalHook() { }

	/**
	* Calls CcsObject.shutdown(); errors are only logged.
	*/
	public void run() {
		try {
      CcsDebug.println(6, "CcsFinalHook: calling CcsObject.shutdown");
			// A CcsException is logged only at level 6, which the default level 0 hides. Other
			// exceptions are not caught.
			CcsObject.shutdown();
		} catch (CcsException iE) {
			CcsDebug.println(6, "CcsFinalHook: Error: " + iE);
		}
	}
}
