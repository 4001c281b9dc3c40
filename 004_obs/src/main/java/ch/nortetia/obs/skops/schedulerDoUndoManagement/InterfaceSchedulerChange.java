package ch.nortetia.obs.skops.schedulerDoUndoManagement;

/**
 * Interface class for scheduler management (do and undo, etc.)
 * 
 */
public interface InterfaceSchedulerChange {
	/**
	 * The manager keeps a change for undo only in DONE and for redo only in UNDONE; any other
	 * state after a call empties both stacks.
	 */
	public static enum State {
		READY, DONE, UNDONE, STUCK
	};

	State getState();

	void execute();

	void undo();

	void redo();
}
