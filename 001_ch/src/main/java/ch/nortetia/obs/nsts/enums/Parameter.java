/*
 * Maps each observation parameter to the dotted keyword string it is written under, and finds a
 * parameter by its constant name regardless of case.
 */
package ch.nortetia.obs.nsts.enums;

public enum Parameter {
	ALPHA("TEL.TARG.ALPHA"), 
	DELTA("TEL.TARG.DELTA"), 
	SPECTRALTYPE("TEL.TARG.SPTYPE"),
	MAGNITUDE("TEL.TARG.MAG"), 
	MAGNITUDE_Z("TEL.TARG.MZ"), 
	DETREADMODE("DET.READ.MODE"), 
	TEXP("DET.WIN1.UIT1"), 
	GIANO_TEXP("EXP.TIME"), 
	GIANO_NPAIRS("TPL.NPAIRS"), 
	GIANO_NGROUPS("EXP.NGROUPS"), 
	EQUINOX("TEL.TARG.EQUINOX"), 
	EPOCH("TEL.TARG.EPOCH"), 
	ALPHAPM("TEL.TARG.PMA"), 
	DELTAPM("TEL.TARG.PMD"),
	RADIALVELOCITY("TEL.TARG.RADVEL"), 
	NREP("TPL.NEXP"),
	OBSNAME("OBS.NAME"), 
	TARGETNAME("OBS.TARG.NAME"),
	DPRTYPE("DPR.TYPE"),
	ACCESS_STATUS("OBS.ACCESS.STATUS"),
	BV("TARG.BV"),
	CATALOG("TARG.CAT"),
	INSFIBER("INS.FIBER"),
	PROG_ID("OBS.PROG.ID");

	private String keywordMapping;

	Parameter(String keywordMapping) {
		this.keywordMapping = keywordMapping;
	}

	public String getKeywordMapping() {
		return keywordMapping;
	}

	/**
	 * Changing a mapping alters the shared constant, so every later call to getKeywordMapping
	 * anywhere in the program sees the new keyword.
	 */
	public void setKeywordMapping(String keywordMapping) {
		this.keywordMapping = keywordMapping;
	}
	
	/**
	 * Compares against constant names, not keywords: "giano_texp" yields GIANO_TEXP, but
	 * "EXP.TIME" yields null.
	 */
	public static Parameter getParameterFromName(String parameterName) {
		for(Parameter parameter:values()) {
			if (parameterName.toLowerCase().equals(parameter.toString().toLowerCase())) {
				return parameter;
			}
		}
		return null;
	}

}
