/*
 * Checks that disabling an MvcSliderAndField sends nothing to its controller and keeps the value
 * it was built with.
 */
package ch.nortetia.obs.skops.mvc;

import static ch.nortetia.obs.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ch.nortetia.obs.skops.modelEnums.EnumObservationDate;

public class MvcSliderAndFieldTest {

	/** Disabling blanks the widget without writing 0 into the model. */
	@Test
	public void disablingLeavesTheModelValue() throws Exception {
		final List<Object> sent = new ArrayList<Object>();
		// This controller records every value passed to notifyValueChanged.
		AbstractController<EnumObservationDate> controller = new AbstractController<EnumObservationDate>(null) {
			@Override
			public void notifyValueChanged(EnumObservationDate id, Object value) {
				sent.add(value);
			}
		};
		double value = onEdt(() -> {
			// The range is 1995 to 2050 and the value starts at 2024.
			MvcSliderAndField<EnumObservationDate> widget = new MvcSliderAndField<EnumObservationDate>(
					EnumObservationDate.YEAR, controller, MvcSliderAndField.DECIMAL, "Year", 1995, 2050, 2024, "****",
					"%1$4.0f");
			widget.setEnabled(false);
			return widget.getValue();
		});
		// Disabling must not send 0 or any other value.
		assertEquals(0, sent.size());
		assertEquals(2024, value, 0);
	}
}
