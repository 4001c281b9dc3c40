/*
 * Creates a multi-value integer field from a parameter description map. The caption is taken from
 * LABEL, and the RANGE text is passed unsplit to MultiNumericField.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.Color;

public class MultiIntegerFieldTsf extends MultiNumericField
{
	private static final long serialVersionUID = 1035029747778480922L;

	public MultiIntegerFieldTsf(MyTreeMap tm, String tplParam, String content, Color color,int labelSideWidth, int valueSideWidth, int standardHeight,boolean readOnly)
	{
		super(tplParam, true, // true for integer false for double
				(String) tm.get("LABEL"), (String) tm.get("RANGE"), content, labelSideWidth, valueSideWidth, standardHeight, readOnly);
	}
}
