/*
 * Holds one JUnit test with an empty body, so it asserts nothing.
 */
package ch.nortetia.obs.nsts.tests;

import org.junit.Test;

public class Times {
  @Test
  public void test(){
  }
}
