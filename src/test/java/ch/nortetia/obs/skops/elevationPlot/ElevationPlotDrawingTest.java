/*
 * Draws elevation plots at Paranal in a real JFrame, and draws moving pictures straight through
 * ElevationPlotLib, to check that drawing completes for a very wide plot and under a decimal-comma
 * locale. A third test checks that a redraw leaves only the latest bar in the picture. The tests
 * change process-wide state, namely the ElevationPlotParameters singleton and the default Locale,
 * and set it back in finally blocks, which also dispose the frames.
 */
package ch.nortetia.obs.skops.elevationPlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Trajectory;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ElevationPlotDrawingTest {

	/**
	 * Sets the site in radians and shows the frame in one event-thread task. The date change runs
	 * as a second, later task, so it reaches a panel that is already packed and visible.
	 */
	private static void showAtParanal(ElevationPlotPanel panel, JFrame frame) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel.setLongitude_rad(Math.toRadians(-70.4045));
			panel.setLatitude_rad(Math.toRadians(-24.6272));
			frame.add(panel);
			frame.pack();
			frame.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> panel.dateChanged(15, 3, 2030, 4));
	}

	/** A full-screen wide plot has room for ticks closer than half an hour: the axes are still drawn */
	@Test(timeout = 20000)
	public void wideNightPlotIsDrawn() throws Exception {
		// The panel asks for 2400 px of width. The timeout fails the test if drawing takes over 20
		// s.
		ElevationPlotPanel panel = new ElevationPlotPanel(2400, 400, false, false);
		JFrame frame = new JFrame();
		try {
			showAtParanal(panel, frame);
			assertTrue(panel.getWidth() >= 2400);
			// The civil night computed for that date is shorter than 15 × 3600 = 54,000 s.
			assertTrue(AstronomicalData.getUtcEndCivilNight_sec() - AstronomicalData.getUtcBegCivilNight_sec() < 15 * 3600);
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	/** A target always up is drawn where the locale writes its airmass with a decimal comma */
	@Test(timeout = 20000)
	public void targetIsDrawnWhenTheLocaleWritesADecimalComma() throws Exception {
		ElevationPlotPanel panel = new ElevationPlotPanel(1000, 400, false, false);
		JFrame frame = new JFrame();
		ElevationPlotParameters parameters = ElevationPlotParameters.getInstance();
		// Saves the default locale before switching to GERMANY. The finally block restores it.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			showAtParanal(panel, frame);
			// Declination -80° at latitude -24.6° is circumpolar, because 80 > 90 - 24.6 = 65.4,
			// so the target never sets.
			SwingUtilities.invokeAndWait(() -> panel.targetChanged(Math.toRadians(90), Math.toRadians(-80)));
			// the library draws the same star on an airmass scale
			parameters.setVerticalScaleAirMass(true);
			// The star picture is sized from the parameters, with a 2×2 ellipse at its centre.
			int size = parameters.getxDotSize();
			// Draws the same star again with the airmass scale on, at 6 × 3600 = 21,600 s.
			ElevationPlotLib.generateMovingPicture(parameters, Airmass.computeTrajectory(90.0, -80.0),
					new BufferedImage(size, parameters.getyDotSize(), BufferedImage.TYPE_INT_ARGB),
					new Rectangle2D.Float(0, 0, size, parameters.getyDotSize()), 6 * 3600,
					new Ellipse2D.Float(size / 2 - 1, size / 2 - 1, 2, 2), new Line2D.Float());
		} finally {
			// The parameters are a singleton, so the airmass scale is turned off again for later
			// tests.
			parameters.setVerticalScaleAirMass(false);
			Locale.setDefault(locale);
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	/** Moving the star along its trajectory leaves only the bar of the current position in the picture */
	@Test
	public void movingPictureShowsOnlyTheCurrentBar() {
		// Sets the night limits and the airmass geometry directly, without a panel. The 0 to
		// 86,400 range spans one day in seconds.
		AstronomicalData.computeNigthLimits(-70.4045, -24.6272, 2030, 3, 15, 4);
		Airmass.initGeographicalPosition(Math.toRadians(-24.6272), 2635);
		Airmass.initDisplayAreaSize(1000, 400, 0, 86400);
		// Declination -24.6° is almost the site latitude, so the star passes near the zenith.
		Trajectory trajectory = Airmass.computeTrajectory(90.0, -24.6);
		ElevationPlotParameters parameters = ElevationPlotParameters.getInstance();
		int size = parameters.getxDotSize();
		BufferedImage star = new BufferedImage(size, parameters.getyDotSize(), BufferedImage.TYPE_INT_ARGB);
		Rectangle2D.Float background = new Rectangle2D.Float(0, 0, size, parameters.getyDotSize());
		Ellipse2D.Float centralStar = new Ellipse2D.Float(size / 2 - 1, size / 2 - 1, 2, 2);
		Line2D.Float diagonal = new Line2D.Float();
		BufferedImage once = new BufferedImage(size, parameters.getyDotSize(), BufferedImage.TYPE_INT_ARGB);

		// Transit at 21,600 s. The first drawing is at 21,600 - 18,000 = 3,600 s, five hours
		// earlier.
		int transit = 6 * 3600;
		// star is drawn twice, first at 3,600 s and then at transit; once is drawn only at
		// transit. Pixel-by-pixel equality proves that the second call left no trace of the first
		// bar.
		ElevationPlotLib.generateMovingPicture(parameters, trajectory, star, background, transit - 5 * 3600, centralStar, diagonal);
		ElevationPlotLib.generateMovingPicture(parameters, trajectory, star, background, transit, centralStar, diagonal);
		ElevationPlotLib.generateMovingPicture(parameters, trajectory, once, background, transit, centralStar, diagonal);
		for (int x = 0; x < size; x++)
			for (int y = 0; y < parameters.getyDotSize(); y++)
				assertEquals("pixel " + x + "," + y, once.getRGB(x, y), star.getRGB(x, y));
	}
}
