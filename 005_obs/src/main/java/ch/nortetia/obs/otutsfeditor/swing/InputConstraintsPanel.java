/*
 * Builds a Swing panel of input fields for template constraint parameters and writes user edits
 * back into the tree maps as CRTVALUE. Fields come from the acquisition tree map and, for science
 * templates, also from the science tree map. Before each createUif call the constructor points the
 * shared subTsf field at a constraints subtree, because createUif reads its parameters from that
 * field. createUif lays the fields out in bordered columns, and buildComponent picks each field
 * type from the entry's TYPE. Fields report back through parameterChanged, which records their
 * validity and forwards the AND of all validities to registered listeners; refreshNotInUse pushes
 * stored acquisition values back into the displayed fields.
 */
package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

public class InputConstraintsPanel
	extends JPanel
	implements InterfaceParameterChangedListener {
	
	private static final long serialVersionUID = 6616198104923564820L;
	/**
	 * createUif reads this subtree, and parameterChanged and refreshNotInUse reassign it, so it
	 * points at whichever subtree was used last; it must be set before createUif runs.
	 */
	private MyTreeMap subTsf;
	/**
	 * Maps each parameter name to the field built for it; refreshNotInUse looks fields up here by
	 * name.
	 */
	private HashMap<String, JComponent> hashMapSymbolicNameJFTF = new HashMap<String, JComponent>(50);
	/**
	 * Holds the latest validity of each field, seeded from getStatus at build time and overwritten
	 * by parameterChanged.
	 */
	private HashMap<JComponent, Boolean> hashMapParameterStatus = new HashMap<JComponent, Boolean>(50);
	/**
	 * createUif divides its total row count by this number of columns.
	 */
	private int nbColumns = 3;
	private int labelSideWidth = 200;
	private int valueSideWidth = 100;
	private int standardHeight = 20;
	private MyTreeMap acqTreeMap;
	private MyTreeMap sciTreeMap;

	/**
	 * 
	 * @param type
	 * @param acqTreeMap
	 * @param sciTreeMap
	 */
	public InputConstraintsPanel(String type, MyTreeMap acqTreeMap, MyTreeMap sciTreeMap) {
		this.acqTreeMap = acqTreeMap;
		this.sciTreeMap = sciTreeMap; 
		setLayout(new BorderLayout());
		// Without an acquisition map no acquisition section is built, but a science template still
		// gets its science section.
		if (acqTreeMap != null) {
			subTsf = (MyTreeMap)acqTreeMap.get(EnumKindOfParam.constraints.toString());
			add(createUif(true, false), BorderLayout.NORTH);
		}
		// valueOf throws IllegalArgumentException when type is not the name of an EnumTplType
		// constant. Only the science section gets the ETC activation field.
		if (EnumTplType.valueOf(type) == EnumTplType.science && sciTreeMap != null) {
			subTsf = (MyTreeMap)sciTreeMap.get(EnumKindOfParam.constraints.toString());
			add(createUif(true, true), BorderLayout.CENTER);
		}
	}

	/**
	 * 
	 * @param enabled
	 * @param addEtc
	 * @return
	 */
	private JPanel createUif(boolean enabled, boolean addEtc) {

		GridBagConstraints gbc_panel = new GridBagConstraints();
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();
		MyTreeMap tm;

		// The first pass counts rows: one per parameter, plus three more for each list type, since
		// those fields take four rows. Keys starting with ACQ_CONSTRAINT are left out here and in
		// the second pass.
		int nline = 0;
		for (String tplParam : subTsf.keySet()) {
			if (tplParam.startsWith("ACQ_CONSTRAINT")) continue;
			tm = (MyTreeMap) subTsf.get(tplParam);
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

		// nline now holds the number of rows per column; for example, five plain parameters and
		// one keywordlist give 5 + 4 = 9 rows, and ceil(9 / 3) = 3.
		JPanel pane = new JPanel();
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		pane.setLayout(gbl_mainPanel);
		
		gbc_mainPanel.gridx = 0;
		gbc_mainPanel.gridy = 0;
		gbc_mainPanel.anchor = GridBagConstraints.NORTHWEST;
		
		JPanel fieldPane = null;
		
		int absoluteCounter = 0;
		int counter = 0;
		for (String tplParam : subTsf.keySet()) {
			if (tplParam.startsWith("ACQ_CONSTRAINT")) continue;
			// A new column starts on the first parameter and whenever the current column has
			// reached nline rows. The finished column is added at the current gridx before gridx
			// moves right. A four-row field is checked only after it is placed, so a column can
			// run past nline.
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
			
			// the ETC activation field comes first
			if (absoluteCounter == 0 && addEtc) {
				MyTreeMap tm2;
				try {
					// The ETC field is read from the science map, so sciTreeMap must be non-null
					// when addEtc is true. The field takes a row in the first column and counts
					// toward nline, although the first pass did not count it.
					tm2 = sciTreeMap.getSubTreeMap(EnumKindOfParam.automaticEtc.toString() + "/ETC.ACTIV");
					JComponent component = buildComponent("ETC.ACTIV", tm2, enabled);
					fieldPane.add(component, gbc_panel);
					gbc_panel.gridy++;
					hashMapSymbolicNameJFTF.put(tplParam, component);
					absoluteCounter++;
					counter++;
				} catch (ExceptionIllegalTreeMapPath e) {
					e.printStackTrace();
				}
			}
			
			tm = (MyTreeMap) subTsf.get(tplParam);

			JComponent component = buildComponent(tplParam, tm, enabled );
			fieldPane.add(component, gbc_panel);		
			gbc_panel.gridy++;
			// A list field takes four rows, so the row index and the column counter jump by three
			// more, mirroring the first pass.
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
		// The last column is never added inside the loop, so it is added here. With no parameters,
		// an empty pane is returned.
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
	 * @param enabled
	 * @return
	 */
	private JComponent buildComponent(
		String tplParam,
		MyTreeMap tm,
		boolean enabled) {
		
		String content;
		boolean readOnly = false;
		
		// A VALUE entry fixes the value and makes the field read-only. Otherwise CRTVALUE is
		// shown, falling back to DEFAULT and then to NODEFAULT. For example, with no VALUE, no
		// CRTVALUE and a DEFAULT of "", the check below turns the value into NODEFAULT, drawn in
		// red.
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
		// TYPE is dereferenced without a null check, so every entry needs one. List types are
		// tested before readOnly, so a fixed list value still gets a list field, with readOnly
		// passed in.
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

			// Every branch registers this panel as listener and seeds the field's status, so
			// computeGlobalStatus covers every field built.
			mtITsf.addParameterStatusChangedListener(this);
			mtITsf.setEnabled(enabled);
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
			mtNTsf.setEnabled(enabled);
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
			mcComboboxTsf.setEnabled(enabled);
			hashMapParameterStatus.put(mcComboboxTsf, new Boolean(mcComboboxTsf.getStatus()));
			component = mcComboboxTsf;
		} else {
			// A fixed scalar of any type is shown as a text field, and this branch makes no
			// setEnabled call.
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
					standardHeight,
					false,
					true);
			
				cbbtsf.addParameterStatusChangedListener(this);
				cbbtsf.setEnabled(enabled);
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
				checkBoxTsf.setEnabled(enabled);
				hashMapParameterStatus.put(checkBoxTsf, new Boolean(checkBoxTsf.getStatus()));
				component = checkBoxTsf;
			} else {
				// Any other TYPE falls back to a text field whose last two flags are the reverse
				// of the read-only one.
				TextFieldTsf tftsf;
				tftsf = new TextFieldTsf(
					tm,
					tplParam,
					content,
					color,
					labelSideWidth,
					valueSideWidth,
					standardHeight,
					true,
					false);
				tftsf.addParameterChangedListener(this);
				tftsf.setEnabled(enabled);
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
		// The status is recorded and fired before the value is stored, so listeners run while the
		// tree map still holds the old CRTVALUE.
		hashMapParameterStatus.put(source, status);
		fireParameterStatusChanged(computeGlobalStatus());
		// This picks the subtree that owns the parameter and leaves subTsf pointing at it.
		// ETC.ACTIV lives under automaticEtc of the science map, acquisition constraints live in
		// the acquisition map, and everything else lives in the science constraints.
		if (tplParam.equals("ETC.ACTIV")) subTsf = (MyTreeMap)sciTreeMap.get(EnumKindOfParam.automaticEtc.toString());
		else if (isAnAcquisitionTemplateParameter(tplParam)) {
			// When the acquisition map is absent, the change is logged but not stored, although
			// its status was already recorded and fired.
			if (acqTreeMap == null) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Try to set a Acq Param which do not exists");
				Throwable t = new Throwable();
				t.printStackTrace();
				return;
			}
			subTsf = (MyTreeMap)acqTreeMap.get(EnumKindOfParam.constraints.toString());
			MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		} else {
			subTsf = (MyTreeMap)sciTreeMap.get(EnumKindOfParam.constraints.toString());
		}
		// The chosen subtree must hold an entry for tplParam, or put is called on null.
		MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		tm.put("CRTVALUE", content);
	}

	/**
	 * Tells whether the parameter is a constraint of the acquisition template.
	 * @param param
	 */
	private boolean isAnAcquisitionTemplateParameter(String param) {
		// getKeysInAcquisitionTemplate may return null, in which case the parameter is not one.
		ArrayList<String> acqConstraints = getKeysInAcquisitionTemplate();
		return acqConstraints != null && acqConstraints.contains(param);
	}

	/**
	 * Returns the constraint keys of the acquisition template, or null if unavailable.
	 */
	private ArrayList<String> getKeysInAcquisitionTemplate() {
		ArrayList<String> acqConstraints = null;
		try {
			if (TplLib.getTreeMap("csf") != null) {
				acqConstraints = TplLib.getTreeMap("csf").getKeys("general/constraints/general_acquisition/param/");
			}
		} catch (ExceptionIllegalTreeMapPath e) {
			// A bad path is logged, and null is returned, which isAnAcquisitionTemplateParameter
			// treats as no acquisition parameters.
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in InputConstraintsPanel.getKeysInAcquisitionTemplate(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
		return acqConstraints;
	}
	
	/**
	 * 
	 * @return
	 */
	public boolean computeGlobalStatus() {
		// This starts true and ANDs in each recorded status, so it gives true with no fields; for
		// example, {true, false, true} gives false.
		boolean globalStatus = true;
		for (JComponent component: hashMapParameterStatus.keySet()) {
			globalStatus = globalStatus & hashMapParameterStatus.get(component);
		}
		return globalStatus;
	}

	/**
	 * To refresh the displayed value for the not in use parameter 
	 */
	public void refreshNotInUse() {
		if (acqTreeMap == null) return;
		// subTsf is reset here because parameterChanged may have left it on a science subtree.
		subTsf = (MyTreeMap)acqTreeMap.get(EnumKindOfParam.constraints.toString());
		ArrayList<String> acqConstraints = null;
		try {
			if (TplLib.getTreeMap("csf") != null) {
				acqConstraints = TplLib.getTreeMap("csf").getKeys("general/constraints/general_acquisition/param/");
			}
			if (acqConstraints == null) return;
			// Each acquisition key must map to a built field implementing InterfaceTsfField,
			// otherwise the lookup or the cast fails.
			for (String key: acqConstraints) {
				((InterfaceTsfField)hashMapSymbolicNameJFTF.get(key)).setValue(subTsf.getContent(key, "CRTVALUE"));
			}
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG, "Bad TreeMapPath in InputConstraintsPanel.refresh(): Path=" + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}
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
			// Listeners get this panel as source, the global status, and null for tplParam and
			// content.
			listener.parameterChanged(this, globalStatus, null, null);
		}
	}

}
