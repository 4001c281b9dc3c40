/*
 * Builds ten ObEsoForJunit instances once per class, with random start times and priorities, into
 * one shared static list, then checks orderings of that list. Two tests sort the list in place
 * before checking it. The duration and name tests check the list as they find it, in whatever
 * order earlier tests left it.
 */
package ch.nortetia.obs.tsfbasedops.jUnitTestCase;

import ch.nortetia.obs.tsfbasedops.data.ObEso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class OtuTest {
	
	
	/**
	 * Static so the list filled in setUpBeforeClass is shared by every test instance JUnit
	 * creates.
	 */
	private static List<ObEso> otuList= new ArrayList<ObEso>(); 
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		ObEsoForJunit obEsoForJunit = new ObEsoForJunit();
		generateOtus(10, obEsoForJunit);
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


	/**
	 * Each OTU comes from obEsoBase's factory. Its start LST is uniform in [0, 43200) seconds, up
	 * to 12 hours, and its codes run from "OTU No 0" to "OTU No n-1".
	 */
	private static void generateOtus(int n, ObEso obEsoBase) {
		Random generator = new Random();
		for(int i=0 ; i < n ; i++) {
			ObEso obEso = obEsoBase.getNewInstanceObEso();
			obEso.setOtuStart_lstSec(generator.nextDouble()*3600.*12.);
			obEso.setObjectCode("OTU No "+i);
			// nextInt() can be negative, so the remainder lies in -9..9; for example, -23 % 10
			// gives -3.
			obEso.setPriority(generator.nextInt()%10);
			otuList.add(obEso) ;
			// @formatter:off
	    	System.out.println("generateOtus" +
	    			" No " +i +
	    			" "		+" texp="				+obEso.getOtuDuration_utcSec() +
	    			" "		+" id="+obEso );
	    	// @formatter:on
		}
	}

	@Test
	public void testSortExposureStart() {
		// The list is filled in generation order, so it is sorted by start time before the ordering checks.
		Collections.sort(otuList, new Comparator<ObEso>() {
			public int compare(ObEso a, ObEso b) {
				return a.getOtuStart_lstSec() < b.getOtuStart_lstSec() ? -1 : (a.getOtuStart_lstSec() > b.getOtuStart_lstSec() ? 1 : 0);
			}
		});
		for(int i=1 ; i < otuList.size() ; i++) {
			// Checking adjacent pairs is enough: if each element is at most its successor, the
			// whole list is non-decreasing, and equal starts pass.
			Assert.assertTrue( otuList.get(i-1).getOtuStart_lstSec() <= otuList.get(i).getOtuStart_lstSec() );
		}
	}
	@Test
	public void testSortExposureTime() {
		for(int i=1 ; i < otuList.size() ; i++) {
			Assert.assertTrue( otuList.get(i-1).getOtuDuration_utcSec() <= otuList.get(i).getOtuDuration_utcSec() );
		}
	}

	@Test
	public void testSortPriority() {
		Collections.sort(otuList, new Comparator<ObEso>() {
			public int compare(ObEso a, ObEso b) {
				return a.getPriority() < b.getPriority() ? -1 : (a.getPriority() > b.getPriority() ? 1 : 0);
			}
		});
		for(int i=1 ; i < otuList.size() ; i++) {
			Assert.assertTrue( otuList.get(i-1).getPriority() <= otuList.get(i).getPriority() );
		}
	}

	@Test
	public void testSortOtuName() {
		for(int i=1 ; i < otuList.size() ; i++) {
			Assert.assertTrue( otuList.get(i-1).getObjectCode().compareToIgnoreCase( otuList.get(i).getObjectCode() )<=0 );
		}
	}
}
