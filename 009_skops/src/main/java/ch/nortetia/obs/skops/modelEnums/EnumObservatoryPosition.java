package ch.nortetia.obs.skops.modelEnums;

/**
 * Enumeration for all observatory position constants. 
 */
public enum EnumObservatoryPosition {

	/** The longitude of the observatory position. */
	LONGITUDE_DEG ,
	
	/** The latitude of the observatory position. */
	LATITUDE_DEG ;
	
}
