/*
 * Loads lookup tables once, when getInstance is first called, and answers wavelength and order
 * queries from them. The constructor reads text tables through RDBReader: sky magnitude per lunar
 * day, one file of four template spectra, and four efficiency curves plus an order table whose
 * file names start with the current instrument configuration name; rows that fail number parsing
 * are logged and skipped. Order getters are plain map lookups, while efficiency and template
 * getters clamp or linearly interpolate through getInterpolatedValue. Since the instance is
 * cached, the tables follow the configuration name in force at first use only.
 */
package ch.nortetia.obs.nsts.computations;

import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.io.RDBReader;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SpectralData {
	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static SpectralData instance;
	private HashMap<Integer, Double> skyMagnitudes;
	/**
	 * Keyed by wavelength as written in each file and queried with micrometre values by the
	 * getters below; their key order is rebuilt on every lookup.
	 */
	private HashMap<Double, Double> atmosphereEfficiencies;
	private HashMap<Double, Double> ccdEfficiencies;
	private HashMap<Double, Double> instrumentEfficiencies;
	private HashMap<Double, Double> telescopeEfficiencies;
	/**
	 * Template wavelengths in file order, shared by the four spectral-type maps. Interpolation
	 * assumes it ascends, so SpectralTypes.rdb rows must be in increasing wavelength order; a
	 * repeated wavelength appears twice here while the maps keep the last row's values.
	 */
	private ArrayList<Double> spectralWavelength;
	private HashMap<Double, Double> spectralTypeF0;
	private HashMap<Double, Double> spectralTypeG0;
	private HashMap<Double, Double> spectralTypeK0;
	private HashMap<Double, Double> spectralTypeM0;
	/**
	 * Orders in file order; the eight maps below each hold one column of the same row, keyed by
	 * order.
	 */
	private ArrayList<Integer> wavelengthOrders;
	private HashMap<Integer, Double> lMinTSValues;
	private HashMap<Integer, Double> lMinFSRValues;
	private HashMap<Integer, Double> lCentValues;
	private HashMap<Integer, Double> lMaxFSRValues;
	private HashMap<Integer, Double> lMaxTSValues;
	private HashMap<Integer, Double> dlTSValues;
	private HashMap<Integer, Double> dlFSRValues;
	private HashMap<Integer, Double> dlPixValues;
	
	private SpectralData() {
		skyMagnitudes = new HashMap<Integer, Double>();
		atmosphereEfficiencies = new HashMap<Double, Double>();
		ccdEfficiencies = new HashMap<Double, Double>();
		instrumentEfficiencies = new HashMap<Double, Double>();
		telescopeEfficiencies = new HashMap<Double, Double>();
		spectralWavelength = new ArrayList<Double>();
		spectralTypeF0 = new HashMap<Double, Double>();
		spectralTypeG0 = new HashMap<Double, Double>();
		spectralTypeK0 = new HashMap<Double, Double>();
		spectralTypeM0 = new HashMap<Double, Double>();
		wavelengthOrders = new ArrayList<Integer>();
		lMinTSValues = new HashMap<Integer, Double>();
		lMinFSRValues = new HashMap<Integer, Double>();
		lCentValues = new HashMap<Integer, Double>();
		lMaxFSRValues = new HashMap<Integer, Double>();
		lMaxTSValues = new HashMap<Integer, Double>();
		dlTSValues = new HashMap<Integer, Double>();
		dlFSRValues = new HashMap<Integer, Double>();
		dlPixValues = new HashMap<Integer, Double>();
		
		// Fill skyMagnitudes
		ArrayList<String[]> skyMagnitudesData = RDBReader.readFile("SkyMagnitude.rdb");
		// Column 0 is the day and column 1 the magnitude; a later row for the same day replaces an
		// earlier one.
		for (String[] skyData: skyMagnitudesData) {
			// Only a NumberFormatException is caught here: that row is logged and skipped, and
			// loading goes on with the next row.
			try {
				int dayFromMoon = Integer.parseInt(skyData[0]);
				double skyMagnitude = Double.parseDouble(skyData[1]);
				skyMagnitudes.put(dayFromMoon, skyMagnitude);
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printErrorLog("Wrong format of Data inside SkyMagnitude.rdb (source code file)");
			}
		}
		
		// Fill Atmosphere Efficiency
		ArrayList<String[]> atmosphereEffs = RDBReader.readFile(InstrumentConfiguration.getInstance().getConfigName() + "_AtmosphereEfficiency.rdb");
		// Rows are wavelength then efficiency; the same pattern repeats for the CCD, instrument
		// and telescope files below.
		for (String[] atmosphereEfficiency: atmosphereEffs) {
			try {
				double wavelength = Double.parseDouble(atmosphereEfficiency[0]);
				double atmosphereEff = Double.parseDouble(atmosphereEfficiency[1]);
				atmosphereEfficiencies.put(wavelength, atmosphereEff);
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printErrorLog("Wrong format of Data inside " + InstrumentConfiguration.getInstance().getConfigName()
						+ "_AtmosphereEfficiency.rdb (source code file)");
			}
		}
		
		// Fill CCD Efficiency
		ArrayList<String[]> ccdEffs = RDBReader.readFile(InstrumentConfiguration.getInstance().getConfigName() + "_CCDEfficiency.rdb");
		for (String[] ccdEfficiency: ccdEffs) {
			try {
				double wavelength = Double.parseDouble(ccdEfficiency[0]);
				double ccdEff = Double.parseDouble(ccdEfficiency[1]);
				ccdEfficiencies.put(wavelength, ccdEff);
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printErrorLog("Wrong format of Data inside " + InstrumentConfiguration.getInstance().getConfigName()
						+ "_CCDEfficiency.rdb (source code file)");
			}
		}
		
		// Fill Instrument Efficiency
		ArrayList<String[]> instrumentEffs = RDBReader.readFile(InstrumentConfiguration.getInstance().getConfigName() + "_InstrumentEfficiency.rdb");
		for (String[] instrumentEfficiency: instrumentEffs) {
			try {
				double wavelength = Double.parseDouble(instrumentEfficiency[0]);
				double instrumentEff = Double.parseDouble(instrumentEfficiency[1]);
				instrumentEfficiencies.put(wavelength, instrumentEff);
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printErrorLog("Wrong format of Data inside " + InstrumentConfiguration.getInstance().getConfigName()
						+ "_InstrumentEfficiency.rdb (source code file)");
			}
		}
		
		// Telescope Efficiency
		ArrayList<String[]> telescopeEffs = RDBReader.readFile(InstrumentConfiguration.getInstance().getConfigName() + "_TelescopeEfficiency.rdb");
		for (String[] telescopeEfficiency: telescopeEffs) {
			try {
				double wavelength = Double.parseDouble(telescopeEfficiency[0]);
				double telescopeEff = Double.parseDouble(telescopeEfficiency[1]);
				telescopeEfficiencies.put(wavelength, telescopeEff);
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printErrorLog("Wrong format of Data inside " + InstrumentConfiguration.getInstance().getConfigName()
						+ "_TelescopeEfficiency.rdb (source code file)");
			}
		}
		
		// Fill Spectral Types
		ArrayList<String[]> spectralTypes = RDBReader.readFile("SpectralTypes.rdb");
		for (String[] spectralType: spectralTypes) {
			try {
				// All five columns are parsed before anything is stored, so a bad row leaves no
				// partial entry in the list or the maps.
				double wavelength = Double.parseDouble(spectralType[0]);
				double f0Value = Double.parseDouble(spectralType[1]);
				double g0Value = Double.parseDouble(spectralType[2]);
				double k0Value = Double.parseDouble(spectralType[3]);
				double m0Value = Double.parseDouble(spectralType[4]);
				spectralWavelength.add(wavelength);
				spectralTypeF0.put(wavelength, f0Value);
				spectralTypeG0.put(wavelength, g0Value);
				spectralTypeK0.put(wavelength, k0Value);
				spectralTypeM0.put(wavelength, m0Value);
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printErrorLog("Wrong format of Data inside SpectralTypes.rdb (source code file)");
			}
		}
		
		// Fill Spectral Orders
		ArrayList<String[]> spectralOrders = RDBReader.readFile(InstrumentConfiguration.getInstance().getConfigName() + "_SpectralOrders.rdb");
		for (String[] spectralOrder: spectralOrders) {
			try {
				// Nine columns are parsed first, so only a fully parsed row reaches
				// wavelengthOrders and the eight maps.
				int order = Integer.parseInt(spectralOrder[0]);
				double lMinTS = Double.parseDouble(spectralOrder[1]);
				double lMinFSR = Double.parseDouble(spectralOrder[2]);
				double lCent = Double.parseDouble(spectralOrder[3]);
				double lMaxFSR = Double.parseDouble(spectralOrder[4]);
				double lMaxTS = Double.parseDouble(spectralOrder[5]);
				double dlTS = Double.parseDouble(spectralOrder[6]);
				double dlFSR = Double.parseDouble(spectralOrder[7]);
				double dlPix = Double.parseDouble(spectralOrder[8]);
				wavelengthOrders.add(order);
				lMinTSValues.put(order, lMinTS);
				lMinFSRValues.put(order, lMinFSR);
				lCentValues.put(order, lCent);
				lMaxFSRValues.put(order, lMaxFSR);
				lMaxTSValues.put(order, lMaxTS);
				dlTSValues.put(order, dlTS);
				dlFSRValues.put(order, dlFSR);
				dlPixValues.put(order, dlPix);
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printErrorLog("Wrong format of Data inside " + InstrumentConfiguration.getInstance().getConfigName()
						+ "_SpectralOrders.rdb (source code file)");
			}
		}
	}
	
	/**
	 * The first call runs the constructor and all file reading.
	 */
	public static SpectralData getInstance() {
		if (instance == null)
			instance = new SpectralData();
		return instance;
	}
	
	public ArrayList<Integer> getSpectralOrders() {
		// Returns the stored list itself, so a caller that changes it changes what every later
		// caller sees.
		return wavelengthOrders;
	}
	
	public double getSkyMagnitudeFromDayOfMoon(int dayFromNewMoon) {
		// Days wrap modulo 28, so day 30 reads the entry for day 2; a negative day keeps its sign
		// under Java's %, and a day missing from the table makes unboxing the null throw.
		return skyMagnitudes.get(dayFromNewMoon % 28);
	}
	
	public double getAtmosphereEfficiency(double wavelengthMicrometers) {
		// Keys are re-sorted on each call, so efficiency files may list wavelengths in any order.
		return getInterpolatedValue(wavelengthMicrometers, sortedKeys(atmosphereEfficiencies), atmosphereEfficiencies);
	}
	
	public double getCCDEfficiency(double wavelengthMicrometers) {
		return getInterpolatedValue(wavelengthMicrometers, sortedKeys(ccdEfficiencies), ccdEfficiencies);
	}
	
	public double getInstrumentEfficiency(double wavelengthMicrometers) {
		return getInterpolatedValue(wavelengthMicrometers, sortedKeys(instrumentEfficiencies), instrumentEfficiencies);
	}
	
	public double getTelescopeEfficiency(double wavelengthMicrometers) {
		return getInterpolatedValue(wavelengthMicrometers, sortedKeys(telescopeEfficiencies), telescopeEfficiencies);
	}
	
	/** The wavelengths of one efficiency file, in increasing order, for interpolation in its own table. */
	private static ArrayList<Double> sortedKeys(HashMap<Double, Double> map) {
		ArrayList<Double> keys = new ArrayList<Double>(map.keySet());
		Collections.sort(keys);
		return keys;
	}
	
	public double getF0(double wavelengthAngstrom) {
		// Unlike the efficiency getters, the template getters pass the file-order list unsorted.
		return getInterpolatedValue(wavelengthAngstrom, spectralWavelength, spectralTypeF0);
	}
	
	public double getG0(double wavelengthAngstrom) {
		return getInterpolatedValue(wavelengthAngstrom, spectralWavelength, spectralTypeG0);
	}
	
	public double getK0(double wavelengthAngstrom) {
		return getInterpolatedValue(wavelengthAngstrom, spectralWavelength, spectralTypeK0);
	}
	
	public double getM0(double wavelengthAngstrom) {
		return getInterpolatedValue(wavelengthAngstrom, spectralWavelength, spectralTypeM0);
	}
	
	/**
	 * An order absent from the table yields null here, which throws when unboxed to double.
	 */
	public double getLMinTS(int order) {
		return lMinTSValues.get(order);
	}
	
	public double getLMinFSR(int order) {
		return lMinFSRValues.get(order);
	}
	
	public double getLCent(int order) {
		return lCentValues.get(order);
	}
	
	public double getLMaxFSR(int order) {
		return lMaxFSRValues.get(order);
	}
	
	public double getLMaxTS(int order) {
		return lMaxTSValues.get(order);
	}
	
	public double getDlTS(int order) {
		return dlTSValues.get(order);
	}
	
	public double getDlFSR(int order) {
		return dlFSRValues.get(order);
	}
	
	public double getDlPix(int order) {
		return dlPixValues.get(order);
	}
	
	/**
	 * Efficienze alla lunghezza d'onda specificata, usando wavelengthArray e 
	 * lookupHashMap interpola il valore alla lunghezza d'onda richiesta
	 * @param valueToInterpolate lunghezza d'onda
	 * @param wavelengthArray lunghezze d'onda possibili
	 * @param lookupHashMap efficienze alle varie lunghezze d'onda
	 * @return efficienza alla lunghezza d'onda specificata 
	 */
	private double getInterpolatedValue(double valueToInterpolate, ArrayList<Double> wavelengthArray, HashMap<Double, Double> lookupHashMap) {
		// Se il valore è conosciuto restituisci quello
		if (lookupHashMap.containsKey(valueToInterpolate))
			return lookupHashMap.get(valueToInterpolate);
		
		// Se i valori sono più bassi/alti dell'ultimo/primo restituisci il primo/ultimo valore dell'array perchè non è possibile interpolare
		if (valueToInterpolate < wavelengthArray.get(0))
			return lookupHashMap.get(wavelengthArray.get(0));
		if (valueToInterpolate > wavelengthArray.get(wavelengthArray.size() - 1))
			return lookupHashMap.get(wavelengthArray.get(wavelengthArray.size() - 1));
		
		// Altrimenti fai l'interpolazione scegliendo i due wavelength nei quali si trova il wavelength di cui si vuole l'efficienza
		double lowerWaveLength;
		double upperWaveLength;
		// Example: with keys 1.0, 2.0, 3.0 holding 10, 20, 30, a query of 2.4 is nearest 2.0 and
		// not below it, so it uses 2.0 and 3.0 and returns 20 + 10*0.4 = 24; a query of 1.8 is
		// also nearest 2.0 but below it, so it uses 1.0 and 2.0 and returns 18.
		int nearestIndex = getWavelengthNeareastIndex(valueToInterpolate, wavelengthArray);
		// Both neighbours exist: the checks above leave the value strictly inside the range and
		// not equal to a key, so a nearest index of 0 always takes the else branch and the last
		// index always this one.
		if (valueToInterpolate < wavelengthArray.get(nearestIndex)) {
			lowerWaveLength = wavelengthArray.get(nearestIndex - 1);
			upperWaveLength = wavelengthArray.get(nearestIndex);
		} else {
			lowerWaveLength = wavelengthArray.get(nearestIndex);
			upperWaveLength = wavelengthArray.get(nearestIndex + 1);
		}
		// Linear interpolation
		double lowerEfficiency = lookupHashMap.get(lowerWaveLength);
		double upperEfficiency = lookupHashMap.get(upperWaveLength);
		// For an ascending list without repeats, frac lies strictly between 0 and 1.
		double frac = (valueToInterpolate - lowerWaveLength) / (upperWaveLength - lowerWaveLength);
		double efficiencyDifference = (upperEfficiency - lowerEfficiency);
		return lowerEfficiency + efficiencyDifference * frac;
	}
	
	/**
	 * Linear scan over every entry; the strict comparison keeps the first of two equally near
	 * entries, so 1.5 between 1.0 and 2.0 returns index 0.
	 */
	private int getWavelengthNeareastIndex(double wavelength, ArrayList<Double> wavelengthArray) {
		int nearestValueIndex = 0;
		double smallerDifference = Double.MAX_VALUE;
		for (int index = 0; index < wavelengthArray.size(); index++) {
			if (Math.abs(wavelengthArray.get(index) - wavelength) < smallerDifference) {
				nearestValueIndex = index;
				smallerDifference = Math.abs(wavelengthArray.get(index) - wavelength);
			}
		}
		return nearestValueIndex;
	}
}
