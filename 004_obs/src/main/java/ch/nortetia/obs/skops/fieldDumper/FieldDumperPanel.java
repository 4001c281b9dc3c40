/*
 * Displays a downloaded star-field map in a Swing panel and lets the user move a CCD outline over
 * it and mark stars. Three offscreen layers are stacked: the background holds the map from
 * MapDumper, the foreground copies it and adds landmarks, and the moving layer copies the
 * foreground and adds the CCD outline. paintComponent draws only the topmost layer that exists, so
 * each layer must be rebuilt after the one below it changes. displayFieldAndMarks downloads again
 * only when its parameters differ from the last download, then rebuilds the upper layers in order.
 * Mouse drags turn pixel offsets into RA/Dec through a gnomonic projection, and popup actions pass
 * star positions to the controller.
 */
package ch.nortetia.obs.skops.fieldDumper;

import ch.nortetia.obs.skops.util.OffscreenImage;
import ch.nortetia.obs.skops.util.RaDecCoordinates;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * 	FieldDumperPanel
 */


public class FieldDumperPanel extends JPanel implements  MouseMotionListener, MouseListener, ComponentListener
{

	private static final long serialVersionUID = -656158926730213060L;

	/* *********************************************************************************** */
	/*    V A R I A B L E S   */
	/* *********************************************************************************** */

	// Object reference
	private ControllerFieldDumper  controllerFieldDumper;
    
    // Dynamic variables
    private OffscreenImage   OSIBackground;
    /**
     * Copy of the background with the catalog center, modified center and target and reference
     * stars drawn over it; displayLandMarkOverForeGround rebuilds it.
     */
    private OffscreenImage   OSIForeground;
    /**
     * Topmost layer: a copy of the foreground plus the CCD outline, center circles and coordinate
     * label. refresh prefers it whenever it exists, so it must be destroyed or rebuilt after a
     * lower layer changes.
     */
    private OffscreenImage   OSIMovingImag;
    
    /**
     * Graphics contexts are fetched again each time their layer is recreated; a context from an
     * older image would draw into the discarded image.
     */
    private Graphics2D   gOSIBackground;
    private Graphics2D   gOSIForeground;
    private Graphics2D   gOSIMovingImag;
	
    
 	// Individual CCD configuration parametres
 	private CcdSpecifications  ccdSpecifications;
 	/**
 	 * The current* values are what componentResized passes back into displayFieldAndMarks;
 	 * downloadAndDisplayField overwrites them on each download.
 	 */
 	private String             currentCcdName   = "ECAM_ALL";
 	private double             currentMagMx     = 25.0;
 	private int                currentIntScaleFactor   = 10;
 	private String             currentCatalog          = "UCAC3";
    
 	// These two coordinates are the same than the ones of the controller
 	// They are used for drawing 
 	// in order to have both coordinates at each time, even if the controller is not called
    private double  alphaCcdCenter_deg;
	private double  deltaCcdCenter_deg;
    /**
     * Degrees of sky covered by 100 screen pixels, derived in downloadAndDisplayField from the CCD
     * field size and the scale factor.
     */
    private double  scale_degPer100Pix;
    /**
     * Side length in screen pixels of the square CCD outline drawn by displayCcdShape.
     */
    private int     size_screenPixel;
    /**
     * Last pressed or clicked pixel. mouseDragged uses it as the drag origin, mouseReleased
     * compares against it, and the popup actions look up the nearest star from it.
     */
    private int   xClickPosition;
    private int   yClickPosition;
    
    /**
     * The -9999 values record the parameters of the last download. Because no real request matches
     * them, the first checkIfMapChanged call always reports a change, and resetting xSizeOrg after
     * a failed download forces a retry.
     */
    private int xSizeOrg = -9999;
    private int ySizeOrg = -9999;
    private String ccdNameOrg = "-9999";
    private String catalogOrg = "-9999";
    private double alpha_degreeOrg = -9999;
    private double delta_degreeOrg = -9999;
    private double magMxOrg       = -9999;
    private int    intScaleFactorOrg = -9999;
    private double  fieldSize_degreeOrg = -9999;
    
    // Land mark popup menu
  	private JPopupMenu   popup;
  	/**
  	 * Created only when landmarks are allowed; otherwise these items stay null.
  	 */
  	private JMenuItem    repositionHereMenuItem;
  	private JMenuItem    backToCatalogPositionMenuItem;
  	private JMenuItem    backToModifiedPositionMenuItem;
   	private JMenuItem    setAsTargetStarMenuItem;
	private JMenuItem    setAsReferenceStarMenuItem;
	private JMenuItem    removeTargetStarMenuItem;
	private JMenuItem    removeReferenceStarMenuItem;
	private JMenuItem    removeAllReferenceStarMenuItem;
  	
  	/**
  	 * Trigonometry of the field center, cached by downloadAndDisplayField and reused by both
  	 * projection directions.
  	 */
  	private double  cosDeltaFieldCenter;
  	private double  sinDeltaFieldCenter;
  	private double  alphaFieldCenter_radian;
  	private double  deltaFieldCenter_radian;
  	/**
  	 * ax and ay scale normalized tangent-plane coordinates to pixels, and bx and by offset them;
  	 * initScaleCoefficients sets all four.
  	 */
  	private double  ax;
  	private double  ay;
  	private double  bx;
  	private double  by;
  	/**
  	 * Pixel center of the requested image, which is the point the field center projects to.
  	 */
  	private double  xCenterPosition_pixel;
  	private double  yCenterPosition_pixel;
  	
  	// Place where all already drawn stars and their coordinates are listed and referred
  	private StarsList  starsList;
  	
  	// Permission that is given by the panel user to display the landmarks
  	// (target and reference stars, catalog center, modified center) and the popup menu.
  	private boolean allowsDrawLandMarks;

	
	/* *********************************************************************************** */
	/*    M E T H O D S    -     INTERFACE                                                  */
	/* *********************************************************************************** */
	
	
	/**
	* Creates the panel
	*/
	public FieldDumperPanel  (ControllerFieldDumper controllerFieldDumper, int xPreferredSize, int yPreferredSize, boolean allowsDrawLandMarks)
	{
		// Crosshair cursor for pointing at individual stars.
		this.setCursor ( new Cursor( Cursor.CROSSHAIR_CURSOR ));
		
		//----------------------------------------------------------------------
		// Save the object reference and set local variables
		//----------------------------------------------------------------------
		this.controllerFieldDumper = controllerFieldDumper;
		// Also decides whether the popup menu is built and whether landmarks are drawn.
		this.allowsDrawLandMarks = allowsDrawLandMarks;
		
		
		// Initialize panel
		this.setPreferredSize( new Dimension( xPreferredSize, yPreferredSize));
		// Setting the size as well as the preferred size makes getWidth and getHeight valid before
		// layout, because layer creation and initScaleCoefficients read them.
		this.setSize(          new Dimension( xPreferredSize, yPreferredSize));
		
		// Create list of stars
		starsList = new StarsList();
	
		// The layers start empty; refresh falls through to the background until the first download
		// fills it.
		OSIBackground = new OffscreenImage();
		OSIForeground = new OffscreenImage();
		OSIMovingImag = new OffscreenImage();
		
	    
	    // Without landmarks there is no popup, and the right-click handlers check the same flag
	    // before showing it.
	    if(allowsDrawLandMarks) createPopupMenu();
	    
	    validate();
	    
	    // This panel is listener itself
	    this.addComponentListener(this);
	    // The panel listens to itself, so a resize calls displayFieldAndMarks with the new size.
	    // Size is part of the change check, so the map is downloaded again.
	    this.addMouseMotionListener(this);
	    this.addMouseListener(this);
	}
	
	
	/**
	 * Swing repaints land here; drawing is delegated to refresh so explicit updates and repaints
	 * share one path.
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		refresh(g);
	}
	
	
	/**
	 * Draws only the topmost existing layer. Each upper layer already contains a full copy of the
	 * ones below, so one drawImage shows everything.
	 */
	private void refresh(Graphics g)
	{
		// Draw image if the panel is displayed. Otherwise do nothing.
		if( !this.isShowing()) return;
		
		if (OSIMovingImag.getOffscreenImage() != null) 
		{
			g.setPaintMode();
			g.drawImage(OSIMovingImag.getOffscreenImage(), 0, 0, null);
		}
		else if ( OSIForeground.getOffscreenImage() != null)
		{
			g.setPaintMode();
			g.drawImage(OSIForeground.getOffscreenImage(), 0, 0, null);
		}
		else
		{
			g.setPaintMode();
			g.drawImage(OSIBackground.getOffscreenImage(), 0, 0, null);
		}
		
	}
	
	
	/**
	 * Order matters here: the download sets the scale and destroys the upper layers, the landmark
	 * step copies the new background, and the CCD shape is then drawn at the panel center. If
	 * nothing changed, nothing is redrawn, so landmark-only changes need
	 * displayLandMarkOverForeGround called directly.
	 */
	public void displayFieldAndMarks (int xSize, int ySize, 
									  String ccdName, 
									  double alpha_deg, double delta_deg, 
									  double magMx,
									  int intScaleFactor,
									  String catalog)
	{
		boolean  needToRedraw = checkIfMapChanged(xSize, ySize, 
				                 ccdName, 
				                 alpha_deg, delta_deg, 
				                 magMx,
				                 intScaleFactor,
				                 catalog);
		// If a new map addressed
		if( needToRedraw)
		{
			downloadAndDisplayField (xSize, ySize, 
					  				 ccdName, 
					  				 alpha_deg, delta_deg, 
					  				 magMx,
					  				 intScaleFactor,
					  				 catalog);
			this.displayLandMarkOverForeGround();
			this.displayCcdShape(xSize/2, ySize/2);

			// Draws immediately through getGraphics instead of waiting for a repaint.
			refresh(this.getGraphics());
		}
	}

	
	/**
	 * Returns false only when all eight arguments and the CCD field size from CCDLibrary equal the
	 * recorded ones exactly; doubles are compared with ==. Otherwise it prints the old and new
	 * values, records the new ones and returns true. Because the field size is included, a changed
	 * specification for the same CCD name also triggers a download.
	 */
	private boolean checkIfMapChanged (int xSize, int ySize, 
             String ccdName, 
             double alpha_deg, double delta_deg, 
             double magMx,
             int intScaleFactor,
             String  catalog)
	{
		CcdSpecifications  ccdSpecifications;
		
		ccdSpecifications = CCDLibrary.getInstance().getSpecifications(ccdName);
		
		if( xSize == xSizeOrg &&
			ySize == ySizeOrg &&
			ccdName.equals(ccdNameOrg) && 
			catalog.equals(catalogOrg) &&
			alpha_deg == alpha_degreeOrg &&
			delta_deg == delta_degreeOrg &&
			magMx     == magMxOrg &&
			intScaleFactor == intScaleFactorOrg &&
			ccdSpecifications.getFieldSize_degree()  == fieldSize_degreeOrg )
		{
			System.out.println("Image parameteres no changed => do nothing");
			return false;
		}
		
		System.out.println("Voici les differences pourquoi l'image sera a nouveau downloaded:");
		System.out.println("old       -param-    new");
		System.out.println(xSizeOrg         + " -xSize- " + xSize);
		System.out.println(ySizeOrg         + " -ySize- " + ySize);
		System.out.println(ccdNameOrg       + " -ccdName- " + ccdName);
		System.out.println(catalogOrg       + " -catalog- " + catalog);
		System.out.println(alpha_degreeOrg  + " -alpha_degree- " + alpha_deg);
		System.out.println(delta_degreeOrg  + " -delta_degree- " + delta_deg);
		System.out.println(magMxOrg         + " -magMx- " + magMx);
		System.out.println(intScaleFactorOrg   + " -intScaleFactor- " + intScaleFactor);
		System.out.println(ccdSpecifications.getFieldSize_degree() + " -fieldSize_degreeOrg- " + fieldSize_degreeOrg);
		
		// Values are recorded before the download, so a failed download must reset xSizeOrg to
		// make the next identical request count as changed.
		xSizeOrg         = xSize;
		ySizeOrg         = ySize;
		ccdNameOrg       = ccdName;
		catalogOrg       = catalog;
		alpha_degreeOrg  = alpha_deg;
		delta_degreeOrg  = delta_deg;
		magMxOrg         = magMx;
		intScaleFactorOrg   = intScaleFactor;
		fieldSize_degreeOrg = ccdSpecifications.getFieldSize_degree();
		
		return true;
	}
	
	
	/**
	 * Fetches the map for the given parameters, sets the scale and projection state that every
	 * coordinate conversion uses, and leaves only the new background visible. Callers that want
	 * landmarks and the CCD outline must rebuild those layers afterwards.
	 */
	public void downloadAndDisplayField (int xSize, int ySize, 
                 String ccdName, 
                 double alpha_deg, double delta_deg, 
                 double magMx,
                 int intScaleFactor,
                 String catalog)
	{
		ccdSpecifications = CCDLibrary.getInstance().getSpecifications(ccdName);
		
		currentCcdName      = ccdName;
		currentMagMx        = magMx;
		currentIntScaleFactor = intScaleFactor;
		currentCatalog      = catalog;
		
		this.alphaFieldCenter_radian = Math.toRadians(alpha_deg);
		this.deltaFieldCenter_radian = Math.toRadians(delta_deg);
		this.cosDeltaFieldCenter = Math.cos(deltaFieldCenter_radian);
		this.sinDeltaFieldCenter = Math.sin(deltaFieldCenter_radian);
		
		// The 2.0/5.12 constant makes size_screenPixel about 256 × intScaleFactor/10 whatever the
		// field size. Example: field 0.5°, factor 10 gives scale ≈ 0.195 deg/100 px and a square
		// of 0.5×100/0.195 ≈ 256 px; factor 20 halves the scale and gives about 512 px. The int
		// cast truncates.
		scale_degPer100Pix = ccdSpecifications.getFieldSize_degree() * 2.0 / 5.12 / ((double)intScaleFactor/10.0);   
		
		// Give a number of pixel visible at the scale which have been just defined
		size_screenPixel = (int)(ccdSpecifications.getFieldSize_degree() * 100.0 / scale_degPer100Pix);

		//----------------------------------------------------------------------
		// Calculate image center at pixels units for drawing pseudo ccd
		//----------------------------------------------------------------------
		
	    xCenterPosition_pixel = (double)xSize / 2.0;
	    // Uses the requested size, so the center matches the downloaded image even if the panel
	    // differs.
	    yCenterPosition_pixel = (double)ySize / 2.0;
	    
	    // Must run after the scale and center are set. It reads the field center from the
	    // controller and the panel's current size, not the arguments.
	    initScaleCoefficients();
	    
	    //----------------------------------------------------------------------
		// create rectangle scaling array 
		//----------------------------------------------------------------------
		ccdSpecifications.scaleDefaults(this.size_screenPixel);
		
		//----------------------------------------------------------------------
		// Download the map and display it
		//----------------------------------------------------------------------
		String  url = ModelServerLocation.getInstance().getServerLocation();
		
		// On IOException the background image and star list are cleared and the recorded size is
		// reset so the same request downloads again, while the coordinates and upper layers below
		// are still reset.
		try
		{
			// The image and star list are read from MapDumper right after readImage, so the star
			// pixel positions used for click lookups belong to this map.
			MapDumper.readImage(url, 
					    ccdName, 
					    alpha_deg, delta_deg, 
					    catalog,
					    xSize, ySize,
					    magMx,
					    scale_degPer100Pix);
			 
			BufferedImage  image;
			
			image = MapDumper.getImage();
			starsList = MapDumper.getStarsList();
			
			// The background is sized to the requested image, not to the panel.
			OSIBackground.setOffscreenImage( xSize, ySize);
			gOSIBackground = OSIBackground.getOffscreenGraphics();
			gOSIBackground.setPaintMode();
			// drawImage returns false when the image is not fully loaded; that case is only
			// logged.
			if( !gOSIBackground.drawImage(image, 0, 0, null)) System.out.println("!!!!!!!!!!!!!gOSIBackground.drawImage: image not ready ....");
		}
		catch(
			 IOException e)
		{	
			e.printStackTrace();
			OSIBackground.destroyOffscreenImage();
			starsList = new StarsList();
			xSizeOrg = -9999;
		}
		
		// The CCD center starts at the requested center because the outline is first drawn at the
		// image center.
		this.alphaCcdCenter_deg = alpha_deg;
		this.deltaCcdCenter_deg = delta_deg;
		
		// Destroying both upper layers makes refresh show the new background until they are
		// rebuilt.
		OSIForeground.destroyOffscreenImage();
		OSIMovingImag.destroyOffscreenImage();
		
		refresh(this.getGraphics());
	}
	
	
	/**
	 * Rebuilds the foreground at panel size from the background, then, when landmarks are allowed,
	 * draws the catalog center, the modified center if it differs, and the stars. When landmarks
	 * are not allowed it returns right after the copy.
	 */
	public void displayLandMarkOverForeGround()
	{		
		int[]     xyTarget = new int[2];
	
		
		OSIForeground.setOffscreenImage( getWidth(), getHeight());
		gOSIForeground = OSIForeground.getOffscreenGraphics();
		gOSIForeground.setPaintMode();
		if( !gOSIForeground.drawImage(OSIBackground.getOffscreenImage(), 0, 0, null)) System.out.println("!!!!!!!!!!!!!gOSIForeground.drawImage: image not ready ....");
		
		// Exit the method if the landmark are prohibited.
		if( !allowsDrawLandMarks) return;
		
		
		// Draw the catalog center coordinates
		xyTarget = this.scaleAlphaDeltaToXY( controllerFieldDumper.getAlphaCatalogFieldCenter_deg(),
						  controllerFieldDumper.getDeltaCatalogFieldCenter_deg());
		// The catalog center is always drawn when landmarks are allowed.
		drawCatalogCenterCoord (gOSIForeground, xyTarget[0], xyTarget[1]);
		
		// Draw the modified center coordinates
		if( Math.abs (controllerFieldDumper.getAlphaCatalogFieldCenter_deg() - controllerFieldDumper.getAlphaModifiedFieldCenter_deg()) > 0.00001 ||
		    Math.abs (controllerFieldDumper.getDeltaCatalogFieldCenter_deg() - controllerFieldDumper.getDeltaModifiedFieldCenter_deg()) > 0.00001 )		
		{
			// Drawn only when the modified center differs from the catalog center by more than
			// 1e-5 degrees in either coordinate, so equal centers show a single mark.
			xyTarget = this.scaleAlphaDeltaToXY( controllerFieldDumper.getAlphaModifiedFieldCenter_deg(),
						       				     controllerFieldDumper.getDeltaModifiedFieldCenter_deg());
			drawModifiedCenterCoord (gOSIForeground, xyTarget[0], xyTarget[1]);
		}
	
		// Also writes the current pixel positions of the stars back into the controller.
		drawTargetReferenceStars(gOSIForeground);
		
		// The moving layer holds a stale copy of the old foreground, so it is discarded and
		// refresh shows the new foreground.
		OSIMovingImag.destroyOffscreenImage();
		
		refresh(this.getGraphics());
	}
	
	
	/**
	 * Rebuilds the moving layer from the foreground and draws the CCD square of side
	 * size_screenPixel centered at (xPos, yPos), the scaled CCD rectangles offset from its corner,
	 * two center circles and the CCD center label.
	 */
	public void displayCcdShape( double xPos, double yPos)
	{
		ArrayList<Rectangle>  array;

	
		OSIMovingImag.setOffscreenImage( getWidth(), getHeight());
		gOSIMovingImag = OSIMovingImag.getOffscreenGraphics();
		gOSIMovingImag.setPaintMode();
		if( !gOSIMovingImag.drawImage(OSIForeground.getOffscreenImage(), 0, 0, null)) System.out.println("!!!!!!!!!!!!!gOSIMovingImag.drawImage: image not ready ....");
		
	
		// Rectangle parameters
		int  xCorner = (int) Math.round(xPos - size_screenPixel/2.0);
		// Example: xPos 400 and size 256 give xCorner 400 − 128 = 272.
		int  yCorner = (int)Math.round (yPos - size_screenPixel/2.0);
		
	
		// Draw default rectangle
		gOSIMovingImag.setColor(Color.WHITE);
	
		gOSIMovingImag.drawImage(OSIForeground.getOffscreenImage(), 0, 0, null);
	
		// The outer square is always drawn as an outline; rectangles from the CCD defaults are
		// placed relative to its top-left corner.
		gOSIMovingImag.drawRect(xCorner, yCorner, size_screenPixel, size_screenPixel);
	
		// Draw other rectangles
		array = this.ccdSpecifications.getCcdDefaults().getRectangleScaledArray();
		
		for( Rectangle rectangle: array)
		{
			// a negative width marks a filled area, otherwise an outlined rectangle
			if( (int)rectangle.getWidth() < 0)
			{
				// draw transparent filled rectangle
				Composite  originalComposite = gOSIMovingImag.getComposite();
				// Fills at 20% opacity; the original composite is restored afterwards so later
				// outlines and text stay opaque.
				gOSIMovingImag.setComposite(makeComposite(0.20f));
				
				gOSIMovingImag.fillRect( (int)rectangle.getX()   + xCorner,
						 (int)rectangle.getY()   + yCorner,
						 (int)Math.abs(rectangle.getWidth()),
						 (int)Math.abs(rectangle.getHeight()) );
				
				gOSIMovingImag.setComposite(originalComposite);
			}
			else
			{
				// draw rectangle
				gOSIMovingImag.drawRect( (int)rectangle.getX()   + xCorner,
						 (int)rectangle.getY()   + yCorner,
						 (int)rectangle.getWidth(),
						 (int)rectangle.getHeight() );
			}
		}
		
		// Draw central circles
		gOSIMovingImag.setColor(Color.BLUE);
		// Circles of radius 10 and 15 around the square's center; size_screenPixel/2 is integer
		// division.
		gOSIMovingImag.drawOval(xCorner +size_screenPixel/2 -10,  yCorner   +size_screenPixel/2 -10, 20, 20);
		gOSIMovingImag.drawOval(xCorner +size_screenPixel/2 -15,  yCorner   +size_screenPixel/2 -15, 30, 30);

		// Shows alphaCcdCenter_deg and deltaCcdCenter_deg, so callers must update them before
		// drawing; mouseDragged does so first.
		printCenterOfCcdCoordinates(alphaCcdCenter_deg, deltaCcdCenter_deg);

		// Only the moving layer is redrawn, so dragging does not redraw the whole field
		refresh(this.getGraphics());
	}
	
	
	/**
	 * Red circle of radius 20 with four short ticks on the axes between radii 15 and 25.
	 */
	private void drawTargetStar(Graphics2D g, int x, int y)
	{
		// Draw target star
		g.setColor(Color.RED);
		// The 2-pixel stroke stays set on the layer's graphics; later markers set their own
		// stroke.
		g.setStroke(new BasicStroke(2));
		g.drawOval(x - 20, y - 20, 40, 40);
		g.drawLine(x - 25, y, x - 15, y);
		g.drawLine(x + 15, y, x + 25, y);
		g.drawLine(x, y - 25, x, y - 15);
		g.drawLine(x, y + 15, x, y + 25);
	}
	
	
	/**
	 * Yellow circle of radius 20 with four diagonal ticks, which tells it apart from the target
	 * marker.
	 */
	private void drawReferenceStar(Graphics2D g, int x, int y)
	{
		// Draw reference stars
		g.setColor(Color.YELLOW);
		g.setStroke(new BasicStroke(2));
		g.drawOval(x - 20, y - 20, 40, 40);
		g.drawLine(x - 20, y - 20, x - 10, y - 10);
		g.drawLine(x + 10, y + 10, x + 20, y + 20);
		g.drawLine(x - 20, y + 20, x - 10, y + 10);
		g.drawLine(x + 10, y - 10, x + 20, y - 20);
	}
	
	
	/**
	 * Yellow ring and X with a label to the upper right.
	 */
	private void drawModifiedCenterCoord (Graphics2D g, int x, int y)
	{
		g.setColor(Color.YELLOW);
		g.setStroke(new BasicStroke(1));
		g.drawOval (x-5, y-5, 10, 10);
		g.drawLine (x-15, y-15, x+15, y+15);
		g.drawLine (x+15, y-15, x-15, y+15);
		g.drawString("MODIFIED", x+20, y-4);
	}
	
	
	/**
	 * Red ring and plus with a label below right, offset differently from the modified-center
	 * label so both stay readable when close.
	 */
	private void drawCatalogCenterCoord (Graphics2D g, int x, int y)
	{
		g.setColor(Color.RED);
		g.setStroke(new BasicStroke(1));
		g.drawOval (x-7, y-7, 14, 14);
		g.drawLine (x-15, y, x+15, y);
		g.drawLine (x, y-15, x, y+15);
		g.drawString("CATALOG COORDINATES", x+20, y+14);
	}
	
	
	/**
	 * Projects the controller's target and reference stars with the current scale, stores the
	 * pixel positions back in the controller, and draws their markers. A null target or a null
	 * list is skipped.
	 */
	private void drawTargetReferenceStars(Graphics2D g)
	{
		int[]  xy    = new int[2];
		
		// Draw a target star
		RaDecCoordinates  coordinatesTargetStar = controllerFieldDumper.getTargetStar();
		if( coordinatesTargetStar != null)
		{
			xy =  scaleAlphaDeltaToXY (coordinatesTargetStar.getAlpha_deg(), coordinatesTargetStar.getDelta_deg());
			coordinatesTargetStar.setxyPosition_pixel(xy[0],  xy[1]);
			controllerFieldDumper.setTargetStar(coordinatesTargetStar);
			drawTargetStar(g, xy[0], xy[1]);
		}
		
		// draw reference stars
		ArrayList<RaDecCoordinates>
		coordinatesReferenceStars = controllerFieldDumper.getReferenceStars();
		if( (coordinatesReferenceStars != null) )
		{
			int index = 0;
			for( RaDecCoordinates refCoordinates: coordinatesReferenceStars)
			{
				xy  =  scaleAlphaDeltaToXY (refCoordinates.getAlpha_deg(), refCoordinates.getDelta_deg());
				refCoordinates.setxyPosition_pixel(xy[0],  xy[1]);
				// ArrayList.set does not change the list's structure, so replacing an element
				// during the for-each loop does not raise ConcurrentModificationException.
				controllerFieldDumper.getReferenceStars().set(index, refCoordinates);
				drawReferenceStar(g, xy[0], xy[1]);
				index++;
			}
		}
	}
	
	
	private void printCenterOfCcdCoordinates(double alpha_deg, double delta_deg)
	{
		// RA degrees / 15 gives hours and × 3600 gives seconds of time; for example 150° → 10 h →
		// 36000 s. Dec degrees × 3600 gives arcseconds.
		String   coord = "alpha=" + TimeConversion.convertSecToFormattedHMS(alpha_deg / 15.0 * 3600.0) +
		"  delta=" + TimeConversion.convertSecToFormattedSimpleDMS( delta_deg * 3600.0);
		
		gOSIMovingImag.setColor(Color.WHITE);
		FontMetrics fontMetrics = gOSIMovingImag.getFontMetrics(gOSIMovingImag.getFont());
    	int sizeOfCoord = fontMetrics.stringWidth(coord);
    	// White rounded box centered horizontally at the top, with 5 pixels of padding around the
    	// text.
    	gOSIMovingImag.fillRoundRect( getWidth()/2-sizeOfCoord/2-5, 5, sizeOfCoord+10, 20, 30, 30); 
    	gOSIMovingImag.setColor(Color.BLACK);
		gOSIMovingImag.drawString(coord, getWidth()/2-sizeOfCoord/2, 20);
	}
	
	
	/**
	 * Redraws the moving layer with the CCD outline at the panel center, then adds the star's
	 * label over it.
	 */
	private void drawStarInfo(StarRecord starRecord)
	{
		displayCcdShape(getWidth()/2, getHeight()/2);
		drawPointedStarCoord(gOSIMovingImag, starRecord.getX(), starRecord.getY(), starRecord.getInfo());
        refresh(this.getGraphics());
	}
	
	
	/**
	 * Blue crosshair at the star with a half-transparent label. The label goes to the left when
	 * the star is in the right half, so it stays inside the panel.
	 */
	private void drawPointedStarCoord(Graphics2D g, int x, int y, String info)
	{
		g.setColor(Color.BLUE);
		g.setStroke(new BasicStroke(1));
		g.drawOval (x-7, y-7, 14, 14);
		g.drawLine (x-15, y, x+15, y);
		g.drawLine (x, y-15, x, y+15);

		g.setColor(Color.WHITE);
		FontMetrics fontMetrics = g.getFontMetrics(g.getFont());
		int sizeOfCoord = fontMetrics.stringWidth(info);
		Composite originalComposite = g.getComposite();
		g.setComposite(makeComposite(0.50f)); // semi-transparent label background

		int yOffset = 0;
		// Pushes labels near the top down; for example y = 10 gives yOffset 30, so the text
		// baseline sits at 40.
		if (y < 40) yOffset = 40-y;
		System.out.println(" drawPointedStarCoord getHeight()="+getHeight()+"  (getHeight()-y)="+(getHeight()-y)+"  y="+y);
		if( x > getWidth()/2)
		{
			// The composite is restored before the text, so only the box is transparent.
			g.fillRoundRect( x-20-(sizeOfCoord+10), y-14 +yOffset, sizeOfCoord+10, 20, 30, 30);
			g.setComposite(originalComposite);
			g.setColor(Color.BLACK);
			g.drawString(info, x-16-(sizeOfCoord+10), y +yOffset);
		}
		else
		{
			g.fillRoundRect( x+20, y-14 +yOffset, sizeOfCoord+10, 20, 30, 30);
			g.setComposite(originalComposite);
			g.setColor(Color.BLACK);
			g.drawString(info, x+24, y +yOffset);
		}
	}
	
	
	//---------------------------------------------------------------------------------
	// ComponentListener methods ....  
	//---------------------------------------------------------------------------------
	public void  componentResized(ComponentEvent e)
	{
	    // Uses the new panel size with the controller's current center. The size change makes
	    // checkIfMapChanged report a difference, so the map is fetched again.
	    displayFieldAndMarks (getWidth(), getHeight(), 
	    			  currentCcdName,
	    			  controllerFieldDumper.getAlphaFieldCenter_deg(), 
	    			  controllerFieldDumper.getDeltaFieldCenter_deg(), 
	    			  currentMagMx,
	    			  currentIntScaleFactor,
	    			  currentCatalog);
	}
	
	
	public void  componentMoved(ComponentEvent e)
	{
	}
	
	
	public void  componentShown(ComponentEvent e)
	{
	}
	
	
	public void  componentHidden(ComponentEvent e) 
	{
	}
	
	
	//---------------------------------------------------------------------------------
	// MouseListener and MouseMotionListener methods ....  
	//---------------------------------------------------------------------------------
	public void mouseClicked(MouseEvent e)
	{
		// Show popup only if permitted, otherwise treat as a normal click
		if ((e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) && allowsDrawLandMarks)
		{
			// Returning here keeps a right-click from also selecting a star.
			popup.show(e.getComponent(), e.getX(), e.getY());
			return;
		}
		
	    // Recorded so the popup actions and drag logic use this point.
	    xClickPosition = e.getX();
	    yClickPosition = e.getY();
		
		// When no star is found, nothing is drawn.
		StarRecord  starRecord = starsList.getNearestStar(e.getX(), e.getY());
		if( starRecord != null)	drawStarInfo(starRecord);
	}

	
	public void  mouseEntered(MouseEvent e) {;}
	
	
	public void  mouseExited(MouseEvent e) {;}
	
	
	/**
	 * Records the press point as the drag origin; a right press opens the popup there, and the
	 * menu actions use that point.
	 */
	public void mousePressed(MouseEvent e) 
	{
		// save the click coordinate, because they are needed later in
		// mouseDragged and mouseReleased methods
	    xClickPosition = e.getX();
	    yClickPosition = e.getY();
	    
		if (e.getButton() == MouseEvent.BUTTON3)
		{
			// display popup only if it is permitted
			if(allowsDrawLandMarks) popup.show(e.getComponent(), e.getX(), e.getY());
			return;
		}
	}
	
	
	/**
	 * Ignores right-button releases and releases at the press point, so a plain click does not
	 * rewrite the field center. Otherwise it stores the CCD center computed during the last drag.
	 */
	public void mouseReleased(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON3) return;
		if( e.getX() == xClickPosition && e.getY() == yClickPosition) return;
			
		// Save in controller the center which is now defined by the drag and dropped
		controllerFieldDumper.setAlphaDeltaFieldCenter_deg(alphaCcdCenter_deg,
								   deltaCcdCenter_deg);
	}
	

	/**
	 * Moves the CCD outline by the drag offset from the press point. Example: press at (100,100),
	 * drag to (130,90), image center (400,300) → outline at (430,290).
	 */
	public void  mouseDragged(MouseEvent e)
	{
		
		if( !controllerFieldDumper.isDraggingAllowed()) return;
		
		if (e.getButton() == MouseEvent.BUTTON3) return;
		int x = (int)Math.round(xCenterPosition_pixel) + (e.getX() - this.xClickPosition);
		// x is rounded but y is truncated, so an odd image height shifts y by half a pixel.
		int y = (int)yCenterPosition_pixel + (e.getY() - this.yClickPosition);

		double[]  alphaDelta_degree =new double[2];
		// The pixel position is converted to sky coordinates, so the label and mouseReleased get
		// the dragged center.
		alphaDelta_degree = scaleXYtoAlphaDelta(x, y);
		
		this.alphaCcdCenter_deg = alphaDelta_degree[0];
		this.deltaCcdCenter_deg = alphaDelta_degree[1];
		
		displayCcdShape(x, y);
		refresh(this.getGraphics());
	}
	

	public void mouseMoved(MouseEvent e) 	
	{
		
	}
	
	 
	/**
	 * Projects a sky position onto the tangent plane at the field center. The RA difference uses
	 * the controller's current center, and the declination terms use the values cached at
	 * download. Example: the center itself gives deltaAlpha = 0 and both numerators zero, so (0,
	 * 0).
	 */
	private double[] convertAlphaDeltaDegreeToNormalizedCoordinates ( double alpha_degree, double delta_degree)
	{
		double[]   returnValue = new double [2];
		
		double deltaAlpha_degree = alpha_degree - controllerFieldDumper.getAlphaFieldCenter_deg();
	   			
		double  cosDelta      = Math.cos(Math.toRadians(delta_degree));
		double  sinDelta      = Math.sin(Math.toRadians(delta_degree));
	   			
		double  cosDeltaAlpha = Math.cos (Math.toRadians( deltaAlpha_degree));
		double  sinDeltaAlpha = Math.sin (Math.toRadians( deltaAlpha_degree));
	   
		// Gnomonic (tangent-plane) projection about the field center. The denominator is the
		// cosine of the angular distance from that center, so it tends to zero for points 90° away
		// and turns negative beyond.
		returnValue[0] = cosDelta * sinDeltaAlpha / (sinDelta * sinDeltaFieldCenter + cosDelta * cosDeltaFieldCenter*cosDeltaAlpha);
		returnValue[1] = (sinDelta * cosDeltaFieldCenter - sinDeltaFieldCenter*cosDelta*cosDeltaAlpha) /
				 (sinDelta * sinDeltaFieldCenter + cosDelta * cosDeltaFieldCenter*cosDeltaAlpha);
		
		return returnValue;
	}
	
	
	/**
	 * Fits the projected field to the panel. It takes the sky extent from scale and panel size,
	 * projects the midpoints of the four edges, and uses the smaller axis scale for both so the
	 * map is not stretched.
	 */
	private void  initScaleCoefficients()
	{
		double[]   xyNormalizedCoord = new double[2];
		double     alphaFieldCenter_deg = controllerFieldDumper.getAlphaFieldCenter_deg();
		double     deltaFieldCenter_deg = controllerFieldDumper.getDeltaFieldCenter_deg();
		
		
		double  height_degre = scale_degPer100Pix * getHeight() / 100.0;
		// RA degrees shrink by cos(dec), so the width is widened by 1/cos(dec) and capped at 90°.
		// Declination is clamped to 89.9999° so the cosine is never zero at the pole. Example: a
		// 1° tall view at dec 60° gives a width of 2 × (width/height) degrees.
		double  width_degre  = Math.min (90.0, (double)getWidth() / (double)getHeight() * (height_degre / Math.cos(Math.toRadians(Math.min(89.9999, Math.abs(deltaFieldCenter_deg))))));
		height_degre = height_degre / 2.0;
		width_degre  = width_degre / 2.0;
		
		double  leftSide_degree;
		double  rightSide_degree;
		double  downSide_degree;
		double  upSide_degree;
		
		leftSide_degree  = alphaFieldCenter_deg - width_degre;
		rightSide_degree = alphaFieldCenter_deg + width_degre;
		downSide_degree  = deltaFieldCenter_deg - height_degre;
		upSide_degree    = deltaFieldCenter_deg + height_degre;
		
		xyNormalizedCoord = convertAlphaDeltaDegreeToNormalizedCoordinates (leftSide_degree,  deltaFieldCenter_deg);
		double  xmin = xyNormalizedCoord[0];
		double  xmax = xyNormalizedCoord[0];
		double  ymin = xyNormalizedCoord[1];
		double  ymax = xyNormalizedCoord[1];
		
		xyNormalizedCoord = convertAlphaDeltaDegreeToNormalizedCoordinates (alphaFieldCenter_deg, downSide_degree);
		xmin = Math.min(xmin, xyNormalizedCoord[0]);
		xmax = Math.max(xmax, xyNormalizedCoord[0]);
		ymin = Math.min(ymin, xyNormalizedCoord[1]);
		ymax = Math.max(ymax, xyNormalizedCoord[1]);
		
		xyNormalizedCoord = convertAlphaDeltaDegreeToNormalizedCoordinates (alphaFieldCenter_deg, upSide_degree);
		xmin = Math.min(xmin, xyNormalizedCoord[0]);
		xmax = Math.max(xmax, xyNormalizedCoord[0]);
		ymin = Math.min(ymin, xyNormalizedCoord[1]);
		ymax = Math.max(ymax, xyNormalizedCoord[1]);
		
		xyNormalizedCoord = convertAlphaDeltaDegreeToNormalizedCoordinates (rightSide_degree, deltaFieldCenter_deg);
		xmin = Math.min(xmin, xyNormalizedCoord[0]);
		xmax = Math.max(xmax, xyNormalizedCoord[0]);
		ymin = Math.min(ymin, xyNormalizedCoord[1]);
		ymax = Math.max(ymax, xyNormalizedCoord[1]);
		
		// Pixels per normalized unit. Example: a 1° tall view at dec 0 spans about 2·tan(0.5°) ≈
		// 0.01745, so a 512-pixel height gives ay ≈ 29300. bx centers the x-range, and by ends up
		// as 0.
		ay = getHeight() / (ymax - ymin);
		ax = getWidth()  / (xmax - xmin);
		ax = Math.min( ax, ay);
		ay = ax;
		bx = (xmin + xmax) / 2.0;
		by = (ymin + ymax) / 2.0;
		by = 0.0;
	}
	
	
	/**
	 * Inverse of scaleAlphaDeltaToXY. It removes the pixel scale and offset, then applies the
	 * inverse gnomonic projection about the cached field center.
	 */
	private double[]  scaleXYtoAlphaDelta ( double x, double y)
	{
		double[]  returnValue = new double[2];
		
		// Flipping y about the panel height negates the offset from the center when the image
		// center is half the panel height, matching the negated y in the forward mapping.
		y = getHeight() - y;
		
		double xx = -bx - (x - xCenterPosition_pixel) / ax;
		double yy =   by + (y - yCenterPosition_pixel) / ay;

		// Adding 2π before the modulo keeps RA in [0°, 360°); for example a center of 359° with an
		// offset of +2° gives 1°.
		returnValue[0] = Math.toDegrees((alphaFieldCenter_radian+Math.atan2 (xx, (cosDeltaFieldCenter - yy*sinDeltaFieldCenter)) + 2.0*Math.PI) % (2.0*Math.PI) );
		returnValue[1] = Math.toDegrees(Math.asin ((yy*cosDeltaFieldCenter + sinDeltaFieldCenter) / (Math.sqrt(1.0 + xx*xx + yy*yy))));

		return returnValue;
	}
	
	
	/**
	 * Negating x puts increasing RA to the left, and negating y puts north up because screen y
	 * grows downward. Results are rounded to whole pixels.
	 */
	private int[]  scaleAlphaDeltaToXY (double alpha_degree, double delta_degree)
	{
		int[]    returnValue = new int [2];
		
		double[] normalizedCoordinates = new double[2];
		normalizedCoordinates = convertAlphaDeltaDegreeToNormalizedCoordinates ( alpha_degree, delta_degree);
		
		returnValue[0] = (int)Math.round(xCenterPosition_pixel + ax * (-normalizedCoordinates[0] -bx));
		returnValue[1] = (int)Math.round(yCenterPosition_pixel + ay * (-normalizedCoordinates[1] -by));
		
		return returnValue;
	}
	
	
	
	//---------------------------------------------------------------------------------
	// Pop_up for menu
	//---------------------------------------------------------------------------------
	private void createPopupMenu()
	{
	    //Create the popup menu.
	    popup = new JPopupMenu();
	    
		// Every item starts disabled; the controller enables them through the setEnabled methods.
		repositionHereMenuItem = new JMenuItem ("Relocate at the displayed position");
	    repositionHereMenuItem.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
			{
	    		// Stores the controller's current, possibly dragged, field center as the modified
	    		// center.
	    		controllerFieldDumper.setAlphaDeltaModifiedFieldCenter_deg(controllerFieldDumper.getAlphaFieldCenter_deg(),
	    									   controllerFieldDumper.getDeltaFieldCenter_deg());
			}
	    	
	    });   
	    setEnabledRepositionHereMenuItem  (false);  // Manuly set enabled status 
	    popup.add(repositionHereMenuItem);
	    
	    popup.addSeparator();
	   
		backToCatalogPositionMenuItem = new JMenuItem("Back to Catalog Position");
		backToCatalogPositionMenuItem.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
			{
	    		// Moves the field center back to the catalog position; the modified center is left
	    		// unchanged.
	    		controllerFieldDumper.setAlphaDeltaFieldCenter_deg(controllerFieldDumper.getAlphaCatalogFieldCenter_deg(),
	    									   controllerFieldDumper.getDeltaCatalogFieldCenter_deg());

			}
	    	
	    });   
	    setEnabledBackToCatalogPositionMenuItem(false);  // Manuly set enabled status
	    popup.add(backToCatalogPositionMenuItem);
	    
		backToModifiedPositionMenuItem = new JMenuItem("Back to Modified Position");
		backToModifiedPositionMenuItem.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
			{
	    		controllerFieldDumper.setAlphaDeltaFieldCenter_deg(controllerFieldDumper.getAlphaModifiedFieldCenter_deg(),
	    							   controllerFieldDumper.getDeltaModifiedFieldCenter_deg());
			}
	    	
	    });   
	    // This item is controlled by setEnabledBackToListPositionMenuItem.
	    setEnabledBackToListPositionMenuItem(false);  // Manuly set enabled status
	    popup.add(backToModifiedPositionMenuItem);
	    
	    popup.addSeparator();
	    
	    setAsTargetStarMenuItem = new JMenuItem("Set As Target Star");
	    setAsTargetStarMenuItem.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
			{
	    		// Find position in sky coordinates
	    		StarRecord  starRecord = starsList.getNearestStar(xClickPosition, yClickPosition);
	    		if( starRecord == null) return;
	    		// Converting the star's own pixel position rather than the click point snaps the
	    		// target to the nearest listed star.
	    		double[]    alphaDelta_degre = scaleXYtoAlphaDelta(starRecord.getX(), starRecord.getY());
	    		// Set target star 
	    		controllerFieldDumper.setTargetStarAt(alphaDelta_degre[0], alphaDelta_degre[1], starRecord.getX(), starRecord.getY());
			}
	    	
	    });   
	    setEnabledSetAsTargetStarMenuItem(false);  // Manuly set enabled status 
	    popup.add(setAsTargetStarMenuItem);
	    
	    setAsReferenceStarMenuItem = new JMenuItem("Set As Reference Star");
	    setAsReferenceStarMenuItem.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
			{
	    		// Find position in sky coordinates and save it as reference star
	    		StarRecord  starRecord = starsList.getNearestStar(xClickPosition, yClickPosition);
	    		if( starRecord == null) return;
	    		double[]    alphaDelta_degre = scaleXYtoAlphaDelta(starRecord.getX(), starRecord.getY());
	    		// Same snapping as for the target star; the pixel position is passed along with
	    		// the sky position.
	    		controllerFieldDumper.setReferenceStarAt(alphaDelta_degre[0], alphaDelta_degre[1], starRecord.getX(), starRecord.getY());
			}
	    	
	    });   
	    setEnabledSetAsReferenceStarMenuItem(false);  // Manuly set enabled status 
	    popup.add(setAsReferenceStarMenuItem);
	    
	    popup.addSeparator();
	    
	    removeTargetStarMenuItem = new JMenuItem("Remove Target Star");
	    removeTargetStarMenuItem.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
			{
		    	controllerFieldDumper.removeTargetStar();
			}
	    	
	    });   
	    setEnabledRemoveTargetStarMenuItem(false);  // Manuly set enabled status 
	    popup.add(removeTargetStarMenuItem);
	    
	    removeReferenceStarMenuItem = new JMenuItem("Remove Reference Star");
	    removeReferenceStarMenuItem.addActionListener(new ActionListener()
	    {
	    	public void actionPerformed(ActionEvent e)
	        {
	    		// Passes the raw click position, not a star position, so the controller decides
	    		// which reference star it matches.
	    		controllerFieldDumper.removeReferenceStarAt(xClickPosition, yClickPosition);
			}
	    	
	    });
	    setEnabledRemoveReferenceStarMenuItem(false);  // Manuly set enabled status 
	    popup.add(removeReferenceStarMenuItem);
	    
	    removeAllReferenceStarMenuItem = new JMenuItem("Remove All Reference Stars");
	    removeAllReferenceStarMenuItem.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e) 
			{
		    	controllerFieldDumper.removeAllReferenceStars();
			}
	    	
	    });   
	    setEnabledRemoveAllReferenceStarMenuItem(false);  // Manuly set enabled status 
	    popup.add(removeAllReferenceStarMenuItem);
	}
	
	
	/**
	 * These setters only change the enabled state and need the popup items, which exist only when
	 * landmarks are allowed.
	 */
	public void  setEnabledRepositionHereMenuItem (boolean status)
	{
		repositionHereMenuItem.setEnabled(status);
	}
	
	
	public void  setEnabledBackToCatalogPositionMenuItem (boolean status)
	{
		backToCatalogPositionMenuItem.setEnabled(status);
	}
	
	
	public void  setEnabledSetAsTargetStarMenuItem (boolean status)
	{
		setAsTargetStarMenuItem.setEnabled(status);
	}
	
	
	public void  setEnabledRemoveTargetStarMenuItem (boolean status)
	{
		removeTargetStarMenuItem.setEnabled(status);
	}
	
	
	public void  setEnabledSetAsReferenceStarMenuItem (boolean status)
	{
		setAsReferenceStarMenuItem.setEnabled(status);
	}
	
	
	public void  setEnabledRemoveReferenceStarMenuItem (boolean status)
	{
		removeReferenceStarMenuItem.setEnabled(status);
	}


	public void setEnabledRemoveAllReferenceStarMenuItem (boolean status)
	{
		removeAllReferenceStarMenuItem.setEnabled(status);
	}
	
	public void  setEnabledBackToListPositionMenuItem (boolean status)
	{
		backToModifiedPositionMenuItem.setEnabled(status);
	}




	/**
	 * Only changes the catalog used by the next resize; nothing is redrawn.
	 */
	public void setCatalog(String catalog) {
		this.currentCatalog = catalog;
	}
	
	/**
	 * SRC_OVER blending at the given opacity; AlphaComposite.getInstance rejects alpha outside 0
	 * to 1.
	 */
	private AlphaComposite  makeComposite(float alpha) 
	{
		int type = AlphaComposite.SRC_OVER;
		
		return (AlphaComposite.getInstance(type, alpha));
	}
	
	/**
	 * Prints the current call chain between banners, keeping only frames whose text starts with
	 * the ch.nortetia.obs package prefix.
	 */
	private void  showTrace( String  text)
	{
		Throwable t =new Throwable();
	    StackTraceElement[]  traces = t.getStackTrace();
	    System.out.println("+--------STACK-------- " + text + " ----------------+");
	    for( StackTraceElement trace: traces)
	      { if( trace.toString().startsWith("ch.nortetia.obs")) System.out.println("| "+trace);}
	    System.out.println("+---END--STACK------------------------------------------+");
	}




	public String getCurrentCcdName() {
		return currentCcdName;
	}




	/**
	 * Only changes the CCD name used by the next resize; nothing is redrawn.
	 */
	public void setCurrentCcdName(String currentCcdName) {
		this.currentCcdName = currentCcdName;
	}
	

}
