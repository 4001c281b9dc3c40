/*
 * Creates the keyword list editor from a parameter description map. Its LABEL entry becomes the
 * caption, and its RANGE entry, split on single spaces, becomes the allowed choices.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.Color;

public class MultiChoiceComboboxTsf extends MultiChoiceCombobox
{

	private static final long serialVersionUID = -10135836369599866L;

	public MultiChoiceComboboxTsf(MyTreeMap tm, String tplParam, String content, Color color,int labelSideWidth, int valueSideWidth, int standardHeight,boolean readOnly)
	{
		super(tplParam, (String) tm.get("LABEL"), ((String) tm.get("RANGE")).split(" "), 
				content, labelSideWidth, valueSideWidth, standardHeight, readOnly);
	}

}
