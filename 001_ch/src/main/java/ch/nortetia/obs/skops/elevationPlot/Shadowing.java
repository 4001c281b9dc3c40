package ch.nortetia.obs.skops.elevationPlot;

import ch.nortetia.obs.skops.astro.Airmass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/*
 * Read the config files containing the arrays :
 * 
 * 	/config/DelayLineLimitations.cf
 *  /config/DomeVignetting.cf
 * 
 * The heading of each line gives one Unit Tel Position  (Which1), one Unit Tel Position (Which2), 
 * or the baseline defined by (Which1,Which2)=>  all the possible baselines:
 * U1,U2,U3,U4, UT1,UT2,UT3,UT4,W1,X1,Y1,Z1,  U1U2,U1U3,U1U4,U2U3,U2U4,U3U4  UT1UT2,UT1UT3,UT1UT4,UT2UT3,UT2UT4,UT3UT4  W1X1,W1Y1,W1Z1,X1Y1,X1Z1,Y1Z1
 * 
 */

public class Shadowing {

	/**
	 * One slot per two-letter position line in DomeVignetting.cf. More than 34 such lines makes
	 * the reader throw an uncaught ArrayIndexOutOfBoundsException.
	 */
	private Shadow[] shadow = new Shadow[34];

	/**
	 * One slot per four-letter baseline line in DelayLineLimitations.cf, up to 400.
	 */
	private DlLimit[] ddLimit = new DlLimit[400];

	private HashMap<String, Integer> hashMapPosition = new HashMap<String, Integer>(
			50);

	private HashMap<String, Integer> hashMapBaseLine = new HashMap<String, Integer>(
			500);

	private String[] listOfNumber=new String[360];

	private InterfaceAltitudeToYPixel elevationPlotPanel;
	

	public Shadowing(InterfaceAltitudeToYPixel elevationPlotPanel) {
		this.elevationPlotPanel = elevationPlotPanel;
		// These initial strings are replaced by the arrays from split while the files are read.
		for (int i = 0; i < listOfNumber.length; i++) listOfNumber[i] = new String();
		readDomeVignettingConfigurationFile();
		readDelayLineLimitationsConfigurationFile();
		addHashMapPosition();
		addHashMapBaseLine();
	}

	private void readDomeVignettingConfigurationFile() {
		int index = 0;
		try {
			InputStream inputStream = this.getClass().getResourceAsStream(
					"/config/DomeVignetting.cf");
			BufferedReader buff = new BufferedReader(
					new InputStreamReader(inputStream));

			String line, content;
			while ((line = buff.readLine()) != null) {
				if (line.startsWith("#") || line.trim().length() == 0
						|| line.startsWith(" "))
					continue;

				int separatorPosition = line.indexOf("=");
				// A position name must be exactly two characters, such as U1; any other line is
				// reported and skipped.
				if (separatorPosition != -1 && separatorPosition == 2) {
					String positionName = line.substring(0, separatorPosition);
					content = line.substring(separatorPosition + 1);
					hashMapPosition.put(positionName, new Integer(index));

					// Each line needs at least 360 comma-separated numbers, one per degree. Fewer
					// values throws, and a non-numeric value throws NumberFormatException; only
					// IOException is caught.
					listOfNumber = content.split(",");

					shadow[index] = new Shadow();
					for (int i = 0; i < 360; i++)
						shadow[index].setElevation(Float.valueOf(listOfNumber[i]),
								i);

					index++;
				}

				else
					System.out
							.println("!!!!!!!!!! Shadowing   bad line in /config/DomeVignetting.cf=>"
									+ line);
			}
			buff.close();
		} catch (IOException e) {
			System.out.println("Error during reading config file="
					+ e.toString());
		}

	}

	private void readDelayLineLimitationsConfigurationFile() {
		int index = 0;
		try {
			InputStream inputStream = this.getClass().getResourceAsStream(
					"/config/DelayLineLimitations.cf");
			BufferedReader buff = new BufferedReader(
					new InputStreamReader(inputStream));

			String line, baseLineName, content;
			while ((line = buff.readLine()) != null) {
				if (line.startsWith("#") || line.trim().length() == 0
						|| line.startsWith(" "))
					continue;

				int separatorPosition = line.indexOf("=");
				// A baseline name must be exactly four characters, such as U1U2.
				if (separatorPosition != -1 && separatorPosition == 4) {
					baseLineName = line.substring(0, separatorPosition);
					content = line.substring(separatorPosition + 1);
					hashMapBaseLine.put(baseLineName, new Integer(index));

					listOfNumber = content.split(",");
					ddLimit[index] = new DlLimit();
					// 72 values are needed, one every 5 degrees of azimuth.
					for (int i = 0; i < 72; i++)
						ddLimit[index].setElevation(Float.valueOf(listOfNumber[i]), i);
					index++;
				}

				else
					System.out
							.println("!!!!!!!!!! Shadowing   bad line in /config/DelayLimeLimitation.cf=>"
									+ line);
			}
			buff.close();
		} catch (IOException e) {
			System.out.println("Error during reading config file="
					+ e.toString());
		}
	}

	/**
	 * The aliases reuse the index read for U1..U4. If a U key is missing from the file, the alias
	 * maps to null and a later lookup fails on intValue().
	 */
	private void addHashMapPosition() {
		Integer indexUT = new Integer(0);
		indexUT = hashMapPosition.get("U1");
		hashMapPosition.put("UT1", indexUT);
		hashMapPosition.put("W1", indexUT);

		indexUT = hashMapPosition.get("U2");
		hashMapPosition.put("UT2", indexUT);
		hashMapPosition.put("X1", indexUT);

		indexUT = hashMapPosition.get("U3");
		hashMapPosition.put("UT3", indexUT);
		hashMapPosition.put("Y1", indexUT);

		indexUT = hashMapPosition.get("U4");
		hashMapPosition.put("UT4", indexUT);
		hashMapPosition.put("Z1", indexUT);
	}

	/**
	 * Lets UT and W/X/Y/Z baseline names share the delay-line rows of the U baselines.
	 */
	private void addHashMapBaseLine() {

		Integer indexUT = new Integer(0);
		indexUT = hashMapBaseLine.get("U1U2");
		hashMapBaseLine.put("UT1UT2", indexUT);
		hashMapBaseLine.put("W1X1", indexUT);

		indexUT = hashMapBaseLine.get("U1U3");
		hashMapBaseLine.put("UT1UT3", indexUT);
		hashMapBaseLine.put("W1Y1", indexUT);

		indexUT = hashMapBaseLine.get("U1U4");
		hashMapBaseLine.put("UT1UT4", indexUT);
		hashMapBaseLine.put("W1Z1", indexUT);

		indexUT = hashMapBaseLine.get("U2U3");
		hashMapBaseLine.put("UT2UT3", indexUT);
		hashMapBaseLine.put("X1Y1", indexUT);

		indexUT = hashMapBaseLine.get("U2U4");
		hashMapBaseLine.put("UT2UT4", indexUT);
		hashMapBaseLine.put("X1Z1", indexUT);

		indexUT = hashMapBaseLine.get("U3U4");
		hashMapBaseLine.put("UT3UT4", indexUT);
		hashMapBaseLine.put("Y1Z1", indexUT);
	}

	/**
	 * 
	 * Returns the maximum limit elevation due to a combination of the 3 limiting elevations : <br>
	 * - altitude produced by the veiled field of view by the first telescope <br>
	 * - altitude produced by the veiled field of view by the second telescope <br>
	 * - altitude produced by the delay line for the given baseline<br>
	 * 
	 * @param baseNameA : stations set where the telescope 1 is installed e(ex: E0,G0..I3 
	 *        (two letters + digit))  OR  baseline (ex:  U1U2, UT1UT4)
	 * @param baseNameB : stations set where the telescope 2 is installed (ex: E0,G0..I3 
	 *        (two letters + digit))  OR  baseline (ex:  U1U2, UT1UT4 (should be zero in this case)
	 * @param azi_deg : azimuth of the target in degree
	 * @return elevation limit in degree
	 */
	public double getShadowElevationDeg(String baseNameA, String baseNameB, double azi_deg) {
		return getShadowElevationDeg("full",baseNameA, baseNameB,azi_deg);
	}
	
	/**
	 * Same as above, restricted by which: the first telescope ("first"), the second telescope ("second"),
	 * the delay line ("dl") or all of them ("full").
	 */
	public double getShadowElevationDeg(String which, String baseNameA, String baseNameB, double azi_deg) {

		int index = 0;
		Integer result = new Integer(0);

		double eleA=0, eleB=0, eleC=0;

		if (which.compareTo("full")==0 || which.compareTo("first")==0) {
			// An unknown position name gives null here, and intValue() then throws
			// NullPointerException.
			result = hashMapPosition.get(baseNameA);
			index = result.intValue();
			// The azimuth is truncated to whole degrees and must lie in 0..360; 360 uses the copy
			// of azimuth 0.
			eleA = shadow[index].getElevationShadow((int) azi_deg);
		}
		
		if (which.compareTo("full")==0 || which.compareTo("second")==0) {
			result = hashMapPosition.get(baseNameB);
			index = result.intValue();
			eleB = shadow[index].getElevationShadow((int) azi_deg);
		}
		
		if (which.compareTo("full")==0 || which.compareTo("dl")==0) {
			// The two names are concatenated, e.g. "U1" + "U2" = "U1U2". An unknown baseline adds
			// no limit (0 degrees).
			result = hashMapBaseLine.get(baseNameA + baseNameB);
			if (result == null) {
				eleC = 0;
			} else {
				index = result.intValue();
				eleC = ddLimit[index].getElevation((int) azi_deg);
			}
		}
		
		
		// The strictest limit wins, i.e. the highest of the three elevations; parts not selected
		// by which stay 0.
		double ele = eleA > eleB ? eleA : eleB;
		ele = eleC > ele ? eleC : ele;
		return ele;

	}
	
	/**
	 * 
	 * @param which : which shadowing function<br>
	 * "full" (default), "first" = first, "second" = second, "dl" = delay line
	 * @param baseNameA : stations set where the telescope 1 is installed e(ex: E0,G0..I3 
	 *        (two letters + digit))  OR  baseline (ex:  U1U2, UT1UT4)
	 * @param baseNameB : stations set where the telescope 2 is installed (ex: E0,G0..I3 
	 *        (two letters + digit))  OR  baseline (ex:  U1U2, UT1UT4 (should be zero in this case)
	 * @param azi_deg : azimuth of the target in degree
	 * @return elevation limit in pixels
	 */
	public int getElevationPixel(String which,String baseNameA,String baseNameB,double azi_deg) {
		double shadowElevation_deg = this.getShadowElevationDeg(which, baseNameA, baseNameB, azi_deg);
		double altitude = Airmass.convertEleDegToAltitude(shadowElevation_deg);
		int yPixel = elevationPlotPanel.convertAltitudeToYPixel(altitude);
		return yPixel;
	}
	

	private class Shadow {

		// one value per degree of azimuth; the last element repeats azimuth 0
		float[] elevation_deg = new float[361];

		public void printElevation() {
			for (int i = 0; i < elevation_deg.length; i++)
				System.out.println(" i = " + i + " " + elevation_deg[i]);
		}

		public void setElevation(float eleArray, int index) {
			elevation_deg[index] = eleArray;
			// Filling index 0 also fills the last slot, so azimuth 360 reads the same value as
			// azimuth 0.
			if (index == 0)
				elevation_deg[elevation_deg.length - 1] = elevation_deg[0];
		}

		public float getElevationShadow(int azi) {
			return elevation_deg[azi];
		}

	}

	private class DlLimit {
		// one value every 5 degrees of azimuth; the last element repeats azimuth 0
		float[] elevation = new float[73];

		public void printElevation() {
			for (int i = 0; i < elevation.length; i++)
				System.out.println(" i = " + i + " " + elevation[i]);
		}

		public void setElevation(float eleArray, int index) {
			elevation[index] = eleArray;
			if (index == 0)
				elevation[elevation.length - 1] = elevation[0];
		}

		public float getElevation(int azi) {
			// Integer division maps the azimuth to 5-degree bins: 357 gives bin 71, and 360 gives
			// bin 72, which is the copy of bin 0.
			return elevation[azi / 5];
		}

	}
	
	
	
	public int[] getXposShadow(int panelWidth_pixels) {
		int npts = panelWidth_pixels;
		// Two extra points close the shape along the bottom edge: (npts, ysize) and then (0,
		// ysize), matching getYposShadow.
		int[] xpos = new int[npts + 2];

		for (int i = 0; i < npts; i++)
			xpos[i] = i;

		xpos[xpos.length - 2] = npts;
		xpos[xpos.length - 1] = 0;
		return xpos;
	}
	
	public int[] getYposShadow(int panelWidth_pixels,int panelHeight_pixels,double lstAtCanvasLeftSide_sec,double lstCanvasWidth_sec,String which,int[] xpos,String baseNameA,String baseNameB,double alpha_rad,double delta_rad) {
		int[] ypos = new int[xpos.length];

		int xsize = panelWidth_pixels;
		int ysize = panelHeight_pixels;

		// Example: a 600 pixel width over 43200 s gives 1/72 pixel per second.
		double ratioPixelPerSec = 1. * xsize / lstCanvasWidth_sec;
		// pixel position of sidereal time 0 (24h) on the canvas
		int x = (int) ((86400 - lstAtCanvasLeftSide_sec) * ratioPixelPerSec);
		
		for (int i = 0; i < xpos.length - 2; i++) {
			// This value is a pixel offset from sidereal time 0, despite the _rad suffix; the next
			// line converts it to radians.
			double sideraTime_rad= xpos[i] - x;
			// pixels converted to seconds, then to radians
			double HA_rad =(sideraTime_rad/ratioPixelPerSec/86400.*2*Math.PI) - alpha_rad;
			double azimut_deg=Math.toDegrees(Airmass.convertHaRadDecRadToAzimutRad(HA_rad, delta_rad));
			ypos[i] = getElevationPixel(which, baseNameA, baseNameB, azimut_deg);
		}
		// The bottom-edge y for the two closing points added by getXposShadow.
		ypos[xpos.length - 2] = ysize;
		ypos[xpos.length - 1] = ysize;
		return ypos;
	}

}
