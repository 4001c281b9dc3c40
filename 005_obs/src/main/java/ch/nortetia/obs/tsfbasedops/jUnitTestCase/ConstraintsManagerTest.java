/*
 * JUnit 4 tests for the static shaping functions of ConstraintsManager. The lifecycle hooks and
 * testCheckContraintsTpl have empty bodies, so only the two function tests make assertions.
 */
package ch.nortetia.obs.tsfbasedops.jUnitTestCase;

import ch.nortetia.obs.tsfbasedops.constraints.ConstraintsManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ConstraintsManagerTest {

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testCheckContraintsTpl() {
	}

	/**
	 * Check that pre-sinus function works as expected.
	 */
	@Test
	public void testComputeAsPreSinusFunction() {
		// With arguments (0.0, 1.0, x) the expected result is 0 for x below the range, 1 above it
		// and 0.5 at its middle, with zero tolerance.
		Assert.assertEquals("Pre-sinus lower", 0.0, ConstraintsManager.computeAsPreSinusFunction(0.0, 1.0, -1.0), 0.0);
		Assert.assertEquals("Pre-sinus lower", 1.0, ConstraintsManager.computeAsPreSinusFunction(0.0, 1.0, 2.0), 0.0);
		Assert.assertEquals("Pre-sinus lower", 0.5, ConstraintsManager.computeAsPreSinusFunction(0.0, 1.0, 0.5), 0.0);
	}

	/**
	 * Check that post-sinus function works as expected.
	 */
	@Test
	public void testComputeAsPostSinusFunction() {
		// Mirror of the pre-sinus case: 0 above the range, 1 below it, 0.5 at the middle within
		// 0.0001.
		Assert.assertEquals("Pre-sinus upper", 0.0, ConstraintsManager.computeAsPostSinusFunction(0.0, 1.0, 2.0), 0.0);
		Assert.assertEquals("Pre-sinus upper", 1.0, ConstraintsManager.computeAsPostSinusFunction(0.0, 1.0, -1.0), 0.0);
		Assert.assertEquals("Pre-sinus upper", 0.5, ConstraintsManager.computeAsPostSinusFunction(0.0, 1.0, 0.5), 0.0001);
		
		// Same rule with other bounds: 2.5 lies above (1.5, 2.0), so 0 is expected.
		Assert.assertEquals("Airmass ", 0.0, ConstraintsManager.computeAsPostSinusFunction(1.5, 2.0, 2.5), 0.0);
	}
}
