package ch.nortetia.obs.nsts.tests;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * Classe regroupant tous les tests..
 */
@RunWith(value = Suite.class)
@Suite.SuiteClasses({
  // Only these four classes run in the suite, so SpectralTypeTests and ToolsTests must be run on
  // their own.
  KeywordsTests.class,
  Times.class,
  CoordinateTests.class,
  EfficiencyTests.class
})
public class AllTests {
//Regroupe tous les tests.
}
