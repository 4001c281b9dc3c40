/*
 * Declares seven fixed constants with no fields or behaviour of their own.
 */
package ch.nortetia.obs.nsts.enums;

public enum ConstraintComment {
	CONSTRAINTSET, AIRMASS, LUNARILLUMINATION, SKYTRANSPARENCY, MOONDISTANCE, SEEING, DESCRIPTION;

	
}
