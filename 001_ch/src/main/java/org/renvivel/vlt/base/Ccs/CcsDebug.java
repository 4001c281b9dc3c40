package org.renvivel.vlt.base.Ccs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* CcsDebug prints debug messages on System.out if the msgType is less than or
* equal to the level theLevel. theLevel defaults to 0 and can be changed
* with setLevel().
*
*/ 
public class CcsDebug {
  
  /**
  * output a debug message if msgType is less than or equal to theLevel
  */
  public static void println(int msgType, String str) {
    Date theDate = new Date();
    // A new formatter per call means no SimpleDateFormat is shared between threads. The "000" is
    // literal text appended after the milliseconds.
    SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd  HH:mm:ss.SSS000 ");
    // Message types work as verbosity levels: 0 prints at the default level, higher ones need
    // setLevel.
    if (msgType <= theLevel) {
      System.out.println(formatter.format(theDate) + str);
    }
  }

  /**
  * Set maximal message level for display.
  */
  public static void setLevel(int theLevel) {
    CcsDebug.theLevel = theLevel;
  }
  
  private CcsDebug() {};	// Don't instantiate, just access
  
  private static int theLevel = 0;
}
