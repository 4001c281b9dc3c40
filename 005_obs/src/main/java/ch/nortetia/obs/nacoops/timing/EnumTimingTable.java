/*
 * Defines the columns of the timing table in display order, each with a header label, an optional
 * TSF parameter key and a tooltip. The panel uses the tooltip for cell and header hints, and the
 * controller and panel locate columns through the table model's getColumnIndex. Only DIT, NDIT and
 * NEXPO carry a TSF key; every other column passes null.
 */
package ch.nortetia.obs.nacoops.timing;

public enum EnumTimingTable {
	TPLNUMBER("#", null, "Template number"),
	TPLNAME("TPL Name", null, "Name of the Template"),
	TPLTYPE("Type", null, "Type of the Template"),
	TPLMODE("Mode", null, "Instrument Mode of the Template"),
	DIT("DIT", "DET.DIT", "DET.DIT: Detector Integration Time [s]"),
	NDIT("NDIT", "DET.NDIT", "DET.NDIT: Nb of exposure"),
	NEXPO("NEXPO", "SEQ.NEXPO", "SEQ.NEXPO: Nb of repetition"),
	NEXPOAUTO("A", null, "Automatic computation of SEQ.NEXPO"),
	TOTALTIME("Total", null, "Total time: (red if < ToRot)"),
	CONSFOVROT("CFoV", null, "Constraints Field of View Rotation minimum [d]"),
	TIMETOROT("ToRot", null, "Time [s] needed to rot of the given angle (CFoV) (-1 means impossible to respond to the constraint)"),
	FOVROT("FovRot", null, "Actual Field Of Vue Rotation [d]"),
	FOVROTVEL("Vel", null, "Actual max Speed of the Field Of Vue Rotation"),
	SMEARING("Smear", null, "Actual max smearing according to the DIT"),
	TEXPOMAX("Tmax", null, "Exposure Time max for the template [s]"),
	TPLSTART("Start [LST]", null, "Template Start [Sideral Time]");
 
	// The column name
	private final String columnName;
	
	// The associated obsProfile tsf name. Used to get the current value of th obsProfile related TSF parameter
	private final String tsfName;

	// The associated tool tip text
	private final String toolTip;
	
	/**
	 * Each constant passes its label, TSF key and tooltip here. A null tsfName marks a column with
	 * no TSF parameter.
	 */
	EnumTimingTable(String columnName, String tsfName, String toolTip) {
        this.columnName = columnName;
        this.tsfName = tsfName;
        this.toolTip = toolTip;
    }
	/**
	 * Returns the TSF key such as "DET.DIT", or null for columns without a TSF parameter. Callers
	 * must check for null.
	 */
	public String getTsfName() {
		return tsfName;
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	public String getToolTip() {
		return toolTip;
	}
}
