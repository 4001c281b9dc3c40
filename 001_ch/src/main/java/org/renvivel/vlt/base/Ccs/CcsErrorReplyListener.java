package org.renvivel.vlt.base.Ccs;

/**
* Listens to CcsErrorReplyEvent's if the methods of this CcsErrorReplyListener are
* being called by a CcsReplyMonitor object. One or more CcsErrorReplyListener
* objects can be added to a CcsReplyMonitor object by calling
* CcsReplyMonitor::addErrorReplyListener().
*/  

interface CcsErrorReplyListener extends CcsMessageListener {

  /**
  * Pure virtual method; User is expected to implement, but maybe no-op.
  * Used to respond (e.g.) to an unsolicited SYSTEMERROR CcsMessageEvent.
  */
  void errorReplyReceived(CcsErrorReplyEvent theEvent) throws CcsException;
}
