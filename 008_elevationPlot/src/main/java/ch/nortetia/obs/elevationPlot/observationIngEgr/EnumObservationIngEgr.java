/*
 * Names the five hour values of the ingress/egress model; each constant's ordinal is its slot in
 * that model's value array.
 */
package ch.nortetia.obs.elevationPlot.observationIngEgr;

/**
 * Identifiers of the values held by ModelObservationIngEgr
 */
public enum EnumObservationIngEgr {
	LIMITUTMIN_HOUR_DBL,
	LIMITUTING_HOUR_DBL,
	LIMITUTMID_HOUR_DBL,
	LIMITUTEGR_HOUR_DBL,
	LIMITUTMAX_HOUR_DBL;

	public static int getIndex(EnumObservationIngEgr value) {
		return value.ordinal();
	}

	/**
	 * Needs an exact name match; an unknown name gives -1.
	 */
	public static int getOrdinal(String en) {
		for (int i= 0; i<EnumObservationIngEgr.values().length; i++) {
			if (en.equals(EnumObservationIngEgr.values()[i].toString()))
				return i;
		}
		return -1;
	}
	
}
