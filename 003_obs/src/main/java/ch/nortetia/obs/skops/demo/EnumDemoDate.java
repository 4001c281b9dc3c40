/*
 * Constants naming the date fields, from day of year to modified Julian date.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumDemoDate {
	DAYOFYEAR_INT,
	DAY,
	MONTH,
	YEAR,
	MODIFIEDJULIANDATE_DBL
}
