/*
 * Checks Tools.truncateDouble with a digit count: 23.23456 with 3 gives 23.234, and 52.234536262
 * with 2 gives 52.23, each within tolerance.
 */
package ch.nortetia.obs.nsts.tests;

import ch.nortetia.obs.nsts.utils.Tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolsTests {
  @Test
  public void test() {
    assertEquals(23.234, Tools.truncateDouble(23.23456d,3), 0.001d);
    assertEquals(49.873, Tools.truncateDouble(49.873d,3), 0.001d);
    assertEquals(52.23, Tools.truncateDouble(52.234536262d,2), 0.01d);
  }
}
