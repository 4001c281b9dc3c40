/*
 * Checks four efficiency lookups on SpectralData, each taking one double argument, against fixed
 * values within 0.0001. Every assertion fetches the data again through getInstance(). Each test
 * probes the two ends of the argument range, two inner points and two in-between arguments.
 */
package ch.nortetia.obs.nsts.tests;

import ch.nortetia.obs.nsts.computations.SpectralData;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EfficiencyTests {
  @Test
  public void AtmosphereEfficiencyTests() {
    // The result at 0.200 must equal the one at 0.350, and the result at 0.800 must equal the one
    // at 0.700, so the lookup must return the edge value at both extremes.
    assertEquals(0.565, SpectralData.getInstance().getAtmosphereEfficiency(0.200d), 0.0001d);
    assertEquals(0.565, SpectralData.getInstance().getAtmosphereEfficiency(0.350d), 0.0001d);
    assertEquals(0.787, SpectralData.getInstance().getAtmosphereEfficiency(0.450d), 0.0001d);
    assertEquals(0.938, SpectralData.getInstance().getAtmosphereEfficiency(0.700d), 0.0001d);
    assertEquals(0.938, SpectralData.getInstance().getAtmosphereEfficiency(0.800d), 0.0001d);
    // 0.365 and 0.422 lie between the probed points 0.350 and 0.450, and must give 0.614 and
    // 0.7384, both between 0.565 and 0.787.
    assertEquals(0.614, SpectralData.getInstance().getAtmosphereEfficiency(0.365d), 0.0001d);
    assertEquals(0.7384, SpectralData.getInstance().getAtmosphereEfficiency(0.422d), 0.0001d);
  }
  @Test
  public void CCDEfficiencyTests(){
    assertEquals(0.48, SpectralData.getInstance().getCCDEfficiency(0.200d), 0.0001d);
    assertEquals(0.48, SpectralData.getInstance().getCCDEfficiency(0.350d), 0.0001d);
    assertEquals(0.85, SpectralData.getInstance().getCCDEfficiency(0.450d), 0.0001d);
    assertEquals(0.70, SpectralData.getInstance().getCCDEfficiency(0.700d), 0.0001d);
    assertEquals(0.70, SpectralData.getInstance().getCCDEfficiency(0.800d), 0.0001d);
    assertEquals(0.7975, SpectralData.getInstance().getCCDEfficiency(0.575d), 0.0001d);
    assertEquals(0.845, SpectralData.getInstance().getCCDEfficiency(0.438d), 0.0001d);
  }
  @Test
  public void InstrumentEfficiencyTests(){
    assertEquals(0.012, SpectralData.getInstance().getInstrumentEfficiency(0.200d), 0.0001d);
    assertEquals(0.012, SpectralData.getInstance().getInstrumentEfficiency(0.350d), 0.0001d);
    assertEquals(0.207, SpectralData.getInstance().getInstrumentEfficiency(0.450d), 0.0001d);
    assertEquals(0.159, SpectralData.getInstance().getInstrumentEfficiency(0.700d), 0.0001d);
    assertEquals(0.159, SpectralData.getInstance().getInstrumentEfficiency(0.800d), 0.0001d);
    // At 0.602 the expected 0.2182 is above both 0.207 at 0.450 and 0.159 at 0.700, so this curve
    // must hold inner points higher than either end.
    assertEquals(0.2182, SpectralData.getInstance().getInstrumentEfficiency(0.602d), 0.0001d);
    assertEquals(0.208, SpectralData.getInstance().getInstrumentEfficiency(0.453d), 0.0001d);
  }
  @Test
  public void TelescopeEfficiencyTests(){
    // Every argument expects 0.673, so the telescope lookup must stay constant across the whole
    // tested range.
    assertEquals(0.673, SpectralData.getInstance().getTelescopeEfficiency(0.200d), 0.0001d);
    assertEquals(0.673, SpectralData.getInstance().getTelescopeEfficiency(0.350d), 0.0001d);
    assertEquals(0.673, SpectralData.getInstance().getTelescopeEfficiency(0.450d), 0.0001d);
    assertEquals(0.673, SpectralData.getInstance().getTelescopeEfficiency(0.700d), 0.0001d);
    assertEquals(0.673, SpectralData.getInstance().getTelescopeEfficiency(0.800d), 0.0001d);
    assertEquals(0.673, SpectralData.getInstance().getTelescopeEfficiency(0.602d), 0.0001d);
    assertEquals(0.673, SpectralData.getInstance().getTelescopeEfficiency(0.453d), 0.0001d);
  }
}
