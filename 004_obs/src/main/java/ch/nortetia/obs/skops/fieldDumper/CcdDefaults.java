package ch.nortetia.obs.skops.fieldDumper;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Class defining the default values associated to a CCD: dead lines, dead zones... 
 * 
 */
public class CcdDefaults {

	/**
	 * Defects in CCD pixels with y flipped so the origin is top-left, as in screen coordinates.
	 */
	private ArrayList<Rectangle> rectangleArray;
	/**
	 * Cached screen-scaled copy; empty until scaleDefaults is called.
	 */
	private ArrayList<Rectangle> rectangleScaledArray;
	/**
	 * One size is used for both the y flip and the scale, so the CCD is treated as square. For
	 * non-square CCDs the x size is passed.
	 */
	private int size_pixel;
	//---------------------------------------------------------------------------
	
	/**
	 * Constructor of an empty list of defaults for a CCD of the given size
	 * @param size_pixel original size in pixel along the sensor
	 */
	public CcdDefaults (int size_pixel){
		this.size_pixel = size_pixel;
		rectangleArray = new ArrayList<Rectangle>();
		rectangleScaledArray = new ArrayList<Rectangle>();
	}
	
	/**
	 * To add a vertical line from yStart to yStop at xPos as a default to the list of ccd specifications
	 * @param xPos
	 * @param yStart
	 * @param yStop
	 */
	public void addVerticalDeadLine(int xPos, int yStart, int yStop){
		// The top edge of the rectangle is size - yStop; the height is yStop - yStart. For size
		// 4112 with y from 886 to 4112, this gives top 0 and height 3226.
		rectangleArray.add(new Rectangle(xPos,size_pixel-yStop,1,yStop-yStart));
	}
	
	/**
	 * To add a horizontal line from xStart to xStop at yPos as a default to the list of ccd specifications
	 * @param xStart
	 * @param xStop
	 * @param yPos
	 */
	public void addHorizontalDeadLine(int xStart, int xStop, int yPos){
		rectangleArray.add(new Rectangle(xStart,size_pixel-yPos,xStop-xStart,1));
	}

	/**
	 * To add a pixel at position (xPos,yPos) to the list of ccd specifications
	 * @param xPos
	 * @param yPos
	 */
	public void addDeadPixel(int xPos, int yPos){
		rectangleArray.add(new Rectangle(xPos,size_pixel-yPos,1,1));
	}
	
	/**
	 * To add a rectangular dead zone from position (xPos,yPos) and size (width,height) to the list of ccd specifications
	 * @param xPos
	 * @param yPos
	 * @param width
	 * @param height
	 */
	public void addDeadZone(int xPos, int yPos, int width, int height){
		// The top-left corner is the flipped top edge: size - (y + height).
		rectangleArray.add(new Rectangle(xPos,size_pixel-(yPos+height),width,height));
	}

	/**
	 * To add a rectangular zone made noisy using negative dimensions with a corner at position (xPos,yPos) and size (-width,-height) 
	 * to the list of ccd specifications
	 * @param xPos
	 * @param yPos
	 * @param width
	 * @param height
	 */
	public void addNoisyZone(int xPos, int yPos, int width, int height){
		// The negative width and height mark a noisy zone. Rectangle methods such as contains and
		// intersects treat a rectangle with negative size as empty.
		rectangleArray.add(new Rectangle(xPos,size_pixel-(yPos+height),-width,-height));
	}
	
	//---------------------------------------------------------------------------------------
	

	/**
	 * @return rectangleArray the list of rectangular defects defined as ArrayList of Rectangle in full CCD coordinates
	 */
	public ArrayList<Rectangle> getRectangleArray(){
		// Returns the live list, so callers can change the stored defects.
		return rectangleArray;
	}
	
	/**
	 * 
	 * To get the list of CCD dead lines and zones. Values are in the screen coordinates independently of
	 * the panel zoom level and translation.
	 * @return rectangleScaledArray the list of rectangular defects after rescaling to the screen 
	 * defined as ArrayList of Rectangle in screen coordinates
 	 */
	public ArrayList<Rectangle> getRectangleScaledArray(){
		return rectangleScaledArray;
	}
	
	/**
	 * Scales the default values of the CCD size using the full screen dimensions. 
	 * @param size_screenPixel size to consider for the screen (using averaged screen dimensions)
	 */
	public void scaleDefaults(int size_screenPixel){
		// Cleared first so that repeated rescaling never builds up stale rectangles.
		rectangleScaledArray.clear();
		// Example: 4112 CCD pixels scaled to a 650 pixel screen gives 0.158. A one-pixel dead line
		// then becomes 0 wide after the int cast.
		double scale = (double)size_screenPixel/(double)size_pixel;
		for(Rectangle r: rectangleArray){
			// Truncation toward zero keeps negative noisy-zone sizes negative, and it can shrink
			// small defects to 0.
			rectangleScaledArray.add(new Rectangle((int)(r.getX()*scale),(int)(r.getY()*scale),(int)(r.getWidth()*scale),(int)(r.getHeight()*scale)));
		}
	}
	
}
