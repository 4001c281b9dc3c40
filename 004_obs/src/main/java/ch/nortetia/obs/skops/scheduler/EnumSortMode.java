package ch.nortetia.obs.skops.scheduler;

/**
 * This enum contains the sort modes for Otus.
 *
 */
public enum EnumSortMode {
    /**
     * Sort orders that can be applied to the OTU list.
     */
    PRIORITY, 
    LOCAL_SIDERAL_START_SEC, 
    EXPOSURE_TIME_SEC,
    OTU_NAME,
    INSTRUMENTAL_MODE,
    INSTRUMENTAL_SUBMODE,
    BEST_CHOICE,
    BEST_CHOICE_LIMITED_VIEW 
}
