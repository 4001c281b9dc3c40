/*
 * Checks SpectralData.getF0 at six arguments within a tolerance of 0.0001. The results at 2000 and
 * 3779 must match, as must those at 6916.4 and 8000. The inner arguments 4102.1 and 4153.3 must
 * give values higher than either end.
 */
package ch.nortetia.obs.nsts.tests;

import ch.nortetia.obs.nsts.computations.SpectralData;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpectralTypeTests {

  @Test
  public void F0(){
    assertEquals(906.769096, SpectralData.getInstance().getF0(2000.0), 0.0001);
    assertEquals(906.769096, SpectralData.getInstance().getF0(3779.0), 0.0001);
    assertEquals(1106.669162, SpectralData.getInstance().getF0(4102.1), 0.0001);
    assertEquals(673.036313, SpectralData.getInstance().getF0(6916.4), 0.0001);
    assertEquals(673.036313, SpectralData.getInstance().getF0(8000.0), 0.0001);
    assertEquals(1124.054300, SpectralData.getInstance().getF0(4153.3), 0.0001);
  }

}
