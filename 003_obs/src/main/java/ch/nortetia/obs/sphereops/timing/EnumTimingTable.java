/*
 * Lists the columns of a template timing table. Each constant carries a column header, an optional
 * TSF keyword name and a tooltip. Constants with a null keyword are not tied to a TSF keyword; the
 * others name the detector or sequence keyword their column shows.
 */
package ch.nortetia.obs.sphereops.timing;

/**
 * Enum with the TimingTable Column Names.
 */
public enum EnumTimingTable {

	/**
	 * The first four columns identify the template and have no keyword.
	 */
	TPLNUMBER("#", null,"Template number"), 
	TPLNAME("TPL Name", null,"Name of the Template"),
	TPLTYPE("Type", null,"Type of the Template"),
	TPLMODE("Mode", null,"Isntrument Mode of the Template"),
	/**
	 * The DIT, NDIT and NEXPO columns come in one group per detector, IRDIS, IFS and ZIMPOL, and
	 * each tooltip begins with its keyword.
	 */
	DITirdis("DIT ir", "DET.IRDIS.DIT","DET.IRDIS.DIT: Detector Integration Time [s]"),
	NDITirdis("NDIT ir", "DET.IRDIS.NDIT","DET.IRDIS.NDIT: Nb of exposure"),
	DITifs("DIT if", "DET.IFS.DIT","DET.IFS.DIT: Detector Integration Time [s]"),
	NDITifs("NDIT if","DET.IFS.NDIT","DET.IFS.NDIT: Nb of exposure"),
	DITzimpol("DIT zi", "DET.ZIMPOL.DIT","DET.ZIMPOL.DIT Detector Integration Time [s]"),
	NDITzimpol("NDIT zi","DET.ZIMPOL.NDIT","DET.ZIMPOL.NDIT Nb of exposure"),
	NEXPOifs("NEXP if","SEQ.IFS.NEXPO","SEQ.IFS.NEXPO: Nb of repetition"),
	NEXPOirdis("NEXP ir","SEQ.IRDIS.NEXPO","SEQ.IRDIS.NEXPO: Nb of repetition"),
	NEXPOzimpol("NEXP zi","SEQ.ZIMPOL.NEXPO","SEQ.ZIMPOL.NEXPO: Nb of repetition"),
	/**
	 * From here to the end, every column has a null keyword.
	 */
	NEXPOAUTO("A", null, "Automatic computation of SEQ.NEXPO"), 
	TOTALTIME("Total", null, "Total time: (red if < ToRot)"),
	TIFS("Tifs", null, "Exposition duration for IFS"),
	CONSFOVROT("CFoV", null, "Constraints Field of View Rotation minimum [d]"),
	TIMETOROT("ToRot", null, "Time [s] needed to rot of the given angle (CFoV) (-1 means impossible to respond to the constraint)"),
	FOVROT("FovRot", null, "Actual Field Of Vue Rotation [d]"),
	FOVROTVEL("Vel", null, "Actual max Speed of the Field Of Vue Rotation"),
	SMEARING("Smear", null, "Actual max smearing according to the DIT"),
	TEXPOMAX("Tmax", null, "Exposure Time max for the template [s]"),
	TPLSTART("Start [LST]", null, "Template Start [Sideral Time]");
	
	private final String columnName;	// Column Name
	private final String tsfName;		// Name of the TSF Keyword
	private final String toolTip;		// Informations
	
	private EnumTimingTable(String columnName,String tsfName,String toolTip) 
	{
       this.columnName = columnName;
       this.tsfName = tsfName;
       this.toolTip = toolTip;
    }
	
	/**
	 * Callers must allow for null, which is returned for every column that has no keyword.
	 */
	public String getTsfName() {
		return this.tsfName;
	}
	
	public String getColumnName() 
	{
		return this.columnName;
	}
	
	public String getToolTip() 
	{
		return this.toolTip;
	}
	
	
}
