package ch.nortetia.obs.otutsfeditor.swing;

/**
 * List of kinds of permitted parameters for a template. 
 * 
 */
public enum EnumKindOfParam {

	/**
	 * Classical parameter, that is generally set by user.
	 */
	param,

	/**
	 * Constraints parameters.
	 */
	constraints,
	
	/**
	 * Automatic ETC parameters.
	 */
	automaticEtc
}
