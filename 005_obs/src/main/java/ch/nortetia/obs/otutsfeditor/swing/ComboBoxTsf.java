package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.Color;

/**
 * This class represents a combobox to select a single value. However, in this
 * class, the values are strings!
 * 
 */
public class ComboBoxTsf extends ComboBox {

	private static final long serialVersionUID = -1195873314177106098L;

	/**
	 * Constructor
	 * 
	 * @param tm             selected subtree in full signature file TMcompo
	 * @param tplParam       full template parameter (starting with TPL.)
	 * @param content        content of the field
	 * @param color          color of the combobox text (red in case of an NODEFAULT)
	 * @param labelSideWidth width of the label side panel
	 * @param valueSideWidth width of the value side panel
	 * @param standardHeight height
	 * @param addNodefault   true if NODEFAULT element must be added to combobox
	 * @param acceptIgnore   true if IGNORE parameter (not to be set in the OB) is
	 *                       accepted
	 */
	public ComboBoxTsf(MyTreeMap tm, String tplParam, String content, Color color, int labelSideWidth,
			int valueSideWidth, int standardHeight, boolean addNodefault, boolean acceptIgnore) {

		// LABEL, TYPE and RANGE come from the subtree; RANGE must be present or splitting it in
		// the parent constructor fails.
		super(tplParam, (String) tm.get("LABEL"), (String) tm.get("TYPE"), (String) tm.get("RANGE"), content, color,
				labelSideWidth, valueSideWidth, standardHeight, addNodefault, acceptIgnore);
	}

	/**
	 * Constructor
	 * 
	 * @param tm             selected subtree in full signature file TMcompo
	 * @param tplParam       full template parameter (starting with TPL.)
	 * @param content        content of the field
	 * @param color          color of the combobox text (red in case of an NODEFAULT)
	 * @param labelSideWidth width of the label side panel
	 * @param valueSideWidth width of the value side panel
	 * @param standardHeight height
	 */
	public ComboBoxTsf(MyTreeMap tm, String tplParam, String content, Color color, int labelSideWidth,
			int valueSideWidth, int standardHeight) {

		// The short form always adds NODEFAULT to the choices and shows no eraser button.
		super(tplParam, (String) tm.get("LABEL"), (String) tm.get("TYPE"), (String) tm.get("RANGE"), content, color,
				labelSideWidth, valueSideWidth, standardHeight, true, false);
	}
}
