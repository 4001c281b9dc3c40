package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.ParamsController;
import ch.nortetia.obs.nsts.enums.ConstraintComment;
import ch.nortetia.obs.nsts.listeners.TreeModelSelectionListener;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;
import ch.nortetia.obs.nsts.structures.keywords.BooleanKeyword;
import ch.nortetia.obs.nsts.structures.keywords.EnumEditableKeyword;
import ch.nortetia.obs.nsts.structures.keywords.EnumKeyword;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

/**
 * Tabbed view of the selected observation: parameters, keywords and constraint comments. Every
 * editable component reports edits to this panel, which forwards them to the controller along with
 * the source component.
 */
public class ObservationParamsPanel extends JTabbedPane implements TreeModelSelectionListener, ActionListener{

	//Variables
	private ParamsController controller;
	/**
	 * Keyword components are kept in two maps, one each way, so an event source can be traced back
	 * to its keyword name and a name to its component; both maps must always be filled together.
	 */
	private HashMap<String,Component> keywordNameToComponent;
	private HashMap<Component,String> componentToKeywordName;
	private HashMap<ConstraintComment,Component> constraintCommentToComponent;
	private HashMap<Component,ConstraintComment> componentToConstraintComment;
	private ParameterTextField maxAimassField;

	
	//Construct a panel for displaying the observation parameters, keywords and constraints
	public ObservationParamsPanel(ParamsController controller){
		//Call the parent class' constructor
		super();
		
		//Set the controller
		this.controller = controller;
		
		//Initialize the hashmaps
		this.keywordNameToComponent = new HashMap<String, Component>();
		// The reverse maps are what the disable, refresh and action code iterate over, so a
		// component missing here is never reset or forwarded.
		this.componentToKeywordName = new HashMap<Component, String>();
		this.constraintCommentToComponent = new HashMap<ConstraintComment,Component>();
		this.componentToConstraintComment = new HashMap<Component,ConstraintComment>();
	
		//Initialize the Components and put them in place
		initAndPlaceParamsComponents();
		initAndPlaceKeywordsComponents();
		initAndPlaceConstraintsComponents();
		// Everything starts disabled and empty until a tree node is selected.
		disableAllComponents();
	}
	
	/**
	 * Builds the "OB Parameters" tab, which only holds the max airmass field.
	 */
	private void initAndPlaceParamsComponents(){
	
		//Create the panel
		JPanel paramsPanel = new JPanel(new MigLayout("","[]20[]","[]20[]"));
		paramsPanel.setBorder(BorderFactory.createTitledBorder("   Parameters   "));
		
		//Create the max airmass field
		maxAimassField = new ParameterTextField(7);
		// Edits in this field reach the controller through actionPerformed, matched by identity
		// against this field.
		maxAimassField.addActionListener(this);	
		
		//Add the components
		paramsPanel.add(new JLabel("Max Aimass:"));
		paramsPanel.add(maxAimassField);
		
		//Add the scroll pane
		JScrollPane scrollPane = new JScrollPane(paramsPanel);

		//Add the panel to the tab
		this.addTab("OB Parameters",scrollPane);
		
	}
	
	/**
	 * Builds the "OB Constraints" tab with one text field per ConstraintComment value. Every field
	 * registered here must be a ParameterTextField, because the reset and refresh loops cast
	 * without checking.
	 */
	private void initAndPlaceConstraintsComponents(){
		
		//Create the panel
		JPanel constraintsPanel = new JPanel(new MigLayout("","[]20[]","[]20[]"));
		constraintsPanel.setBorder(BorderFactory.createTitledBorder("   Constraints Comments   "));
		
		//Create and place the constraintset field
		ParameterTextField constrSetField = new ParameterTextField(10);
		constrSetField.addActionListener(this);	
		constraintsPanel.add(new JLabel("Constr Set:"));
		constraintsPanel.add(constrSetField,"wrap");
		// Registering in both maps ties the field to its constraint for actionPerformed and for
		// refreshComponents.
		componentToConstraintComment.put(constrSetField,ConstraintComment.CONSTRAINTSET);
		constraintCommentToComponent.put(ConstraintComment.CONSTRAINTSET,constrSetField);
		
		//Create and place the airmass field
		ParameterTextField airmassField = new ParameterTextField(10);
		airmassField.addActionListener(this);	
		constraintsPanel.add(new JLabel("Airmass:"));
		constraintsPanel.add(airmassField,"wrap");
		componentToConstraintComment.put(airmassField,ConstraintComment.AIRMASS);
		constraintCommentToComponent.put(ConstraintComment.AIRMASS,airmassField);
		
		//Create and place the lunar illumination field
		ParameterTextField lunarIlluminationField = new ParameterTextField(10);
		lunarIlluminationField.addActionListener(this);	
		constraintsPanel.add(new JLabel("Lunar Illumination:"));
		constraintsPanel.add(lunarIlluminationField,"wrap");
		componentToConstraintComment.put(lunarIlluminationField,ConstraintComment.LUNARILLUMINATION);
		constraintCommentToComponent.put(ConstraintComment.LUNARILLUMINATION,lunarIlluminationField);
		
		//Create and place the sky transparency field
		ParameterTextField skyTransparencyField = new ParameterTextField(10);
		skyTransparencyField.addActionListener(this);	
		constraintsPanel.add(new JLabel("Sky Transparency:"));
		constraintsPanel.add(skyTransparencyField,"wrap");
		componentToConstraintComment.put(skyTransparencyField,ConstraintComment.SKYTRANSPARENCY);
		constraintCommentToComponent.put(ConstraintComment.SKYTRANSPARENCY,skyTransparencyField);
		
		//Create and place the moon distance field
		ParameterTextField moonDistanceField = new ParameterTextField(10);
		moonDistanceField.addActionListener(this);	
		constraintsPanel.add(new JLabel("Moon Distance:"));
		constraintsPanel.add(moonDistanceField,"wrap");
		componentToConstraintComment.put(moonDistanceField,ConstraintComment.MOONDISTANCE);
		constraintCommentToComponent.put(ConstraintComment.MOONDISTANCE,moonDistanceField);
		
		//Create and place the seeing field
		ParameterTextField seeingField = new ParameterTextField(10);
		seeingField.addActionListener(this);	
		constraintsPanel.add(new JLabel("Seeing:"));
		constraintsPanel.add(seeingField,"wrap");
		componentToConstraintComment.put(seeingField,ConstraintComment.SEEING);
		constraintCommentToComponent.put(ConstraintComment.SEEING,seeingField);
		
		//Create and place the description field
		ParameterTextField descriptionField = new ParameterTextField(10);
		descriptionField.addActionListener(this);	
		constraintsPanel.add(new JLabel("Description:"));
		constraintsPanel.add(descriptionField,"wrap");
		componentToConstraintComment.put(descriptionField,ConstraintComment.DESCRIPTION);
		constraintCommentToComponent.put(ConstraintComment.DESCRIPTION,descriptionField);
		
		//Add a scroll pane to the panel
		JScrollPane scrollPane = new JScrollPane(constraintsPanel);

		//Add the panel to the tab
		this.addTab("OB Constraints",scrollPane);
	
	}
	
	/**
	 * Builds the "OB Keywords" tab from the keyword dictionary loaded in the instrument
	 * configuration. The component type depends on the keyword class: BooleanKeyword gives a
	 * checkbox, the two enum kinds give a combo box, and anything else gives a text field.
	 */
	private void initAndPlaceKeywordsComponents(){
	
		//Create the panel
		JPanel keywordsPanel = new JPanel(new MigLayout("","[]20[]","[]20[]"));
		keywordsPanel.setBorder(BorderFactory.createTitledBorder("   Keywords   "));
		
		//Get the keywords loaded in the instrumentconfiguration
		ArrayList<AbstractKeyword> keywords = InstrumentConfiguration.getInstance().getObservationsKeywordsDictionnaryList();
		
		// Keyword names are map keys, so a duplicate name leaves the later component as the only
		// one found by name, while both remain in the reverse map.
		for (AbstractKeyword keyword : keywords){
			
			//Check if the keyword is a BooleanKeyword
			if (keyword instanceof BooleanKeyword){
				
				//Create a checkbox
				JCheckBox checkBox = new JCheckBox();
				checkBox.addActionListener(this);
				
				//Add the componenet
				keywordsPanel.add(new JLabel(keyword.getName()));
				
				//Check if there is a label or not
				if (!keyword.getLabel().equals(keyword.getName())){
					// A label differing from the name is shown as an extra column after the
					// component; otherwise the component ends the row.
					keywordsPanel.add(checkBox);
					keywordsPanel.add(new JLabel(keyword.getLabel()),"wrap");
				}else{
					keywordsPanel.add(checkBox,"wrap");
				}
								
				//Add the checkbox to the HashMaps
				keywordNameToComponent.put(keyword.getName(),checkBox);
				componentToKeywordName.put(checkBox,keyword.getName());
				
			//Check if the keyword is an EnumKeyword
			}else if (keyword instanceof EnumKeyword || keyword instanceof EnumEditableKeyword){
			
				//Create a dropdown menu
				ParameterComboBox comboBox = new ParameterComboBox();
				//If the keyword is editable, flag it in the component
				if (keyword instanceof EnumEditableKeyword) {
					// Editability is the only thing refreshComponents later uses to decide whether
					// to cast the keyword to EnumEditableKeyword or EnumKeyword.
					comboBox.setEditable(true);
				}
				comboBox.addActionListener(this);
				
				//Add the component
				keywordsPanel.add(new JLabel(keyword.getName()));
				
				//Check if there is a label or not
				if (!keyword.getLabel().equals(keyword.getName())){
					keywordsPanel.add(comboBox);
					keywordsPanel.add(new JLabel(keyword.getLabel()),"wrap");
				}else{
					keywordsPanel.add(comboBox,"wrap");
				}
								
				//Add the combobox to the HashMaps
				keywordNameToComponent.put(keyword.getName(),comboBox);
				componentToKeywordName.put(comboBox,keyword.getName());		
			
			}else{
			
				//Create a field
				ParameterTextField field = new ParameterTextField(10);
				field.addActionListener(this);
				
				//Add the component
				keywordsPanel.add(new JLabel(keyword.getName()));
				
				//Check if there is a label or not
				if (!keyword.getLabel().equals(keyword.getName())){
					keywordsPanel.add(field);
					keywordsPanel.add(new JLabel(keyword.getLabel()),"wrap");
				}else{
					keywordsPanel.add(field,"wrap");
				}
								
				//Add the field to the HashMaps
				keywordNameToComponent.put(keyword.getName(),field);
				componentToKeywordName.put(field,keyword.getName());					
			}
		}		
		//Add the panel to the tab
		this.addTab("OB Keywords",keywordsPanel);		
	}
	
	//Disable all the fields contained in the representation of an observation (parameters, keywords and constraints)
	private void disableAllComponents(){
				
		//Disable and reset the max airmass component
		maxAimassField.setEnabled(false);
		// Colour changing is switched off before setText, so a programmatic reset is not shown as
		// a user edit; the background is then reset to white.
		maxAimassField.disableColorChanging();
		maxAimassField.setText("");
		maxAimassField.setBackground(Color.WHITE);
					
		//Disable and reset the constraints
		Object[] constraintsComponents = componentToConstraintComment.keySet().toArray();
		// Every constraint component is assumed to be a ParameterTextField; anything else would
		// throw ClassCastException here.
		for (Object component : constraintsComponents){
			ParameterTextField textField = (ParameterTextField) component;
			textField.setEnabled(false);
			textField.disableColorChanging();
			textField.setText("");
			textField.setBackground(Color.WHITE);
		}
		
		//Disable and reset the keywords
		Object[] keywordsComponents = componentToKeywordName.keySet().toArray();
		for (Object component : keywordsComponents){
			
			//Check if it is a checkbox
			if (component instanceof JCheckBox){
				JCheckBox checkbox = (JCheckBox) component;
				checkbox.setEnabled(false);
				checkbox.setSelected(false);
			}else if (component instanceof ParameterComboBox){
				ParameterComboBox comboBox = (ParameterComboBox) component;
				comboBox.setEnabled(false);
				// Clearing the items also drops the selection. Any action event fired by this is
				// ignored in actionPerformed, because setEnabled(false) was already called on the
				// box.
				comboBox.removeAllItems();
			}else{
				ParameterTextField textField = (ParameterTextField) component;
				textField.setEnabled(false);
				textField.disableColorChanging();
				textField.setText("");
				textField.setBackground(Color.WHITE);
			}
		}		
	}
	
	//Refresh the components contained in the panel with the values of the given observation
	private void refreshComponents(AbstractObservationBloc selectedOb){
		
		//Disable the components
		disableAllComponents();
		
		//Test if the node is null
		if (selectedOb == null) return;
		
		//Check if the current selected ob is a science ob
		if (selectedOb instanceof ScienceObservationBloc){
			
			//Cast the object
			ScienceObservationBloc scienceOb = (ScienceObservationBloc) selectedOb;
						
			//Refresh the max airmass component
			maxAimassField.disableColorChanging();
			// The value is turned into a string by concatenating it with an empty string.
			maxAimassField.setText("" + scienceOb.getMaxAirmass());
			maxAimassField.setEnabled(true);
			maxAimassField.setBackground(Color.WHITE);
		}
						
		//Refresh the constraints
		Object[] constraintsComponents = componentToConstraintComment.keySet().toArray();
		for (Object component : constraintsComponents){
			ParameterTextField textField = (ParameterTextField) component;
			textField.disableColorChanging();
			// Constraints are filled for every observation type, while max airmass is only filled
			// for science observations.
			textField.setText(selectedOb.getConstraintComment(componentToConstraintComment.get(component)));
			textField.setEnabled(true);
			textField.setBackground(Color.WHITE);
		}
		
		//Refresh the keywords
		Object[] keywordsComponents = componentToKeywordName.keySet().toArray();
		for (Object component : keywordsComponents){
						
			//Check if it is a checkbox
			if (component instanceof JCheckBox){
				JCheckBox checkbox = (JCheckBox) component;
				// The cast assumes the observation stores a BooleanKeyword under this name. A null
				// keyword leaves the checkbox disabled and unselected, as set by
				// disableAllComponents.
				BooleanKeyword keyword = (BooleanKeyword) selectedOb.getKeyword(componentToKeywordName.get(component));
								
				if (keyword != null){
					checkbox.setSelected(keyword.getCurrentValue());
					checkbox.setEnabled(keyword.isSettable());
				}
						
			}else if (component instanceof ParameterComboBox){
				ParameterComboBox comboBox = (ParameterComboBox) component;
				// The combo box is still disabled while its items are rebuilt, so the action
				// events raised by addItem and setSelectedItem are ignored by actionPerformed. It
				// is enabled only afterwards.
				if (comboBox.isEditable()) {
					EnumEditableKeyword keyword = (EnumEditableKeyword) selectedOb.getKeyword(componentToKeywordName.get(component));
					comboBox.removeAllItems();
					if (keyword != null){
						for (String s : keyword.getPossibleValues()) {
							comboBox.addItem(s);
						}
						comboBox.setSelectedItem(keyword.getCurrentValue());
						comboBox.setEnabled(keyword.isSettable());
					}
				} else {
					EnumKeyword keyword = (EnumKeyword) selectedOb.getKeyword(componentToKeywordName.get(component));
					comboBox.removeAllItems();
					if (keyword != null){
						for (String s : keyword.getPossibleValues()) {
							comboBox.addItem(s);
						}
						comboBox.setSelectedItem(keyword.getCurrentValue());
						comboBox.setEnabled(keyword.isSettable());
					}
				}
			}else{
				ParameterTextField textField = (ParameterTextField) component;
				AbstractKeyword keyword = selectedOb.getKeyword(componentToKeywordName.get(component));
							
				if (keyword != null){
					// Colour changing is switched off again before loading the value, so the
					// refresh does not appear as an edit.
					textField.disableColorChanging();
					textField.setText(keyword.getCurrentValueToString());
					textField.setEnabled(keyword.isSettable());
					textField.setBackground(Color.WHITE);
				}
			}
		}
	}

	/**
	 * Only the first selected path is used. When a template is selected, the fields show its
	 * parent observation.
	 */
	@Override
	//Method triggered when a selection of the treetable is done
	public void treeSelectionChanged(TreePath[] newTreePaths) {
		
		//Check if a node has been selected
		if (newTreePaths != null && newTreePaths.length > 0){
	
			//Check if it is an abstractObservationBloc or an abstractTemplate
			if (newTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc){
				refreshComponents((AbstractObservationBloc)newTreePaths[0].getLastPathComponent());
			}else if (newTreePaths[0].getLastPathComponent() instanceof AbstractTemplate){
				AbstractTemplate selectedTemplate = (AbstractTemplate)newTreePaths[0].getLastPathComponent();
				
				//Get the parent node (necessarily an observationBloc)
				AbstractObservationBloc parentOb = (AbstractObservationBloc) selectedTemplate.getParent();
				refreshComponents(parentOb);
			}
		
		//Nothing is selected so we disable the components
		}else{

			disableAllComponents();
		}						
	}

	/**
	 * Sends a user edit to the controller. The source component is passed on, presumably so the
	 * controller can give feedback on that component.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		
		//Get the source of the event
		Component source = (Component) event.getSource();
		
		//Check that this source is not disabled
		if (!source.isEnabled()) return;
				
		//Check which field as been modified
		if (source == maxAimassField){
			
			//Update the field state
			((ParameterTextField)source).setBackgroundForce(Color.WHITE);
			
			//Set the maxairmass in the selected observation
			controller.setObservationMaxAirmass(maxAimassField.getText(),source);
			
		}else if (componentToConstraintComment.containsKey(source)){
			
			//Update the field state
			ParameterTextField textField = (ParameterTextField) source;
			// The forced white background is applied before the controller call, which may set it
			// again.
			textField.setBackgroundForce(Color.WHITE);
			
			//Set the constraint in the selected treetable node
			controller.setObservationConstraintComment(componentToConstraintComment.get(source),textField.getText(),source);
			
		}else if (source instanceof JCheckBox) {
		
			JCheckBox checkBox = (JCheckBox) source;
			
			//Set the value in the observation depending on whether the checkbox is checked
			if (checkBox.isSelected()){
				// Booleans are sent as the literal strings "true" and "false".
				controller.setObservationKeyword(componentToKeywordName.get(source),"true",source);
			}else{
				controller.setObservationKeyword(componentToKeywordName.get(source),"false",source);
			}				
		
		}else if (source instanceof ParameterComboBox){
						
			ParameterComboBox comboBox = (ParameterComboBox) source;
			
			//Set the value in the observation
			if (event.getActionCommand().equals("comboBoxChanged")){
				// Only "comboBoxChanged" commands are forwarded, so the separate "comboBoxEdited"
				// event from an editable combo box does not send the value twice.
				controller.setObservationKeyword(componentToKeywordName.get(source),(String) comboBox.getSelectedItem(),source);
			}				
		}else{
					
			//Update the field state
			ParameterTextField textField = (ParameterTextField) source;
			// Any source not matched above is assumed to be a keyword text field.
			textField.setBackgroundForce(Color.WHITE);
					
			//Set the keyword in the selected observationBloc 
			controller.setObservationKeyword(componentToKeywordName.get(source),textField.getText(),source);
		}								
	}
}
