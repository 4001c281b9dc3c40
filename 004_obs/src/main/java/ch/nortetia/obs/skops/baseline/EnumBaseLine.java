/*
 * Enum with two constants, BASELINE_STR and MAPCHANGE_BOOL, and no other members.
 */
package ch.nortetia.obs.skops.baseline;

public enum EnumBaseLine {
    BASELINE_STR, MAPCHANGE_BOOL;
}
