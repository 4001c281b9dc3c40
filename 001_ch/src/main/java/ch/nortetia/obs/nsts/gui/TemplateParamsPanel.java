/*
 * Shows and edits the parameters of the template selected in the observation tree, as a tabbed
 * pane built once from the keyword dictionary of InstrumentConfiguration. The first tab holds the
 * S/N and comment fields plus the main keywords, and the other tabs group every keyword by the
 * prefix before its first dot, so a main keyword gets two separate input components. Two pairs of
 * name-to-component maps link each component to its keyword name in both directions. A tree
 * selection runs through treeSelectionChanged, which resets everything and then fills the
 * components from one template. User edits come back through actionPerformed and are passed to
 * ParamsController together with the component that produced them.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.ParamsController;
import ch.nortetia.obs.nsts.listeners.TreeModelSelectionListener;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;
import ch.nortetia.obs.nsts.structures.keywords.BooleanKeyword;
import ch.nortetia.obs.nsts.structures.keywords.EnumKeyword;

import java.awt.BorderLayout;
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
 * Gui component in charge of template parameters modifications.
 * 
 */
public class TemplateParamsPanel extends JTabbedPane implements TreeModelSelectionListener, ActionListener {

	/**
	 * Receives every user edit as text, with the source component passed alongside.
	 */
	private ParamsController controller;
	/**
	 * Components on the prefix tabs, keyed by keyword name; refreshSpecificKeywordComponents looks
	 * names up here.
	 */
	private HashMap<String, Component> keywordNameToComponent;
	/**
	 * Inverse of keywordNameToComponent, used to turn an event source or a listed component back
	 * into its keyword name.
	 */
	private HashMap<Component, String> componentToKeywordName;

	/**
	 * Same pairing for the main tab; a main keyword has a different component here than in
	 * keywordNameToComponent.
	 */
	private HashMap<String, Component> keywordNameToMainComponent;
	private HashMap<Component, String> mainComponentToKeywordName;

	/**
	 * Prefix-tab components in dictionary order, iterated by the reset and refresh passes.
	 */
	private ArrayList<Component> keywordComponents;
	private ArrayList<Component> mainKeywordComponents;

	/**
	 * Not in any keyword map; actionPerformed matches these two fields by identity before it looks
	 * at the maps.
	 */
	private ParameterTextField snrField;
	private ParameterTextField commentField;

	public TemplateParamsPanel(ParamsController controller) {
		super();
		this.controller = controller;
		keywordNameToComponent = new HashMap<String, Component>();
		componentToKeywordName = new HashMap<Component, String>();

		keywordNameToMainComponent = new HashMap<String, Component>();
		mainComponentToKeywordName = new HashMap<Component, String>();

		keywordComponents = new ArrayList<Component>();
		mainKeywordComponents = new ArrayList<Component>();

		// Order matters: the main tab is added first so it is tab index 0, and snrField and
		// commentField must exist before disableAllComponents dereferences them.
		initAndPlaceMainParams();
		initAndPlaceKeywordsComponents();
		// Everything starts empty and disabled until a tree selection arrives.
		disableAllComponents();
	}

	private void initAndPlaceMainParams() {
		JPanel mainParamsPanel = new JPanel(new BorderLayout());

		// Column and row constraints put a 20 pixel gap between cells; "wrap" ends each
		// label-and-input row.
		JPanel northPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		northPanel.setBorder(BorderFactory.createTitledBorder("   Template parameters   "));

		snrField = new ParameterTextField(7);
		snrField.addActionListener(this);
		northPanel.add(new JLabel("S/N (550nm):"));
		northPanel.add(snrField, "wrap");

		commentField = new ParameterTextField(20);
		commentField.addActionListener(this);
		northPanel.add(new JLabel("Comment:"));
		northPanel.add(commentField, "wrap");

		mainParamsPanel.add(northPanel, BorderLayout.NORTH);

		JPanel centerPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		centerPanel.setBorder(BorderFactory.createTitledBorder("   Main Keywords:  "));

		// The same dictionary is read again in initAndPlaceKeywordsComponents, which is why main
		// keywords get a second component there.
		ArrayList<AbstractKeyword> keywords = InstrumentConfiguration.getInstance().getTemplateKeywordsDictionnaryList();
		for (AbstractKeyword keyword : keywords) {
			if (InstrumentConfiguration.getInstance().isMainKeyword(keyword.getName())) {
				Component keywordInputComponent = constructKeywordComponent(keyword);
				keywordNameToMainComponent.put(keyword.getName(), keywordInputComponent);
				mainComponentToKeywordName.put(keywordInputComponent, keyword.getName());
				mainKeywordComponents.add(keywordInputComponent);

				JLabel keywordLabel = new JLabel(keyword.getName());
				centerPanel.add(keywordLabel);

				// A label that differs from the name adds a third cell after the input; for
				// example, name X with label "Exposure" gives the row X | input | Exposure,
				// otherwise the row ends at the input.
				if (!keyword.getLabel().equals(keyword.getName())) {
					centerPanel.add(keywordInputComponent);
					centerPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					centerPanel.add(keywordInputComponent, "wrap");
				}
			}
		}

		mainParamsPanel.add(centerPanel, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane(mainParamsPanel);
		this.addTab("MAIN PARAMETERS", scrollPane);
	}

	private void initAndPlaceKeywordsComponents() {
		JPanel detPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		detPanel.setBorder(BorderFactory.createTitledBorder("   DET:   "));
		// Each flag records whether its group got at least one keyword, so that empty groups get
		// no tab.
		boolean detKeywords = false;

		JPanel dprPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		dprPanel.setBorder(BorderFactory.createTitledBorder("   DPR:   "));
		boolean dprKeywords = false;

		JPanel insPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		insPanel.setBorder(BorderFactory.createTitledBorder("   INS:   "));
		boolean insKeywords = false;

		JPanel tplPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		tplPanel.setBorder(BorderFactory.createTitledBorder("   TPL:   "));
		boolean tplKeywords = false;

		JPanel telPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		telPanel.setBorder(BorderFactory.createTitledBorder("   TEL:   "));
		boolean telKeywords = false;

		JPanel targPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		targPanel.setBorder(BorderFactory.createTitledBorder("   TARG:   "));
		boolean targKeywords = false;

		JPanel expPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		expPanel.setBorder(BorderFactory.createTitledBorder("   EXP:   "));
		boolean expKeywords = false;

		JPanel seqPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		seqPanel.setBorder(BorderFactory.createTitledBorder("   SEQ:   "));
		boolean seqKeywords = false;

		JPanel guidingPanel = new JPanel(new MigLayout("", "[]20[]", "[]20[]"));
		guidingPanel.setBorder(BorderFactory.createTitledBorder("   GUIDING:   "));
		boolean guidingKeywords = false;

		ArrayList<AbstractKeyword> keywords = InstrumentConfiguration.getInstance().getTemplateKeywordsDictionnaryList();

		for (AbstractKeyword keyword : keywords) {
			System.out.println(keyword.getName());
			Component keywordInputComponent = constructKeywordComponent(keyword);
			keywordNameToComponent.put(keyword.getName(), keywordInputComponent);
			componentToKeywordName.put(keywordInputComponent, keyword.getName());
			keywordComponents.add(keywordInputComponent);

			JLabel keywordLabel = new JLabel(keyword.getName());

			// Takes the text before the first dot, so "DET.WIN1" gives "DET"; a name with no dot
			// yields the whole name.
			String keywordPrefix = keyword.getName().split("\\.")[0];

			// Uses contains, not equals, and the first match wins in the order DET, DPR, INS, TPL,
			// TEL, TARG, EXP, SEQ, GUIDING. A prefix matching none still has its component
			// created, mapped and listed above, but placed on no panel.
			if (keywordPrefix.contains("DET")) {
				detKeywords = true;
				detPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					detPanel.add(keywordInputComponent);
					detPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					detPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("DPR")) {
				dprKeywords = true;
				dprPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					dprPanel.add(keywordInputComponent);
					dprPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					dprPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("INS")) {
				insKeywords = true;
				insPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					insPanel.add(keywordInputComponent);
					insPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					insPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("TPL")) {
				tplKeywords = true;
				tplPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					tplPanel.add(keywordInputComponent);
					tplPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					tplPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("TEL")) {
				telKeywords = true;
				telPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					telPanel.add(keywordInputComponent);
					telPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					telPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("TARG")) {
				targKeywords = true;
				targPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					targPanel.add(keywordInputComponent);
					targPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					targPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("EXP")) {
				expKeywords = true;
				expPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					expPanel.add(keywordInputComponent);
					expPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					expPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("SEQ")) {
				seqKeywords = true;
				seqPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					seqPanel.add(keywordInputComponent);
					seqPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					seqPanel.add(keywordInputComponent, "wrap");
				}
			} else if (keywordPrefix.contains("GUIDING")) {
				guidingKeywords = true;
				guidingPanel.add(keywordLabel);

				if (!keyword.getLabel().equals(keyword.getName())) {
					guidingPanel.add(keywordInputComponent);
					guidingPanel.add(new JLabel(keyword.getLabel()), "wrap");
				} else {
					guidingPanel.add(keywordInputComponent, "wrap");
				}
			}
		}

		// Tabs are appended in this fixed order after the main tab, whatever the order of the
		// dictionary.
		if (detKeywords) {
			this.addTab("DET", new JScrollPane(detPanel));
		}
		if (dprKeywords) {
			this.addTab("DPR", new JScrollPane(dprPanel));
		}
		if (insKeywords) {
			this.addTab("INS", new JScrollPane(insPanel));
		}
		if (tplKeywords) {
			this.addTab("TPL", new JScrollPane(tplPanel));
		}
		if (telKeywords) {
			this.addTab("TEL", new JScrollPane(telPanel));
		}
		if (targKeywords) {
			this.addTab("TARG", new JScrollPane(targPanel));
		}
		if (expKeywords) {
			this.addTab("EXP", new JScrollPane(expPanel));
		}
		if (seqKeywords) {
			this.addTab("SEQ", new JScrollPane(seqPanel));
		}
		if (guidingKeywords) {
			this.addTab("GUIDING", new JScrollPane(guidingPanel));
		}
	}

	/**
	 * Chooses the input type from the keyword's runtime class: enum keywords get a combo box,
	 * boolean keywords a checkbox, and every other kind a 13-column text field. Each component
	 * reports to this panel's actionPerformed.
	 */
	private Component constructKeywordComponent(AbstractKeyword keyword) {
		if (keyword instanceof EnumKeyword) {
			ParameterComboBox comboBox = new ParameterComboBox();
			comboBox.addActionListener(this);
			return comboBox;
		} else if (keyword instanceof BooleanKeyword) {
			JCheckBox checkBox = new JCheckBox();
			checkBox.addActionListener(this);
			return checkBox;
		} else {
			ParameterTextField textField = new ParameterTextField(13);
			textField.addActionListener(this);
			return textField;
		}
	}

	/**
	 * Resets both component lists and the two template fields: text emptied with a white
	 * background, checkboxes unchecked, combo items removed, and all of them disabled. Because the
	 * combo items are removed, each refresh must add the possible values again.
	 */
	private void disableAllComponents() {
		for (Component component : keywordComponents) {
			if (component instanceof ParameterTextField) {
				ParameterTextField textField = (ParameterTextField) component;
				textField.setEnabled(false);
				textField.disableColorChanging();
				textField.setText("");
				textField.setBackground(Color.WHITE);
			} else if (component instanceof JCheckBox) {
				JCheckBox checkBox = (JCheckBox) component;
				checkBox.setEnabled(false);
				checkBox.setSelected(false);
			} else if (component instanceof ParameterComboBox) {
				ParameterComboBox comboBox = (ParameterComboBox) component;
				// Disabling comes before the clearing, so any action event the change raises is
				// dropped by the isEnabled check in actionPerformed.
				comboBox.setEnabled(false);
				comboBox.removeAllItems();
			}
		}

		for (Component component : mainKeywordComponents) {
			if (component instanceof ParameterTextField) {
				ParameterTextField textField = (ParameterTextField) component;
				textField.setEnabled(false);
				textField.disableColorChanging();
				textField.setText("");
				textField.setBackground(Color.WHITE);
			} else if (component instanceof JCheckBox) {
				JCheckBox checkBox = (JCheckBox) component;
				checkBox.setEnabled(false);
				checkBox.setSelected(false);
			} else if (component instanceof ParameterComboBox) {
				ParameterComboBox comboBox = (ParameterComboBox) component;
				comboBox.setEnabled(false);
				comboBox.removeAllItems();
			}
		}

		snrField.disableColorChanging();
		snrField.setText("");
		snrField.setEnabled(false);

		commentField.disableColorChanging();
		commentField.setText("");
		commentField.setEnabled(false);
	}

	/**
	 * Requires a non-null template. It resets first, then fills each component whose keyword
	 * exists in the template; a component whose keyword the template lacks (getKeyword returns
	 * null) stays empty and disabled. Each component becomes editable only if its keyword is
	 * settable.
	 */
	private void refreshComponents(AbstractTemplate selectedTemplate) {
		disableAllComponents();

		for (Component component : keywordComponents) {
			if (component instanceof JCheckBox) {
				JCheckBox checkbox = (JCheckBox) component;
				// The cast assumes the template holds this keyword with the same type as the
				// dictionary; a keyword of another type would throw ClassCastException.
				BooleanKeyword keyword = (BooleanKeyword) selectedTemplate.getKeyword(componentToKeywordName.get(component));
				if (keyword != null) {
					checkbox.setSelected(keyword.getCurrentValue());
					checkbox.setEnabled(keyword.isSettable());
				}
			} else if (component instanceof ParameterComboBox) {
				ParameterComboBox comboBox = (ParameterComboBox) component;
				EnumKeyword keyword = (EnumKeyword) selectedTemplate.getKeyword(componentToKeywordName.get(component));
				if (keyword != null) {
					// Items are added while the combo box is still disabled, and it is enabled
					// only after the selection is set, so the programmatic changes are not sent to
					// the controller.
					for (String s : keyword.getPossibleValues()) {
						comboBox.addItem(s);
					}
					comboBox.setSelectedItem(keyword.getCurrentValue());
					comboBox.setEnabled(keyword.isSettable());
				}
			} else {
				ParameterTextField textField = (ParameterTextField) component;
				AbstractKeyword keyword = selectedTemplate.getKeyword(componentToKeywordName.get(component));
				// The background is reset even when the template lacks the keyword.
				textField.setBackground(Color.WHITE);
				if (keyword != null) {
					textField.disableColorChanging();
					textField.setText(keyword.getCurrentValueToString());
					textField.setEnabled(keyword.isSettable());
				}
			}
		}

		for (Component component : mainKeywordComponents) {
			if (component instanceof JCheckBox) {
				JCheckBox checkbox = (JCheckBox) component;
				BooleanKeyword keyword = (BooleanKeyword) selectedTemplate.getKeyword(mainComponentToKeywordName.get(component));
				if (keyword != null) {
					checkbox.setSelected(keyword.getCurrentValue());
					checkbox.setEnabled(keyword.isSettable());
				}
			} else if (component instanceof ParameterComboBox) {
				ParameterComboBox comboBox = (ParameterComboBox) component;
				EnumKeyword keyword = (EnumKeyword) selectedTemplate.getKeyword(mainComponentToKeywordName.get(component));
				if (keyword != null) {
					for (String s : keyword.getPossibleValues()) {
						comboBox.addItem(s);
					}
					comboBox.setSelectedItem(keyword.getCurrentValue());
					comboBox.setEnabled(keyword.isSettable());
				}
			} else {
				ParameterTextField textField = (ParameterTextField) component;
				AbstractKeyword keyword = selectedTemplate.getKeyword(mainComponentToKeywordName.get(component));
				textField.setBackground(Color.WHITE);
				if (keyword != null) {
					textField.disableColorChanging();
					textField.setText(keyword.getCurrentValueToString());
					textField.setEnabled(keyword.isSettable());
				}
			}
		}

		// The S/N field is editable only when the exposure time is computable, and the comment
		// field only for acquisition templates; otherwise both stay empty and disabled from the
		// reset.
		if (selectedTemplate.isTexpComputable()) {
			snrField.setEnabled(true);
			snrField.disableColorChanging();
			// Concatenating with "" turns the value into text; a null comment would show as
			// "null".
			snrField.setText("" + selectedTemplate.getDesiredSnr());
		}

		if (selectedTemplate instanceof AcquisitionTemplate) {
			commentField.setEnabled(true);
			commentField.disableColorChanging();
			commentField.setText("" + selectedTemplate.getComment());
		}
	}

	/**
	 * Allow to refresh values of some specific keywords
	 */
	public void refreshSpecificKeywordComponents(String keywordName, String newValue) {
		// Updates both the prefix-tab copy and the main-tab copy, so the two stay in step; an
		// unknown name changes nothing. Enabled state and combo items are left as they are. For a
		// checkbox, any value other than "true" (in any case) unchecks it, and a null newValue
		// throws NullPointerException.
		Component standarComponent = keywordNameToComponent.get(keywordName);
		if (standarComponent != null) {
			if (standarComponent instanceof JCheckBox) {
				JCheckBox checkBox = (JCheckBox) standarComponent;
				checkBox.setSelected(newValue.toLowerCase().equals("true"));
			} else if (standarComponent instanceof ParameterComboBox) {
				ParameterComboBox comboBox = (ParameterComboBox) standarComponent;
				comboBox.setSelectedItem(newValue);
			} else if (standarComponent instanceof ParameterTextField) {
				ParameterTextField textField = (ParameterTextField) standarComponent;
				textField.disableColorChanging();
				textField.setText(newValue);
				textField.setBackground(java.awt.Color.WHITE);
			}
		}

		Component mainComponent = keywordNameToMainComponent.get(keywordName);
		if (mainComponent != null) {
			if (mainComponent instanceof JCheckBox) {
				JCheckBox checkBox = (JCheckBox) mainComponent;
				checkBox.setSelected(newValue.toLowerCase().equals("true"));
			} else if (mainComponent instanceof ParameterComboBox) {
				ParameterComboBox comboBox = (ParameterComboBox) mainComponent;
				comboBox.setSelectedItem(newValue);
			} else if (mainComponent instanceof ParameterTextField) {
				ParameterTextField textField = (ParameterTextField) mainComponent;
				textField.disableColorChanging();
				textField.setText(newValue);
				textField.setBackground(java.awt.Color.WHITE);
			}
		}
	}

	@Override
	public void treeSelectionChanged(TreePath[] newTreePaths) {
		if (newTreePaths != null && newTreePaths.length > 0) {

			if (newTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc) {
				AbstractObservationBloc selectedOb = (AbstractObservationBloc) newTreePaths[0].getLastPathComponent();
				if (selectedOb.getChildCount() > 0) {
					AbstractTemplate firstTemplate = (AbstractTemplate) selectedOb.getChildAt(0);
					refreshComponents(firstTemplate);
				} else {
					disableAllComponents();
				}
			} else {
				AbstractTemplate selectedTemplate = (AbstractTemplate) newTreePaths[0].getLastPathComponent();
				refreshComponents(selectedTemplate);
			}
		} else {
			disableAllComponents();
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Disabled sources are ignored, which drops events fired while components are reset or
		// filled programmatically.
		Component source = (Component) event.getSource();
		if (!source.isEnabled()) {
			return;
		}

		// S/N and comment are matched first; their background is forced white before the raw text
		// goes to the controller.
		if (source == snrField) {
			((ParameterTextField) source).setBackgroundForce(Color.WHITE);
			controller.setTemplateSNR(snrField.getText(), source);
		} else if (source == commentField) {
			((ParameterTextField) source).setBackgroundForce(Color.WHITE);
			controller.setTemplateComment(commentField.getText(), source);
		} else {
			// The prefix-tab map is checked before the main-tab map; a source in neither map is
			// ignored.
			if (componentToKeywordName.containsKey(source)) {
				if (source instanceof JCheckBox) {
					JCheckBox checkBox = (JCheckBox) source;
					// A checkbox state is sent as the string "true" or "false".
					if (checkBox.isSelected()) {
						controller.setTemplateKeyword(componentToKeywordName.get(source), "true", source);
					}
					else {
						controller.setTemplateKeyword(componentToKeywordName.get(source), "false", source);
					}
				} else if (source instanceof ParameterComboBox) {
					ParameterComboBox comboBox = (ParameterComboBox) source;
					// The selected item is cast to String, so combo items are expected to be the
					// strings added in refreshComponents.
					controller.setTemplateKeyword(componentToKeywordName.get(source), (String) comboBox.getSelectedItem(), source);
				} else {
					ParameterTextField textField = (ParameterTextField) source;
					textField.setBackgroundForce(Color.WHITE);
					controller.setTemplateKeyword(componentToKeywordName.get(source), textField.getText(), source);
				}
			} else if (mainComponentToKeywordName.containsKey(source)) {
				if (source instanceof JCheckBox) {
					JCheckBox checkBox = (JCheckBox) source;
					if (checkBox.isSelected()) {
						controller.setTemplateKeyword(mainComponentToKeywordName.get(source), "true", source);
					}
					else {
						controller.setTemplateKeyword(mainComponentToKeywordName.get(source), "false", source);
					}
				} else if (source instanceof ParameterComboBox) {
					ParameterComboBox comboBox = (ParameterComboBox) source;
					controller.setTemplateKeyword(mainComponentToKeywordName.get(source), (String) comboBox.getSelectedItem(), source);
				} else {
					ParameterTextField textField = (ParameterTextField) source;
					textField.setBackgroundForce(Color.WHITE);
					controller.setTemplateKeyword(mainComponentToKeywordName.get(source), textField.getText(), source);
				}
			}
		}
	}
}
