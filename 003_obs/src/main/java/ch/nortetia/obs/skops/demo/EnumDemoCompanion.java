/*
 * Two constants naming the companion parameters: separation and position angle.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumDemoCompanion {
	SEPARATION_ASEC_DBL,
	POSITIONANGLE_DEG_DBL
}
