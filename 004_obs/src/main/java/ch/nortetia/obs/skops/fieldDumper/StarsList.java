package ch.nortetia.obs.skops.fieldDumper;

import java.util.ArrayList;

/**
 * The stars of the dumped map, read from the field server's star list: one star a line, white
 * space separated, the image pixel x and y (y counted from the bottom of the image) first, then
 * the fields shown as the star's info. Lines not starting with two numbers are skipped.
 */
public class StarsList {

	private ArrayList<StarRecord> stars = new ArrayList<StarRecord>();

	public void clear() {
		stars.clear();
	}

	public void add(String line, String catalog, int height) {
		// The limit of 3 keeps everything after the second field, inner spaces included, as one
		// info string.
		String[] fields = line.trim().split("\\s+", 3);
		if (fields.length < 2) return;
		try {
			int x = (int) Math.round(Double.parseDouble(fields[0]));
			// Flips y from bottom-origin image rows to top-origin screen rows. For example, height
			// 500 and y 120 give 380.
			int y = height - (int) Math.round(Double.parseDouble(fields[1]));
			String info = catalog + ((fields.length == 3) ? " " + fields[2] : "");
			stars.add(new StarRecord(x, y, info));
		} catch (NumberFormatException e) {
			// header or comment line
		}
	}

	/**
	 * @return the star closest to the screen position, or null when the list is empty
	 */
	public StarRecord getNearestStar(int x, int y) {
		StarRecord nearest = null;
		long minDistance2 = Long.MAX_VALUE;
		for (StarRecord star : stars) {
			long dx = star.getX() - x;
			long dy = star.getY() - y;
			// Squared distances in long avoid int overflow and a square root. Ties keep the
			// earlier star.
			if (dx * dx + dy * dy < minDistance2) {
				minDistance2 = dx * dx + dy * dy;
				nearest = star;
			}
		}
		return nearest;
	}
}
