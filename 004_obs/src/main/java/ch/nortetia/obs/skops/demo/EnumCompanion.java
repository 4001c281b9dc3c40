/*
 * Keys for a companion's two double-valued parameters: separation and position angle.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumCompanion {
	SEPARATION_ASEC_DBL,
    POSITIONANGLE_DEG_DBL;
}
