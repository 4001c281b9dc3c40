/*
 * Base for undoable scheduler changes: execute, undo and redo each run a subclass hook and then
 * move the state from READY to DONE to UNDONE and back to DONE. Assertions enforce that order, and
 * redo replays doHook unless a subclass overrides redoHook.
 */
package ch.nortetia.obs.skops.schedulerDoUndoManagement;

public abstract class AbstractSchedulerChange implements InterfaceSchedulerChange {

	State state;
	
	public AbstractSchedulerChange() {
		this.state = State.READY;
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public void execute() {
		assert (state == State.READY);
		doHook();
		this.state = State.DONE;
	}

	@Override
	public void undo() {
		assert (state == State.DONE);
		undoHook();
		this.state = State.UNDONE;
	}

	@Override
    public void redo() {
        assert (state == State.UNDONE);
        redoHook();
        this.state = State.DONE;
    }
	
	protected abstract void doHook();
	
	protected abstract void undoHook();
	
	protected void redoHook() {
	    doHook();
	}
}
