package ch.nortetia.obs.skmeul.util;

/**
 * Kind of chart a MeulChartPanel builds: time series, time series with limit bands, or X-Y correlation.
 */
public enum GraphTypeEnum {
	/**
	 * GraphPanel passes the chosen constant unchanged to MeulChartPanel.
	 */
	TIME_SERIE,
	INTERVAL_SERIE,
	XY
}
