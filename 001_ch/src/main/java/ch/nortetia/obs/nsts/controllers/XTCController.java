/*
 * Sets up an exposure-time calculator: it fills an XTCDataModel with observing conditions,
 * recomputes a per-spectral-order result grid, and opens the input, result-table and help frames.
 * The model's values come from the first two children of an observation bloc or from fixed
 * defaults; after that, the input frame sends edits through the two setValueInModel overloads.
 * Every change that affects the result calls computeData, which reads the model, fills a 24-column
 * row for each order and writes the RV precision back into the model. The caller then stores the
 * grid with setComputedData. showTable shows that same model in a JTable, choosing which model
 * columns to display.
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.computations.ExposureTimeCalculator;
import ch.nortetia.obs.nsts.computations.SpectralData;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.gui.XTCHelpFrame;
import ch.nortetia.obs.nsts.gui.XTCInputFrame;
import ch.nortetia.obs.nsts.gui.XTCTableCellRenderer;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.model.XTCDataModel;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.ObservationTemplate;
import ch.nortetia.obs.nsts.utils.Tools;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class XTCController {
	/**
	 * Built once in the constructor and reused; closeXTCInputFrame only hides it, so values and
	 * listeners stay in place between showings.
	 */
	private XTCInputFrame xtcInputFrame;
	private XTCDataModel xtcDataModel;
	private XTCHelpFrame xtcHelpFrame;

	// Parameter types
	public static final int OBJECT_ID = 0;
	/**
	 * Parameter type codes that the input frame passes to setValueInModel to say which model field
	 * a value is for.
	 */
	public static final int SPECTRAL_TYPE = 1;
	public static final int MAGNITUDE = 2;
	public static final int AIRMASS = 3;
	public static final int CCD_READ_MODE = 4;
	public static final int EXPOSURE_TIME = 5;
	public static final int SNR = 6;
	public static final int DAYS_FROM_NEW_MOON = 7;
	public static final int SEEING = 8;

	/**
	 * Neither setValueInModel switch has a case for codes 9 to 12, so passing one of them changes
	 * nothing there.
	 */
	public static final int EFFICIENCY = 9;
	public static final int OBJECT_FLUX = 10;
	public static final int SKY_FLUX = 11;
	public static final int MAX_FLUX = 12;

	/**
	 * The input frame is built from the model argument before the field is assigned; it takes the
	 * model's efficiency, object flux, sky flux, max flux and SNR series.
	 */
	public XTCController(XTCDataModel xtcDataModel) {
		xtcInputFrame = new XTCInputFrame(this, xtcDataModel.getEfficiencySeries(), xtcDataModel.getObjectFluxSeries(),
				xtcDataModel.getSkyFluxSeries(), xtcDataModel.getMaxFluxSeries(), xtcDataModel.getSnrSeries());
		this.xtcDataModel = xtcDataModel;
		// Registering the input frame as the model's listener lets model updates reach the frame
		// that is already built.
		this.xtcDataModel.setModelListener(xtcInputFrame);
		xtcHelpFrame = new XTCHelpFrame();
	}

	/**
	 * Show the XTC input frame initialized from the given Observation bloc
	 * 
	 * @param parentOb the Observation bloc
	 */
	public void showXTCFrame(AbstractObservationBloc parentOb) {
		// The object id is the bloc's own OBSNAME keyword value, not a value taken from a child
		// template.
		String objectID = parentOb.getKeywordValue(Parameter.OBSNAME.getKeywordMapping());
		xtcDataModel.setObjectId(objectID);

		// These defaults stay in effect unless the first child is an AcquisitionTemplate that
		// carries the matching keywords.
		String spectralType = "G0";
		double objectMagnitude = 0.0;

		// Only child 0 is checked, and only if it is an AcquisitionTemplate; acquisition keywords
		// anywhere else are not read.
		if (parentOb.getChildCount() > 0 && parentOb.getChildAt(0) instanceof AcquisitionTemplate) {
			AcquisitionTemplate acquisitionTemplate = (AcquisitionTemplate) parentOb.getChildAt(0);
			if (acquisitionTemplate.containsKeyword(Parameter.SPECTRALTYPE.getKeywordMapping())) {
				spectralType = acquisitionTemplate.getKeywordValue(Parameter.SPECTRALTYPE.getKeywordMapping());
			} else if (acquisitionTemplate.containsKeyword(Parameter.DPRTYPE.getKeywordMapping())) {
				// With no SPECTRALTYPE keyword, the last comma-separated token of DPRTYPE is used
				// instead, so "A,B" gives "B" and a value with no comma is used whole.
				String[] dprType = acquisitionTemplate.getKeywordValue(Parameter.DPRTYPE.getKeywordMapping())
						.split(",");
				spectralType = dprType[dprType.length - 1];
			}
			if (acquisitionTemplate.containsKeyword(Parameter.MAGNITUDE.getKeywordMapping())) {
				String objectMagnitudeString = acquisitionTemplate
						.getKeywordValue(Parameter.MAGNITUDE.getKeywordMapping());
				// A missing or unparsable magnitude lands in the empty catch, which catches any
				// Exception, so the magnitude stays 0.0.
				try {
					objectMagnitude = Double.parseDouble(objectMagnitudeString);
				} catch (Exception e) {
				}
			}
			// If the fiber is HR mode, then set the model to HR mode, otherwise disable it
			String hrModeValue = acquisitionTemplate.getKeywordValue(Parameter.INSFIBER.getKeywordMapping());
			// Matching ignores case, so "HR" and "hr" both turn HR mode on, and a null or any
			// other value turns it off. HR mode is only written when an acquisition template is
			// present; otherwise the model keeps its previous setting.
			if (hrModeValue != null && hrModeValue.toLowerCase().equals("hr")) {
				xtcDataModel.setHrMode(true);
			} else {
				xtcDataModel.setHrMode(false);
			}
		}
		xtcDataModel.setSpectralType(spectralType);
		xtcDataModel.setObjectMagnitude(objectMagnitude);

		double airmass = 2.0;
		String ccdReadMode = "High, 500kHz";
		double exposureTime = 5.0;
		double snr = 100.0;

		// Observation settings are read only when child 1 is an ObservationTemplate; otherwise
		// airmass 2.0, read mode "High, 500kHz", 5.0 s exposure and SNR 100 are used.
		if (parentOb.getChildCount() > 1 && parentOb.getChildAt(1) instanceof ObservationTemplate) {
			ObservationTemplate observationTemplate = (ObservationTemplate) parentOb.getChildAt(1);

			airmass = observationTemplate.getAirmass();
			snr = observationTemplate.getDesiredSnr();

			// Without a DETREADMODE keyword the default read-mode string is kept.
			if (observationTemplate.containsKeyword(Parameter.DETREADMODE.getKeywordMapping())) {
				ccdReadMode = observationTemplate.getKeywordValue(Parameter.DETREADMODE.getKeywordMapping());
			}
			// If TEXP is missing or not a number, the exception is swallowed and the exposure time
			// stays 5.0.
			try {
				exposureTime = Double
						.parseDouble(observationTemplate.getKeywordValue(Parameter.TEXP.getKeywordMapping()));
			} catch (Exception e) {
			}
		}

		xtcDataModel.setAirmass(airmass);
		xtcDataModel.setCcdReadMode(ccdReadMode);
		xtcDataModel.setExposureTime(exposureTime);
		xtcDataModel.setSnr(snr);

		// Days from new moon is always reset to 14 here, and seeing comes from the AVERAGE_SEEING
		// preference rather than from the bloc.
		xtcDataModel.setDaysFromNewMoon(14);
		xtcDataModel
				.setSeeing(PreferencesConfiguration.getInstance().getDoublePreference(Preference.AVERAGE_SEEING));

		// computeData reads every model field, so it must run after all the setters above; running
		// it earlier would compute from stale values.
		xtcDataModel.setComputedData(computeData());

		xtcInputFrame.setVisible(true);
	}

	/**
	 * Show the XTC input frame initialized with default values
	 */
	public void showXTCInputFrame() {
		// These fixed defaults differ from the bloc path (airmass 1.5 instead of 2.0, read mode
		// "High", magnitude 5.0, seeing 1.2). HR mode is not touched, so it keeps whatever the
		// last bloc set.
		xtcDataModel.setObjectId("No Object");
		xtcDataModel.setSpectralType("G0");
		xtcDataModel.setObjectMagnitude(5.0);
		xtcDataModel.setAirmass(1.5);
		xtcDataModel.setCcdReadMode("High");
		xtcDataModel.setExposureTime(5.0);
		xtcDataModel.setSnr(100.0);

		xtcDataModel.setDaysFromNewMoon(14);
		xtcDataModel.setSeeing(1.2);
		xtcDataModel.setComputedData(computeData());

		xtcInputFrame.setVisible(true);
	}

	/**
	 * Save a numerical value to the XTC model for the given parameter type;
	 * unknown parameter types are ignored
	 * 
	 * @param parameterType the parameter type
	 * @param newValue      the value in integer format
	 */
	public void setValueInModel(int parameterType, int newValue) {
		// This integer form scales the raw value into the model's unit and does not clamp, unlike
		// the string form. Each case recomputes only when the scaled value differs exactly from
		// the stored one.
		switch (parameterType) {
		case AIRMASS:
			// Hundredths, so 150 becomes airmass 1.5.
			double newAirmass = newValue / 100.0;
			if (xtcDataModel.getAirmass() != newAirmass) {
				xtcDataModel.setAirmass(newAirmass);
				xtcDataModel.setComputedData(computeData());
			}
			break;
		case EXPOSURE_TIME:
			// Tenths, so 55 becomes 5.5 seconds.
			double newExposureTime = newValue / 10.0;
			if (xtcDataModel.getExposureTime() != newExposureTime) {
				xtcDataModel.setExposureTime(newExposureTime);
				xtcDataModel.setComputedData(computeData());
			}
			break;
		case SNR:
			// Dividing by 1.0 only converts the integer to a double, so 120 becomes 120.0.
			double newSnr = newValue / 1.0;
			if (xtcDataModel.getSnr() != newSnr) {
				xtcDataModel.setSnr(newSnr);
				xtcDataModel.setComputedData(computeData());
			}
			break;
		case DAYS_FROM_NEW_MOON:
			// Stored as given, with no scaling.
			if (xtcDataModel.getDaysFromNewMoon() != newValue) {
				xtcDataModel.setDaysFromNewMoon(newValue);
				xtcDataModel.setComputedData(computeData());
			}
			break;
		case SEEING:
			// Tenths, so 12 becomes seeing 1.2.
			double newSeeing = newValue / 10.0;
			if (xtcDataModel.getSeeing() != newSeeing) {
				xtcDataModel.setSeeing(newSeeing);
				xtcDataModel.setComputedData(computeData());
			}
			break;
		}
	}

	/**
	 * Save a string value to the XTC model for the given parameter type; unknown
	 * parameter types are ignored
	 * 
	 * @param parameterType the parameter type
	 * @param newValue      the value in string format
	 */
	public void setValueInModel(int parameterType, String newValue) {
		switch (parameterType) {
		case OBJECT_ID:
			// No recompute here, since computeData does not read the object id.
			xtcDataModel.setObjectId(newValue);
			break;
		case SPECTRAL_TYPE:
			// String parameters are compared with equals, so a value differing only in case or
			// spacing counts as a change and triggers a recompute.
			if (!xtcDataModel.getSpectralType().equals(newValue)) {
				xtcDataModel.setSpectralType(newValue);
				xtcDataModel.setComputedData(computeData());
			}
			break;
		case MAGNITUDE:
			// Unparsable text only logs a warning and leaves the stored magnitude unchanged;
			// magnitude has no range clamp.
			try {
				double magnitude = Double.parseDouble(newValue);
				if (xtcDataModel.getObjectMagnitude() != magnitude) {
					xtcDataModel.setObjectMagnitude(magnitude);
					xtcDataModel.setComputedData(computeData());
				}
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printWarningLog("Wrong input! Magnitude must be a double value");
			}
			break;
		case AIRMASS:
			try {
				double airmass = Double.parseDouble(newValue);
				// Out-of-range input is clamped to [0.01, 13.0] with a warning and still applied.
				// For example, "20" becomes 13.0, and it is stored if that differs from the
				// current airmass.
				if (airmass < 0.01) {
					LogWriter.getInstance().printWarningLog("Min Airmass is 0.01!");
					airmass = 0.01;
				} else if (airmass > 13.0) {
					LogWriter.getInstance().printWarningLog("Max Airmass is 13.0!");
					airmass = 13.0;
				}
				if (xtcDataModel.getAirmass() != airmass) {
					xtcDataModel.setAirmass(airmass);
					xtcDataModel.setComputedData(computeData());
				}
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printWarningLog("Wrong input! Airmass must be a double value");
			}
			break;
		case CCD_READ_MODE:
			if (!xtcDataModel.getCcdReadMode().equals(newValue)) {
				xtcDataModel.setCcdReadMode(newValue);
				xtcDataModel.setComputedData(computeData());
			}
			break;
		case EXPOSURE_TIME:
			try {
				double exposureTime = Double.parseDouble(newValue);
				// Clamped to [5.0, 43200.0] seconds, so "2" becomes 5.0 after a warning.
				if (exposureTime < 5.0) {
					LogWriter.getInstance().printWarningLog("Min Exposure Time is 5.0!");
					exposureTime = 5.0;
				} else if (exposureTime > 43200.0) {
					LogWriter.getInstance().printWarningLog("Max Exposure Time is 43200.0!");
					exposureTime = 43200.0;
				}
				if (xtcDataModel.getExposureTime() != exposureTime) {
					xtcDataModel.setExposureTime(exposureTime);
					xtcDataModel.setComputedData(computeData());
				}
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printWarningLog("Wrong input! Exposure Time must be a double value");
			}
			break;
		case SNR:
			try {
				double snr = Double.parseDouble(newValue);
				// Clamped to [10.0, 300.0], so "500" becomes 300.0.
				if (snr < 10.0) {
					LogWriter.getInstance().printWarningLog("Min SNR is 10.0!");
					snr = 10.0;
				} else if (snr > 300.0) {
					LogWriter.getInstance().printWarningLog("Max SNR is 300.0!");
					snr = 300.0;
				}
				if (xtcDataModel.getSnr() != snr) {
					xtcDataModel.setSnr(snr);
					xtcDataModel.setComputedData(computeData());
				}
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printWarningLog("Wrong input! SNR must be a double value");
			}
			break;
		case DAYS_FROM_NEW_MOON:
			try {
				// Integer.parseInt rejects decimals, so "3.5" only logs a warning. Valid values
				// are clamped to the range 0 to 14.
				int daysFromNewMoon = Integer.parseInt(newValue);
				if (daysFromNewMoon < 0) {
					LogWriter.getInstance().printWarningLog("Min Days from New Moon is 0!");
					daysFromNewMoon = 0;
				} else if (daysFromNewMoon > 14) {
					LogWriter.getInstance().printWarningLog("Max Days from New Moon is 14!");
					daysFromNewMoon = 14;
				}
				if (xtcDataModel.getDaysFromNewMoon() != daysFromNewMoon) {
					xtcDataModel.setDaysFromNewMoon(daysFromNewMoon);
					xtcDataModel.setComputedData(computeData());
				}
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printWarningLog("Wrong input! Days must be an Integer");
			}
			break;
		case SEEING:
			try {
				double seeing = Double.parseDouble(newValue);
				// Clamped to [0.1, 10.0].
				if (seeing < 0.1) {
					LogWriter.getInstance().printWarningLog("Min Seeing is 0.1!");
					seeing = 0.1;
				} else if (seeing > 10.0) {
					LogWriter.getInstance().printWarningLog("Max Seeing is 10.0!");
					seeing = 10.0;
				}
				if (xtcDataModel.getSeeing() != seeing) {
					xtcDataModel.setSeeing(seeing);
					xtcDataModel.setComputedData(computeData());
				}
			} catch (NumberFormatException e) {
				LogWriter.getInstance().printWarningLog("Wrong input! Seeing must be a double value");
			}
			break;
		}
	}

	/**
	 * Show the result table in a different frame
	 */
	public void showTable(boolean showSpectralFormat, boolean showEfficiency, boolean showObjectFlux, boolean showSkyFlux,
			boolean showMaxFlux, boolean showSnr) {
		// Each call opens a separate frame and table; earlier result frames are neither reused nor
		// closed.
		JFrame tableFrame = new JFrame();
		// The table reads cells straight from the model, so the view columns built below refer to
		// model column indices 0 to 23.
		JTable dataTable = new JTable(xtcDataModel);
		
		dataTable.setShowHorizontalLines(true);
		dataTable.setShowVerticalLines(true);
		dataTable.setShowGrid(true);
		dataTable.setGridColor(Color.GRAY);
		

		// Keep only the order column
		while(dataTable.getColumnCount()>1) {
			dataTable.removeColumn(dataTable.getColumnModel().getColumn(1));
		}

		// Show Min wavelength for each order
		if(showSpectralFormat) {
			// Min wavelength of the total spectrum
			TableColumn newTableColumn = new TableColumn(1);
			dataTable.addColumn(newTableColumn);
		}
		
		// Model columns 2 to 7 hold the values at the minimum FSR wavelength. The wavelength
		// itself is always shown, and the other five depend on the matching flags.
		TableColumn newTableColumn = new TableColumn(2);
		dataTable.addColumn(newTableColumn);
		if(showEfficiency) {
			newTableColumn = new TableColumn(3);
			dataTable.addColumn(newTableColumn);
		}
		if(showObjectFlux) {
			newTableColumn = new TableColumn(4);
			dataTable.addColumn(newTableColumn);
			// Flux columns get a renderer built with 0, while SNR columns use 1; efficiency and
			// wavelength columns keep the table's default renderer.
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
			
		}
		if(showSkyFlux) {
			newTableColumn = new TableColumn(5);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showMaxFlux) {
			newTableColumn = new TableColumn(6);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showSnr) {
			newTableColumn = new TableColumn(7);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(1));
		}
		
		// Show Center wavelength for each order
		newTableColumn = new TableColumn(8);
		dataTable.addColumn(newTableColumn);
		if(showEfficiency) {
			newTableColumn = new TableColumn(9);
			dataTable.addColumn(newTableColumn);
		}
		if(showObjectFlux) {
			newTableColumn = new TableColumn(10);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showSkyFlux) {
			newTableColumn = new TableColumn(11);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showMaxFlux) {
			newTableColumn = new TableColumn(12);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showSnr) {
			newTableColumn = new TableColumn(13);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(1));
		}
		
		// Show Max wavelength for each order
		newTableColumn = new TableColumn(14);
		dataTable.addColumn(newTableColumn);
		if(showEfficiency) {
			newTableColumn = new TableColumn(15);
			dataTable.addColumn(newTableColumn);
		}
		if(showObjectFlux) {
			newTableColumn = new TableColumn(16);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showSkyFlux) {
			newTableColumn = new TableColumn(17);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showMaxFlux) {
			newTableColumn = new TableColumn(18);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(0));
		}
		if(showSnr) {
			newTableColumn = new TableColumn(19);
			dataTable.addColumn(newTableColumn);
			newTableColumn.setCellRenderer(new XTCTableCellRenderer(1));
		}
			
		// Show Spectral format
		if(showSpectralFormat) {
			// Model columns 20 to 23 hold the maximum total-spectrum wavelength and the three
			// wavelength steps taken from SpectralData.
			newTableColumn = new TableColumn(20);
			dataTable.addColumn(newTableColumn);
			newTableColumn = new TableColumn(21);
			dataTable.addColumn(newTableColumn);
			newTableColumn = new TableColumn(22);
			dataTable.addColumn(newTableColumn);
			newTableColumn = new TableColumn(23);
			dataTable.addColumn(newTableColumn);
		}
		JScrollPane scrollPane = new JScrollPane(dataTable);
		tableFrame.add(scrollPane);
		tableFrame.setSize(new Dimension(800, 500));
		tableFrame.setTitle("Result Table");
		tableFrame.setVisible(true);
	}

	/**
	 * Perform the computing on the model data
	 * 
	 * @return computed data in a double array form
	 */
	public double[][] computeData() {
		// Builds one row for each order in the shared SpectralData instance, reading the orders
		// list on each loop pass. The grid has three blocks of six values (wavelength, efficiency,
		// object flux, sky flux, total counts and SNR) at the minimum FSR, centre and maximum FSR
		// wavelengths. Columns 1 and 20 to 23 carry the total-spectrum limits and wavelength
		// steps.
		SpectralData spectralData = SpectralData.getInstance();

		// Temp variables
		double airmass = xtcDataModel.getAirmass();
		String spectralType = xtcDataModel.getSpectralType();
		double magnitude = xtcDataModel.getObjectMagnitude();
		int daysFromNewMoon = xtcDataModel.getDaysFromNewMoon();
		double texp = xtcDataModel.getExposureTime();
		String readSpeed = xtcDataModel.getCcdReadMode();
		double seeing = xtcDataModel.getSeeing();
		boolean hrMode = xtcDataModel.getHrMode();

		// The row count equals the number of spectral orders and the width is fixed at 24. If the
		// orders list is empty, this returns an empty grid but still updates the RV precision.
		double[][] computedData = new double[spectralData.getSpectralOrders().size()][24];

		for (int index = 0; index < spectralData.getSpectralOrders().size(); index++) {
			int wavelengthOrder = spectralData.getSpectralOrders().get(index);
			double lambdaMinTS = spectralData.getLMinTS(wavelengthOrder);
			double lambdaMinFSR = spectralData.getLMinFSR(wavelengthOrder);
			double lambdaCent = spectralData.getLCent(wavelengthOrder);
			double lambdaMaxFSR = spectralData.getLMaxFSR(wavelengthOrder);
			double lambdaMaxTS = spectralData.getLMaxTS(wavelengthOrder);
			double dlTS = spectralData.getDlTS(wavelengthOrder);
			double dlFSR = spectralData.getDlFSR(wavelengthOrder);
			double dldPix = spectralData.getDlPix(wavelengthOrder);

			// Set the result for each column and for the given wavelength order
			computedData[index][0] = wavelengthOrder;
			computedData[index][1] = lambdaMinTS;
			computedData[index][2] = lambdaMinFSR;
			// At the two FSR edges the efficiency is scaled by 50 instead of the centre's 100,
			// object flux, sky flux and total counts are multiplied by 0.5, and SNR is multiplied
			// by √0.5. For example, a raw efficiency of 0.2 gives 10 here and 20 in column 9.
			computedData[index][3] = Tools.truncateDouble(
					ExposureTimeCalculator.computeEffTot(lambdaMinFSR, airmass, seeing, hrMode) * 50, 3);
			computedData[index][4] = Tools.truncateDouble(
					ExposureTimeCalculator.computeObjectFlux(wavelengthOrder, lambdaMinFSR, spectralType, airmass, magnitude,
							seeing, hrMode) * texp * 0.5,
					3);
			// Sky flux columns 5, 11 and 17 are the only computed values not passed through
			// Tools.truncateDouble.
			computedData[index][5] = ExposureTimeCalculator.computeSkyFlux(wavelengthOrder, lambdaMinFSR, airmass,
					daysFromNewMoon) * texp * 0.5;
			computedData[index][6] = Tools.truncateDouble(
					ExposureTimeCalculator.computeTotalCounts(wavelengthOrder, lambdaMinFSR, spectralType, airmass, magnitude,
							daysFromNewMoon, texp, seeing, hrMode) * 0.5,
					3);
			computedData[index][7] = Tools.truncateDouble(
					ExposureTimeCalculator.computeSNR(wavelengthOrder, lambdaMinFSR, spectralType, airmass, magnitude,
							daysFromNewMoon, texp, readSpeed, seeing, hrMode) * Math.sqrt(0.5),
					3);

			// Centre values are unscaled: efficiency times 100, fluxes times the exposure time,
			// and counts and SNR as returned.
			computedData[index][8] = lambdaCent;
			computedData[index][9] = Tools
					.truncateDouble(ExposureTimeCalculator.computeEffTot(lambdaCent, airmass, seeing, hrMode) * 100, 3);
			computedData[index][10] = Tools
					.truncateDouble(ExposureTimeCalculator.computeObjectFlux(wavelengthOrder, lambdaCent, spectralType,
							airmass, magnitude, seeing, hrMode) * texp, 3);
			computedData[index][11] = ExposureTimeCalculator.computeSkyFlux(wavelengthOrder, lambdaCent, airmass,
					daysFromNewMoon) * texp;
			computedData[index][12] = Tools.truncateDouble(ExposureTimeCalculator.computeTotalCounts(wavelengthOrder,
					lambdaCent, spectralType, airmass, magnitude, daysFromNewMoon, texp, seeing, hrMode), 3);
			computedData[index][13] = Tools.truncateDouble(ExposureTimeCalculator.computeSNR(wavelengthOrder, lambdaCent,
					spectralType, airmass, magnitude, daysFromNewMoon, texp, readSpeed, seeing, hrMode), 3);

			computedData[index][14] = lambdaMaxFSR;
			computedData[index][15] = Tools.truncateDouble(
					ExposureTimeCalculator.computeEffTot(lambdaMaxFSR, airmass, seeing, hrMode) * 50, 3);
			computedData[index][16] = Tools.truncateDouble(
					ExposureTimeCalculator.computeObjectFlux(wavelengthOrder, lambdaMaxFSR, spectralType, airmass, magnitude,
							seeing, hrMode) * texp * 0.5,
					3);
			computedData[index][17] = ExposureTimeCalculator.computeSkyFlux(wavelengthOrder, lambdaMaxFSR, airmass,
					daysFromNewMoon) * texp * 0.5;
			computedData[index][18] = Tools.truncateDouble(
					ExposureTimeCalculator.computeTotalCounts(wavelengthOrder, lambdaMaxFSR, spectralType, airmass, magnitude,
							daysFromNewMoon, texp, seeing, hrMode) * 0.5,
					3);
			computedData[index][19] = Tools.truncateDouble(
					ExposureTimeCalculator.computeSNR(wavelengthOrder, lambdaMaxFSR, spectralType, airmass, magnitude,
							daysFromNewMoon, texp, readSpeed, seeing, hrMode) * Math.sqrt(0.5),
					3);

			computedData[index][20] = lambdaMaxTS;
			computedData[index][21] = dlTS;
			computedData[index][22] = dlFSR;
			computedData[index][23] = dldPix;
		}

		// A side effect: the RV precision is computed once over all orders from the same model
		// inputs and stored before the grid is returned. Callers therefore see the updated
		// precision before they call setComputedData.
		xtcDataModel.setRvPrecision(Tools.truncateDouble(ExposureTimeCalculator.computeRVPrecision(spectralType, airmass,
				magnitude, daysFromNewMoon, texp, readSpeed, seeing, hrMode), 3));

		return computedData;
	}

	/**
	 * Close the XTC input frame
	 */
	public void closeXTCInputFrame() {
		// Hides the frame without disposing it, so a later show call reuses the same frame.
		xtcInputFrame.setVisible(false);
	}

	/**
	 * Show the help window to the user
	 */
	public void showHelpFrame() {
		// The single help frame built in the constructor is shown again on each call rather than
		// recreated.
		xtcHelpFrame.setVisible(true);
	}
}
