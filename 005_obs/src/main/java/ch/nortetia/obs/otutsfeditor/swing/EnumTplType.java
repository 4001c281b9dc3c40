package ch.nortetia.obs.otutsfeditor.swing;

/**
 * List of types permitted for a template. 
 * 
 *
 */
public enum EnumTplType {
	
	/**
	 * Acquisition templates
	 */
	acquisition,
	
	/**
	 * Science templates
	 */
	science,

	/**
	 * Calibration templates
	 */
	calib,
	
	/**
	 * Test templates
	 */
	test
}
