package ch.nortetia.obs.skops.schedulerDoUndoManagement;

import java.util.Stack;

/**
 * Singleton class for the scheduler management (do and undo, etc.)
 * 
 */
public class SchedulerChangeManager {

	Stack<ChangeSchedulerComponent> undoStack = new Stack<ChangeSchedulerComponent>();
	Stack<ChangeSchedulerComponent> redoStack = new Stack<ChangeSchedulerComponent>();
	private static SchedulerChangeManager instance = null;
	private String currentActionRedo = "";

	/**
	 * singleton implementation
	 */
	public static SchedulerChangeManager getInstance() {
		// The instance is created on first use without synchronization.
		if (instance == null)
			instance = new SchedulerChangeManager();
		return instance;
	}

	/**
	 * Private constructor for the Singleton.
	 */
	private SchedulerChangeManager() {
	}

	/**
	 * Executes the given change and records it for undo.
	 * 
	 * @param change
	 *            an instance of the SchedulerChange.
	 * @param operationName
	 *            the name of the current operation (action) executed.
	 */
	public void execute(InterfaceSchedulerChange change, String operationName) {
		ChangeSchedulerComponent csp = new ChangeSchedulerComponent(change, operationName);
		csp.getSchedulerChange().execute();
		// Only a change that ends in DONE becomes undoable; a new change also discards any pending
		// redo.
		if (csp.getSchedulerChange().getState() == InterfaceSchedulerChange.State.DONE) {
			undoStack.push(csp);
			redoStack.clear();
		} else {
			// A change that does not reach DONE leaves the history inconsistent, so both stacks
			// are emptied.
			undoStack.clear();
			redoStack.clear();
		}
	}

	/**
	 * Manage Undo action.
	 */
	public void undo() {
		if (undoStack.size() > 0) {
			ChangeSchedulerComponent csp = undoStack.pop();
			csp.getSchedulerChange().undo();
			// A failed undo empties both stacks, and the popped change is dropped.
			if (csp.getSchedulerChange().getState() == InterfaceSchedulerChange.State.UNDONE) {
				redoStack.push(csp);
			} else {
				undoStack.clear();
				redoStack.clear();
			}
		}
	}

	/**
	 * Method to redo the action previously undone.
	 */
	public void redo() {
		if (redoStack.size() > 0) {
			ChangeSchedulerComponent csp = redoStack.pop();
			// The name is exposed during redo so a change can tell a redo from its first run, as
			// TimingChange does.
			currentActionRedo = csp.getOperationName();
			csp.getSchedulerChange().redo();
			// The name is reset before the state check, so it is empty again whenever no redo is
			// running.
			currentActionRedo = "";
			if (csp.getSchedulerChange().getState() == InterfaceSchedulerChange.State.DONE) {
				undoStack.push(csp);
			} else {
				undoStack.clear();
				redoStack.clear();
			}
		}
	}

	public boolean canUndo() {
		return !undoStack.isEmpty();
	}

	/**
	 * Same result as the negation of canRedo.
	 */
	public boolean isRedoStackEmpty() {
		return redoStack.isEmpty();
	}

	public boolean canRedo() {
		return !redoStack.isEmpty();
	}

	public String getUndoOperationName() {
		if (undoStack.isEmpty()) {
			return "Nothing to Undo";
		}
		return "Undo " + undoStack.peek().getOperationName();
	}

	public String getRedoOperationName() {
		if (redoStack.isEmpty()) {
			return "Nothing to Redo";
		}
		return "Redo " + redoStack.peek().getOperationName();
	}

	/**
	 * Data structure holding an undo/redo action and its operation name.
	 * 
	 */
	private class ChangeSchedulerComponent {
		private InterfaceSchedulerChange schedulerChange;
		private String operationName;

		/**
		 * @param schedulerChange
		 *            the instance of SchedulerChange components.
		 * @param operationName
		 *            the name of the current action (do).
		 */
		public ChangeSchedulerComponent(InterfaceSchedulerChange schedulerChange, String operationName) {
			setSchedulerChange(schedulerChange);
			setOperationName(operationName);
		}

		public InterfaceSchedulerChange getSchedulerChange() {
			return schedulerChange;
		}

		public void setSchedulerChange(InterfaceSchedulerChange schedulerChange) {
			this.schedulerChange = schedulerChange;
		}

		public String getOperationName() {
			return operationName;
		}

		public void setOperationName(String operationName) {
			this.operationName = operationName;
		}
	}

	/**
	 * Method for back-trace's purpose only.
	 */
	public void showStack() {
		System.out.println("undo Stack");
		for (ChangeSchedulerComponent changeSchedulerComponent : undoStack) {
			System.out.println(" - " + changeSchedulerComponent.getOperationName());
		}
		System.out.println("redo Stack");
		for (ChangeSchedulerComponent changeSchedulerComponent : redoStack) {
			System.out.println(" - " + changeSchedulerComponent.getOperationName());
		}
	}

	/**
	 * @return the name of the operation currently being redone, or an empty
	 *         string when no redo is running.
	 */
	public String getCurrentActionRedo() {
		return currentActionRedo;
	}
}
