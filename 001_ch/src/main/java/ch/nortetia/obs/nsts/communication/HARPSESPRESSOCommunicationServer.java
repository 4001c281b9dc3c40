/*
 * Registers with the CCS message system under the application name "sts" and listens for commands
 * on its SCRIPT and EVENT monitors, both of which are handled by cmdReceived. A buffer containing
 * "NextObsBlocks" gets the next observation as its reply, while status buffers are passed to
 * CommunicationManager.
 */
package ch.nortetia.obs.nsts.communication;

import ch.nortetia.obs.nsts.io.LogWriter;

import org.renvivel.vlt.base.Ccs.CcsCommandEvent;
import org.renvivel.vlt.base.Ccs.CcsCommandMonitor;
import org.renvivel.vlt.base.Ccs.CcsException;
import org.renvivel.vlt.base.Ccs.CcsObject;
import org.renvivel.vlt.base.Ccs.CcsSeqListener;

public class HARPSESPRESSOCommunicationServer extends CcsSeqListener {

	private CcsCommandMonitor scriptMonitor;
	private CcsCommandMonitor eventMonitor;

	/**
	 * Construction both names the application and registers the listener; a CcsException is logged
	 * and leaves the object without working monitors.
	 */
	public HARPSESPRESSOCommunicationServer() {
		try {
			CcsObject.setAppName("sts");
			scriptMonitor = new CcsCommandMonitor("SCRIPT");
			scriptMonitor.addCommandListener(this);

			eventMonitor = new CcsCommandMonitor("EVENT");
			eventMonitor.addCommandListener(this);
		} catch (CcsException e) {
			LogWriter
					.getInstance()
					.printErrorLog(
							"Problem while trying to set the App name and Monitor into the CCS system.");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void cmdReceived(CcsCommandEvent commandEvent) throws CcsException {
		LogWriter.getInstance().printInformationLog(
				"Received message from BOB: " + commandEvent.getBuffer());
		if (commandEvent.getBuffer().contains("NextObsBlocks")) {
			String obToSend = CommunicationManager.getInstance()
					.getNextObservation();
			System.out.println("SEND TO BOB");
			System.out.println(obToSend);
			if (obToSend != null) {
				// When the observation list is exhausted no reply is sent, unlike the "NOOB"
				// answer of the port-based server.
				commandEvent.sendReply(obToSend);
			}
		} else if (commandEvent.getBuffer().contains("ObsBlockStatus")
				|| commandEvent.getBuffer().contains("TemplateStatus")) {
			CommunicationManager.getInstance().setHarpsObStatusFromFeedback(
					commandEvent.getBuffer());
		}
	}
}
