package ch.nortetia.obs.skops.util;

/**
 * Sky position in degrees with equinox and proper motion, plus an optional screen position in
 * pixels.
 */
public class RaDecCoordinates {
	
	/** Alpha deg coordinate */
	private double alpha_deg ;
	
	/** Delta deg coordinate */
	private double delta_deg;
	
	/** Equinox. Known as epoch */
	private double equinox;
	
	/** Proper motion on alpha in milli arc second */
	private double alphaPm_mas;
	
	/** Proper motion on delta in milli arc second */
	private double deltaPm_mas;
	
	/** Position x on the screen in pixel */
	private int xPosition_pixel;
	
	/** Position y on the screen in pixel */
	private int yPosition_pixel;

	/**
	 * 
	 * @param alpha
	 * @param delta
	 * @param equinox
	 * @param alphaPm
	 * @param deltaPm
	 */
	public RaDecCoordinates(double alpha,double delta, double equinox, double alphaPm, double deltaPm) {
		this.alpha_deg = alpha ;
		this.delta_deg = delta ;
		this.equinox = equinox ;
		this.alphaPm_mas = alphaPm ;
		this.deltaPm_mas = deltaPm ;
		// Screen position starts at 0,0 until a caller places the point.
		this.xPosition_pixel = 0;
		this.yPosition_pixel = 0;
	}

	
	/**
	 * 
	 * Create an instance with a place in the screen and without proper motions
	 * in this case, the equinox is set by default to 2000 and the proper motion is 0
	 * @param alpha_deg
	 * @param delta_deg
	 * @param xPosition_pix
	 * @param yPosition_pix
	 */
	public RaDecCoordinates(double alpha_deg, double delta_deg, int xPosition_pix, int yPosition_pix) {
		this.alpha_deg = alpha_deg;
		this.delta_deg = delta_deg;
		// Equinox 2000 with zero proper motion is assumed when only a position and pixel location
		// are given.
		this.equinox = 2000 ;
		this.alphaPm_mas = 0 ;
		this.deltaPm_mas = 0 ;
		this.xPosition_pixel = xPosition_pix ;
		this.yPosition_pixel = yPosition_pix ;
	}

	/**
	 * @brief Copy constructor
	 * @param anotherCoordinate
	 */
	public RaDecCoordinates(RaDecCoordinates anotherCoordinate) {
		// All fields are primitives, so the copy is fully independent of the source.
		this.alpha_deg = anotherCoordinate.getAlpha_deg();
		this.delta_deg = anotherCoordinate.getDelta_deg();
		this.equinox = anotherCoordinate.getEquinox();
		this.alphaPm_mas = anotherCoordinate.getAlphaPm_mas();
		this.deltaPm_mas = anotherCoordinate.getDeltaPm_mas() ;
		this.xPosition_pixel = anotherCoordinate.getxPosition_pixel() ;
		this.yPosition_pixel = anotherCoordinate.getyPosition_pixel() ;
	}

	/**
	 * 
	 * Default constructor with 0
	 */
	public RaDecCoordinates() {
		this.alpha_deg = 0;
		this.delta_deg = 0;
		// Equinox is 0 here, unlike the 2000 default of the pixel constructor.
		this.equinox = 0 ;
		this.alphaPm_mas = 0 ;
		this.deltaPm_mas = 0 ;
		this.xPosition_pixel = 0 ;
		this.yPosition_pixel = 0 ;
	}

	// --------- Getters and setters ------------------------
	
	/**
	 * @return the alpha_deg
	 */
	public double getAlpha_deg() {
		return alpha_deg;
	}

	/**
	 * @return The alpha coordinate in radian
	 */
	public double getAlpha_radian() {
		// Degrees to radians, e.g. 90 deg gives PI/2 = 1.5708.
		return alpha_deg/180*Math.PI ;
	}
	/**
	 * @param alpha_deg the alpha_deg to set
	 */
	public void setAlpha_deg(double alpha_deg) {
		this.alpha_deg = alpha_deg;
	}

	/**
	 * @return the delta_deg
	 */
	public double getDelta_deg() {
		return delta_deg;
	}

	/**
	 * @return The delta coordinate in radian
	 */
	public double getDelta_radian() {
		return delta_deg/180*Math.PI ;
	}

	/**
	 * @param delta_deg the delta_deg to set
	 */
	public void setDelta_deg(double delta_deg) {
		this.delta_deg = delta_deg;
	}

	/**
	 * @return the equinox
	 */
	public double getEquinox() {
		return equinox;
	}

	/**
	 * @param equinox the equinox to set
	 */
	public void setEquinox(double equinox) {
		this.equinox = equinox;
	}

	/**
	 * @return the alphaPm_mas
	 */
	public double getAlphaPm_mas() {
		return alphaPm_mas;
	}

	/**
	 * @param alphaPm_mas the alphaPm_mas to set
	 */
	public void setAlphaPm_mas(double alphaPm_mas) {
		this.alphaPm_mas = alphaPm_mas;
	}

	/**
	 * @return the deltaPm_mas
	 */
	public double getDeltaPm_mas() {
		return deltaPm_mas;
	}

	/**
	 * @param deltaPm_mas the deltaPm_mas to set
	 */
	public void setDeltaPm_mas(double deltaPm_mas) {
		this.deltaPm_mas = deltaPm_mas;
	}

	/**
	 * @return the x
	 */
	public int getxPosition_pixel() {
		return xPosition_pixel;
	}

	/**
	 * @param x the x to set
	 */
	public void setxPosition_pixel(int x) {
		this.xPosition_pixel = x;
	}

	/**
	 * @return the y
	 */
	public int getyPosition_pixel() {
		return yPosition_pixel;
	}

	/**
	 * @param y the y to set
	 */
	public void setyPosition_pixel(int y) {
		this.yPosition_pixel = y;
	}
	/**
	 * @param x the x to set
	 * @param y the y to set
	 */
	public void setxyPosition_pixel(int x,int y) {
		this.xPosition_pixel = x;
		this.yPosition_pixel = y;
	}

	//---------------------------- toString --------------------
	public String toString() {
		// Right ascension in degrees is turned into time seconds: 15 degrees equal one hour, so 30
		// deg gives 30/15*3600 = 7200 s, 2h00m; declination is shown as arc seconds, e.g. 1.5 deg
		// gives 5400.
		return "RaDecCoordinates: alpha[d]="+alpha_deg+"("+TimeConversion.convertSecToFormattedHMSMilli(alpha_deg/(360./24.)*3600)+") "+
		                     "delta[d]="+delta_deg+" ("+TimeConversion.convertSecToFormattedSimpleDMSMilli(delta_deg*3600.)+") "+
		                     " x="+xPosition_pixel+" y="+yPosition_pixel;
	}
}
