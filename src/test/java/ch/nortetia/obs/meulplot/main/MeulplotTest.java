/*
 * Starts the program's main class in a separate headless JVM whose database URL points to port 1
 * on localhost. It then checks that start-up fails with the driver's exception in the output and
 * exit status 255.
 */
package ch.nortetia.obs.meulplot.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;

public class MeulplotTest {

	/** Database unreachable: the start-up prints the message and exits with -1. */
	@Test
	public void testDatabaseUnreachableExits() throws Exception {
		// Same java binary and class path as the test, so the child JVM runs the code under test.
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true",
				"-Dmeulplot.local.url=jdbc:postgresql://localhost:1/meulplot", Meulplot.class.getName(), "local")
				.redirectErrorStream(true).start();
		// The "\\A" delimiter makes next() return the whole merged stdout and stderr.
		String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
		// An exit code of -1 is seen by the parent as status 255, the low 8 bits.
		assertEquals(255, process.waitFor());
		assertTrue(output, output.contains("PSQLException"));
		assertTrue(output, output.contains("pSQLException: See the message above"));
	}
}
