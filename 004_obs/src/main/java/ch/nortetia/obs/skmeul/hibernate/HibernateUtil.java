package ch.nortetia.obs.skmeul.hibernate;

import ch.nortetia.obs.skmeul.entities.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Hibernate session factory on the sensor database (PostgreSQL), as a singleton built by init().
 * <pre>
 * The connection settings are system properties; &lt;db&gt; is "local" or "observatory":
 *   meulplot.&lt;db&gt;.url       default jdbc:postgresql://localhost:5432/meulplot (local), .../meul (observatory)
 *   meulplot.&lt;db&gt;.user      default meulplot (local), meul (observatory)
 *   meulplot.&lt;db&gt;.password  default meulplot (local), meul (observatory)
 * </pre>
 */
public class HibernateUtil {

	/**
	 * Every entity used in HQL must be listed here. A class missing from this array is unknown to
	 * the session factory.
	 */
	private static final Class<?>[]	ENTITIES	= { Accelerometre.class, Blaze_a.class, Blaze_b.class, C2_jumo.class,
			C2_lakeshore.class, C2_temp.class, Ccf_th_a.class, Ccf_th_b.class, Clim2.class, Climatisation.class, Coralie.class,
			Coupo.class, Cryostat.class, Externe.class, Focus.class, Fp_pression.class, Fp_temp.class, Groupefroid.class,
			Hydrau.class, Jumo.class, Necamfans.class, Pression.class, Seeing.class, Shutters.class, T120.class, T120sdb.class,
			Tele.class, Temperature_telescope.class, Tfibre.class, Trh_enclosure.class, Trh_fork.class };

	/**
	 * Null until init succeeds, so getInstance returns null before that.
	 */
	private static HibernateUtil	instance;

	private SessionFactory			sessionFactory;
	private String					dbInfo;

	/**
	 * Connects to the local or the observatory database and builds the session factory.
	 * 
	 * @throws SQLException when the database cannot be reached (the message is printed first)
	 */
	public static void init(boolean useLocalDataBase) throws Exception {
		// The instance is replaced only when construction succeeds. A second call builds a new
		// factory and leaves the old one as it is.
		instance = new HibernateUtil(useLocalDataBase);
	}

	public static HibernateUtil getInstance() {
		return instance;
	}

	private HibernateUtil(boolean useLocalDataBase) throws SQLException {
		String db = useLocalDataBase ? "local" : "observatory";
		String name = useLocalDataBase ? "meulplot" : "meul";
		String url = System.getProperty("meulplot." + db + ".url", "jdbc:postgresql://localhost:5432/" + name);
		String user = System.getProperty("meulplot." + db + ".user", name);
		String password = System.getProperty("meulplot." + db + ".password", name);

		// Hibernate only logs a warning on a database it cannot reach: a test connection fails here
		try {
			Connection connection = DriverManager.getConnection(url, user, password);
			connection.close();
		} catch (SQLException e) {
			System.out.println(e);
			// Rethrown so that init fails before any Hibernate configuration is built.
			throw e;
		}

		Configuration configuration = new Configuration();
		configuration.setProperty("hibernate.connection.driver_class", "org.postgresql.Driver");
		configuration.setProperty("hibernate.connection.url", url);
		configuration.setProperty("hibernate.connection.username", user);
		configuration.setProperty("hibernate.connection.password", password);
		configuration.setProperty("hibernate.dialect", "org.hibernate.dialect.PostgreSQL10Dialect");
		for (Class<?> entity : ENTITIES) {
			configuration.addAnnotatedClass(entity);
		}
		sessionFactory = configuration.buildSessionFactory();
		// The password is left out of this description text.
		dbInfo = "Meulplot - " + db + " database " + url + " (user " + user + ")";
	}

	public Session openSession() {
		// The caller must close each session, as MeulLib does after its query.
		return sessionFactory.openSession();
	}

	public void closeSessionFactory() {
		sessionFactory.close();
	}

	public String getDbInfo() {
		return dbInfo;
	}
}
