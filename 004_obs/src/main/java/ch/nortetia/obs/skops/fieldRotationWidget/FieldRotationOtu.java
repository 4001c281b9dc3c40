package ch.nortetia.obs.skops.fieldRotationWidget;

import java.util.ArrayList;

/** The OTU drawn by the field rotation widget; angles in degrees, separation in arcseconds */
public interface FieldRotationOtu {
	public double getAlpha_deg();
	public double getDelta_deg();
	public double getOtuStartObs_lstSec();
	public double getCompanionPA_deg();
	public double getCompanionSep_asec();
	public ArrayList<?> getTplList();
}
