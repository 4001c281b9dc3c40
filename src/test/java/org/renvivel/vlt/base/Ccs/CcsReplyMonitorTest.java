/*
 * Checks that a reply monitor dispatches a reply to each reply listener, and an error reply to
 * each error listener, in registration order.
 */
package org.renvivel.vlt.base.Ccs;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A reply monitor hands each reply to every listener registered for it, and to none when none is.
 */
public class CcsReplyMonitorTest {

	@Test
	public void replyReachesEveryReplyListener() throws Exception {
		List<String> received = new ArrayList<String>();
		// The second lambda does nothing, so only the first records anything.
		CcsReplyMonitor monitor = new CcsReplyMonitor("SETUP", 0, evt -> received.add("first " + evt.getBuffer()), evt -> { });
		monitor.addReplyListener(evt -> received.add("second " + evt.getBuffer()));
		monitor.msgDispatch(new CcsReplyEvent(this, "SETUP", 0, "OK", false));
		// The order shows the constructor's listener runs before the added one.
		assertEquals(List.of("first OK", "second OK"), received);

		// Passes if dispatch returns without throwing.
		new CcsReplyMonitor("STATUS", 0, evt -> { }).msgDispatch(new CcsReplyEvent(this, "STATUS", 0, "OK", true));
	}

	@Test
	public void errorReplyReachesEveryErrorListener() throws Exception {
		List<String> received = new ArrayList<String>();
		CcsReplyMonitor monitor = new CcsReplyMonitor("START", 0, evt -> received.add("first " + evt.getBuffer()));
		monitor.addErrorReplyListener(evt -> received.add("second " + evt.getBuffer()));
		monitor.msgDispatch(new CcsErrorReplyEvent(monitor, "START", 0, "failed", "", ' '));
		assertEquals(List.of("first failed", "second failed"), received);

		// With no listener registered, the error reply must be dropped without an exception.
		new CcsReplyMonitor("ABORT", 0).msgDispatch(new CcsErrorReplyEvent(monitor, "ABORT", 0, "failed", "", ' '));
	}
}
