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
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * This class handles a panel which displays the sky as seen from a given observatory. It draws the trajectory of
 * the selected target and the trajectory of the Moon. Given a date, a longitude and a latitude, it computes and draws
 * the twilight limits (civil, nautical, astronomical) of the night. It also computes for the selected target its
 * elevation (or airmass) as function of the Local Sideral Time, and can show the azimuth, the parallactic angle,
 * the dome shadowing and the pointing limits. A pop up menu is used to choose the display options.
 */
public class ElevationPlotPanel extends JPanel implements ComponentListener, MouseListener,
			InterfaceElevationPlotListener, InterfaceElevationPlotPreferencesListener, InterfaceAltitudeToYPixel {

	private static final long serialVersionUID = 2752100235601312969L;

	private EventListenerList elevationPlotMotionListenerList = new EventListenerList();
	
	
									/*********************************	*
									 *        variables              *
									 *********************************/

	
	
	// Size of the panel in pixels
	private int xCanvasSize_pixel; // size of the panel in X axis
	private int yCanvasSize_pixel; // size of the panel in Y axis	
	private boolean verticalScaleIsAirMass; // flag indicating if airmass or elevation is used to set the Y axis
	private double verticalScaleLowerLimit; // lowest limit to be used in the Y axis scale
	private double verticalScaleUpperLimit; // highest limit to be used in the Y axis scale
	
	// Trajectories of the observed target and of the Moon
	private Trajectory targetTrajectory;
	private Trajectory moonTrajectory;
	private ObservableTrajectory observableTrajectory;

	
	// External curve drawing variables
	private int externalCurveX_pixel[];
	private int externalCurveY_pixel[];		// the array itself contains pixel values
	
	// Definition des couleurs utilisees dans le canvas
	private Color dayColor = new Color( (float) .529, (float) .808, (float) 1); // BLEU du FOND
	
	// Valeur de la transparence pour les masques translucides
	private float transparency = (float) .40;

	// Offscreen images used to draw in the panel
	private OffscreenImage OSIBackground;			// Function to manage the OffScreen images
	private OffscreenImage OSINightLimit;
	private OffscreenImage OSITrajectory;
	private OffscreenImage OSIMovingImag;

	// Offscreen grahics used to draw in the panel - shortcuts for OSI... objects
	private Graphics2D gOSIBackground;				// grahics used to draw in the above backup image
	private Graphics2D gOSINightLimit;				// grahics used to draw in the above backup image
	private Graphics2D gOSITrajectory;				// grahics used to draw in the above backup image
	private Graphics2D gOSIMovingImag;				// grahics used to draw in the above backup image
	
	// flags indiquant si le canvas1 permet d'avoir sur une meme plage horaire un coucher
	// de soleil, une nuit complete et un lever de soleil
	private boolean dayFlag; // true = soleil circumpolaire, sans nuit
	private boolean nightFlag; // true = nuit circumpolaire pour ce type de nuit, sans soleil
	
	// Largeur en sec de la plage horaire en LST pour le cycle de visib d'un objet (au passage en negatif la plage est decalee de 24h)
	// la plage est ajustee pour contenir completement le crepuscule civil
	private int lstAtCanvasLeftSide_sec;	// in sideral time
	private int utcAtCanvasLeftSide_sec;	// in universal time The conversion factor leads to 
											// lstCanvasWidth_sec = utcCanvasWidth_sec / 0.99727 
	private int lstCanvasWidth_sec;			// in sideral time
	private int utcCanvasWidth_sec;			// in universal time The conversion factor leads to 
											// lstCanvasWidth_sec = utcCanvasWidth_sec / 0.99727 

	
	protected int indexLst;

	// These variables will be filed with values coming from AstronomicalData with
	// the lst at which occurs twilights
	private int[] beginCivilLstSecArray; // Lst, for each point, beginning of the civil twilight
	private int[] beginNauticLstSecArray; // Lst, for each point, beginning of the nautical twilight
	private int[] beginAstroLstSecArray; // Lst, for each point, beginning of the astronomical twilight
	private int[] endCivilLstSecArray;
	private int[] endNauticLstSecArray;
	private int[] endAstroLstSecArray;
	private int[] yPixelPositionLstSecArrayTopBottom;
	private int[] yPixelPositionLstSecArrayBottomTop;
	
	
	private Ellipse2D.Float sunLeft;
	private Ellipse2D.Float sunRight;	
	
	private BufferedImage starImage;
	private Graphics2D gStarImage;
	private final int xDotSize = 60;
	private final int yDotSize = 59;
	private Rectangle2D.Float transparentBackground;
	private ImageIcon trajectoryMovingImag;
	private Ellipse2D.Float centralStar;
	private Line2D.Float centralDiagonal;	
	private Color transparent = new Color(0, 0, 0, 0);
	Boolean drawStarPicture = true;
		
	private boolean useDlLimits;
	private boolean useUtShadowing;
	
	private Shadowing shadowing;
	private boolean useExternalCurve;
	private String externalCurveLabel;

	// Packaging data
	private int localSideralTime_sec; // Position Lst of the object position
	private int xPosition, yPosition; // x and y position of the target on the panel, computed from the lst position
										// and the curve of the object; 0 until a position has been drawn
	private double dayFraction;			// fraction of the day corresponding to the current position, -1 if not set
	private boolean onNight;
	private int xOffsetClickPosition;

	// These variables will be filled with values coming from the preferences
	private double alpha_rad = Double.MIN_VALUE; // RA of the selected target
	private double delta_rad = Double.MIN_VALUE; // DEC of the selected target
	
	private double longitude_rad = 0.0; // longitude of the telescope defined by external program
	private double latitude_rad = 0.0; // latitude of the telescope defined by external program
	private double altitude_meter = 0.0; // altitude of the telescope defined by external program
	
	// Valeurs destinees à être utilisees à travers les methodes de l'instance
	private int day = 1;
	private int month = 1;
	private int year = 2000;
	private int offsetHour = 4; // donne le decalage en heures entre MJD et UTC, a priori, 4 mais a verifier

	private double mjd = 51544.0;
	private double mjdLimitMini = mjd;					// initialized to one day mode
	private double mjdLimitMaxi = mjd;					// initialized to one day mode
	
	private boolean airmassScaled = true; // switch vertical axis between airmass and elevation
	private boolean civilNight = true; // set the XSize to civil night limits or to a full day

	private double airmassLimit = 2.0; // lowest limit for y axis when airmass vertical scale is used
	private double elevationLimit_deg = 0.0; // lowest limit in deg for y axis when elevation vertical scale is used

	// Vlt Overheads parameters, allows to show or not some overheads
	private boolean vltPointingLimitPlot = false; // show the limits for elevation between the VLT can point
	private boolean vltFirstDomeShadowingPlot = false; // show the shadowing of First Coude Dome according to the baseline chosen
	private boolean vltSecondDomeShadowingPlot = false; // show the shadowing of Second Coude Dome according to the baseline chosen
	private boolean vltDlLimitPlot = false; // DL Limits
	private boolean azimuthCurvePlot = false;
	private boolean parallacticAnglePlot = false;
	private boolean externalCurvePlot = false;

	

	// Integration time centered on the current position (VALUE IS IN SECONDS!!!!!)
	private double integrationTime_sec = 1 * 3600;
	private double maxIntegrationTime_sec = 2 * 3600;

	private int lstMini = -1, lstMaxi = -1; // lst range of the exposure, -1 when not set

	// Station names for shadowing
	private String firstStationName = "A0";
	private String secondStationName = "J4";

	// Les limites de temps utiles constituent un cadre utile, a visualiser de facon marquee.
	// -1 means that the limit is not set.
	private double limitTuMin_hour = -1.0;
	private double limitTuIng_hour = -1.0;		
	private double limitTuMid_hour = -1.0;		// variable not used yet
	private double limitTuEgr_hour = -1.0;		
	private double limitTuMax_hour = -1.0;
	
	private ElevationPlotPopup popup;		// pointing the popup construction
	
	
									/*********************************	*
									 *          constructor          *
									 *********************************/

	public ElevationPlotPanel(int xPreferredSize, int yPreferredSize, boolean useUtShadowing,
				boolean useDlLimits, boolean useExternalCurve, String externalCurveLabel) {
		this.useUtShadowing					= useUtShadowing;
		this.useDlLimits					= useDlLimits;
		this.useExternalCurve				= useExternalCurve;
		this.externalCurveLabel				= externalCurveLabel;

		buildGui(xPreferredSize, yPreferredSize);
	}

	public ElevationPlotPanel(int xPreferredSize, int yPreferredSize, boolean useUtShadowing,
				boolean useDlLimits) {
		this.useUtShadowing					= useUtShadowing;
		this.useDlLimits					= useDlLimits;
		this.useExternalCurve				= false;
		this.externalCurveLabel				= "";

		buildGui(xPreferredSize, yPreferredSize);
	}



	private void buildGui(int xPreferredSize, int yPreferredSize) {
		ModelElevationPlotPreferences modelElevationPlotPreferences = new ModelElevationPlotPreferences();
		ControllerElevationPlotPreferences controllerElevationPlotPreferences
					= new ControllerElevationPlotPreferences(modelElevationPlotPreferences,
								useUtShadowing, useDlLimits, useExternalCurve, externalCurveLabel);
		popup = new ElevationPlotPopup(controllerElevationPlotPreferences,
				useUtShadowing, useDlLimits, useExternalCurve, externalCurveLabel);

		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
		setPreferredSize(new Dimension(xPreferredSize, yPreferredSize));
		setMinimumSize  (new Dimension(xPreferredSize, yPreferredSize));

		// Set variables with the size given to the panel (a panel has no height nor width at his creation)
		// These values are here values as preferred values, they will be aligned on the actual panel size later

		xCanvasSize_pixel = xPreferredSize;				// these values are filled with the panel default size
		yCanvasSize_pixel = yPreferredSize;				// and are set again after each change of length of the panel


		shadowing = new Shadowing(this);
		setBackground(Color.black);

		// Intialisation of the Sun circles
		sunLeft = new Ellipse2D.Float(0, 0, 0, 0);
		sunRight = new Ellipse2D.Float(0, 0, 0, 0);

		OSIBackground = new OffscreenImage();
		OSINightLimit = new OffscreenImage();
		OSITrajectory = new OffscreenImage();
		OSIMovingImag = new OffscreenImage();

		createMovingPicture();
		addMouseListener(this);

		addMousePopupListener();
		addComponentListener(this);			// useful to rebuild the window according a modification of its size
		
		controllerElevationPlotPreferences.addListenerToModel(this);
	}

	/*
	 * We set the representation as a full day (TU range of 24h)
	 * when the civil night mode is off
	 */
	private void setWidthAsFullDay() {
		lstAtCanvasLeftSide_sec	= AstronomicalData.getLstAtCanvasLeftSide_sec();
		utcAtCanvasLeftSide_sec	= AstronomicalData.getUtcAtCanvasLeftSide_sec();
		// A full UT day lasts about 86636.6 sidereal seconds, so the LST width is slightly larger
		// than the UT width of 86400 s.
		lstCanvasWidth_sec		= (int) (24 * 3600.0 * (getNbSideralSecInAnUtcDay() / (24.0 * 3600.0)));
		utcCanvasWidth_sec		= 24 * 3600;
	}

	
	private void setWidthAsCivilNight() {
		lstAtCanvasLeftSide_sec	= AstronomicalData.getLstBegCivilNight_sec();
		utcAtCanvasLeftSide_sec	= AstronomicalData.getUtcBegCivilNight_sec();
		lstCanvasWidth_sec		= AstronomicalData.getLstEndCivilNight_sec() - AstronomicalData.getLstBegCivilNight_sec();
		utcCanvasWidth_sec		= AstronomicalData.getUtcEndCivilNight_sec() - AstronomicalData.getUtcBegCivilNight_sec();

		/*
		 * We set again with the values of the twilight arrays
		 */
		lstAtCanvasLeftSide_sec	= AstronomicalData.getBegCivilLstArray_sec()[0];
		utcAtCanvasLeftSide_sec	= AstronomicalData.getBegCivilUtcArray_sec()[0];
		// Width is the last end value minus the first begin value, so the arrays must hold at
		// least one point and be ordered in time.
		lstCanvasWidth_sec		= AstronomicalData.getEndCivilLstArray_sec()[AstronomicalData.getNpts() - 1] -
									lstAtCanvasLeftSide_sec; 
		utcCanvasWidth_sec		= AstronomicalData.getEndCivilUtcArray_sec()[AstronomicalData.getNpts() - 1] -
									utcAtCanvasLeftSide_sec;
	}
	
		
	private double getNbSideralSecInAnUtcDay() {
		// Sidereal seconds elapsed during one UT day, that is 86400 / 0.99727.
		return 86636.55535970378;
	}

	
	/*
	 * Function that converts a UT value in seconds to a X position on the panel
	 */
	private int convertUtcSecToPosition(double utc_sec) {
		return(convertUtcSecToXScreenPosition((int) utc_sec));
	}
	

	/*
	 * Function that converts a X position on the panel to a LST value
	 */
	public int convertPositionToLstSec(int xpos) {
		// Pixels per sidereal second; the inverse conversion gives no wrap, so the result may
		// exceed 86400 for positions past 0h LST.
		double ratioPixelPerSecondLst = (double) getWidth()/ (double) lstCanvasWidth_sec;
		int lst_sec = (int) Math.round((double) xpos / ratioPixelPerSecondLst + (double) lstAtCanvasLeftSide_sec);
		return(lst_sec);
	}

	
	/*
	 * Function that converts LST to X position on the panel
	 */
	public int convertLstSecToXScreenPosition(int lst_sec) {
		// Bring the LST into one sidereal day, then add a day when it falls left of the canvas
		// start, so a night spanning 0h LST maps to increasing pixels. Example: left side at 70000
		// s, lst 3600 gives 3600 + 86400 = 90000, that is 20000 s to the right.
		lst_sec %= (24 * 3600);					// unwrap the LST if it does overpass 24H
		if (lst_sec < lstAtCanvasLeftSide_sec) {
			lst_sec += (24 * 3600);
		}
		
		double ratioPixelPerSecondLst = (double) getWidth()/ (double) lstCanvasWidth_sec;
		int xpos = (int) Math.round((lst_sec - lstAtCanvasLeftSide_sec) * ratioPixelPerSecondLst);
		return (xpos);
	}

	
	/*
	 * Function that converts a X position on the panel to UT
	 */
	public int convertXScreenPositionToUtcSec(int xpos) {
		double ratioPixelPerSecondUtc = (double) getWidth()/ (double) utcCanvasWidth_sec;
		int utc_sec = (int) Math.round((double) xpos / ratioPixelPerSecondUtc + (double) utcAtCanvasLeftSide_sec);
		return(utc_sec);
	}

	
	/*
	 * Function that converts utc value in second to X position on the panel
	 */
	public int convertUtcSecToXScreenPosition(int utc_sec) {
		// Unlike the LST conversion there is no modulo here: values below the left side gain one
		// day, values above 24h are used as they are, which lets drawMjdLimit pass 24 * 3600.
		if (utc_sec < utcAtCanvasLeftSide_sec) {
			utc_sec += (24 * 3600);
		}
		
		double ratioPixelPerSecondUtc = (double) getWidth()/ (double) utcCanvasWidth_sec;
		int xpos = (int) Math.round((utc_sec - utcAtCanvasLeftSide_sec) * ratioPixelPerSecondUtc);
		return (xpos);
	}


	/**
	 * This method will build a small star picture used when following a trajectory.
	 */
	private void createMovingPicture() {

		// Create transparentBackground for the picture
		starImage = new BufferedImage(xDotSize, yDotSize, BufferedImage.TYPE_INT_ARGB);
		gStarImage = starImage.createGraphics();
		gStarImage.setColor(transparent);
		gStarImage.setComposite(AlphaComposite.Src);
		
		// Fill the transparentBackground with the transparent color
		transparentBackground 
					= new Rectangle2D.Float(0, 0, xDotSize, yDotSize);
		gStarImage.fill(transparentBackground);
		
		if (drawStarPicture) {
			// Load the star picture from the resources
			URL trajectoryMovingImagURL 	= ElevationPlotPanel.class.getResource("images/star.png");
			if (trajectoryMovingImagURL != null) {
				trajectoryMovingImag = new ImageIcon(trajectoryMovingImagURL);
			}
			
			// Draw the picture
			gStarImage.drawImage(trajectoryMovingImag.getImage(), 0, 0, null, null);
		} else {
			BasicStroke pen 		= new BasicStroke(3);
			gStarImage.setStroke(pen);
			gStarImage.setColor(Color.red);
			centralStar = new Ellipse2D.Float(20, 19, 20, 20);
			gStarImage.fill(centralStar);
			gStarImage.setColor(Color.blue);
			centralDiagonal = new Line2D.Float(0, 29, 60, 29);
			gStarImage.draw(centralDiagonal);
		}
	}
	
	
									/*********************************	*
									 *        Action treatment      *
									 *********************************/
	@Override
	public void mouseClicked(MouseEvent arg0) { }

	@Override
	public void mouseEntered(MouseEvent arg0) { }

	@Override
	public void mouseExited(MouseEvent arg0) { }

	@Override
	public void mousePressed(MouseEvent e) {
		// Keep the distance between the click and the target marker, so that a drag started beside
		// the marker moves it without a jump to the cursor.
		xOffsetClickPosition = xPosition - e.getX();
		System.out.println("----------------------------------------------------------------------");
		System.out.println("xPosition = " + xPosition);
		System.out.println("e.getX() = " + e.getX());
		System.out.println("xOffsetClickPosition = " + xOffsetClickPosition);
	}
	
	@Override
	public void mouseReleased(MouseEvent arg0) { }

	private void addMouseMotionListener() {
		addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseDragged(MouseEvent e) {
				
				// keep the offset between the click and the target position
				e.translatePoint(xOffsetClickPosition, 0);

				// Clamp to the panel so the LST computed from the position stays inside the
				// displayed range.
				int xPosition = Math.max(Math.min(e.getX(), getWidth() - 1), 0);
				localSideralTime_sec = convertPositionToLstSec(xPosition);
				drawTarget(xPosition);
			}
		});
	}

	private void addMousePopupListener() {
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.isPopupTrigger() || e.getButton() == 3) {
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}

			@Override
			public void mouseEntered(MouseEvent e) { }

			@Override
			public void mouseExited(MouseEvent e) { }
		});
	}
	
	


	
									/*********************************	*
									 *       Drawing methods        *
									 *********************************/

	private void setAirmassAndCheckOnNIght(int xpos) {
		if (targetTrajectory == null) {
			return;
		}

		//Format the airmass with two digits
		String airmass_str
				= Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(targetTrajectory, localSideralTime_sec);

		// compare numerical values depending of the scale is airmass or elevation
		Double numericAirmass = Double.valueOf("0");

		if (airmass_str.length() != 0) {
			numericAirmass = Airmass.convertTrajectoryLstSecToAirmass(targetTrajectory, localSideralTime_sec);

			if (isAirmassScaled()) {
				if (numericAirmass.doubleValue() > getVerticalScaleLowerLimit()) {
					airmass_str = "-.--";
				}
			} else if (numericAirmass.doubleValue() < getVerticalScaleLowerLimit()) {
				airmass_str = "-.--";
			}
		} else {
			airmass_str = "-.--";
		}

		// check the night or day condition
		onNight = false;

		if (isOneDayRepresentation()) {
			boolean dayFlag = AstronomicalData.isFullDay();

			if (dayFlag) {
				onNight = false;
			} else {
				int limNauticMin_pixel = convertUtcSecToXScreenPosition(AstronomicalData.getUtcBegNauticNight_sec());

				if (limNauticMin_pixel <= 1) {
					onNight = true;
				} else {
					int limNauticMax_pixel = convertUtcSecToXScreenPosition(AstronomicalData.getUtcEndNauticNight_sec());

					onNight = xpos >= limNauticMin_pixel && xpos <= limNauticMax_pixel;
				}
			}

			if (onNight) {
				if (airmass_str.trim().length() == 0) {
					onNight = false;
				} else if (isAirmassScaled()) {
					if (numericAirmass.doubleValue() > getVerticalScaleLowerLimit()) {
						onNight = false;
					}
				} else if (numericAirmass.doubleValue() < getVerticalScaleLowerLimit()) {
					onNight = false;
				}
			}
		}

	}
	
	
	/*
	 * Generic drawing method which draws the target at the given sideral time
	 */
	private int drawTargetAtSideralTimeSec(int sideralTime_sec) {
		localSideralTime_sec = sideralTime_sec;
						
		int xpos = convertLstSecToXScreenPosition(sideralTime_sec);
		drawTarget(xpos);
		return(xpos);
	}

	
	private void drawTargetAtCurrentPosition() {
		drawTargetAtSideralTimeSec(localSideralTime_sec);
	}
	
	
	
	public void showTrace(String text) {
		Throwable t = new Throwable();
		StackTraceElement[] traces = t.getStackTrace();

		System.out.println("+--------STACK-------------- " + text + " ----------------------------+");
		for (StackTraceElement trace : traces) {
			if (trace.toString().startsWith("ch.nortetia.obs")) {
				System.out.println("| " + trace);
			}
		}
		System.out.println("+---END--STACK------------------------------------------+");
	}
	

	private void drawTarget(int xpos) {
		// no action if there is no target
		if (targetTrajectory == null) {
			return;
		}

		if (getSize().width == 0 || getSize().height == 0) {
			return;
		}

		// evaluate the airmass at the lst corresponding to xpos
		setAirmassAndCheckOnNIght(xpos);

		xPosition = xpos;

		// trajectory curve is drawn, get the y position of the picture to superimpose
		// yPosition is used in methods called later
		yPosition = getYPixelTrajectoryFromXPixelPosition(targetTrajectory, xpos);

		// set the dayFraction in function of xPosition in one day mode
		// Otherwise set it to -1
		dayFraction = -1;
		// dayFraction is the UT of the position divided by 86400; example: left side at 79200 s
		// (22h) and x at a quarter of a 43200 s wide panel gives (79200 + 10800) / 86400 = 1.04,
		// which can exceed 1 after midnight.
		if (isOneDayRepresentation() && (xpos > 0)) {
			int xSizePanel_pixel = getSize().width;
			double ratio_pixelPerSecUtc = (double) xSizePanel_pixel 
									/ (double) utcCanvasWidth_sec;
			dayFraction = ((double)utcAtCanvasLeftSide_sec + xpos / ratio_pixelPerSecUtc) 
											/ (double)(24 * 3600);
		}

		// allow to superimpose all on the current position AND the background trajectory
		OSIMovingImag.setOffscreenImage(getSize().width, getSize().height);
		
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:drawTarget: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

			return;
		}

		gOSIMovingImag = OSIMovingImag.getOffscreenGraphics();

		// tracer la trajectoire avant la position
   		gOSIMovingImag.setPaintMode();
   		gOSIMovingImag.drawImage(OSITrajectory.getOffscreenImage(), 0, 0, null);

   		
   		
   		// Tracer eventuellement l'azimuth
		if (isAzimuthCurvePlot()) {
			double azimut_deg = Airmass.convertTrajectoryLstSecToAzimuthDeg(targetTrajectory, 
																		convertPositionToLstSec(xpos));
			
			// yScale takes the subtraction into account 
			double yScaleAzimuth = -getSize().height / 360.0;
			// Azimuth 360 maps to the top and 0 to the bottom: (az - 360) times a negative scale
			// gives y from 0 to the panel height.
			int yposAzimuth = (int) Math.round((azimut_deg - 360) * yScaleAzimuth);
			
			int dotSize = 10;
			Color dotColor = Color.red;
			gOSIMovingImag.setColor(dotColor);
			gOSIMovingImag.fillOval(xpos - dotSize / 2, yposAzimuth - dotSize / 2, 
													dotSize, dotSize);
		}

	
		// Tracer eventuellement le parallactic angle
		if (parallacticAnglePlot) {
			double secToDegFactor = (360.0 / (24.0 * 3600.0));
			// we compute the h_angle corresponding to the LST position
			double sideralTime_rad = Math.toRadians(convertPositionToLstSec(xpos) * secToDegFactor);
			double HA_rad = sideralTime_rad - alpha_rad;
			double PA_deg = getParallacticAngle_deg(latitude_rad, delta_rad, HA_rad);

			// compute the y pixel position of the parallactic angle
			double ySize = getSize().height;
			// add a 180deg rotation to get PA = 180 at top
			int yPosPA = (int) (ySize - (PA_deg + 180) * ySize / 360.0);
			
			// draw the parrallactic angle position as a circled dot
			int dotSize = 10;				// diameter in pixel units
			Color dotColor = Color.PINK;
			gOSIMovingImag.setColor(dotColor);
			gOSIMovingImag.fillOval(xpos - dotSize / 2, yPosPA - dotSize / 2, 
													dotSize, dotSize);
		}


		observableTrajectory.computeSubTrajectory(xpos);
		indexLst = xpos;
		
		//
		// Display green trajectory part 
		//
		int computedIndexLstMini = observableTrajectory.getStartXScreenPosition();
		int computedIndexLstMaxi = observableTrajectory.getStopXScreenPosition();

		int computedLimitLstMini = convertPositionToLstSec(computedIndexLstMini);
		int computedLimitLstMaxi = convertPositionToLstSec(computedIndexLstMaxi);

		// set the position of the green trajectory
		drawEnabledTrajectoryPart(gOSIMovingImag);
		
		//
		// Display zone covered by the exposure time
		//
		
		// ramener les lst dans la plage courante (a partir de lstAtCanvasLeftSide)
		// pour le cas ou l'exposition chevauche 0 h.
		if (lstMini != -1) {
			// Bring the exposure range into the current canvas window: both ends are wrapped to
			// one day, shifted by a day together when before the left side, and the end is moved a
			// day ahead when the range crosses 0h LST.
			lstMini %= 86400;
			lstMaxi %= 86400;
			if (lstMini < lstAtCanvasLeftSide_sec) {			// unwrap
				lstMini += 86400;
				lstMaxi += 86400;
			}
			
			if (lstMaxi < lstMini) {
				lstMaxi += 86400;
			}

			// Clip the range to one UT day of sidereal time from the left side so the yellow bars
			// stay on the panel.
			if (lstMini < lstAtCanvasLeftSide_sec) {
				lstMini = lstAtCanvasLeftSide_sec;
			}
			if (lstMaxi > (lstAtCanvasLeftSide_sec + getNbSideralSecInAnUtcDay())) {
				lstMaxi = lstAtCanvasLeftSide_sec + (int) getNbSideralSecInAnUtcDay();
			}
		}

		// effectuer la conversion pour xmini et xmax à partir du lst
		int currentIndexLstMini;
		int currentIndexLstMaxi;
		if (isOneDayRepresentation()) {
			// in one day mode the exposure range is limited by the observable part of the trajectory
			currentIndexLstMini = convertLstSecToXScreenPosition(Math.max(lstMini, computedLimitLstMini));
			currentIndexLstMaxi = convertLstSecToXScreenPosition(Math.min(lstMaxi, computedLimitLstMaxi));
		} else {
			// no trimming in the range of days mode
			currentIndexLstMini = convertLstSecToXScreenPosition(lstMini);
			currentIndexLstMaxi = convertLstSecToXScreenPosition(lstMaxi);
		}

		// Bars are only drawn when a range is set and the observable part is not empty, that is
		// its two limits differ.
		if ((lstMini != -1) && (computedLimitLstMini != computedLimitLstMaxi)) {
			gOSIMovingImag.setColor(Color.yellow);
			gOSIMovingImag.setStroke(new BasicStroke(1));
			gOSIMovingImag.drawLine(currentIndexLstMini, 0, currentIndexLstMini, yCanvasSize_pixel);
			gOSIMovingImag.drawLine(currentIndexLstMaxi, 0, currentIndexLstMaxi, yCanvasSize_pixel);
			gOSIMovingImag.fillRect(currentIndexLstMini, yCanvasSize_pixel - 35, currentIndexLstMaxi - 
					currentIndexLstMini, 5);

		}


		//
		// Display rectangle size of the duration
		//
		drawDurationRectangle(xpos);

		// draw the moving picture when no star picture is used
		if (!drawStarPicture) {
			generateMovingPicture(xpos);
		}

		// draw the small picture over gOSIMovingImag
		gOSIMovingImag.drawImage(starImage, xpos - xDotSize / 2, yPosition - yDotSize / 2, null);
		
		// display the currently built offscreenImage
		paintComponent(getGraphics());
		
		// communicate the new position to the listeners
		fireElevationPLotPositionChanged();

	}


	/**
	 * Set up a small picture used when following a trajectory.
	 */
	private void generateMovingPicture(int xpos) {
		// no action if there is no target
		if (targetTrajectory == null) {
			return;
		}
		
		// get the airmass at this position
		String formattedAirmass 
				= Airmass.convertTrajectorySideralTimeSecToFormattedAirmass(
															targetTrajectory, convertPositionToLstSec(xpos));
		
		// Clear the picture with the transparent color
		gStarImage.setColor(transparent);
		gStarImage.fill(transparentBackground);
		gStarImage.setColor(Color.red);
		gStarImage.fill(centralStar);
		gStarImage.setColor(Color.blue);
		
		double angle_rad;
		if (verticalScaleIsAirMass) {
			if (formattedAirmass.trim().length() == 0) {
				angle_rad = 0;
			} else {
				Double numericAirmass = Airmass.convertTrajectoryLstSecToAirmass(targetTrajectory, convertPositionToLstSec(xpos));
				// Elevation from airmass as 90 deg minus acos(1 / airmass): airmass 2 gives 30
				// deg.
				angle_rad = (Math.PI / 2) - Math.acos((1 / numericAirmass));
			}
		} else {
			angle_rad = Airmass.convertTrajectorySideralTimeSecToElevationRad(targetTrajectory, 
																							convertPositionToLstSec(xpos));
		}

		centralDiagonal.setLine((int) (xDotSize / 2 + (xDotSize / 2) * Math.cos(angle_rad)), (int) (yDotSize / 2 
				- (yDotSize / 2) * Math.sin(angle_rad)), (int) (xDotSize / 2 - (xDotSize / 2) * Math.cos(angle_rad)), 
				(int) (yDotSize / 2 + (yDotSize / 2) * Math.sin(angle_rad)));
		gStarImage.draw(centralDiagonal);
		
	}


	
	/**
	 * This routine traces a black background with yellow dots to look like stars. Need refreshing with the size of the window.
	 */

	private void drawBackground() {
		// allow to superimpose all on the current position 
		OSIBackground.setOffscreenImage(xCanvasSize_pixel, yCanvasSize_pixel);

		if (OSIBackground.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:!!!!!!!!!!!!! NO BACKGROUND !!!!!!!!!!!"
					+ xCanvasSize_pixel + " " + yCanvasSize_pixel);
			System.out.println("ElevationPlotPanel:drawBackground: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

			return;
		}

		gOSIBackground = OSIBackground.getOffscreenGraphics();

		// Set the current background color
		gOSIBackground.setColor(Color.black);						// default color is black
        gOSIBackground.setPaintMode();

        // Remplir le fond
		gOSIBackground.fillRect(0, 0, getSize().width, getSize().height);
		
		// Tracer le bruit de fond
		gOSIBackground.setColor(Color.yellow);
		int xpose = 0;
		int fact = 40;

		int xsize = getSize().width;
		int ysize = getSize().height;
		Random generator = new Random(1);
		
		while (xpose < xsize) {
			fact = 30;
			if (xpose > ((xsize / 5) *3) && xpose < ((xsize / 4) * 3)) {
				fact = 6;
			}
			
			xpose += (int) (generator.nextFloat() * fact);
			int ypose = (int) (generator.nextFloat() * (ysize));
			int size = (int) (generator.nextFloat() * 8.F);
			
			// draw a yellow point at this position
			gOSIBackground.fillOval(xpose - size, ypose - size, size, size);
		}
		
	}


	
	private void drawNightLimit(int boxDayStart, int boxDayHeight) {
		// Set flag if we have a one day or a range of days modes
		boolean oneDayFlag = isOneDayRepresentation();

		OSINightLimit.setOffscreenImage(getSize().width, getSize().height);
		if (OSINightLimit.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:drawNightLimit: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}
		gOSINightLimit = OSINightLimit.getOffscreenGraphics();

		gOSINightLimit.setPaintMode();
		gOSINightLimit.drawImage(OSIBackground.getOffscreenImage(), 0, 0, null);

		// Set the current common font
		gOSINightLimit.setColor(getForeground());
		Font baseFont = new Font("TimesRoman", Font.PLAIN, 12);
		gOSINightLimit.setFont(baseFont);
		
		gOSINightLimit.setColor(getForeground());
		gOSINightLimit.setColor(Color.white);
        gOSINightLimit.setPaintMode();
        drawNightScreenLimit(gOSINightLimit);

        // Tracer le cadre du jour courant si on est en mode intervalle de jours
		if (!oneDayFlag) {
			int margin = 40; // distance en pixels du cadre par rapport au bord
			int size = 100;

			gOSINightLimit.setColor(Color.blue);
			gOSINightLimit.fillRect(margin, boxDayStart, size, boxDayHeight);
			gOSINightLimit.fillRect(xCanvasSize_pixel - size - margin, boxDayStart, size, boxDayHeight);

			gOSINightLimit.drawRect(margin, boxDayStart, xCanvasSize_pixel - 2 * margin, boxDayHeight);
		}

        // Dessiner la ligne de la trajectoire de la lune (pas pour les images d'intervalles)
		if (oneDayFlag) {
			drawMoonTrajectory(gOSINightLimit);
		}

		// Dessiner la grille d'Airmass
        drawAirmassGrid(gOSINightLimit);

		// Reset the current font 
		gOSINightLimit.setFont(baseFont);
		gOSINightLimit.setColor(getForeground());
		gOSINightLimit.setColor(Color.white);
		gOSINightLimit.setPaintMode();

		drawAxe(gOSINightLimit, true, lstAtCanvasLeftSide_sec, "Sideral Time");

		// Reset the current font
		gOSINightLimit.setFont(baseFont);
		gOSINightLimit.setColor(getForeground());
		gOSINightLimit.setColor(Color.white);

		gOSINightLimit.setPaintMode();
				
		if (oneDayFlag) {
			drawAxe(gOSINightLimit, false, utcAtCanvasLeftSide_sec, "UT");

			drawMjdLimit(gOSINightLimit);
		}
	}

	
	
	/*****************************************************************************
	 *                 private methods
	 *****************************************************************************/



	
	// Method to draw the polygons depending of the kind of shadowing required
	
	public void drawShadowing(int[] xposOriginal, int[] yposOriginal, Color color) {

		// copy xpos and ypos skipping the -9999 values
		int newSize = 3;		
		// The count stops three short of the end but starts at 3, reserving the three closing
		// points written after the copy.
		for (int i = 0; i < yposOriginal.length - 3; i++) {
			if (yposOriginal[i] != -9999) {
				newSize++;
			}
		}
		
		int[] xpos = new int[newSize];
		int[] ypos = new int[newSize];
		int crt = 0;
		for (int i = 0; i < yposOriginal.length; i++) {
			if (yposOriginal[i] != -9999) {
				xpos[crt] = xposOriginal[i];
				ypos[crt] = yposOriginal[i];
				crt++;
			}
		}
		// close the polygon with the last two points of the original arrays
		ypos[newSize - 3] = ypos[0];
		xpos[newSize - 2] = xposOriginal[xposOriginal.length - 2];
		ypos[newSize - 2] = yposOriginal[yposOriginal.length - 2];
		xpos[newSize - 1] = xposOriginal[xposOriginal.length - 1];
		ypos[newSize - 1] = yposOriginal[yposOriginal.length - 1];

		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:drawShadowing: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		gOSITrajectory = OSITrajectory.getOffscreenGraphics();

		/* Draw the outline (solid line, 1 pixel width) */
   		gOSITrajectory.setPaintMode();

		gOSITrajectory.setColor(Color.black);
        gOSITrajectory.setStroke(new BasicStroke(1));
		gOSITrajectory.drawPolyline(xpos, ypos, xpos.length);

        Composite originalComposite = gOSITrajectory.getComposite();
        gOSITrajectory.setColor(color);
		gOSITrajectory.setComposite(makeComposite(transparency));
		gOSITrajectory.fillPolygon(xpos, ypos, xpos.length);
		gOSITrajectory.setComposite(originalComposite);
		
		// Reset the current moving offscreen image so that it is rebuilt
		OSIMovingImag.destroyOffscreenImage();
   }


	public void drawPointingLimit(double lowerPointingLimitDegre, double upperPointingLimitDegre, Color color) 
	{
		double lowerPointingLimit = lowerPointingLimitDegre;
		double upperPointingLimit = upperPointingLimitDegre;
		if (verticalScaleIsAirMass) {
			lowerPointingLimit = Airmass.convertEleDegToAltitude(lowerPointingLimitDegre);
			upperPointingLimit = Airmass.convertEleDegToAltitude(upperPointingLimitDegre);
			// In airmass mode larger values are lower on the panel, hence the inverted
			// comparisons; nothing is drawn when both limits are outside the scale.
			if (verticalScaleLowerLimit <= lowerPointingLimit && verticalScaleLowerLimit <= upperPointingLimit) {
				return;
			}
		} else {
			if (verticalScaleLowerLimit >= lowerPointingLimit && verticalScaleLowerLimit >= upperPointingLimit) {
				return;
			}
		}

		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:drawPointingLimit: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		gOSITrajectory = OSITrajectory.getOffscreenGraphics();
   		gOSITrajectory.setPaintMode();

		gOSITrajectory.setColor(Color.black);
        gOSITrajectory.setStroke(new BasicStroke(1));

		int[] xpos = new int[5];
		int[] ypos = new int[5];

		double yScale = -yCanvasSize_pixel / (verticalScaleUpperLimit - verticalScaleLowerLimit);
		int yLinePosition;
		
		// lower limit: polygon from the bottom of the panel up to the lower pointing limit,
		// when this limit is inside the vertical scale
		if ((verticalScaleIsAirMass && (verticalScaleLowerLimit >= lowerPointingLimit))
					|| (!verticalScaleIsAirMass && (verticalScaleLowerLimit <= lowerPointingLimit))) {
			yLinePosition = (int) ((lowerPointingLimit - verticalScaleUpperLimit) * yScale + 0.5);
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

		// upper limit: polygon from the top of the panel down to the upper pointing limit
		yLinePosition = (int) ((upperPointingLimit - verticalScaleUpperLimit) * yScale + 0.5);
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
		
		// When the upper limit line lies within 5 px of the top the outline keeps its previous
		// colour, so no black line is drawn along the edge.
		if (yLinePosition > 5) {
			gOSITrajectory.setColor(Color.black);
		}
		
		gOSITrajectory.drawPolyline(xpos, ypos, xpos.length);
   
        originalComposite = gOSITrajectory.getComposite();
        gOSITrajectory.setColor(color);
		gOSITrajectory.setComposite(makeComposite(transparency));
		gOSITrajectory.fillPolygon(xpos, ypos, xpos.length);
		gOSITrajectory.setComposite(originalComposite);

		// Reset the current moving offscreen image so that it is rebuilt
		OSIMovingImag.destroyOffscreenImage();
	}


	private void drawCurve(int[] xpos, int[] ypos, Color color) {
		OSITrajectory.setOffscreenImage(xCanvasSize_pixel, yCanvasSize_pixel);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:drawAzimuth: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		gOSITrajectory = OSITrajectory.getOffscreenGraphics();

		/* Draw the curve (solid line, 3 pixels width) */
   		gOSITrajectory.setPaintMode();
   		
        Composite originalComposite = gOSITrajectory.getComposite();
        gOSITrajectory.setColor(color);
        gOSITrajectory.setStroke(new BasicStroke(3));
        
        gOSITrajectory.drawPolyline(xpos, ypos, xpos.length);
		gOSITrajectory.setComposite(originalComposite);
		
		// Reset the current moving offscreen image so that it is rebuilt
		OSIMovingImag.destroyOffscreenImage();
	}


	/*
	 * build the local offImage and draw the target trajectory in it
	 */
	private void drawTrajectory() {
		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:drawTrajectory: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			return;
		}

		// the OffsreenImage is initialized with the background obtained at the previous step
		gOSITrajectory = OSITrajectory.getOffscreenGraphics();
   		gOSITrajectory.setPaintMode();
   		gOSITrajectory.drawImage(OSINightLimit.getOffscreenImage(), 0, 0, null);

   		// draw the target trajectory
		drawTrajectory(gOSITrajectory);
	
		// Reset the current moving offscreen image so that it is rebuilt
		OSIMovingImag.destroyOffscreenImage();
	}


	private void drawDurationRectangle(int xpos){

		int xSizePanel_pixel = getSize().width;
		double ratio_pixelPerSecUtc = (double) xSizePanel_pixel / (double) utcCanvasWidth_sec;
		int width = (int) (integrationTime_sec * ratio_pixelPerSecUtc);			
		gOSIMovingImag.setStroke(new BasicStroke(1));

		if (integrationTime_sec >= maxIntegrationTime_sec) {
			gOSIMovingImag.setColor(Color.red);
			width = (int) (maxIntegrationTime_sec * ratio_pixelPerSecUtc);
		} else {
			gOSIMovingImag.setColor(Color.green);
		}
		
		gOSIMovingImag.fillRect(xpos - width / 2, yCanvasSize_pixel - 50, width, 10);
		
		gOSIMovingImag.setStroke(new BasicStroke(1));
		gOSIMovingImag.setColor(Color.white);
		
		gOSIMovingImag.drawLine(xpos - width / 2, 0, xpos - width / 2, yCanvasSize_pixel);
		gOSIMovingImag.drawLine(xpos, 0, xpos, yCanvasSize_pixel);
		gOSIMovingImag.drawLine(xpos + width / 2, 0, xpos + width / 2, yCanvasSize_pixel);
	}

	
	private void drawBox(double utMin_hour, double utMax_hour, float transparency, Color color) {
		int xPixelMin = convertUtcSecToPosition(utMin_hour * 3600);
		int xPixelMax = convertUtcSecToPosition(utMax_hour * 3600);

		// When the box is "around utc = 0h", we create two boxes, one at left position on the
		// drawing panel and the second on the right side. Otherwise we create one box only.
		if (xPixelMax > xPixelMin) {
			drawBox(xPixelMin, xPixelMax, transparency, color);
		} else {
			drawBox(0, xPixelMax, transparency, color);
			drawBox(xPixelMin, getWidth(), transparency, color);
		}
	}


	private void drawBox(int xPixelMin, int yPixelMax, float transparency, Color color) {
		
		OSITrajectory.setOffscreenImage(getSize().width, getSize().height);
		if (OSITrajectory.getOffscreenImage() == null) {
			System.out.println("ElevationPlotPanel:drawShadowing: no offScreenImage Created !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

			return;
		}

		gOSITrajectory = OSITrajectory.getOffscreenGraphics();

   		gOSITrajectory.setPaintMode();

		gOSITrajectory.setColor(color);
		// put a margin over the bottom limit
		gOSITrajectory.drawRect(xPixelMin, yCanvasSize_pixel - 60, yPixelMax - xPixelMin, 30);

        Composite originalComposite = gOSITrajectory.getComposite();
        gOSITrajectory.setColor(color);
		gOSITrajectory.setComposite(makeComposite(transparency));
		gOSITrajectory.fillRect(xPixelMin, yCanvasSize_pixel - 60, yPixelMax - xPixelMin, 30);

		gOSITrajectory.setComposite(originalComposite);

		// Reset the current moving offscreen image so that it is rebuilt
		OSIMovingImag.destroyOffscreenImage();
	}


	private void setCurrentArrayValues() {
		// Keep the values computed by AstronomicalData which change only
		// after each computation
		beginCivilLstSecArray	= AstronomicalData.getBegCivilLstArray_sec();
		beginNauticLstSecArray	= AstronomicalData.getBegNauticLstArray_sec();
		beginAstroLstSecArray	= AstronomicalData.getBeginAstroLstArray_sec();
		endCivilLstSecArray		= AstronomicalData.getEndCivilLstArray_sec();
		endNauticLstSecArray	= AstronomicalData.getEndNauticLstArray_sec();
		endAstroLstSecArray		= AstronomicalData.getEndAstroLstArray_sec();

		//
		// This is storing the pixel positions which will be used by the drawing functions
		//
		yPixelPositionLstSecArrayTopBottom 
					= new int[beginAstroLstSecArray.length];
		yPixelPositionLstSecArrayBottomTop = new int[beginAstroLstSecArray.length]; 

		// Spread the points evenly over the panel height
		for (int i = 0; i < beginAstroLstSecArray.length; i++) {
			// Spread the twilight points evenly over the height: with height 500 and 11 points,
			// point i is at 49.9 * i px from the top, and the mirrored array gives the same points
			// from the bottom.
			yPixelPositionLstSecArrayTopBottom[i]
						 = (int) ((yCanvasSize_pixel - 1) / ((double) beginAstroLstSecArray.length - 1) * i);
			yPixelPositionLstSecArrayBottomTop[i] = yCanvasSize_pixel - 1 - yPixelPositionLstSecArrayTopBottom[i];
		}
	}


	
	private void drawNightScreenLimit(Graphics2D g2d) {
		// nothing to draw while the limits are not computed
		if (beginNauticLstSecArray == null) {
			return;
		}
		
		if (dayFlag) {
			fullDayShape(g2d);
			drawSun(g2d, xCanvasSize_pixel / 2, xCanvasSize_pixel / 2);
		} else if (!nightFlag) {
			// This method must be able to cope with partial nights, i.e. not fully comprised
			// in the graphic area.
			
			int size = beginNauticLstSecArray.length; 				// All arrays computed are of same size

			// Convert the values into x position in function of Lst
			int[] limitCivLeft = new int[size];
			int[] limitNauLeft = new int[size];
			int[] limitAstLeft = new int[size];
			int[] limitCivRigh = new int[size];
			int[] limitNauRigh = new int[size];
			int[] limitAstRigh = new int[size];

			for (int i = 0; i < size; i++) {
				limitCivLeft[i] = convertLstSecToXScreenPosition(beginCivilLstSecArray[i]);
				limitNauLeft[i] = convertLstSecToXScreenPosition(beginNauticLstSecArray[i]);
				limitAstLeft[i] = convertLstSecToXScreenPosition(beginAstroLstSecArray[i]);

				limitCivRigh[i] = convertLstSecToXScreenPosition(endCivilLstSecArray[i]);
				limitNauRigh[i] = convertLstSecToXScreenPosition(endNauticLstSecArray[i]);
				limitAstRigh[i] = convertLstSecToXScreenPosition(endAstroLstSecArray[i]);
			}
			

			// Begin and end astronomical limits within 2 px of each other mean no astronomical
			// night, only a central twilight.
			if (Math.abs((int) (limitAstLeft[0] + 0.5) - (int) (limitAstRigh[0] + 0.5)) < 2) {
				// Case where there is no astronomical night - only a central twilight
				drawFullDayShapeWithCentralTwilight(g2d, limitNauLeft[0], limitNauRigh[0]);

			} else {
				// When the nautical limits are outside the astronomical ones the nautical zone is
				// spread over the whole width.
				if (limitNauLeft[0] > limitAstLeft[0] || limitAstRigh[0] > limitNauRigh[0]) {
					for (int i = 0; i < size; i++) {
						limitNauLeft[i] = 0;
						limitNauRigh[i] = xCanvasSize_pixel;
					}
				}

				// On trace un cas general d'abord à gauche puis à droite
				drawLeftDayShapeArray(g2d, limitCivLeft, limitNauLeft, limitAstLeft);
				drawRightDayShapeArray(g2d, limitAstRigh, limitNauRigh, limitCivRigh);

			}

			// No sun for representations with UT range smaller than 80000 sec
			if (utcCanvasWidth_sec < 80000) {
				drawSun(g2d, -1000, -1000);		// x=-1000 pixels:non displayed over canvas
				return;
			}
			
			//
			// tracer les soleils dans les zones claires en mode representant un jour unique.
			//
			if (limitNauLeft[0] == 0 && limitNauRigh[0] == xCanvasSize_pixel) {
				drawSun(g2d, -1000, -1000);
			} else if (limitNauLeft[0] < limitAstLeft[0] && limitAstRigh[0] < limitNauRigh[0]) {
				int leftSunPosition = ((limitNauLeft[0] < limitNauLeft[size - 1]) ? limitNauLeft[0] : limitNauLeft[size - 1]) / 2;
				int rightSunPosition = (xCanvasSize_pixel + (limitNauRigh[0] > limitNauRigh[size - 1] ? limitNauRigh[0]
						: limitNauRigh[size - 1])) / 2;

				// allows to plot the sun to the left and the right of the day
				drawSun(g2d, leftSunPosition, rightSunPosition);

				// if the astronomical night is very short, avoid to plot it
				if ((limitAstRigh[0] - limitAstLeft[0]) < 5) {
					for (int i = 0; i < size; i++) {
						limitAstLeft[i] = -1000;
					}
				}

				// write the nautic and astro twilight dates
				writeNamedLimitsLeft(g2d, limitNauLeft[0], limitAstLeft[0]);
				
				// Draw the dates in the day areas
				if (isOneDayRepresentation()) {
					g2d.setColor(Color.white);

					// Write a date in background
					Font actualFont = g2d.getFont();
					Font boldFont = new Font("TimesRoman", Font.BOLD, 30);
					g2d.setFont(boldFont);
					String dateLabel = TimeConversion.convertMjdToFormattedDate(mjd);
					// Center the title on the middle of the left side day brightness
					int width = g2d.getFontMetrics(boldFont).stringWidth(dateLabel);
					g2d.drawString(dateLabel, limitNauLeft[0] / 2 - width / 2, yCanvasSize_pixel / 4 * 3);

					// Write a date in background
					dateLabel = TimeConversion.convertMjdToFormattedDate(mjd + 1);
					// Center the title on the middle of the right side day brightness
					width = g2d.getFontMetrics(boldFont).stringWidth(dateLabel);
					g2d.drawString(dateLabel, (xCanvasSize_pixel + limitNauRigh[0]) / 2 - width / 2, yCanvasSize_pixel / 4 * 3);
					// Restore old font
					g2d.setFont(actualFont);

				}
			} else {
				drawSun(g2d, -1000, -1000);
			}
		} else {
			// pas de jour pour ce type de nuit
			drawSun(g2d, -1000, -1000);
		}
	}

	
	/**
	 * SRC_OVER with the given alpha lets the layers drawn earlier show through.
	 */
	private AlphaComposite makeComposite(float alpha) {
		int type = AlphaComposite.SRC_OVER;
		return (AlphaComposite.getInstance(type, alpha));
	}

	
	private void fullDayShape(Graphics2D g2d) {
		g2d.setColor(dayColor);
		g2d.fillRect(0, 0, xCanvasSize_pixel - 1, yCanvasSize_pixel - 1);
	}


	private void drawFullDayShapeWithCentralTwilight(Graphics2D g2d, int firstLimit, int secondLimit) {
		// Case of a night with only a narrow twilight at its center
		Composite originalComposite = g2d.getComposite();
		
		g2d.setColor(dayColor);
		g2d.fillRect(0, 0, firstLimit, yCanvasSize_pixel - 1);
		g2d.fillRect(secondLimit, 0, xCanvasSize_pixel - 1, yCanvasSize_pixel - 1);
		
		g2d.setComposite(makeComposite(transparency));	// draws twilight over the background
		g2d.fillRect(firstLimit + 1, 0, secondLimit - firstLimit, yCanvasSize_pixel - 1);
		
		g2d.setComposite(originalComposite);
	}

	
	private void reverse(int[] b) {
		int right = b.length - 1;

		for (int left = 0; left < right; left++, right--) {
			// On échange les éléments
			int temp = b[left];
			b[left] = b[right];
			b[right] = temp;
		}
	}

	private void drawLeftDayShapeArray(Graphics2D g2d, int[] civilLimit, int[] nauticLimit, int[] astroLimit) {
		// This method displays the day and the twilights (civil and nautic)
		// for the left side of the panel (i.e.) before darkest point.

		Composite originalComposite = g2d.getComposite();

		// Dessiner le jour sur le bord de gauche, jusqu'à la limite civile
		g2d.setColor(dayColor);
		
		int[] x = new int[civilLimit.length + 3];
		x[0] = 0;
		System.arraycopy(civilLimit, 0, x, 1, civilLimit.length);
		
		x[x.length - 2] = 0;
		x[x.length - 1] = 0;
		
		int y[] = new int[x.length];
		y[0] = getHeight();
		System.arraycopy(yPixelPositionLstSecArrayBottomTop, 0, y, 1, yPixelPositionLstSecArrayBottomTop.length);
		y[y.length - 2] = 0;
		y[y.length - 1] = getHeight();
		
		g2d.fillPolygon(x, y, x.length);
		
		g2d.drawPolygon(x, y, x.length);
		

		// tracer le crepuscule civil
		x = new int[civilLimit.length + nauticLimit.length];
		
		// inversion des Nautic avant de les copier, pour oter les intersections
		// des lignes du crepuscule nautique
		reverse(nauticLimit);
		
		System.arraycopy(civilLimit, 0, x, 0, civilLimit.length);
		System.arraycopy(nauticLimit, 0, x, civilLimit.length, civilLimit.length);
		
		y = new int[x.length];
		System.arraycopy(yPixelPositionLstSecArrayBottomTop, 0, y, 0, yPixelPositionLstSecArrayBottomTop.length);
		System.arraycopy(yPixelPositionLstSecArrayTopBottom, 0, y, yPixelPositionLstSecArrayBottomTop.length, 
							yPixelPositionLstSecArrayTopBottom.length);

		g2d.setComposite(makeComposite((float) .7));
		g2d.fillPolygon(x, y, x.length);
		g2d.drawPolygon(x, y, x.length);
		
		
		// replacer dans le sens initial
		reverse(nauticLimit);
		
		x = new int[nauticLimit.length + astroLimit.length];
		
		// inversion des Astro avant de les copier, pour oter les intersections
		// des lignes du crepuscule astronomique
		reverse(astroLimit);
		
		System.arraycopy(nauticLimit, 0, x, 0, nauticLimit.length);
		System.arraycopy(astroLimit, 0, x, nauticLimit.length, nauticLimit.length);
		
		y = new int[x.length];
		System.arraycopy(yPixelPositionLstSecArrayBottomTop, 0, y, 0, yPixelPositionLstSecArrayBottomTop.length);
		System.arraycopy(yPixelPositionLstSecArrayTopBottom, 0, y, yPixelPositionLstSecArrayBottomTop.length, 
						yPixelPositionLstSecArrayTopBottom.length);

		g2d.setComposite(makeComposite((float) .4));
		g2d.fillPolygon(x, y, x.length);
		g2d.drawPolygon(x, y, x.length);

		// Reset composite back to the entry value
		g2d.setComposite(originalComposite);		
	}

	/**
	 * Draw on the right side the day and the twilight zones (civil, nautical, astronomical) using the
	 * twilight limit arrays, with a decreasing opacity for each zone. The array representation takes into
	 * account limit curves which are not linear.
	 */
	private void drawRightDayShapeArray(Graphics2D g2d, int[] astroLimit, int[] nauticLimit, int[] civilLimit) {
		// Trace le cadre du jour
		Composite originalComposite = g2d.getComposite();
		g2d.setColor(dayColor);
		
		int[] x = new int[civilLimit.length + 3];
		x[0] = xCanvasSize_pixel;
		
		System.arraycopy(civilLimit, 0, x, 1, civilLimit.length);
		x[x.length - 2] = xCanvasSize_pixel;
		x[x.length - 1] = xCanvasSize_pixel;
	
		int y[] = new int[x.length];
		y[0] = yCanvasSize_pixel;
		System.arraycopy(yPixelPositionLstSecArrayBottomTop, 0, y, 1, yPixelPositionLstSecArrayBottomTop.length);
		y[y.length - 2] = 0;
		y[y.length - 1] = yCanvasSize_pixel;
		
		g2d.fillPolygon(x, y, x.length);
		
		g2d.drawPolygon(x, y, x.length);

		x = new int[nauticLimit.length + civilLimit.length];
		
		// inversion des Nautic avant de les copier, pour oter les intersections
		// des lignes du crepuscule nautique
		reverse(nauticLimit);
		
		System.arraycopy(civilLimit, 0, x, 0, civilLimit.length);
		System.arraycopy(nauticLimit, 0, x, civilLimit.length, civilLimit.length);

		y = new int[x.length];
		System.arraycopy(yPixelPositionLstSecArrayBottomTop, 0, y, 0, yPixelPositionLstSecArrayBottomTop.length);
		System.arraycopy(yPixelPositionLstSecArrayTopBottom, 0, y, yPixelPositionLstSecArrayBottomTop.length, 
								yPixelPositionLstSecArrayTopBottom.length);
		g2d.setComposite(makeComposite((float) .7));
		g2d.fillPolygon(x, y, x.length);
		
		g2d.drawPolygon(x, y, x.length);

		// replacer dans le sens initial
		reverse(nauticLimit);
		
		x = new int[astroLimit.length + nauticLimit.length];

		// inversion des Astro avant de les copier, pour oter les intersections
		// des lignes du crepuscule astronomique
		reverse(astroLimit);
		
		System.arraycopy(nauticLimit, 0, x, 0, nauticLimit.length);
		System.arraycopy(astroLimit, 0, x, nauticLimit.length, nauticLimit.length);
		
		y = new int[x.length];
		System.arraycopy(yPixelPositionLstSecArrayBottomTop, 0, y, 0, yPixelPositionLstSecArrayBottomTop.length);
		System.arraycopy(yPixelPositionLstSecArrayTopBottom, 0, y, yPixelPositionLstSecArrayBottomTop.length, 
								yPixelPositionLstSecArrayTopBottom.length);
		g2d.setComposite(makeComposite((float) .4));
		g2d.fillPolygon(x, y, x.length);

		g2d.drawPolygon(x, y, x.length);

		// Reset composite back to the entry value
		g2d.setComposite(originalComposite);		
	}

	
	private void writeNamedLimitsLeft(Graphics2D g2d, int firstLimit, int secondLimit) {
	}

	
	private void drawSun(Graphics2D g2d, int leftSunPosition, int rightSunPosition) {
		// each sun is represented by a circle with diameter of 40 pixels

		g2d.setColor(Color.yellow);

		sunLeft.setFrame(leftSunPosition - (40 / 2), yCanvasSize_pixel / 2 - 50, 40, 40);
		g2d.fill(sunLeft);

		sunRight.setFrame(rightSunPosition - (40 / 2), yCanvasSize_pixel / 2 - 50, 40, 40);
		g2d.fill(sunRight);

		g2d.setColor(Color.black);
		g2d.drawString("DAY", leftSunPosition - 13, yCanvasSize_pixel / 2 - 25);
		g2d.drawString("DAY", rightSunPosition - 13, yCanvasSize_pixel / 2 - 25);
	}


	// Draw the target trajectory
	private void drawTrajectory(Graphics2D g2d) {
		if (targetTrajectory == null){
			// there is no observed target, thus do nothing
			return;
		}

		// Si un des deux morceaux de courbe est absent, on ne trace pas
		if (targetTrajectory.getIndexCoordMaxA() > 0 && targetTrajectory.getIndexCoordMaxB() > 0) {
			// XOR mode makes drawing the trajectory twice erase it, and keeps the curve visible
			// over both day and night colours.
			g2d.setXORMode(getBackground());
			g2d.setColor(Color.yellow);
			
			g2d.setStroke(new BasicStroke(3));

			// Trace la courbe pour les points des deux cotes du cadre
			g2d.drawPolyline(targetTrajectory.getXCoordA(), targetTrajectory.getYCoordA(), targetTrajectory.getIndexCoordMaxA());
			g2d.drawPolyline(targetTrajectory.getXCoordB(), targetTrajectory.getYCoordB(), targetTrajectory.getIndexCoordMaxB());
		}
	}


	private void drawMoonTrajectory(Graphics2D g2d) {
		// moonTrajectory is computed in buildElevationPlotPanel before drawNightLimit, which this
		// method depends on.
		if (moonTrajectory.getIndexCoordMaxA() > 0 && moonTrajectory.getIndexCoordMaxB() > 0) {
			
			g2d.setXORMode(getBackground());
			g2d.setColor(Color.white);
			float[] dash = new float[2];
			dash[0] = 4;
			dash[1] = 4;
			g2d.setStroke(new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 1.0f, dash, 0.0f));
			
			g2d.drawPolyline(moonTrajectory.getXCoordA(), moonTrajectory.getYCoordA(), moonTrajectory.getIndexCoordMaxA());
			g2d.drawPolyline(moonTrajectory.getXCoordB(), moonTrajectory.getYCoordB(), moonTrajectory.getIndexCoordMaxB());
			
			g2d.setPaintMode();
			// The "Moon" label goes above the curve start when it lies within 45 px of the bottom,
			// below it otherwise.
			if (moonTrajectory.getYCoordA()[0] > (yCanvasSize_pixel - 45)) {
				g2d.drawString("Moon", moonTrajectory.getXCoordA()[0] - 10, moonTrajectory.getYCoordA()[0] - 3);
			} else {
				g2d.drawString("Moon", moonTrajectory.getXCoordA()[0] - 10, moonTrajectory.getYCoordA()[0] + 33);
			}
		} 
	}


	private void drawAxe(Graphics2D g2d, boolean sideralTime, int secondAtLeftSide, String xlabel) {
		// Draw the horizontal time axis, used both for the UT axis (top) and the LST axis (bottom)

		if (secondAtLeftSide < 0) {
			secondAtLeftSide += 24 * 3600;
		}
		
		// La position à droite depend du fait que l'on doit prendre l'etendue de la ligne Lst
		// au lieu de celle de la ligne UTC

		double secondAtRightSide = secondAtLeftSide + utcCanvasWidth_sec;
		if (sideralTime) {
			secondAtRightSide = secondAtLeftSide + lstCanvasWidth_sec;
		}
		
		int yref = 0 ;
		if (sideralTime) {
			yref = getHeight();
		}

		g2d.setStroke(new BasicStroke(1));

		// Dessiner la ligne
		g2d.setColor(Color.white);
		
		FontMetrics fontMetrics = g2d.getFontMetrics(g2d.getFont());

		g2d.drawLine(0, yref, getWidth() - 1, yref);

		// Find the maximal possible number of labels that may be displayed
		// 1.5 is a margin between the width of displayed labels
		int sizeOfLabel = fontMetrics.stringWidth("88h 88m");
		int numberOfLabel = (int) (getWidth() / (1.5 * sizeOfLabel));

		// with units in seconds
		double secondBetweenField = ((double) utcCanvasWidth_sec) / numberOfLabel;
		
		// Tick spacing is derived from how many "88h 88m" labels fit with a 1.5 margin, then
		// rounded to 2 h for near full days and to 1 h otherwise; example: 800 px, 50 px labels,
		// 10 labels over 43200 s gives 4320 s rounded to 3600 s.
		if (utcCanvasWidth_sec > 80000) {
			// round to multiples of two hours
			secondBetweenField = Math.max(1, (int) (0.5 + (secondBetweenField / 7200))) * 7200;
		} else {
			// round to multiples of one hour
			secondBetweenField = Math.max(1, (int) (0.5 + (secondBetweenField / 3600))) * 3600;
		}

		// First tick is the first multiple of the spacing strictly after the left side.
		int secondAtFirstLabel = (int) (secondAtLeftSide - (secondAtLeftSide % secondBetweenField) + 
															secondBetweenField);

		int heightChar = 0;
		// -1 pour avoir les graduations de LST dirigees vers le haut
		// alors que celles de UTC se font vers le bas
		int orientationFactor = (sideralTime) ? -1 : 1;
		if (!sideralTime) {
			heightChar = fontMetrics.getHeight() - 2; 
		}

		// draw the title for axis display
		g2d.drawString(xlabel, 5, yref + orientationFactor * 18 + heightChar);

		// display each value of the axis
		for (int sec = secondAtFirstLabel; sec <= secondAtRightSide; sec += secondBetweenField) {
			int x;
			if (sideralTime) {
				 x = convertLstSecToXScreenPosition(sec);
			} else {
				x = convertUtcSecToXScreenPosition(sec);
			}

			// Draw the tick
			g2d.drawLine(x, yref, x, yref + orientationFactor * 5);
			
			// Draw the value as a formated string
			String label = TimeConversion.convertSecToFormattedHM(sec); 
			g2d.drawString(label, x - fontMetrics.stringWidth(label) / 2,
										yref + orientationFactor * 5 + heightChar);
		}
	}


	// This method draws the limit between two different MJD dates
	private void drawMjdLimit(Graphics2D g2d) {
		// x position of 24h UT
		int x = convertUtcSecToXScreenPosition(24 * 3600);

		// Draw the thick line
		g2d.setStroke(new BasicStroke(1));
		g2d.setColor(Color.white);
		
        g2d.setXORMode(getBackground());
		
		g2d.drawLine(x - 1, 20, x - 1, yCanvasSize_pixel - 20);
		g2d.drawLine(x + 1, 20, x + 1, yCanvasSize_pixel - 20);
		g2d.setColor(Color.black);
		g2d.drawLine(x, 20, x, yCanvasSize_pixel - 20);

		// Bold font and Color for the MJD values
		Font boldFont = new Font("TimesRoman", Font.BOLD, 15);
		g2d.setFont(boldFont);
		g2d.setColor(Color.white);	
		g2d.setXORMode(getBackground());
		// Turn to Paint mode in order to draw indellible text
		g2d.setPaintMode();
		
		// Draw the integer part of the MJD at left
		String s = new Integer((int) mjd).toString();
		FontMetrics fontMetrics = g2d.getFontMetrics(g2d.getFont());
		int sizeOfLabel = fontMetrics.stringWidth(s);
		int y = yCanvasSize_pixel / 2 + 4;
		g2d.drawString(s, x - sizeOfLabel - 20, y);
		
		s = new Integer((int) (mjd + 1)).toString();
		g2d.drawString(s, x + 10, y);

		// Set the initial font 
        Font baseFont = new Font("TimesRoman", Font.PLAIN, 12);
		gOSINightLimit.setFont(baseFont);
	}


	// Draw the airmass (or elevation) grid and its values
	private void drawAirmassGrid(Graphics2D g2d) {
		g2d.setStroke(new BasicStroke(1));
		NumberFormat myFormat = NumberFormat.getInstance();
		myFormat.setMinimumIntegerDigits(1);
		myFormat.setMaximumFractionDigits(1);

		double yScale = -yCanvasSize_pixel / (verticalScaleUpperLimit - verticalScaleLowerLimit);

		g2d.setColor(Color.white);
        g2d.setXORMode(getBackground());

        double start;		// loop begin - in airmass or elevation according to the vertical scaling method
		double stop;		// loop max
		double step = 10;	// loop step
		if (verticalScaleIsAirMass == true) {								// For airmass
			start = verticalScaleUpperLimit;
			stop = verticalScaleLowerLimit;
			if (verticalScaleLowerLimit <= 2) {
				step = .2;
			} else {
				step = .5;
			}
		} else {											// For elevations [deg]
			start = verticalScaleLowerLimit;
			// Odd lower elevation limits are moved up by 5 deg so grid lines fall near round
			// values; limits of 60 deg and above are left unchanged.
			if (start % 2 != 0 && verticalScaleLowerLimit < 60) {
				start = start + 5;
			}
			stop = verticalScaleUpperLimit;
			if ((stop - start) <= 30) {
				step = 5;
			} else if ((stop - start) <= 60) {
				step = 10;
			} else {
				step = 20;
			}
		}

		// Both scales use the same mapping: the upper limit (airmass 1, or 90 deg) is at y = 0 and
		// the lower limit at the panel height.
		for (double airmass = start; airmass <= stop; airmass += step) {
			int ypos = (int) ((airmass - verticalScaleUpperLimit) * yScale + 0.5);
			// Grid lines closer than 20 px to the bottom or 30 px to the top are skipped so they
			// do not overlap the axes and their labels.
			if (ypos <= (yCanvasSize_pixel - 20) && ypos >= 30) {
				g2d.setXORMode(getBackground());

				g2d.drawLine(0, ypos, xCanvasSize_pixel - 40, ypos);
				
				String label = myFormat.format(airmass); 
				
				g2d.setPaintMode();
				// Draw horizontal labels
				g2d.drawString(label, xCanvasSize_pixel - 30, ypos);
			}
		}
	}


	private int[] getXposAzimuth(int panelWidth_pixels) {
		int npts = panelWidth_pixels;
		int[] xpos = new int[npts + 2];
		
		for (int i = 0; i < npts; i++) {
			xpos[i] = i;
		}
		// two extra points at the end
		xpos[xpos.length - 2] = npts;
		xpos[xpos.length - 1] = 0;
		
		return xpos;
	}

	/*
	 * Compute the Ypos of the azimuth associated to the xpos
	 */
	private int[] getYposAzimuth(int[] xpos) {
		int ypos[] = new int[xpos.length];
		int ysize = getSize().height;
		double secToDegFactor = (360.0 / (24.0 * 3600.0));

		for (int i = 0; i < xpos.length - 2; i++) {
			// we compute the h_angle corresponding to the LST position
			double sideralTime_rad = Math.toRadians(convertPositionToLstSec(xpos[i]) * secToDegFactor);
			double HA_rad = sideralTime_rad - alpha_rad;

			double azimut_deg = Math.toDegrees(Airmass.convertHaRadDecRadToAzimutRad(HA_rad, delta_rad));
			// compute the y pixel position, 0 deg at bottom and 360 deg at top
			ypos[i] = (int) (ysize- (azimut_deg * ysize / 360.0));
		}
		
		// the two extra points repeat the last computed value
		ypos[xpos.length - 2] = ypos[xpos.length - 3];
		ypos[xpos.length - 1] = ypos[xpos.length - 3];
		
		return (ypos);
	}
	
	
	private int[] getYposParallacticAngle(int[] xpos) {
		int ypos[] = new int[xpos.length];
		int ysize = getSize().height;
		double secToDegFactor = 360.0 / (24.0 * 3600.0);
		
		//  Compute the ypos as parallactic angle according to the Hour Angle
		for (int i = 0; i < xpos.length - 2; i++) {
			// we compute the h_angle corresponding to the LST position
			double sideralTime_rad = Math.toRadians(convertPositionToLstSec(xpos[i]) * secToDegFactor);
			double HA_rad = sideralTime_rad - alpha_rad;

			// we compute an angle from -180 to +180 deg
			double PA_deg = getParallacticAngle_deg(latitude_rad, delta_rad, HA_rad);

			// add a 180deg rotation to get PA = 180 at top
			ypos[i] = (int) (ysize - (PA_deg + 180) * ysize / 360.0);
		}
		
		// the two extra points repeat the last computed value
		ypos[xpos.length - 2] = ypos[xpos.length - 3];
		ypos[xpos.length - 1] = ypos[xpos.length - 3];
		
		return (ypos);
	}


	
	/**
	 * compute the Parallactic angle.
	 * 
	 * @param latitude_rad [radians]
	 * @param delta_rad [radians]
	 * @param hourAngle_rad [radians]
	 * @return the parallactic angle in [deg]
	 */
	private double getParallacticAngle_deg(double latitude_rad, double delta_rad, double hourAngle_rad) {
		// Parallactic angle from atan2 of sin(q) and cos(q) terms, giving -180 to +180 degrees.
		double sqsz = Math.cos(latitude_rad) * Math.sin(hourAngle_rad);
		double cqsz = Math.sin(latitude_rad) * Math.cos(delta_rad) - Math.cos(latitude_rad) * Math.sin(delta_rad)
								* Math.cos(hourAngle_rad);

		return Math.toDegrees(Math.atan2(sqsz, cqsz));
	}


									
	/*********************************	*
	 *           public methods        *
	 *********************************/


	@Override
	public Dimension getPreferredSize() {
		return (new Dimension(xCanvasSize_pixel, yCanvasSize_pixel));
	}
	
	/**
	 * Draw the azimuth curve of the target in red
	 */

	private void drawAzimuth() {
		if (isAzimuthCurvePlot()) {
			int[] xPosShadow = getXposAzimuth(getSize().width);
			int[] yPosAzimuth = getYposAzimuth(xPosShadow);
			// the two extra points repeat the last x position
			xPosShadow[xPosShadow.length - 2] = xPosShadow[xPosShadow.length - 3];
			xPosShadow[xPosShadow.length - 1] = xPosShadow[xPosShadow.length - 3];

			drawCurve(xPosShadow, yPosAzimuth, Color.red);
		}
	}
	
	/**
	 * Draw the parallactic angle curve of the target in pink
	 */

	private void drawParallacticAngle() {
		if (parallacticAnglePlot) {
			int[] xPosShadow  = getXposAzimuth(getSize().width);
			int[] yPosAzimuth = getYposParallacticAngle(xPosShadow);
			// the two extra points repeat the last x position
			xPosShadow[xPosShadow.length - 2] = xPosShadow[xPosShadow.length - 3];
			xPosShadow[xPosShadow.length - 1] = xPosShadow[xPosShadow.length - 3];

			drawCurve(xPosShadow, yPosAzimuth, Color.pink);
		}
	}
	
	/**
	 * Draw the external curve, if one is set
	 */

	private void drawExternalCurve() {
		if (externalCurvePlot && externalCurveX_pixel != null) {
			drawCurve(externalCurveX_pixel, externalCurveY_pixel, Color.white);
		}
	}


	public synchronized void buildElevationPlotPanel() {
System.out.println("ElevationPlotPanel:buildElevationPlotPanel: recompute full imag (background, etc)");

		// Layout gives the panel a zero size until it is realised; building here would divide by
		// zero in the pixel conversions and create zero-sized offscreen images.
		if (getSize().width == 0 || getSize().height == 0) {
			return;
		}

		// Compute nigth limits at site for trajectory representation
		AstronomicalData.computeNigthLimits(Math.toDegrees(longitude_rad), Math.toDegrees(latitude_rad), year, month, day,
				offsetHour);

		// to compute night limits for a days range
		AstronomicalData.computeRangeNightLimits(Math.toDegrees(longitude_rad), Math.toDegrees(latitude_rad), mjdLimitMini,
				mjdLimitMaxi, 4);

		// Set variables with the actual size of the panel
		xCanvasSize_pixel = getSize().width;
		yCanvasSize_pixel = getSize().height;

		// set the variables depending of the night size
		dayFlag   = AstronomicalData.isFullDay();
		nightFlag = AstronomicalData.isFullNight();

		if (civilNight) {
			setWidthAsCivilNight();
		} else {
			setWidthAsFullDay();
		}

		
		setCurrentArrayValues();

		// Initialize some static variables in Airmass class
		Airmass.initDisplayAreaSize(xCanvasSize_pixel, yCanvasSize_pixel, lstAtCanvasLeftSide_sec, lstCanvasWidth_sec);
		Airmass.initGeographicalPosition(latitude_rad, altitude_meter);

		verticalScaleIsAirMass = isAirmassScaled();
		verticalScaleLowerLimit = getVerticalScaleLowerLimit();
		verticalScaleUpperLimit = getVerticalScaleUpperLimit();
		Airmass.setVerticalScaling(isAirmassScaled(), getVerticalScaleLowerLimit(), getVerticalScaleUpperLimit());

		// Compute the Moon trajectory
		moonTrajectory = Airmass.computeTrajectory(Moon.getAlphaDegre(), Moon.getDeltaDegre());

		// calcul des limites du cadre du jour courant
		int boxDayHeight = yCanvasSize_pixel/ ((int) mjdLimitMaxi - (int) mjdLimitMini + 1);	
		// At least one pixel per day so a very long range of days still draws a visible box.
		boxDayHeight = (boxDayHeight < 1) ? 1 : boxDayHeight;
			
		// Box of the current day measured from the bottom: with mjd at the start of the range it
		// sits against the bottom edge.
		int boxDayStart = yCanvasSize_pixel - 1 - 
			(int) ((mjd - mjdLimitMini) / (mjdLimitMaxi - mjdLimitMini + 1) * yCanvasSize_pixel) - 
								boxDayHeight;

		drawBackground();
		
		drawNightLimit(boxDayStart, boxDayHeight);
		
		buildNewTrajectory();
	}
	
	
	/*
	 * offScreenImage contains the background as intialized in the previous step
	 */
	private void buildNewTrajectory() {
		// Double.MIN_VALUE in both coordinates is the marker for "no target", set at declaration
		// and by trajectoryRemoved; a real target at exactly these values would be treated as
		// absent.
		if (alpha_rad == Double.MIN_VALUE && delta_rad == Double.MIN_VALUE) {
System.out.println("Reset to null the trajectory alpha_rad=" + alpha_rad + "  delta_rad" + delta_rad
		+ " ---------------------------------------------");			
			// there is no observed target, thus we must reset the target trajectory
			targetTrajectory = null;
			
			// reset the offscreenImages to remove trajectories
			OSITrajectory.destroyOffscreenImage();
			OSIMovingImag.destroyOffscreenImage();
		} else {
			// Compute the trajectory according to the alpha and delta
			targetTrajectory = Airmass.computeTrajectory(Math.toDegrees(alpha_rad), Math.toDegrees(delta_rad));

			// observableTrajectory is only rebuilt when a target exists, so drawTarget relies on
			// targetTrajectory being non-null before it dereferences it.
			observableTrajectory = computeGlobalShadow(xCanvasSize_pixel, targetTrajectory, 
	    			isOneDayRepresentation());
		}

		// draw the trajectory over the previous background
		if (targetTrajectory != null) {
			drawTrajectory();
			drawSelectedShadowing();

			// Tracer les rectangles des contraintes horaires supplementaires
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

		// The whole stack is redrawn synchronously on the panel graphics instead of waiting for a
		// repaint.
		paintComponent(getGraphics());

	}
	
	
	private boolean isOneDayRepresentation() {
		if (mjdLimitMini == mjdLimitMaxi) {
			return (true);
		} 
		return(false);
	}

	
	/*
	 * Paint the most complete offscreen image available
	 */
	
	@Override
	public void paintComponent(Graphics g) {
		// Use the last calculated offscreen Image to paint the component
		if (OSIMovingImag.getOffscreenImage() != null) {
			g.setPaintMode();
			// Copy last calculated trajectory with moving picture into the graphics
			g.drawImage(OSIMovingImag.getOffscreenImage(), 0, 0, null);
		} else {
			if (OSITrajectory.getOffscreenImage() != null) {
				g.setPaintMode();
				// Copy last calculated trajectory into the graphics
				g.drawImage(OSITrajectory.getOffscreenImage(), 0, 0, null);
			} else {
				if (OSINightLimit.getOffscreenImage() != null)  {
					g.setPaintMode();
					// Copy last calculated background into the graphics
					g.drawImage(OSINightLimit.getOffscreenImage(), 0, 0, null);
				}
			}
		}
	}


	/*
	 * Listen to size modification events in order to maintain the window content uptodate for drawing
	 */

	@Override
	public void componentShown(ComponentEvent e) { }

	@Override
	public void componentMoved(ComponentEvent e) { }

	@Override
	public void componentHidden(ComponentEvent e) { }
	
	@Override
	public void componentResized(ComponentEvent e) {
		buildElevationPlotPanel();
	}




	/**
	 * Display in green the part of the trajectory where the target is observable
	 * @param g2d
	 */
	private void drawEnabledTrajectoryPart(Graphics2D g2d) {
		// Display green trajectory part into the graphics passed
		if (observableTrajectory.getSubXAxeIndex() == null 
						|| observableTrajectory.getSubXAxeIndex().length == 0 || !isOneDayRepresentation()) {
			return;
		}

		g2d.setColor(Color.green);
		g2d.setStroke(new BasicStroke(4, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		g2d.drawPolyline(observableTrajectory.getSubXAxeIndex(), 
						observableTrajectory.getSubValidTrajectory(),
							observableTrajectory.getSubXAxeIndex().length);
	}


	/*********************************	*
	 *        VARIOUS GETTERS           *
	 *********************************/

	/**
	 * 
	 * @param value	altitude [deg] or airmass [-] depending of the vertical scale used
	 * @return	the y pixel position corresponding to the altitude/airmass
	 */
	public int convertAltitudeToYPixel(double value) {
		double yScale = -yCanvasSize_pixel / (verticalScaleUpperLimit - verticalScaleLowerLimit);
		int ypos;

		if (verticalScaleIsAirMass) {
			// Airmass above 10 is treated as below the horizon and placed on the bottom edge.
			if (value > 10) {
				return(yCanvasSize_pixel);
			}
			
			ypos = (int) Math.round((value - verticalScaleUpperLimit) * yScale);
		} else {
			if (value < 0) {
				return(yCanvasSize_pixel);
			}

			ypos = (int) Math.round((value - verticalScaleUpperLimit) * yScale);

		}
		return(ypos);
	}

	public int getYPixelTrajectoryFromXPixelPosition(Trajectory trajectory, int xpos) {
		double yScale = -yCanvasSize_pixel / (verticalScaleUpperLimit - verticalScaleLowerLimit);
		double altitude;

		double sideralTime_sec = convertPositionToLstSec(xpos);

		if (verticalScaleIsAirMass) {
			altitude = Airmass.convertTrajectoryLstSecToAirmass(trajectory, (int) sideralTime_sec);
			// -100 puts the target marker above the panel when the airmass exceeds 10.
			if (altitude > 10) {
				return(-100);
			}
		} else {
			double HA_rad = (trajectory.getAlpha_rad() 
								- Math.toRadians((sideralTime_sec % (24.0 * 3600.0)) / (24.0 * 3600.0) * 360.0));

			altitude = Math.toDegrees(Airmass.convertHaRadDecRadToElevationRad(HA_rad, trajectory.getDelta_rad()));
		}

		return((int) Math.round((altitude - verticalScaleUpperLimit) * yScale));
	}



	/**
	 * Compute for each pixel column whether the target is observable: above the shadowing elevation,
	 * between 30 and 85 deg of elevation and, when checkNightLimit is set, inside the nautical night.
	 * @param xsize_pixel width of the panel in pixels
	 * @param trajectory the target trajectory
	 * @param checkNightLimit whether the nautical night limits are checked
	 * @return the observable trajectory
	 */
	public ObservableTrajectory computeGlobalShadow(int xsize_pixel, Trajectory trajectory, boolean checkNightLimit) {
		ObservableTrajectory observableTrajectory = new ObservableTrajectory(xsize_pixel);

		final double lstBeginNauticNight_sec = AstronomicalData.getLstBegNauticNight_sec();
		final double lstEndNauticNight_sec = AstronomicalData.getEndNauticLstArray_sec()
																											[AstronomicalData.getEndNauticLstArray_sec().length - 1];

		for (int i = 0; i < xsize_pixel; i++) {
			int sideralTime_sec = convertPositionToLstSec(i);
			// we compute the h_angle corresponding to the LST position
			double HA_rad = 2.0 * Math.PI * sideralTime_sec / (24.0*3600.0) - trajectory.getAlpha_rad();
			double azimut_deg = Math.toDegrees(Airmass.convertHaRadDecRadToAzimutRad(HA_rad, trajectory.getDelta_rad()));
			
			double elevationTarget_deg = Math.toDegrees(Airmass.convertTrajectorySideralTimeSecToElevationRad(trajectory,
			convertPositionToLstSec(i)));

			double elevationShadow_deg;
			if (useUtShadowing)
				elevationShadow_deg = shadowing.getShadowElevationDeg(firstStationName, secondStationName, azimut_deg);
			else
				elevationShadow_deg = 0;
			
			// A column is observable when the target is above the dome shadow and between 30 and
			// 85 deg; in one day mode it must also lie within the nautical night LST range.
			if (checkNightLimit && elevationTarget_deg > elevationShadow_deg 
					&& elevationTarget_deg > 30 && elevationTarget_deg < 85
					&& sideralTime_sec >= lstBeginNauticNight_sec
					&& sideralTime_sec <= lstEndNauticNight_sec) {
				observableTrajectory.setValidTrajectory(i, getYPixelTrajectoryFromXPixelPosition(trajectory, i));
			} else if (!checkNightLimit && elevationTarget_deg > elevationShadow_deg
					&& elevationTarget_deg > 30 && elevationTarget_deg < 85) {
				observableTrajectory.setValidTrajectory(i, getYPixelTrajectoryFromXPixelPosition(trajectory, i));
			} else {
				observableTrajectory.setValidTrajectory(i, observableTrajectory.getInvalidValue());
			}
		}
		return (observableTrajectory);
	}

	
	public void drawSelectedShadowing() {
		int xsize = getSize().width;
		int ysize = getSize().height;
		
		
		// length() >= 0 is always true, so only the null test matters.
		if (firstStationName != null && firstStationName.length() >= 0) {
			
			int[] xPosShadow = shadowing.getXposShadow(getSize().width);
			if (isVltFirstDomeShadowingPlot()) {
				int[] yposF = shadowing.getYposShadow(xsize, ysize, lstAtCanvasLeftSide_sec, lstCanvasWidth_sec, 
						"first", xPosShadow, firstStationName, secondStationName, alpha_rad, delta_rad);
				drawShadowing(xPosShadow, yposF, Color.cyan);
			}
			if (isVltSecondDomeShadowingPlot()) {
				int[] yposS = shadowing.getYposShadow(xsize, ysize, lstAtCanvasLeftSide_sec, lstCanvasWidth_sec, 
						"second", xPosShadow, firstStationName, secondStationName, alpha_rad, delta_rad);
				
				drawShadowing(xPosShadow, yposS, Color.magenta);
			}
			if (isVltDlLimitPlot()) {
				int[] yposD = shadowing.getYposShadow(xsize, ysize, lstAtCanvasLeftSide_sec, lstCanvasWidth_sec, 
						"dl", xPosShadow, firstStationName, secondStationName, alpha_rad, delta_rad);

				drawShadowing(xPosShadow, yposD, Color.yellow);
			}
		}
		if (isVltPointingLimitPlot()) {
			double lowerPointingLimitDegre = 30;
			double upperPointingLimitDegre = 85;			
			drawPointingLimit(lowerPointingLimitDegre, upperPointingLimitDegre, Color.orange);
		}
	}


	public double getAlpha_rad() {
		return (alpha_rad);
	}

	public void setAlpha_rad(double alpha_rad) {
		this.alpha_rad = alpha_rad;
	}

	public double getDelta_rad() {
		return (delta_rad);
	}

	public void setDelta_rad(double delta_rad) {
		this.delta_rad = delta_rad;
	}

	public double getLongitude_rad() {
		return (longitude_rad);
	}

	public void setLongitude_rad(double longitude_rad) {
		this.longitude_rad = longitude_rad;
	}

	public double getLatitude_rad() {
		return (latitude_rad);
	}

	public void setLatitude_rad(double latitude_rad) {
		this.latitude_rad = latitude_rad;
	}

	public double getAltitude_meter() {
		return (altitude_meter);
	}

	public void setAltitude_meter(double altitude_meter) {
		this.altitude_meter = altitude_meter;
	}

	public double getMjd() {
		return (mjd);
	}

	public void setMjd(double mjd) {
		this.mjd = mjd;
	}

	public double getMjdLimitMini() {
		return (mjdLimitMini);
	}

	public void setMjdLimitMini(double mjdLimitMini) {
		this.mjdLimitMini = mjdLimitMini;
	}

	public double getMjdLimitMaxi() {
		return (mjdLimitMaxi);
	}

	public void setMjdLimitMaxi(double mjdLimitMaxi) {
		this.mjdLimitMaxi = mjdLimitMaxi;
	}

	public boolean isAirmassScaled() {
		return (airmassScaled);
	}

	public void setAirmassScaled(boolean airmassScaled) {
		this.airmassScaled = airmassScaled;
	}

	public double getAirmassLimit() {
		return (airmassLimit);
	}

	public void setAirmassLimit(double airmassLimit) {
		this.airmassLimit = airmassLimit;
	}

	public double getElevationLimit_deg() {
		return (elevationLimit_deg);
	}

	public void setElevationLimit_deg(double elevationLimit_deg) {
		this.elevationLimit_deg = elevationLimit_deg;
	}

	public boolean isVltPointingLimitPlot() {
		return (vltPointingLimitPlot);
	}

	public void setVltPointingLimitPlot(boolean vltPointingLimitPlot) {
		this.vltPointingLimitPlot = vltPointingLimitPlot;
	}

	public boolean isVltFirstDomeShadowingPlot() {
		return (vltFirstDomeShadowingPlot);
	}

	public void setVltFirstDomeShadowingPlot(boolean vltFirstDomeShadowingPlot) {
		this.vltFirstDomeShadowingPlot = vltFirstDomeShadowingPlot;
	}

	public boolean isVltSecondDomeShadowingPlot() {
		return (vltSecondDomeShadowingPlot);
	}

	public void setVltSecondDomeShadowingPlot(boolean vltSecondDomeShadowingPlot) {
		this.vltSecondDomeShadowingPlot = vltSecondDomeShadowingPlot;
	}

	public boolean isVltDlLimitPlot() {
		return (vltDlLimitPlot);
	}

	public void setVltDlLimitPlot(boolean vltDlLimitPlot) {
		this.vltDlLimitPlot = vltDlLimitPlot;
	}

	public boolean isAzimuthCurvePlot() {
		return (azimuthCurvePlot);
	}

	public void setAzimuthCurvePlot(boolean azimuthCurvePlot) {
		this.azimuthCurvePlot = azimuthCurvePlot;
	}
	
	public double getVerticalScaleLowerLimit() {
		double returnValue;
		
		if (isAirmassScaled()) {
			returnValue = getAirmassLimit();
		} else {
			returnValue = getElevationLimit_deg();
		}
		
		return(returnValue); 
	}
	
	public double getVerticalScaleUpperLimit() {
		if (isAirmassScaled()) {
			return (1);
		} else {
			return(90);
		}
	}

	public double getIntegrationTime_sec() {
		return (integrationTime_sec);
	}

	
	public void setIntegrationTime_sec(double integrationTime_sec) {
		this.integrationTime_sec = integrationTime_sec;
	}

	
	public double getMaxIntegrationTime_sec() {
		return (maxIntegrationTime_sec);
	}


	public void setMaxIntegrationTime_sec(double maxIntegrationTime_sec) {
		this.maxIntegrationTime_sec = maxIntegrationTime_sec;
	}



	public String getFirstStationName() {
		return firstStationName;
	}

	
	public void setFirstStationName(String firstStationName) {
		this.firstStationName = firstStationName;
	}

	
	public String getSecondStationName() {
		return secondStationName;
	}

	
	public void setSecondStationName(String secondStationName) {
		this.secondStationName = secondStationName;
	}

	
	/*********************************	*
	 *      controller listeners      *
	 *********************************/
	@Override
	public void baseLineChanged(String firstStationName, String secondStationName) {
System.out.println("elevationPLotPanel:baseLineChanged: stations =  "
		+ firstStationName + " " + secondStationName);			

		setBaseLine(firstStationName, secondStationName);
	}
	
	/**
	 * we use it each time we want to change the baseline
	 * 
	 */
	public void setBaseLine(String firstStationName, String secondStationName) {
		this.firstStationName = firstStationName;
		this.secondStationName = secondStationName;

		buildElevationPlotPanel();
	}
	
	/*
	 * We plug the changes in Elevation Plot Preferences to the corresponding local parameters
	 */
	@Override
	public void elevationPlotPreferencesChanged(ElevationPlotPreferencesChangedEvent event) {
System.out.println("elevationPLotPanel:ElevationPlotPreferencesChangedEvent event=" + event);			

		setElevationPlotPreferences(
				event.isAirmassScaled(),
				event.isCivilNight(),
				event.getAirmassLimit(),
				event.getElevationLimit_deg(),
				event.isVltPointingLimitPlot(),
				event.isVltFirstDomeShadowingPlot(),
				event.isVltSecondDomeShadowingPlot(),
				event.isVltDlLimitPlot(),
				event.isAzimuthCurvePlot(),
				event.isParallacticAnglePlot(),
				event.isExternalCurvePlot()
				);
		
	}

	public void setElevationPlotPreferences(
				boolean airmassScaled,
				boolean civilNight,
				double airmassLimit,
				double elevationLimit_deg,
				boolean vltPointingLimitPlot,
				boolean vltFirstDomeShadowingPlot,
				boolean vltSecondDomeShadowingPlot,
				boolean vltDlLimitPlot,
				boolean azimuthCurvePlot,
				boolean parallacticAnglePlot,
				boolean externalCurvePlot
				) 
	{
		this.airmassScaled					= airmassScaled;
		this.civilNight						= civilNight;
		this.airmassLimit					= airmassLimit;
		this.elevationLimit_deg				= elevationLimit_deg;
		this.vltPointingLimitPlot			= vltPointingLimitPlot;
		this.vltFirstDomeShadowingPlot		= vltFirstDomeShadowingPlot;
		this.vltSecondDomeShadowingPlot		= vltSecondDomeShadowingPlot;
		this.vltDlLimitPlot					= vltDlLimitPlot;
		this.azimuthCurvePlot				= azimuthCurvePlot;
		this.parallacticAnglePlot			= parallacticAnglePlot;
		this.externalCurvePlot				= externalCurvePlot;
		
		buildElevationPlotPanel();	

		drawTargetAtCurrentPosition();
	}
	
	@Override
	public void sideralTimeChanged(double sideralTime_sec) {
		setSideralTime(sideralTime_sec);
	}

	
	/**
	 * we use it each time we want to change the current sideral time
	 * @param sideralTime_sec
	 * 
	 */
	public void setSideralTime(double sideralTime_sec) {
		// The comparison is done on the double before truncation, so a fractional value equal in
		// its integer part to the current time still triggers a redraw.
		if (sideralTime_sec == localSideralTime_sec) {
			return;
		}

		localSideralTime_sec = (int) sideralTime_sec;

		drawTargetAtCurrentPosition();
	}

	
	@Override
	public void targetParametersChanged(double alpha_rad, double delta_rad, 
			double sideralTime_sec, double integrationTime_sec, double maxIntegrationTime_sec) {		
System.out.println("elevationPLotPanel:targetParametersChanged: target =  "
		+ alpha_rad + " " + delta_rad);			

		setTargetParameters(alpha_rad, delta_rad, sideralTime_sec, integrationTime_sec, maxIntegrationTime_sec);
	}


	private void setTargetParameters(double alpha_rad, double delta_rad, 
										double sideralTime_sec, double integrationTime_sec, 
										double maxIntegrationTime_sec) {		

		this.localSideralTime_sec = (int) sideralTime_sec;
		this.integrationTime_sec = integrationTime_sec;
		this.maxIntegrationTime_sec = maxIntegrationTime_sec;
		
		// -1 in each limit means no UT box is drawn.
		setTarget(alpha_rad, delta_rad, -1.0, -1.0, -1.0, -1.0, -1.0);		// -1: flag rectangle not set
	}

	@Override
	public void targetChanged(double alpha_rad, double delta_rad) {		
System.out.println("elevationPLotPanel:targetChanged: target =  "
		+ alpha_rad + " " + delta_rad);			
		
		setTarget(alpha_rad, delta_rad, -1.0, -1.0, -1.0, -1.0, -1.0);
	}


	@Override
	public void targetChanged(double alpha_rad, double delta_rad, double limitTuMin_hour, double limitTuMid_hour,
			double limitTuMax_hour) {		
		// The mid limit is passed in the position of ingress and egress is left unset.
		setTarget(alpha_rad, delta_rad, limitTuMin_hour, -1.0, limitTuMid_hour, -1.0, limitTuMax_hour);
	}

	
	@Override
	public void targetChanged(double alpha_rad, double delta_rad, double limitTuMin_hour, 
			double limitTuIng_hour, double limitTuEgr_hour, double limitTuMax_hour) {		
System.out.println("elevationPLotPanel:targetChanged: target =  "
		+ alpha_rad + " " + delta_rad + "  limits=" + limitTuMin_hour + " " + limitTuIng_hour + " " + 
			limitTuEgr_hour + " " + limitTuMax_hour);			

		setTarget(alpha_rad, delta_rad, limitTuMin_hour, limitTuIng_hour, -1.0, limitTuEgr_hour, limitTuMax_hour);
	}
	
	
	@Override
	public void targetChanged(double alpha_rad, double delta_rad, double limitTuMin_hour, 
				double limitTuIng_hour, double limitTuMid_hour, double limitTuEgr_hour, double limitTuMax_hour) {		
System.out.println("elevationPLotPanel:targetChanged: target =  "
		+ alpha_rad + " " + delta_rad + "  limits=" + limitTuMin_hour + " " + limitTuIng_hour + " " 
			+ limitTuMid_hour + " " + limitTuEgr_hour + " " + limitTuMax_hour);			

		setTarget(alpha_rad, delta_rad, limitTuMin_hour, limitTuIng_hour, limitTuMid_hour, limitTuEgr_hour, limitTuMax_hour);
	}
	
	
	
	private void  setTarget(double alpha_rad, double delta_rad, double limitTuMin_hour, 
				double limitTuIng_hour, double limitTuMid_hour, double limitTuEgr_hour, double limitTuMax_hour) {	
System.out.println("elevationPLotPanel:setTarget: target =  "
		+ alpha_rad + " " + delta_rad + "  limits=" + limitTuMin_hour + " " + limitTuIng_hour 
						+ " " + limitTuMid_hour + " " + limitTuEgr_hour + " " + limitTuMax_hour);

		this.alpha_rad			= alpha_rad;		// RA of the selected target	
		this.delta_rad			= delta_rad;		// DEC of the selected target

		this.limitTuMin_hour	= limitTuMin_hour;
		this.limitTuIng_hour	= limitTuIng_hour;
		this.limitTuMid_hour	= limitTuMid_hour;
		this.limitTuEgr_hour	= limitTuEgr_hour;
		this.limitTuMax_hour	= limitTuMax_hour;
		
		buildNewTrajectory();
		
		drawTargetAtCurrentPosition();
	}


	@Override
	public void trajectoryChanged(double alpha_rad, double delta_rad) {
System.out.println("elevationPLotPanel:trajectoryChanged: target =  "
		+ alpha_rad + " " + delta_rad);			

		setTrajectory(alpha_rad, delta_rad);
	}

	
	/*
	 * Draw a trajectory without displaying the time indicator line
	 */
	
	private void setTrajectory(double alpha_rad, double delta_rad) {	
		this.alpha_rad = alpha_rad;		// RA of the selected target	
		this.delta_rad = delta_rad;		// DEC of the selected target

		// Reset the time limits
		this.limitTuMin_hour = -1;
		this.limitTuIng_hour = -1;
		this.limitTuMid_hour = -1;
		this.limitTuEgr_hour = -1;
		this.limitTuMax_hour = -1;

		// Destroy the moving picture image
		OSIMovingImag.destroyOffscreenImage();

		buildElevationPlotPanel();
	}

	
	@Override
	public void observatoryLocationChanged(double longitude_rad, double latitude_rad, double altitude_meter) {
System.out.println("elevationPLotPanel:observatoryLocationChanged: Location =  "
		+ longitude_rad + " " + latitude_rad + " " + altitude_meter);			

		setObservatoryLocation(longitude_rad, latitude_rad, altitude_meter);
	}

	

	/**
	 * we use it each time we want to set our observatory location
	 */
	private void setObservatoryLocation(double longitude_rad, double latitude_rad, double altitude_meter) {
		this.longitude_rad	= longitude_rad;
		this.latitude_rad	= latitude_rad;
		this.altitude_meter	= altitude_meter;

		
		buildElevationPlotPanel();
		drawTargetAtCurrentPosition();
		
	}

	
	@Override
	public void dateChanged(int day, int month, int year, int offsetHour) {
System.out.println("elevationPLotPanel:dateChanged: dates =  " + day + "/" + month + "/" + year
		+ " offset=" + offsetHour + "  mjds=" + this.mjd + " " + mjdLimitMini + " " + mjdLimitMaxi);			

		double mjd = TimeConversion.convertDayMonthYearToMjd(day, month, year);

		setDate(day, month, year, offsetHour, mjd, mjd, mjd);
	}

	
	/*
	 * this event is triggered to set up a range of days
	 */
	@Override
	public void dateChanged(int day, int month, int year, int offsetHour, double mjd, double mjdLimitMini, double mjdLimitMaxi) {		
System.out.println("elevationPLotPanel:dateChanged: dates =  " + day + "/" + month + "/" + year
		+ " offset=" + offsetHour + "  mjds=" + mjd + " " + mjdLimitMini + " " + mjdLimitMaxi);			

		setDate(day, month, year, offsetHour, mjd, mjdLimitMini, mjdLimitMaxi);
	}

	
	private void setDate(int day, int month, int year, int offsetHour, double mjd, 
									double mjdLimitMini, double mjdLimitMaxi) {
		 
		this.day				= day;		
		this.month				= month;
		this.year				= year;
		this.offsetHour			= offsetHour;

		this.mjd				= mjd;		
		this.mjdLimitMini		= mjdLimitMini;	
		this.mjdLimitMaxi		= mjdLimitMaxi;	
		
		buildElevationPlotPanel();
		drawTargetAtCurrentPosition();
	}

	/**
	 * this event is triggered for change of exposition parameters
	 */
	@Override
	public void expositionParametersChanged(double integrationTime_sec, double maxIntegrationTime_sec) {		
System.out.println("ElevationPLotPanel:expositionParametersChanged(): param =  "
		+ integrationTime_sec + " " + maxIntegrationTime_sec);			

		setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec, -1, -1);
	}

	
	/*
	 * this event is triggered for change of exposition parameters, with the lst range of the exposure
	 */
	@Override
	public void expositionParametersChanged(int localSideralTime_sec, double integrationTime_sec, 
			double maxIntegrationTime_sec, int lstMini, int lstMaxi) {		
System.out.println("elevationPLotPanel:expositionParametersChanged(): param =  "
		+ integrationTime_sec + " " + maxIntegrationTime_sec + " " + lstMini + " " + lstMaxi);			

		setExpositionParameters(localSideralTime_sec, integrationTime_sec, maxIntegrationTime_sec, lstMini, lstMaxi);
	}
	
	/*
	 * this event is triggered for change of exposition parameters, with the lst range of the exposure
	 */
	@Override
	public void expositionParametersChanged(double integrationTime_sec, double maxIntegrationTime_sec, int lstMini, int lstMaxi) {		
System.out.println("elevationPLotPanel:expositionParametersChanged(): param =  "
		+ integrationTime_sec + " " + maxIntegrationTime_sec + " " + lstMini + " " + lstMaxi);			

		setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec, lstMini, lstMaxi);
	}

	/*
	 * this is triggered for change of the lst range of the exposure (yellow bars)
	 */
	@Override
	public void expositionParametersChanged(int lstMini, int lstMaxi) {		
System.out.println("elevationPLotPanel:expositionParametersChanged(): param (lstmin lstmax)= "
		+ lstMini + " " + lstMaxi);			

		setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec, lstMini, lstMaxi);
	}

	
	private void setExpositionParameters(int localSideralTime_sec, double integrationTime_sec, 
			double maxIntegrationTime_sec, int lstMini, int lstMaxi) {
		this.localSideralTime_sec		= localSideralTime_sec;
		this.integrationTime_sec		= integrationTime_sec;
		this.maxIntegrationTime_sec		= maxIntegrationTime_sec;
		this.lstMini = lstMini;
		this.lstMaxi = lstMaxi;
		
		drawTargetAtSideralTimeSec(localSideralTime_sec);
	}

	
	private void setExpositionParameters(double integrationTime_sec, double maxIntegrationTime_sec, int lstMini, int lstMaxi) {
		this.integrationTime_sec		= integrationTime_sec;
		this.maxIntegrationTime_sec		= maxIntegrationTime_sec;
		this.lstMini = lstMini;
		this.lstMaxi = lstMaxi;
		
		drawTargetAtSideralTimeSec(localSideralTime_sec);
	}

	
	/** 
	 * remove the current target trajectory
	 */
	@Override
	public void trajectoryRemoved() {
System.out.println("elevationPLotPanel:trajectoryRemoved:------------------------------------------------------------------------------------");
		alpha_rad = Double.MIN_VALUE;		// Reset RA of the selected target	
		delta_rad = Double.MIN_VALUE;		// Reset DEC of the selected target
		buildElevationPlotPanel();
	}

	

	/*
	 * this method is used for drawing curves
	 */
	@Override
	public void externalCurveChanged(int[] sideralTime_sec, double[] normalizedValue) {		
		externalCurveX_pixel = new int[sideralTime_sec.length];
		externalCurveY_pixel = new int[normalizedValue.length];
		
		for (int index = 0; index < sideralTime_sec.length; index++) {
			// Values are normalized: 0 maps to the bottom and 1 to the top of the panel.
			externalCurveX_pixel[index] = convertLstSecToXScreenPosition(sideralTime_sec[index]);
			externalCurveY_pixel[index] 
						= (int) (yCanvasSize_pixel - (normalizedValue[index] * yCanvasSize_pixel));
		}
	}
	
	
	@Override
	public void externalCurveRemoved() {
		externalCurveX_pixel = null;
		externalCurveY_pixel = null;
	}
	

	public double getLimitTuMin_hour() {
		return(limitTuMin_hour);
	}


	public double getLimitTuMax_hour() {
		return(limitTuMax_hour);
	}


	public void setLimitTuMax_hour(double limitTuMax_hour) {
		this.limitTuMax_hour = limitTuMax_hour;
	}

	
	public void setLimitTuMin_hour(double limitTuMin_hour) {
		this.limitTuMin_hour = limitTuMin_hour;
	}

	
	/**
	 * reset the limits of the rectangle showing the boundaries of the requested time slot (-1 means not set)
	 */
	public void resetLimitTuMinMax() {
		limitTuMin_hour = -1;
		limitTuMax_hour = -1;
	}


	/****************************************************************************
	 * Target dragging listeners
	 ****************************************************************************/
	public void addElevationPlotMotionListener(InterfaceTargetDraggedListener listener) {
		// The mouse motion listener is attached only when the first dragged listener is added, so
		// dragging does nothing until someone listens; removing all listeners does not detach it,
		// and a later add attaches a second one.
		if (elevationPlotMotionListenerList.getListenerList().length == 0) {
			// There is no currently active listener, thus we must add the mouse motion listener to the panel
			addMouseMotionListener();
		}
		
		elevationPlotMotionListenerList.add(InterfaceTargetDraggedListener.class, listener);
	}

	
	public void removeElevationPlotMotionListener(InterfaceTargetDraggedListener listener) {
		elevationPlotMotionListenerList.remove(InterfaceTargetDraggedListener.class, listener);
	}
	
	
	public void fireElevationPLotPositionChanged() {
		// Guaranteed to return a non-null array
		InterfaceTargetDraggedListener[] listenerList = elevationPlotMotionListenerList
				.getListeners(InterfaceTargetDraggedListener.class);
		
		for (InterfaceTargetDraggedListener listener : listenerList) {
			listener.targetDragged(new TargetEvent(this, localSideralTime_sec, xPosition, yPosition,
					getWidth(), getHeight(), onNight, dayFraction));
		}
	}
}
