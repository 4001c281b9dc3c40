/*
 * Swing panel for building an ordered set of templates taken from the tsf tree, whose paths run
 * instrument/type/template name. The three cascading combo boxes in the north row choose such a
 * path, and Add clones that subtree into a TsfNodeTemplate. Acquisition templates go into a
 * one-row list; all others go into an ordered list that the arrow, Dup and Del buttons edit.
 * Selecting a row in either list clears the other list and rebuilds the east side with a parameter
 * panel and a constraints panel. Each parameter panel reports its validity back through
 * parameterChanged, which updates the template's status icon, and getAllTsfNodeTemplate returns
 * the finished set.
 */
package ch.nortetia.obs.otuTsfEditor;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.myTreeMap.ExceptionIllegalTreeMapPath;
import ch.nortetia.obs.skops.myTreeMap.MyTreeMap;

import com.rits.cloning.Cloner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OtuTsfEditor extends JPanel implements InterfaceParameterChangedListener {
	
	private static final long serialVersionUID = 599266340993704938L;

	private JComboBox instrumentComboBox;
	private JComboBox typeComboBox;
	private JComboBox templatesComboBox;
	
	/**
	 * Tree queried by path strings such as "instrument/type"; it is read here but never modified,
	 * because added templates receive cloned subtrees.
	 */
	private MyTreeMap tsf;
	
	private JButton addTemplateButton;
	
	private JList tplList;
	private JList acqList;
	
	/**
	 * After construction this model always holds exactly one element: either a real acquisition
	 * template or the "Undefined" placeholder. The tplList selection listener reads element 0
	 * without a size check because of this.
	 */
	private DefaultListModel acqListModel;
	private DefaultListModel tplListModel;

	private JButton upButton ;
	private JButton downButton ;
	private JButton dupButton ;
	private JButton delButton ;

    private JPanel tplParamPanel;
	private JPanel constraintsPanel;

	private JPanel eastPanel;

	private JScrollPane templateScrollPane;

	private JScrollPane constraintsScrollPane;

	/**
	 * Keys are the parameter panels created by setPanelTpl, so parameterChanged can find which
	 * template a reporting panel belongs to.
	 */
	private HashMap<InputTemplatePanel,TsfNodeTemplate> hashMapParameterStatus = new HashMap<InputTemplatePanel,TsfNodeTemplate>(50);  

	/**
	 * Works on a deep copy of the given templates, so edits made in the editor do not reach the
	 * caller's objects.
	 */
	public OtuTsfEditor(MyTreeMap tsf, ArrayList<TsfNodeTemplate> tplList) {
		Cloner cloner=new Cloner();
		ArrayList<TsfNodeTemplate> tplListCloned = cloner.deepClone(tplList);
		createOtuTsfEditor(tsf, tplListCloned);
	}
	
	/**
	 * Starts with no loaded templates, so only the "Undefined" acquisition placeholder is shown.
	 */
	public OtuTsfEditor(MyTreeMap tsf) {
		createOtuTsfEditor(tsf, null);
	}
	
	/**
	 * The order is required: the north panel must exist before the center panel, and
	 * updateCommandButtonsAndPanels needs both the buttons and the scroll panes that the center
	 * panel creates. At that early call neither list has a selection, so nothing is read from the
	 * still-empty acquisition model.
	 */
	public void createOtuTsfEditor(MyTreeMap tsf, ArrayList<TsfNodeTemplate> tplList) {
		
		this.tsf = tsf;

		GridBagLayout gbl_panel = new GridBagLayout();
		
		setLayout(gbl_panel);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		gbc_panel.anchor = GridBagConstraints.NORTHWEST;
		gbc_panel.fill = GridBagConstraints.BOTH; 

		JPanel panelNorth = createNorthPanel(tplList);
		add(panelNorth, gbc_panel);
		
		JPanel panelCenter = createPanelCenter();
		gbc_panel.gridy++;
		add(panelCenter, gbc_panel);

		updateCommandButtonsAndPanels();
		
		// Loading keeps list order because each non-acquisition template is inserted after the
		// current selection, which then moves to it. For example, loading [acq, s1, s2] puts acq
		// in the acquisition list, s1 at index 0 and s2 at index 1.
		if (tplList!=null && !tplList.isEmpty()) {
			
			// A placeholder is needed only when the first template is not an acquisition; a
			// leading acquisition template fills that slot itself.
			if (!tplList.get(0).getType().equals(EnumTplType.acquisition.toString())) {
				addUndefinedAcqTemplate();
			}
			for (TsfNodeTemplate node : tplList) {
				System.out.println("============================------------------------------>>>> add node: "+node.getTplName());
				addTpl(node);
			}	
		}
		else {
			addUndefinedAcqTemplate();
		}
	}

	private JPanel createPanelCenter() {
		JPanel panelCenter = new JPanel();
		
		GridBagLayout gbl_panel = new GridBagLayout();
		
		panelCenter.setLayout(gbl_panel);
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		gbc_panel.anchor = GridBagConstraints.NORTHWEST;
		gbc_panel.fill = GridBagConstraints.BOTH; 
		
		JPanel westPanel = createWestPanel();
		panelCenter.add(westPanel, gbc_panel);
		
		eastPanel = createEastPanel();
		gbc_panel.gridx++;
		panelCenter.add(eastPanel,gbc_panel);
		return panelCenter;
	}  
	
	/**
	 * The first loaded template's mode preselects the instrument, so the combo boxes match the
	 * loaded templates.
	 */
	private JPanel createNorthPanel(ArrayList<TsfNodeTemplate> tplList) {
		String mode = null;
		if (tplList!=null && !tplList.isEmpty()) {
			mode = tplList.get(0).getMode();
		}
		JPanel addTemplatePanel = new JPanel();
		addTemplatePanel.setBorder(new TitledBorder(null, "Commands", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		addTemplatePanel.setLayout(new BoxLayout(addTemplatePanel, BoxLayout.X_AXIS));
		
		addTemplateButton = new JButton("Add");
		addTemplateButton.setEnabled(false);
		
		// The button starts disabled and is turned on by setTypeComboBox once an instrument list
		// exists.
		addTemplateButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				addTpl();	
			}
		});
		
		JLabel lblNewLabel_1 = new JLabel("  Instrument: ");
		addTemplatePanel.add(lblNewLabel_1);
		
		instrumentComboBox = new JComboBox();
		instrumentComboBox.setPreferredSize(new Dimension(110, 40));
		instrumentComboBox.setMaximumSize(new Dimension(110, 40));
		instrumentComboBox.setMinimumSize(new Dimension(110, 40));
		// This runs before the instrument listener is attached, so its selection does not trigger
		// setTypeComboBox; the explicit call further down handles that instead.
		setInstrumentComboBox(mode);
		instrumentComboBox.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("SELECT instrument = " + instrumentComboBox.getSelectedItem());
				setTypeComboBox();
			}
		});
		addTemplatePanel.add(instrumentComboBox);
		
		JLabel lblNewLabel_2 = new JLabel("  Template: ");
		addTemplatePanel.add(lblNewLabel_2);
		
		typeComboBox = new JComboBox();
		typeComboBox.setPreferredSize(new Dimension(150, 40));
		typeComboBox.setMaximumSize(new Dimension(150, 40));
		typeComboBox.setMinimumSize(new Dimension(150, 40));

		typeComboBox.setEnabled(false);
		
		typeComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				System.out.println("SELECT type = " + typeComboBox.getSelectedItem());
				setTemplateComboBox();

			}
		});
		addTemplatePanel.add(typeComboBox);
		
		templatesComboBox = new JComboBox();
		templatesComboBox.setEnabled(false);
		addTemplatePanel.add(templatesComboBox);

		// Fills the type box and selects its first entry, which fires the type listener and so
		// also fills the templates box.
		setTypeComboBox();
		
		addTemplatePanel.add(addTemplateButton);
		return addTemplatePanel;
	}

	class MyCellRenderer extends JLabel implements ListCellRenderer {
		
		private static final long serialVersionUID = 5049925497908207518L;
		/**
		 * Icons are loaded as class resources relative to OtuTsfEditor's package.
		 */
		private ImageIcon okIcon = new ImageIcon(OtuTsfEditor.class.getResource("images/OK.png"));
		private ImageIcon warningIcon = new ImageIcon(OtuTsfEditor.class.getResource("images/warning.png"));
		private ImageIcon wrongIcon = new ImageIcon(OtuTsfEditor.class.getResource("images/Cancel.png"));

		// This is the only method defined by ListCellRenderer.
		// We just reconfigure the JLabel each time we're called.

		public Component getListCellRendererComponent(
				JList list,
				Object value,            // value to display
				int index,               // cell index
				boolean isSelected,      // is the cell selected
				boolean cellHasFocus)    // does the cell have focus
		{        

			// Every list element is assumed to be a TsfNodeTemplate; status values are set by
			// setPanelTpl, parameterChanged and addUndefinedAcqTemplate.
			int status = ((TsfNodeTemplate) value).getStatus();

			// 0 = ok, 1 = warning, anything else = error
			if (status == 0) {
				this.setIcon(okIcon);
			}
			else if (status == 1) {
				this.setIcon(warningIcon);
			}
			else {                
				this.setIcon(wrongIcon);            
			}

			// Set the text of the label.
			setText(((TsfNodeTemplate) list.getModel().getElementAt(index)).getTplName());

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setEnabled(list.isEnabled());
			setFont(list.getFont());
			// An opaque label is needed for the selection background to be painted.
			setOpaque(true);
			return this;
		}
	}
	
	private JPanel createWestPanel() {
		JPanel westPanel = new JPanel();
		
		westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.Y_AXIS));

		// List holding the single acquisition template.
		acqListModel = new DefaultListModel();
		
		// Single selection keeps exactly one template driving the east panels.
		acqList = new JList(acqListModel);
		acqList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		acqList.setCellRenderer(new MyCellRenderer());
		JScrollPane acqListScrollPane = new JScrollPane(acqList);
		acqListScrollPane.setViewportBorder(new TitledBorder(null, "Acquisition Template", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		acqListScrollPane.setPreferredSize(new Dimension(250,50));
		acqListScrollPane.setMinimumSize(new Dimension(250,50));
		acqListScrollPane.setMaximumSize(new Dimension(500,50));
		westPanel.add(acqListScrollPane);

		// List holding the other templates.
		tplListModel = new DefaultListModel();
		
		tplList = new JList(tplListModel);
		tplList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tplList.setCellRenderer(new MyCellRenderer());
		JScrollPane tplListScrollPane = new JScrollPane(tplList);
		tplListScrollPane.setViewportBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Templates List", TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		tplListScrollPane.setPreferredSize(new Dimension(250, 200));
		tplListScrollPane.setMinimumSize(new Dimension(250, 200));
		tplListScrollPane.setMaximumSize(new Dimension(500,2000));
		westPanel.add(tplListScrollPane);
		
		JPanel commandPanel = new JPanel();
		commandPanel.setMaximumSize(new Dimension(400, 40));
		westPanel.add(commandPanel);
		
		upButton = new JButton("\u2191");
		commandPanel.add(upButton);
		
		upButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int index = tplList.getSelectedIndex();
				// Guards against moving the top row; the button is enabled only while a row of
				// this list is selected.
				if (index != 0){
					swap(index, index - 1);
					tplList.setSelectedIndex(index - 1);
					tplList.ensureIndexIsVisible(index - 1);

				}
			}
		});
		
		downButton = new JButton("\u2193");
		commandPanel.add(downButton);
		
		downButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				int index = tplList.getSelectedIndex();
				// Guards against moving the last row past the end; for example, with 3 rows, index
				// 2 cannot move down.
				if (index != tplListModel.getSize() -1 ){
					swap(index, index + 1);
					tplList.setSelectedIndex(index + 1);
					tplList.ensureIndexIsVisible(index + 1);
				}
			}
		});
		
		dupButton = new JButton("Dup");
		commandPanel.add(dupButton);
		
		dupButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The clone is inserted right after the selected row and then selected. For
				// example, if row 1 is selected, the copy lands at 2 and row 2 becomes selected.
				tplListModel.add(tplList.getSelectedIndex()+1, ((TsfNodeTemplate) tplList.getSelectedValue()).clone()); 
				tplList.setSelectedIndex(tplList.getSelectedIndex()+1);
				// Keeps the rule that at most one of the two lists has a selection.
				acqList.clearSelection();
				updateCommandButtonsAndPanels();
			}
		});
		
		delButton = new JButton("Del");
		commandPanel.add(delButton);
		
		delButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				deleteSelected();
			}
		});
		
		acqList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				
				// Clearing the other list fires that list's listener, which returns at once
				// because its own selection is then empty.
				if (!acqList.isSelectionEmpty()) {
					tplList.clearSelection();
				}
				
				if (acqList.isSelectionEmpty()) {
					return;
				}
				
				System.out.println("Selection listener "+e.getValueIsAdjusting());	
				
				// For the acquisition list, the acquisition template itself drives both panels.
				setPanelTpl((TsfNodeTemplate) acqList.getSelectedValue(), null);
				
				if (e.getValueIsAdjusting() == true) { // Do nothing if we are in the middle of a multiple-selection change
					return;
				}
				updateCommandButtonsAndPanels();
			}
		});
		
		tplList.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!tplList.isSelectionEmpty()) {
					acqList.clearSelection();
				}
				
				if (tplList.isSelectionEmpty()) {
					return;
				}
				
				System.out.println("Selection listener "+e.getValueIsAdjusting());	
				// A non-acquisition template is shown together with the current acquisition
				// template, which the constraints panel needs.
				setPanelTpl((TsfNodeTemplate) acqListModel.getElementAt(0), (TsfNodeTemplate) tplList.getSelectedValue());
				
				if (e.getValueIsAdjusting() == true) { // Do nothing if we are in the middle of a multiple-selection change
				    return;
				}
				updateCommandButtonsAndPanels();
			}
		});
		
		return westPanel;
	}
	
	private JPanel createEastPanel() {
		eastPanel = new JPanel();
		
		GridBagLayout gbl_panel = new GridBagLayout();
		eastPanel.setLayout(gbl_panel);

		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 0;
		gbc_panel.anchor = GridBagConstraints.NORTHWEST;
		gbc_panel.fill = GridBagConstraints.BOTH; 

		templateScrollPane = new JScrollPane();
		templateScrollPane.setMinimumSize(new Dimension(980, 325));
		templateScrollPane.setPreferredSize(new Dimension(980, 325));
		templateScrollPane.setBorder(new TitledBorder(null, "Template Parameters", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		templateScrollPane.setBackground(eastPanel.getBackground());
		
		constraintsScrollPane = new JScrollPane();
		constraintsScrollPane.setMinimumSize(new Dimension(980, 220));
		constraintsScrollPane.setPreferredSize(new Dimension(980, 220));
		constraintsScrollPane.setBorder(new TitledBorder(null, "Constraints [ Top: Global Constraints ] [ Bottom: Science Template Constraints ]", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		constraintsScrollPane.setBackground(eastPanel.getBackground());
		
		tplParamPanel = new JPanel();
		constraintsPanel = new JPanel();
		
		templateScrollPane.setViewportView(tplParamPanel);
		eastPanel.add(templateScrollPane, gbc_panel);

		constraintsScrollPane.setViewportView(constraintsPanel);
		gbc_panel.gridy++;
		eastPanel.add(constraintsScrollPane, gbc_panel);

		return eastPanel;
	}

	/**
	 * Shows the parameters of noAcqTpl if one is given, otherwise those of acqTpl. It returns
	 * without any change when the chosen template has no tree, which is the case for the
	 * "Undefined" placeholder.
	 */
	private void setPanelTpl(TsfNodeTemplate acqTpl, TsfNodeTemplate noAcqTpl) {
		TsfNodeTemplate tplRef;
		if (noAcqTpl != null) {			
			tplRef = noAcqTpl;
		}
		else {
			tplRef = acqTpl;
		}
		
		if ((tplRef == null) || (tplRef.getTplTreeMap()==null))
			return;

		System.out.println("setPanelTpl %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
		if ((acqTpl!=null) && (acqTpl.getTplTreeMap()!=null))
			System.out.println("setPanelTpl acqTpl= "+acqTpl.getTplTreeMap().keySet());
		if ((noAcqTpl != null) && (noAcqTpl.getTplTreeMap() != null))
			System.out.println("setPanelTpl noAcqTpl= "+noAcqTpl.getTplTreeMap().keySet());

		templateScrollPane.remove(tplParamPanel);
		// A fresh panel is built on every selection, so its fields reflect the template's current
		// tree.
		tplParamPanel = new InputTemplatePanel(tplRef);
		templateScrollPane.setViewportView(tplParamPanel);
		templateScrollPane.validate();

		// Each new parameter panel is mapped to its template so that parameterChanged can update
		// the matching template's status. The template's previous panel is removed from this map,
		// so it holds at most one panel per template.
		hashMapParameterStatus.values().remove(tplRef);
		hashMapParameterStatus.put((InputTemplatePanel) tplParamPanel,tplRef);
		((InputTemplatePanel) tplParamPanel).addParameterStatusChangedListener(this);
		// The template's status is recomputed from the new panel right away, so a template loaded
		// with an unknown status gets an ok (0) or error (2) icon as soon as it is shown.
		boolean globalStatus = ((InputTemplatePanel) tplParamPanel).computeGlobalStatus();
		if (globalStatus) {
			tplRef.setStatus(0);
		}
		else {
			tplRef.setStatus(2);
		}
		
		constraintsScrollPane.remove(constraintsPanel);
		// Acquisition and other non-science types get constraints from the acquisition tree only.
		// Science templates also pass their own tree.
		if (EnumTplType.valueOf(tplRef.getType()) == EnumTplType.acquisition) {
			constraintsPanel = new InputConstraintsPanel(tplRef.getType(), acqTpl.getTplTreeMap(), null);
			constraintsScrollPane.setViewportView(constraintsPanel);
		} 
		else if (EnumTplType.valueOf(tplRef.getType()) == EnumTplType.science) {				
			// Before the science panel is built, acquisition constraints are refreshed from all
			// templates in editor order.
			OtuTsfEditorUtility.updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(this.getAllTsfNodeTemplate());
			constraintsPanel = new InputConstraintsPanel(tplRef.getType(), acqTpl.getTplTreeMap(), noAcqTpl.getTplTreeMap());
			constraintsScrollPane.setViewportView(constraintsPanel);
		}
		else {
			constraintsPanel = new InputConstraintsPanel(tplRef.getType(), acqTpl.getTplTreeMap(), null);
			constraintsScrollPane.setViewportView(constraintsPanel);
		}
		constraintsScrollPane.validate();
	}
	       

	/**
	 * Exchanges two rows in place; the callers move the selection to follow the moved row.
	 */
	private void swap(int a, int b){
		Object aObject = tplListModel.getElementAt(a);
		Object bObject = tplListModel.getElementAt(b);
		tplListModel.set(a, bObject);
		tplListModel.set(b, aObject);
	}  
	
	private void addUndefinedAcqTemplate() {
		// The placeholder has a null tree and status 1, so it shows the warning icon and produces
		// no parameter panel. getAllTsfNodeTemplate leaves it out.
		TsfNodeTemplate tsfNodeTemplate = new TsfNodeTemplate("Undefined","Undefined","Undefined",null);
		tsfNodeTemplate.setStatus(1);
		// Clearing first keeps the acquisition list at a single row.
		acqListModel.removeAllElements();
		acqListModel.add(0,tsfNodeTemplate ); 
		tplList.clearSelection();
		acqList.setSelectedIndex(0);	
	}
	
	private void addTpl() {
		String mode = (String) instrumentComboBox.getSelectedItem();
		String type = (String) typeComboBox.getSelectedItem();
		String tplName = (String) templatesComboBox.getSelectedItem();
		
		// Path built from the three combo selections, e.g. instrument "A", type "B" and template
		// "C" give "A/B/C".
		String subTplTreePath = mode + "/" + type + "/" + tplName;
		
		
		MyTreeMap subTplTree; 
		try {
			// A cloned subtree lets several added copies of the same template be edited
			// independently.
			subTplTree = this.tsf.getClonedSubTreeMap(subTplTreePath);
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(
					LogMessagesFrame.BUG,
					"Bad TreeMapPath in OtuTsfEditor.addTpl(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
            e.printStackTrace();
            // On a bad path the error is logged and nothing is added.
            return;
		}           
		TsfNodeTemplate tsfNodeTemplate = new TsfNodeTemplate(mode,type,tplName, subTplTree);
		System.out.println("add tpl = " + tsfNodeTemplate.getTplName());
		
		// An acquisition template replaces the current one, because that list holds only one row.
		if (EnumTplType.valueOf((String) typeComboBox.getSelectedItem()) == EnumTplType.acquisition) {
			acqListModel.removeAllElements();
			acqListModel.add(0,tsfNodeTemplate ); 
			tplList.clearSelection();
			acqList.setSelectedIndex(0);	
		}
		else {
			// With nothing selected in the template list, the new template goes to the top;
			// otherwise it goes right after the selection. For example, with index 2 selected it
			// is inserted at 3, which becomes selected.
			if (tplList.getSelectedIndex() == -1) {
				tplListModel.add(0,tsfNodeTemplate ); 
				acqList.clearSelection();
				tplList.setSelectedIndex(0);
			}
			else {
				tplListModel.add(tplList.getSelectedIndex() + 1, tsfNodeTemplate); 
				acqList.clearSelection();
				tplList.setSelectedIndex(tplList.getSelectedIndex() + 1);	
			}
		}
		updateCommandButtonsAndPanels();

	}

	/**
	 * Rebuilds a template from a loaded node's mode, type, name and tree; its status is not copied
	 * and is recomputed when setPanelTpl shows it.
	 */
	private void addTpl(TsfNodeTemplate node) {
		String mode = node.getMode();
		String type = node.getType();
		String tplName = node.getTplName();
		MyTreeMap subTplTree = node.getTplTreeMap();
		
		TsfNodeTemplate tsfNodeTemplate = new TsfNodeTemplate(mode,type,tplName, subTplTree);
		System.out.println("add tpl = " + tsfNodeTemplate.getTplName());
		
		if (type.equals(EnumTplType.acquisition.toString())) {
			acqListModel.removeAllElements();
			acqListModel.add(0,tsfNodeTemplate ); 
			tplList.clearSelection();
			acqList.setSelectedIndex(0);	
			// The early returns skip the final refresh; the setSelectedIndex call just before each
			// one fires the list's selection listener, which performs that refresh.
			return;
		}
		else {
			if (tplList.getSelectedIndex() == -1) {
				tplListModel.add(0,tsfNodeTemplate ); 
				acqList.clearSelection();
				tplList.setSelectedIndex(0);
				return;
			}
			else {
				tplListModel.add(tplList.getSelectedIndex() + 1, tsfNodeTemplate); 
				acqList.clearSelection();
				tplList.setSelectedIndex(tplList.getSelectedIndex() + 1);	
			}
		}
		updateCommandButtonsAndPanels();

	}
			
	private void updateCommandButtonsAndPanels() {
		upButton.setEnabled(!tplList.isSelectionEmpty());
		downButton.setEnabled(!tplList.isSelectionEmpty());
		dupButton.setEnabled(!tplList.isSelectionEmpty());
		
		// Del works for either list; on the acquisition list it replaces the template with the
		// placeholder.
		delButton.setEnabled(!(tplList.isSelectionEmpty())|| (!acqList.isSelectionEmpty()));

		// The instrument can be changed only while no real template exists, that is, with an empty
		// template list and either no acquisition row or only the placeholder.
		boolean nothingDefined = (tplListModel.getSize()== 0) && ((acqListModel.getSize() == 0) || ((acqListModel.getSize()==1) && ((((TsfNodeTemplate)acqListModel.getElementAt(0)).getTplName()).equals("Undefined"))));
		instrumentComboBox.setEnabled(nothingDefined);

		// Empties both east panels when nothing real is selected. The short-circuit on an empty
		// acquisition selection avoids reading element 0 of the acquisition model while it is
		// still empty during construction.
		if ((tplList.isSelectionEmpty()) && ((acqList.isSelectionEmpty()) || ((((TsfNodeTemplate) acqListModel.getElementAt(0)).getTplName()).equals("Undefined")))) {
			templateScrollPane.remove(tplParamPanel);
			templateScrollPane.setViewportView(null);
			templateScrollPane.validate();
			
			constraintsScrollPane.remove(constraintsPanel);
			constraintsScrollPane.setViewportView(null);
			constraintsScrollPane.validate();
		}
	}	
	
	private void deleteSelected() {		

		int selectedIndex = tplList.getSelectedIndex();
		
		if (selectedIndex != -1) {
			tplListModel.remove(selectedIndex);
		
			if (tplListModel.getSize() > 0)	{
				// Keeps a selection near the deleted row. For example, deleting index 2 of 3 rows
				// leaves 2 rows and selects index 1, while deleting index 0 selects the new row 0.
				tplList.setSelectedIndex(Math.min(selectedIndex,tplListModel.getSize()-1));
			}
			updateCommandButtonsAndPanels();
		}
		else {
			selectedIndex = acqList.getSelectedIndex();

			if (selectedIndex != -1) {			
				acqListModel.remove(selectedIndex);
				// The acquisition list is refilled with the placeholder, so it is never left
				// empty.
				addUndefinedAcqTemplate();
				updateCommandButtonsAndPanels();
			} 
		}				
	} 
	
	private void setInstrumentComboBox(String mode) {
		ArrayList<String> instrumentArrayList = new ArrayList<String>();
		// The top-level keys of the tree become the instrument choices.
		instrumentArrayList.addAll(tsf.getKeys());
		ComboBoxModel comboBoxModel = new DefaultComboBoxModel<String>(instrumentArrayList.toArray(new String[instrumentArrayList.size()]));
		instrumentComboBox.setModel(comboBoxModel);
		
		// Selects the first instrument key whenever a model is built. A matching mode from the
		// loaded list overrides this choice below.
		instrumentComboBox.setSelectedIndex(0);
		if (mode != null) {
			for (int i=0; i < instrumentArrayList.size(); i++) {
				if (mode.equals(instrumentArrayList.get(i))) {
					instrumentComboBox.setSelectedIndex(i); 					
				}
			}
		}
	}

	private void setTypeComboBox() {
		// Listeners are detached while the model is rebuilt, then restored
		ActionListener[] actionListenerList = typeComboBox.getActionListeners();
		for (ActionListener al : actionListenerList)
			typeComboBox.removeActionListener(al);
		typeComboBox.removeAllItems();
		templatesComboBox.removeAllItems();
		
		if (instrumentComboBox.getItemCount() == 0) {
			typeComboBox.setEnabled(false);
			templatesComboBox.setEnabled(false);
			return;
		}
		addTemplateButton.setEnabled(true);
		String instrument = (String) instrumentComboBox.getSelectedItem();
		
		typeComboBox.setEnabled(true);
		ComboBoxModel comboBoxModel;
		try {
			// The second-level keys under the chosen instrument become the type choices.
			comboBoxModel = new DefaultComboBoxModel<String>(tsf.getKeys(instrument).toArray(new String[tsf.getKeys(instrument).size()]));
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(
					LogMessagesFrame.BUG,
					"Bad TreeMapPath in OtuTsfEditor.setTypeComboBox(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
            e.printStackTrace();
            return;
		}
		typeComboBox.setModel(comboBoxModel);
		for (ActionListener al : actionListenerList)
			typeComboBox.addActionListener(al);
		
		// Runs after the listeners are restored so that it fires the type listener and fills the
		// template box for the first type.
		typeComboBox.setSelectedIndex(0);
	}
	
	private void setTemplateComboBox() {
		ActionListener[] actionListenerList = templatesComboBox.getActionListeners();
		for (ActionListener al : actionListenerList)
			templatesComboBox.removeActionListener(al);
		templatesComboBox.removeAllItems();
		if (instrumentComboBox.getItemCount() == 0) {
			templatesComboBox.setEnabled(false);
			return;
		}
		// The template names are the keys under "instrument/type", e.g. "A/B" for instrument "A"
		// and type "B".
		String path = new String((String) instrumentComboBox.getSelectedItem() + "/" + (String) typeComboBox.getSelectedItem());
		
		templatesComboBox.setEnabled(true);
		ComboBoxModel comboBoxModel;
		try {
			comboBoxModel = new DefaultComboBoxModel<String>( tsf.getKeys(path).toArray(new String[tsf.getKeys(path).size()]));
		} catch (ExceptionIllegalTreeMapPath e) {
			LogMessagesFrame.getInstance().appendQuiet(
					LogMessagesFrame.BUG,
					"Bad TreeMapPath in OtuTsfEditor.setTemplateComboBox(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
            e.printStackTrace();
            return;
		}
		templatesComboBox.setModel(comboBoxModel);
		for (ActionListener al : actionListenerList)
			templatesComboBox.addActionListener(al);
	}

	@Override
	public void parameterChanged(JComponent source,boolean status, String tplParam, String content) {
		System.out.println("** GLOBAL STATUS Changed = "+status+"  for "+source);
		
		if (status==true) {
			hashMapParameterStatus.get(source).setStatus(0);

		}
		else {
			hashMapParameterStatus.get(source).setStatus(2);

		}
		
		tplList.repaint();
		acqList.repaint();
	}

	/**
	 * Returns the acquisition template first, unless it is the placeholder, followed by the other
	 * templates in list order. It returns an empty list when neither exists.
	 */
	public ArrayList<TsfNodeTemplate> getAllTsfNodeTemplate() {
		ArrayList<TsfNodeTemplate> array = new ArrayList<TsfNodeTemplate>();
		  
		  if (acqListModel.getSize() == 1 && !((TsfNodeTemplate)acqListModel.get(0)).getTplName().equals("Undefined")) {
			  array.add((TsfNodeTemplate)acqListModel.get(0));
		  }
		  
		  if (tplListModel.getSize() > 0) {
			  for (int i=0; i<tplListModel.getSize(); i++) {
				  array.add((TsfNodeTemplate) tplListModel.get(i) );
			  }
		  } else {
			  return array;
		  }
		  
		  return array;
	}

}
