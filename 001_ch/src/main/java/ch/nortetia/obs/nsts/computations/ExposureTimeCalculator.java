/*
 * Estimates observing quantities for a fiber-fed spectrograph: the exposure time for a target
 * signal-to-noise ratio, the ratio reached in a given time, radial-velocity precision and total
 * counts. Each entry point builds an object flux from a template spectrum, the magnitude and a
 * chain of efficiencies, and a sky flux from a lunar-day sky magnitude, all read through the
 * SpectralData singleton. computeTexp and computeSNR share one noise model, solved once for time
 * and once for the ratio, so a change to one must be mirrored in the other.
 */
package ch.nortetia.obs.nsts.computations;

import ch.nortetia.obs.nsts.model.InstrumentConfiguration;

public class ExposureTimeCalculator {
	/**
	 * Collecting area: the full disc area pi*D^2/4 times the configured ratio, computed once when
	 * the class loads.
	 */
	private static final double TELESCOPE_SURFACE = InstrumentConfiguration.TELESCOPE_RATIO_SURFACE * Math.PI *
		Math.pow(InstrumentConfiguration.TELESCOPE_DIAMETER, 2) / 4;
	/**
	 * Fiber disc area pi*D^2/4, like TELESCOPE_SURFACE and computeEffSlit.
	 */
	private static final double FIBER_SECTION = Math.pow(InstrumentConfiguration.FIBER_DIAMETER, 2) * Math.PI / 4;
	
	private ExposureTimeCalculator() {
	}
	
	/**
	 * Squaring SNR = Fobj*t/sqrt(Ftot*t + RON^2) gives Fobj^2*t^2 - SNR^2*Ftot*t - SNR^2*RON^2 =
	 * 0, and the positive root is returned. Example: Fobj = Ftot = 100, RON 0, SNR 10 gives (10000
	 * + 10000) / 20000 = 1, and computeSNR at t = 1 gives back 10. Zero object flux divides by
	 * zero.
	 */
	public static double computeTexp(int wavelengthOrder, double wavelengthAngstrom, String spectralType, double airmass,
							double magnitude, int daysFromNewMoon, String detReadMode, double snr, double averageSeeing,
							boolean hrMode) {
		double objectFlux = computeObjectFlux(wavelengthOrder, wavelengthAngstrom, spectralType, airmass, magnitude, averageSeeing,
												hrMode);
		double skyFlux = computeSkyFlux(wavelengthOrder, wavelengthAngstrom, airmass, daysFromNewMoon);
		double darkFlux = computeDarkFlux();
		double totalFlux = objectFlux + skyFlux + darkFlux;
		double sigmaRON = 0;
		// Case-insensitive match: any mode name containing "high" or "fast" takes the high-speed
		// read noise, every other name the low one; a null name throws.
		if (detReadMode.toLowerCase().matches(".*high.*") || detReadMode.toLowerCase().matches(".*fast.*"))
			sigmaRON = InstrumentConfiguration.DET_READ_HIGH_RON;
		else
			sigmaRON = InstrumentConfiguration.DET_READ_LOW_RON;
		
		//Calculate Texp Using the formula
		//Texp = SNR^2 * Ftot/(2*(Fobj^2)) + sqrt(SNR^4 * Ftot^2 + 4 * Fobj^2 * SNR^2 * sigmaRON^2) / (2 * Fobj^2)
		System.out.println("Object Flux = " + objectFlux);
		System.out.println("Total Flux = " + totalFlux);
		double underRoot = Math.pow(totalFlux, 2) * Math.pow(snr, 4) + 4 * Math.pow(objectFlux, 2) 
				* Math.pow(snr, 2) * Math.pow(sigmaRON, 2);
		double overFrac = Math.pow(snr, 2) * totalFlux + Math.sqrt(underRoot);
		double underFrac = 2 * Math.pow(objectFlux, 2);
		double texp = overFrac / underFrac;
		
		return texp;
	}
	
	public static double computeSNR(int wavelengthOrder, double wavelengthAngstrom, String spectralType, double airmass,
			double magnitude, int daysFromNewMoon, double texp, String detReadSpeed, double averageSeeing, boolean hrMode) {
		double objectFlux = computeObjectFlux(wavelengthOrder, wavelengthAngstrom, spectralType, airmass, magnitude, averageSeeing,
				hrMode);
		double skyFlux = computeSkyFlux(wavelengthOrder, wavelengthAngstrom, airmass, daysFromNewMoon);
		double darkFlux = computeDarkFlux();
		double sigmaRON = 0;
		if (detReadSpeed.toLowerCase().matches(".*high.*") || detReadSpeed.toLowerCase().matches(".*fast.*"))
			sigmaRON = InstrumentConfiguration.DET_READ_HIGH_RON;
		else
			sigmaRON = InstrumentConfiguration.DET_READ_LOW_RON;
		// Read noise enters once, as a single readout, while object, sky and dark counts grow with
		// texp; with RON 0 the ratio grows as sqrt(texp), e.g. Fobj = Ftot = 100 gives 10 at texp
		// 1 and 20 at texp 4.
		double snr = (objectFlux * texp) / Math.sqrt((objectFlux + skyFlux + darkFlux) * texp + Math.pow(sigmaRON, 2));
		return snr;
	}
	
	public static double computeRVPrecision(String spectralType, double airmass,
			double magnitude, int daysFromNewMoon, double texp, String detReadSpeed, double averageSeeing,
			boolean hrMode) {
		// The ratio is always taken at the configured default order and that order's central
		// wavelength from the order table.
		double snr = computeSNR(InstrumentConfiguration.DEFAULT_ORDER, SpectralData.getInstance().getLCent(InstrumentConfiguration.DEFAULT_ORDER),
				spectralType, airmass, magnitude, daysFromNewMoon, texp, detReadSpeed, averageSeeing, hrMode);
		double coeffSpectral = 0; 
		// Exact, case-sensitive match: only "F0", "G0" and "K0" have their own coefficient, and
		// every other type, "M0" or "G2" included, uses 0.79. The result is inversely proportional
		// to the ratio, so doubling the SNR halves it.
		if (spectralType.equals("F0"))
			coeffSpectral = 1.6;
		else if (spectralType.equals("G0"))
			coeffSpectral = 1.26;
		else if (spectralType.equals("K0"))
			coeffSpectral = 1.0;
		else
			coeffSpectral = 0.79;
		return (InstrumentConfiguration.RV_CONSTANT * coeffSpectral) / snr;
	}
	
	public static double computeTotalCounts(int wavelengthOrder, double wavelengthAngstrom, String spectralType, double airmass, double magnitude, int daysFromNewMoon,
			double texp, double averageSeeing, boolean hrMode) {
		double objectFlux = computeObjectFlux(wavelengthOrder, wavelengthAngstrom, spectralType, airmass, magnitude, averageSeeing, hrMode);
		double skyFlux = computeSkyFlux(wavelengthOrder, wavelengthAngstrom, airmass, daysFromNewMoon);
		// Dark flux and read noise are left out of this total.
		double maxFlux = (objectFlux + skyFlux) * texp;
		return maxFlux;
	}

	public static double computeObjectFlux(int wavelengthOrder, double wavelengthAngstrom, String spectralType, double airmass,
											double magnitude, double averageSeeing, boolean hrMode) {
		// Only the first letter picks the template, case-sensitively: A, B, F and O use F0, K and
		// M their own, and G, lowercase letters and anything else G0. An empty type throws on
		// charAt.
		char spectralTypeChar = spectralType.charAt(0);
		double spectr = 0;
		switch (spectralTypeChar) {
		case 'A':
			spectr = SpectralData.getInstance().getF0(wavelengthAngstrom);
			break;
		case 'B':
			spectr = SpectralData.getInstance().getF0(wavelengthAngstrom);
			break;
		case 'F':
			spectr = SpectralData.getInstance().getF0(wavelengthAngstrom);
			break;
		case 'G':
			spectr = SpectralData.getInstance().getG0(wavelengthAngstrom);
			break;
		case 'K':
			spectr = SpectralData.getInstance().getK0(wavelengthAngstrom);
			break;
		case 'M':
			spectr = SpectralData.getInstance().getM0(wavelengthAngstrom);
			break;
		case 'O':
			spectr = SpectralData.getInstance().getF0(wavelengthAngstrom);
			break;
		default:
			spectr = SpectralData.getInstance().getG0(wavelengthAngstrom);
			break;
		}
		double dlPix = SpectralData.getInstance().getDlPix(wavelengthOrder);
		double effTot = computeEffTot(wavelengthAngstrom, airmass, averageSeeing, hrMode);
		// Divided by 2.512^magnitude, so five magnitudes fainter gives about a hundredth of the
		// flux (2.512^5 is about 100.02).
		double objectFlux = spectr * TELESCOPE_SURFACE * effTot * dlPix / Math.pow(2.512, magnitude);
		return objectFlux;
	}
	
	public static double computeSkyFlux(int wavelengthOrder, double wavelengthAngstrom, double airmass, int daysFromNewMoon) {
		// The sky always uses the G0 template over the fiber area, with neither the slit
		// efficiency nor the high-resolution factor applied.
		double spectr = SpectralData.getInstance().getG0(wavelengthAngstrom);
		double effTotWithoutSlit = computeEffTotWithoutSlit(wavelengthAngstrom, airmass);
		double dlPix = SpectralData.getInstance().getDlPix(wavelengthOrder);
		double skyMagnitude = SpectralData.getInstance().getSkyMagnitudeFromDayOfMoon(daysFromNewMoon);
		double skyFlux = spectr * TELESCOPE_SURFACE * FIBER_SECTION * effTotWithoutSlit * dlPix / Math.pow(2.512, skyMagnitude);
		return skyFlux;
	}
	
	/**
	 * Dark current is modelled as zero, so it adds nothing in computeTexp or computeSNR.
	 */
	public static double computeDarkFlux() {
		return 0;
	}
	
	public static double computeEffSlit(double wavelengthAngstrom, double airmass, double averageSeeing) {
		// Seeing is scaled by (5500/lambda)^0.2 and airmass^0.6, then added in quadrature to the
		// image quality; 1 - exp(-0.684*D^2/s^2) stays between 0 and 1. Example: seeing 1 at 5500
		// Å, airmass 1, image quality 0, fiber diameter 1 give a = 1 and about 0.495.
		double x = averageSeeing * Math.pow((5500 / wavelengthAngstrom), 0.2) * Math.pow(airmass, 0.6);
		double squareSeeing = x * x + Math.pow(InstrumentConfiguration.IMAGE_QUALITY, 2);
		double a = ((InstrumentConfiguration.FIBER_DIAMETER * InstrumentConfiguration.FIBER_DIAMETER) / squareSeeing);
		double effSlit = 1 - Math.pow(Math.E, -0.684 * a);
		return effSlit;
	}
	
	public static double computeEffTot(double wavelengthAngstrom, double airmass, double averageSeeing, boolean hrMode) {
		SpectralData spectralData = SpectralData.getInstance();
		// The efficiency tables are queried in micrometres: 5500 Å becomes 0.55.
		double wavelengthMicrometers = wavelengthAngstrom / 10000;
		double effCCD = spectralData.getCCDEfficiency(wavelengthMicrometers);
		double effAtm = spectralData.getAtmosphereEfficiency(wavelengthMicrometers);
		double effIns = 0.7 * spectralData.getInstrumentEfficiency(wavelengthMicrometers);
		double effTel = spectralData.getTelescopeEfficiency(wavelengthMicrometers);
		double effSlit = computeEffSlit(wavelengthAngstrom, airmass, averageSeeing);
		// Atmospheric transmission is raised to the airmass, e.g. 0.9 at airmass 2 becomes 0.81;
		// high-resolution mode then keeps 44 percent.
		double effTot = effCCD * Math.pow(effAtm, airmass) * effIns * effTel * effSlit;
		if (hrMode)
			effTot =0.44 * effTot;
		return effTot;
	}
	
	/** returns the total efficiency without the slit efficiency */
	public static double computeEffTotWithoutSlit(double wavelengthAngstrom, double airmass) {
		// Same chain as computeEffTot minus the slit term and the high-resolution factor, so the
		// two must be kept in step.
		SpectralData spectralData = SpectralData.getInstance();
		double wavelengthMicrometers = wavelengthAngstrom / 10000;
		double effCCD = spectralData.getCCDEfficiency(wavelengthMicrometers);
		double effAtm = spectralData.getAtmosphereEfficiency(wavelengthMicrometers);
		double effIns = 0.7 * spectralData.getInstrumentEfficiency(wavelengthMicrometers);
		double effTel = spectralData.getTelescopeEfficiency(wavelengthMicrometers);
		double effTot = effCCD * Math.pow(effAtm, airmass) * effIns * effTel;
		return effTot;
	}
}
