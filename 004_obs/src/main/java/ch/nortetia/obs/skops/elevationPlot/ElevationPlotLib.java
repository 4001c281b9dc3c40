/*
 * Paints the layers of an elevation plot panel with Java2D static helpers. drawBackground fills an
 * offscreen image with black and can scatter pseudo-random yellow dots over it. drawNightLimit
 * then copies that image into a second offscreen image and adds, on top, the day color, the
 * twilight polygons, sun discs and date labels, the moon path, the airmass or elevation grid, the
 * LST and UT axes and a day-boundary marker. drawBackground must therefore run first. Time values
 * become x pixels through convertLstSecToXScreenPosition and convertUtcSecToXScreenPosition, which
 * use the canvas left side and width from ElevationPlotParameters and wrap at 86400 s. A separate
 * pair of methods draws a small star image whose blue bar tilts with the target's elevation.
 */
package ch.nortetia.obs.skops.elevationPlot;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.Trajectory;
import ch.nortetia.obs.skops.util.OffscreenImage;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Holds no fields, so every routine works only on the panel, graphics context, image and
 * parameters it is given.
 */
public class ElevationPlotLib {
	// /////////////////////////////////////////////////////////////////
	// Create ELevation moving picture
	// /////////////////////////////////////////////////////////////////
	public static void createMovingPicture(boolean drawStarPicture,
			BufferedImage starImage, int xDotSize, int yDotSize,
			Rectangle2D.Float transparentBackground, Ellipse2D.Float centralStar,
			Line2D.Float centralDiagonal) {
		// Alpha 0, so filling with this color under the Src composite leaves the area fully
		// transparent.
		Color transparent = new Color(0, 0, 0, 0);

		ImageIcon trajectoryMovingImag = null;
		Graphics2D gStarImage = starImage.createGraphics();

		// set background in transparent color
		gStarImage.setColor(transparent);
		// Src stays active for the drawing that follows, so the icon or the red dot and blue bar
		// overwrite pixels rather than blend with them.
		gStarImage.setComposite(AlphaComposite.Src);
		gStarImage.fill(transparentBackground);

		if (drawStarPicture) {
			// getResource resolves images/star.png relative to the package of
			// ElevationPlotModelPanel, not of this class.
			URL trajectoryMovingImagURL = ElevationPlotModelPanel.class
					.getResource("images/star.png");

			if (trajectoryMovingImagURL != null)
				trajectoryMovingImag = new ImageIcon(trajectoryMovingImagURL);

			// Drawn unscaled at the top-left corner with no background color.
			gStarImage.drawImage(trajectoryMovingImag.getImage(), 0, 0, null,
					null);
		} else {
			BasicStroke pen;
			// The 3-pixel width affects only the diagonal, which is stroked; the dot is filled.
			pen = new BasicStroke(3.0f);
			gStarImage.setStroke(pen);

			gStarImage.setColor(Color.red);
			gStarImage.fill(centralStar);
			gStarImage.setColor(Color.blue);
			gStarImage.draw(centralDiagonal);
		}
	}

	/**
	 * Redraws the star image for one sidereal second: clear, red dot, then a blue bar rotated by
	 * the target's elevation. A null trajectory returns early and leaves the image as it was.
	 */
	public static void generateMovingPicture(ElevationPlotParameters EPP,
			Trajectory targetTrajectory, BufferedImage starImage,
			Rectangle2D.Float transparentBackground, int positionLst_sec,
			Ellipse2D.Float centralStar, Line2D.Float centralDiagonal) {

		Color transparent = new Color(0, 0, 0, 0);
		if (targetTrajectory == null)
			return;

		int xDotSize = EPP.getxDotSize();
		int yDotSize = EPP.getyDotSize();
		double angle_rad;

		// The formatted airmass serves here only as a test: an all-blank string means no usable
		// airmass, and the bar is then laid flat.
		String formattedAirmass = Airmass
				.convertTrajectorySideralTimeSecToFormattedAirmass(
						targetTrajectory, positionLst_sec );
		Graphics2D gStarImage = starImage.createGraphics();

		// set background in transparent color
		gStarImage.setColor(transparent);
		// Src replaces pixels instead of blending them, so the transparent fill really clears
		// the previous bar from the image.
		gStarImage.setComposite(AlphaComposite.Src);
		gStarImage.fill(transparentBackground);

		gStarImage.setColor(Color.red);
		gStarImage.fill(centralStar);
		gStarImage.setColor(Color.blue);

		// Both branches produce an angle in radians measured from the horizon, so one line formula
		// serves either vertical scale.
		if (EPP.isVerticalScaleAirMass()) {
			// rotating diagonal bar case: has to convert airmass into rad
			// angle in rad : from horizon (0)... to pi/2 (zenith)
			if (formattedAirmass.trim().length() == 0) {
				angle_rad = 0;
			} else {
				Double numericAirmass = Airmass.convertTrajectoryLstSecToAirmass(targetTrajectory, positionLst_sec);
				// Airmass is taken as 1/cos(zenith distance), so acos(1/X) is the zenith distance
				// and pi/2 minus it is the elevation. For example, X = 2 gives acos(0.5) = pi/3,
				// so the angle is pi/6, which is 30 degrees.
				angle_rad = Math.PI / 2.0 - Math.acos(1.0 / numericAirmass);
			}
		} else {
			// rotating diagonal bar case: the angle is the elevation itself
			angle_rad = Airmass
					.convertTrajectorySideralTimeSecToElevationRad(
							targetTrajectory, positionLst_sec);
		}

		// The ends lie opposite each other on an ellipse with half-axes xDotSize/2 and yDotSize/2
		// around the image center. y is subtracted because screen y grows downward. With a 40x40
		// image, an angle of pi/2 gives (20,0) to (20,40), and an angle of 0 gives (40,20) to
		// (0,20).
		centralDiagonal.setLine((int) (xDotSize / 2 + (xDotSize / 2)
				* Math.cos(angle_rad)),
				(int) (yDotSize / 2 - (yDotSize / 2) * Math.sin(angle_rad)),
				(int) (xDotSize / 2 - (xDotSize / 2) * Math.cos(angle_rad)),
				(int) (yDotSize / 2 + (yDotSize / 2) * Math.sin(angle_rad)));
		gStarImage.draw(centralDiagonal);

	}

	// ////////////////////////////////////////////////////
	// draw moon trajectory
	// ////////////////////////////////////////////////////
	public static void drawMoonTrajectory(JPanel panel, Graphics2D g2d,
			Trajectory moonTrajectory) {

		// The max indices serve as point counts for drawPolyline, so the method draws nothing
		// unless both curves have points.
		if (moonTrajectory.getIndexCoordMaxA() <= 0
				|| moonTrajectory.getIndexCoordMaxB() <= 0)
			return;

		// In XOR mode each dash pixel becomes destination XOR white XOR background. The dashes
		// therefore contrast with what lies beneath them, and drawing the same path again restores
		// the image.
		g2d.setXORMode(panel.getBackground());
		g2d.setColor(java.awt.Color.white);

		// Dash pattern of 4 pixels on and 4 pixels off, starting at phase 0.
		float[] dash = { 4.0f, 4.0f };

		g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND,
				BasicStroke.JOIN_ROUND, 1.0f, dash, 0.0f));
		g2d.drawPolyline(moonTrajectory.getXCoordA(),
				moonTrajectory.getYCoordA(), moonTrajectory.getIndexCoordMaxA());
		g2d.drawPolyline(moonTrajectory.getXCoordB(),
				moonTrajectory.getYCoordB(), moonTrajectory.getIndexCoordMaxB());

		// The label is painted normally. It is anchored at the first point of curve A.
		g2d.setPaintMode();

		// If the curve starts within 45 px of the bottom edge, the label goes 3 px above that
		// point. Otherwise it goes 33 px below it.
		if (moonTrajectory.getYCoordA()[0] > panel.getHeight() - 45)
			g2d.drawString("Moon", moonTrajectory.getXCoordA()[0] - 10,
					moonTrajectory.getYCoordA()[0] - 3);
		else
			g2d.drawString("Moon", moonTrajectory.getXCoordA()[0] - 10,
					moonTrajectory.getYCoordA()[0] + 33);

	}

	// /////////////////////////////////////////////////////////////////
	// Draw Sun (if day)
	// /////////////////////////////////////////////////////////////////
	public static void drawSun(JPanel panel, Graphics2D g2d, int leftSunPosition, int rightSunPosition) {

		// Both discs share a fixed top edge 50 px above mid-height. A position of -1000 puts a
		// disc and its label off-screen, which callers use to hide it.
		Ellipse2D.Float sunLeft = new Ellipse2D.Float(0, 0, 0, 0);
		Ellipse2D.Float sunRight = new Ellipse2D.Float(0, 0, 0, 0);

		float diameter = 40;

		g2d.setColor(Color.yellow);
		sunLeft.setFrame(leftSunPosition - diameter / 2, panel.getHeight() / 2 - 50, diameter, diameter);
		g2d.fill(sunLeft);

		sunRight.setFrame(rightSunPosition - diameter / 2, panel.getHeight() / 2 - 50, diameter, diameter);
		g2d.fill(sunRight);

		g2d.setColor(Color.black);
		// The 13 px left offset roughly centers "DAY" on the disc. The text baseline sits 25 px
		// above mid-height, inside the 40 px disc.
		g2d.drawString("DAY", leftSunPosition - 13, panel.getHeight() / 2 - 25);
		g2d.drawString("DAY", rightSunPosition - 13, panel.getHeight() / 2 - 25);

	}

	// ///////////////////////////////////////////////////////////////////
	// draw top and bottom colored shapes for nautical, and civil
	// twilights
	// ///////////////////////////////////////////////////////////////////
	public static void drawShapeArray(JPanel panel, Graphics2D g2d,
			int[] yPixelPositionLstSecArrayTopBottom,
			int[] yPixelPositionLstSecArrayBottomTop, int[] leftLimit,
			int[] rightLimit, float alphaComposite) {

		// The caller's composite is restored at the end so the alpha set here does not carry over.
		Composite originalComposite = g2d.getComposite();
		g2d.setColor(Color.black);

		int[] x;
		int[] y;

		// The polygon runs down the left limits, back up the reversed right limits, and closes on
		// the first vertex. With three limits per side, x is L0 L1 L2 R2 R1 R0 L0. reverse changes
		// the caller's rightLimit in place.
		x = new int[leftLimit.length + rightLimit.length + 1];
		reverse(rightLimit);
		System.arraycopy(leftLimit, 0, x, 0, leftLimit.length);
		// leftLimit.length is the copy count, so rightLimit must have the same length. The two y
		// arrays together must also fit x.length.
		System.arraycopy(rightLimit, 0, x, leftLimit.length, leftLimit.length);

		y = new int[x.length];
		System.arraycopy(yPixelPositionLstSecArrayBottomTop, 0, y, 0,
				yPixelPositionLstSecArrayBottomTop.length);
		System.arraycopy(yPixelPositionLstSecArrayTopBottom, 0, y,
				yPixelPositionLstSecArrayBottomTop.length,
				yPixelPositionLstSecArrayTopBottom.length);
		// The extra last vertex repeats the first, so the outline closes exactly.
		x[x.length - 1] = x[0];
		y[x.length - 1] = y[0];

		// Fill and outline are both drawn at the given alpha. At 0.4, the black adds 40% darkness,
		// so overlapping twilight layers stack darker.
		g2d.setComposite(makeComposite(alphaComposite));
		g2d.fillPolygon(x, y, x.length);
		g2d.drawPolygon(x, y, x.length);

		g2d.setComposite(originalComposite);

	}

	/**
	 * Swaps pairs from both ends until the indices meet. In an odd-length array the middle element
	 * stays in place, and an empty array is left untouched.
	 */
	private static void reverse(int[] b) {
		int left = 0; // index of leftmost element
		int right = b.length - 1; // index of rightmost element

		for (; left < right; left++, right--) {
			// swap the values at the left and right indices
			int temp = b[left];
			b[left] = b[right];
			b[right] = temp;
		}
	}

	/**
	 * SRC_OVER with an extra alpha scales the source opacity, so the layers beneath still show
	 * through.
	 */
	private static AlphaComposite makeComposite(float alpha) {
		int type = AlphaComposite.SRC_OVER;
		return (AlphaComposite.getInstance(type, alpha));
	}

	// ///////////////////////////////////////////////////////////////////
	// draw OffscreenImage background and draw decoration
	// ///////////////////////////////////////////////////////////////////
	public static void drawBackground(
			JPanel panel,
			OffscreenImage OSIBackground, boolean plotDecoration) {

		// The image is sized to the current panel. If none exists afterwards, the method only
		// prints a message and returns, leaving nothing drawn.
		OSIBackground.setOffscreenImage(panel.getSize().width, panel
				.getSize().height);

		if (OSIBackground.getOffscreenImage() == null) {
			System.out
					.println("ElevationPlotPanel:!!!!!!!!!!!!! NO BACKGROUND !!!!!!!!!!!"
							+ panel.getSize().width
							+ " "
							+ panel.getSize().height);
			System.out
					.println("ElevationPlotPanel:drawBackground: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		// use graphic context (gOSIBackground) on OffscreenImage
		Graphics2D gOSIBackground = OSIBackground.getOffscreenGraphics();

		// build background
		gOSIBackground.setColor(Color.black);
		// Paint mode is set so the black fill fully covers the image even if an earlier call left
		// XOR mode on this context.
		gOSIBackground.setPaintMode();
		gOSIBackground.fillRect(0, 0, panel.getSize().width,
				panel.getSize().height);

		// day time are decorated with stars
		if (plotDecoration) {
			// Dots are spread across the full width, though drawDecoration's strict bounds skip x
			// = 0.
			drawDecoration(panel, gOSIBackground, 0, panel.getSize().width);
		}

	}

	// ///////////////////////////////////////////////////////////////////
	// draw decoration
	// ///////////////////////////////////////////////////////////////////
	public static void drawDecoration(JPanel panel,
			Graphics2D g2d, int limitLeft, int limitRight) {

		// Steps left to right by random amounts. Seed 1 yields the same dot pattern on every call
		// for a given panel size.
		int xpos = 0;
		int fact = 40;
		int xsize = panel.getSize().width;
		int ysize = panel.getSize().height;
		int size;
		int ypos;

		// use graphic context
		g2d.setColor(java.awt.Color.yellow);

		// build background
		Random generator = new Random(1);
		while (xpos < xsize) {
			fact = 30;
			// Steps shrink to at most 6 px between 3/5 and 3/4 of the width (integer division),
			// making a denser band. At a width of 1000 px, that band is 600 to 750.
			if (xpos > xsize / 5 * 3 && xpos < xsize / 4 * 3)
				fact = 6;
			xpos += (int) (generator.nextFloat() * fact);
			ypos = (int) (generator.nextFloat() * ysize);
			size = (int) (generator.nextFloat() * 8);
			// Random numbers are drawn even for skipped dots, so the pattern within the limits
			// matches the full-width pattern. The right edge of each dot sits at xpos.
			if (xpos > limitLeft && xpos < limitRight)
				g2d.fillOval(xpos - size, ypos - size, size, size);
		}

	}

	// ///////////////////////////////////////////////////////////////////
	// draw night timit : twilights, moon, decoration, and mjd limit
	// ///////////////////////////////////////////////////////////////////
	public static void drawNightLimit(JPanel panel,
			ElevationPlotParameters EPP,
			OffscreenImage OSIBackground,
			OffscreenImage OSINightLimit, 
			double mjd , 
			boolean oneDayFlag, 
			boolean plotDecoration,
			Trajectory moonTrajectory,
			Color dayColor) {
		
		// The night layer is its own offscreen image, rebuilt at the panel size on each call.
		OSINightLimit.setOffscreenImage(panel.getSize().width,
				panel.getSize().height);

		if (OSINightLimit.getOffscreenImage() == null) {
			System.out
					.println("ElevationPlotPanel:drawNightLimit: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		// ////////////////////////////////
		// draw MJD days indicator
		// ////////////////////////////////
		double mjdLimitMini = EPP.getMjdLimitMini();
		double mjdLimitMaxi = EPP.getMjdLimitMaxi();
		// The band is split into one row per whole MJD from mini to maxi, each at least 1 px tall.
		// With mini 60000, maxi 60009 and a height of 500, each row is 50 px; mjd 60003 starts at
		// 500-1-150-50 = 299.
		int boxDayHeight = panel.getHeight() / ((int)mjdLimitMaxi- (int)mjdLimitMini+1);
		boxDayHeight = boxDayHeight < 1 ? 1 : boxDayHeight;
		int boxDayStart = panel.getHeight() - 1
				- (int) ((mjd - mjdLimitMini) / (mjdLimitMaxi - mjdLimitMini + 1) * panel.getHeight())
				- boxDayHeight;

		Graphics2D gOSINightLimit = OSINightLimit.getOffscreenGraphics();

		// copy the background
		gOSINightLimit.setPaintMode();

		// Copying the background first means every later layer lies over the black and dotted
		// base.
		gOSINightLimit.drawImage(OSIBackground.getOffscreenImage(), 0, 0,
				null);

		// initialisation font
		gOSINightLimit.setColor(panel.getForeground());
		Font baseFont = new Font("TimesRoman", Font.PLAIN, 12);
		gOSINightLimit.setFont(baseFont);
		gOSINightLimit.setColor(panel.getForeground());

		gOSINightLimit.setColor(Color.white);
		gOSINightLimit.setPaintMode();

		// Draws the day color, the twilights and the suns before the axes and grid, so those
		// appear on top.
		drawNightScreenLimit(panel, EPP, gOSINightLimit, mjd, plotDecoration, dayColor, oneDayFlag);

		// Multi-day view: two 100 px blue boxes inset 40 px from each edge, joined by an outline,
		// mark the current MJD row.
		if (!oneDayFlag) {
			int margin = 40;
			int size = 100;

			gOSINightLimit.setColor(Color.blue);
			gOSINightLimit.fillRect(margin, boxDayStart, size, boxDayHeight);
			gOSINightLimit.fillRect(panel.getSize().width - size - margin,
					boxDayStart, size, boxDayHeight);
			gOSINightLimit.drawRect(margin, boxDayStart, panel.getSize().width
					- 2 * margin, boxDayHeight);
		}

		if (oneDayFlag) {
			drawMoonTrajectory(panel, gOSINightLimit, moonTrajectory);
		}

		drawAirmassGrid(panel, EPP, gOSINightLimit);

		// initialisation font, for graphic axis
		gOSINightLimit.setFont(baseFont);
		gOSINightLimit.setColor(panel.getForeground());

		gOSINightLimit.setColor(Color.white);
		gOSINightLimit.setPaintMode();

		// The sidereal axis sits on the bottom edge with its ticks pointing up.
		drawAxe(panel, EPP, gOSINightLimit, true, "Sideral Time");

		// initialisation font
		gOSINightLimit.setFont(baseFont);
		gOSINightLimit.setColor(panel.getForeground());

		gOSINightLimit.setColor(Color.white);
		gOSINightLimit.setPaintMode();

		if (oneDayFlag) {
			// The UT axis sits on the top edge. The boundary marker is placed at UTC 86400 s, the
			// end of the first day.
			drawAxe(panel, EPP, gOSINightLimit, false, "UT");
			int x = convertUtcSecToXScreenPosition(panel, EPP, 86400);
			drawMjdLimit(panel, gOSINightLimit, x, mjd);

		}

	}

	/**
	 * Each twilight status is handled the same way. A status of 0 draws a polygon between the
	 * begin and end LST arrays. A status of -1 shades the whole canvas. Any other value draws
	 * nothing. The sun and date positions start at the off-screen value -1000.
	 */
	private static void drawNightScreenLimit(JPanel panel,
			ElevationPlotParameters EPP, Graphics2D g2d, double mjd,
			boolean plotDecoration,
			Color dayColor,
			boolean isOneDayRepresentation) {

		int leftSunPosition = -1000;
		int rightSunPosition = -1000;
		int leftDatePosition = -1000;
		int rightDatePosition = -1000;

		// With no nautical array, the method returns before even the day color is drawn.
		if (EPP.getBeginNauticLstSecArray() == null)
			return;

		// position left rigth in pixel
		int size;
		int[] limitCivLeft;
		int[] limitCivRigh;
		int[] limitNauLeft;
		int[] limitNauRigh;
		int[] limitAstLeft;
		int[] limitAstRigh;
		int i;

		// fill with the day color
		fullDayShape(panel, g2d, dayColor);

		// draw civil twilight
		if (EPP.getCivilHorizonStatus() == 0) {
			size = EPP.getBeginCivilLstSecArray().length;
			limitCivLeft = new int[size];
			limitCivRigh = new int[size];

			for (i = 0; i < size; i++) {
				// Each row's begin and end LST values become x pixels. The begin and end arrays
				// must have equal length.
				limitCivLeft[i] = convertLstSecToXScreenPosition(
						panel, EPP.getLstAtCanvasLeftSide_sec(),
						EPP.getLstCanvasWidth_sec(),
						EPP.getBeginCivilLstSecArray()[i]);
				limitCivRigh[i] = convertLstSecToXScreenPosition(
						panel, EPP.getLstAtCanvasLeftSide_sec(),
						EPP.getLstCanvasWidth_sec(),
						EPP.getEndCivilLstSecArray()[i]);
			}

			drawShapeArray(panel, g2d, EPP
					.getyPixelPositionLstSecArrayTopBottom(), EPP
					.getyPixelPositionLstSecArrayBottomTop(), limitCivLeft,
					limitCivRigh, 0.4f);

			// The left sun sits halfway between the panel edge and the smaller of the first and
			// last left limits. The right sun sits halfway between the larger right limit and the
			// right edge. At a width of 800, left limits 200 and 240 give 100, and right limits
			// 600 and 560 give 700.
			leftSunPosition = (limitCivLeft[0] < limitCivLeft[size - 1] ? limitCivLeft[0]
					: limitCivLeft[size - 1]) / 2;
			rightSunPosition = (panel.getSize().width + (limitCivRigh[0] > limitCivRigh[size - 1] ? limitCivRigh[0]
					: limitCivRigh[size - 1])) / 2;

			// The date labels use only the first row of limits.
			leftDatePosition = limitCivLeft[0] / 2;
			rightDatePosition = (panel.getSize().width + limitCivRigh[0]) / 2;

		} else if (EPP.getCivilHorizonStatus() == -1) {
			fullShape(panel, g2d, 0.4f);
		}

		// draw nautical twilight
		if (EPP.getNauticHorizonStatus() == 0) {

			size = EPP.getBeginNauticLstSecArray().length;
			limitNauLeft = new int[size];
			limitNauRigh = new int[size];

			for (i = 0; i < size; i++) {
				limitNauLeft[i] = convertLstSecToXScreenPosition(
						panel, EPP.getLstAtCanvasLeftSide_sec(),
						EPP.getLstCanvasWidth_sec(),
						EPP.getBeginNauticLstSecArray()[i]);
				limitNauRigh[i] = convertLstSecToXScreenPosition(
						panel, EPP.getLstAtCanvasLeftSide_sec(),
						EPP.getLstCanvasWidth_sec(),
						EPP.getEndNauticLstSecArray()[i]);
			}
			drawShapeArray(panel, g2d, EPP
					.getyPixelPositionLstSecArrayTopBottom(), EPP
					.getyPixelPositionLstSecArrayBottomTop(), limitNauLeft,
					limitNauRigh, 0.4f);
			// When both civil and nautical statuses are 0, these nautical positions replace the
			// civil ones.
			leftSunPosition = (limitNauLeft[0] < limitNauLeft[size - 1] ? limitNauLeft[0]
					: limitNauLeft[size - 1]) / 2;
			rightSunPosition = (panel.getSize().width + (limitNauRigh[0] > limitNauRigh[size - 1] ? limitNauRigh[0]
					: limitNauRigh[size - 1])) / 2;

			leftDatePosition = limitNauLeft[0] / 2;
			rightDatePosition = (panel.getSize().width + limitNauRigh[0]) / 2;

		} else if (EPP.getNauticHorizonStatus() == -1) {
			fullShape(panel, g2d, 0.4f);
		}

		// draw astronomic twilight
		if (EPP.getAstroHorizonStatus() == 0) {

			size = EPP.getBeginAstroLstSecArray().length;
			limitAstLeft = new int[size];
			limitAstRigh = new int[size];

			for (i = 0; i < size; i++) {
				limitAstLeft[i] = convertLstSecToXScreenPosition(
						panel, EPP.getLstAtCanvasLeftSide_sec(),
						EPP.getLstCanvasWidth_sec(),
						EPP.getBeginAstroLstSecArray()[i]);
				limitAstRigh[i] = convertLstSecToXScreenPosition(
						panel, EPP.getLstAtCanvasLeftSide_sec(),
						EPP.getLstCanvasWidth_sec(),
						EPP.getEndAstroLstSecArray()[i]);
			}

			drawShapeArray(panel, g2d, EPP
					.getyPixelPositionLstSecArrayTopBottom(), EPP
					.getyPixelPositionLstSecArrayBottomTop(), limitAstLeft,
					limitAstRigh, 0.4f);

			// Stars are drawn only between the first-row astronomical limits, and over the
			// twilight shading.
			if (plotDecoration) {
				drawDecoration(panel, g2d, limitAstLeft[0],
						limitAstRigh[0]);
			}

		} else if (EPP.getAstroHorizonStatus() == -1) {
			fullShape(panel, g2d, 0.4f);
		}

		// If no twilight polygon set a position and civil status is 1, a single sun is centered;
		// the right one stays off-screen.
		if (leftSunPosition == -1000 && rightSunPosition == -1000
				&& EPP.getCivilHorizonStatus() == 1) {
			leftSunPosition = panel.getSize().width / 2;
		}

		// Below 80000 UTC seconds of canvas width, both suns go off-screen and the date labels are
		// skipped.
		if (EPP.getUtcCanvasWidth_sec() < 80000) {
			drawSun(panel, g2d, -1000, -1000);
			return;
		}

		drawSun(panel, g2d, leftSunPosition, rightSunPosition);

		if (isOneDayRepresentation) {
			g2d.setColor(java.awt.Color.white);
			Font actualFont = g2d.getFont();

			Font boldFont = new Font("TimesRoman", Font.BOLD, 30);
			g2d.setFont(boldFont);

			// The labels for mjd and mjd+1 are centered on their positions at three quarters of
			// the height, and the previous font is restored afterwards.
			String dateLabel = TimeConversion.convertMjdToFormattedDate(mjd);
			int width = g2d.getFontMetrics(boldFont).stringWidth(dateLabel);
			g2d.drawString(dateLabel, leftDatePosition - width / 2,
					panel.getSize().height / 4 * 3);

			dateLabel = TimeConversion.convertMjdToFormattedDate(mjd + 1);
			width = g2d.getFontMetrics(boldFont).stringWidth(dateLabel);
			g2d.drawString(dateLabel, rightDatePosition - width / 2,
					panel.getSize().height / 4 * 3);
			g2d.setFont(actualFont);

		}

	}

	/**
	 * A translucent black rectangle covers the canvas except its last row and column, under the
	 * given alpha.
	 */
	public static void fullShape(JPanel panel, Graphics2D g2d, float alphaComposite) {

		Composite originalComposite = g2d.getComposite();
		g2d.setColor(Color.black);
		g2d.setComposite(makeComposite(alphaComposite));
		g2d.fillRect(0, 0, panel.getSize().width - 1,
				panel.getSize().height - 1);
		g2d.setComposite(originalComposite);
	}

	/**
	 * An opaque fill under whatever composite is current, and the base under the twilight layers.
	 */
	public static void fullDayShape(JPanel panel, Graphics2D g2d, Color dayColor) {

		g2d.setColor(dayColor);
		g2d.fillRect(0, 0, panel.getSize().width - 1,
				panel.getSize().height - 1);
	}

	// ///////////////////////////////////////////////////////////////////
	// draw airmass / elevation grid lines and labels
	// ///////////////////////////////////////////////////////////////////
	public static void drawAirmassGrid(JPanel panel,
			ElevationPlotParameters EPP,
			Graphics2D g2d) {

		// position left rigth in pixel
		int xpos;
		int ypos;

		g2d.setStroke(new BasicStroke(1.0f));

		// This is negative pixels per unit, so the upper limit maps to y = 0 and the lower limit
		// to the panel height. For limits 0 to 90 over 450 px, yScale is -5, and 30 maps to
		// (30-90)*-5 = 300.
		double yScale = -panel.getSize().height
				/ (EPP.getVerticalScaleUpperLimit() - EPP
						.getVerticalScaleLowerLimit());

		// build means lines corresponding to airmass
		NumberFormat myFormat = NumberFormat.getInstance();
		myFormat.setMinimumIntegerDigits(1);
		myFormat.setMaximumFractionDigits(1);

		g2d.setColor(Color.white);
		g2d.setXORMode(panel.getBackground());

		double airmass;
		double start, stop, step = 10;
		// For airmass, the step is 0.2 when the lower limit is at most 2, and 0.5 otherwise. For
		// elevation, the step is 5, 10 or 20 depending on the span; 0 to 90 gives lines at 0, 20,
		// 40, 60 and 80.
		if (EPP.isVerticalScaleAirMass()) {
			start = EPP.getVerticalScaleUpperLimit();
			stop = EPP.getVerticalScaleLowerLimit();
			if (EPP.getVerticalScaleLowerLimit() <= 2) {
				step = 0.2;
			} else {
				step = 0.5;
			}
		} else {
			start = EPP.getVerticalScaleLowerLimit();
			// A start with an odd remainder below 60 is moved up by 5.
			if (start % 2 != 0 && EPP.getVerticalScaleLowerLimit() < 60)
				start = start + 5;
			stop = EPP.getVerticalScaleUpperLimit();
			if (stop - start <= 30) {
				step = 5;
			} else if ((stop - start) <= 60) {
				step = 10;
			} else {
				step = 20;
			}
		}

		for (airmass = start; airmass <= stop; airmass += step) {
			ypos = (int) ((airmass - EPP.getVerticalScaleUpperLimit()) * yScale + 0.5);

			// Lines within 20 px of the bottom or above y = 30 are skipped so they stay clear of
			// the axes.
			if (ypos > panel.getSize().height - 20 || ypos < 30)
				continue;

			xpos = 0;

			g2d.setXORMode(panel.getBackground());
			g2d.drawLine(xpos, ypos, panel.getSize().width - 40, ypos);

			// The label shows at most one fraction digit and sits 30 px from the right edge. The
			// grid lines stop 40 px from that edge.
			String label = myFormat.format(airmass);
			g2d.setPaintMode();
			g2d.drawString(label, panel.getSize().width - 30, ypos);
		}

	}

	// ///////////////////////////////////////////////////////////////////
	// draw limit day moment line and fill rectangle
	// ///////////////////////////////////////////////////////////////////
	public static void drawMjdLimit(JPanel panel, Graphics2D g2d,
			int x, double mjd) {

		g2d.setStroke(new BasicStroke(1.0f));

		// draw black vertical line
		g2d.setColor(Color.white);
		g2d.setXORMode(panel.getBackground());
		// Two white XOR lines flank a black line at x, spanning from 20 px to 20 px short of the
		// bottom.
		g2d.drawLine(x - 1, 20, x - 1, panel.getSize().height - 20);
		g2d.drawLine(x + 1, 20, x + 1, panel.getSize().height - 20);
		g2d.setColor(Color.black);
		g2d.drawLine(x, 20, x, panel.getSize().height - 20);

		// initialisation font
		Font boldFont = new Font("TimesRoman", Font.BOLD, 15);
		g2d.setFont(boldFont);

		g2d.setColor(java.awt.Color.white);
		g2d.setXORMode(panel.getBackground());
		// Paint mode takes effect, so the day numbers are painted normally.
		g2d.setPaintMode();

		// write each old day
		int sizeOfLabel;

		// The whole part of mjd is drawn ending 20 px left of the line, and mjd+1 starts 10 px
		// right of it, near mid-height.
		String s = "" + (int) (mjd);
		FontMetrics fontMetrics = g2d.getFontMetrics(g2d.getFont());
		sizeOfLabel = fontMetrics.stringWidth(s);
		int y = panel.getSize().height / 2 + 4;
		g2d.drawString(s, x - sizeOfLabel - 20, y);

		s = "" + (int) (mjd + 1);
		g2d.drawString(s, x + 10, y);

		// re-initialisation font
		Font baseFont = new Font("TimesRoman", Font.PLAIN, 12);
		// Leaves g2d with a 12-point plain font for later drawing.
		g2d.setFont(baseFont);

	}

	// ///////////////////////////////////////////////////////////////////
	// draw axis screen position
	// ///////////////////////////////////////////////////////////////////
	public static void drawAxe(JPanel panel, ElevationPlotParameters EPP,
			Graphics2D g2d, boolean sideralTime, String xlabel) {

		int secondAtLeftSide;
		if (sideralTime) {
			secondAtLeftSide = EPP.getLstAtCanvasLeftSide_sec();
		} else {
			secondAtLeftSide = EPP.getUtcAtCanvasLeftSide_sec();
		}
		// Negative left-side seconds are wrapped forward by one day.
		if (secondAtLeftSide < 0)
			secondAtLeftSide = secondAtLeftSide + 86400;
		// The right edge is the left side plus the UTC width; the LST width replaces it on the
		// sidereal axis.
		double secondAtRightSide = secondAtLeftSide
				+ EPP.getUtcCanvasWidth_sec();
		if (sideralTime) {
			secondAtRightSide = secondAtLeftSide
					+ EPP.getLstCanvasWidth_sec();
		}
		int field;

		int yref = 0;

		if (sideralTime) {
			// yref and orientationFactor make ticks point into the plot: down from the top edge
			// for UT, up from the bottom edge for LST.
			yref = panel.getHeight();
		}

		g2d.setStroke(new BasicStroke(1.0f));

		// draw horizontal line "LST" and "UT" and
		// draw vertical line "LST" and "UT" (and MDJ if end of day)
		g2d.setColor(Color.white);
		FontMetrics fontMetrics = g2d.getFontMetrics(g2d.getFont());
		g2d.drawLine(0, yref, panel.getWidth() - 1, yref);

		// find the time interval
		int sizeOfLabel = fontMetrics.stringWidth("88h 88m");
		// The field count is the width divided by 1.5 sample label widths. At 900 px with a 60 px
		// label, that is 10 fields; 43200 UTC seconds over 10 fields is 4320 s, which rounds up to
		// 7200.
		field = (int) (panel.getWidth() / (1.5 * sizeOfLabel));

		// The UTC width sets the spacing for both axes.
		double secondBetweenField = (double) (EPP.getUtcCanvasWidth_sec())
				/ field;

		if (secondBetweenField <= 1800) {
			secondBetweenField = 1800; // 1800 = 30 min in sec
		} else if (secondBetweenField <= 3600) {
			secondBetweenField = 3600; // 3600 = 1 hour in sec
		} else if (secondBetweenField <= 7200) {
			secondBetweenField = 7200;
		} else {
			secondBetweenField = 4 * 3600;
		}

		// The first label falls on the next multiple of the spacing after the left side. For a
		// left side of 20000 and spacing 7200, that is 21600; an exact multiple such as 21600
		// moves on to 28800.
		int secondAtFirstLabel = (int) (secondAtLeftSide
				- (secondAtLeftSide % secondBetweenField) + secondBetweenField);

		int heightChar = 0;
		int orientationFactor;

		if (sideralTime) {
			orientationFactor = -1;
		} else {
			orientationFactor = 1;
		}

		if (sideralTime) {
			heightChar = 0;
		} else {
			heightChar = fontMetrics.getHeight() - 2;
		}
		// heightChar drops the UT text below the top line, and the sidereal text sits 18 px above
		// the bottom.
		g2d.drawString(xlabel, 5, yref + orientationFactor * 18
				+ heightChar);

		// Major ticks are 5 px long, with labels centered on them horizontally.
		for (int sec = secondAtFirstLabel; sec <= secondAtRightSide; sec = (int) (sec + secondBetweenField)) {
			int x;
			if (sideralTime) {
				x = convertLstSecToXScreenPosition(
						panel, EPP
								.getLstAtCanvasLeftSide_sec(), EPP
								.getLstCanvasWidth_sec(),
						sec);
			} else {
				x = convertUtcSecToXScreenPosition(panel, EPP, sec);
			}

			g2d.drawLine(x, yref, x, yref + orientationFactor * 5);
			String label = TimeConversion.convertSecToFormattedHM(sec);
			g2d.drawString(label, x - fontMetrics.stringWidth(label) / 2,
					yref + orientationFactor * 5 + heightChar);
		}

		int x;
		// Minor ticks are 2 px, at a quarter of the spacing, or a sixth when it is 1800, giving
		// 300 s. The compound += narrows the double step back to int.
		int subTickNumber = 4;
		if (secondBetweenField == 1800)
			subTickNumber = 6;
		int sec = secondAtFirstLabel;
		while (sec <= secondAtRightSide) {
			if (sideralTime) {
				x = convertLstSecToXScreenPosition(
						panel, EPP
								.getLstAtCanvasLeftSide_sec(), EPP
								.getLstCanvasWidth_sec(),
						sec);
			} else {
				x = convertUtcSecToXScreenPosition(panel, EPP, sec);
			}
			g2d.drawLine(x, yref, x, yref + orientationFactor * 2);
			sec += secondBetweenField / subTickNumber;
		}

		// For 30-minute spacing, 5 px ticks are added every 900 s.
		if (secondBetweenField == 1800) {
			sec = secondAtFirstLabel;
			while (sec <= secondAtRightSide) {
				if (sideralTime) {
					x = convertLstSecToXScreenPosition(
							panel, EPP
									.getLstAtCanvasLeftSide_sec(), EPP
									.getLstCanvasWidth_sec(),
							sec);
				} else {
					x = convertUtcSecToXScreenPosition(panel, EPP, sec);

				}
				g2d.drawLine(x, yref, x, yref + orientationFactor * 5);
				sec += (secondBetweenField) / 2;
			}
		}

	}

	// ///////////////////////////////////////////////////////////////////////
	// Utility functions
	// ///////////////////////////////////////////////////////////////////////

	public static int convertLstSecToXScreenPosition(JPanel panel,
			int lstAtCanvasLeftSide_sec,
			int lstCanvasWidth_sec,
			int lst_sec) {

		// The LST is reduced to one day and moved a day forward if it falls before the left side,
		// so times after midnight map right. With left 72000, width 36000 and 720 px, lst 3600
		// becomes 90000, and (90000-72000)*0.02 = 360.
		lst_sec = lst_sec % 86400;
		if (lst_sec < lstAtCanvasLeftSide_sec) {
			lst_sec += 86400;
		}

		double ratioPixelPerSecondLst = panel.getWidth()
				/ (double) lstCanvasWidth_sec;
		int xpos = (int) Math.round((lst_sec - lstAtCanvasLeftSide_sec)
				* ratioPixelPerSecondLst);

		return xpos;
	}

	public static int convertUtcSecToXScreenPosition(JPanel panel,
			ElevationPlotParameters EPP, int utc_sec) {
		// UTC gets no modulo, only one day added when it falls before the left side. With left
		// 79200, width 43200 and 864 px, utc 86400 maps to (86400-79200)*0.02 = 144.
		if (utc_sec < EPP.getUtcAtCanvasLeftSide_sec()) {
			utc_sec += 86400;
		}

		double ratioPixelPerSecondUtc = panel.getWidth()
				/ (double) EPP.getUtcCanvasWidth_sec();
		int xpos = (int) Math.round((utc_sec - EPP
				.getUtcAtCanvasLeftSide_sec())
				* ratioPixelPerSecondUtc);

		return xpos;

	}
}
