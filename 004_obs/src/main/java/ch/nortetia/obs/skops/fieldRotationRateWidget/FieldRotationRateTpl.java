package ch.nortetia.obs.skops.fieldRotationRateWidget;

/** A template of a FieldRotationRateOtu; only science templates get an area */
public interface FieldRotationRateTpl {
    boolean isAScienceTemplate();

    /**
     * Exposure span in local sidereal seconds, shaded only for science templates.
     */
    int getExposureStart_lstSec();

    int getExposureEnd_lstSec();
}
