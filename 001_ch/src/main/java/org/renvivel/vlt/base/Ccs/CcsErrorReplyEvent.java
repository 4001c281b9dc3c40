package org.renvivel.vlt.base.Ccs;

/**
* CcsErrorReplyEvent encapsulates a CCS low level error message in a
* CcsMessageEvent
*/

public class CcsErrorReplyEvent extends CcsMessageEvent {

  CcsErrorReplyEvent(CcsReplyMonitor source, String command, int status, String buf, String moreInfo, char moreInfoSpecifier) {
    super(source, CcsMessageType.COMMANDREPLY, command, status);
    this.buffer = buf;
  }
	
  /**
  * method to set the source of the event. Used by CcsReplyMonitor.
  */
  void setSource(CcsReplyMonitor source) {
    this.source = source;
  }
  
  /**
   * Returns the field set by setSource(). The constructor does not set it, so it is null until
   * setSource() is called.
   */
  public Object getSource() { 
    return source; 
  }

  /**
  * returns the entire CCS reply buffer string.
  */
  public String getBuffer() { 
    return buffer; 
  }

  /**
  * return the entire CCS reply buffer string. It is advisable to use 
  * CcsToken's to get the relevant content of the CCS reply buffer.
  */
  public String toString() {
    return buffer;
  }

  /**
  * source of this CcsErrorReplyEvent: a CcsReplyMonitor
  */
  private CcsReplyMonitor source;
  
  /**
  * the entire CCS reply buffer. If there are TokenListeners, please refer to
  * the appropriate CcsToken constructor
  */
  private String buffer;
}
