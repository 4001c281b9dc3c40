/*
 * Keys for the date fields: day of year, day, month, year and MJD.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumDate {
	DAYOFYEAR_INT,
	DAY,
	MONTH,
	YEAR,
	MODIFIEDJULIANDATE_DBL;
}
