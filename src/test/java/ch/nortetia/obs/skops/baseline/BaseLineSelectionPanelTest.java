package ch.nortetia.obs.skops.baseline;

import static ch.nortetia.obs.SwingTestSupport.onEdt;
import static org.junit.Assert.assertNotNull;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import org.junit.Test;

public class BaseLineSelectionPanelTest {

    /** A mouse move over a map that has not been laid out yet shows nothing and throws nothing. */
    @Test
    public void mouseMoveBeforeAnyRedraw() throws Exception {
        // The panel is built and the move dispatched on the event dispatch thread, calling the
        // listeners directly, so no layout or paint precedes it.
        BaseLineSelectionPanel panel = onEdt(() -> {
            BaseLineSelectionPanel p = new BaseLineSelectionPanel();
            MouseEvent move = new MouseEvent(p, MouseEvent.MOUSE_MOVED, 0, 0, 20, 30, 0, false);
            for (MouseMotionListener listener : p.getMouseMotionListeners())
                listener.mouseMoved(move);
            return p;
        });
        assertNotNull(panel);
    }
}
