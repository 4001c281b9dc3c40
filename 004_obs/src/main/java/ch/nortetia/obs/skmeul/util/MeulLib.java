package ch.nortetia.obs.skmeul.util;

import ch.nortetia.obs.skmeul.hibernate.HibernateUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Periods in which a sensor is not checked, as [start, stop] Unix-second intervals.
 */
public class MeulLib {

	/**
	 * The parts of [tBegin, tEnd] whose UTC hour of day lies between utcBeginH and utcEndH. The window
	 * runs past midnight when utcBeginH is greater than utcEndH (e.g. 21 to 7).
	 */
	public static ArrayList<Integer[]> getNoCheckableUtcPeriods(double utcBeginH, double utcEndH, long tBegin, long tEnd) {
		ArrayList<Integer[]> startStopArray = new ArrayList<Integer[]>();
		// Example: 21.5 h gives 77400 s after midnight.
		long begin = Math.round(utcBeginH * 3600);
		long end = Math.round(utcEndH * 3600);
		if (utcBeginH > utcEndH) {
			// Example: 21 to 7 gives begin 75600 and end 111600, which is 7 h on the next day.
			end += 86400;
		}
		// the window of the day before tBegin may still be open at tBegin
		for (long day = Math.floorDiv(tBegin, 86400) - 1; day <= Math.floorDiv(tEnd, 86400); day++) {
			// day * 86400 is UTC midnight of that day in Unix seconds. Each window is clipped to
			// [tBegin, tEnd].
			long start = Math.max(day * 86400 + begin, tBegin);
			long stop = Math.min(day * 86400 + end, tEnd);
			if (start < stop) {
				// The (int) casts need times inside the int range.
				startStopArray.add(new Integer[] { (int) start, (int) stop });
			}
		}
		return startStopArray;
	}

	/**
	 * The parts of [tBegin, tEnd] in which the sensor fullId ("Table.sensor") reads false (or 0): each
	 * period runs from its first false reading to the next true one, or to tEnd.
	 */
	public static ArrayList<Integer[]> getNoCheckablePeriodsWhenSensorIsFalse(String fullId, long tBegin, long tEnd) {
		// fullId needs a dot, or the second split element is missing.
		String table = fullId.split("\\.")[0];
		String sensor = fullId.split("\\.")[1];
		// Example: "TEMPERATURE_TELESCOPE" becomes "Temperature_telescope", the form of the entity
		// class names.
		table = table.substring(0, 1).toUpperCase() + table.substring(1).toLowerCase();

		Session session = HibernateUtil.getInstance().openSession();
		Transaction transaction = session.beginTransaction();
		// Table and sensor names go straight into the HQL text. Only the two times are bound
		// parameters.
		Query query = session.createQuery("SELECT tunix," + sensor + " FROM " + table
				+ " WHERE (tunix >= :tBegin) AND (tunix <= :tEnd) ORDER BY tunix");
		query.setParameter("tBegin", (int) tBegin);
		query.setParameter("tEnd", (int) tEnd);
		List<?> results = query.list();
		transaction.commit();
		session.close();

		ArrayList<Integer[]> startStopArray = new ArrayList<Integer[]>();
		Integer start = null;
		for (Object row : results) {
			Object[] myObject = (Object[]) row;
			Object value = myObject[1];
			// A null reading counts as true, so it closes an open period.
			boolean isFalse = Boolean.FALSE.equals(value) || (value instanceof Number && ((Number) value).doubleValue() == 0);
			if (isFalse && start == null) {
				// tunix must come back as Integer for these casts.
				start = (Integer) myObject[0];
			} else if (!isFalse && start != null) {
				startStopArray.add(new Integer[] { start, (Integer) myObject[0] });
				start = null;
			}
		}
		if (start != null) {
			startStopArray.add(new Integer[] { start, (int) tEnd });
		}
		return startStopArray;
	}
}
