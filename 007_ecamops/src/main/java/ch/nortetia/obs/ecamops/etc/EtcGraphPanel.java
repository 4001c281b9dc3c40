package ch.nortetia.obs.ecamops.etc;

import ch.nortetia.obs.skops.astro.MoonTool;
import ch.nortetia.obs.skops.astro.PhaseDetails;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Computes an exposure time for a star and plots peak ADU and photometric accuracy against
 * exposure time on two range axes.
 */
public class EtcGraphPanel extends JPanel implements ComponentListener {

	private static final long serialVersionUID = 4460000692968508361L;

	private JFreeChart chart;
	private XYSeries seriesPhotAccuracy = new XYSeries("PhotAccuracy");
	private XYSeries seriesPeakADU = new XYSeries("PeakADU");
	private XYSeriesCollection seriesCollection = new XYSeriesCollection();
	private XYSeriesCollection seriesCollection2 = new XYSeriesCollection();
	/**
	 * Target peak level the computed exposure time aims for; 30000 / peakADU per second, rounded,
	 * gives the time.
	 */
	private double idealADU = 30000;
	private double maxADU = 65000;
	private double defoc_cons = 1;
	private double defoc_lim = 17;

	private EtcModel etcModel;

	// Mapping filter & filcent
	private HashMap<String, Double> filcentMap = new HashMap<String, Double>() {
		private static final long serialVersionUID = 6436464145927830527L;
		{
			put("UG", 3407.0);
			put("B1", 3984.0);
			put("BG", 4195.0);
			put("B2", 4464.0);
			put("V1", 5382.0);
			put("VG", 5464.0);
			put("GG", 5778.0);
			put("RG", 6641.0);
			put("IC", 7598.0);
			put("ZG", 9124.0);
			put("NG", 6984.0); // narrowfilter
			put("OO", 6552.0); // open
		}
	};

	// Mapping filter & filint
	private HashMap<String, Double> filintMap = new HashMap<String, Double>() {
		private static final long serialVersionUID = -7441019431119459809L;
		{
			put("UG", 259.6);
			put("B1", 116.0);
			put("BG", 550.8);
			put("B2", 154.8);
			put("V1", 310.6);
			put("VG", 438.3);
			put("GG", 145.7);
			put("RG", 985.8);
			put("IC", 909.6);
			put("ZG", 676.5);
			put("NG", 3123.0); // narrowfilter
			put("OO", 4681.9); // open
		}
	};

	// Mapping filter & detqe (qe of detector, pixel not taken into account)
	private HashMap<String, Double> detqeMap = new HashMap<String, Double>() {
		private static final long serialVersionUID = -3438372708375540529L;
		{
			put("UG", 0.32);
			put("B1", 0.46);
			put("BG", 0.5);
			put("B2", 0.6);
			put("V1", 0.82);
			put("VG", 0.85);
			put("GG", 0.87);
			put("RG", 0.92);
			put("IC", 0.91);
			put("ZG", 1.0);
			put("NG", 1.0);
			put("OO", 1.0);
		}
	};

	// Mapping filter & zerojy
	private HashMap<String, Double> zerojyMap = new HashMap<String, Double>() {
		private static final long serialVersionUID = 314564282170793771L;
		{
			put("UG", 1320.0);
			put("B1", 3630.0);
			put("BG", 3930.0);
			put("B2", 4130.0);
			put("V1", 3590.0);
			put("VG", 3550.0);
			put("GG", 3320.0);
			put("RG", 3050.0);
			put("IC", 2580.0);
			put("ZG", 2200.0);
			put("NG", 3050.0); // use value as open
			put("OO", 3050.0); // open
		}
	};

	// Mapping filter & ext
	private HashMap<String, Double> extMap = new HashMap<String, Double>() {
		private static final long serialVersionUID = 6674209868423483448L;
		{
			put("UG", 0.59);
			put("B1", 0.30);
			put("BG", 0.24);
			put("B2", 0.20);
			put("V1", 0.13);
			put("VG", 0.12);
			put("GG", 0.12);
			put("RG", 0.10);
			put("IC", 0.08);
			put("ZG", 0.05);
			put("NG", 0.1); // use value as open
			put("OO", 0.1); // open
		}
	};

	// Mapping filter & chaos_factor
	private HashMap<String, Double> chaos_factorMap = new HashMap<String, Double>() {
		private static final long serialVersionUID = -8766574554475760501L;
		{
			put("UG", 0.80);
			put("B1", 0.50);
			put("BG", 0.60);
			put("B2", 0.75);
			put("V1", 0.80);
			put("VG", 1.20);
			put("GG", 0.90);
			put("RG", 0.65);
			put("IC", 0.70);
			put("ZG", 0.75);
			put("NG", 0.9);
			put("OO", 0.8); // open
		}
	};

	// Mapping filter and sky filter
	private HashMap<String, String> filter2skyMap = new HashMap<String, String>() {
		private static final long serialVersionUID = -7707244050960644602L;
		{
			put("UG", "UG");
			put("BG", "BG");
			put("B1", "BG");
			put("B2", "BG");
			put("VG", "VG");
			put("V1", "VG");
			put("GG", "VG");
			put("RG", "RG");
			put("IC", "IC");
			put("ZG", "Z");
			put("NG", "RG");
			put("OO", "RG");
		}
	};

	// maps the number of days to new moon onto the matching skyMap index
	private int[] day2range = new int[] { 0, 0, 3, 3, 3, 7, 7, 7, 7, 10, 10, 10, 14, 14, 14, 14, 14 };
	private String[] sky_filter = { "UG", "BG", "VG", "RG", "IC", "Z" };
	/**
	 * Only indices 0, 3, 7, 10 and 14 get a map; any other index is null and would fail at lookup.
	 */
	private HashMap<String, Double>[] skyMap = new HashMap[15];

	public EtcGraphPanel(EtcModel _etcModel) {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		etcModel = _etcModel;

		// Mapping skyfilter & sky background
		skyMap[0] = new HashMap<String, Double>() {
			private static final long serialVersionUID = -2364662724909656479L;
			{
				put("UG", 22.0);
				put("BG", 22.7);
				put("VG", 21.8);
				put("RG", 20.9);
				put("IC", 19.9);
				put("Z", 18.8);
			}
		};

		skyMap[3] = new HashMap<String, Double>() {
			private static final long serialVersionUID = 3717178048320456167L;
			{
				put("UG", 21.5);
				put("BG", 22.4);
				put("VG", 21.7);
				put("RG", 20.8);
				put("IC", 19.9);
				put("Z", 18.8);
			}
		};

		skyMap[7] = new HashMap<String, Double>() {
			private static final long serialVersionUID = -4281656168544349638L;
			{
				put("UG", 19.9);
				put("BG", 21.6);
				put("VG", 21.4);
				put("RG", 20.6);
				put("IC", 19.7);
				put("Z", 18.6);
			}
		};

		skyMap[10] = new HashMap<String, Double>() {
			private static final long serialVersionUID = -5084731725729431072L;
			{
				put("UG", 18.5);
				put("BG", 20.7);
				put("VG", 20.7);
				put("RG", 20.3);
				put("IC", 19.5);
				put("Z", 18.3);
			}
		};

		skyMap[14] = new HashMap<String, Double>() {
			private static final long serialVersionUID = -1901450607386184140L;
			{
				put("UG", 17.0);
				put("BG", 19.5);
				put("VG", 20.0);
				put("RG", 19.9);
				put("IC", 19.2);
				put("Z", 18.1);
			}
		};

		add(createGraph1());
	}

	private ChartPanel createGraph1() {
		// start wise boundaries
		seriesPeakADU.add(0, 10);
		seriesPeakADU.add(10, 0);
		seriesPhotAccuracy.add(0, 0);
		seriesPhotAccuracy.add(10, 10);

		seriesCollection.addSeries(seriesPeakADU);
		seriesCollection2.addSeries(seriesPhotAccuracy);

		chart = ChartFactory.createXYLineChart("ETC EulerCam", "Exposure Time [s]", "PeakADU [ADU]", seriesCollection,
				PlotOrientation.VERTICAL, true, true, false);

		ChartPanel panel = new ChartPanel(chart);
		panel.setPreferredSize(new Dimension(800, 600));

		// Retrieve the plot from the chart ... to add renderers to data sets
		XYPlot plot = chart.getXYPlot();

		// Single series are plotted in red
		XYItemRenderer renderer = plot.getRenderer();
		renderer.setSeriesPaint(0, Color.red);

		// secondary range axis for the second dataset
		NumberAxis photAccuracyAxis = new NumberAxis("PhotAccuracy");
		plot.setRangeAxis(1, photAccuracyAxis);
		plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);

		// set the second dataset for this domain axis
		plot.setDataset(1, seriesCollection2);
		plot.mapDatasetToRangeAxis(1, 1);

		// plain renderer is used to plot the second dataset
		XYItemRenderer renderer2 = new StandardXYItemRenderer();
		renderer2.setSeriesPaint(0, Color.blue);
		plot.setRenderer(1, renderer2);

		return panel;
	}

	/**
	 * Filter must be a key of the filter maps, otherwise unboxing a null lookup throws.
	 */
	public void compute(double mag, double defocus_mm, double seeing, double airmass, boolean useSeeing, String filter, long timeInMillis) {
		MoonTool moonTool = new MoonTool();

		// Get moon phase details
		PhaseDetails phaseDetails = moonTool.getMoonPhaseDetails(timeInMillis);
		
		// get moon age value
		double moonAge = phaseDetails.getMoonAge();

		double measuredSeeing = seeing;

		// find specific index for range in function of moonAge value for taking
		// correct skyMap.
		int daysToNewMoon = (int) (moonAge);

		// Moon ages past 14 days are folded back: age 20 becomes 8 days to new moon, and ages of
		// 28 or more clamp to 0.
		if (daysToNewMoon > 14) {
			daysToNewMoon = 28 - daysToNewMoon;
			daysToNewMoon = Math.max(0, daysToNewMoon); // daysToNewMoon should
			// be in [0,14]
		}

		// call plot
		eulercamPlotSnPeakcountsVersusTexp(mag, airmass, filter, measuredSeeing, daysToNewMoon, defocus_mm, useSeeing);

	}

	/**
	 * Linear interpolation of the magnitude loss for a defocus whose absolute value is capped at
	 * 1; e.g. 0.25 lies between 0.2 (2.29) and 0.3 (3.00), giving 2.645.
	 */
	private double computeDeltaMag(double defocus) {

		double deltaMag = 0;

		defocus = Math.abs(defocus);

		if (defocus > 1)
			defocus = 1;
		if (defocus < 0)
			defocus = 0;

		double[] defoc = { 0, 0.02, 0.04, 0.06, 0.08, 0.1, 0.125, 0.15, 0.175, 0.2, 0.3, 0.4, 0.5, 0.6, 0.7, 0.8, 0.9,
				1 };
		double[] deltaMag_list = { 0, 0.02, 0.17, 0.31, 0.7, 1.12, 1.55, 1.91, 2.09, 2.29, 3.00, 3.49, 3.9, 4.23, 4.42,
				4.64, 4.86, 5.15 };

		// The loop leaves on the first exact or bracketing match, which any value in [0, 1] finds
		// before i reaches the last index, so defoc[i + 1] is never read past the end.
		for (int i = 0; i <= defoc.length; i++) {

			if (defocus == defoc[i]) { // no need to interpolate
				deltaMag = deltaMag_list[i];
				break;
			} else if (i == defoc.length - 1 || defocus > defoc[i] && defocus < defoc[i + 1]) { // interpolate
				deltaMag = ((defocus - defoc[i]) * ((deltaMag_list[i + 1] - deltaMag_list[i]) / (defoc[i + 1] - defoc[i])) + deltaMag_list[i]);
				System.out.println("interpolated case " + i + " " + (i+1) + " (" + (defoc[i]) + "," + (defoc[i + 1]) + ") return:" + deltaMag);
				break;
			}
		}

		return deltaMag;

	}

	/**
	 * Returns {expoTime, aphot, seepix, skypix, read, peakADU} in that order and also pushes
	 * expoTime into the model, which notifies listeners.
	 */
	private double[] eulercam_compute(double mag, double airmass, String filter, double measuredSeeing, int daysToNewMoon, double defocus, boolean useSeeing) {

		double seeing, arcpix, filcent, filint, detqe, chaos_factor, thins, expoTime, ext, read, sky, zerojy, zerophot, photop,
			extfac, phot, skytop, skyphot, skypix, gain, aphot, askyphot, peak, peakADU, seepix;

		double mir = 0.6; // mean value (primary + secondary mirror), includes
		// thin layer glue + reflectivity primary;, "web" like
		double thmir = 0.7; // mean value (primary + secondary mirror), only
		// accounts thin layer glue
		arcpix = 0.23; // arcsec per pixel
		read = 5; // read noise, in e-
		gain = 2.5;
		thins = 0.7; // average thinned area

		// ensure airmass is at most 2
		airmass = Math.min(airmass, 2.0);

		// ajust mag in case of defocus
		if (defocus != 0) {
			// Defocus spreads the light, so the star is handled as fainter by the interpolated
			// delta magnitude.
			mag = mag + computeDeltaMag(defocus);
		}

		// adjust seeing
		if (useSeeing)
			seeing = measuredSeeing; // seeing in arcsec
		else
			seeing = 1.4; // if not specified assume 1.4 arcsec

		filcent = filcentMap.get(filter);
		filint = filintMap.get(filter);
		detqe = detqeMap.get(filter);
		zerojy = zerojyMap.get(filter);
		ext = extMap.get(filter);
		chaos_factor = chaos_factorMap.get(filter);

		// Sky brightness depends on both moon phase and the sky band the filter maps to; e.g. ZG
		// reads key "Z".
		sky = skyMap[day2range[daysToNewMoon]].get(filter2skyMap.get(filter));
		// Photon flux of a zero-magnitude star per unit bandwidth, from the filter's Jansky zero
		// point and central wavelength.
		zerophot = zerojy * 1e4 / 6.626 / filcent;
		photop = zerophot * filint * Math.pow(mir * 100, 2) * Math.PI * Math.pow(10,
				-mag / 2.5);

		// Extinction factor; with ext 0.12 and airmass 1.5 this is 10^(-0.072), about 0.85.
		extfac = Math.pow(10, (-ext / 2.5) * airmass);

		// obtain count rate in electrons/s
		phot = photop * thmir * thins * detqe * extfac;

		// apply the chaos_factor
		phot = phot * chaos_factor;

		// obtain background in electrons / pixel / sec:
		skytop = zerophot * filint * Math.pow(mir * 100, 2) * Math.PI * Math.pow(10,
				-sky / 2.5);
		skyphot = skytop * thmir * thins * detqe * extfac;
		skyphot = skyphot * chaos_factor;
		// Converts the sky rate per square arcsec to a rate per pixel of 0.23 arcsec.
		skypix = skyphot * Math.pow(arcpix, 2);

		// count rates used for the signal and the sky
		aphot = phot;
		askyphot = skyphot;

		// calculate peak pixel flux without saturation
		peak = aphot / 1.133 / Math.pow(seeing, 2) * Math.pow(arcpix, 2);

		// calculate peak ADU -- without saturation
		peakADU = peak / gain;

		// 2-D gaussian:
		seepix = Math.pow((seeing / arcpix / 2.0), 2) * Math.PI;
		// Rounded to whole seconds and at least 1 second, so a very bright star still gets 1 s.
		expoTime = Math.max((int) (Math.round(idealADU / peakADU)), 1);

		expoTime = (expoTime > 0) ? expoTime : 1;
		
		// values order: expoTime, aphot, seepix, skypix, read, peakADU
		double[] returnValues = { expoTime, aphot, seepix, skypix, read, peakADU };

		// update expotime in etc Model
		etcModel.setExpoTime_sec(expoTime);
		
		// return computed values in an array.
		return returnValues;

	}

	private void eulercamPlotSnPeakcountsVersusTexp(double mag, double airmass, String filter, double measuredSeeing, int daysToNewMoon, double defocus_mm,
			boolean useSeeing) {

		double aphot, expoTime, seepix, skypix, read, peakADU;

		// call eulercam_compute to obtain computed values
		double[] params = eulercam_compute(mag, airmass, filter, measuredSeeing, daysToNewMoon, defocus_mm, useSeeing);

		expoTime = params[0];
		aphot = params[1];
		seepix = params[2];
		skypix = params[3];
		read = params[4];
		peakADU = params[5];

		double npt = 50.0;

		seriesPhotAccuracy.clear();
		seriesPeakADU.clear();

		// Samples 49 exposure times from 3% to 147% of the computed time.
		for (double i = 1.0; i < npt; i++) {

			// x: exposure time, up to 1.5 times the computed exposure time
			double x = i / npt * expoTime * 1.5;

			// y: photometric accuracy
			double y1 = 1e3 / (aphot * x / Math.sqrt(aphot * x + seepix * (skypix * x + Math.pow(read, 2))));
			// y: peakADU
			double y2 = (peakADU * x);

			// add computed coordinates (x,y1) and (x,y2) to the related series
			seriesPhotAccuracy.add(x, y1);
			seriesPeakADU.add(x, y2);
		}
	}

	@Override
	public void componentHidden(ComponentEvent arg0) {
	}

	@Override
	public void componentMoved(ComponentEvent arg0) {
	}

	@Override
	public void componentResized(ComponentEvent arg0) {
	}

	@Override
	public void componentShown(ComponentEvent arg0) {
	}
}
