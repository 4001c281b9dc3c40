/*
 * Names the six values of the run model; each constant's ordinal is its slot in that model's value
 * array.
 */
package ch.nortetia.obs.elevationPlot.observationRunMjd;

/**
 * Identifiers of the values held by ModelObservationRunMjd
 */
public enum EnumObservationRunMjd {
	MJDRUNSTART_DBL,
	MJDRUNSTOP_DBL,
	DAYSBEFORE_INT,
	DAYSAFTER_INT, 
	MJDLIMITMINI_DBL,
	MJDLIMITMAXI_DBL;
	
	public static int getIndex(EnumObservationRunMjd value) {
		return value.ordinal();
	}

	/**
	 * Needs an exact name match; an unknown name gives -1.
	 */
	public static int getOrdinal(String en) {
		for (int i= 0; i<EnumObservationRunMjd.values().length; i++) {
			if (en.equals(EnumObservationRunMjd.values()[i].toString()))
				return i;
		}
		return -1;
	}
	
}
