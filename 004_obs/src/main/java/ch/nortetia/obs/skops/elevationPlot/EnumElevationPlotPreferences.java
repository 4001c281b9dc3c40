/*
 * Through toString, the constant names are the keys under which preferences are stored. Renaming a
 * constant makes values already saved under the old name fall back to their defaults.
 */
package ch.nortetia.obs.skops.elevationPlot;

public enum EnumElevationPlotPreferences {
	ISAIRMASSSCALED_BOOL, SHOWCIVILNIGHT_BOOL, AIRMASSLIMIT_DBL, ELEVATIONLIMIT_DBL, SHOWPOINTINGLIMITS_BOOL, SHOWVLTFIRSTDOMESHADOWING_BOOL, SHOWVLTSECONDDOMESHADOWING_BOOL, SHOWVLTDLLIMITS_BOOL, SHOWAZIMUTHCURVE_BOOL, SHOWPARALLACTICANGLE_BOOL,SHOWEXTERNALCURVE_BOOL,SHOWDECORATION_BOOL
}
