/*
 * Starts the "Test Elevation Plot" frame through its main and checks that changes to date, site,
 * target, run days, UT limits and baseline reach the elevation plot model. The plot model and
 * DemoForOps are taken from private fields of the frame once, in start. Tests share that frame and
 * the singleton models, so those that move run days or the site set them back at the end. Changes
 * are made through models, menus, sliders and dialogs on the EDT, and an empty onEdt call lets
 * queued events run before asserting. The Simbad test serves a local Sesame stub and points the
 * resolver at it through the sesame.url property.
 */
package ch.nortetia.obs.elevationPlot.test;

import static ch.nortetia.obs.SwingTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.elevationPlot.observationIngEgr.ModelObservationIngEgr;
import ch.nortetia.obs.elevationPlot.observationRunMjd.ModelObservationRunMjd;
import ch.nortetia.obs.elevationPlot.simbad.DialogSimbad;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.baseline.BaseLineSelectionFrame;
import ch.nortetia.obs.skops.baseline.ModelBaseLine;
import ch.nortetia.obs.skops.demo.DemoForOps;
import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlot;
import ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlotModel;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.stubs.sesame.SesameServer;

import com.sun.net.httpserver.HttpServer;
import com.toedter.calendar.JCalendar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of the "Test Elevation Plot" frame, started through its main.
 */
public class ElevationPlotFrameTest {

	/**
	 * The frame main shows, found among the showing windows.
	 */
	private static FrameForElevationPLotTest frame;
	/**
	 * Plot model read by the asserts.
	 */
	private static InterfaceElevationPlotModel plot;
	private static DemoForOps demoForOps;

	@BeforeClass
	public static void start() throws Exception {
		// The lambda passed to waitFor returns null until the frame is showing.
		FrameForElevationPLotTest.main(new String[0]);
		frame = waitFor(() -> (FrameForElevationPLotTest) visibleWindow(FrameForElevationPLotTest.class));
		plot = ((ElevationPlot) field(frame, "elevationPlot")).getElevationPlotModel();
		demoForOps = field(frame, "demoForOps");
	}

	@AfterClass
	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
		});
	}

	@Test
	public void plotShowsTheNightOfTheSiteAndDate() throws Exception {
		InterfaceDateModel dateModel = demoForOps.getDateModel();
		onEdt(() -> {
			dateModel.resetToday();
			return null;
		});
		Calendar today = Calendar.getInstance();
		assertEquals(today.get(Calendar.DAY_OF_MONTH), dateModel.getDay());
		// The plot takes the date model's MJD exactly, hence a delta of 0.
		assertEquals(dateModel.getModifiedJulianDay(), plot.getMjd(), 0);
		assertEquals("Paranal", demoForOps.getLocationModel().getSiteName());
		// The plot keeps the site latitude in radians.
		assertEquals(Math.toRadians(demoForOps.getLocationModel().getLatitude_deg()), plot.getLatitude_rad(), 1e-12);
		assertTrue(AstronomicalData.getUtcEndNauticNight_sec() > AstronomicalData.getUtcBegNauticNight_sec());
	}

	@Test
	public void targetLocationAndDateTabsMoveThePlot() throws Exception {
		onEdt(() -> {
			// Alpha 6 h is 6 × 15 = 90°, checked in radians below.
			demoForOps.getTargetModel().setTargetParams(6.0, -30.0, 0, 0);
			demoForOps.getLocationModel().updateModel("La Silla");
			// Two days before the current MJD; the plot's lower limit becomes mjd − 2.
			ModelObservationRunMjd.getInstance().setDaysBefore(demoForOps.getDateModel().getModifiedJulianDay(), 2);
			((DateModel) demoForOps.getDateModel()).setDate(15, 3, 2030);
			return null;
		});
		assertEquals(Math.toRadians(90.0), plot.getAlpha_rad(), 1e-12);
		assertEquals(Math.toRadians(-30.0), plot.getDelta_rad(), 1e-12);
		assertEquals(Math.toRadians(demoForOps.getLocationModel().getLongitude_deg()), plot.getLongitude_rad(), 1e-12);
		assertNotEquals(Math.toRadians(-70.4045), plot.getLongitude_rad(), 1e-3);
		double mjd = demoForOps.getDateModel().getModifiedJulianDay();
		assertEquals(mjd, plot.getMjd(), 0);
		assertEquals(mjd - 2, plot.getMjdLimitMini(), 0);
		onEdt(() -> {
			// Sets run days back to 0 and the site back to Paranal for the other tests.
			ModelObservationRunMjd.getInstance().setDaysBefore(mjd, 0);
			demoForOps.getLocationModel().updateModel("Paranal");
			return null;
		});
	}

	@Test
	public void targetIsDrawnWhenTheLocaleWritesADecimalComma() throws Exception {
		List<Throwable> uncaught = new ArrayList<Throwable>();
		// Exceptions thrown on the EDT, for example while painting, reach this handler instead of
		// failing the test, so they are collected and checked.
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> uncaught.add(throwable));
		Locale locale = Locale.getDefault();
		// The German locale writes decimals with a comma, as in "1,5".
		Locale.setDefault(Locale.GERMANY);
		try {
			// always above the horizon of the site, so its airmass is written out
			onEdt(() -> {
				demoForOps.getTargetModel().setTargetParams(6.0, -80.0, 0, 0);
				return null;
			});
			// The empty call lets repaints queued by the change run before the check.
			onEdt(() -> null);
			assertTrue(uncaught.toString(), uncaught.isEmpty());
		} finally {
			Locale.setDefault(locale);
			// Locale and handler are restored in finally so later tests are not affected.
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void setADateMenuMovesTheDate() throws Exception {
		InterfaceDateModel dateModel = demoForOps.getDateModel();
		menu("Today");
		double today = waitFor(() -> dateModel.getModifiedJulianDay());
		onEdt(() -> null);
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), dateModel.getDay());
		// Next day then twice the day before leaves the plot one day before today.
		menu("The Next day");
		onEdt(() -> null);
		assertEquals(today + 1, plot.getMjd(), 0);
		menu("The Day Before");
		menu("The Day Before");
		onEdt(() -> null);
		assertEquals(today - 1, plot.getMjd(), 0);

		menu("Calendar ...");
		JCalendar calendar = waitFor(() -> {
			Window window = visibleWindow(ch.nortetia.obs.elevationPlot.testDateManagement.DateChooser.class);
			return window == null ? null : find((Container) window, JCalendar.class);
		});
		// Picks 10 or 11 so the chosen day differs from the shown one and a change fires.
		int day = calendar.getCalendar().get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10;
		onEdt(() -> {
			calendar.getDayChooser().setDay(day);
			return null;
		});
		assertEquals(day, dateModel.getDay());
		assertEquals(dateModel.getModifiedJulianDay(), plot.getMjd(), 0);
	}

	@Test
	public void simbadMenuCreatesTheTargetThroughTheLocalResolver() throws Exception {
		// The stub's catalog resource followed by two added tab-separated lines: name, RA in
		// degrees, Dec in degrees; 150° is 10 h and 30° is 2 h.
		HttpServer server = SesameServer.start(0, new SequenceInputStream(SesameServer.class.getResourceAsStream("sesame_catalog.tsv"),
				new ByteArrayInputStream("TESTSTAR ALPHA\t150.0\t-20.0\t0\t0\nBD+20 307\t30.0\t20.0\t0\t0\n".getBytes())));
		// The URL uses the port the server actually bound.
		System.setProperty("sesame.url", "http://localhost:" + server.getAddress().getPort() + "/cgi-bin/nph-sesame");
		try {
			menu("Create a target from Simbad");
			DialogSimbad dialog = waitFor(() -> (DialogSimbad) visibleWindow(DialogSimbad.class));
			onEdt(() -> {
				find(dialog, JTextField.class).setText("Vega");
				button(dialog, "Validate").doClick();
				return null;
			});
			// Vega comes from the stub catalog: 279.2347346° / 15 ≈ 18.61565 h.
			waitFor(() -> Math.abs(demoForOps.getTargetModel().getAlpha_hour() - 279.2347346 / 15) < 1e-4 ? Boolean.TRUE : null);
			assertEquals(38.7836889, demoForOps.getTargetModel().getDelta_deg(), 1e-4);
			assertEquals(Math.toRadians(279.2347346), plot.getAlpha_rad(), 1e-5);
			// a name with a space reaches the resolver whole
			menu("Create a target from Simbad");
			DialogSimbad spaced = waitFor(() -> (DialogSimbad) visibleWindow(DialogSimbad.class));
			onEdt(() -> {
				find(spaced, JTextField.class).setText("TESTSTAR ALPHA");
				button(spaced, "Validate").doClick();
				return null;
			});
			waitFor(() -> Math.abs(demoForOps.getTargetModel().getAlpha_hour() - 10.0) < 1e-4 ? Boolean.TRUE : null);
			assertEquals(-20.0, demoForOps.getTargetModel().getDelta_deg(), 1e-4);
			// so does a name with a plus sign
			menu("Create a target from Simbad");
			DialogSimbad plus = waitFor(() -> (DialogSimbad) visibleWindow(DialogSimbad.class));
			onEdt(() -> {
				find(plus, JTextField.class).setText("BD+20 307");
				button(plus, "Validate").doClick();
				return null;
			});
			waitFor(() -> Math.abs(demoForOps.getTargetModel().getAlpha_hour() - 2.0) < 1e-4 ? Boolean.TRUE : null);
			assertEquals(20.0, demoForOps.getTargetModel().getDelta_deg(), 1e-4);
		} finally {
			server.stop(0);
			System.clearProperty("sesame.url");
			// Removes a simbad.txt in the working directory in case the lookup left one.
			new File("simbad.txt").delete();
		}
	}

	@Test
	public void closingTheSimbadDialogLeavesTheTarget() throws Exception {
		List<Throwable> uncaught = new ArrayList<Throwable>();
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> uncaught.add(throwable));
		try {
			double alpha_hour = demoForOps.getTargetModel().getAlpha_hour();
			menu("Create a target from Simbad");
			DialogSimbad dialog = waitFor(() -> (DialogSimbad) visibleWindow(DialogSimbad.class));
			onEdt(() -> {
				// Closes the dialog as its window close button would; the target must stay as it
				// was, with no exception on the EDT.
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
				return null;
			});
			waitFor(() -> dialog.isShowing() ? null : Boolean.TRUE);
			onEdt(() -> null);
			assertTrue(uncaught.toString(), uncaught.isEmpty());
			assertEquals(alpha_hour, demoForOps.getTargetModel().getAlpha_hour(), 0);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(null);
		}
	}

	@Test
	public void baselineMenuShowsTheSelectionAndTheChosenBaselineReachesThePlot() throws Exception {
		menu("Select a baseline");
		waitFor(() -> BaseLineSelectionFrame.getInstance().isVisible() ? Boolean.TRUE : null);
		onEdt(() -> {
			// The baseline name splits into its two station names, D0 and H0.
			ModelBaseLine.getInstance().setBaseLine("D0-H0");
			return null;
		});
		assertEquals("D0", plot.getFirstStationName());
		assertEquals("H0", plot.getSecondStationName());
	}

	@Test
	public void logMessagesMenuShowsTheLogWindow() throws Exception {
		menu("View Log Messages");
		waitFor(() -> LogMessagesFrame.getInstance().isVisible() ? Boolean.TRUE : null);
	}

	@Test
	public void runDaysAndUtLimitSlidersReachTheirModelsAndThePlot() throws Exception {
		double mjd = demoForOps.getDateModel().getModifiedJulianDay();
		onEdt(() -> {
			// Each slider is found by its border title; setting its value must reach the run and
			// UT limit models.
			slider("Days Before").getJSlider().setValue(3);
			slider("Days After").getJSlider().setValue(4);
			slider("Mini").getJSlider().setValue(2);
			slider("Ingress").getJSlider().setValue(3);
			slider("Middle").getJSlider().setValue(4);
			slider("Egress").getJSlider().setValue(5);
			slider("Maxi").getJSlider().setValue(6);
			return null;
		});
		assertEquals(3, ModelObservationRunMjd.getInstance().getDaysBefore());
		assertEquals(4, ModelObservationRunMjd.getInstance().getDaysAfter());
		assertEquals(mjd, plot.getMjd(), 0);
		// Three days before and four after give limits of mjd − 3 and mjd + 4; UT limits are in
		// hours.
		assertEquals(mjd - 3, plot.getMjdLimitMini(), 0);
		assertEquals(mjd + 4, plot.getMjdLimitMaxi(), 0);
		assertEquals(4.0, ModelObservationIngEgr.getInstance().getLimitUtmid_hour(), 0);
		assertEquals(2.0, plot.getLimitUtmin_hour(), 0);
		assertEquals(3.0, plot.getLimitUting_hour(), 0);
		assertEquals(5.0, plot.getLimitUtegr_hour(), 0);
		assertEquals(6.0, plot.getLimitUtmax_hour(), 0);
		onEdt(() -> {
			// Run days set back to 0 for the other tests.
			slider("Days Before").getJSlider().setValue(0);
			slider("Days After").getJSlider().setValue(0);
			return null;
		});
	}

	// ------------------------------------------------------------------------------------------

	private static SliderAndField slider(String label) throws Exception {
		// Every SliderAndField is taken to have a TitledBorder; an unknown title throws
		// IllegalArgumentException.
		for (SliderAndField slider : findAll(frame, SliderAndField.class))
			if (label.equals(((TitledBorder) slider.getBorder()).getTitle()))
				return slider;
		throw new IllegalArgumentException(label);
	}

	private static void menu(String text) throws Exception {
		// Only the first menu of the bar and its submenus are searched; a missing item leaves item
		// null and throws NullPointerException on the next line.
		AbstractButton item = onEdt(() -> menuItem((JMenu) frame.getJMenuBar().getComponent(0), text));
		SwingUtilities.invokeLater(item::doClick);
	}

	private static AbstractButton menuItem(JMenu menu, String text) {
		for (Component component : menu.getMenuComponents()) {
			if (component instanceof JMenu) {
				AbstractButton found = menuItem((JMenu) component, text);
				if (found != null)
					return found;
			} else if (component instanceof JMenuItem && text.equals(((JMenuItem) component).getText())) {
				return (JMenuItem) component;
			}
		}
		return null;
	}

	/**
	 * First showing window of the type, or null.
	 */
	private static Window visibleWindow(Class<?> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing())
				return window;
		return null;
	}

	/**
	 * First button with exactly this text, or null.
	 */
	private static JButton button(Container container, String text) {
		for (JButton button : findAll(container, JButton.class))
			if (text.equals(button.getText()))
				return button;
		return null;
	}
}
