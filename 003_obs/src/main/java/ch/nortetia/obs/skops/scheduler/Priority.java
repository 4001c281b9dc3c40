/*
 * Maps a priority number to a fill colour from a fixed five-entry table, clamping out-of-range
 * values to the nearest end.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.Color;

public class Priority{

	private static final Color[] arrayColorForPriority = new Color[]{
																new Color(255,255,255), // WHITE
																new Color(0,255,255), // CYAN_BRIGHT
																new Color(0,200,255), // CYAN_DEEP
																new Color(0,120,255), // CYAN_NIGHT
																new Color(0,60,255), // CYAN_PROFOND
																};
	/**
	 * Clamped to 0..4: for example, 7 gives the last colour and -3 gives white.
	 */
	public static Color getPriorityColor(int index) {
		index = Math.max(index, 0);
		index = Math.min(index, arrayColorForPriority.length-1);
		return arrayColorForPriority[index];
	}

	/**
	 * The colour is chosen from the clamped priority alone, as in getPriorityColor.
	 */
	public static Color getPriorityGroupColor(int priority, int group) {
		priority = Math.max(priority, 0); priority = Math.min(priority, arrayColorForPriority.length-1);
		return arrayColorForPriority[priority];
	}

	
	/**
	 * Highest index accepted without clamping, 4 for this table.
	 */
	public static int getMaxPriority() {
		return arrayColorForPriority.length -1;
	}
}
