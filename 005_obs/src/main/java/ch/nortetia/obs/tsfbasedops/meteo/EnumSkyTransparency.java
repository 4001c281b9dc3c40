/*
 * Sky transparency classes offered as choices in the meteo panel.
 */
package ch.nortetia.obs.tsfbasedops.meteo;

public enum EnumSkyTransparency {
	PHOT, CLR, THIN, THICK
}
