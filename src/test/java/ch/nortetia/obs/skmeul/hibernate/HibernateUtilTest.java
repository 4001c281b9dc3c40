package ch.nortetia.obs.skmeul.hibernate;

import java.sql.SQLException;

import org.junit.Test;

public class HibernateUtilTest {

	/** init fails at once on a database that cannot be reached (Hibernate alone would only log it). */
	@Test(expected = SQLException.class)
	public void testInitThrowsWhenUnreachable() throws Exception {
		String url = System.getProperty("meulplot.observatory.url");
		System.setProperty("meulplot.observatory.url", "jdbc:postgresql://localhost:1/meul");
		try {
			HibernateUtil.init(false);
		} finally {
			if (url == null) {
				System.clearProperty("meulplot.observatory.url");
			} else {
				System.setProperty("meulplot.observatory.url", url);
			}
		}
	}
}
