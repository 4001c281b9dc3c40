package ch.nortetia.obs.skops.elevationPlot;

import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstronomicalData;
import ch.nortetia.obs.skops.astro.Moon;
import ch.nortetia.obs.skops.astro.Trajectory;
import ch.nortetia.obs.skops.util.OffscreenImage;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ElevationPlotModelPanel extends JPanel implements InterfaceElevationPlot, ComponentListener, MouseListener, MouseMotionListener, InterfaceElevationPlotPreferencesListener, InterfaceAltitudeToYPixel {

	private static final long serialVersionUID = 2752100235601312969L;

	private ElevationPlot controlerElevationPlot;
	ElevationPlotParameters EPP;

	private Trajectory targetTrajectory;
	private Trajectory moonTrajectory;
	private ObservableTrajectory observableTrajectory;

	private int[] externalCurveX_pixel;
	private int[] externalCurveY_pixel;

	private Color dayColor = new Color(0.529f, 0.808f, 1f);
	private float transparency = 0.4f;

	private OffscreenImage OSIBackground;
	private OffscreenImage OSINightLimit;
	private OffscreenImage OSITrajectory;
	private OffscreenImage OSIMovingImag;
	private Graphics2D gOSINightLimit;
	private Graphics2D gOSITrajectory;
	private Graphics2D gOSIMovingImag;

	private BufferedImage starImage;

	private Rectangle2D.Float transparentBackground;
	private Ellipse2D.Float centralStar;
	private Line2D.Float centralDiagonal;
	private boolean drawStarPicture = true;

	private boolean useDlLimits;
	private boolean useUtShadowing;
	private Shadowing shadowing;
	private boolean useExternalCurve;
	private String externalCurveLabel;
	private boolean plotDecoration = true;
	private int currentSideralTime_sec;
	private int xCentralPosSaved;
	private int yCentralPosSaved;
	private boolean onNight; // when in one day mode and cursor is on a night
								// of the current day then onNight is true

	private int xOffsetClickPosition;

	/**
	 * Double.MIN_VALUE in both alpha_rad and delta_rad marks "no target": buildNewTrajectory tests
	 * both against it, and removeTrajectory writes it back.
	 */
	private double alpha_rad = Double.MIN_VALUE; // initial value forced to:
													// no
													// target
	private double delta_rad = Double.MIN_VALUE; // According this value,
													// the
													// observable
													// trajectory is drawn or
													// not
	private double longitude_rad = 0;
	private double latitude_rad = 0;
	private double altitude_meter = 0; // altitude above sea level
	private double mjd = 51544; // modified julian date, const: 51544 is the date
								// 01/01/2000

	private boolean airmassScaled = true;
	private boolean civilNight = true;
	private double airmassLimit = 2;
	private double elevationLimit_deg = 0;

	private boolean vltPointingLimitPlot = false;
	private boolean vltFirstDomeShadowingPlot = false;
	private boolean vltSecondDomeShadowingPlot = false;
	private boolean vltDlLimitPlot = false;
	private boolean azimuthCurvePlot = false;
	private boolean parallacticAnglePlot = false;
	private boolean externalCurvePlot = false;

	private double integrationTime_sec = 3600;
	private double maxIntegrationTime_sec = 7200;
	private int lstMini = -1;
	private int lstMaxi = -1;
	private double startTpl[];
	private double stopTpl[];
	private String firstStationName = "A0";
	private String secondStationName = "J4";

	private double limitTuMin_hour = -1;
	private double limitTuIng_hour = -1;
	private double limitTuEgr_hour = -1;
	private double limitTuMax_hour = -1;

	private ElevationPlotModelPopup popup;
	private InterfaceElevationPlotModel elevationPlotModel;

	public ElevationPlotModelPanel(ElevationPlot controlerElevationPlot, InterfaceElevationPlotModel elevationPlotModel,
															int xPreferredSize, int yPreferredSize,
															boolean useUtShadowing, boolean useDlLimits,
															boolean useExternalCurve, String externalCurveLabel) {
		EPP = ElevationPlotParameters.getInstance();
		this.controlerElevationPlot = controlerElevationPlot;
		this.elevationPlotModel = elevationPlotModel;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		this.useExternalCurve = useExternalCurve;
		this.externalCurveLabel = externalCurveLabel;
		buildGui(xPreferredSize, yPreferredSize);
	}

	public ElevationPlotModelPanel(ElevationPlot controlerElevationPlot, InterfaceElevationPlotModel elevationPlotModel,
														int xPreferredSize, int yPreferredSize,
														boolean useUtShadowing, boolean useDlLimits) {
		EPP = ElevationPlotParameters.getInstance();
		this.controlerElevationPlot = controlerElevationPlot;
		this.elevationPlotModel = elevationPlotModel;
		this.useUtShadowing = useUtShadowing;
		this.useDlLimits = useDlLimits;
		this.useExternalCurve = false;
		this.externalCurveLabel = "";
		buildGui(xPreferredSize, yPreferredSize);
	}

	private void buildGui(int xPreferredSize, int yPreferredSize) {
		setMjdLimitMini(mjd);
		setMjdLimitMaxi(mjd);
		ModelElevationPlotPreferences modelElevationPlotPreferences = new ModelElevationPlotPreferences();
		ControllerElevationPlotPreferences controllerElevationPlotPreferences
			= new ControllerElevationPlotPreferences(modelElevationPlotPreferences, useUtShadowing, useDlLimits, useExternalCurve, externalCurveLabel);
		popup = new ElevationPlotModelPopup(controllerElevationPlotPreferences, useUtShadowing, useDlLimits, useExternalCurve, externalCurveLabel);
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		setPreferredSize(new Dimension(xPreferredSize, yPreferredSize));
		setMinimumSize(new Dimension(xPreferredSize, yPreferredSize));

		shadowing = new Shadowing(this);

		setBackground(Color.black);

		//***** Create offscreen images **

		OSIBackground = new OffscreenImage();
		OSINightLimit = new OffscreenImage();
		OSITrajectory = new OffscreenImage();
		OSIMovingImag = new OffscreenImage();

		//***** Create the moving picture *****

		int xDotSize = EPP.getxDotSize();
		int yDotSize = EPP.getyDotSize();
		starImage = new BufferedImage(xDotSize, yDotSize, BufferedImage.TYPE_INT_ARGB); // transparent
																				// image
		transparentBackground = new Rectangle2D.Float(0, 0, (float) xDotSize, (float) yDotSize);
		centralStar = new Ellipse2D.Float(xDotSize / 2 - 10, yDotSize / 2 - 10, 20, 20);
		centralDiagonal = new Line2D.Float(0, yDotSize / 2, xDotSize, yDotSize / 2);

		ElevationPlotLib.createMovingPicture(drawStarPicture, starImage, xDotSize, yDotSize, transparentBackground,
			centralStar, centralDiagonal);

		//***** Mise en place du controleur *****

		addMouseListener(this);
		addMouseMotionListener(this);
		addComponentListener(this);

		controllerElevationPlotPreferences.addListenerToModel(this);
	}

	private void setWidthAsFullDay() {
		int lstAtCanvasLeftSide_sec = AstronomicalData.getLstAtCanvasLeftSide_sec();
		int utcAtCanvasLeftSide_sec = AstronomicalData.getUtcAtCanvasLeftSide_sec();
		// Full-day LST width: 86636.555 / 3600 / 24 = 1.00274, times 86400 gives 86636 sidereal
		// seconds, cast to int; this is wider than the 86400 s UTC width.
		int lstCanvasWidth_sec = (int) (3600 * 24 * (getNbSideralSecInAnUtcDay() / 3600 / 24));
		int utcCanvasWidth_sec = 3600 * 24;

		ElevationPlotParameters EPP = ElevationPlotParameters.getInstance();
		EPP.setLstAtCanvasLeftSide_sec(lstAtCanvasLeftSide_sec);
		EPP.setUtcAtCanvasLeftSide_sec(utcAtCanvasLeftSide_sec);
		EPP.setLstCanvasWidth_sec(lstCanvasWidth_sec);
		EPP.setUtcCanvasWidth_sec(utcCanvasWidth_sec);
	}

	private void setWidthAsCivilNight() {
		int lstAtCanvasLeftSide_sec;
		int utcAtCanvasLeftSide_sec;
		int lstCanvasWidth_sec;
		int utcCanvasWidth_sec;

		// Horizon status 0 selects the first twilight kind whose begin and end arrays are used.
		// The canvas spans from the first begin entry to the last end entry (index Npts - 1), so
		// all those arrays must hold Npts entries.
		if (AstronomicalData.getCivilHorizonStatus() == 0) {
			lstAtCanvasLeftSide_sec = AstronomicalData.getBegCivilLstArray_sec()[0]; // begin day -
																									// value
																									// zero
			utcAtCanvasLeftSide_sec = AstronomicalData.getBegCivilUtcArray_sec()[0];
			lstCanvasWidth_sec = AstronomicalData
				.getEndCivilLstArray_sec()[AstronomicalData.getNpts() - 1]
				- lstAtCanvasLeftSide_sec;
			utcCanvasWidth_sec = AstronomicalData
				.getEndCivilUtcArray_sec()[AstronomicalData.getNpts() - 1]
				- utcAtCanvasLeftSide_sec;
		} else if (AstronomicalData.getNauticHorizonStatus() == 0) {
			lstAtCanvasLeftSide_sec = AstronomicalData.getBegNauticLstArray_sec()[0];
			utcAtCanvasLeftSide_sec = AstronomicalData.getBegNauticUtcArray_sec()[0];
			lstCanvasWidth_sec = AstronomicalData
				.getEndNauticLstArray_sec()[AstronomicalData.getNpts() - 1]
				- lstAtCanvasLeftSide_sec;
			utcCanvasWidth_sec = AstronomicalData
				.getEndNauticUtcArray_sec()[AstronomicalData.getNpts() - 1]
				- utcAtCanvasLeftSide_sec;
		} else if (AstronomicalData.getAstroHorizonStatus() == 0) {
			lstAtCanvasLeftSide_sec = AstronomicalData.getBeginAstroLstArray_sec()[0];
			utcAtCanvasLeftSide_sec = AstronomicalData.getBegAstroUtcArray_sec()[0];
			lstCanvasWidth_sec = AstronomicalData.getEndAstroLstArray_sec()[AstronomicalData
				.getNpts() - 1]
				- lstAtCanvasLeftSide_sec;
			utcCanvasWidth_sec = AstronomicalData.getEndAstroUtcArray_sec()[AstronomicalData
				.getNpts() - 1]
				- utcAtCanvasLeftSide_sec;
		} else { // no usable horizon status: full day
			lstAtCanvasLeftSide_sec = 0;
			utcAtCanvasLeftSide_sec = 0;
			lstCanvasWidth_sec = 3600 * 24;
			utcCanvasWidth_sec = 3600 * 24;
		}
		ElevationPlotParameters EPP = ElevationPlotParameters.getInstance();
		EPP.setLstAtCanvasLeftSide_sec(lstAtCanvasLeftSide_sec);
		EPP.setUtcAtCanvasLeftSide_sec(utcAtCanvasLeftSide_sec);
		EPP.setLstCanvasWidth_sec(lstCanvasWidth_sec);
		EPP.setUtcCanvasWidth_sec(utcCanvasWidth_sec);
	}

	/**
	 * A sidereal clock runs about 236.6 s more per UTC day than 86400; the value is a fixed
	 * approximation.
	 */
	private double getNbSideralSecInAnUtcDay() { // not exact
		return 86636.55535970378;
	}

	private int convertUtcSecToPosition(double utc_sec) {
		return convertUtcSecToXScreenPosition((int) utc_sec);
	}

	//*********************************************
	//*** Conversion Position <--> Sid. Time ****
	//*********************************************

	/**
	 * returns the sideral time at the given xposition
	 * 
	 * @param xpos
	 *            x-position (pixels)
	 * @return sideral time at xpos(sec)
	 */
	public int convertPositionToLstSec(int xpos) {
		// Gives the raw sidereal second, not folded into [0, 86400). For a canvas that starts
		// late, the right side can exceed 86400.
		double ratioPixelPerSecondLst = (double) getWidth() / (double) EPP.getLstCanvasWidth_sec();
		int lst_sec = (int) Math.round((double) xpos / ratioPixelPerSecondLst + EPP.getLstAtCanvasLeftSide_sec());
		return lst_sec;
	}

	/**
	 * returns the x-position at the given sideral time
	 * 
	 * @param lst_sec
	 *            sideral time (sec)
	 * @return xposition in pixels(int)
	 */
	public int convertLstSecToXScreenPosition(int lst_sec) {
		// LST is folded into one day, then shifted by 86400 when it falls left of the canvas.
		// Example: left side 70000, lst 3600 gives 90000, so it lands 20000 s to the right of the
		// left edge. Negative input stays negative after %, so it also gets the shift.
		lst_sec = lst_sec % (3600 * 24);
		if (lst_sec < EPP.getLstAtCanvasLeftSide_sec())
			lst_sec = lst_sec + 3600 * 24;
		double ratioPixelPerSecondLst = (double) getWidth() / (double) EPP.getLstCanvasWidth_sec();
		int xpos = (int) Math.round((double) (lst_sec - EPP.getLstAtCanvasLeftSide_sec()) *
																ratioPixelPerSecondLst);
		return xpos;
	}

	/**
	 * returns the UT seconds at the given xposition
	 * 
	 * @param xpos
	 *            xposition in pixels(int)
	 * @return UT seconds at xpos in sec, 0 -> 24 h
	 */
	public int convertXScreenPositionToUtcSec(int xpos) {
		double ratioPixelPerSecondUtc = (double) getWidth() / (double) EPP.getUtcCanvasWidth_sec();
		int utc_sec = (int) Math.round((double) xpos / ratioPixelPerSecondUtc + EPP.getUtcAtCanvasLeftSide_sec());
		return utc_sec;
	}

	/**
	 * returns the x-position at the given UT in seconds
	 * 
	 * @param utc_sec
	 *            UT in sec, 0 -> 24 h
	 * @return xposition in pixels(int)
	 */
	public int convertUtcSecToXScreenPosition(int utc_sec) {
		// Unlike the LST conversion there is no modulo here; only values below the left edge are
		// shifted by one day. Values of 86400 or more map beyond the canvas width.
		if (utc_sec < EPP.getUtcAtCanvasLeftSide_sec())
			utc_sec = utc_sec + 3600 * 24;
		double ratioPixelPerSecondUtc = (double) getWidth() / (double) EPP.getUtcCanvasWidth_sec();
		int xpos = (int) Math.round((double) (utc_sec - EPP.getUtcAtCanvasLeftSide_sec()) *
																ratioPixelPerSecondUtc);
		return xpos;
	}

	/**
	 * computes the airmass (or elevation) at the current sideral time and determines
	 * if the current position on canvas is a night or no
	 * 
	 * @param xpos
	 *            current x Screen position
	 */
	private void setAirmassAndCheckOnNIght(int xpos) {
		if (targetTrajectory == null) {
			return;
		}
		String airmass_str = Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(targetTrajectory,
			currentSideralTime_sec);
		// The default 0 is only used for the onNight checks; an empty airmass string forces "-.--"
		// and clears onNight further down.
		Double numericAirmass = Double.valueOf("0");
		if (airmass_str.length() != 0) {
			numericAirmass = Airmass.convertTrajectoryLstSecToAirmass(targetTrajectory, currentSideralTime_sec);
			// The scale lower limit is an airmass for the airmass scale, where larger is worse,
			// and an elevation for the elevation scale, where smaller is worse. That is why the
			// comparison flips between the two branches.
			if (isAirmassScaled()) { // airmass is plotted, so it has to be
										// inferior to the limit
				if (numericAirmass > getVerticalScaleLowerLimit()) {
					airmass_str = "-.--"; // this cursor airmass larger than the
											// limit but the canvas is plotted till this value
				}
			} else { // elevation plotted so it has to be superior to the limit
				if (numericAirmass < getVerticalScaleLowerLimit()) {
					airmass_str = "-.--"; // this cursor elevation smaller than the
											// limit but the canvas is plotted till this value
				}
			}
		} else {
			airmass_str = "-.--";
		}

		onNight = false;
		if (isOneDayRepresentation()) {
			// Civil status 1 is taken as "sun not set" and leaves onNight false whatever the
			// cursor position.
			boolean dayFlag = AstronomicalData.getCivilHorizonStatus() == 1;
			if (dayFlag == true) { // the sun did not yet set for this day
				onNight = false;
			} else {
				// is the xpos a night position ?
				int limNauticMin_pixel = convertUtcSecToXScreenPosition(AstronomicalData
					.getUtcBegNauticNight_sec());
				// A nautical start at pixel 1 or less means the night is already running at the
				// left edge, so every x position counts as night.
				if (limNauticMin_pixel <= 1) {
					onNight = true;
				} else {
					int limNauticMax_pixel = convertUtcSecToXScreenPosition(AstronomicalData
						.getUtcEndNauticNight_sec());
					onNight = xpos >= limNauticMin_pixel && xpos <= limNauticMax_pixel;
				}
			}
			if (onNight == true) {
				if (airmass_str.trim().length() == 0) {
					onNight = false;
				} else if (isAirmassScaled()) { // airmass is plotted, so it has
												// to be inferior to the limit
					if (numericAirmass > getVerticalScaleLowerLimit()) {
						onNight = false;
					}
				} else { // elevation plotted so it has to be superior to the
							// limit
					if (numericAirmass < getVerticalScaleLowerLimit()) {
						onNight = false;
					}
				}
			}
		}
	}

	/**
	 * draws the display area with target centered at current position given by the
	 * sideral time
	 * 
	 * @param sideralTime_sec
	 *            sideral time (sec); needs not to be inside [0..86400]
	 * @return x-position (pixels)
	 */
	public int drawTargetCenteredAtSideralTimeSec(int sideralTime_sec) {
		currentSideralTime_sec = sideralTime_sec;
		int xCentralpos = convertLstSecToXScreenPosition(currentSideralTime_sec);
		drawTargetAtScreenPosition(xCentralpos);
		return xCentralpos;
	}

	/**
	 * draws the target at the given x-pixel position, the panel corresponds to the
	 * full day
	 * 
	 * @param xCentralPos
	 *            x-position as central position (pixels)
	 */
	private void drawTargetAtScreenPosition(int xCentralPos) {

		// Every sideral time is different ---> show it in the plot //
		if (targetTrajectory == null) {
			return;
		}
		// A panel of zero size has no image to draw into and would make the pixel scales zero.
		if (getSize().width == 0 || getSize().height == 0)
			return;
		setAirmassAndCheckOnNIght(xCentralPos);
		xCentralPosSaved = xCentralPos;
		yCentralPosSaved = getYPixelTrajectoryFromXPixelPosition(targetTrajectory, xCentralPos);

		// draw trajectory on new image
		OSIMovingImag.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out.println(
				"ElevationPlotPanel:drawTarget: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		gOSIMovingImag = OSIMovingImag.getOffscreenGraphics();
		gOSIMovingImag.setPaintMode();
		gOSIMovingImag.drawImage(OSITrajectory.getOffscreenImage(), 0, 0, null);

		//***** Draws the azimuth dot if needed
		if (isAzimuthCurvePlot() == true) {
			double azimut_deg = Airmass.convertTrajectoryLstSecToAzimuthDeg(targetTrajectory,
				convertPositionToLstSec(xCentralPos));
			// Azimuth maps linearly to height: 0 deg at the bottom and 360 deg at the top.
			// Example: height 400, azimuth 90 gives (90-360)*(-400/360) = 300.
			double yScaleAzimuth = -getSize().height / 360d;
			int yposAzimuth = (int)Math.round(	(azimut_deg-360d)*yScaleAzimuth);
			int dotSize = 10;
			Color dotColor = Color.red;
			gOSIMovingImag.setColor(dotColor);
			gOSIMovingImag.fillOval(xCentralPos-dotSize/2, yposAzimuth-dotSize/2, dotSize, dotSize);
		}
		//***** Draws the parallactic angle dot if needed
		if (parallacticAnglePlot == true) {
			double secToDegFactor = 360d/(3600d*24d);	// sideral seconds to degrees
			double sideralTime_rad = Math.toRadians(convertPositionToLstSec(xCentralPos)*secToDegFactor);
			double HA_rad = sideralTime_rad - alpha_rad;
			double PA_deg = getParallacticAngle_deg(latitude_rad, delta_rad, HA_rad);
			double ySize = (double)getSize().height;
			// Example: height 360, PA 0 gives 360 - 180 = 180, the middle of the panel.
			int yPosPA = (int)(ySize - (PA_deg + 180)*ySize/360); // PA= -180 (ySize) -> +180 (0)
			int dotSize = 10;
			Color dotColor = Color.PINK;
			gOSIMovingImag.setColor(dotColor);
			gOSIMovingImag.fillOval(xCentralPos-dotSize/2, yPosPA-dotSize/2, dotSize, dotSize);
		}

		//***** draw moving position of target *******
		
		observableTrajectory
				.computeSubTrajectory(
									xCentralPos);
		int computedIndexLstMini = observableTrajectory.getStartXScreenPosition();
		int computedIndexLstMaxi = observableTrajectory.getStopXScreenPosition();
		int computedLimitLstMini = convertPositionToLstSec(computedIndexLstMini);
		int computedLimitLstMaxi = convertPositionToLstSec(computedIndexLstMaxi);

		drawEnabledTrajectoryPart(gOSIMovingImag);

		// lstMini -1 means no LST limits are set. Once set, both limits are brought into the
		// canvas day, and lstMaxi is moved past lstMini when the window wraps midnight. They are
		// then clamped to at most one sidereal day from the left edge.
		if (lstMini != -1) {
			lstMini = lstMini% (3600*24);
			lstMaxi = lstMaxi% (3600*24);
			
			if (lstMini < EPP.getLstAtCanvasLeftSide_sec()) {
				lstMini += 3600*24;
				lstMaxi += 3600*24;		
			} 
			if (lstMaxi < lstMini)
				lstMaxi += 3600*24;
			if (lstMini < EPP.getLstAtCanvasLeftSide_sec())
				lstMini = EPP.getLstAtCanvasLeftSide_sec();
			if (lstMaxi > EPP.getLstAtCanvasLeftSide_sec() + getNbSideralSecInAnUtcDay())
					lstMaxi = EPP.getLstAtCanvasLeftSide_sec() + (int) getNbSideralSecInAnUtcDay();
		}

		int currentIndexLstMini;
		int currentIndexLstMaxi;
		
		if (isOneDayRepresentation()) {
			// In one-day mode the yellow limits are clipped to the green observable part around
			// the cursor.
			currentIndexLstMini = convertLstSecToXScreenPosition(Math.max(lstMini, computedLimitLstMini));	// these rectangles do not go outside the green trajectory (center around the cursor)
			currentIndexLstMaxi = convertLstSecToXScreenPosition(Math.min(lstMaxi, computedLimitLstMaxi));
		} else {
			currentIndexLstMini = convertLstSecToXScreenPosition(lstMini);
			currentIndexLstMaxi = convertLstSecToXScreenPosition(lstMaxi);
		}

		// The yellow limits are skipped when the observable part has zero width, because the two
		// computed LST limits are equal.
		if (lstMini != -1 && computedLimitLstMini != computedLimitLstMaxi) { // -1: no LST limits set
			int yCanvasSize_pixel = getHeight();
			gOSIMovingImag.setColor(Color.yellow);
			gOSIMovingImag.setStroke(new BasicStroke(1));
			gOSIMovingImag.drawLine(currentIndexLstMini, 0, currentIndexLstMini, yCanvasSize_pixel);
			gOSIMovingImag.drawLine(currentIndexLstMaxi, 0, currentIndexLstMaxi, yCanvasSize_pixel);
			gOSIMovingImag
				.fillRect(currentIndexLstMini, yCanvasSize_pixel-35, currentIndexLstMaxi-currentIndexLstMini,5);
		}

		drawDurationRectangle(xCentralPos);
		// The star image is only regenerated when drawStarPicture is false; otherwise the image
		// built in buildGui is reused.
		if (drawStarPicture == false) {
			ElevationPlotLib.generateMovingPicture(EPP, targetTrajectory, starImage, transparentBackground,
				convertPositionToLstSec(xCentralPos), centralStar, centralDiagonal);
		}
		gOSIMovingImag.drawImage(starImage, xCentralPos - EPP.getxDotSize() / 2,
			yCentralPosSaved - EPP.getyDotSize() / 2, null);

		// Paints directly through getGraphics instead of repaint(), so the update happens at once
		// on the calling thread.
		paintComponent(getGraphics());
	}

	/**
	 * draws a shadowing shape:
	 *	- points whose y coordinate is the invalid value -9999 are removed,
	 *	- the last three points close the shape,
	 *	- the shape is outlined in black and filled with the given color and the
	 *		transparency of this panel
	 * 
	 * @param xposOriginal - x coordinates
	 * @param yposOriginal - y coordinates, some are invalid values set to -9999
	 * @param color - color of the shape
	 */
	public void drawShadowing(int[] xposOriginal, int[] yposOriginal, Color color) {
		// The last three points of the input close the shape and are always kept, even when their
		// y is -9999. The input needs at least three points, and the -9999 filter must give the
		// same count in both loops.
		int newSize=3;		// the three closing points are always kept
		for (int i = 0; i < yposOriginal.length - 3; i++) { // count the valid points, the three closing points excluded
			if (yposOriginal[i] != -9999)
				newSize++;
		}

		int[] xpos = new int[newSize];
		int[] ypos = new int[newSize];
		int crt = 0;

		// The last three input points are copied here as well when valid; the writes below
		// overwrite the three final slots, so the result has exactly newSize entries.
		for (int i = 0; i < yposOriginal.length; i++) { // translate the array to remove the invalid values
			if (yposOriginal[i] != -9999) {
				xpos[crt] = xposOriginal[i];
				ypos[crt] = yposOriginal[i];
				crt++;
			}
		}
		// newSize - 3 is the last valid data point before the closing points; giving it the first
		// y closes the outline. With no valid data points this slot is the first closing point
		// itself.
		ypos[newSize - 3] = ypos[0]; // close the form
		xpos[newSize - 2] = xposOriginal[xposOriginal.length - 2]; // copy the shape
		ypos[newSize - 2] = yposOriginal[yposOriginal.length - 2];
		xpos[newSize - 1] = xposOriginal[xposOriginal.length - 1];
		ypos[newSize - 1] = yposOriginal[yposOriginal.length - 1];

		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out
				.println("ElevationPlotPanel:drawShadowing: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		gOSITrajectory = OSITrajectory.getOffscreenGraphics();
		gOSITrajectory.setPaintMode();
		gOSITrajectory.setColor(Color.black);
		gOSITrajectory.setStroke(new BasicStroke(1));
		gOSITrajectory.drawPolyline(xpos, ypos, xpos.length);
		Composite originalComposite = gOSITrajectory.getComposite();
		gOSITrajectory.setColor(color);
		gOSITrajectory.setComposite(makeComposite(transparency));
		gOSITrajectory.fillPolygon(xpos, ypos, xpos.length);
		gOSITrajectory.setComposite(originalComposite);
		// The moving image is built from the trajectory image; destroying it here stops
		// paintComponent from showing a copy taken before this shape was added.
		OSIMovingImag.destroyOffscreenImage();
	}

	/**
	 * draws two poligons which represents the given limits, filled with the given
	 * color and the transparency of this panel
	 * 
	 * @param lowerPointingLimitDegre - elevation in degres
	 * @param upperPointingLimitDegre - elevation in degres
	 * @param color - fill color
	 */
	public void drawPointingLimit(double lowerPointingLimitDegre, double upperPointingLimitDegre, Color color) {
		double lowerPointingLimit = lowerPointingLimitDegre;
		double upperPointingLimit = upperPointingLimitDegre;

		if (EPP.isVerticalScaleAirMass() == true) {
			lowerPointingLimit = Airmass.convertEleDegToAltitude(lowerPointingLimitDegre);

			upperPointingLimit = Airmass.convertEleDegToAltitude(upperPointingLimitDegre);
			// On the airmass scale a larger value means lower elevation. When both limits fall at
			// or beyond the scale limit, neither band would be visible, so nothing is drawn.
			if (  EPP.getVerticalScaleLowerLimit() <= lowerPointingLimit
					&& EPP.getVerticalScaleLowerLimit() <= upperPointingLimit)
				return; // out of limits: do not plot
		} else if (  EPP.getVerticalScaleLowerLimit() >= lowerPointingLimit
								&& EPP.getVerticalScaleLowerLimit() >= upperPointingLimit)
			return; // out of limits: do not plot

		//***** Draws the second image and pushes it

		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out
				.println("ElevationPlotPanel:drawPointingLimit: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		gOSITrajectory = OSITrajectory.getOffscreenGraphics();
		gOSITrajectory.setPaintMode();
		gOSITrajectory.setColor(Color.black);
		gOSITrajectory.setStroke(new BasicStroke(1));

		int[] xpos = new int[5];
		int[] ypos = new int[5];

		int xCanvasSize_pixel = getWidth();
		int yCanvasSize_pixel = getHeight();
		double yScale = -yCanvasSize_pixel/(EPP.getVerticalScaleUpperLimit() - EPP.getVerticalScaleLowerLimit());

		//******** lower limit
		if (	( EPP.isVerticalScaleAirMass()==true && EPP.getVerticalScaleLowerLimit()>=lowerPointingLimit)
				||(!(EPP.isVerticalScaleAirMass()==true)&& EPP.getVerticalScaleLowerLimit()<=lowerPointingLimit) ) {
			int yLinePosition = (int) (((lowerPointingLimit - EPP.getVerticalScaleUpperLimit()) * yScale) + 0.5);

			xpos[0] = 0;
			ypos[0] = yCanvasSize_pixel;
			xpos[1] = xCanvasSize_pixel;
			ypos[1] = yCanvasSize_pixel;
			xpos[2] = xCanvasSize_pixel;
			ypos[2] = yLinePosition;
			xpos[3] = 0;
			ypos[3] = yLinePosition;
			xpos[4] = 0;
			ypos[4] = yCanvasSize_pixel;
		}

		gOSITrajectory.drawPolyline(xpos, ypos, xpos.length);
		Composite originalComposite = gOSITrajectory.getComposite();
		gOSITrajectory.setColor(color);
		gOSITrajectory.setComposite(makeComposite(transparency));
		gOSITrajectory.fillPolygon(xpos, ypos, xpos.length);
		gOSITrajectory.setComposite(originalComposite);


		//******** upper limit
		int yLinePosition = (int) (((upperPointingLimit - EPP.getVerticalScaleUpperLimit()) * yScale) + 0.5);
		xpos[0] = 0;
		ypos[0] = 0;
		xpos[1] = xCanvasSize_pixel;
		ypos[1] = 0;
		xpos[2] = xCanvasSize_pixel;
		ypos[2] = yLinePosition;
		xpos[3] = 0;
		ypos[3] = yLinePosition;
		xpos[4] = 0;
		ypos[4] = 0;
		// For a band 5 px or thinner the outline keeps the fill color left over from the lower
		// band, so no black line covers a thin band.
		if (yLinePosition > 5) // black outline only if the band is high enough
			gOSITrajectory.setColor(Color.black);
		gOSITrajectory.drawPolyline(xpos, ypos, xpos.length);
		originalComposite = gOSITrajectory.getComposite();
		gOSITrajectory.setColor(color);
		gOSITrajectory.setComposite(makeComposite(transparency)); // transparency
		gOSITrajectory.fillPolygon(xpos, ypos, xpos.length);
		gOSITrajectory.setComposite(originalComposite);

		OSIMovingImag.destroyOffscreenImage();
	}

	/**
	 * draws a curve on the trajectory image with the given color.
	 * 
	 * @param xpos - x coordinates
	 * @param ypos - y coordinates
	 * @param color - line color
	 */
	private void drawCurve(int[] xpos, int[] ypos, Color color) {
		int xCanvasSize_pixel = getWidth();
		int yCanvasSize_pixel = getHeight();

		OSITrajectory.setOffscreenImage(xCanvasSize_pixel, yCanvasSize_pixel);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out
				.println("ElevationPlotPanel:drawAzimuth: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		gOSITrajectory = OSITrajectory.getOffscreenGraphics();
		gOSITrajectory.setPaintMode();
		Composite originalComposite = gOSITrajectory.getComposite();
		gOSITrajectory.setColor(color);
		gOSITrajectory.setStroke(new BasicStroke(3));
		gOSITrajectory.drawPolyline(xpos, ypos, xpos.length);
		gOSITrajectory.setComposite(originalComposite);

		OSIMovingImag.destroyOffscreenImage();
	}

	/**
	 * (re)draws the trajectory which the target follows on top of the night limit
	 * image.
	 */
	private void drawTrajectory() {
		// draw trajectory on new image
		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out
				.println("ElevationPlotPanel:drawTrajectory: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		gOSITrajectory = OSITrajectory.getOffscreenGraphics();
		gOSITrajectory.setPaintMode();
		gOSITrajectory.drawImage(OSINightLimit.getOffscreenImage(), 0, 0, null);
		drawTrajectory(gOSITrajectory);
		OSIMovingImag.destroyOffscreenImage();
	}
	
	/**
	 * draws the duration rectangle centered at the "x" position: green with the
	 * width of the integration time, or red with the width of the maximum
	 * integration time when the integration time reaches that maximum.
	 * The TPL bars and the white limit lines are drawn on the offscreen image
	 * gOSIMovingImag as well.
	 * @param xCentralPos
	 */
	private void drawDurationRectangle(int xCentralPos) {
		int xCanvasSize_pixel = getWidth();
		int yCanvasSize_pixel = getHeight();
		double ratio_pixelPerSecUtc = (double) xCanvasSize_pixel / (double) EPP.getUtcCanvasWidth_sec();
		int width = (int) (integrationTime_sec * ratio_pixelPerSecUtc);

		gOSIMovingImag.setStroke(new BasicStroke(1));

		// When the integration time reaches the maximum, the bar turns red and is capped at the
		// maximum width. The width uses the UTC scale, not the LST scale.
		if (integrationTime_sec >= maxIntegrationTime_sec) {
			gOSIMovingImag.setColor(Color.red);
			width = (int) (maxIntegrationTime_sec * ratio_pixelPerSecUtc);
		} else {
			gOSIMovingImag.setColor(Color.green);
		}
		gOSIMovingImag.fillRect(xCentralPos - width / 2, yCanvasSize_pixel - 50, width, 10);
		// The TPL bars are drawn at the same height as the duration bar, over it, and the white
		// lines are drawn after both so that they stay visible.
		plotTpl();
		gOSIMovingImag.setStroke(new BasicStroke(1));
		gOSIMovingImag.setColor(Color.white);
		gOSIMovingImag.drawLine(xCentralPos - width / 2, 0, xCentralPos - width / 2, yCanvasSize_pixel);
		gOSIMovingImag.drawLine(xCentralPos, 0, xCentralPos, yCanvasSize_pixel);
		gOSIMovingImag.drawLine(xCentralPos + width / 2, 0, xCentralPos + width / 2, yCanvasSize_pixel);
	}

	/**
	 * plots the bars corresponding to the elementary exposure time fields (TPL).
	 */
	private void plotTpl() {
		// The two green shades alternate so that adjacent TPL bars can be told apart. startTpl and
		// stopTpl must have the same length.
		Color[] color = new Color[] { new Color(0, 200, 0), new Color(0, 150, 0) };
		if (startTpl == null || stopTpl == null)
			return;

		int yCanvasSize_pixel = getHeight();

		gOSIMovingImag.setStroke(new BasicStroke(1));
		for (int i = 0; i < startTpl.length; i++) {
			int start = convertLstSecToXScreenPosition((int) startTpl[i]);
			int width = convertLstSecToXScreenPosition((int) stopTpl[i]) - start;

			gOSIMovingImag.setColor(color[i % 2]);
			gOSIMovingImag.fillRect(start, yCanvasSize_pixel - 50, width, 10);

			// The black outline is only drawn on bars wider than 20 px, so narrow bars are not
			// covered by the frame.
			if (width > 20) {
				gOSIMovingImag.setColor(Color.black);
				gOSIMovingImag.drawRect(start, yCanvasSize_pixel - 50, width, 10);
			}
		}
	}

	//************************************
	//***** Draw a UT box, split in two if it crosses the canvas border ***
	//************************************

	private void drawBox(double utMin_hour, double utMax_hour, float transparency, Color color) {
		int xPixelMin = convertUtcSecToPosition(utMin_hour * 3600);
		int xPixelMax = convertUtcSecToPosition(utMax_hour * 3600);
		// When the max pixel is not greater than the min pixel, the UT range wraps around the
		// canvas edge. It is then drawn as two boxes: one from 0 to max and one from min to the
		// right edge.
		if (xPixelMax > xPixelMin) {
			drawBox(xPixelMin, xPixelMax, transparency, color);
		} else {
			drawBox(0, xPixelMax, transparency, color);
			drawBox(xPixelMin, getWidth(), transparency, color);
		}
	}

	//************************************
	//***** Draw a single box in the trajectory image ***
	//************************************

	private void drawBox(int xPixelMin, int yPixelMax, float transparency, Color color) {

		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out
				.println("ElevationPlotPanel:drawShadowing: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		int yCanvasSize_pixel = getHeight();
		gOSITrajectory = OSITrajectory.getOffscreenGraphics();
		gOSITrajectory.setPaintMode();
		gOSITrajectory.setStroke(new BasicStroke(1));
		gOSITrajectory.setColor(color);
		gOSITrajectory.drawRect(xPixelMin, yCanvasSize_pixel - 55, yPixelMax - xPixelMin, 30);
		Composite originalComposite = gOSITrajectory.getComposite();
		gOSITrajectory.setColor(color);
		gOSITrajectory.setComposite(makeComposite(transparency));
		gOSITrajectory.fillRect(xPixelMin, yCanvasSize_pixel - 55, yPixelMax - xPixelMin, 30);
		gOSITrajectory.setComposite(originalComposite);

		OSIMovingImag.destroyOffscreenImage();
	}

	// beginning and ending of nautical, astro, ... day
	private void setCurrentArrayValues() {
		int yCanvasSize_pixel = getHeight();
		EPP.setBeginCivilLstSecArray(AstronomicalData.getBegCivilLstArray_sec());
		EPP.setBeginNauticLstSecArray(AstronomicalData.getBegNauticLstArray_sec());
		EPP.setBeginAstroLstSecArray(AstronomicalData.getBeginAstroLstArray_sec());
		EPP.setEndCivilLstSecArray(AstronomicalData.getEndCivilLstArray_sec());
		EPP.setEndNauticLstSecArray(AstronomicalData.getEndNauticLstArray_sec());
		EPP.setEndAstroLstSecArray(AstronomicalData.getEndAstroLstArray_sec());
		int length = EPP.getBeginAstroLstSecArray().length;

		int[] yPixelPositionLstSecArrayTopBottom = new int[length];
		int[] yPixelPositionLstSecArrayBottomTop = new int[length];

		for (int i = 0; i < length; i++) {
			// Rows are spread evenly from 0 to height-1. Example: height 101 and 11 entries give a
			// step of 10 px. With only one entry this divides by zero; as a double it gives NaN,
			// which casts to 0.
			yPixelPositionLstSecArrayTopBottom[i] = (int) ((double) (yCanvasSize_pixel - 1) / (double) (length - 1) * i);
			yPixelPositionLstSecArrayBottomTop[i] = yCanvasSize_pixel - 1 - yPixelPositionLstSecArrayTopBottom[i];
		}
		EPP.setyPixelPositionLstSecArrayTopBottom(yPixelPositionLstSecArrayTopBottom);
		EPP.setyPixelPositionLstSecArrayBottomTop(yPixelPositionLstSecArrayBottomTop);
		EPP.setCivilHorizonStatus(AstronomicalData.getCivilHorizonStatus());
		EPP.setNauticHorizonStatus(AstronomicalData.getNauticHorizonStatus());
		EPP.setAstroHorizonStatus(AstronomicalData.getAstroHorizonStatus());
	}

	/**
	 * Use the passed alpha value along with the pre-defined AlphaComposite Rule to
	 * generate an alpha-blend AlphaComposite instance. The AlphaComposite Rule is
	 * predefined to <code>AlphaComposite.SRC_OVER</code> rule which is typically
	 * used to blend translucent drawing to opaque graphics.
	 */
	private AlphaComposite makeComposite(float alpha) {
		int type = AlphaComposite.SRC_OVER;
		return (AlphaComposite.getInstance(type, alpha));
	}

	private void writeNamedLimitsLeft(Graphics2D g2d, int firstLimit, int secondLimit) {
	}

	private void drawTrajectory(Graphics2D g2d) {
		if (targetTrajectory == null) {
			return; // no target: do not draw
		}
		// The two parts are drawn only when both have points. XOR mode against the background
		// keeps the line visible over the shaded layers.
		if (targetTrajectory.getIndexCoordMaxA() > 0 && targetTrajectory.getIndexCoordMaxB() > 0) {
			// draw the two parts of the trajectory
				g2d.setXORMode(getBackground());
				g2d.setColor(Color.yellow);
				g2d.setStroke(new BasicStroke(3));
				g2d.drawPolyline(targetTrajectory.getXCoordA(), targetTrajectory.getYCoordA(),
					targetTrajectory.getIndexCoordMaxA());
				g2d.drawPolyline(targetTrajectory.getXCoordB(), targetTrajectory.getYCoordB(),
					targetTrajectory.getIndexCoordMaxB());

			
		}
	}

	/**
	 * returns an array of x-positions (pixel): 0 to panelWidth_pixel. (xpos.lenght=
	 * panelWidth_pixel+2), needs to return another array for the y-values of the
	 * shadowing
	 * 
	 * @param panelWidth_pixels
	 * @return
	 */
	private int[] getXposAzimuth(int panelWidth_pixels) {
		int npts = panelWidth_pixels;
		// The two extra slots give the closing points that drawShadowing and drawCurve expect
		// after the panelWidth data points.
		int[] xpos = new int[npts + 2]; // two extra points to close the shape
		for (int i = 0; i < npts; i++) {
			xpos[i] = i;
		}
		xpos[xpos.length - 2] = npts; // right boundary
		xpos[xpos.length - 1] = 0; // back to the origin
		return xpos;
	}

	private int[] getYposAzimuth(int[] xpos) {
		int[] ypos = new int[xpos.length];
		int ysize = getSize().height;
		double sideralTime_rad;
		double HA_rad;
		double azimut_deg;
		double secToDegFactor = 360d/(3600d*24d);	// sideral seconds to degrees
		for (int i = 0; i < xpos.length -2; i++) {
			sideralTime_rad = Math.toRadians(convertPositionToLstSec(xpos[i])*secToDegFactor);
			HA_rad = sideralTime_rad - alpha_rad;
			azimut_deg = Math.toDegrees( Airmass.convertHaRadDecRadToAzimutRad(HA_rad, delta_rad));
			// azimuth 0 at the bottom, 360 at the top
			ypos[i] =  (int)(ysize - azimut_deg*ysize/360);
		}
		// The closing y values repeat the last data point. With the x values set the same way, the
		// closed curve ends with no diagonal line.
		ypos[xpos.length - 2] = ypos[xpos.length - 3]; // same as at the right boundary
		ypos[xpos.length - 1] = ypos[xpos.length - 3]; // same as at the right boundary
		return ypos;
	}
	
	private int[] getYposParallacticAngle(int[] xpos) {
		int[] ypos = new int[xpos.length];
		int ysize = getSize().height;
		double sideralTime_rad;
		double HA_rad;
		double PA_deg;
		double secToDegFactor = 360d/(3600d*24d);	// sideral seconds to degrees
		for (int i = 0; i < xpos.length -2; i++) {
			sideralTime_rad = Math.toRadians(convertPositionToLstSec(xpos[i])*secToDegFactor);
			HA_rad = sideralTime_rad - alpha_rad;
			PA_deg = getParallacticAngle_deg(latitude_rad, delta_rad, HA_rad);
			ypos[i] =  (int)(ysize - (PA_deg + 180) * ysize/360);	
			// PA varies from -180 (ysize) to +180 (0)
		}
		ypos[xpos.length - 2] = ypos[xpos.length - 3]; // same as at the right boundary
		ypos[xpos.length - 1] = ypos[xpos.length - 3]; // same as at the right boundary
		return ypos;
	}
	
	/**
	 * This is the parallactic angle formula, atan2(cos(lat) sin(HA), sin(lat) cos(dec) - cos(lat)
	 * sin(dec) cos(HA)), with a result in (-180, 180] degrees.
	 */
	private double getParallacticAngle_deg(double latitude_rad, double delta_rad, double hourAngle_rad) {
		double sqsz = Math.cos(latitude_rad)* Math.sin(hourAngle_rad);
		double cqsz = Math.sin(latitude_rad)* Math.cos(delta_rad) - Math.cos(latitude_rad)* Math.sin(delta_rad)* Math.cos(hourAngle_rad);
		return Math.toDegrees(Math.atan2(sqsz, cqsz));
	}
		

	/**
	 * draws the plot of the azimuth (if the axis is linear the plots is a curve more
	 * or less linear)
	 */
	private void drawAzimuth() {
		if (isAzimuthCurvePlot() == true) {
			int[] xPosShadow = getXposAzimuth(getSize().width); // get x positions
			int[] yPosAzimuth = getYposAzimuth(xPosShadow); // get y positions
			// The closing x values are replaced by the last data x, so the closing segments have
			// zero length and the curve is not closed back to x=0.
			xPosShadow[xPosShadow.length - 2] = xPosShadow[xPosShadow.length - 3]; // same
																					// as
																					// at
																					// the
																					// right
																					// boundary
			xPosShadow[xPosShadow.length - 1] = xPosShadow[xPosShadow.length - 3]; // same
																					// as
																					// at
																					// the
																					// right
																					// boundary
			drawCurve(xPosShadow, yPosAzimuth, Color.red);
		}
	}
	
	/**
	 * draws the plot of the parallactic angle (this axis is linear the plots is a curve)
	 */
	private void drawParallacticAngle() {
		if (parallacticAnglePlot == true) {
			int[] xPosShadow = getXposAzimuth(getSize().width); // get x positions
			int[] yPosAzimuth = getYposParallacticAngle(xPosShadow); // get y positions
			xPosShadow[xPosShadow.length - 2] = xPosShadow[xPosShadow.length - 3]; // same
																					// as
																					// at
																					// the
																					// right
																					// boundary
			xPosShadow[xPosShadow.length - 1] = xPosShadow[xPosShadow.length - 3]; // same
																					// as
																					// at
																					// the
																					// right
																					// boundary
			drawCurve(xPosShadow, yPosAzimuth, Color.pink);
		}
	}

	/**
	 * draws the plot external curve
	 */
	private void drawExternalCurve() {
		if (externalCurvePlot == true && externalCurveX_pixel != null) {
			drawCurve(externalCurveX_pixel, externalCurveY_pixel, Color.white);
		}
	}

	public synchronized void buildElevationPlot() {
		if (getSize().width == 0 || getSize().height == 0)
			return;
		int xCanvasSize_pixel = getWidth();
		int yCanvasSize_pixel = getHeight();

		if (civilNight == true) {
			setWidthAsCivilNight();
		} else {
			setWidthAsFullDay();
		}
		// The canvas width and left side must be set before the arrays and Airmass scaling use
		// them, so this order must be kept.
		setCurrentArrayValues();

		// initialize relevant final values
		Airmass.initDisplayAreaSize(xCanvasSize_pixel, yCanvasSize_pixel, EPP.getLstAtCanvasLeftSide_sec(),
			EPP.getLstCanvasWidth_sec());
		Airmass.initGeographicalPosition(latitude_rad, altitude_meter);

		EPP.setVerticalScaleAirMass(isAirmassScaled());
		EPP.setVerticalScaleLowerLimit(getVerticalScaleLowerLimit());
		EPP.setVerticalScaleUpperLimit(getVerticalScaleUpperLimit());
		


		Airmass.setVerticalScaling(isAirmassScaled(), getVerticalScaleLowerLimit(), getVerticalScaleUpperLimit());
		// The moon trajectory uses the vertical scaling set on Airmass on the line above, so it
		// must be computed after it.
		moonTrajectory = Airmass.computeTrajectory(Moon.getAlphaDegre(), Moon.getDeltaDegre());

		//***** build and push the first image - the background ****

		ElevationPlotLib.drawBackground(this, OSIBackground, plotDecoration);
		// draw the limit and save the image to push it
		boolean oneDayFlag = isOneDayRepresentation();
		
		ElevationPlotLib.drawNightLimit(this, EPP, OSIBackground, OSINightLimit, mjd, oneDayFlag, plotDecoration,
			moonTrajectory, dayColor);

		buildNewTrajectory();
	}

	/**
	 * computes the target trajectory and its observable part, then draws it with
	 * the selected shadowings, UT boxes and curves.
	 */
	private void buildNewTrajectory() {
		// Both coordinates must still hold the Double.MIN_VALUE sentinel; a real target at exactly
		// that value cannot be told apart from no target.
		if (alpha_rad == Double.MIN_VALUE && delta_rad == Double.MIN_VALUE) {
			targetTrajectory = null;
			// Destroying the trajectory and moving images makes paintComponent fall back to the
			// night-limit image, so the plot shows no target.
			OSITrajectory.destroyOffscreenImage();
			OSIMovingImag.destroyOffscreenImage();
		} else {
			System.out
				.println("++++++++++++ElevationPlotPanel: buildNewTrajectory alpha_deg="
					+ Math.toDegrees(alpha_rad) + "  delta_deg" + Math.toDegrees(delta_rad)
					+ " ---------------------------------------------");
			int xCanvasSize_pixel = getWidth();
			targetTrajectory = Airmass.computeTrajectory(Math.toDegrees(alpha_rad), Math.toDegrees(delta_rad));
			
			// In one-day mode observability also requires the nautical night; over a multi-day
			// range only elevation and shadowing count.
			observableTrajectory = computeGlobalShadow(xCanvasSize_pixel, targetTrajectory, isOneDayRepresentation());
		}

		//***** draw the second image and push it

		if (targetTrajectory != null) {
			drawTrajectory(); // draws the global trajectory and store the off screen
								// image
			drawSelectedShadowing();
			
			if (limitTuMin_hour != -1 && limitTuMax_hour != -1) {
				drawBox(limitTuMin_hour, limitTuMax_hour, 0.3f, Color.green);
			}
			if (limitTuIng_hour != -1 && limitTuEgr_hour != -1) {
				drawBox(limitTuIng_hour, limitTuEgr_hour, 0.5f, Color.green);
			}
			
			drawAzimuth();
			drawParallacticAngle();
			drawExternalCurve();
		}
		paintComponent(getGraphics());
	}

	private boolean isOneDayRepresentation() {
		if (EPP.getMjdLimitMini() == EPP.getMjdLimitMaxi())
			return true;
		else
			return false;
	}

	/**
	 * Asks the elevation plot model to set the given time value in sideral seconds
	 * as beginning of the night. Represent the change by colouring in blue the time
	 * before the given LST.
	 * 
	 * if the given LST is not after <CODE>lstBegNauticNight_sec</CODE>, the beginning
	 * of the night is reset to -1
	 * 
	 * @param lst_sec
	 *            sideral second of the day [0..86400]
	 */
	private void drawBeginOfNight(int lst_sec) {
		boolean oneDayFlag = isOneDayRepresentation();
		if (oneDayFlag == false)
			return;
		ElevationPlotLib.drawNightLimit(this, EPP, OSIBackground, OSINightLimit, mjd, oneDayFlag, plotDecoration,
			moonTrajectory, dayColor);
		// Only a cursor LST after the nautical night start is kept as the night begin. The area
		// left of it is tinted in the day color, and the model gets the matching UT. Otherwise
		// both UT and LST are reset to -1.
		if (lst_sec > AstronomicalData.getLstBegNauticNight_sec()) {
			gOSINightLimit = OSINightLimit.getOffscreenGraphics();
			Composite originalComposite = gOSINightLimit.getComposite();
			gOSINightLimit.setColor(dayColor);
			gOSINightLimit.setComposite(makeComposite(0.4f));
			gOSINightLimit.fillRect(0, 0, convertLstSecToXScreenPosition(lst_sec), getSize().height);
			gOSINightLimit.setComposite(originalComposite);
			elevationPlotModel.setUniversalTimeBeginOfTheNight_sec(
				convertXScreenPositionToUtcSec(convertLstSecToXScreenPosition(lst_sec)));
			elevationPlotModel.setSideralTimeBeginOfTheNight_sec(lst_sec);
			
		} else {
			elevationPlotModel.setUniversalTimeBeginOfTheNight_sec(-1);
			elevationPlotModel.setSideralTimeBeginOfTheNight_sec(-1);
		}
		OSITrajectory.destroyOffscreenImage();
		OSIMovingImag.destroyOffscreenImage();
		paintComponent(getGraphics());
	}

	//************************************
	//***** Paint method ****
	//************************************

	@Override
	public void paintComponent(Graphics g) {
		// Painting uses the most complete layer that exists: moving image, else trajectory image,
		// else night-limit image. Any drawing into a lower layer destroys the moving image so that
		// the new content shows on the next paint.
		if (OSIMovingImag.getOffscreenImage() != null) { // draw the third image
			g.setPaintMode();
			g.drawImage(OSIMovingImag.getOffscreenImage(), 0, 0, null);
		} else {
			if (OSITrajectory.getOffscreenImage() != null){
				g.setPaintMode();
				g.drawImage(OSITrajectory.getOffscreenImage(), 0, 0, null); 		// draws the trajectory & shadowings
			} else {
				if (OSINightLimit.getOffscreenImage() != null){
					g.setPaintMode();
					g.drawImage(OSINightLimit.getOffscreenImage(), 0, 0, null);	// draws the airmass & night limits
				}
			}
		}
	}

	private void drawEnabledTrajectoryPart(Graphics2D g2d) {
		if(!(observableTrajectory.getSubXAxeIndex()==null || observableTrajectory.getSubXAxeIndex().length==0)
				&& isOneDayRepresentation()) {
			g2d.setColor(Color.green);
			g2d.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2d.drawPolyline(observableTrajectory.getSubXAxeIndex(), 
											observableTrajectory.getSubValidTrajectory(), 
											observableTrajectory.getSubXAxeIndex().length);
		}
	}

	public int convertAltitudeToYPixel(double value) {
		int yCanvasSize_pixel = getHeight();
		double yScale = -yCanvasSize_pixel
			/ (EPP.getVerticalScaleUpperLimit() - EPP.getVerticalScaleLowerLimit());
		int ypos;
		if (EPP.isVerticalScaleAirMass()) {
			// Airmass values above 10 are treated as no position and placed at the bottom edge, as
			// are negative elevations in the other branch.
			if (value > 10) {
				return yCanvasSize_pixel; // error no position
			}
			ypos = (int)Math.round( (value - EPP
				.getVerticalScaleUpperLimit()) * yScale);
		} else {
			if (value < 0) {
				return yCanvasSize_pixel; // error no position
			}
			ypos = (int)Math.round( (value - EPP.getVerticalScaleUpperLimit()) * yScale);
		}
		return ypos;
	}

	/**
	 * @return -100 if above limit, else trajectory position in pixels
	 * @param trajectory
	 * @param xpos
	 */
	public int getYPixelTrajectoryFromXPixelPosition(Trajectory trajectory, int xpos) {
		int yCanvasSize_pixel = getHeight();
		double yScale = -yCanvasSize_pixel
			/ (EPP.getVerticalScaleUpperLimit() - EPP.getVerticalScaleLowerLimit());
		double altitude;
		double sideralTime_sec = convertPositionToLstSec(xpos);
		if (EPP.isVerticalScaleAirMass()) {
			altitude = Airmass.convertTrajectoryLstSecToAirmass(trajectory, (int) sideralTime_sec);
			// Airmass above 10 gives -100, a y position above the top of the panel.
			if (altitude > 10) {
				return -100;
			}
		} else {
			// Hour angle here is alpha minus LST, the opposite sign of the other hour-angle
			// computations in this class; elevation is symmetric in hour angle, so the result does
			// not depend on that sign.
			double HA_rad = trajectory.getAlpha_rad() - Math.toRadians(sideralTime_sec % 86400. / 86400. * 360.);
			altitude = Math.toDegrees(Airmass.convertHaRadDecRadToElevationRad(HA_rad, trajectory.getDelta_rad()));
		}

		return (int) Math.round((altitude - EPP.getVerticalScaleUpperLimit()) * yScale);
	}

	/**
	 * Computes, for each x pixel of the panel, the observable part of the trajectory.
	 * <p>
	 * A point is observable when the target elevation is above the shadowing
	 * elevation and between 30 and 85 degrees and, if checkNightLimit is set, when
	 * its sideral time is inside the nautical night. Other points are set to the
	 * invalid value.
	 * 
	 */
	public ObservableTrajectory computeGlobalShadow(int xsize_pixel, Trajectory trajectory,
		boolean checkNightLimit) {
		ObservableTrajectory observableTrajectory = new ObservableTrajectory(xsize_pixel);

		double elevationTarget_deg;
		double elevationShadow_deg;
		double lstBeginNauticNight_sec = AstronomicalData.getLstBegNauticNight_sec();
		double lstEndNauticNight_sec = AstronomicalData.getEndNauticLstArray_sec()[AstronomicalData
				.getEndNauticLstArray_sec().length - 1];
		
		for (int i = 0; i < xsize_pixel; i++) { // display points
			int sideralTime_sec = convertPositionToLstSec(i);
			double HA_rad = 2. * Math.PI * (double) sideralTime_sec / (3600. * 24.)
				- trajectory.getAlpha_rad();
			double azimut_deg = Math.toDegrees(Airmass.convertHaRadDecRadToAzimutRad(HA_rad, trajectory.getDelta_rad()));
			elevationTarget_deg = Math.toDegrees(Airmass.convertTrajectorySideralTimeSecToElevationRad(trajectory,
				convertPositionToLstSec(i)));
			if (useUtShadowing == true) {
				elevationShadow_deg = shadowing.getShadowElevationDeg(firstStationName, secondStationName, azimut_deg);
			} else {
				elevationShadow_deg = 0;
			}
			// A point is observable when it is above the shadow elevation and strictly between 30
			// and 85 deg. In one-day mode its LST must also lie between the nautical night start
			// and the last end entry.
			if (	   checkNightLimit == true
							&& elevationTarget_deg > elevationShadow_deg
							&& elevationTarget_deg > 30
							&& elevationTarget_deg < 85 	
							&& sideralTime_sec >= lstBeginNauticNight_sec
							&& sideralTime_sec <= lstEndNauticNight_sec) { // observable !
				observableTrajectory.setValidTrajectory(i, getYPixelTrajectoryFromXPixelPosition(trajectory, i));				
				
			} else if (	 checkNightLimit == false
									&& elevationTarget_deg > elevationShadow_deg
									&& elevationTarget_deg > 30
									&& elevationTarget_deg < 85) { 

				observableTrajectory.setValidTrajectory(i, getYPixelTrajectoryFromXPixelPosition(trajectory, i)); 				
			} else {
				observableTrajectory.setValidTrajectory(i, observableTrajectory.getInvalidValue());				
			}
		}
		return observableTrajectory;
	}
	
	/**
	 * Checks what elements to draw, if they are selected computes their position and
	 * shape then draws them.
	 */
	public void drawSelectedShadowing() {
		int xsize = getSize().width;
		int ysize = getSize().height;

		if (firstStationName != null && firstStationName.length() >= 0) {

			int[] xPosShadow = shadowing.getXposShadow(getSize().width);
			if (isVltFirstDomeShadowingPlot()) {
				// plot the VLT first dome
				int[] yposF = shadowing.getYposShadow(xsize, ysize, EPP.getLstAtCanvasLeftSide_sec(),
					EPP.getLstCanvasWidth_sec(), "first", xPosShadow, firstStationName, secondStationName,
					alpha_rad, delta_rad);
				drawShadowing(xPosShadow, yposF, Color.cyan);
			}

			if (isVltSecondDomeShadowingPlot()) {
				// plot the VLT second dome
				int[] yposS = shadowing.getYposShadow(xsize, ysize, EPP.getLstAtCanvasLeftSide_sec(),
					EPP.getLstCanvasWidth_sec(), "second", xPosShadow, firstStationName, secondStationName,
					alpha_rad, delta_rad);
				drawShadowing(xPosShadow, yposS, Color.magenta);
			}
			if (isVltDlLimitPlot()) {
				// plot the DL limits
				int[] yposD = shadowing.getYposShadow(xsize, ysize, EPP.getLstAtCanvasLeftSide_sec(),
					EPP.getLstCanvasWidth_sec(), "dl", xPosShadow, firstStationName, secondStationName,
					alpha_rad, delta_rad);
				drawShadowing(xPosShadow, yposD, Color.yellow);
			}
		}
		// plot the VLT pointing limit
		if (isVltPointingLimitPlot()) {
			drawPointingLimit(30, 85, Color.orange);
		}
	}
	

	//*********************************************
	//*** setters ****
	//*********************************************

	/**
	 * sets the two stations of the baseline and rebuilds the plot
	 * 
	 * @param firstStationName
	 * @param secondStationName
	 */
	@Override
	public void setBaseline(String firstStationName, String secondStationName) {
		this.firstStationName = firstStationName;
		this.secondStationName = secondStationName;
		buildElevationPlot();
	}

	@Override
	public void setLocalSideralTime(double sideralTime_sec) {
		// The comparison is done on the double value, before truncation to int. A fractional
		// second with the same integer part still redraws.
		if (sideralTime_sec == currentSideralTime_sec) {
			return;
		}
		currentSideralTime_sec = (int) sideralTime_sec;
		// update target paint
		drawTargetCenteredAtSideralTimeSec(currentSideralTime_sec);
	}

	/**
	 * Gets the alpha and delta trajectory data of the target and update the display
	 * accordingly.
	 */
	@Override
	public void setTargetParameters(double alpha_rad, double delta_rad) {
		// -1 for all four UT limits means no UT boxes are drawn.
		setTargetParameters(alpha_rad, delta_rad, -1, -1, -1, -1);
	}

	/**
	 * @param alpha_rad
	 * @param delta_rad
	 * @param limitTuMin_hour:
	 *            value in UT
	 * @param limitTuIng_hour:
	 *            value in UT
	 * @param limitTuEgr_hour:
	 *            value in UT
	 * @param limitTuMax_hour:
	 *            value in UT
	 */
	@Override
	public void setTargetParameters(double alpha_rad, double delta_rad, double limitTuMin_hour, double limitTuIng_hour,
		double limitTuEgr_hour, double limitTuMax_hour) {
		this.alpha_rad = alpha_rad;
		this.delta_rad = delta_rad;
		this.limitTuMin_hour = limitTuMin_hour;
		this.limitTuIng_hour = limitTuIng_hour;
		this.limitTuEgr_hour = limitTuEgr_hour;
		this.limitTuMax_hour = limitTuMax_hour;

		buildNewTrajectory();
		drawTargetCenteredAtSideralTimeSec(currentSideralTime_sec);
	}

	/**
	 * sets some astro parameters for the display system and updates elevation plot
	 * 
	 * @param longitude_rad
	 * @param latitude_rad
	 * @param altitude_meter
	 */
	@Override
	public void setObservatoryLocation(double longitude_rad, double latitude_rad, double altitude_meter) {
		this.longitude_rad = longitude_rad;
		this.latitude_rad = latitude_rad;
		this.altitude_meter = altitude_meter;

		// update the drawing
		buildElevationPlot();
		drawTargetCenteredAtSideralTimeSec(currentSideralTime_sec);
	}

	/**
	 * do the same as the case with 3 parameters: setDate(mjd, mjd, mjd)
	 * 
	 * @param day
	 * @param month
	 * @param year
	 */
	@Override
	public void setDate(int day, int month, int year) {
		double mjd = TimeConversion.convertDayMonthYearToMjd(day, month, year);
		setDate(mjd, mjd, mjd);
	}

	/**
	 * sets the mjd values of the date to plot
	 * 
	 * @param mjd
	 * @param mjdLimitMini
	 * @param mjdLimitMaxi
	 */
	@Override
	public void setDate(double mjd, double mjdLimitMini, double mjdLimitMaxi) {
		this.mjd = mjd;
		EPP.setMjdLimitMini(mjdLimitMini);
		EPP.setMjdLimitMaxi(mjdLimitMaxi);

		buildElevationPlot();
		drawTargetCenteredAtSideralTimeSec(currentSideralTime_sec);
	}

	@Override
	public void setExpositionParameters(double integrationTime_sec, double maxIntegrationTime_sec) {
		setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec, -1, -1);
	}

	@Override
	public void setExpositionParameters(double integrationTime_sec, double maxIntegrationTime_sec, double startTpl[],
		double stopTpl[]) {
		this.startTpl = startTpl;
		this.stopTpl = stopTpl;
		// The -1 LST limits clear any LST window set before; only the integration times and TPL
		// arrays are kept.
		setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec, -1, -1);
	}

	@Override
	public void setExpositionParameters(int localSideralTime_sec, double integrationTime_sec,
		double maxIntegrationTime_sec, int lstMini, int lstMaxi, double startTpl[], double stopTpl[]) {
		this.startTpl = startTpl;
		this.stopTpl = stopTpl;
		setExpositionParameters(localSideralTime_sec, integrationTime_sec, maxIntegrationTime_sec, lstMini, lstMaxi);
	}

	@Override
	public void setExpositionParameters(int lstMini, int lstMaxi) { // keep all, change only modified parameters
		setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec, lstMini, lstMaxi);
	}
	
	@Override
	public void setExpositionParameters(int localSideralTime_sec, double integrationTime_sec,
		double maxIntegrationTime_sec, int lstMini, int lstMaxi) {
		currentSideralTime_sec = localSideralTime_sec;
		this.integrationTime_sec = integrationTime_sec;
		this.maxIntegrationTime_sec = maxIntegrationTime_sec;
		this.lstMini = lstMini;
		this.lstMaxi = lstMaxi;

		drawTargetCenteredAtSideralTimeSec(localSideralTime_sec);
	}
	
	@Override
	public void setExpositionParameters(double integrationTime_sec, double maxIntegrationTime_sec, int lstMini, int lstMaxi) {
		this.integrationTime_sec = integrationTime_sec;
		this.maxIntegrationTime_sec = maxIntegrationTime_sec;
		this.lstMini = lstMini;
		this.lstMaxi = lstMaxi;

		drawTargetCenteredAtSideralTimeSec(currentSideralTime_sec);
	}

	@Override
	public void removeTrajectory() {
		alpha_rad = Double.MIN_VALUE; // invalid value
		delta_rad = Double.MIN_VALUE;
		buildElevationPlot();
	}
	
	/**
	 * sets the external curve to the given x and y values.
	 * <br>The x values goes from 0 to 3600x24.
	 * @param sideralTime_sec - integer values, [0~86400] (s)
	 * @param normalizedValue - normalized double values from 0 to 1 (down to up)
	 */
	@Override
	public void setExternalCurve(int[] sideralTime_sec, double[] normalizedValue) {
		int yCanvasSize_pixel = getHeight();
		externalCurveX_pixel = new int[sideralTime_sec.length];
		externalCurveY_pixel = new int[normalizedValue.length];
		for (int index = 0; index < sideralTime_sec.length; index++) {
			externalCurveX_pixel[index] = convertLstSecToXScreenPosition(sideralTime_sec[index]);
			// A normalized value of 0 lies on the bottom edge and 1 on the top. Pixels are fixed
			// at the current size and scale, so the curve does not follow later resizes. Both
			// input arrays must have the same length.
			externalCurveY_pixel[index] = (int) (yCanvasSize_pixel - normalizedValue[index]*yCanvasSize_pixel);
		}
	}
	
	@Override
	public void externalCurveRemoved() {
		externalCurveX_pixel=null;
		externalCurveY_pixel=null;
	}

	

	//*****************************************
	//*** getters and setters ***
	//*****************************************

	public boolean isAirmassScaled() {
		return airmassScaled;
	}

	public boolean isAzimuthCurvePlot() {
		return azimuthCurvePlot;
	}

	public boolean isVltDlLimitPlot() {
		return vltDlLimitPlot;
	}

	public boolean isVltFirstDomeShadowingPlot() {
		return vltFirstDomeShadowingPlot;
	}

	public boolean isVltPointingLimitPlot() {
		return vltPointingLimitPlot;
	}

	public boolean isVltSecondDomeShadowingPlot() {
		return vltSecondDomeShadowingPlot;
	}

	public double getAirmassLimit() {
		return airmassLimit;
	}

	public double getAlpha_rad() {
		return alpha_rad;
	}

	public double getAltitude_meter() {
		return altitude_meter;
	}

	public double getDelta_rad() {
		return delta_rad;
	}

	public double getElevationLimit_deg() {
		return elevationLimit_deg;
	}

	public double getIntegrationTime_sec() {
		return integrationTime_sec;
	}

	public double getLatitude_rad() {
		return latitude_rad;
	}

	public double getLongitude_rad() {
		return longitude_rad;
	}

	public double getMaxIntegrationTime_sec() {
		return maxIntegrationTime_sec;
	}

	public double getMjd() {
		return mjd;
	}
	

	public double getMjdLimitMaxi() {
		return EPP.getMjdLimitMaxi();
	}

	public double getMjdLimitMini() {
		return EPP.getMjdLimitMini();
	}

	public String getFirstStationName() {
		return firstStationName;
	}

	public String getSecondStationName() {
		return secondStationName;
	}

	public double getVerticalScaleLowerLimit() {
		double returnValue;
		if (isAirmassScaled()) {
			returnValue = getAirmassLimit();
		} else {
			returnValue = getElevationLimit_deg();
		}
		return returnValue;
	}

	/**
	 * returns the top limit of the vertical axis for the selected scale
	 * @return 1 for airmass, 90 for elevation
	 */
	public double getVerticalScaleUpperLimit() {
		if (isAirmassScaled()) return 1;
		else return 90;
	}

	public void setAirmassLimit(double airmassLimit) {
		this.airmassLimit = airmassLimit;
	}

	public void setAirmassScaled(boolean airmassScaled) {
		this.airmassScaled = airmassScaled;
	}

	public void setAlpha_rad(double alpha_rad) {
		this.alpha_rad = alpha_rad;
	}

	public void setAltitude_meter(double altitude_meter) {
		this.altitude_meter = altitude_meter;
	}

	public void setAzimuthCurvePlot(boolean azimuthCurvePlot) {
		this.azimuthCurvePlot = azimuthCurvePlot;
	}

	public void setDelta_rad(double delta_rad) {
		this.delta_rad = delta_rad;
	}

	public void setElevationLimit_deg(double elevationLimit_deg) {
		this.elevationLimit_deg = elevationLimit_deg;
	}

	public void setFirstStationName(String firstStationName) {
		this.firstStationName = firstStationName;
	}

	public void setIntegrationTime_sec(double integrationTime_sec) {
		this.integrationTime_sec = integrationTime_sec;
	}

	public void setLatitude_rad(double latitude_rad) {
		this.latitude_rad = latitude_rad;
	}

	public void setLongitude_rad(double longitude_rad) {
		this.longitude_rad = longitude_rad;
	}

	public void setMaxIntegrationTime_sec(double maxIntegrationTime_sec) {
		this.maxIntegrationTime_sec = maxIntegrationTime_sec;
	}

	public void setMjd(double mjd) {
		this.mjd = mjd;
	}

	public void setMjdLimitMaxi(double mjdLimitMaxi) {
		EPP.setMjdLimitMaxi(mjdLimitMaxi);
	}


	public void setMjdLimitMini(double mjdLimitMini) {
		EPP.setMjdLimitMini(mjdLimitMini);
	}


	public void setSecondStationName(String secondStationName) {
		this.secondStationName = secondStationName;
	}

	public void setVltDlLimitPlot(boolean vltDlLimitPlot) {
		this.vltDlLimitPlot = vltDlLimitPlot;
	}

	public void setVltFirstDomeShadowingPlot(boolean vltFirstDomeShadowingPlot) {
		this.vltFirstDomeShadowingPlot = vltFirstDomeShadowingPlot;
	}

	public void setVltPointingLimitPlot(boolean vltPointingLimitPlot) {
		this.vltPointingLimitPlot = vltPointingLimitPlot;
	}

	public void setVltSecondDomeShadowingPlot(boolean vltSecondDomeShadowingPlot) {
		this.vltSecondDomeShadowingPlot = vltSecondDomeShadowingPlot;
	}

	//****************************************
	//***** Preferences listener *******
	//****************************************

	@Override
	public void elevationPlotPreferencesChanged(ElevationPlotPreferencesChangedEvent event) {
		airmassScaled = event.isAirmassScaled();
		civilNight = event.isCivilNight();
		airmassLimit = event.getAirmassLimit();
		elevationLimit_deg = event.getElevationLimit_deg();
		vltPointingLimitPlot = event.isVltPointingLimitPlot();
		vltFirstDomeShadowingPlot = event.isVltFirstDomeShadowingPlot();
		vltSecondDomeShadowingPlot = event.isVltSecondDomeShadowingPlot();
		vltDlLimitPlot = event.isVltDlLimitPlot();
		azimuthCurvePlot = event.isAzimuthCurvePlot();
		parallacticAnglePlot = event.isParallacticAnglePlot();
		externalCurvePlot = event.isExternalCurvePlot();
		plotDecoration = event.isDecorationPlot();
		buildElevationPlot();
		drawTargetCenteredAtSideralTimeSec(currentSideralTime_sec);
	}

	//****************************************
	//***** Component interface ********
	//****************************************

	@Override
	public void componentShown(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	//********************************
	//*** Resize of the Component ****
	//********************************

	@Override
	public void componentResized(ComponentEvent e) {
		//***** repaint the background and redraw
		buildElevationPlot();
	}

	//****************************************
	//***** MouseInput interface *******
	//****************************************

	@Override
	public void mouseEntered(MouseEvent arg0) {
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.isShiftDown()) {
			drawBeginOfNight(convertPositionToLstSec(e.getX()));
			return;
		}
		// The cursor offset from the target at press time keeps the target from jumping to the
		// mouse during the drag.
		xOffsetClickPosition = xCentralPosSaved - e.getX();
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		elevationPlotModel.fireAdjustingEnded();
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (e.isShiftDown()) {
			drawBeginOfNight(convertPositionToLstSec(e.getX()));
			return;
		}
		e.translatePoint(xOffsetClickPosition, 0);
		int xSizePanel_pixel = getSize().width;

		double ratio_pixelPerSecUtc = (double) xSizePanel_pixel / (double) EPP.getUtcCanvasWidth_sec();
		int width = (int) (integrationTime_sec * ratio_pixelPerSecUtc);

		//***** keep the duration rectangle inside the panel
		if (e.getX() - width / 2 < 0)
			e.translatePoint(-(e.getX() - width / 2), 0);
		if (e.getX() + width / 2 > getWidth() - 1)
			// else, the rectangle is not completely drawn!
			e.translatePoint(getWidth() - e.getX() - width / 2, 0);

		//***** keep the duration rectangle inside the civil / nautic limits
		int begCivil_pix = convertLstSecToXScreenPosition(AstronomicalData.getBegCivilLstArray_sec()[0]);
		if (e.getX() - width / 2 < begCivil_pix) {
			e.translatePoint(begCivil_pix - e.getX() + width / 2, 0);
		}
		int endNautic_pix = convertLstSecToXScreenPosition(AstronomicalData.getEndNauticLstArray_sec()[0]);
		// The nautical end test uses the left edge of the rectangle; the shift then puts that left
		// edge on the nautical end pixel.
		if (e.getX() - width / 2 > endNautic_pix) {
			e.translatePoint(endNautic_pix - e.getX() + width / 2, 0);
		}

		// The new time is passed to the controller, which is expected to drive the redraw, so no
		// drawing is done here.
		currentSideralTime_sec = convertPositionToLstSec(e.getX());
		controlerElevationPlot.setSideralTime_sec(currentSideralTime_sec, convertXScreenPositionToUtcSec(e.getX()));
	}

	public void showTrace(String text) {
		Throwable t = new Throwable();

		StackTraceElement[] traces = t.getStackTrace();
		System.out.println("+--------STACK-------------- " + text + " ----------------------------+");
		for (StackTraceElement trace : traces) {
			if (trace.toString().startsWith("ch.nortetia.obs")) // only the frames of this program
				System.out.println("| " + trace);
		}
		System.out.println("+" + "---END--STACK" + "------------------------------------------+");
	}

}
