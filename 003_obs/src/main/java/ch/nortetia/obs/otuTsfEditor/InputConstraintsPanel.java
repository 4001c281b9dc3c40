/*
 * Builds a Swing form of the constraint parameters of an acquisition tree map and, for science
 * templates, of a science tree map, and lays the fields out in bevelled columns of about equal
 * height. Each field reports to parameterChanged, which stores the field's validity and writes the
 * new content as CRTVALUE into the tree map the parameter belongs to. It then sends the AND of all
 * validities to this panel's own listeners. refresh copies CRTVALUE of the acquisition constraints
 * back into the matching fields. The field subTsf is shared state: createUif reads it, and the
 * constructor, parameterChanged and refresh repoint it.
 */
package ch.nortetia.obs.otuTsfEditor;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;
import ch.nortetia.obs.tpllib.templates.TplLib;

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

public class InputConstraintsPanel extends JPanel
implements InterfaceParameterChangedListener {

	private static         final long      serialVersionUID         = 6616198104923564820L;

    /**
     * Constraint subtree that createUif lays out and parameterChanged writes into; it points to
     * whichever section was set last, so it must be set before each call to createUif.
     */
    private MyTreeMap subTsf;

	/**
	 * Parameter name to its field, filled by createUif; refresh uses it to find the field to
	 * update, and names with no entry are skipped there.
	 */
	private HashMap<String, JComponent> hashMapSymbolicNameJFTF      = new HashMap<String, JComponent>(50);
	/**
	 * Field to its last reported validity; computeGlobalStatus ANDs all values, so one invalid
	 * field makes the whole panel invalid.
	 */
	private HashMap<JComponent, Boolean> hashMapParameterStatus      = new HashMap<JComponent, Boolean>(50);

    /**
     * Number of columns the fields are spread over; createUif divides the total row count by it.
     */
    private int        nbColumns              = 3;
    private final int  labelSideWidth         = 200;
    private final int  valueSideWidth         = 100;
    private final int  standardHeight         = 20;


	private MyTreeMap acqTreeMap;
	private MyTreeMap sciTreeMap;

	/**
	 * Builds the acquisition section at the top when acqTreeMap is given, then the science section
	 * below it only when type names the science constant of EnumTplType and sciTreeMap is given.
	 * EnumTplType.valueOf throws IllegalArgumentException for a type that matches no constant,
	 * even when sciTreeMap is null. Both sections are built enabled, and only the science one
	 * starts with the ETC.ACTIV field.
	 */
	@SuppressWarnings("hiding")
	public InputConstraintsPanel(String type,  MyTreeMap acqTreeMap,  MyTreeMap sciTreeMap) {
		System.out.println("InputConstraintsPanel");
		this.acqTreeMap = acqTreeMap;
		this.sciTreeMap = sciTreeMap;
		
		setLayout(new BorderLayout());
		
		if (acqTreeMap != null) {
            // subTsf must point at the section before createUif runs, since createUif reads only
            // that field.
            subTsf = (MyTreeMap) acqTreeMap.get(EnumKindOfParam.constraints.toString());
    		add(createUif(true,false), BorderLayout.NORTH);
		}
		
		if (EnumTplType.valueOf(type)==EnumTplType.science && sciTreeMap != null) {
            subTsf = (MyTreeMap) sciTreeMap.get(EnumKindOfParam.constraints.toString());
    		add(createUif(true,true), BorderLayout.CENTER);
		}
		
	}

	/**
	 * Lays out the fields of subTsf in columns, leaving out keys that start with ACQ_CONSTRAINT in
	 * both passes. The first pass counts one row per parameter plus three more for keywordlist,
	 * intlist and numlist. The second pass builds each field and starts a new column once the
	 * current one holds the per-column row count.
	 */
	private JPanel createUif(boolean enabled, boolean addEtc) {
		JPanel           fieldPane=null;
		GridBagConstraints gbc_panel     = new GridBagConstraints();
		GridBagConstraints gbc_mainPanel = new GridBagConstraints();
		

		// calcul du nombre de ligne maxi
		int nline = 0;
		for (String tplParam : subTsf.keySet()) {
	        if (tplParam.startsWith("ACQ_CONSTRAINT"))
	               continue;
            MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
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

		// Rounds up so every row finds a column: five plain parameters and one keywordlist give 5
		// + 4 = 9 rows, and 9 / 3 = 3 rows per column; 10 rows would give ceil(3.33) = 4.
		nline = (int) Math.ceil((double) nline/(double) nbColumns);

		JPanel pane = new JPanel();
		GridBagLayout gbl_mainPanel = new GridBagLayout();
		pane.setLayout(gbl_mainPanel);
		gbc_mainPanel.gridx=0;
		gbc_mainPanel.gridy=0;
		gbc_mainPanel.anchor = GridBagConstraints.NORTHWEST;
		int absoluteCounter = 0; 
		int counter = 0; // compte le num de boîte sur le pannel en y
		for (String tplParam : subTsf.keySet()) {
		     if (tplParam.startsWith("ACQ_CONSTRAINT"))
	               continue;
			System.out.println("-------------------- tplParam --------------------- "+tplParam);
			// counter is zero only before the first field, so this opens the first column, and a
			// later one once the current column has reached nline rows; a list field can
			// overshoot, for example 2 + 4 = 6 rows in a column of 4.
			if (counter == 0 || counter >= nline) {
				System.out.println("-------------------- debut, fin ou depassement de colonne");
				counter = 0;
				// The finished column goes into the next grid cell to the right before a fresh
				// panel replaces it.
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

			// Only for the science section: the ETC.ACTIV switch from the automaticEtc subtree
			// goes first in the first column. It takes one row in counter but was not counted in
			// nline. If its path is illegal, the stack trace is printed and the layout goes on
			// without it.
			if (absoluteCounter == 0 && addEtc) {
			    try {
			        MyTreeMap tm = sciTreeMap.getSubTreeMap(EnumKindOfParam.automaticEtc.toString() + "/ETC.ACTIV") ;
 
    			    JComponent component = buildComponent("ETC.ACTIV",tm,enabled);
	
        			fieldPane.add(component, gbc_panel);
        			gbc_panel.gridy++;
        			hashMapSymbolicNameJFTF.put(tplParam, component);
        			absoluteCounter++;
        			counter++;
			    } catch (ExceptionIllegalTreeMapPath e) {
			        e.printStackTrace();
			    }
		    }
			
			MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);

			JComponent component = buildComponent(tplParam,tm,enabled);

			fieldPane.add(component, gbc_panel);
			gbc_panel.gridy++;
			// List fields occupy four grid rows, so both the column counter and the row index skip
			// three more, matching the extra rows counted in the first pass.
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
		// The loop only adds a column when it opens the next one, so the last column gets vertical
		// glue and is added here.
		if (fieldPane != null) {
			System.out.println("-------------------- FIN add vertical GLUE ---------------------");
			fieldPane.add(Box.createVerticalGlue());
			pane.add(fieldPane, gbc_mainPanel);
			gbc_mainPanel.gridx++;
		}
		return pane;
	}

	/**
	 * Content comes from VALUE, which also makes the field read-only, else CRTVALUE, else DEFAULT,
	 * else the marker NODEFAULT; an empty string also becomes NODEFAULT, which is shown red. List
	 * types are checked first, so a read-only list still gets its list field. Other read-only
	 * parameters become a text field; the rest become a combo box for keyword, a check box for
	 * boolean, or an editable text field. Each field gets this panel as listener and has its
	 * initial status recorded in hashMapParameterStatus.
	 */
	private JComponent buildComponent(String tplParam, MyTreeMap tm, boolean enabled) {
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
			mtITsf.setEnabled(enabled);
			hashMapParameterStatus.put(mtITsf, new Boolean(
					mtITsf.getStatus()));
			return mtITsf;
		}

		if (tm.get("TYPE").equals("numlist")) {
			MultiNumberFieldTsf mtNTsf = new MultiNumberFieldTsf(tm,
					tplParam, content, color, labelSideWidth,
					valueSideWidth, standardHeight, readOnly);
			mtNTsf.addParameterStatusChangedListener(this);
			mtNTsf.setEnabled(enabled);
			hashMapParameterStatus.put(mtNTsf, new Boolean(
					mtNTsf.getStatus()));
			return mtNTsf;
		}

		if (tm.get("TYPE").equals("keywordlist")) {
			MultiChoiceComboboxTsf mcComboboxTsf = new MultiChoiceComboboxTsf(
					tm, tplParam, content, color, labelSideWidth,
					valueSideWidth, standardHeight, readOnly);
			mcComboboxTsf.addParameterStatusChangedListener(this);
			mcComboboxTsf.setEnabled(enabled);
			hashMapParameterStatus.put(mcComboboxTsf, new Boolean(
					mcComboboxTsf.getStatus()));
			return mcComboboxTsf;
		}

		// Read-only non-list parameters get a text field that is not given the enabled flag.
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
					standardHeight, false, true);
			cbbtsf.addParameterStatusChangedListener(this);
			cbbtsf.setEnabled(enabled);
			hashMapParameterStatus.put(cbbtsf, new Boolean(cbbtsf
					.getStatus()));
			return cbbtsf;
		}
		
		if (tm.get("TYPE").equals("boolean")) {
			CheckBoxTsf checkBoxTsf = new CheckBoxTsf(tm,tplParam, content,
					color, labelSideWidth, valueSideWidth,
					standardHeight);
			checkBoxTsf.addParameterStatusChangedListener(this);
			checkBoxTsf.setEnabled(enabled);
			hashMapParameterStatus.put(checkBoxTsf, new Boolean(checkBoxTsf
					.getStatus()));
			return checkBoxTsf;
		}
		
		TextFieldTsf tftsf = new TextFieldTsf(tm, tplParam, content,
				color, labelSideWidth, valueSideWidth,
				standardHeight, true ,false);
		tftsf.addParameterChangedListener(this);
		tftsf.setEnabled(enabled);
		hashMapParameterStatus.put(tftsf, new Boolean(tftsf.getStatus()));
		return tftsf;
	}

	/**
	 * Called by each field of this panel when its value or validity changes. The global status is
	 * sent before the content is stored, so listeners are told even when the content is not
	 * written. The content goes into the automaticEtc subtree for ETC.ACTIV, into the acquisition
	 * constraints when the csf keys list the parameter, and into the science constraints
	 * otherwise; subTsf is left pointing at that subtree.
	 */
	@Override
	public void parameterChanged(JComponent source, boolean status, String tplParam, String content) {
		System.out.println("**************** statusChanged in "+source+"   status = "+status+" tplParam="+tplParam+" content="+content);
		// The status is recorded for computeGlobalStatus, and the global status is sent to this
		// panel's listeners.
		hashMapParameterStatus.put(source, status);
		fireParameterStatusChanged(computeGlobalStatus());
		if (tplParam.equals("ETC.ACTIV"))
		    subTsf = (MyTreeMap) sciTreeMap.get(EnumKindOfParam.automaticEtc.toString());
		else if (isAnAcquisitionTemplateParameter(tplParam)){
	        // An acquisition parameter with no acquisition tree map is logged as a bug, with a
	        // stack trace, and its content is not written.
	        if (acqTreeMap == null) {
	            LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,
	                "Try to set a Acq Param which do not exists");
	            Throwable t = new Throwable();
	            t.printStackTrace();
	            return;
	        }
		    subTsf = (MyTreeMap) acqTreeMap.get(EnumKindOfParam.constraints.toString());
		    MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		} else
	        subTsf = (MyTreeMap) sciTreeMap.get(EnumKindOfParam.constraints.toString());

		MyTreeMap tm = (MyTreeMap) subTsf.get(tplParam);
		// Stores the edited value as CRTVALUE, which buildComponent and refresh read back as the
		// current value.
		tm.put("CRTVALUE", content);

	}

	/**
	 * getKeysInAcquisitionTemplate returns null when no csf tree map is loaded or the path is
	 * illegal, in which case the parameter is not treated as an acquisition one.
	 */
	private boolean isAnAcquisitionTemplateParameter(String param){
		ArrayList<String> acqKeys = getKeysInAcquisitionTemplate();
		if (acqKeys != null && acqKeys.contains(param))
			return true;
		return false;
	}

	/**
	 * Reads the parameter names under the acquisition constraints path of the csf tree map held by
	 * TplLib; returns null when that tree map is absent, or when the path is illegal, which is
	 * logged as a bug.
	 */
	private ArrayList<String> getKeysInAcquisitionTemplate(){
		ArrayList<String> acqConstraints = null;
		try {
			if (TplLib.getTreeMap("csf") != null) {
				acqConstraints = TplLib.getTreeMap("csf").getKeys("general/constraints/SPHERE_general_acquisition/param/");
				System.out.println("&&&&& key for ACQ = " + acqConstraints);
			}
		}
		catch (ExceptionIllegalTreeMapPath e) {
	        LogMessagesFrame.getInstance().appendQuiet(
	                LogMessagesFrame.BUG,
	                "Bad TreeMapPath in InputConstraintsPanel.getKeysInAcquisitionTemplate(): Path="
	                        + e.getTreeMapPath() + " illegal element=" + e.getElementPath());
			e.printStackTrace();
		}

		return acqConstraints;
	}
	
	/**
	 * ANDs the recorded status of every field; with no fields recorded it returns true.
	 */
	public boolean computeGlobalStatus() {
		boolean globalStatus = true;
		for (JComponent component : hashMapParameterStatus.keySet()) {
			globalStatus &= hashMapParameterStatus.get(component).booleanValue();
		}
		return (globalStatus);
	}

	/**
	 * Does nothing without an acquisition tree map; otherwise it points subTsf back at the
	 * acquisition constraints and sets each field listed under the csf acquisition path to its
	 * CRTVALUE. Each field found is cast to InterfaceTsfField, so a stored field that does not
	 * implement it throws ClassCastException.
	 */
	public void refresh() {
		if (acqTreeMap == null) return;
		subTsf = (MyTreeMap) acqTreeMap
				.get(EnumKindOfParam.constraints.toString());

		ArrayList<String> acqConstraints = null;
		try {
			if (TplLib.getTreeMap("csf") != null) {
				acqConstraints = TplLib.getTreeMap("csf").getKeys("general/constraints/SPHERE_general_acquisition/param/");
				System.out.println("&&&&& key for ACQ = " + acqConstraints);
			}
			// Acquisition keys without a field built in this panel are skipped.
			if (acqConstraints != null) {
				for (String key : acqConstraints) {
					JComponent field = hashMapSymbolicNameJFTF.get(key);
					if (field != null)
						((InterfaceTsfField) field).setValue(subTsf.getContent(key, "CRTVALUE"));
				}
			}
		} catch (ExceptionIllegalTreeMapPath e) {
	        LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in InputConstraintsPanel.refresh(): Path=" + e.getTreeMapPath()+" illegal element="+e.getElementPath());
            e.printStackTrace();
		}
	}

	/**
	 * Listeners for this panel's global status, separate from the listeners this panel registers
	 * on its own fields.
	 */
	private EventListenerList parameterStatusChangedListenerList = new EventListenerList();

	public void addParameterStatusChangedListener(
			InterfaceParameterChangedListener listener) {
		parameterStatusChangedListenerList.add(
				InterfaceParameterChangedListener.class, listener);
	}

	/**
	 * Sends the global status with this panel as source and a null parameter name and content, so
	 * listeners learn only the combined validity.
	 */
	public void fireParameterStatusChanged(boolean globalStatus) {
		InterfaceParameterChangedListener[] listenerList = parameterStatusChangedListenerList
				.getListeners(InterfaceParameterChangedListener.class);
		for (InterfaceParameterChangedListener listener : listenerList) {
		    String tplParam = null;
		    String content = null;
			listener.parameterChanged(this, globalStatus,tplParam, content);
		}
	}
}
