/*
 * Builds a TextField for one template parameter, taking its label, type and range from the LABEL,
 * TYPE and RANGE entries of the parameter's tree node.
 */
package ch.nortetia.obs.otuTsfEditor;

import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.Color;

public class TextFieldTsf extends TextField {
	private static final long serialVersionUID = 2424529531265822561L;

	
	public TextFieldTsf(MyTreeMap tm, String tplParam, String content, Color color, int labelSideWidth, int valueSideWidth, int standardHeight, boolean acceptIgnore, boolean readOnly) {
		// Each entry is cast to String, so a non-String value there throws ClassCastException.
		super(tplParam, (String) tm.get("LABEL"), (String) tm.get("TYPE"), (String) tm.get("RANGE"), content, color, labelSideWidth, valueSideWidth, standardHeight, acceptIgnore, readOnly);
	}

}
