/*
 * Opens the exposure time calculator on a new data model and checks that it fills one row per
 * spectral order and that column 13 changes with the exposure time. It then shows the result table
 * and checks the table's size and that the model notifies it once per recomputation.
 */
package ch.nortetia.obs.nsts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.nsts.computations.SpectralData;
import ch.nortetia.obs.nsts.controllers.XTCController;
import ch.nortetia.obs.nsts.model.XTCDataModel;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * ETC mode: the calculator computes every order and shows its result table.
 */
public class EtcModeTest {

	@Rule
	public TestRule onEventThread = NstsFixture.onEventThread();

	@Test
	public void computesAndShowsTable() throws Exception {
		NstsFixture.start();
		XTCDataModel model = new XTCDataModel();
		XTCController controller = new XTCController(model);
		controller.showXTCInputFrame();

		assertEquals(SpectralData.getInstance().getSpectralOrders().size(), model.getRowCount());
		// Column 13 is read as the signal-to-noise value; setting the exposure time to 20.0 must
		// raise it.
		double snr = (Double) model.getValueAt(0, 13);
		assertTrue(snr > 0);
		controller.setValueInModel(XTCController.EXPOSURE_TIME, "20.0");
		assertTrue((Double) model.getValueAt(0, 13) > snr);
		assertTrue(model.getRvPrecision() > 0);

		controller.showTable(true, true, true, true, true, true);
		JTable table = null;
		// If more than one showing frame is titled Result Table, the last one found is used.
		for (Frame frame : Frame.getFrames()) {
			if ("Result Table".equals(frame.getTitle()) && frame.isShowing()) {
				table = NstsFixture.find(frame, JTable.class, t -> true);
			}
		}
		assertEquals(24, table.getColumnCount());
		assertEquals(model.getRowCount(), table.getRowCount());

		// the open table hears of each new computation
		List<TableModelEvent> events = new ArrayList<TableModelEvent>();
		// Registered after the table opens, so only the seeing change below is counted.
		model.addTableModelListener(events::add);
		controller.setValueInModel(XTCController.SEEING, "2.0");
		assertEquals(1, events.size());
	}
}
