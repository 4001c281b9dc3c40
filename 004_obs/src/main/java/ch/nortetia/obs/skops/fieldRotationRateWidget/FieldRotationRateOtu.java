package ch.nortetia.obs.skops.fieldRotationRateWidget;

import java.util.ArrayList;

/** The OTU drawn by the field rotation rate widget; angles in degrees */
public interface FieldRotationRateOtu {
    double getDelta_deg();

    double getAlpha_deg();

    /**
     * The OTU span in local sidereal seconds; the widget shades the hours between them.
     */
    double getOtuStart_lstSec();

    double getOtuEnd_lstSec();

    ArrayList<?> getTplList();
}
