/*
 * Accessors supplying a template list plus angle, separation and start and end values.
 */
package ch.nortetia.obs.skops.smearingWidget;

import java.util.ArrayList;

public interface SmearingOtu {
    ArrayList<?> getTplList();

    double getDelta_deg();

    double getAlpha_deg();

    double getCompanionSep_asec();

    double getOtuStart_lstSec();

    double getOtuEnd_lstSec();
}
