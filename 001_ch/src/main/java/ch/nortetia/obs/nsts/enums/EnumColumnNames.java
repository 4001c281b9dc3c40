/*
 * Describes catalog columns: each constant pairs the column name users see in a catalog file with
 * a description and a default text. All three strings are final, so the table is fixed once the
 * enum is loaded.
 */
package ch.nortetia.obs.nsts.enums;

import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.skops.ioCatalog.InterfaceColumnNames;

public enum EnumColumnNames implements InterfaceColumnNames {

	TARGETNAME("name", "Object Code", ""),
	ALPHA("alpha", "Right Ascension", ""),
	DELTA("delta", "Declination", ""),
	EQUINOX("equinox", "Equinox of coordinates '2000','1950'", "2000"),
	EPOCH("epoch", "Epoch of coordinates", "2000"),
	ALPHAPM("mualpha", "Proper Motion Alpha [asec/yr]", "0.0"),
	DELTAPM("mudelta", "Proper Motion Delta [asec/yr]", "0.0"),
	MAGNITUDE("mv", "Magnitude V", "99.0"),
	MAGNITUDE_Z("mz", "Magnitude Z", "0.0"),
	SPECTRALTYPE("spectr", "Spectral type", "Undefined"),
	RADIALVELOCITY("radvel", "Mean radial velocity  [km/s]", "0.0"),
	REMARKS("remarks", "Remarks", ""),
	PROGID("progid", "Observing program ID", "NONE"),
	PINAME("piname", "PI-COI Name", "NONE"),
	EXPTIME("exptime", "Exposure Time", "5.0"),
	ACCESS_STATUS("status", "Access status (SOPHIE instrument)", "PUBLIC"),	
	BV("bv", "B-V Index", "99999.9"),
	CCD_READ_MODE("readmode", "CCD Read Mode", "fast"),
	HARPN_SNR("snr", "Signal/Noise (550nm)", "100.0"),
	/**
	 * This default is read from InstrumentConfiguration once, while the enum class initializes, so
	 * that configuration must already yield a non-null default acquisition template when any
	 * constant is first used, and later changes to it are not reflected here.
	 */
	HARPN_ACQUISITION("acquisition", "Acquisition template", InstrumentConfiguration.getInstance().getDefaultAcquisitionTemplate().getName()),
	/**
	 * HARPS_SNR and HARPS_ACQUISITION hold the same descriptions and defaults as their HARPN
	 * counterparts but map to the column names "sn" and "tpltype".
	 */
	HARPS_SNR("sn", "Signal/Noise (550nm)", "100.0"),
	HARPS_ACQUISITION("tpltype", "Acquisition template", InstrumentConfiguration.getInstance().getDefaultAcquisitionTemplate().getName()),
	GIANO_NPAIRS("npairs", "Number of pairs (Nodding)", "1"),
	GIANO_NGROUPS("ngroups", "Number of exposing groups of frame", "1");
	
	private final String userName;
	private final String description;
	private final String defaultContent;

	EnumColumnNames(String userName, String description, String defaultContent) {
		this.userName = userName;
		this.description = description;
		this.defaultContent = defaultContent;
	}
	
	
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
