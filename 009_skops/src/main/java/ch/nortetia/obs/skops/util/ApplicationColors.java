/*
 * Maps the five reference-star constants to fixed RGB colours by ordinal, alongside one black
 * colour for the target.
 */
package ch.nortetia.obs.skops.util;

import java.awt.Color;

public enum ApplicationColors {
	
	RS0,
	RS1,
	RS2,
	RS3,
	RS4;
	
	private final static Color targetColor = Color.black;
	
	private final static Color arrayColorForReferenceStar[] = {
		new Color(82, 82, 255),
		new Color(153, 204, 255),
		new Color(176, 196, 222),
		new Color(190, 170, 222),
		new Color(210, 170, 222)
	};
	
	public static Color getColor(ApplicationColors color) { return arrayColorForReferenceStar[color.ordinal()]; }
	/**
	 * The index must be 0 to 4, the array length; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static Color getColor(int index) { return arrayColorForReferenceStar[index]; }
	public static Color getTargetColor() { return targetColor; }
}
