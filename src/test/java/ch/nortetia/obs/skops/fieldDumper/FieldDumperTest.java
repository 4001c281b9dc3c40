/*
 * Runs the field dumper against a local com.sun HttpServer that logs every request URI and answers
 * with a fixed status. The body is a 4×4 PNG for paths ending in .png and empty otherwise. The
 * tests check the payload of the relocation event, the number format of the cgi query under a
 * decimal-comma locale, the IOException on a failed download, a second request after a failure,
 * and the start state of the zoom slider and catalog combo. After each test, tearDown stops the
 * server and deletes the gscqq files in the working directory.
 */
package ch.nortetia.obs.skops.fieldDumper;

import static ch.nortetia.obs.SwingTestSupport.field;
import static ch.nortetia.obs.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class FieldDumperTest {

	private HttpServer server;
	/**
	 * Filled by the server's handler thread and read by the test thread. The handler and
	 * cgiRequests both lock on it.
	 */
	private final List<String> requests = new ArrayList<String>();

	/** A field server on this machine: answers every request with the given status, a PNG for images. */
	private String startServer(final int status) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes one blank 4×4 RGB image; the same bytes are served for every .png path.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] image = png.toByteArray();
		// Port 0 lets the system pick a free port. The returned URL uses the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			synchronized (requests) {
				requests.add(exchange.getRequestURI().toString());
			}
			byte[] body = exchange.getRequestURI().getPath().endsWith(".png") ? image : new byte[0];
			// A length of -1 tells HttpServer that no body follows. It is used for the empty
			// non-PNG answers.
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Counts only the cgi queries, those with both "fielddumper.cgi?uuid=" and "&cat=", so PNG
	 * fetches are left out.
	 */
	private int cgiRequests() {
		int n = 0;
		synchronized (requests) {
			for (String request : requests)
				if (request.contains("fielddumper.cgi?uuid=") && request.contains("&cat="))
					n++;
		}
		return n;
	}

	@After
	public void tearDown() {
		if (server != null)
			server.stop(0);
		// File.delete returns false without throwing when the file does not exist.
		new File("gscqq.png").delete();
		new File("gscqq.txt").delete();
	}

	/** Listeners of the modified centre get the position the field was dragged to. */
	@Test
	public void modifiedCenterEventCarriesTheModifiedCenter() {
		ModelFieldDumper model = new ModelFieldDumper();
		model.setAlphaDeltaFieldCenter_deg(10.0, -20.0);
		// A one-element array, so the anonymous listener can hand the event back.
		final RelocationEvent[] received = new RelocationEvent[1];
		model.addModifiedCenterOfFieldChangeListener(new InterfaceCenterOfFieldChangeListener() {
			public void centerOfFieldChanged(RelocationEvent event) {
			}

			public void modifiedCenterOfFieldChanged(RelocationEvent event) {
				received[0] = event;
			}
		});
		// Exact comparison with delta 0: the event must carry 10.5 and -20.25 unchanged.
		model.setAlphaDeltaModifiedFieldCenter_deg(10.5, -20.25);
		assertEquals(10.5, received[0].getAlpha_deg(), 0);
		assertEquals(-20.25, received[0].getDelta_deg(), 0);
	}

	/** Under a decimal-comma locale the server still gets its numbers with a decimal point. */
	@Test
	public void requestNumbersUseADecimalPoint() throws Exception {
		String url = startServer(200);
		Locale locale = Locale.getDefault();
		// The finally block restores the locale even when readImage throws.
		Locale.setDefault(Locale.GERMANY);
		try {
			MapDumper.readImage(url, "ECAM_UL", 12.5, -45.25, "GSC", 300, 200, 15.5, 0.2);
		} finally {
			Locale.setDefault(locale);
		}
		String cgi = requests.get(0);
		// Alpha and delta with three decimals, scale with six, magnitude with two: 12.5 →
		// "12.500", -45.25 → "-45.250", 0.2 → "0.200000", 15.5 → "15.50".
		assertTrue(cgi, cgi.contains("&alpha=12.500&delta=-45.250&xsize=300&ysize=200&scale=0.200000&magmx=15.50"));
	}

	/** A failed download reaches the caller. */
	@Test
	public void failedDownloadIsReported() throws Exception {
		// Every request is answered with 500, so readImage must throw an IOException. Returning
		// normally reaches fail().
		String url = startServer(500);
		try {
			MapDumper.readImage(url, "ECAM_UL", 12.5, -45.25, "GSC", 300, 200, 15.5, 0.2);
			fail("no IOException");
		} catch (IOException expected) {
		}
	}

	/** After a failed download, asking again for the same field asks the server again. */
	@Test
	public void sameFieldIsDownloadedAgainAfterAFailure() throws Exception {
		// Points the panel at the failing server through the system property, which the finally
		// block clears.
		System.setProperty("skops.fieldDumper.serverLocation", startServer(500));
		try {
			onEdt(() -> {
				FieldDumperPanel panel = new ControllerFieldDumper(new ModelFieldDumper(), false).getFieldDumperPanel();
				panel.displayFieldAndMarks(200, 200, "ECAM_UL", 10.0, -20.0, 15.0, 10, "GSC");
				// The same field asked twice must give two cgi requests, so the failed first
				// result is not reused.
				panel.displayFieldAndMarks(200, 200, "ECAM_UL", 10.0, -20.0, 15.0, 10, "GSC");
				return null;
			});
		} finally {
			System.clearProperty("skops.fieldDumper.serverLocation");
		}
		assertEquals(2, cgiRequests());
	}

	/** A model zoom above 10 is the zoom slider's start value, in the range 10 to 30. */
	@Test
	public void zoomSliderStartsAtTheModelZoom() throws Exception {
		ModelFieldDumperControl model = new ModelFieldDumperControl();
		model.setZoom(20);
		// Builds the control panel on the event thread and takes its private slider by reflection.
		JSlider slider = onEdt(() -> field(new ControllerFieldDumperControl(model).getFieldDumperControlPanel(), "intScaleFactorSlider"));
		// With a model zoom of 20, the slider starts at 20 with a minimum of 10, and building the
		// panel leaves the model's zoom at 20.0.
		assertEquals(10, slider.getMinimum());
		assertEquals(20, slider.getValue());
		assertEquals(20.0, model.getZoom(), 0);
	}

	/** The model's UCAC2 catalog is the one the combo shows. */
	@Test
	public void catalogComboShowsTheModelCatalog() throws Exception {
		ModelFieldDumperControl model = new ModelFieldDumperControl();
		model.setCatalog("UCAC2");
		JComboBox<?> combo = onEdt(() -> field(new ControllerFieldDumperControl(model).getFieldDumperControlPanel(), "catalogCombobox"));
		// The combo shows the label "UCAC2 BSS", while the model keeps "UCAC2".
		assertEquals("UCAC2 BSS", combo.getSelectedItem());
		assertEquals("UCAC2", model.getCatalog());
	}
}
