/*
 * Drives one Uif window, built once for the class on the rows MeulTestData inserts, only through
 * its buttons, combos, text fields and chart. Before each test, setUp clicks the window back to a
 * known state: nothing selected, options off, Line on, no filter, and the range of the test day.
 * Widgets are found by walking the content pane depth-first. The combos and text fields are
 * therefore addressed by their position in that order, as the helper comments list. Calls that
 * touch Swing go through invokeAndWait so that each assertion sees the effect of the previous
 * action.
 */
package ch.nortetia.obs.meulplot.main;

import static ch.nortetia.obs.skmeul.hibernate.MeulTestData.N;
import static ch.nortetia.obs.skmeul.hibernate.MeulTestData.STEP;
import static ch.nortetia.obs.skmeul.hibernate.MeulTestData.T0;
import static ch.nortetia.obs.skmeul.hibernate.MeulTestData.T_END;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.skmeul.hibernate.MeulTestData;
import ch.nortetia.obs.skmeul.swing.SensorSlider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.IntervalMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.YIntervalSeriesCollection;
import org.jfree.ui.Layer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Meulplot window on the local database (rows of MeulTestData), driven through its own widgets.
 */
public class UifTest {

	/**
	 * Shared by every test, so each test relies on setUp undoing what the previous one toggled.
	 */
	private static Uif		uif;

	@Rule
	public TemporaryFolder	folder	= new TemporaryFolder();

	@BeforeClass
	public static void setUpClass() throws Exception {
		// Set before the window exists, so the date combos and the Calendar used in the date test
		// convert in the same zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Chile/Continental"));
		MeulTestData.insert();
		// Built on the event thread, as Swing components should be.
		SwingUtilities.invokeAndWait(() -> uif = new Uif());
	}

	@AfterClass
	public static void tearDownClass() throws Exception {
		// Window closed before the rows it reads are deleted.
		SwingUtilities.invokeAndWait(() -> uif.dispose());
		MeulTestData.delete();
	}

	/** Nothing selected, all options off, Plot mode, no filter, range = the test day. */
	@Before
	public void setUp() throws Exception {
		click("Reset");
		// Each option is a toggle: clicking only the selected ones turns all five off without
		// turning any on.
		for (String option : new String[] { "AutoAdjust", "OneScale", "Limits", "Correlate", "Dots" }) {
			if (button(option).isSelected()) {
				click(option);
			}
		}
		if (!button("Line").isSelected()) {
			click("Line");
		}
		// setSelected rather than a click, so no action is fired twice if Plot is already chosen.
		edt(() -> button("Plot").setSelected(true));
		edt(() -> combos().get(0).setSelectedItem("NO"));
		// Range fields hold Unix seconds; the plot axes use milliseconds.
		setRange(T0, T_END);
	}

	@Test
	public void testPlotOneSensor() throws Exception {
		select("Climatisation.sonde1");
		XYPlot plot = plot();
		// Domain bounds equal the range fields times 1000, with no tolerance.
		assertEquals(T0 * 1000L, plot.getDomainAxis().getLowerBound(), 0);
		assertEquals(T_END * 1000L, plot.getDomainAxis().getUpperBound(), 0);
		XYDataset data = plot.getDataset(0);
		assertEquals(1, data.getSeriesCount());
		assertEquals(N, data.getItemCount(0));
		assertEquals(T0 * 1000L, data.getXValue(0, 0), 0);
		// The first two samples are 17 and 19; the one-hour filter test relies on their mean of
		// 18.
		assertEquals(17, data.getYValue(0, 0), 0);
		assertEquals(19, data.getYValue(0, 1), 0);
		// axis range from the slider (SLIDER "13.5, 22.5, 15.75, 20.25"), AutoScale off
		assertEquals(15.75, plot.getRangeAxis(0).getLowerBound(), 1e-6);
	}

	/** A preset range ends now; from/to dates set the Unix range the plot reads. */
	@Test
	public void testPresetAndDatesRange() throws Exception {
		// Index 1 is the preset combo; the range then ends at the current time.
		edt(() -> combos().get(1).setSelectedIndex(5)); // Last_Week
		long now = System.currentTimeMillis() / 1000;
		// Last_Week spans 7 × 86400 = 604800 s, within one second.
		assertEquals(7 * 86400, tunix(1) - tunix(0), 1);
		assertTrue(Math.abs(tunix(1) - now) < 5);

		edt(() -> {
			// Indices follow the combos() order: 2–4 are the from day/month/year, 5–7 the to
			// day/month/year; the year is set first, then the month, then the day.
			List<JComboBox<?>> c = combos(); // from 9/9/2001 to 10/9/2001
			c.get(4).setSelectedItem("2001");
			c.get(3).setSelectedItem("9");
			c.get(2).setSelectedItem("9");
			c.get(7).setSelectedItem("2001");
			c.get(6).setSelectedItem("9");
			c.get(5).setSelectedItem("10");
		});
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(tunix(0) * 1000);
		assertEquals(9, from.get(Calendar.DAY_OF_MONTH));
		assertEquals(Calendar.SEPTEMBER, from.get(Calendar.MONTH));
		assertEquals(2001, from.get(Calendar.YEAR));
		// 9 September to 10 September is one day, 86400 s.
		assertEquals(86400, tunix(1) - tunix(0), 1);
		select("Climatisation.sonde1");
		assertEquals(tunix(0) * 1000, plot().getDomainAxis().getLowerBound(), 0);
		assertEquals(tunix(1) * 1000, plot().getDomainAxis().getUpperBound(), 0);
	}

	/** One range axis per sensor, or OneScale: all series in one dataset on one axis. */
	@Test
	public void testSeveralSensorsOneOrSeveralScales() throws Exception {
		select("Climatisation.sonde1");
		select("Climatisation.sonde2");
		// Without OneScale each sensor gets its own dataset and range axis.
		assertEquals(1, plot().getDataset(0).getSeriesCount());
		assertEquals(1, plot().getDataset(1).getSeriesCount());
		assertTrue(plot().getRangeAxis(1) != null);

		click("OneScale");
		assertEquals(2, plot().getDataset(0).getSeriesCount());
		// With OneScale both series move into dataset 0 and the second dataset slot is empty.
		assertTrue(plot().getDataset(1) == null);
	}

	/** ONE_HOUR: one point per hour at the start of the hour, the mean of 17 and 19. */
	@Test
	public void testLowPassFilter() throws Exception {
		select("Climatisation.sonde1");
		edt(() -> combos().get(0).setSelectedItem("ONE_HOUR"));
		XYDataset data = plot().getDataset(0);
		// The test day gives 24 hourly points, each stamped at the start of its hour.
		assertEquals(24, data.getItemCount(0));
		for (int i = 0; i < 24; i++) {
			assertEquals((T0 + i * 3600) * 1000L, data.getXValue(0, i), 0);
			assertEquals(18, data.getYValue(0, i), 1e-5);
		}
	}

	/**
	 * Limits: sonde1 has bands around VALUEEXPECTED 18 and the no-check window 12h-22h UTC; sonde2 bands follow
	 * sonde1 + 0.5; T120.rms_azi is not checked while T120.tracking_on is false.
	 */
	@Test
	public void testLimits() throws Exception {
		click("Limits");
		select("Climatisation.sonde1");
		YIntervalSeriesCollection data = (YIntervalSeriesCollection) plot().getDataset(0);
		// Series 0 holds the values, series 1 the warning band and series 2 the alarm band.
		assertEquals(3, data.getSeriesCount());
		assertEquals(17, data.getStartYValue(1, 0), 1e-6); // warning 18 - 1
		assertEquals(20, data.getEndYValue(2, 0), 1e-6); // alarm 18 + 2
		assertMarkers(T0 + 12 * 3600, T0 + 22 * 3600);

		select("Climatisation.sonde2");
		data = (YIntervalSeriesCollection) plot().getDataset(0);
		assertEquals(N, data.getItemCount(1));
		// sonde2 follows sonde1 + 0.5, so the warning band starts at 17 + 0.5 − 1 = 16.5 for item
		// 0 and the alarm band ends at 19 + 0.5 + 2 = 21.5 for item 1.
		assertEquals(17 + 0.5 - 1, data.getStartYValue(1, 0), 1e-6);
		assertEquals(19 + 0.5 + 2, data.getEndYValue(2, 1), 1e-6);

		select("T120.rms_azi");
		// Four arguments give two background markers: T0 to T0 + 36·STEP and T0 + 108·STEP to
		// T_END.
		assertMarkers(T0, T0 + 36 * STEP, T0 + 108 * STEP, T_END);
	}

	/** Correlate: second sensor against the first, resampled on the same times. */
	@Test
	public void testCorrelate() throws Exception {
		click("Correlate");
		select("Climatisation.sonde1");
		select("Climatisation.sonde2");
		XYDataset data = plot().getDataset(0);
		assertEquals(1, data.getSeriesCount());
		assertEquals(N, data.getItemCount(0));
		for (int i = 0; i < N; i++) {
			// Each correlated point pairs the two sensors at one time, and their values differ by
			// exactly 1.
			assertEquals(Math.abs(data.getXValue(0, i) - data.getYValue(0, i)), 1, 1e-6);
		}
	}

	/** The last two chart clicks give the range of "Plot between clicked positions". */
	@Test
	public void testPlotBetweenClickedPositions() throws Exception {
		select("Climatisation.sonde1");
		// Clicks at 25 % and 75 % of the data-area width map to 6 h and 18 h into the day; the 300
		// s tolerance absorbs pixel rounding.
		clickChart(0.25);
		clickChart(0.75);
		// Text fields 2 and 3 hold the clicked positions in Unix seconds.
		long lower = Long.valueOf(textFields().get(2).getText());
		long higher = Long.valueOf(textFields().get(3).getText());
		assertEquals(T0 + 6 * 3600, lower, 300);
		assertEquals(T0 + 18 * 3600, higher, 300);
		click("Plot between clicked positions");
		assertEquals(lower * 1000, plot().getDomainAxis().getLowerBound(), 0);
		assertEquals(higher * 1000, plot().getDomainAxis().getUpperBound(), 0);
	}

	/** AutoAdjust: the range ends now, whatever the end field says. */
	@Test
	public void testAutoAdjust() throws Exception {
		click("AutoAdjust");
		select("Climatisation.sonde1");
		// The upper bound is the current time within 5000 ms; the lower bound still comes from the
		// start field.
		assertEquals(System.currentTimeMillis(), plot().getDomainAxis().getUpperBound(), 5000);
		assertEquals(T0 * 1000L, plot().getDomainAxis().getLowerBound(), 0);
	}

	@Test
	public void testDotsAndLine() throws Exception {
		select("Climatisation.sonde1");
		// setUp left Line on, so these two clicks give shapes on and lines off.
		click("Dots");
		click("Line");
		XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) plot().getRenderer(0);
		assertTrue(renderer.getSeriesShapesVisible(0));
		assertFalse(renderer.getSeriesLinesVisible(0));
	}

	/** Print: a 1000x300 PNG under the name chosen in the file chooser. */
	@Test
	public void testPrintToPng() throws Exception {
		select("Climatisation.sonde1");
		File png = new File(folder.getRoot(), "plot.png");
		// invokeLater, because the chooser is modal and would block an invokeAndWait until it
		// closes.
		SwingUtilities.invokeLater(() -> button("Print").doClick());
		JFileChooser chooser = null;
		// Polls up to 50 × 100 ms for a showing dialog that contains the file chooser.
		for (int i = 0; i < 50 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					for (Component c : components(((JDialog) w).getContentPane())) {
						if (c instanceof JFileChooser) {
							chooser = (JFileChooser) c;
						}
					}
				}
			}
		}
		final JFileChooser fileChooser = chooser;
		edt(() -> {
			fileChooser.setSelectedFile(png);
			fileChooser.approveSelection();
		});
		BufferedImage image = null;
		// Retries while the file is absent or only partly written, which ImageIO reports as an
		// IIOException.
		for (int i = 0; i < 50 && image == null; i++) {
			Thread.sleep(100);
			try {
				image = png.exists() ? ImageIO.read(png) : null;
			} catch (javax.imageio.IIOException stillBeingWritten) {
				image = null;
			}
		}
		assertEquals(1000, image.getWidth());
		assertEquals(300, image.getHeight());
	}

	@Test
	public void testReset() throws Exception {
		select("Climatisation.sonde1");
		select("T120.rms_azi");
		click("Reset");
		// After Reset, no slider is marked for plotting any more.
		for (Component c : components(uif.getContentPane())) {
			if (c instanceof SensorSlider) {
				assertFalse(((SensorSlider) c).isToBePlotted());
			}
		}
	}

	/**
	 * Arguments are start/stop pairs in seconds; the marker count must be half of them, checked in
	 * order and scaled to milliseconds.
	 */
	private static void assertMarkers(int... startStop) throws Exception {
		List<?> markers = new ArrayList<Object>(plot().getDomainMarkers(Layer.BACKGROUND));
		assertEquals(startStop.length / 2, markers.size());
		for (int i = 0; i < markers.size(); i++) {
			assertEquals(startStop[2 * i] * 1000L, ((IntervalMarker) markers.get(i)).getStartValue(), 0);
			assertEquals(startStop[2 * i + 1] * 1000L, ((IntervalMarker) markers.get(i)).getEndValue(), 0);
		}
	}

	private interface Job {
		void run() throws Exception;
	}

	/**
	 * Checked exceptions are wrapped so they fit a Runnable; invokeAndWait then throws them back
	 * on the test thread.
	 */
	private static void edt(Job job) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * Pre-order, depth-first list; its order fixes the indices used by combos() and textFields().
	 */
	private static List<Component> components(Container container) {
		List<Component> list = new ArrayList<Component>();
		for (Component c : container.getComponents()) {
			list.add(c);
			if (c instanceof Container) {
				list.addAll(components((Container) c));
			}
		}
		return list;
	}

	/**
	 * Matches the exact button text; the first match wins, and an unknown text throws
	 * IllegalArgumentException.
	 */
	private static AbstractButton button(String text) {
		for (Component c : components(uif.getContentPane())) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				return (AbstractButton) c;
			}
		}
		throw new IllegalArgumentException(text);
	}

	private static void click(String text) throws Exception {
		edt(() -> button(text).doClick());
	}

	/**
	 * Clicking the checkbox toggles it, so selecting the same sensor twice deselects it.
	 */
	private static void select(String fullId) throws Exception {
		for (Component c : components(uif.getContentPane())) {
			if (c instanceof SensorSlider && ((SensorSlider) c).getModelMini().getFullId().equals(fullId)) {
				edt(() -> ((SensorSlider) c).getCheckBox().doClick());
				return;
			}
		}
		throw new IllegalArgumentException(fullId);
	}

	/** low-pass filter, preset, from day/month/year, to day/month/year */
	private static List<JComboBox<?>> combos() {
		List<JComboBox<?>> list = new ArrayList<JComboBox<?>>();
		for (Component c : components(uif.getContentPane())) {
			if (c instanceof JComboBox) {
				list.add((JComboBox<?>) c);
			}
		}
		return list;
	}

	/** Tunix min/max, clicked Tunix min/max */
	private static List<JTextField> textFields() {
		List<JTextField> list = new ArrayList<JTextField>();
		for (Component c : components(uif.getContentPane())) {
			// Skips text editors that sit inside combo boxes, so the indices count only standalone
			// fields.
			if (c instanceof JTextField && !(c.getParent() instanceof JComboBox)) {
				list.add((JTextField) c);
			}
		}
		return list;
	}

	private static long tunix(int field) {
		return Long.valueOf(textFields().get(field).getText());
	}

	private static void setRange(long lower, long higher) throws Exception {
		edt(() -> {
			textFields().get(0).setText("" + lower);
			textFields().get(1).setText("" + higher);
		});
	}

	private static ChartPanel chartPanel() {
		for (Component c : components(uif.getContentPane())) {
			if (c instanceof ChartPanel) {
				return (ChartPanel) c;
			}
		}
		return null;
	}

	/**
	 * The empty invokeAndWait lets events queued by earlier actions run before the chart is read.
	 */
	private static XYPlot plot() throws Exception {
		edt(() -> {});
		return chartPanel().getChart().getXYPlot();
	}

	private static void clickChart(double fraction) throws Exception {
		// Waits up to 5 s for the chart to be laid out, that is, for its data area to have a
		// width.
		for (int i = 0; i < 50 && chartPanel().getScreenDataArea().getWidth() <= 0; i++) {
			Thread.sleep(100);
		}
		edt(() -> {
			ChartPanel panel = chartPanel();
			Rectangle area = panel.getScreenDataArea().getBounds();
			// Builds a single left-button click at the given fraction of the width and mid-height,
			// and passes it straight to the panel's listener.
			panel.mouseClicked(new MouseEvent(panel, MouseEvent.MOUSE_CLICKED, 0, 0, (int) Math.round(area.x + fraction * area.width),
					area.y + area.height / 2, 1, false, MouseEvent.BUTTON1));
		});
	}
}
