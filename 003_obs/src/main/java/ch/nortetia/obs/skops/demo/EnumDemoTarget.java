/*
 * Constants naming the four target fields: two coordinates and their proper motions.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumDemoTarget {
	ALPHA_HOUR_DBL,
	DELTA_DEG_DBL,
	ALPHA_PM_MAS_DBL,
	DELTA_PM_MAS_DBL
}
