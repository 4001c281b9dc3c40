package org.renvivel.vlt.base.Ccs;

import java.util.concurrent.Semaphore;

/**
 * Stand-in for the CCS middleware's base object (the vendor's Ccs jar is not available): attaches
 * the process under its application name, starts the event loop and guards the message calls.
 */
public class CcsObject {

	public static Semaphore semEventSync = new Semaphore(1);

	private static Semaphore ccsSem = new Semaphore(1);

	protected CcsEventLoop evl = CcsEventLoop.getInstance();

	protected CcsObject() throws CcsException {
	}

	/**
	 * Attaches this process under the given name, then starts the event loop and the shutdown hook
	 * that detaches it (once per process).
	 */
	public static synchronized void setAppName(String name) throws CcsException {
		CcsEventLoop.setAppName(name);
		CcsJni.msgAttach(name);
		CcsEventLoop eventLoop = CcsEventLoop.getInstance();
		if (eventLoop.getState() == Thread.State.NEW) {
			eventLoop.start();
			Runtime.getRuntime().addShutdownHook(new CcsFinalHook());
		}
	}

	public static void takeSem() throws CcsException {
		ccsSem.acquireUninterruptibly();
	}

	public static void giveSem() throws CcsException {
		ccsSem.release();
	}

	public static void shutdown() throws CcsException {
		CcsJni.msgDetach();
	}
}
