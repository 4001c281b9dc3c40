package ch.nortetia.obs.nsts.utils;

/**
 * A duration or a time of day held in seconds.
 */
public class Time {

	private double totalSeconds;

	public Time(int seconds) {
		totalSeconds = seconds;
	}

	public Time(double seconds) {
		totalSeconds = seconds;
	}

	public double getTotalSeconds() {
		return totalSeconds;
	}

	public int getCastedTotalSeconds() {
		return (int) totalSeconds;
	}

	/**
	 * "HH:MM:SS", seconds truncated.
	 */
	public String getTimeInHMS() {
		// Seconds are truncated toward zero before the sign is applied: -59.9 s gives "-00:00:59"
		// and -0.5 s gives "00:00:00". Hours do not wrap at 24.
		long seconds = (long) Math.abs(totalSeconds);
		String sign = totalSeconds < 0 && seconds > 0 ? "-" : "";
		return String.format("%s%02d:%02d:%02d", sign, seconds / 3600, (seconds % 3600) / 60, seconds % 60);
	}
}
