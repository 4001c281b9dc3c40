/*
 * Gives the tests a concrete ObEso. Its no-argument factory yields another ObEsoForJunit, while
 * the other factories return null, timing computation does nothing and the start-time conversion
 * returns 0.0.
 */
package ch.nortetia.obs.tsfbasedops.jUnitTestCase;

import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;

/**
 * Special ObEso for junit test cases
 *
 */
public class ObEsoForJunit extends ObEso {

	@Override
	public ObEso getNewInstanceObEso() {
		return new ObEsoForJunit();
	}

	@Override
	public ObEso getNewInstanceObEso(String config) {
		return null;
	}

	@Override
	public ObEso getNewInstanceObEso(TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame, int selectedRow) {
		return null;
	}

	@Override
	public ObEso getNewInstanceObEso(String code, String alpha_hour, String delta_deg, String equinox, String pma, String pmd, String magK,
	                                 String magH, String magR, String spectralType, String setup, String timing) {
		return null;
	}

	@Override
	public double getOtuStartLstSecFromCenterOfExposure_lstSec(double centerOfExposure_lstSec) {
		return 0.0;
	}

	@Override
	public void computeOtuTiming() {
	}

	@Override
	public String getModeFromTplName(String templateName) {
		// Returns the second underscore-separated token, e.g. "XX_img_obs" gives "img". A name
		// without an underscore, or one like "XX_", gives null because split drops trailing empty
		// tokens.
		String[] items=templateName.split("_");
		if( items.length <= 1 ) return null;
		return templateName.split("_")[1];
	}
}
