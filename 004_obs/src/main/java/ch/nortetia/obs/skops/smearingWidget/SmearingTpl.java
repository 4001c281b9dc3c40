/*
 * Accessors for a template's science flag and its integer exposure start and end.
 */
package ch.nortetia.obs.skops.smearingWidget;

public interface SmearingTpl {
    boolean isAScienceTemplate();

    int getExposureStart_lstSec();

    int getExposureEnd_lstSec();

}
