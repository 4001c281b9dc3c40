package ch.nortetia.obs.nsts.enums;

/**
 * The instruments NSTS can be configured for; the name is the configuration name.
 */
public enum Instrument {
	HARPN("HARPS-N"), HARPS("HARPS"), SOPHIE("SOPHIE"), GIANO("GIANO"), ESPRESSO("ESPRESSO");

	/**
	 * Configuration name as given to the constructor; for HARPN it differs from the constant name.
	 */
	private String name;

	Instrument(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
