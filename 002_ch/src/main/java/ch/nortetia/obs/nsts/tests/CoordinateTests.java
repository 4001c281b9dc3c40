/*
 * Checks that AlphaCoordinate and DeltaCoordinate turn each accepted input form into the same
 * angle and print it back in every display format. Each block builds one coordinate from a compact
 * string, a letter-marked string, a colon string or three numbers. It then checks degrees and
 * radians within an absolute tolerance of 0.001, and compares the display strings exactly. The
 * last blocks of each test check subtractCoordinate in both orders, which must give results of
 * equal size and opposite sign.
 */
package ch.nortetia.obs.nsts.tests;

import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.nsts.utils.DeltaCoordinate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CoordinateTests {


  @Test
  public void AlphaTest() {
    AlphaCoordinate alpha1 = new AlphaCoordinate("230204.3");
    // The expected numbers treat alpha as hours, minutes and seconds: 23 + 2/60 + 4.3/3600 =
    // 23.0345278 h, and at 15 degrees per hour that gives 345.51791.
    assertEquals(345.51791, alpha1.getValueInDegrees(), 0.001d);
    // 345.51791 × π/180 gives 6.03043 radians, and every alpha block repeats these two numbers, so
    // a change in either conversion shows up in all of them.
    assertEquals(6.03043, alpha1.getValueInRadian(), 0.001d);
    // The compact form packs the fields as HHMMSS.s, and the other two forms separate them with
    // h/m letters or with colons, keeping the leading zero on the minutes.
    assertEquals("230204.3", alpha1.getDisplayedCoordinateInEso());
    assertEquals("23h02m04.3", alpha1.getDisplayedCoordinateInHMS());
    assertEquals("23:02:04.3", alpha1.getDisplayedCoordinateWithColon());

    // Same angle written with h and m markers; it must parse to values and output identical to the
    // compact form.
    alpha1 = new AlphaCoordinate("23h02m04.3");
    assertEquals(345.51791, alpha1.getValueInDegrees(), 0.001d);
    assertEquals(6.03043, alpha1.getValueInRadian(), 0.001d);
    assertEquals("230204.3", alpha1.getDisplayedCoordinateInEso());
    assertEquals("23h02m04.3", alpha1.getDisplayedCoordinateInHMS());
    assertEquals("23:02:04.3", alpha1.getDisplayedCoordinateWithColon());

    alpha1 = new AlphaCoordinate("23:02:04.3");
    assertEquals(345.51791, alpha1.getValueInDegrees(), 0.001d);
    assertEquals(6.03043, alpha1.getValueInRadian(), 0.001d);
    assertEquals("230204.3", alpha1.getDisplayedCoordinateInEso());
    assertEquals("23h02m04.3", alpha1.getDisplayedCoordinateInHMS());
    assertEquals("23:02:04.3", alpha1.getDisplayedCoordinateWithColon());

    alpha1 = new AlphaCoordinate(23, 2, 4.3);
    assertEquals(345.51791, alpha1.getValueInDegrees(), 0.001d);
    assertEquals(6.03043, alpha1.getValueInRadian(), 0.001d);
    assertEquals("230204.3", alpha1.getDisplayedCoordinateInEso());
    assertEquals("23h02m04.3", alpha1.getDisplayedCoordinateInHMS());
    assertEquals("23:02:04.3", alpha1.getDisplayedCoordinateWithColon());

    // A leading minus negates degrees and radians, while each display string keeps its digits and
    // only gains a minus in front.
    alpha1 = new AlphaCoordinate("-230204.3");
    assertEquals(-345.51791, alpha1.getValueInDegrees(), 0.001d);
    assertEquals(-6.03043, alpha1.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", alpha1.getDisplayedCoordinateInEso());
    assertEquals("-23h02m04.3", alpha1.getDisplayedCoordinateInHMS());
    assertEquals("-23:02:04.3", alpha1.getDisplayedCoordinateWithColon());

    AlphaCoordinate alpha6 = new AlphaCoordinate(-23, 2, 4.3);
    assertEquals(-345.51791, alpha6.getValueInDegrees(), 0.001d);
    assertEquals(-6.03043, alpha6.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", alpha6.getDisplayedCoordinateInEso());
    assertEquals("-23h02m04.3", alpha6.getDisplayedCoordinateInHMS());
    assertEquals("-23:02:04.3", alpha6.getDisplayedCoordinateWithColon());

    // A negative minutes or seconds argument on its own still yields -345.51791 rather than 23 h
    // minus 2 min, so the sign of any one component is applied to the whole magnitude.
    alpha1 = new AlphaCoordinate(23, -2, 4.3);
    assertEquals(-345.51791, alpha1.getValueInDegrees(), 0.001d);
    assertEquals(-6.03043, alpha1.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", alpha1.getDisplayedCoordinateInEso());
    assertEquals("-23h02m04.3", alpha1.getDisplayedCoordinateInHMS());
    assertEquals("-23:02:04.3", alpha1.getDisplayedCoordinateWithColon());

    alpha1 = new AlphaCoordinate(23, 2, -4.3);
    assertEquals(-345.51791, alpha1.getValueInDegrees(), 0.001d);
    assertEquals(-6.03043, alpha1.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", alpha1.getDisplayedCoordinateInEso());
    assertEquals("-23h02m04.3", alpha1.getDisplayedCoordinateInHMS());
    assertEquals("-23:02:04.3", alpha1.getDisplayedCoordinateWithColon());

    AlphaCoordinate alpha2 = new AlphaCoordinate("10h23m23.3");
    AlphaCoordinate alpha3 = new AlphaCoordinate("05h19m46.8");
    // 10h23m23.3 is 10.389806 h and 05h19m46.8 is 5.329667 h, so the difference is 5.060139 h,
    // which is 75.902 degrees.
    assertEquals(75.902, alpha2.subtractCoordinate(alpha3).getValueInDegrees(), 0.001d);
    assertEquals(1.324, alpha2.subtractCoordinate(alpha3).getValueInRadian(), 0.001d);
    assertEquals(-75.902, alpha3.subtractCoordinate(alpha2).getValueInDegrees(), 0.001d);
    assertEquals(-1.324, alpha3.subtractCoordinate(alpha2).getValueInRadian(), 0.001d);

    alpha2 = new AlphaCoordinate("-07:23:22.4");
    alpha3 = new AlphaCoordinate("-023546.2");
    // With both operands negative, -7.389556 h minus -2.596167 h is -4.793389 h, or -71.9008
    // degrees, which is inside the 0.001 tolerance of -71.9005.
    assertEquals(-71.9005, alpha2.subtractCoordinate(alpha3).getValueInDegrees(), 0.001d);
    assertEquals(-1.2549, alpha2.subtractCoordinate(alpha3).getValueInRadian(), 0.001d);
    assertEquals(71.9005, alpha3.subtractCoordinate(alpha2).getValueInDegrees(), 0.001d);
    assertEquals(1.2549, alpha3.subtractCoordinate(alpha2).getValueInRadian(), 0.001d);
  }

  @Test
  public void DeltaTest() {
    // Delta is expected in degrees directly, with no factor of 15: 23 + 2/60 + 4.3/3600 =
    // 23.034528 degrees, or 0.402028 radians.
    DeltaCoordinate delta1 = new DeltaCoordinate("230204.3");
    assertEquals(23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("230204.3", delta1.getDisplayedCoordinateInEso());
    // The letter form for delta marks the first field with d instead of h, while the compact and
    // colon forms look the same as for alpha.
    assertEquals("23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    delta1 = new DeltaCoordinate("23:02:04.3");
    assertEquals(23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("230204.3", delta1.getDisplayedCoordinateInEso());
    assertEquals("23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    delta1 = new DeltaCoordinate("23d02m04.3");
    assertEquals(23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("230204.3", delta1.getDisplayedCoordinateInEso());
    assertEquals("23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    delta1 = new DeltaCoordinate(23, 2, 4.3);
    assertEquals(23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("230204.3", delta1.getDisplayedCoordinateInEso());
    assertEquals("23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    delta1 = new DeltaCoordinate("-230204.3");
    assertEquals(-23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(-0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", delta1.getDisplayedCoordinateInEso());
    assertEquals("-23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("-23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    delta1 = new DeltaCoordinate(-23, 2, 4.3);
    assertEquals(-23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(-0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", delta1.getDisplayedCoordinateInEso());
    assertEquals("-23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("-23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    // As with alpha, a minus on the minutes or seconds alone makes the whole angle negative.
    delta1 = new DeltaCoordinate(23, -2, 4.3);
    assertEquals(-23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(-0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", delta1.getDisplayedCoordinateInEso());
    assertEquals("-23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("-23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    delta1 = new DeltaCoordinate(23, 2, -4.3);
    assertEquals(-23.034528, delta1.getValueInDegrees(), 0.001d);
    assertEquals(-0.402028355, delta1.getValueInRadian(), 0.001d);
    assertEquals("-230204.3", delta1.getDisplayedCoordinateInEso());
    assertEquals("-23d02m04.3", delta1.getDisplayedCoordinateInDMS());
    assertEquals("-23:02:04.3", delta1.getDisplayedCoordinateWithColon());

    DeltaCoordinate delta2 = new DeltaCoordinate("55d23m23.3");
    DeltaCoordinate delta3 = new DeltaCoordinate("30d19m46.8");
    // 55.389806 minus 30.329667 gives 25.060139 degrees, or 0.4374 radians, with no hour scaling.
    assertEquals(25.0602, delta2.subtractCoordinate(delta3).getValueInDegrees(), 0.001d);
    assertEquals(0.4374, delta2.subtractCoordinate(delta3).getValueInRadian(), 0.001d);
    assertEquals(-25.0602, delta3.subtractCoordinate(delta2).getValueInDegrees(), 0.001d);
    assertEquals(-0.4374, delta3.subtractCoordinate(delta2).getValueInRadian(), 0.001d);

    delta2 = new DeltaCoordinate("-78:23:22.4");
    delta3 = new DeltaCoordinate("-203546.2");
    // -78.389556 minus -20.596167 gives -57.793389 degrees, and reversing the operands must give
    // +57.7933.
    assertEquals(-57.7933, delta2.subtractCoordinate(delta3).getValueInDegrees(), 0.001d);
    assertEquals(-1.0086, delta2.subtractCoordinate(delta3).getValueInRadian(), 0.001d);
    assertEquals(57.7933, delta3.subtractCoordinate(delta2).getValueInDegrees(), 0.001d);
    assertEquals(1.0086, delta3.subtractCoordinate(delta2).getValueInRadian(), 0.001d);
  }
}
