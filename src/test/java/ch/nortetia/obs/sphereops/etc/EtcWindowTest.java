/*
 * Drives the calculator window end to end: it starts the window through EtcTest.main, waits for
 * the showing EtcFrame, and reads the frame's etcModel and series fields. It then types into the
 * text fields on the event thread and checks the recomputed and drawn curves. The @After hook
 * disposes the frame.
 */
package ch.nortetia.obs.sphereops.etc;

import static ch.nortetia.obs.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;

import ch.nortetia.obs.skops.mvc.MvcTextField;

import java.awt.Window;
import java.util.List;

import javax.swing.JTextField;

import org.jfree.data.xy.XYSeries;
import org.junit.After;
import org.junit.Test;

/**
 * The calculator window as EtcTest.main opens it: typed values recompute the model's curves and redraw them.
 */
public class EtcWindowTest {

	private EtcFrame frame;

	@After
	public void close() throws Exception {
		onEdt(() -> {
			frame.dispose();
			return null;
		});
	}

	@Test
	public void typedValuesRecomputeTheCurves() throws Exception {
		EtcTest.main(new String[0]);
		frame = waitFor(() -> {
			for (Window window : Window.getWindows())
				if (window instanceof EtcFrame && window.isShowing())
					return (EtcFrame) window;
			return null;
		});
		EtcModel model = field(frame, "etcModel");
		XYSeries[] drawn = field(frame, "series");
		@SuppressWarnings("rawtypes")
		List<MvcTextField> fields = findAll(frame.getContentPane(), MvcTextField.class);
		// Each field is picked by its EtcEnum index, so the test relies on the fields being found
		// in the same order as the enum.
		JTextField time = fields.get(EtcEnum.getIndex(EtcEnum.INTEGRATIONTIME)).getJTextField();

		type(time, "400");
		type(fields.get(EtcEnum.getIndex(EtcEnum.ANGLE)).getJTextField(), "30");
		// These are the expected arguments at sample 99 of 100: a is 29.7 and p is 9.9, and the
		// contrast check is sqrt(39600), about 199.0.
		double a = 30. * 99 / 100, p = 10. * 99 / 100;
		assertEquals(Math.sqrt(99 * 400.), model.getContrastVsSeparation().getY().get(99), 1e-9);
		assertEquals(Math.sin(a) / a * 400., model.getPerf2().getY().get(99), 1e-9);
		assertEquals(Math.sin(p) * p * 30., model.getPerf3().getY().get(99), 1e-9);
		assertEquals(Math.sqrt(99 * 400.), drawn[0].getY(99).doubleValue(), 1e-9);

		// Text that is not a number must leave the model at 400 and the curves unchanged, and the
		// field must show the model's value again as 400.0.
		type(time, "abc");
		assertEquals(400., model.getValue(EtcEnum.INTEGRATIONTIME));
		assertEquals(Math.sqrt(99 * 400.), model.getContrastVsSeparation().getY().get(99), 1e-9);
		assertEquals("400.0", onEdt(() -> time.getText()));
	}

	/** Types the text and presses Enter. */
	private static void type(JTextField text, String value) throws Exception {
		onEdt(() -> {
			text.setText(value);
			text.postActionEvent();
			return null;
		});
	}
}
