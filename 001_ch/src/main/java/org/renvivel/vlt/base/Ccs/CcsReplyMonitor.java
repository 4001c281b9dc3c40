package org.renvivel.vlt.base.Ccs;

import java.util.Vector;

/**
 * Dispatches command replies for acceptName to reply listeners, and error replies to error reply
 * listeners.
 */
public class CcsReplyMonitor extends CcsEventMonitor {
	

	public CcsReplyMonitor(String acceptName, int repeatcount)
		throws CcsException 
	{
		// Only COMMANDREPLY messages reach this monitor; repeatcount goes to CcsEventMonitor
		// unchanged.
		super(CcsMessageType.COMMANDREPLY,acceptName, repeatcount);
	}

	public CcsReplyMonitor(String acceptName, int repeatcount,
	    CcsReplyListener l, CcsErrorReplyListener el) 
	    throws CcsException
	{
		this(acceptName, repeatcount);
		addReplyListener(l);
		addErrorReplyListener(el);

	}
	public CcsReplyMonitor(String acceptName, int repeatcount,
	    CcsErrorReplyListener el) 
	    throws CcsException
	{
		this(acceptName, repeatcount);
		addErrorReplyListener(el);

	}
		// this Vector might be cloned in msgDispatch and made empty in
		// removeListener, thus synchronization required
	private Vector<CcsReplyListener> theListeners = new Vector<CcsReplyListener>();
	private Vector<CcsErrorReplyListener> theErrorListeners = new Vector<CcsErrorReplyListener>();

	public synchronized void addReplyListener(CcsReplyListener l) {
		theListeners.addElement(l);
		CcsDebug.println(5, "CcsReplyMonitor: added one el to vector; size = " 
			+ theListeners.size());
	}
	
	public synchronized void addErrorReplyListener(CcsErrorReplyListener el) {
		theErrorListeners.addElement(el);
		CcsDebug.println(5, "CcsReplyMonitor: added one el to vector; size = " 
			+ theListeners.size());
	}

	// remove the corrisponding reply receiver from our list.
	public synchronized void removeListener(CcsReplyListener l) {
		theListeners.removeElement(l);
	}
	
	// remove the corrisponding reply receiver from our list.
	public synchronized void removeListener(CcsErrorReplyListener el) {
		theErrorListeners.removeElement(el);
	}

	/**
	 * Listeners are called from a copy of the list taken under the lock, so they may add or remove
	 * listeners during the call. Events of any other type are only logged.
	 */
	boolean msgDispatch(CcsMessageEvent evt)
	{
		CcsReplyListener l = null;
		CcsErrorReplyListener el = null;
		Vector vect;
		if (evt instanceof CcsReplyEvent) {
			CcsReplyEvent r = (CcsReplyEvent)evt;
			CcsDebug.println(5, "CcsReplyMonitor: received reply: " + r);
			// The source is set to this monitor before any listener sees the event.
			r.setSource(this);
			synchronized (this) {
				// we use local var vect because someone can call removeListener
				// or addListener during the for loop
				vect = (Vector)theListeners.clone();
			}
		        for (int i=0; i<vect.size(); i++) {
			        l = (CcsReplyListener)vect.elementAt(i);

			// A reply listener stays registered until its command's last reply, or until it throws
			// CcsException.
			try {
				l.replyReceived(r);
				// unregister the listener
				if (((CcsReplyEvent)evt).isLastReply()) {
					removeListener(l);
				}
			} catch (CcsException e) {
				removeListener(l);
				CcsDebug.println(5,"CcsReplyMonitor: error from replyReceived: "
				    + e);
			}
			}
			// in case it is one of the other message event types
		} else if (evt instanceof CcsErrorReplyEvent) {
			CcsErrorReplyEvent er = (CcsErrorReplyEvent)evt;
			CcsDebug.println(5, "CcsReplyMonitor: received error reply: " + er);
			er.setSource(this);
			// same as for reply
			synchronized (this) {
				// we use local var vect because someone can call removeListener
				// or addListener during the for loop
				vect = (Vector)theErrorListeners.clone();
			}
		        for (int i=0; i<vect.size(); i++) {
			        el = (CcsErrorReplyListener)vect.elementAt(i);
			// After an error reply the error listener is removed whether or not it throws.
			try {
				el.errorReplyReceived(er);
			} catch (CcsException e) {
				CcsDebug.println(5,"CcsReplyMonitor: error from replyReceived: "
				    + e);
			}
			// unregister the listener
			removeListener(el);
			}
		} else {
			CcsDebug.println(5, "CcsReplyMonitor: not a Ccs(Error)ReplyEvent: " 
			    + evt);
		}
		// Returns false for every event type.
		return false;
	}
}
