/*
 * Keys naming the six location fields, from site name to time offset.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumLocation {
	SITENAME,
	LONGITUDE_DEG,
	LATITUDE_DEG,
	ALTITUDE_M,
	TIMEZONE,
    OFFSETTIME_HOURS;

}
