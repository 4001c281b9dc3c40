package ch.nortetia.obs.otutsfeditor.tpllib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Test the TplLibrary
 */
public class TplLibTest {

	/**
	 * @throws java.lang.Exception
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Test method for {@link TplLib#readTemplates}.
	 */
	@Test
	public final void testReadTemplates() {
	}

	/**
	 * Test method for {@link TplLib#readSignatureFile}.
	 */
	@Test
	public final void testReadSignatureFileMyTreeMapMyTreeMapString() {
	}

	/**
	 * Test method for {@link TplLib#readSignatureFile}.
	 */
	@Test
	public final void testReadSignatureFileMyTreeMapMyTreeMapInputStreamReader() {
	}

	/**
	 * Test method for {@link TplLib#checkValueInRange}.
	 */
	@Test
	public final void testCheckValueInRange() {
	}

	/**
	 * Test method for {@link TplLib#isInTheArray}.
	 */
	@Test
	public final void testIsInTheArray() {
	}

	/**
	 * Test method for {@link TplLib#checkValueInRangeKeyword}.
	 */
	@Test
	public final void testCheckValueInRangeKeyword() {
	}

	/**
	 * Test method for {@link TplLib#checkValueInRangeKeywordList}.
	 */
	@Test
	public final void testCheckValueInRangeKeywordList() {
	}

	/**
	 * Test method for {@link TplLib#checkValueInRangeNumber}.
	 */
	@Test
	public final void testCheckValueInRangeNumber() {
	}

	/**
	 * Test method for {@link TplLib#checkValueInRangeNumberList}.
	 */
	@Test
	public final void testCheckValueInRangeNumberList() {
	}

	/**
	 * Test method for {@link TplLib#isInTheNumericArray(java.lang.String[], java.lang.String)}.
	 */
	@Test
	public final void testIsInTheNumericArray() {
		// Values are compared as numbers, not text, so "1.0" and "4.000" match the list entries
		// "1" and "4".
		assertTrue (TplLib.isInTheNumericArray(new String("1 2 3 4").split(" "), "1"));
		assertTrue (TplLib.isInTheNumericArray(new String("1 2 3 4").split(" "), "1.0"));
		assertTrue (TplLib.isInTheNumericArray(new String("1 2 3 4").split(" "), "4.000"));
		assertFalse(TplLib.isInTheNumericArray(new String("1 2 3 4").split(" "), "0"));
		assertFalse(TplLib.isInTheNumericArray(new String("1 2 3 4").split(" "), "1.1"));
		assertFalse(TplLib.isInTheNumericArray(new String("1 2 3 4").split(" "), "4.0001"));
	}

	/**
	 * Test method for {@link TplLib#isInNumericRange(double[], java.lang.String)}.
	 */
	@Test
	public final void testIsInNumericRange() {
		// Both bounds count as inside the range, while values just outside, such as 0.9999999 and
		// 2.0000001, are rejected.
		assertTrue( TplLib.isInNumericRange(new double [] {1.,2.},"1.2"));
		assertTrue( TplLib.isInNumericRange(new double [] {1.,2.},"1"));
		assertTrue( TplLib.isInNumericRange(new double [] {1.,2.},"2"));
		assertFalse(TplLib.isInNumericRange(new double [] {1.,2.},"0.9999999"));
		assertFalse(TplLib.isInNumericRange(new double [] {1.,2.},"2.0000001"));
	}

	/**
	 * Test method for {@link TplLib#isRange(java.lang.String)}.
	 */
	@Test
	public final void testIsRange() {
		// Spaces are accepted around the two dots.
		assertTrue ( TplLib.isRange("1..2"));
		assertTrue ( TplLib.isRange("1.0..2.0"));
		assertTrue ( TplLib.isRange("1 .. 2"));
		assertTrue ( TplLib.isRange("1.0 .. 2.0"));

		assertFalse( TplLib.isRange("1 2"));
		// A leading or trailing space makes the text fail as a range, so callers must trim values
		// first.
		assertFalse( TplLib.isRange(" 1 .. 2 "));
		assertFalse( TplLib.isRange("1 2 3"));
		assertFalse( TplLib.isRange("1.0 2.0"));
		assertFalse( TplLib.isRange("1.0 2.0 3.0"));
	}

	/**
	 * Test method for {@link TplLib#getRange(java.lang.String)}.
	 */
	@Test
	public final void testGetRange() {
		// A delta of 0 requires exact values.
		assertArrayEquals( new double [] {1.0,2.0} , TplLib.getRange("1..2"),0.);
		assertArrayEquals( new double [] {1.0,2.0}   , TplLib.getRange("1.0..2.0"),0.);
		// Bounds come back in written order; -11..-22 gives {-11, -22} and is not swapped into
		// ascending order.
		assertArrayEquals( new double [] {-11.,-22.}   , TplLib.getRange("-11.0..-22.0"),0.);
		assertNull(TplLib.getRange("1 2"));
		// Any text that is not two parseable numbers around "..", including the words UNDEFINED
		// and IGNORE, gives null instead of throwing.
		assertNull(TplLib.getRange(".."));
		assertNull(TplLib.getRange("UNDEFINED"));
		assertNull(TplLib.getRange("IGNORE"));
		assertNull(TplLib.getRange("1..b"));
		assertNull(TplLib.getRange("a..2"));
	}

	/**
	 * Test method for {@link TplLib#checkAsfRangeIncludedIntoTsfRange(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)}.
	 */
	@Test
	public final void testCheckAsfRangeIncludedIntoTsfRange() {
		
		// Check KeyWord 
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","keyword","keyword","a b c","a b"));
		// The fourth argument is the tsf range and the fifth the asf range. Keywords match in any
		// order, but every asf word must appear in the tsf list, so "a b" fails against "cc bb
		// aa".
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","keyword","keyword","cc bb aa","aa bb"));
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","keyword","keyword","cc bb aa","aa"));
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","keyword","keyword","cc bb aa","a b"));
		
		// Check OK  : A range  --- B Range
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..20","1..2"));

		// Check OK  : B range  -B is a range so 1 is in 1..2 -
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..2","1 2"));
		
		// Check OK  : A list of integer  --- B list of integer
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2 3","1 2"));
		
        // Check OK  : A range  --- B solitary integer and A in range
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..20","1"));

        // Check OK  : B range  - B is a range so  A is considered as a unique integer belonging to B
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..2","1"));

        // Check OK  : A list of integers  --- B solitary integer and A includes B
		assertTrue( TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2 3","1"));
		


        // Check KO  : A range  --- B range not included into it
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..20","1..200"));

        // Check KO  : A range  --- B is a integer as B includes A 
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..2","1 2 3"));
		
        // Check KO  : A list of integers  --- B list of integers not included into it
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2 3","1 2 3 4"));

        // Check KO  : A range  - No valid value B
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..20","1..bb"));

        // Check KO  : A Range - No valid Value in B
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1..2","1 c 3"));

        // Check KO  : A list of integers  --- B list of integers No valid integer in B
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2 3","1 a"));

        // Check KO  : A integers list  --- B range not included into it
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2 3","1..4"));

        // Check KO  : range Range included in  a solitary integer
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2..3","1..2"));
		

        // Check KO  : integers list Range included in a Range
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2 3","1..2"));

        // Check KO  : integers list Range included in a Range with a range inside
		assertFalse(TplLib.checkAsfRangeIncludedIntoTsfRange("ID","integer","integer","1 2..3","1..2"));
		}

	/**
	 * Test method for {@link TplLib#readMacros}.
	 */
	@Test
	public final void testReadMacrosTreeMapMyTreeMapStringString() {
	}

	/**
	 * Test method for {@link TplLib#readMacros}.
	 */
	@Test
	public final void testReadMacros() {
	}

	/**
	 * Test method for {@link TplLib#readMacros}.
	 */
	@Test
	public final void testReadMacrosTreeMapMyTreeMapInputStreamReader() {
	}

	/**
	 * Test method for {@link TplLib#getResourceListing}.
	 */
	@Test
	public final void testGetResourceListing() {
	}

	/**
	 * Test method for {@link TplLib#getTreeMap}.
	 */
	@Test
	public final void testGetTreeMap() {
	}

	/**
	 * Test method for {@link TplLib#plotTreeMap}.
	 */
	@Test
	public final void testPlotTreeMap() {
	}

	/**
	 * Test method for {@link TplLib#printTreeMap}.
	 */
	@Test
	public final void testPrintTreeMapMyTreeMapString() {
	}

	/**
	 * Test method for {@link TplLib#printTreeMap}.
	 */
	@Test
	public final void testPrintTreeMapMyTreeMapStringInt() {
	}

	/**
	 * Test method for {@link TplLib#extractSignatureFile}.
	 */
	@Test
	public final void testExtractSignatureFile() {
	}

}
