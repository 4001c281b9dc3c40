package ch.nortetia.obs.skops.fieldDumper;

/**
 * Class managing the specifications of a CCD: names, size, field size and defaults.
 * 
 */
public class CcdSpecifications {
	//---------------------------------------------------------------------------------------
	
	private String name;
	private String longName;
	private int xSize_pixel;
	private int ySize_pixel;
	private double fieldSize_degree;

	private CcdDefaults ccdDefaults;
	
	//---------------------------------------------------------------------------
	
	/**
	 * Constructor of a CCD from its names, sizes and pixel size
	 * @param setName short name for the CCD
	 * @param setLongName long descriptive name for the CCD
	 * @param setSize_xPixel original size in pixel along the x axis
	 * @param setSize_yPixel original size in pixel along the y axis
	 * @param setCcdPixelSize_asec size of a pixel in arc seconds
	 */
	public CcdSpecifications (String setName, String setLongName, int setSize_xPixel, int setSize_yPixel, double setCcdPixelSize_asec){
        name = setName;
        longName = setLongName;
        xSize_pixel = setSize_xPixel;
        ySize_pixel = setSize_yPixel;
        // Field size in degrees comes from the x axis only: 4112 * 0.2149 / 3600 = 0.245.
        fieldSize_degree = xSize_pixel*setCcdPixelSize_asec/3600.;
        
        // Defects are flipped and scaled using the x size, even when the y size differs, as with
        // CORALIE at 1280 by 1024.
        ccdDefaults = new CcdDefaults(xSize_pixel);
	}
	
	//---------------------------------------------------------------------------------------
	
	/**
	 * @return name of the CCD
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * @return long name of the CCD
	 */
	public String getLongName(){
		return longName;
	}
	
	/**
	 * @return the size along x axis in pixel 
	 */
	public int getXSize_pixel(){
		return xSize_pixel;
	}

	/**
	 * @return the size along y axis in pixel 
	 */
	public int getYSize_pixel(){
		return ySize_pixel;
	}

	/**
	 * @return the field size in degree 
	 */
	public double getFieldSize_degree(){
		return fieldSize_degree;
	}
	
	/**
	 * @return ccdDefaults the list of the ccd specifications
	 */
	public CcdDefaults getCcdDefaults (){
		return ccdDefaults;
	}
    
	/**
	 * rescaling of the dead lines and zones to the screen using its averaged screen dimension
	 * @param size_screenPixel the averaged screen dimension
	 */
	public void scaleDefaults (int size_screenPixel){
		ccdDefaults.scaleDefaults(size_screenPixel);
	}
	
	/**
	 * @param suggestedSize_degree suggested size of the CCD window in degrees
	 */
	public void setFieldSize_degree(double suggestedSize_degree){
		// Overrides the value derived from the pixel size; the pixel counts and long name stay as
		// they were.
		fieldSize_degree = suggestedSize_degree;
	}

}
