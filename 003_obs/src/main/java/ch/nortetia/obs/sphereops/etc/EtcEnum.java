package ch.nortetia.obs.sphereops.etc;

/**
 * Parameters of the exposure time calculator model, one slot each in EtcModel's values.
 */
public enum EtcEnum {
	INTEGRATIONTIME, ANGLE, PARAM1;

	public static int getIndex(EtcEnum etcEnum) {
		// The ordinal is the slot, so reordering the constants moves both the model values and the
		// EtcFrame titles.
		return etcEnum.ordinal();
	}
}
