package ch.nortetia.obs.otutsfeditor.swing;

/**
 * A field whose displayed value can be set from outside.
 *
 */
public interface InterfaceTsfField {

	/**
	 * Replaces the shown value without changing the tree map.
	 */
	public void setValue(String value);
}
