/*
 * Lists the catalog columns the application knows. Each constant carries a user name, a
 * description and a default content, all exposed through InterfaceColumnNames. ColumnDescription
 * uses the user name and default as they are when it has no preferences. Otherwise it uses them as
 * fallbacks for preference entries keyed by the constant's name plus "_USERNAME" or "_DEFAULT".
 * NameTranslator maps a user name back to its constant with a case-sensitive equals, so the user
 * names must stay distinct.
 */
package ch.nortetia.obs.skops.ioCatalog;

/**
 *  An example of dictionary of user names for columns.<br>
 *  This dictionary is mapped to the symbolic programmer names used by the application. The symbolicname is used by the application.
 *  The dictionary has, for each symbolic name, a user name, a description and a default content. 
 */
public enum AnExampleOfEnumColumnNames implements InterfaceColumnNames {
	
    /**
     * An empty default content means the column has no default text.
     */
    KINDOFLINE("stype","Kind of line [T|R] (Target or Reference star)",""), 
    OBJECTCODE("star_id","Object Code",""),
    RIGHTASCENSION("alpha","Right Ascension",""),
    DECLINATION("delta","Declination",""), 
    DELTAALPHA("dalpha*","Delta Alpha * cos(delta) [arcsec]",""),
    DELTADELTA("ddelta","Delta Delta [arcsec]",""), 
    /**
     * Defaults are kept as plain strings, e.g. "FK5" and "J2000", and are not parsed here.
     */
    COORDINATESSYSTEM("coord_syst","Coordinates System 'ICRS','FK5','FK4'","FK5"),
    EQUINOXCOORDINATES("equinox","Equinox of coordinates 'J2000','B1950'","J2000"),
    EPOCHCOORDINATES("epoch","Epoch of coordinates 2000, 1950","2000.0"),    
    ALPHAPROPERMOTION("mualpha","Proper Motion Alpha [mas/yr]","0.0"),
    DELTAPROPERMOTION("mudelta","Proper Motion Delta [mas/yr]","0.0"), 
    SPECTRALTYPE("SP_type","Spectral type","Undefined"),
    ECCENTRICITY("ecc","Eccentricity [0...1]","-1.0"), 
    INCLINATION("inc","Inclination of the orbit [deg]","0.0"),
    /**
     * "omega" and "OMEGA" differ only in case; the case-sensitive String.equals lookup still tells
     * them apart.
     */
    OMEGA_LC("omega","Longitude of periastron of orbit [deg]","0.0"), 
    OMEGA_UC("OMEGA","Longitude of the ascending node or orbit [deg]","0.0"), 
    SEMIMAJORAXIS("a","Semi-major axis of the barycentric orbit of the parent star [mau]","0.0"), 
    PERIODDAY("period","Period Day [day]","-1.0"),
    T0("T0","T0 (Date of passage through periastron [jd]","0.0"),
    RADIALVELOCITY("rv","Mean radial velocity  [km/s]","0.0"),
    MAGK("magK","Magnitude K","99.0"),
    MAGV("magV","Magnitude V","99.0"),
    MAGH("magH","Magnitude H","99.0"),
    PARALLAX("parallax","Parallax [mas]","-1.0"),
    ERRORDIFFERENTIALPHASE("stdev_Dphi","Error on differential phase [marcsec]","30.0"),
    STELLARRADIUS("r","Stellar radius of the target [...]","-1.0"),
    TOTALINTEGRATIONTIME("Tint_max","Total integration time [s]","1800.0"),
    CODEOFTHEGROUP("system_id","Code of the group Target+Reference stars","Undefined"),
    EFFECTIVETEMPERATURE("Teff","Effective temperature [K]","-1.0"),
    EFFECTIVEWAVELENGTH("lambda_eff","Effective wavelength [...]","-1.0"),   
    TARGETMASSSTAR("MS_tar","Target mass star [...]","-1.0"),
    TARGETMASSPLANET("MP","Target mass planet [...]","-1.0"),
    ROTATIONALVELOCITY("Vsini","Rotational velocity [km/s]","-1.0"),
    METALLICITY("FeH","Metallicity []","99.0"),
    CHROMOSPHERICACTIVITY("activity","Chromospheric activity as expressed by the index Log(R'_HK)","99.0"),
    COMMENT("comment","User Comment","Undefined"),
    PARALLAXERROR("parallax_err", "Error on Parallax [mas]", "0.0"),
    ALPHAPROPERMOTIONERROR("mualpha_err", "Error on Proper Motion Alpha [mas/yr]", "0.0"),
    DELTAPROPERMOTIONERROR("mudelta_err", "Error on Proper Motion Delta [mas/yr]", "0.0"),
    /**
     * Preference keys are built from the constant name, so renaming a constant loses any overrides
     * already stored for it.
     */
    RADIALVELOCITYERROR("rv_err", "Error on Mean radial velocity  [km/s]", "0.0");
    
	
	
	 // Members
    private final String userName;
    private final String description;
    private final String defaultContent;
    
    // Constructor
    private AnExampleOfEnumColumnNames(String userName, String description, String defaultContent) {
    	this.userName = userName;
    	this.description = description;	
    	this.defaultContent = defaultContent;
    }

    // Implementing the interface methods
    public String getUserName() {
    	return userName;
    }
    public String getDescription() {
    	return description;
    }
    public String getDefaultContent() {
    	return defaultContent;
    } 
	
}
