/*
 * Holds the input parameters of an exposure-time calculation together with a grid of computed
 * results, exposing the results both as a Swing table and as five JFreeChart series. Each
 * parameter setter except setHrMode stores its value and then passes the current inputs to one
 * optional listener. Results arrive through setComputedData, which rebuilds all five series and
 * refreshes the table from the same array. Table rows are the outer index of the computed array
 * and columns the inner one.
 */
package ch.nortetia.obs.nsts.model;

import ch.nortetia.obs.nsts.computations.SpectralData;
import ch.nortetia.obs.nsts.listeners.XTCDataModelListener;

import javax.swing.table.AbstractTableModel;

import org.jfree.data.xy.XYSeries;

public class XTCDataModel extends AbstractTableModel {
   
	private String objectId;
	private String spectralType;
	private double objectMagnitude;
	private double airmass;
	private String ccdReadMode;
	private double snr;
	private int daysFromNewMoon;
	private double seeing;
	private int forTheOrder;
	private double rvPrecision;
	private boolean hrMode;
	private double exposureTime;
	
	private double[][] computedData;
	private String[] columnNames;

	
	/**
	 * At most one listener is kept; setModelListener replaces any previous one, and null turns
	 * notifications off.
	 */
	private XTCDataModelListener modelListener;
	
	private XYSeries efficiencySeries;
	private XYSeries objectFluxSeries;
	private XYSeries skyFluxSeries;
	private XYSeries maxFluxSeries;
	private XYSeries snrSeries;
	
	public XTCDataModel() {
		
		objectId = "NONE";
		spectralType = "G0";
		objectMagnitude = 5;
		airmass = 2;
		ccdReadMode = "High, 500kHz";
		exposureTime = 5;
		snr = 100;
		daysFromNewMoon = 14;
		seeing = 1.2;
		forTheOrder = 111;
		rvPrecision = 0;
		hrMode = false;
		
		efficiencySeries = new XYSeries("Total Efficiency");
		objectFluxSeries = new XYSeries("Object Flux");
		skyFluxSeries = new XYSeries("Sky Flux");
		maxFluxSeries = new XYSeries("Max Flux");
		snrSeries = new XYSeries("SNR");

		// Initial all-zero results: 24 rows, each as long as the number of spectral orders
		// reported by SpectralData.
		computedData = new double[24][SpectralData.getInstance().getSpectralOrders().size()];
		columnNames = new String[] {"Order","\ufffd\ufffdMinTS","\ufffd\ufffdMinFSR","Eff \ufffd\ufffdMin","Obj C. \ufffd\ufffdMinFSR","Sky C. \ufffd\ufffdMinFSR",
				"Total C. \ufffd\ufffdMinFSR","SNR \ufffd\ufffdMinFSR","\ufffd\ufffdCent","Eff \ufffd\ufffdCent"
				,"Obj C. \ufffd\ufffdCent","Sky C. \ufffd\ufffdCent","Total C. \ufffd\ufffdCent","SNR \ufffd\ufffdCent","\ufffd\ufffdMaxFSR",
				"Eff \ufffd\ufffdMaxFSR","Obj C. \ufffd\ufffdMaxFSR","Sky C. \ufffd\ufffdMaxFSR","Total C. \ufffd\ufffdMaxFSR","SNR \ufffd\ufffdMaxFSR","\ufffd\ufffdMaxTS","dlTS",
				"dlFSR","dl/dPix"};
	}
	
	private void fireParameterChanged() {
		if(modelListener != null) {
			// Ten inputs are passed; forTheOrder and hrMode are not among them, so a listener
			// needing those must read them through the getters.
			modelListener.inputDataChanged(objectId, spectralType, objectMagnitude, airmass, ccdReadMode, exposureTime, snr, daysFromNewMoon, seeing, rvPrecision);
		}
	}
	
	public void setComputedData(double[][] newComputedData) {
		// Each series has notifications switched off while it is cleared and refilled, then is
		// re-enabled and fired once, so chart listeners see one change per series rather than one
		// per added point.
		efficiencySeries.setNotify(false);
		objectFluxSeries.setNotify(false);
		skyFluxSeries.setNotify(false);
		maxFluxSeries.setNotify(false);
		snrSeries.setNotify(false);
		
		// The array is stored by reference; later writes into it by the caller change what the
		// table shows.
		computedData = newComputedData;
		efficiencySeries.clear();
		objectFluxSeries.clear();
		skyFluxSeries.clear();
		maxFluxSeries.clear();
		snrSeries.clear();
		
		// Each row must hold at least 14 values: index 8 is the x value shared by all five series
		// and indexes 9 to 13 are their y values, in the order efficiency, object flux, sky flux,
		// max flux, SNR.
		for(double[] order : computedData) {
			efficiencySeries.add(order[8], order[9]);
			objectFluxSeries.add(order[8], order[10]);
			skyFluxSeries.add(order[8], order[11]);
			maxFluxSeries.add(order[8], order[12]);
			snrSeries.add(order[8], order[13]);

		}
		efficiencySeries.setNotify(true);
		efficiencySeries.fireSeriesChanged();
		
		objectFluxSeries.setNotify(true);
		objectFluxSeries.fireSeriesChanged();
		
		skyFluxSeries.setNotify(true);
		skyFluxSeries.fireSeriesChanged();
		
		maxFluxSeries.setNotify(true);
		maxFluxSeries.fireSeriesChanged();
		
		snrSeries.setNotify(true);
		snrSeries.fireSeriesChanged();
		// Fired last so the table re-reads row count and cells from the new array.
		fireTableDataChanged();
	}
	
	public void setModelListener(XTCDataModelListener listener) {
		modelListener = listener;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
		fireParameterChanged();
	}

	public String getSpectralType() {
		return spectralType;
	}

	public void setSpectralType(String spectralType) {
		this.spectralType = spectralType;
		fireParameterChanged();
	}

	public double getObjectMagnitude() {
		return objectMagnitude;
	}

	public void setObjectMagnitude(double objectMagnitude) {
		this.objectMagnitude = objectMagnitude;
		fireParameterChanged();
	}

	public double getAirmass() {
		return airmass;
	}

	public void setAirmass(double airmass) {
		this.airmass = airmass;
		fireParameterChanged();
	}

	public String getCcdReadMode() {
		return ccdReadMode;
	}

	public void setCcdReadMode(String ccdReadMode) {
		this.ccdReadMode = ccdReadMode;
		fireParameterChanged();
	}

	public double getExposureTime() {
		return exposureTime;
	}

	public void setExposureTime(double exposureTime) {
		this.exposureTime = exposureTime;
		fireParameterChanged();
	}

	public double getSnr() {
		return snr;
	}

	public void setSnr(double snr) {
		this.snr = snr;
		fireParameterChanged();
	}

	public int getDaysFromNewMoon() {
		return daysFromNewMoon;
	}

	public void setDaysFromNewMoon(int daysFromNewMoon) {
		this.daysFromNewMoon = daysFromNewMoon;
		fireParameterChanged();
	}

	public double getSeeing() {
		return seeing;
	}

	public void setSeeing(double seeing) {
		this.seeing = seeing;
		fireParameterChanged();
	}

	public int getForTheOrder() {
		return forTheOrder;
	}

	public void setForTheOrder(int forTheOrder) {
		this.forTheOrder = forTheOrder;
		fireParameterChanged();
	}

	public double getRvPrecision() {
		return rvPrecision;
	}

	public void setRvPrecision(double rvPrecision) {
		this.rvPrecision = rvPrecision;
		fireParameterChanged();
	}

	public boolean getHrMode() {
		return hrMode;
	}

	public void setHrMode(boolean newHrMode) {
		// Unlike the other setters this one does not call fireParameterChanged, so changing it
		// alone does not reach the listener.
		this.hrMode = newHrMode;
	}
	
	public XYSeries getEfficiencySeries() {
		return efficiencySeries;
	}
	
	public XYSeries getObjectFluxSeries() {
		return objectFluxSeries;
	}
	
	public XYSeries getSkyFluxSeries() {
		return skyFluxSeries;
	}
	
	public XYSeries getMaxFluxSeries() {
		return maxFluxSeries;
	}
	
	public XYSeries getSnrSeries() {
		return snrSeries;
	}

	@Override
	public int getColumnCount() {
		// Fixed at 24, the length of columnNames; getValueAt indexes each row by column, so every
		// row needs at least 24 entries to fill all columns.
		return 24;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public int getRowCount() {
		// Follows the outer length of whichever array was last stored, so it changes with each
		// setComputedData call.
		return computedData.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The primitive double is autoboxed to a Double for the table.
		return computedData[rowIndex][columnIndex];
	}
	

}
