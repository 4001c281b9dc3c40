/*
 * Six constants, from NO through ten minutes up to one month.
 */
package ch.nortetia.obs.meulplot.main;

public enum EnumLPFilter {
    NO,
    TEN_MINUTES,
    ONE_HOUR,
    ONE_DAY,
    ONE_WEEK,
    ONE_MONTH
}
