package ch.nortetia.obs.skmeul.util;

import java.util.ArrayList;

/**
 * <pre>
 * Class: TestGetCheckableUtcPeriods
 * 
 * Test driver of members of the class MeulLib => getNoCheckableUtcPeriods
 * </pre>
 */
public class TestGetCheckableUtcPeriods {

	public static void main(String args[]) {
		// Window given in UTC hours, 7 to 12.
		double utcMin = 7d;	 	
		double utcMax = 12d;
		long tEnd   = 1438848468; // Unix time in seconds
		// Four days before tEnd: 4*24*3600 = 345600 seconds.
		long tBegin = tEnd - 4*24*3600; 
		ArrayList<Integer[]> startStopArray = new ArrayList<Integer[]>();
				
		// Prints each no-check interval found in the span as a start/stop pair.
		startStopArray = MeulLib.getNoCheckableUtcPeriods(utcMin, utcMax, tBegin, tEnd);
		for ( Integer[] integers : startStopArray ) {
		System.out.println("from " + integers[0] + "       to " + integers[1]); 
		}

	}
}
