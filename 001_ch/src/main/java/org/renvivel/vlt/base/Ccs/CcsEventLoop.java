package org.renvivel.vlt.base.Ccs;

import java.util.Enumeration;

/**
* CcsEventLoop contains the main event loop of the CCS framework.
*
* This object is singleton.
* Its purpose is to receive incoming CCS messages, and deliver them
* to all registered CcsEventMonitor objects that have a matching key.
*/
class CcsEventLoop extends Thread {
  
  /**
  * Constructor is private. This eventLoop is singleton.
  */
  private CcsEventLoop(String idString) {
    super(idString);
    // As a daemon, this thread does not keep the JVM alive once all non-daemon threads end.
    setDaemon(true);
  }

  /**
  * gets singleton eventLoop instance.
  */ 
  public static synchronized CcsEventLoop getInstance() {
    // Synchronized, so concurrent first calls still create only one instance; the thread is not
    // started here.
    if(eventLoop == null) {
      eventLoop = new CcsEventLoop("ccsEventLoop");
    }
    return eventLoop;
  }

  /**
  * sets the application name for which you want to register.
  */
  public static void setAppName( String name) throws CcsException{
    appName  =  name;
  }

  /**
  * gets the application name for which you want to register.
  */
  public static String getAppName() {
    return appName;
  }


  /**
  * table of registered monitors, used for the message processing.
  */
  private CcsMonitorTable monitors = new CcsMonitorTable();

  
  /**
  * adds a key-monitor tuple to the monitors table.
  */
  public synchronized void addMonitor(CcsMessageKey key, CcsEventMonitor monitor) {
    monitors.addMonitor(key, monitor);
    CcsDebug.println(5, "CcsEventLoop: added 1 element to table; size = " + monitors.size());
  }

  /**
  * remove a key-monitor tuple from the monitors table.
  */
  public synchronized void removeMonitor(CcsMessageKey key, CcsEventMonitor monitor) {
    monitors.removeMonitor(key, monitor);
  }


  /**
  * removes all key-monitor tuples from the monitors table.
  */
  public synchronized void removeAllMonitors() {

    Enumeration e = monitors.keys();
    
    while (e.hasMoreElements()) {

      CcsMessageKey key = (CcsMessageKey) e.nextElement();
      monitors.clear(key);
      monitors.remove(key);
    }
  }

  
  /**
  * main loop method.
  */
  public void run() {

    for(;;) {
      try {

         // Passing through semEventSync before taking the CCS lock lets a thread holding
         // semEventSync keep this loop from taking it. Releasing it straight after means the wait
         // for a message does not hold that gate.
         CcsObject.semEventSync.acquireUninterruptibly();
         CcsObject.takeSem();
         CcsObject.semEventSync.release();
        // The CCS lock taken by takeSem is held across this receive and given back right after.
        CcsMessageEvent theEvent;
        try {
          theEvent = (CcsMessageEvent) CcsJni.msgRecvMsgSpecial();
        } finally {
          CcsObject.giveSem();
        }

        if (theEvent==null) {
          // no message event: leave the loop
          return;
        }

        if (theEvent.getKey().getMsgType().equals(CcsMessageType.COMMAND) &&
            theEvent.getKey().getCommand().equals("JAVABR")) {

          // ignore this internal message, just give other threads a chance to run.
          CcsDebug.println(10,"CcsEventLoop: ---------> received internal command JAVABR");
          CcsEventLoop.currentThread().yield();

        } else {
          CcsDebug.println(5, "CcsEventLoop: ---------> Recvd msg: " + theEvent);

          // True from the monitor table ends this thread.
          if (monitors.notifyMsgRecvd(theEvent) == true) {
            CcsDebug.println(5, "CcsEventLoop: dealing with message that leads to exit");
            CcsDebug.println(5, "CcsEventLoop: breaking out of eventloop");
            return;
          }
        }

      }
      catch (CcsException iE) {
        // Only this exact text stops the loop, class name included as Exception.toString()
        // produces it. Any other CcsException is ignored and the loop waits for the next message.
        if(!(iE.toString().equals("org.renvivel.vlt.base.Ccs.CcsException: cannot get CCS messages"))) {
          continue;
        }
        return;
      }
    }
  }

  
  private boolean monitorQ = false;  
  
  /**
  * Application name.
  */
  private static String appName = "";

  /**
  * Internal singleton eventLoop. 
  */
  private static CcsEventLoop eventLoop = null;
}
