package ch.nortetia.obs.otutsfeditor.swing;

import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Panel showing the automatic ETC parameters of a template.
 * 
 */
public class InputAutomaticETCPanel extends JPanel implements InterfaceParameterChangedListener {

	private static final long serialVersionUID = 1631884094269095264L;

	/**
	 * MyTreeMap of the current etc values.
	 */
	private MyTreeMap subTsf;

	/**
	 * Stores the list of 'TSFFields' by symbolic name of the template parameter.
	 */
	private HashMap<String, JComponent> hashMapSymbolicNameJFTF = new HashMap<>(50);

	/**
	 * Stores the status of parameters. this hash is used to compute the global
	 * status of the panel.
	 */
	private HashMap<JComponent, Boolean> hashMapParameterStatus = new HashMap<>(50);

	/**
	 * Number of columns in the GUI.
	 */
	private int nbColumns = 3;

	/**
	 * Width of the panel's label side.
	 */
	private int labelSideWidth = 220;

	/**
	 * Width of the panel's value side.
	 */
	private int valueSideWidth = 150;

	/**
	 * Standard height of the panel.
	 */
	private int standardHeight = 20;

	/**
	 * Check Box to turn on or off the ETC (ETC.ACTIV = T or F). It is unchecked
	 * when the global status is not correct.
	 */
	private JCheckBox inUseCheckBox = null;

	/**
	 * Constructor
	 * 
	 * @param tpl TsfNodeTemplate object
	 */
	public InputAutomaticETCPanel(TsfNodeTemplate tpl) {

		// The subtree under the key "automaticEtc" holds one entry per template parameter; it is
		// edited in place through CRTVALUE.
		subTsf = (MyTreeMap) tpl.getTplTreeMap().get(EnumKindOfParam.automaticEtc.toString());

		setLayout(new BorderLayout());
		add(createUif(), BorderLayout.NORTH);
	}

	/**
	 * Create Input Field Panel
	 * 
	 * @return JPanel
	 */
	private JPanel createUif() {

		GridBagConstraints gbc_panel = new GridBagConstraints();
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();

		// Determine the number of lines to be set
		int nline = 0;
		// Each parameter takes one row, and list types take 3 extra. For example, 5 plain fields
		// and one numlist give 9 rows, which over 3 columns is 3 rows per column.
		for (String tplParam : subTsf.keySet()) {
			MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
			nline++;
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
			}
		}

		// Number of fields divided by the number of columns of the GUI
		nline = (int) Math.ceil(nline / (double) nbColumns);

		JPanel pane = new JPanel();
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		pane.setLayout(gbl_mainPanel);
		gbc_mainPanel.gridx = 0;
		gbc_mainPanel.gridy = 0;
		gbc_mainPanel.anchor = GridBagConstraints.NORTHWEST;

		JPanel fieldPane = null;
		int counter = 0;

		for (String tplParam : subTsf.keySet()) {
			// A new column starts when the row count reaches the per-column total. A list field
			// can overshoot it, since 4 rows are counted at once.
			if ((counter == 0) || (counter >= nline)) {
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

			// Builds the component, either simple box or custom list box
			JComponent component = buildComponent(tplParam, tm);

			// Adds the built component
			fieldPane.add(component, gbc_panel);
			gbc_panel.gridy++;

			// Important: adds '+3' to counter and to gbc_panel to take into account the height
			// of parameters type 'keywordlist', 'intlist' or 'numlist'
			if (component instanceof MultiChoiceCombobox) {
				counter += 3;
				gbc_panel.gridy += 3;
			}
			else if (component instanceof MultiNumericField) {
				counter += 3;
				gbc_panel.gridy += 3;
			}

			// Stores the component by template parameter
			hashMapSymbolicNameJFTF.put(tplParam, component);

			// Deals with the counter
			counter++;
		}

		// The last column is never closed inside the loop, so it is added here; with no parameters
		// at all, nothing is added.
		if (fieldPane != null) {
			fieldPane.add(Box.createVerticalGlue());
			pane.add(fieldPane, gbc_mainPanel);
			gbc_mainPanel.gridx++;
		}

		return pane;
	}

	/**
	 * Builds one component out of reference TreeMap's data.
	 * 
	 * @param tplParam        Template parameter
	 * @param tm              Parameter data TreeMap
	 * 
	 * @return JComponent
	 */
	private JComponent buildComponent(String tplParam, MyTreeMap tm) {

		// 1) a VALUE makes the field read-only and is used as content
		// 2) otherwise, the current value (CRTVALUE) has precedence over
		// 3) the default (DEFAULT), else NODEFAULT
		boolean readOnly = false;
		String content;

		// VALUE wins over CRTVALUE, which wins over DEFAULT. Only combobox and text fields ignore
		// readOnly.
		if (tm.containsKey("VALUE")) {
			readOnly = true;
			content = (String) tm.get("VALUE");
		}
		else {
			content = (String) tm.get("CRTVALUE");
			if (content == null) {
				content = (String) tm.get("DEFAULT");
				if (content == null)
					content = "NODEFAULT";
			}
		}

		// An empty value is treated the same as a missing one.
		if (content.isEmpty())
			content = "NODEFAULT";

		Color color = Color.black;
		if (content.equals("NODEFAULT"))
			color = Color.red;

		// 1) TYPE: keyword
		// ...............................................................................
		if (tm.get("TYPE").equals("keyword")) {

			ComboBoxTsf cbbtsf = new ComboBoxTsf(tm, tplParam, content, color, labelSideWidth, valueSideWidth,
					standardHeight);

			cbbtsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(cbbtsf, Boolean.valueOf(cbbtsf.getStatus()));

			return cbbtsf;
		}

		// 2) TYPE: intlist
		// ...............................................................................
		if (tm.get("TYPE").equals("intlist")) {

			MultiIntegerFieldTsf mtITsf = new MultiIntegerFieldTsf(tm, tplParam, content, color, labelSideWidth,
					valueSideWidth, standardHeight, readOnly);

			mtITsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mtITsf, Boolean.valueOf(mtITsf.getStatus()));

			return mtITsf;
		}

		// 3) TYPE: numlist
		// ...............................................................................
		if (tm.get("TYPE").equals("numlist")) {

			MultiNumberFieldTsf mtNTsf = new MultiNumberFieldTsf(tm, tplParam, content,
					color, labelSideWidth, valueSideWidth, standardHeight, readOnly);

			mtNTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mtNTsf, Boolean.valueOf(mtNTsf.getStatus()));

			return mtNTsf;
		}

		// 4) TYPE: keywordlist
		// ...............................................................................
		if (tm.get("TYPE").equals("keywordlist")) {

			MultiChoiceComboboxTsf mcComboboxTsf = new MultiChoiceComboboxTsf(tm, tplParam, content,
					color, labelSideWidth, valueSideWidth, standardHeight, readOnly);

			mcComboboxTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(mcComboboxTsf, Boolean.valueOf(mcComboboxTsf.getStatus()));

			return mcComboboxTsf;
		}

		// 5) TYPE: boolean
		// ...............................................................................
		if (tm.get("TYPE").equals("boolean")) {

			CheckBoxTsf checkBoxTsf;

			// Particular case of ETC.ACTIV
			if (tplParam.equals("ETC.ACTIV")) {
				checkBoxTsf = new CheckBoxTsf(tm, tplParam, content, color, 70, 30, standardHeight);
				inUseCheckBox = checkBoxTsf.getCheckBox();
			}
			else {
				checkBoxTsf = new CheckBoxTsf(tm, tplParam, content, color, labelSideWidth, valueSideWidth, standardHeight);
			}

			checkBoxTsf.addParameterStatusChangedListener(this);
			hashMapParameterStatus.put(checkBoxTsf, Boolean.valueOf(checkBoxTsf.getStatus()));

			return checkBoxTsf;
		}

		// 6) Any other TYPE: text field
		// ...............................................................................

		TextFieldTsf tftsf = new TextFieldTsf(tm,
				tplParam, content, color, labelSideWidth, valueSideWidth, standardHeight, false, false);

		tftsf.addParameterChangedListener(this);
		hashMapParameterStatus.put(tftsf, Boolean.valueOf(tftsf.getStatus()));

		return tftsf;
	}

	/**
	 * Receives change of status of parameter (incorrect 'NODEFAULT' or correct).
	 * This event is fired from the fields of the panel.
	 * 
	 * @param source   Issuing 'JComponent'
	 * @param status   True: status is OK
	 * @param tplParam Template parameter
	 * @param content  New content of the parameter
	 */
	@Override
	public void parameterChanged(JComponent source, boolean status, String tplParam, String content) {

		// Adds the hash (JComponent, status) to the general hash
		hashMapParameterStatus.put(source, Boolean.valueOf(status));

		// Stores the value in the treemap instance
		MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		// CRTVALUE is written even when the status is false, so later rebuilds show the last
		// entered value. A null tplParam, as sent by this panel's own fire method, would fail
		// here.
		tm.put("CRTVALUE", content);

		// Computes the global status
		boolean globalStatus = computeGlobalStatus();

		// Then if globalStatus is not OK, we must turn off the ETC
		if (globalStatus == false && inUseCheckBox != null)
			inUseCheckBox.setSelected(false);

		// Propagates the change of status to higher-level
		fireParameterStatusChanged(globalStatus);
	}

	/**
	 * Computes global status of panel. If all subcomponent status are true, then
	 * the global status is also True. If not, then it is false.
	 * 
	 * @return boolean status
	 */
	public boolean computeGlobalStatus() {
		// The result is true for an empty panel; one false entry makes the whole panel false.
		boolean globalStatus = true;
		for (JComponent component : hashMapParameterStatus.keySet())
			globalStatus = globalStatus & hashMapParameterStatus.get(component).booleanValue();
		return globalStatus;
	}

	/**
	 * Listener to fire when a parameter changes (whatever its status).
	 */
	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();

	public void addParameterStatusChangedListener(InterfaceParameterChangedListener listener) {
		parameterStatusChangedListenerList.add(InterfaceParameterChangedListener.class, listener);
	}

	/**
	 * Sends event to parent objects (container).
	 * 
	 * @param globalStatus
	 */
	public void fireParameterStatusChanged(boolean globalStatus) {

		// Gets the listener list
		InterfaceParameterChangedListener[] listenerList = parameterStatusChangedListenerList
				.getListeners(InterfaceParameterChangedListener.class);
		// The tplParam and content are null; only the global status is passed upward.
		for (InterfaceParameterChangedListener listener : listenerList)
			listener.parameterChanged(this, globalStatus, null, null);
	}
}
