package ch.nortetia.obs.skops.fieldDumper;

/** A star drawn on the dumped map: its screen position and the text shown when it is pointed */
public class StarRecord {

	/**
	 * Screen pixels. StarsList.add has already flipped y to count from the top.
	 */
	private int x;
	private int y;
	private String info;

	public StarRecord(int x, int y, String info) {
		this.x = x;
		this.y = y;
		this.info = info;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public String getInfo() {
		return info;
	}
}
