/*
 * Enumerates the columns of the target table. Each constant carries a short column key, a readable
 * label with units or allowed range, and a default cell content, which the three getters expose
 * for InterfaceColumnNames. Declaration order fixes each constant's ordinal. The setters rewrite
 * these values on the shared enum constant itself, so a change is seen everywhere that constant is
 * used.
 */
package ch.nortetia.obs.tsfbasedops.ioUser;

import ch.nortetia.obs.skops.ioCatalog.InterfaceColumnNames;

/**
 * <br>
 * Model of columns used. Mapping between internal and visible names. First
 * element MUST be ALWAYS STAR_ID
 */
public enum EnumColumnNames implements InterfaceColumnNames {
	/**
	 * Must remain the first constant so its ordinal stays 0, as the class comment requires;
	 * inserting a constant above it shifts every later ordinal.
	 */
	OBJECTCODE("star_id", "Object Code", ""),
	RIGHTASCENSION_HOUR("alpha", "Right Ascension [h:m:s.s]", ""),
	DECLINATION_DEG("delta", "Declination [d:m:s.s]", ""),
	EQUINOXCOORDINATES("equinox", "Equinox ex:'J2000'", "J2000"),
	ALPHAPROPERMOTION("mualpha", "Proper Motion Alpha [mas/yr]", "0.0"),
	DELTAPROPERMOTION("mudelta", "Proper Motion Delta [mas/yr]", "0.0"),
	HMAG("H_mag", "Magnitude H", "-1"),
	JMAG("J_mag", "Magnitude J", "-1"),
	KMAG("K_mag", "Magnitude K", "-1"),
	LMAG("L_mag", "Magnitude L", "-1"),
	RMAG("R_mag", "Magnitude R", "-1"),
	SPECTRALTYPE("SP_type", "Spectral type", "Undefined"),
	SEPARATION_ASEC("rho", "Separation Angle [asec]", "1"),
	ANGLE_DEG("phi", "Angle[d]", "0"),
	PRIORITY("priority", "Target Priority (0...3, 0==highest)", "0"),
	GROUP("group", "Group (shape) (0...9) ", "0"),
	SETUP("setup", "Instrument setup (symbolic name)", "irdifs"),
	TIMING("timing", "Timing ([mode:]ndit/dit/nexpo;...)", ""),
	ROT_OFFANGLE("rotoffangle", "Rotation offset angle [d]", "0.0"),
	NEUTRAL_DENSITY("nd", "Neut. dens ind,flux (0,1,2,3.5),(0, 1, 2, 3.5)", "0,1"),
	PANEL_OWNER("panel_owner", "Destination Panel", ""), 
	START_SIDERAL_TIME_SEC("startSidSec", "start sideral time [sec]", "0"),
	/**
	 * From here to the end every constraint column defaults to the literal token IGNORE rather
	 * than a number, so an untouched cell holds that text.
	 */
	CONSTRAINT_DATE_MIN("date_min", "Observation Date Mini  [mjd]", "IGNORE"),
	CONSTRAINT_DATE_MAX("date_max", "Observation Date Maxi  [mjd]", "IGNORE"),
	CONSTRAINT_SEEING_MAX("seeing", "Seeing Maximum (0.4 ... 2.0)[asec]", "IGNORE"),
	CONSTRAINT_SKY_TRANSPARENCY("transparency", "Sky Transparency (PHOT, CLR, THIN, THICK)", "IGNORE"),
	CONSTRAINT_TAU_ZERO_MAX("tau", "TAU Maximum (1...10)[msec]", "IGNORE"),
	CONSTRAINT_MOON_DISTANCE_MIN("moondist", "Moon Distance (0...135)[d]", "IGNORE"),
	CONSTRAINT_MOON_ILLUMINATION_MAX("moonill", "Moon Illumination (0...1)", "IGNORE"),
	CONSTRAINT_AIRMASS_MAX("airmass", "Airmass Maximum (1..3)", "IGNORE"),
	CONSTRAINT_HOUR_ANGLE_MAX("hourAngle", "Hour Angle [h]", "IGNORE"),
	CONSTRAINT_PARALLACTIC_ANG_MIN("parallactic", "Parallactic Angle Mini (0..90)[d]", "IGNORE"),
	CONSTRAINT_SMEARING_MAX("smearing", "Smearing Maxi (0..10)[?]", "IGNORE");

	/**
	 * Not final because the setters below replace these values at run time; an enum constant is a
	 * single shared instance, so every user of, say, HMAG sees the new label or default.
	 */
	private String userName;
	private String description;
	private String defaultContent;

	private EnumColumnNames(final String userName, final String description, final String defaultContent) {
		this.userName = userName;
		this.description = description;
		this.defaultContent = defaultContent;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getDefaultContent() {
		return defaultContent;
	}

	public void setUserName(final String userName) {
		this.userName = userName;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setDefaultContent(final String defaultContent) {
		this.defaultContent = defaultContent;
	}

}
