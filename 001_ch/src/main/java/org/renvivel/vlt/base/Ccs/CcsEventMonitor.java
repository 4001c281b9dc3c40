package org.renvivel.vlt.base.Ccs;

/**
* Base class for all CCS object classes that need to receive CCS messages.
* New monitor subclasses should override msgDispatch(), and notify
* all appropriate listeners to be notified when a message matching the key
* is dispatched to the monitor.
*
*/


abstract class CcsEventMonitor extends CcsObject {
  
  /**
  * Create a new CCS message event monitor and register it with the
  * event loop under the specified key.
  */
  protected CcsEventMonitor(CcsMessageType msgType, String command, int status) throws CcsException {
    CcsDebug.println(10, "CcsEventMonitor: creation for command " + command);
    this.key = new CcsMessageKey (msgType, command, status);
    // Registration happens inside the constructor, so a dispatch may reach msgDispatch before a
    // subclass constructor has finished.
    evl.addMonitor(key, this);
  }

  protected CcsEventMonitor() throws CcsException {
    // Default key: UNKNOWN, empty command, status 0, shared by every monitor built this way.
    this(CcsMessageType.UNKNOWN, "", 0);
  }
	
  /**
  * Dispatch a message event (virtual).  Do whatever is appropriate for our specialized behavior, e.g.
  *  notify some set of listeners
  * return true if we're going away...
  */
  abstract boolean msgDispatch(CcsMessageEvent theEvent);

  /**
  * get key of this monitor
  */
  public CcsMessageKey getKey() { 
    return key; 
  }
  
  
  /**
   * Assigned only in the constructor, so a monitor's key never changes after registration.
   */
  private CcsMessageKey key;
}
