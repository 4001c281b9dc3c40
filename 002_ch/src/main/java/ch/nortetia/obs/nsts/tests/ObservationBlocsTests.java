/*
 * Declares a test class in this package with no test methods.
 */
package ch.nortetia.obs.nsts.tests;

public class ObservationBlocsTests {
}
