/*
 * Builds a Swing form of every visible parameter under the param subtree of a template node,
 * arranged in two bevelled columns of about equal height, and keeps edited values in that subtree.
 * Each field reports to parameterChanged, which records the field's validity and writes its
 * content as CRTVALUE. It then sends the AND of all validities, computed by computeGlobalStatus,
 * to this panel's listeners. Parameters whose HIDE is OHS, or that have no TYPE, get no field.
 */
package ch.nortetia.obs.otuTsfEditor;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class InputTemplatePanel extends JPanel
implements InterfaceParameterChangedListener {

	private static         final long      serialVersionUID         = 7474622912010994560L;

    /**
     * The template's param subtree, set once by the constructor; createUif lays it out and
     * parameterChanged writes into it.
     */
    private MyTreeMap subTsf;

	/**
	 * Parameter name to its field, filled by createUif.
	 */
	private HashMap<String, JComponent> hashMapSymbolicNameJFTF      = new HashMap<String, JComponent>(50);
	/**
	 * Field to its last reported validity, combined by computeGlobalStatus.
	 */
	private HashMap<JComponent, Boolean> hashMapParameterStatus      = new HashMap<JComponent, Boolean>(50);

    private int        nbColumns              = 2;
    private final int  labelSideWidth         = 300;
    private final int  valueSideWidth         = 150;
    private final int  standardHeight         = 20;



	public InputTemplatePanel(TsfNodeTemplate tpl) {
	    subTsf = (MyTreeMap) tpl.getTplTreeMap().get("param");
		System.out.println("InputTemplatePanel");
		setLayout(new BorderLayout());
		
		add(createUif(), BorderLayout.NORTH);
		System.out.println("*****************_________________************** InputTemplatePanel TsfNodeTemplate="+tpl);
	}

	/**
	 * Works in two passes over subTsf. The first counts one row per shown parameter plus three
	 * more for keywordlist, intlist and numlist, and divides by nbColumns rounding up. The second
	 * places the fields and opens a new column once the count reaches that figure. Example: three
	 * plain parameters and one intlist give 3 + 4 = 7 rows, and ceil(7 / 2) = 4 rows per column.
	 */
	private JPanel createUif() {
		JPanel           fieldPane=null;
		GridBagConstraints gbc_panel     = new GridBagConstraints();
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();

		// calcul du nombre de ligne maxi
		int nline = 0;
		for (String tplParam : subTsf.keySet()) {
		    MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		    if (tm.containsKey("HIDE") && tm.get("HIDE").equals("OHS")) continue;

System.out.println("createUif: "+tplParam);
// A parameter with no TYPE is logged as a warning and left out of the count; the layout pass skips
// it as well.
if (tm.get("TYPE")==null) {
    LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.WARNING,"The parameter "+tplParam+" has been defined (may be in an input catalog), but do no exits in the template. We forget it.");
    continue;
}
			nline += 1;
			if (tm.get("TYPE").equals("keywordlist")) {
				nline += 3;
				continue;
			}
			if (tm.get("TYPE").equals("intlist")) {
				nline += 3;
				continue;
			}
			if (tm.get("TYPE").equals("numlist")) {
				nline += 3;
				continue;
			}
		}

		nline = (int) Math.ceil((double) nline/(double) nbColumns);
System.out.println("------------------------------ nb line par colonne = "+nline);

		JPanel pane = new JPanel();
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		pane.setLayout(gbl_mainPanel);
		gbc_mainPanel.gridx=0;
		gbc_mainPanel.gridy=0;
		gbc_mainPanel.anchor = GridBagConstraints.NORTHWEST;
		int counter = 0; // compte le num de boîte sur le pannel en y
		for (String tplParam : subTsf.keySet()) {
			System.out.println("-------------------- tplParam --------------------- "+tplParam);
			// Opens the first column, and a new one each time the current column holds nline or
			// more rows; the full column goes one grid cell to the right.
			if (counter == 0 || counter >= nline) {
				System.out.println("-------------------- debut, fin ou depassement de colonne");
				counter = 0;
				if (fieldPane != null) {
					pane.add(fieldPane, gbc_mainPanel);
					gbc_mainPanel.gridx++;
					fieldPane = null;
				}
				fieldPane = new JPanel();
				fieldPane.setBorder(BorderFactory.createRaisedBevelBorder());
				GridBagLayout gbl_panel = new GridBagLayout();
				fieldPane.setLayout(gbl_panel);
				gbc_panel.gridx = 0;
				gbc_panel.gridy = 0;
				gbc_panel.anchor = GridBagConstraints.WEST;
			}
			

		    MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);

		    // The same skips as in the counting pass keep hidden and untyped parameters out of the
		    // form.
		    if (tm.containsKey("HIDE") && tm.get("HIDE").equals("OHS")) continue;
            if (tm.get("TYPE")==null) continue;

			JComponent component = buildComponent(tplParam,tm);

			fieldPane.add(component, gbc_panel);
			gbc_panel.gridy++;
			// List fields take four grid rows, matching the four rows counted for them in the
			// first pass.
			if (component instanceof MultiChoiceCombobox) {
				counter += 3;
				gbc_panel.gridy += 3;
			} else if (component instanceof MultiNumericField) {
				counter += 3;
				gbc_panel.gridy += 3;
			}
			hashMapSymbolicNameJFTF.put(tplParam, component);
			counter++;
		}
		if (fieldPane != null) {
			System.out.println("-------------------- FIN add vertical GLUE ---------------------");
			fieldPane.add(Box.createVerticalGlue());
			pane.add(fieldPane, gbc_mainPanel);
			gbc_mainPanel.gridx++;
		}
		return pane;
	}

	/**
	 * Content is VALUE, which makes the field read-only, else CRTVALUE, else DEFAULT, else
	 * NODEFAULT; an empty string also becomes NODEFAULT, which is shown red. List types are chosen
	 * first, then read-only text, a keyword combo box, a boolean check box, and finally an
	 * editable text field. No field here gets an enabled flag.
	 */
	private JComponent buildComponent(String tplParam, MyTreeMap tm) {
		String content;
		boolean readOnly = false;
		if (tm.containsKey("VALUE")) {
			readOnly = true;
			content = (String) tm.get("VALUE");
		} else {
			content = (String) tm.get("CRTVALUE");
			if (content == null) {
				content = (String) tm.get("DEFAULT");
				if (content == null)
					content = "NODEFAULT";
			}
		}

		if (content.isEmpty())
			content = "NODEFAULT";

		Color color = Color.black;
		if (content.equals("NODEFAULT"))
			color = Color.red;

		if (tm.get("TYPE").equals("intlist")) {
			MultiIntegerFieldTsf mtITsf = new MultiIntegerFieldTsf(tm,
					tplParam, content, color, labelSideWidth,
					valueSideWidth, standardHeight, readOnly);
			mtITsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mtITsf, new Boolean(
					mtITsf.getStatus()));
			return mtITsf;
		}

		if (tm.get("TYPE").equals("numlist")) {
			MultiNumberFieldTsf mtNTsf = new MultiNumberFieldTsf(tm,
					tplParam, content, color, labelSideWidth,
					valueSideWidth, standardHeight, readOnly);
			mtNTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mtNTsf, new Boolean(
					mtNTsf.getStatus()));
			return mtNTsf;
		}

		if (tm.get("TYPE").equals("keywordlist")) {
			MultiChoiceComboboxTsf mcComboboxTsf = new MultiChoiceComboboxTsf(
					tm, tplParam, content, color, labelSideWidth,
					valueSideWidth, standardHeight, readOnly);
			mcComboboxTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mcComboboxTsf, new Boolean(
					mcComboboxTsf.getStatus()));
			return mcComboboxTsf;
		}

		if (readOnly) {
			TextFieldTsf tftsf = new TextFieldTsf(tm, tplParam, content,
					color, labelSideWidth, valueSideWidth,
					standardHeight, false,true);
			tftsf.addParameterChangedListener(this);
			hashMapParameterStatus.put(tftsf, new Boolean(tftsf
					.getStatus()));
			return tftsf;
		}

		if (tm.get("TYPE").equals("keyword")) {
			ComboBoxTsf cbbtsf = new ComboBoxTsf(tm, tplParam, content,
					color, labelSideWidth, valueSideWidth,
					standardHeight);
			cbbtsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(cbbtsf, new Boolean(cbbtsf
					.getStatus()));
			return cbbtsf;
		}
		
		if (tm.get("TYPE").equals("boolean")) {
			CheckBoxTsf checkBoxTsf = new CheckBoxTsf(tm,tplParam, content,
					color, labelSideWidth, valueSideWidth,
					standardHeight);
			checkBoxTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(checkBoxTsf, new Boolean(checkBoxTsf
					.getStatus()));
			return checkBoxTsf;
		}
		
		TextFieldTsf tftsf = new TextFieldTsf(tm, tplParam, content,
				color, labelSideWidth, valueSideWidth,
				standardHeight, false,false);
		tftsf.addParameterChangedListener(this);
		hashMapParameterStatus.put(tftsf, new Boolean(tftsf.getStatus()));
		return tftsf;
	}

	/**
	 * Called by each field; the status is stored first so computeGlobalStatus already sees it. The
	 * content is written as CRTVALUE, which buildComponent reads back as the current value.
	 */
	@Override
	public void parameterChanged(JComponent source, boolean status, String tplParam, String content) {

	    System.out.println("**************** statusChanged in "+source+"   status = "+status);

		hashMapParameterStatus.put(source, status);
		MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		tm.put("CRTVALUE", content);
		boolean globalStatus = computeGlobalStatus();
		fireParameterStatusChanged(globalStatus);
	}

	/**
	 * ANDs every recorded status; it is true when no field has been built.
	 */
	public boolean computeGlobalStatus() {
		boolean globalStatus = true;
		for (JComponent component : hashMapParameterStatus.keySet()) {
			System.out.println("glo ="+globalStatus);
			globalStatus &= hashMapParameterStatus.get(component).booleanValue();
			System.out.println("glo ="+globalStatus+"   local="+hashMapParameterStatus.get(component));

		}
		System.out.println("**************** global status = "+globalStatus);
		return (globalStatus);
	}

	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();

	public void addParameterStatusChangedListener(
			InterfaceParameterChangedListener listener) {
		parameterStatusChangedListenerList.add(
				InterfaceParameterChangedListener.class, listener);
	}

	/**
	 * Sends the global status with this panel as source and a null name and content.
	 */
	public void fireParameterStatusChanged(boolean globalStatus) {
		InterfaceParameterChangedListener[] listenerList = parameterStatusChangedListenerList
				.getListeners(InterfaceParameterChangedListener.class);
		for (InterfaceParameterChangedListener listener : listenerList) {
		    String tplParam = null;
		    String content = null;
			listener.parameterChanged(this, globalStatus,tplParam,content);
		}
	}
}
