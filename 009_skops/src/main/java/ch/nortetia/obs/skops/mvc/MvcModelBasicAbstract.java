/*
 * Model base that holds InterfaceMvcListener registrations and a modelChanged flag.
 * fireValueChanged notifies every listener unconditionally, while fireValueChangedConditional
 * notifies only when the flag has been set through setModelChanged. Both clear the flag
 * afterwards, so one set of changes gives at most one conditional notification. Each listener gets
 * its own event with this model as source, id -1 and the caller's uuid, which may be null.
 */
package ch.nortetia.obs.skops.mvc;

import java.util.UUID;

import javax.swing.event.EventListenerList;

/**
 * Base model notifying the registered InterfaceMvcListener instances of its changes.
 */
public abstract class MvcModelBasicAbstract{

	protected EventListenerList listeners = new EventListenerList();
	/**
	 * Set through setModelChanged and cleared by both fire methods.
	 */
	protected boolean modelChanged=false;
	protected boolean debug = false;
	
	
	public boolean isModelChanged() {
		return modelChanged;
	}
	public void setModelChanged(boolean modelChanged) {
		this.modelChanged = modelChanged;
		
		if (debug) {
			if (modelChanged) System.out.println("MvcModelBasicAbstract: !!! ASK FOR MODEL CHANGE");
			else		 System.out.println("MvcModelBasicAbstract: !!! ASK FOR MODEL DO NOT CHANGE");
		}
	}
	public boolean debug(){
		return debug;
	}
	/**
	 ** listener
	 */
	public void addValueListener(InterfaceMvcListener listener) {
		listeners.add(InterfaceMvcListener.class, listener);
	}
	public void removeValueListener(InterfaceMvcListener listener) {
		listeners.remove(InterfaceMvcListener.class, listener);
	}
	
	public void fireValueChanged() {
		fireValueChanged(null);
	}
	public void fireValueChanged(UUID uuid) {
		for (InterfaceMvcListener listener : listeners.getListeners(InterfaceMvcListener.class)) {
			if (debug) System.out.println("-----------> fireValueChanged from = "+this.getClass()+" to = "+listener.getClass()+"  uuid= "+uuid);
			listener.valueChanged(new MvcChangeEvent(this, -1, uuid, debug));
		}
		// The flag is cleared even when no listener is registered.
		modelChanged = false;
	}
	public void fireValueChangedConditional(UUID uuid) {
		// A call with no pending change returns before touching any listener.
		if (!modelChanged) {
			if (debug) System.out.println("-----------> fireValueChangedConditional: do nothing because no change");
			return;
		}
		for (InterfaceMvcListener listener : listeners.getListeners(InterfaceMvcListener.class)) {
			if (debug) System.out.println("-----------> fireValueChangedConditional from = "+this.getClass()+" to = "+listener.getClass()+"  uuid= "+uuid);
			listener.valueChanged(new MvcChangeEvent(this, -1, uuid, debug));
		}
		modelChanged = false;
	}
	
	/**
	 * Prints only when debug is set, and lists just the stack frames whose text starts with this
	 * program's own package prefix.
	 */
	private void showTrace(){
		if (!debug)return;
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK MvcModelWithEnumAbstract------------------------------------------+");
		for (int i=0;i<traces.length;i++){
			if (traces[i].toString().startsWith("ch.nortetia.obs")){
				System.out.println("| "+(traces[i]));
			}
		}
		System.out.println("+---END--STACK MvcModelWithEnumAbstract------------------------------------------+");
	}
}
