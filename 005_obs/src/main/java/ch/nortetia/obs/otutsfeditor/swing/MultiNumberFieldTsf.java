/*
 * Creates a multi-value number field from a parameter description map. The caption comes from
 * LABEL, and the unsplit RANGE text is passed to MultiNumericField with the integer flag false.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.Color;

public class MultiNumberFieldTsf extends MultiNumericField
{
	private static final long serialVersionUID = 1035029747778480922L;

	public MultiNumberFieldTsf(MyTreeMap tm, String tplParam, String content, Color color,int labelSideWidth, int valueSideWidth, int standardHeight,boolean readOnly)
	{
		super(tplParam, false, // true for integer false for double
				(String) tm.get("LABEL"), (String) tm.get("RANGE"), content, labelSideWidth, valueSideWidth, standardHeight, readOnly);
	}
}
