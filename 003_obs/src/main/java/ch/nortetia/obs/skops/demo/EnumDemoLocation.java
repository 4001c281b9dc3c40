/*
 * Constants naming the site fields, from site name to hour offset.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumDemoLocation {
	SITENAME,
	LONGITUDE_DEG,
	LATITUDE_DEG,
	ALTITUDE_M,
	TIMEZONE,
	OFFSETTIME_HOURS
}
