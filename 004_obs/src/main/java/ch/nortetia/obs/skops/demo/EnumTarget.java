/*
 * Keys for the four double-valued target fields: alpha, delta and the proper motions.
 */
package ch.nortetia.obs.skops.demo;

public enum EnumTarget {
    ALPHA_HOUR_DBL,
    DELTA_DEG_DBL,
    ALPHA_PM_MAS_DBL,
    DELTA_PM_MAS_DBL;
}
