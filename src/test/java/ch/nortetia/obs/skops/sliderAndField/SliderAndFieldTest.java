package ch.nortetia.obs.skops.sliderAndField;

import static ch.nortetia.obs.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * SliderAndField's initial value and the events it sends.
 */
public class SliderAndFieldTest {

	/** The value shown at construction is the value the widget gives back. */
	@Test
	public void initialValueIsReturned() throws Exception {
		// Built on the event thread. The initial 600 lies inside the 0 to 7200 range.
		double value = onEdt(() -> new SliderAndField(SliderAndField.DECIMAL, "Texpo Min [s]", 0, 7200, 600, "*****",
				"%1$5d").getValue());
		assertEquals(600, value, 0);
	}

	/** Disabling blanks the widget without telling its listeners that the value became 0. */
	@Test
	public void disablingSendsNoValue() throws Exception {
		// Every value sent to a listener is recorded here.
		final List<Double> sent = new ArrayList<Double>();
		double value = onEdt(() -> {
			SliderAndField widget = new SliderAndField(SliderAndField.DECIMAL, "Year", 1995, 2050, 2024, "****",
					"%1$4.0f");
			widget.addSliderAndFieldListener(event -> sent.add(event.getValue()));
			widget.setEnabled(false);
			return widget.getValue();
		});
		// Disabling sends no event, and the widget still gives back its value of 2024.
		assertEquals(0, sent.size());
		assertEquals(2024, value, 0);
	}
}
