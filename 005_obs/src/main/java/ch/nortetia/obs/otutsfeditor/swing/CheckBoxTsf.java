package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.Color;

/**
 * This class represents a check box to select a boolean value, built from a
 * signature file subtree.
 * 
 */
public class CheckBoxTsf extends CheckBox {
	
	private static final long serialVersionUID = 253000855473092349L;
	
	/**
	 * Constructor
	 * 
	 * @param tm selected subtree in full signature file TMcompo
	 * @param tplParam template parameter (starting with TPL.)
	 * @param content content of the field
	 * @param color color of the check box text (red in case of an NODEFAULT)
	 * @param labelSideWidth width of the label side panel
	 * @param valueSideWidth width of the value side panel
	 * @param standardHeight
	 */
	public CheckBoxTsf(MyTreeMap tm, String tplParam, String content, Color color, int labelSideWidth, int valueSideWidth,
			int standardHeight) {

		// LABEL and TYPE from the subtree become the description and the type shown in the
		// tooltip.
		super(tplParam, (String) tm.get("LABEL"), (String) tm.get("TYPE"), content, color, 
				labelSideWidth, valueSideWidth, standardHeight);
	}

}
