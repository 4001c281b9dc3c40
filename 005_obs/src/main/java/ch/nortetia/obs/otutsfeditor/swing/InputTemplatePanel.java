/*
 * Builds a Swing panel of input fields for the param subtree of a template node and writes each
 * edit back into that subtree as CRTVALUE. The constructor takes the subtree once. createUif
 * spreads the fields over two bordered columns, and buildComponent chooses each field type from
 * the entry's TYPE. Entries whose HIDE is OHS, entries without TYPE, and paramfile entries get no
 * field. Fields call back parameterChanged, which stores the value, recomputes the AND of all
 * field statuses and forwards it to registered listeners.
 */
package ch.nortetia.obs.otutsfeditor.swing;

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

public class InputTemplatePanel
	extends JPanel
	implements InterfaceParameterChangedListener{
	
	private static final long serialVersionUID = 7474622912010994560L;
	/**
	 * Both createUif and parameterChanged read this param subtree, which is set once in the
	 * constructor.
	 */
	private MyTreeMap subTsf;
	private HashMap<String, JComponent> hashMapSymbolicNameJFTF = new HashMap<String, JComponent>(50);
	private HashMap<JComponent, Boolean> hashMapParameterStatus = new HashMap<JComponent, Boolean>(50);
	private int nbColumns = 2;
	private int labelSideWidth = 300;
	private int valueSideWidth = 150;
	private int standardHeight = 20;

	/**
	 * 
	 * @param tpl
	 */
	public InputTemplatePanel(TsfNodeTemplate tpl) {
		// The template tree map must contain a param subtree, because createUif iterates it at
		// once.
		subTsf = (MyTreeMap)tpl.getTplTreeMap().get("param");
		setLayout(new BorderLayout());
		add(createUif(), BorderLayout.NORTH);
	}

	/**
	 * 
	 * @return
	 */
	private JPanel createUif() {

		GridBagConstraints gbc_panel = new GridBagConstraints();
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();
		MyTreeMap tm;

		// The first pass counts rows: one per shown parameter, plus three for each list type,
		// which takes four rows. A missing TYPE is logged only here, and the second pass skips
		// such an entry silently.
		int nline = 0;
		for (String tplParam : subTsf.keySet()) {
			tm = (MyTreeMap) subTsf.get(tplParam);
			if (tm.containsKey("HIDE") && tm.get("HIDE").equals("OHS")) {
				continue;
			}
			if (tm.get("TYPE")== null) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.WARNING, "The parameter " + tplParam + " has been defined (may be in an input catalog), but do no exits in the template. We forget it.");
				continue;
			}
			nline++;
			if (tm.get("TYPE").equals("keywordlist")) {
				nline = nline+3;
			} else if (tm.get("TYPE").equals("intlist")) {
				nline = nline+3;
			} else if (tm.get("TYPE").equals("numlist")) {
				nline = nline+3;
			}
		}
		// number of lines per column
		nline = (int) Math.ceil((double)nline / (double) nbColumns);

		// nline now holds the rows per column; for example, six plain parameters and one intlist
		// give 6 + 4 = 10 rows, and ceil(10 / 2) = 5.
		JPanel pane = new JPanel();
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		pane.setLayout(gbl_mainPanel);
		
		gbc_mainPanel.gridx = 0;
		gbc_mainPanel.gridy = 0;
		gbc_mainPanel.anchor = GridBagConstraints.NORTHWEST;
		
		JPanel fieldPane = null;
		
		int counter = 0;
		for (String tplParam : subTsf.keySet()) {
			// A new column starts on the first entry and whenever nline rows are filled. The
			// previous column is added at gridx, which then moves right.
			if (counter == 0 || counter >= nline) {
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
			
			tm = (MyTreeMap) subTsf.get(tplParam);
			// Hidden and untyped entries are skipped here, as in the first pass.
			if (tm.containsKey("HIDE") && tm.get("HIDE").equals("OHS")) {
				continue;
			}
			if (tm.get("TYPE")== null) {
				continue;
			}
			// For paramfile entries buildComponent returns null, and they are skipped without
			// taking a row, although the first pass counted them.
			JComponent component = buildComponent(tplParam, tm);
			if (component == null) {
				continue;
			}
			fieldPane.add(component, gbc_panel);		
			gbc_panel.gridy++;
			
			// A list field takes four rows, matching the +3 of the first pass.
			if (component instanceof MultiChoiceCombobox) {
				counter = counter+3;
				gbc_panel.gridy = gbc_panel.gridy+3;
			} else if (component instanceof MultiNumericField) {
				counter = counter+3;
				gbc_panel.gridy = gbc_panel.gridy+3;
			}			
			hashMapSymbolicNameJFTF.put(tplParam, component);
			counter++;
			
		} 
		// The last column is added after the loop, with a glue filler.
		if (fieldPane != null) {
			fieldPane.add(Box.createVerticalGlue());
			pane.add(fieldPane, gbc_mainPanel);
			gbc_mainPanel.gridx++;
			
		}
		
		return pane;
	}

	/**
	 * 
	 * @param tplParam
	 * @param tm
	 * @return the field, or null for a paramfile parameter
	 */
	private JComponent buildComponent(
		String tplParam, 
		MyTreeMap tm) {
		
		String content;
		boolean readOnly = false;
		
		// VALUE makes the field read-only. Otherwise CRTVALUE, then DEFAULT, then NODEFAULT is
		// shown, and an empty string also becomes NODEFAULT, drawn in red.
		if (tm.containsKey("VALUE")) {
			readOnly = true;
			content = (String)tm.get("VALUE");
		} else {
			content = (String)tm.get("CRTVALUE");
			if (content == null) {
				content = (String)tm.get("DEFAULT");
				if (content == null) {
					content = "NODEFAULT";
				}
			}
		}
		if (content.isEmpty()) {
			content = "NODEFAULT";
		}
		
		Color color = Color.black;
		if (content.equals("NODEFAULT")) color = Color.red;
		
		JComponent component;
		// List types are tested before readOnly, so a fixed list value still gets a list field,
		// with readOnly passed in. No field here gets a setEnabled call.
		if (tm.get("TYPE").equals("intlist")) {
			MultiIntegerFieldTsf mtITsf;
			mtITsf = new MultiIntegerFieldTsf(
				tm, 
				tplParam,
				content, 
				color, 
				labelSideWidth,
				valueSideWidth,
				standardHeight, 
				readOnly);
			mtITsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mtITsf, new Boolean(mtITsf.getStatus()));
			component = mtITsf;
		} else if (tm.get("TYPE").equals("numlist")) {
			MultiNumberFieldTsf mtNTsf; 
			mtNTsf = new MultiNumberFieldTsf(
				tm, 
				tplParam,
				content, 
				color, 
				labelSideWidth,
				valueSideWidth,
				standardHeight, 
				readOnly);
			mtNTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mtNTsf, new Boolean(mtNTsf.getStatus()));
			component = mtNTsf;
		} else if (tm.get("TYPE").equals("keywordlist")) {
			MultiChoiceComboboxTsf mcComboboxTsf;
			mcComboboxTsf = new MultiChoiceComboboxTsf(
				tm,
				tplParam,
				content,
				color,
				labelSideWidth,
				valueSideWidth,
				standardHeight,
				readOnly);
			mcComboboxTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mcComboboxTsf, new Boolean(mcComboboxTsf.getStatus()));
			component = mcComboboxTsf;
		} else {
			// A fixed scalar of any type is shown as a text field.
			if (readOnly) {
				TextFieldTsf tftsf;
				tftsf = new TextFieldTsf(
					tm,
					tplParam,
					content,
					color,
					labelSideWidth,
					valueSideWidth,
					standardHeight,
					false,
					true);
				tftsf.addParameterChangedListener(this);
				hashMapParameterStatus.put(tftsf, new Boolean(tftsf.getStatus()));
				component = tftsf;
			} else if (tm.get("TYPE").equals("keyword")) {
				ComboBoxTsf cbbtsf;
				cbbtsf = new ComboBoxTsf(
					tm,
					tplParam,
					content,
					color,
					labelSideWidth,
					valueSideWidth,
					standardHeight);
			
				cbbtsf.addParameterStatusChangedListener(this);
				hashMapParameterStatus.put(cbbtsf, new Boolean(cbbtsf.getStatus()));
				component = cbbtsf;
			} else if (tm.get("TYPE").equals("boolean")) {
				CheckBoxTsf checkBoxTsf;
				checkBoxTsf = new CheckBoxTsf(
					tm,
					tplParam,
					content,
					color,
					labelSideWidth,
					valueSideWidth,
					standardHeight);
				checkBoxTsf.addParameterStatusChangedListener(this);
				hashMapParameterStatus.put(checkBoxTsf, new Boolean(checkBoxTsf.getStatus()));
				component = checkBoxTsf;
			} else if (tm.get("TYPE").equals("paramfile")) {
				return null;
			} else {
				TextFieldTsf tftsf;
				tftsf = new TextFieldTsf(
					tm,
					tplParam,
					content,
					color,
					labelSideWidth,
					valueSideWidth,
					standardHeight,
					false,
					false);
				tftsf.addParameterChangedListener(this);
				hashMapParameterStatus.put(tftsf, new Boolean(tftsf.getStatus()));
				component = tftsf;
			}
		}		
		return component;
	}
	
	/* 
	 * @see ch.nortetia.obs.otutsfeditor.swing.InterfaceParameterChangedListener#parameterChanged(javax.swing.JComponent, boolean, java.lang.String, java.lang.String)
	 */
	@Override
	public void parameterChanged(JComponent source, boolean status, String tplParam, String content) {
		// The value is stored before listeners are told, so they see the new CRTVALUE. tplParam
		// must name an entry of subTsf.
		hashMapParameterStatus.put(source, status);
		MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		tm.put("CRTVALUE", content);
		boolean globalStatus = computeGlobalStatus();
		fireParameterStatusChanged(globalStatus);
	}
	
	/**
	 * 
	 * @return
	 */
	public boolean computeGlobalStatus() {
		// The result is true with no fields and false once any recorded status is false.
		boolean globalStatus = true;
		for (JComponent component: hashMapParameterStatus.keySet()) {
			globalStatus = globalStatus & hashMapParameterStatus.get(component);
		}
		return globalStatus;
	}
			

	// ==============================================================
	// Methods relative to the parameter status listeners
	// ==============================================================

	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();

	// This methods allows classes to register for InterfaceParameterChangedListener events
	public void addParameterStatusChangedListener(InterfaceParameterChangedListener listener) {
		parameterStatusChangedListenerList.add(InterfaceParameterChangedListener.class, listener);
	}

	public void fireParameterStatusChanged(boolean globalStatus) {
		for (InterfaceParameterChangedListener listener: parameterStatusChangedListenerList.getListeners(InterfaceParameterChangedListener.class)) {
			// Listeners get this panel as source, with null tplParam and content.
			listener.parameterChanged(this, globalStatus, null, null);
		}
	}

}
