/*
 * Builds a Swing panel for editing one acquisition template and an ordered list of science
 * templates, with an editor for the selected template's parameters and a view of its constraints.
 * The tsf tree supplies the choices: its root keys fill the instrument box, each instrument's keys
 * fill the type box, and the instrument/type keys fill the template box. Selecting a list entry
 * rebuilds the parameter and constraints panels through setPanelTpl. Each parameter panel reports
 * status changes back through parameterChanged, which updates the matching template's status so
 * the list icons can show it. After construction the acquisition list always holds exactly one
 * entry, either a real template or an "Undefined" placeholder.
 */
package ch.nortetia.obs.otutsfeditor.swing;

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

 /**
	  * Panel to edit the acquisition and science templates described by a TSF tree.
	  */
	 public class OtuTsfEditor extends JPanel implements InterfaceParameterChangedListener {
		/**
		 * Version tag for Java serialization of this panel.
		 */
		private static final long serialVersionUID = 599266340993704938L;
		// use customized labels to define color and icon
	     class MyCellRenderer extends JLabel implements ListCellRenderer {
			/**
			 * Version tag for Java serialization of the renderer.
			 */
			private static final long serialVersionUID = 5049925497908207518L;
	         /**
	          * The three status icons are loaded once per renderer instance and shared by every
	          * cell it paints.
	          */
	         private ImageIcon okIcon =
	        		 new ImageIcon(OtuTsfEditor.class.getResource("images/OK.png"));
	         private ImageIcon warningIcon =
	        		 new ImageIcon(OtuTsfEditor.class.getResource("images/warning.png"));
	         private ImageIcon wrongIcon =
	        		 new ImageIcon(OtuTsfEditor.class.getResource("images/Cancel.png"));
	         public MyCellRenderer() {
	         }
	         // This is the only method defined by ListCellRenderer.  // We just reconfigure the JLabel each time we're called.
	         public Component getListCellRendererComponent(JList list,
		         Object value, // value to display
		         int index, // cell index
		         boolean iss, // is selected */
		         boolean chf) // cell has focus?
	         {
	             // One renderer instance paints every cell, so each call must reset icon, text,
	             // colours, font and opacity, or a cell would keep the look of the cell painted
	             // before it.
	             TsfNodeTemplate n = (TsfNodeTemplate) value;
	             // status icon: 0 ok, 1 warning, otherwise wrong
	             int s = n.getStatus();
	             if (s == 0) setIcon(okIcon); else if (s == 1) setIcon(warningIcon); else
	                 setIcon(wrongIcon);
	             // title
	             setText(((TsfNodeTemplate) list.getModel().getElementAt(index)).getTplName());
	             // Selected cells take the list's selection colours and other cells take its
	             // normal colours, so a cell left selected earlier does not keep its highlight.
	             if (iss) {
	                 setBackground(list.getSelectionBackground());
	                 setForeground(list.getSelectionForeground());
	             } else {
	                 setBackground(list.getBackground());
	                 setForeground(list.getForeground());
	             }
	             setEnabled(list.isEnabled());
	             setFont(list.getFont());
	             // A JLabel is not opaque by default, so without this the background colours set
	             // above would not be painted.
	             setOpaque(true);
	             return this;
	         }
	     }
	     /**
	      * The three combo boxes form a chain: a change of instrument refills the types, and a
	      * change of type refills the template names.
	      */
	     private JComboBox<String> instrumentComboBox;
	     private JComboBox<String> typeComboBox;
	     private JComboBox<String> templatesComboBox;
	     /**
	      * Tree of allowed instruments, types, templates and parameters; its keys fill the combo
	      * boxes, and addTpl copies subtrees out of it.
	      */
	     private MyTreeMap tsf;
	     private JButton addTemplateButton;
	     /**
	      * Science templates in order; tplList and acqList are kept so that at most one of them
	      * has a selection at a time.
	      */
	     private JList<TsfNodeTemplate> tplList;
	     private JList<TsfNodeTemplate> acqList;
	     /**
	      * Holds the single acquisition entry, whether real or the "Undefined" placeholder.
	      */
	     private DefaultListModel<TsfNodeTemplate> acqListModel;
	     private DefaultListModel<TsfNodeTemplate> tplListModel;
	     private JButton upButton;
	     private JButton downButton;
	     private JButton dupButton;
	     private JButton delButton;
	     private JPanel eastPanel;
	     /**
	      * Replaced by a new InputTemplatePanel each time a template is selected.
	      */
	     private JPanel tplParamPanel;
	     private JPanel constraintsPanel;
	     private JScrollPane templateScrollPane;
	     /**
	      * The constraints view is replaced by a new InputConstraintsPanel on each selection, or
	      * emptied by updateCommandButtonsAndPanels.
	      */
	     private JScrollPane constraintsScrollPane;
	     // used to hash InputTemplatePanel (keys) and corresponding TsfNodeTemplate (values)
	     private HashMap<InputTemplatePanel, TsfNodeTemplate> hashMapParameterStatus = new HashMap<InputTemplatePanel, TsfNodeTemplate>(50);
	     /**
         * Create an OtuTsfEditor panel able to edit a template (one template at a time).
         * Tsf describes all available templates.
         *
         * @param tsf tree which describes all allowed templates, parameter, values and constraints
         * @param tplList templates used to initialize the class
         */
	     public OtuTsfEditor(MyTreeMap tsf, ArrayList<TsfNodeTemplate> tplList) {
	    	 // clone tplList to be sure to not alter the original object
	    	 Cloner cloner = new Cloner();
	    	 ArrayList<TsfNodeTemplate> tplListCloned = cloner.deepClone(tplList);
	         // Only the deep copy is handed on, so edits made in the panel do not change the
	         // caller's list or its templates.
	         createOtuTsfEditor(tsf, tplListCloned);
	     }
	     /**
		  * Create an editor with no template defined yet.
		  * @param tsf
		  */
	     public OtuTsfEditor(MyTreeMap tsf) {
	         // A null list is treated the same as an empty one, so the editor starts with only the
	         // placeholder acquisition template.
	         createOtuTsfEditor(tsf, null);
	     }
	     /**
	      * Builds the panels and then loads the templates. The north panel must be built first,
	      * because its combo boxes and Add button must exist before the enable logic runs, and the
	      * list models from the center panel must exist before any template is added.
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
	         // The first template's mode is passed on so the instrument box opens on that
	         // instrument.
	         JPanel panelNorth = createNorthPanel(tplList);
	         add(panelNorth, gbc_panel);
	         JPanel panelCenter = createPanelCenter();
	         gbc_panel.gridy++;
	         add(panelCenter, gbc_panel);
	         // enable / disable buttons and panels
	         updateCommandButtonsAndPanels();
	         // Example: given [acq, s1, s2], acq replaces the acquisition entry and clears the
	         // science selection, s1 goes to index 0 and is selected, then s2 goes after it at
	         // index 1. The given order is kept.
	         if (tplList != null && !tplList.isEmpty()) {
	             // if there is no acq template, add an undefined one
	             if (tplList.get(0).getType().equals(EnumTplType.acquisition.toString()) == false) {
	                 // Only the first element is checked, so the list is expected to start with
	                 // its acquisition template when it has one; otherwise a placeholder fills the
	                 // slot that the science selection listener reads.
	                 addUndefinedAcqTemplate();
	             }
	             for (TsfNodeTemplate node: tplList)
	                 addTpl(node);
	         } else {
	             // no templates given: add a dummy acq template
	             addUndefinedAcqTemplate();
	         }
	     }
	     /**
	         * Create centerpanel on the GUI. This panel will contain all graphical
	         * elements to select, add and remove templates.
	         *
	         * @return JPanel panel to be added by parent
	         */
	     private JPanel createPanelCenter() {
	         // main center panel
	         JPanel panelCenter = new JPanel();
	         GridBagLayout gbl_panel = new GridBagLayout();
	         panelCenter.setLayout(gbl_panel);
	         GridBagConstraints gbc_panel = new GridBagConstraints();
	         gbc_panel.gridx = 0;
	         gbc_panel.gridy = 0;
	         gbc_panel.anchor = GridBagConstraints.NORTHWEST;
	         gbc_panel.fill = GridBagConstraints.BOTH;
	         // The west part holds the lists and the move, duplicate and delete buttons. The east
	         // part holds the parameter and constraints views.
	         JPanel westPanel = createWestPanel();
	         panelCenter.add(westPanel, gbc_panel);
	         eastPanel = createEastPanel();
	         gbc_panel.gridx++;
	         panelCenter.add(eastPanel, gbc_panel);
	         return panelCenter;
	     }
	     /**
	      * Builds the command row. The order of steps matters: the instrument listener is added
	      * only after the first selection, because typeComboBox does not exist yet at that point
	      * and setTypeComboBox would fail. setTypeComboBox is called only after templatesComboBox
	      * and the Add button exist, because it clears the one and enables the other.
	      */
	     private JPanel createNorthPanel(ArrayList<TsfNodeTemplate> tplList) {
	    	 String mode = null;
	    	 if(tplList!=null && !tplList.isEmpty()) {
	    		 mode = tplList.get(0).getMode();
	    	 }
	         // add panel north
	         JPanel addTemplatePanel = new JPanel();
	         addTemplatePanel.setBorder(new TitledBorder(null, "Commands", TitledBorder.LEADING, TitledBorder.TOP, null, null));
	         addTemplatePanel.setLayout(new BoxLayout(addTemplatePanel, BoxLayout.X_AXIS));
	         // add template button
	         addTemplateButton = new JButton("Add");
	         // Stays disabled until setTypeComboBox finds at least one instrument.
	         addTemplateButton.setEnabled(false);
	         addTemplateButton.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent event) {
	                 addTpl();
	             }
	         });
	         JLabel lblNewLabel_1 = new JLabel("  Instrument: ");
	         addTemplatePanel.add(lblNewLabel_1);
	         // combo box with allowed instruments
	         instrumentComboBox = new JComboBox<String>();
	         instrumentComboBox.setPreferredSize(new Dimension(110, 40));
	         instrumentComboBox.setMaximumSize(new Dimension(110, 40));
	         instrumentComboBox.setMinimumSize(new Dimension(110, 40));
	         // set correct instruments name and default value
	         setInstrumentComboBox(mode);
	         instrumentComboBox.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	                 System.out.println("SELECT instrument = " + instrumentComboBox.getSelectedItem());
	                 setTypeComboBox();
	             }
	         });
	         addTemplatePanel.add(instrumentComboBox);
	         JLabel lblNewLabel_2 = new JLabel("  Template: ");
	         addTemplatePanel.add(lblNewLabel_2);
	         // combo box with allowed types
	         typeComboBox = new JComboBox<String>();
	         typeComboBox.setPreferredSize(new Dimension(150, 40));
	         typeComboBox.setMaximumSize(new Dimension(150, 40));
	         typeComboBox.setMinimumSize(new Dimension(150, 40));
	         typeComboBox.setEnabled(false);
	         typeComboBox.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	                 System.out.println("SELECT type = " + typeComboBox.getSelectedItem());
	                 setTemplateComboBox();
	             }
	         });
	         addTemplatePanel.add(typeComboBox);
	         // combo box with allowed science templates
	         templatesComboBox = new JComboBox<String>();
	         templatesComboBox.setEnabled(false);
	         addTemplatePanel.add(templatesComboBox);
	         // set allowed types
	         setTypeComboBox();
	         addTemplatePanel.add(addTemplateButton);
	         return addTemplatePanel;
	     }
	     /**
	      * Builds the two lists and their command buttons. The selection listeners keep the two
	      * lists exclusive: selecting in one clears the other, and the cleared list's listener
	      * then returns at once on its empty selection.
	      */
	     private JPanel createWestPanel() {
	         // panel on the left
	         JPanel westPanel = new JPanel();
	         westPanel.setLayout(new BoxLayout(westPanel, BoxLayout.Y_AXIS));
	         // acquisition template
	         acqListModel = new DefaultListModel<TsfNodeTemplate>();
	         acqList = new JList<TsfNodeTemplate>(acqListModel);
	         acqList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	         acqList.setCellRenderer(new MyCellRenderer());
	         JScrollPane acqListScrollPane = new JScrollPane(acqList);
	         acqListScrollPane.setViewportBorder(new TitledBorder(null, "Acquisition Template", TitledBorder.LEADING, TitledBorder.TOP, null, null));
	         acqListScrollPane.setPreferredSize(new Dimension(250, 50));
	         acqListScrollPane.setMinimumSize(new Dimension(250, 50));
	         // A fixed height of 50 fits the single acquisition entry.
	         acqListScrollPane.setMaximumSize(new Dimension(500, 50));
	         westPanel.add(acqListScrollPane);
	         // science templates
	         tplListModel = new DefaultListModel<TsfNodeTemplate>();
	         tplList = new JList<TsfNodeTemplate>(tplListModel);
	         tplList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	         tplList.setCellRenderer(new MyCellRenderer());
	         JScrollPane tplListScrollPane = new JScrollPane(tplList);
	         tplListScrollPane.setViewportBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), "Templates List", TitledBorder.LEADING,
	                 TitledBorder.TOP, null, new Color(0, 0, 0)));
	         tplListScrollPane.setPreferredSize(new Dimension(250, 200));
	         tplListScrollPane.setMinimumSize(new Dimension(250, 200));
	         tplListScrollPane.setMaximumSize(new Dimension(500, 2000));
	         westPanel.add(tplListScrollPane);
	         JPanel commandPanel = new JPanel();
	         commandPanel.setMaximumSize(new Dimension(400, 40));
	         westPanel.add(commandPanel);
	         upButton = new JButton("\u2191");
	         commandPanel.add(upButton);
	         upButton.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	                 // The button is enabled only while a science template is selected, so the
	                 // index is at least 0 here; the check stops the first entry from moving up.
	                 int index = tplList.getSelectedIndex();
	                 if (index != 0) {
	                     swap(index, index - 1);
	                     tplList.setSelectedIndex(index - 1);
	                     tplList.ensureIndexIsVisible(index - 1);
	                 }
	             }
	         });
	         downButton = new JButton("\u2193");
	         commandPanel.add(downButton);
	         downButton.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	                 int index = tplList.getSelectedIndex();
	                 // Example: with 4 entries, index 3 is last and stays put, while index 1 swaps
	                 // with index 2 and the selection follows it to index 2.
	                 if (index != tplListModel.getSize() - 1) {
	                     swap(index, index + 1);
	                     tplList.setSelectedIndex(index + 1);
	                     tplList.ensureIndexIsVisible(index + 1);
	                 }
	             }
	         });
	         // duplicate target
	         dupButton = new JButton("Dup");
	         commandPanel.add(dupButton);
	         dupButton.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent e) {
	                 // The copy goes right after the original. Adding after the selected index
	                 // does not shift the selection, so the next line still reads the original's
	                 // index and moves the selection onto the copy.
	                 tplListModel.add(tplList.getSelectedIndex() + 1, tplList.getSelectedValue().clone());
	                 tplList.setSelectedIndex(tplList.getSelectedIndex() + 1);
	                 acqList.clearSelection();
	                 updateCommandButtonsAndPanels();
	             }
	         });
	         // delete target
	         delButton = new JButton("Del");
	         commandPanel.add(delButton);
	         delButton.addActionListener(new ActionListener() {
	             public void actionPerformed(ActionEvent event) {
	                 deleteSelected();
	             }
	         });
	         acqList.addListSelectionListener(new ListSelectionListener() {
	             public void valueChanged(ListSelectionEvent event) {
	                 // setPanelTpl runs while the mouse is still held so the panels follow a drag,
	                 // but the buttons are updated only once the selection settles.
	                 if (acqList.isSelectionEmpty() == false) tplList.clearSelection();
	                 if (acqList.isSelectionEmpty()) return;
	                 setPanelTpl(acqList.getSelectedValue(), null);
	                 if (event.getValueIsAdjusting()) // The mouse button has not yet been released
	                 return;
	                 updateCommandButtonsAndPanels();
	             }
	         });
	         tplList.addListSelectionListener(new ListSelectionListener() {
	             public void valueChanged(ListSelectionEvent event) {
	                 if (tplList.isSelectionEmpty() == false) acqList.clearSelection();
	                 if (tplList.isSelectionEmpty()) return;
	                 // The acquisition entry is passed along with the science one because the
	                 // constraints view of a science template shows both. This relies on the
	                 // acquisition list never being empty.
	                 setPanelTpl(acqListModel.getElementAt(0), tplList.getSelectedValue());
	                 if (event.getValueIsAdjusting()) // The mouse button has not yet been released
	                 return;
	                 updateCommandButtonsAndPanels();
	             }
	         });
	         return westPanel;
	     }
	     /**
	      * Sets the eastPanel field itself and also returns it, and createPanelCenter stores the
	      * same object again. The empty panels made here are placeholders until the first
	      * selection replaces them.
	      */
	     private JPanel createEastPanel() {
	         eastPanel = new JPanel();
	         GridBagLayout gbl_panel = new GridBagLayout();
	         eastPanel.setLayout(gbl_panel);
	         GridBagConstraints gbc_panel = new GridBagConstraints();
	         gbc_panel.gridx = 0;
	         gbc_panel.gridy = 0;
	         gbc_panel.anchor = GridBagConstraints.NORTHWEST;
	         gbc_panel.fill = GridBagConstraints.BOTH;
	         // template parameters panel
	         templateScrollPane = new JScrollPane();
	         templateScrollPane.setMinimumSize(new Dimension(980, 325));
	         templateScrollPane.setPreferredSize(new Dimension(980, 325));
	         templateScrollPane.setBorder(new TitledBorder(null, "Template Parameters", TitledBorder.LEADING, TitledBorder.TOP, null, null));
	         templateScrollPane.setBackground(eastPanel.getBackground());
	         // constraints panel
	         constraintsScrollPane = new JScrollPane();
	         constraintsScrollPane.setMinimumSize(new Dimension(980, 220));
	         constraintsScrollPane.setPreferredSize(new Dimension(980, 220));
	         constraintsScrollPane.setBorder(new TitledBorder(null,
	                 "Constraints [ Top: Global Constraints ] [ Bottom: Science Template Constraints ]", TitledBorder.LEADING, TitledBorder.TOP, null, null));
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
	         * Intermediary between left panel (templates lists) and
	         * [center (groups of parameters) & right panels (constraints)] When left
	         * panel selection changes, depending on done selection, the relevant panels
	         * must change.
	         *
	         * @param acqTpl acquisition TsfNodeTemplate
	         * @param noAcqTpl can be null
	         */
	     private void setPanelTpl(TsfNodeTemplate acqTpl, TsfNodeTemplate noAcqTpl) {
	         // Rebuilds both right-hand views for one selection. The science template, when given,
	         // is the one being edited, and the acquisition one is used for the global
	         // constraints. It also recomputes the edited template's status, so selecting an entry
	         // refreshes its list icon.
	         TsfNodeTemplate tplRef;
	         if (noAcqTpl != null)
	        	 // if defined then the TsfNodeTemplate with the most important information is noAcqTpl
	             tplRef = noAcqTpl;
	         else
	             tplRef = acqTpl;
	         // The "Undefined" placeholder is built with a null tree, so selecting it leaves the
	         // current views as they are.
	         if (tplRef == null || tplRef.getTplTreeMap() == null)
	        	 // wrong or empty selection
	        	 return;    
	         // get holding TreeMap
	         MyTreeMap acqTplTreeMap;
	         if (acqTpl != null)
	        	 acqTplTreeMap = acqTpl.getTplTreeMap();
	         MyTreeMap noAcqTplTreeMap;
	         if (noAcqTpl != null)
	        	 noAcqTplTreeMap = noAcqTpl.getTplTreeMap();
	         // update template panel first
	         templateScrollPane.remove(tplParamPanel);
	         // Removes the single map entry that points to this template, so the panel being
	         // replaced stops getting status updates. Entries for panels of other templates stay
	         // in the map.
	         hashMapParameterStatus.values().remove(tplRef);
	         tplParamPanel = new InputTemplatePanel(tplRef);
	         templateScrollPane.setViewportView(tplParamPanel);
	         templateScrollPane.validate();
	         // add listener to each InputTemplatePanel for ParameterStatusChange
	         hashMapParameterStatus.put((InputTemplatePanel) tplParamPanel, tplRef);
	         ((InputTemplatePanel) tplParamPanel).addParameterStatusChangedListener(this);
	         // compute status of this parameter
	         boolean globalStatus = ((InputTemplatePanel) tplParamPanel).computeGlobalStatus();
	         // Status codes match the renderer: 0 shows the OK icon, 2 the wrong icon; 1, the
	         // warning icon, is set only on the placeholder.
	         if (globalStatus)
	        	 // status ok !
	        	 tplRef.setStatus(0);
	         else
	        	 // status wrong !
	        	 tplRef.setStatus(2);
	         // update constraints
	         constraintsScrollPane.remove(constraintsPanel);
	         // The type string must be the exact name of an EnumTplType constant, or valueOf
	         // throws IllegalArgumentException.
	         if (EnumTplType.valueOf(tplRef.getType()) == EnumTplType.acquisition) {
	        	 // only acquisition panel parameters
	             constraintsPanel = new InputConstraintsPanel(tplRef.getType(), acqTpl.getTplTreeMap(), null);
	             constraintsScrollPane.setViewportView(constraintsPanel);
	         } else if (EnumTplType.valueOf(tplRef.getType()) == EnumTplType.science) {
	        	 // acq and science panel parameters
	        	 // update the acq global constraints with scientific constraints
	        	 OtuTsfEditorUtility.updateAcquisitionConstraintsFromConstraintsDefinedInScienceTemplate(getAllTsfNodeTemplate());           
	             // The acquisition constraints are updated from every template before the panel is
	             // built, so the panel reads the acquisition tree after that update.
	             constraintsPanel = new InputConstraintsPanel(tplRef.getType(), acqTpl.getTplTreeMap(), noAcqTpl.getTplTreeMap());
	             constraintsScrollPane.setViewportView(constraintsPanel);
	         } else {
	        	 // other types: ACQ panel parameters only
	             constraintsPanel = new InputConstraintsPanel(tplRef.getType(), acqTpl.getTplTreeMap(), null);
	             constraintsScrollPane.setViewportView(constraintsPanel);
	         }
	         constraintsScrollPane.validate();
	     }
	     /**
	      * Exchanges two entries of the science list in place. Both indexes must be in range,
	      * which the button handlers make sure of.
	      */
	     private void swap(int i, int j) {
	         Object i2 = tplListModel.getElementAt(i);
	         Object j2 = tplListModel.getElementAt(j);
	         tplListModel.set(i, (TsfNodeTemplate) j2);
	         tplListModel.set(j, (TsfNodeTemplate) i2);
	     }
	     private void addUndefinedAcqTemplate() {
	         // The "Undefined" name is what updateCommandButtonsAndPanels checks to treat this
	         // entry as empty. The status of 1 makes it show the warning icon.
	         TsfNodeTemplate tsfNodeTemplate = new TsfNodeTemplate("Undefined", "Undefined", "Undefined", null);
	         tsfNodeTemplate.setStatus(1);
	         // Replacing the list contents keeps at most one acquisition entry. Selecting it
	         // afterwards fires the acquisition listener, which clears the science selection.
	         acqListModel.removeAllElements();
	         acqListModel.add(0, tsfNodeTemplate);
	         tplList.clearSelection();
	         acqList.setSelectedIndex(0);
	     }
	     /**
	      * Creates a template from the three combo selections. Example: instrument "A", type
	      * "science" and template "T" give the path "A/science/T". The template is built on the
	      * subtree found under that path.
	      */
	     private void addTpl() {
	         String mode = (String) instrumentComboBox.getSelectedItem();
	         String type = (String) typeComboBox.getSelectedItem();
	         String tplName = (String) templatesComboBox.getSelectedItem();
	         String subTplTreePath = mode + "/" + type + "/" + tplName;
	         // get corresponding subtree
	         MyTreeMap subTplTree;
			try {
				subTplTree = tsf.getClonedSubTreeMap(subTplTreePath);
			} catch (ExceptionIllegalTreeMapPath e) {
				// If the path is not in the tree, the problem is logged and nothing is added.
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in OtuTsfEditor.addTpl(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
				e.printStackTrace();
				return;
			}
	         TsfNodeTemplate tsfNodeTemplate = new TsfNodeTemplate(mode, type, tplName, subTplTree);
	         // An acquisition template replaces the current one. A science template goes to the
	         // top when nothing is selected, or right after the selection, and is then selected,
	         // which rebuilds the views through the selection listener.
	         if (EnumTplType.valueOf((String) typeComboBox.getSelectedItem()) == EnumTplType.acquisition) {
	             // in case of acq
	             acqListModel.removeAllElements();
	             acqListModel.add(0, tsfNodeTemplate);
	             tplList.clearSelection();
	             acqList.setSelectedIndex(0);
	         } else if (tplList.getSelectedIndex() == -1) {
	             // add at the top
	             tplListModel.add(0, tsfNodeTemplate);
	             acqList.clearSelection();
	             tplList.setSelectedIndex(0);
	         } else {
	             // add after the current selection
	             tplListModel.add(tplList.getSelectedIndex() + 1, tsfNodeTemplate);
	             acqList.clearSelection();
	             tplList.setSelectedIndex(tplList.getSelectedIndex() + 1);
	         }
	         updateCommandButtonsAndPanels();
	     }
	     /**
	      * Adds a template loaded at construction, placing it by the same rules as the Add button.
	      * The new template shares the given node's tree map; it does not get a copy of it.
	      */
	     private void addTpl(TsfNodeTemplate node) {
	         String mode = node.getMode();
	         String type = node.getType();
	         String tplName = node.getTplName();
	         MyTreeMap subTplTree = node.getTplTreeMap();
	         TsfNodeTemplate tsfNodeTemplate = new TsfNodeTemplate(mode, type, tplName, subTplTree);
	         if (type.equals(EnumTplType.acquisition.toString())) {
	             // in case of acq
	             acqListModel.removeAllElements();
	             acqListModel.add(0, tsfNodeTemplate);
	             tplList.clearSelection();
	             acqList.setSelectedIndex(0);
	         } else {
	             // The selection set by each call is where the next science template goes, which
	             // is why a loaded list keeps its order.
	             if (tplList.getSelectedIndex() == -1) {
	                 // add at the top
	                 tplListModel.add(0, tsfNodeTemplate);
	                 acqList.clearSelection();
	                 tplList.setSelectedIndex(0);
	             } else {
	                 // add after the current selection
	                 tplListModel.add(tplList.getSelectedIndex() + 1, tsfNodeTemplate);
	                 acqList.clearSelection();
	                 tplList.setSelectedIndex(tplList.getSelectedIndex() + 1);
	                 updateCommandButtonsAndPanels();
	             }
	         }
	     }
	     /**
	         * Handle enable/disable of SWING objects.
	         */
	     private void updateCommandButtonsAndPanels() {
	         // Moving and duplicating work only on science templates. Delete also works on the
	         // acquisition entry.
	         upButton.setEnabled(tplList.isSelectionEmpty() == false);
	         downButton.setEnabled(tplList.isSelectionEmpty() == false);
	         dupButton.setEnabled(tplList.isSelectionEmpty() == false);
	         delButton.setEnabled(tplList.isSelectionEmpty() == false || acqList.isSelectionEmpty() == false);
	         // True when there are no science templates and the acquisition slot is empty or holds
	         // the placeholder. Only then may the instrument change, so all templates stay on one
	         // instrument.
	         boolean nothingDefined = tplListModel.getSize() == 0 &&
	                                  (acqListModel.getSize() == 0 ||
	                                  (acqListModel.getSize() == 1 && acqListModel.getElementAt(0).getTplName().equals("Undefined") == true));
	         instrumentComboBox.setEnabled(nothingDefined);
	         // case to erase templates panel
	         if (tplList.isSelectionEmpty() &&
	             (acqList.isSelectionEmpty() || acqListModel.getElementAt(0).getTplName().equals("Undefined") == true)) {
	             templateScrollPane.remove(tplParamPanel);
	             templateScrollPane.setViewportView(null);
	             templateScrollPane.validate();
	             constraintsScrollPane.remove(constraintsPanel);
	             constraintsScrollPane.setViewportView(null);
	             constraintsScrollPane.validate();
	         }
	     }
	     /**
	      * Deletes the science selection if there is one, otherwise the acquisition entry. A
	      * deleted acquisition entry is always replaced by the placeholder, so the science
	      * listener still finds an element at index 0.
	      */
	     private void deleteSelected() {
	         // first verify science
	         int selectedIndex = tplList.getSelectedIndex();
	         if (selectedIndex != -1) {
	             tplListModel.remove(selectedIndex);
	             // Keeps a selection near the deleted spot. Example: deleting index 2 of 3 leaves
	             // 2 entries and selects index 1; deleting index 0 of 3 selects the new index 0.
	             if (tplListModel.getSize() > 0) tplList.setSelectedIndex(Math.min(selectedIndex, tplListModel.getSize() - 1));
	             updateCommandButtonsAndPanels();
	         } else {
	             // then acq
	             selectedIndex = acqList.getSelectedIndex();
	             if (selectedIndex != -1) {
	                 acqListModel.remove(selectedIndex);
	                 addUndefinedAcqTemplate();
	                 updateCommandButtonsAndPanels();
	             }
	         }
	     }
	     /**
			  * Update instruments combobox based on tsf tree root keys.
			  */
	     private void setInstrumentComboBox(String mode) {
	         // get keys of the root tree
	    	 ArrayList<String> instrumentArrayList = new ArrayList<String>();
	         // The root keys of the tsf tree are the instrument names.
	         instrumentArrayList.addAll(tsf.getKeys());
	         // set model
	         ComboBoxModel<String> comboBoxModel = new DefaultComboBoxModel<String>(instrumentArrayList.toArray(new String[instrumentArrayList.size()]));
	         // install model
	         instrumentComboBox.setModel(comboBoxModel);
	         // select default
	         int index = Math.min(instrumentArrayList.size() - 1, 1);
	         // Picks the second instrument when there are at least two, the only one when there is
	         // one, and -1 (no selection) when there are none. Example: 3 keys give index 1.
	         instrumentComboBox.setSelectedIndex(index);
	         // if a mode is given (change default value)
	         if (mode != null) {
	        	 // A mode that matches a key overrides the default; a mode that matches nothing
	        	 // leaves the default in place.
	        	 for (int i = 0; i < instrumentArrayList.size(); i++)
	        		 if (mode.equals(instrumentArrayList.get(i)))
	        			 instrumentComboBox.setSelectedIndex(i);
	         }

	     }
	     /**
	      * Refills the type box from the chosen instrument's keys. Its listeners are removed first
	      * so that clearing items and setting the model do not refill the template box in between.
	      */
	     private void setTypeComboBox() {
	         // remove all ActionListeners
	         ActionListener[] actionListenerList = typeComboBox.getActionListeners();
	         for (ActionListener actionListener: actionListenerList)
	             typeComboBox.removeActionListener(actionListener);
	         typeComboBox.removeAllItems();
	         templatesComboBox.removeAllItems();
	         // verify if correct
	         if (instrumentComboBox.getItemCount() == 0) {
	             typeComboBox.setEnabled(false);
	             templatesComboBox.setEnabled(false);
	             return;
	         }
	         // At least one instrument exists here, so a template can be added.
	         addTemplateButton.setEnabled(true);
	         String instrument = (String) instrumentComboBox.getSelectedItem();
	         typeComboBox.setEnabled(true);
	         ComboBoxModel<String> comboBoxModel;
			try {
				// On a bad path the method logs and returns early, and the listeners removed above
				// are not added back on that path.
				comboBoxModel = new DefaultComboBoxModel<String>(tsf.getKeys(instrument).toArray(new String[tsf.getKeys(instrument).size()]));
			} catch (ExceptionIllegalTreeMapPath e) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in OtuTsfEditor.setTypeComboBox(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
				e.printStackTrace();
				return;
			}
	         typeComboBox.setModel(comboBoxModel);
	         // re-add ActionListeners
	         for (ActionListener actionListener: actionListenerList)
	             typeComboBox.addActionListener(actionListener);
	         // set new index: force update
	         typeComboBox.setSelectedIndex(0);
	     }
	     /**
	      * Refills the template box from the keys found under the instrument/type path. Its
	      * listeners are detached during the refill and put back after the new model is installed.
	      */
	     private void setTemplateComboBox() {
	         // remove all ActionListeners
	         ActionListener[] actionListenerList = templatesComboBox.getActionListeners();
	         for (ActionListener actionListener: actionListenerList)
	             templatesComboBox.removeActionListener(actionListener);
	         templatesComboBox.removeAllItems();
	         if (instrumentComboBox.getItemCount() == 0) {
	             templatesComboBox.setEnabled(false);
	             return;
	         }
	         // Example: instrument "A" with type "acquisition" gives the path "A/acquisition".
	         String path = (String) instrumentComboBox.getSelectedItem() + "/" + (String) typeComboBox.getSelectedItem();
	         templatesComboBox.setEnabled(true);
	         ComboBoxModel<String> comboBoxModel;
			try {
				comboBoxModel = new DefaultComboBoxModel<String>(tsf.getKeys(path).toArray(new String[tsf.getKeys(path).size()]));
			} catch (ExceptionIllegalTreeMapPath e) {
				LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.BUG,"Bad TreeMapPath in OtuTsfEditor.setTemplateComboBox(): Path="+e.getTreeMapPath()+" illegal element="+e.getElementPath());
				e.printStackTrace();
				return;
			}
	         templatesComboBox.setModel(comboBoxModel);
	         // re-add ActionListeners
	         for (ActionListener actionListener: actionListenerList)
	             templatesComboBox.addActionListener(actionListener);
	     }
	     
		/**
		 * Called by an InputTemplatePanel when a parameter's validity changes. The source must be
		 * a panel registered in hashMapParameterStatus, or the lookup returns null.
		 */
		@Override
		public void parameterChanged(JComponent source, boolean status,
				String tplParam, String content) {
			if(status) {
				// change status of the TsfNodeTemplate associated to the InputTemplatePanel to OK
				hashMapParameterStatus.get(source).setStatus(0);
			}
			else {
				// change status of the TsfNodeTemplate associated to the InputTemplatePanel to WRONG
				hashMapParameterStatus.get(source).setStatus(2);
			}
			// refresh the panels
			tplList.repaint();
			// Both lists are repainted because the changed template may be in either one, and the
			// renderer takes its icon from the status just set.
			acqList.repaint();
		}
		
		/**
		 * Copy all ACQuisition and science template in a list.
		 * @return the acquisition template followed by the science templates
		 */
		public ArrayList<TsfNodeTemplate> getAllTsfNodeTemplate() {
			// The acquisition entry is added whenever the slot holds one element, so the
			// "Undefined" placeholder is included when it fills the slot. The list returned holds
			// the templates themselves, not copies.
			ArrayList<TsfNodeTemplate> array = new ArrayList<TsfNodeTemplate>();
			if(acqListModel.getSize()==1)
				// one ACQ template
				array.add(acqListModel.get(0));
			if(tplListModel.getSize()>0) {
				// at least one science template
				for(int i=0;i<tplListModel.getSize();i++)
					array.add(tplListModel.get(i));
				return array;
			}
			else
				// no science template
				return array;
		}
	
	} // end of class
