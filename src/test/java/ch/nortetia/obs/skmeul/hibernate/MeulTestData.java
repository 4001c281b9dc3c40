/*
 * Fills and clears a fixed one-day block of rows in the climatisation and t120 tables, using the
 * JDBC connection of a Hibernate session inside a transaction. insert deletes the same time range
 * first, so running it twice still leaves a single copy. delete removes only rows with tunix in
 * [T0, T_END), so other rows in those tables stay.
 */
package ch.nortetia.obs.skmeul.hibernate;

import java.sql.PreparedStatement;

import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Rows the Meulplot tests put in the local database (connection settings as HibernateUtil reads them), one
 * day from T0 every STEP seconds:
 * Climatisation sonde1 17/19 alternating, sonde2 = sonde1 + 1, sonde3 = 10 + i/100;
 * T120 rms_azi 0.5, tracking_on false for the first 6 hours and from 18:00 on.
 */
public class MeulTestData {

	public static final int	T0		= 999993600;	// 2001-09-09 00:00 UTC
	public static final int	STEP	= 600;
	public static final int	N		= 144;
	/**
	 * T_END = T0 + 144 * 600 = T0 + 86400, one day, and it is exclusive.
	 */
	public static final int	T_END	= T0 + N * STEP;

	public static void insert() throws Exception {
		if (HibernateUtil.getInstance() == null) {
			HibernateUtil.init(true);
		}
		Session session = HibernateUtil.getInstance().openSession();
		Transaction transaction = session.beginTransaction();
		session.doWork(connection -> {
			delete(connection);
			PreparedStatement clim = connection.prepareStatement("INSERT INTO climatisation (tunix, sonde1, sonde2, sonde3) VALUES (?, ?, ?, ?)");
			PreparedStatement t120 = connection.prepareStatement("INSERT INTO t120 (tunix, rms_azi, tracking_on) VALUES (?, ?, ?)");
			for (int i = 0; i < N; i++) {
				// sonde1 is 17 at even i and 19 at odd i. sonde3 climbs 0.01 per step, from 10 at
				// i = 0 to 11.43 at i = 143.
				float sonde1 = i % 2 == 0 ? 17 : 19;
				clim.setInt(1, T0 + i * STEP);
				clim.setFloat(2, sonde1);
				clim.setFloat(3, sonde1 + 1);
				clim.setFloat(4, 10 + i / 100f);
				clim.executeUpdate();
				t120.setInt(1, T0 + i * STEP);
				t120.setFloat(2, 0.5f);
				// True for i from 36 to 107, that is from 36 * 600 = 21600 s (6 h) to before 108 *
				// 600 = 64800 s (18 h) after T0.
				t120.setBoolean(3, i >= 36 && i < 108);
				t120.executeUpdate();
			}
		});
		// The delete and all 288 inserts are committed together.
		transaction.commit();
		session.close();
	}

	/**
	 * Assumes HibernateUtil is already initialised, as insert leaves it.
	 */
	public static void delete() {
		Session session = HibernateUtil.getInstance().openSession();
		Transaction transaction = session.beginTransaction();
		session.doWork(connection -> delete(connection));
		transaction.commit();
		session.close();
	}

	private static void delete(java.sql.Connection connection) throws java.sql.SQLException {
		for (String table : new String[] { "climatisation", "t120" }) {
			PreparedStatement delete = connection.prepareStatement("DELETE FROM " + table + " WHERE tunix >= ? AND tunix < ?");
			delete.setInt(1, T0);
			delete.setInt(2, T_END);
			delete.executeUpdate();
		}
	}
}
