package ch.nortetia.obs.sphereops.data;

/**
 * Detector and sequence a timing value (NDIT/DIT/NEXPO) applies to; undefined lets the template mode decide.
 */
public enum EnumTimingMode {
	undefined, irdis, ifs, irdis_starcenter, ifs_starcenter, irdis_sky, ifs_sky, irdis_flux, ifs_flux
}
