/*
 * Shows an editable copy of the application preferences and hands the edited values to a
 * PreferencesController. The constructor reads every widget's starting value once from the
 * PreferencesConfiguration singleton, then placeComponents lays the widgets out in a general
 * panel, a scheduler panel and a button bar. Apply and OK both go through validPreferences, which
 * collects the current widget state and makes a single call to the controller. OK then hides the
 * frame without disposing it, so the widgets keep whatever the user last entered the next time it
 * is shown.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.PreferencesController;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Preferences gui
 * 
 */
public class PreferencesFrame extends JFrame implements ActionListener
{
	/**
	 * Receives the collected values; this frame never writes to PreferencesConfiguration itself.
	 */
	private PreferencesController controller;
	
	/**
	 * Numeric and path preferences are edited as plain text and reach the controller as raw
	 * strings, not parsed numbers.
	 */
	private JTextField harpnListeningPortField, gianoListeningPortField, maxTexpField;
	private JCheckBox authorizeWrongObBox, fixedAirmassCheckBox, openListCheckBox;
	private JTextField averageAirmassField, averageSeeingField, texpMultiplicationFactorField;
	private JTextField catalogFolderField, listFolderField;
	
	/**
	 * One check box per optional scheduler column; each is keyed to its SHOW_ preference in
	 * validPreferences.
	 */
	private JCheckBox showAlphaBox, showDeltaBox, showMagnitudeBox, showSideralTimeStartBox, showUniversalTimeStartBox, showLocalTimeStartBox, showExecutionTimeBox, showExposureTimeBox, showAirmassBox, showComputedSnrBox, showNrepBox;
	private JRadioButton smallFontRadioButton, largeFontRadioButton;
	
	private JButton applyButton, okButton;
	
	/**
	 * Constructor
	 * 
	 * @param controller controller notified when preferences are validated
	 */
	public PreferencesFrame(PreferencesController controller)
	{
		this.controller = controller;
		
		// Every widget is seeded from the configuration here, and nothing in this class re-reads
		// it later, so values changed elsewhere are not reflected until a new frame is built.
		harpnListeningPortField = new JTextField(5);
		harpnListeningPortField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.HARPN_LISTENING_PORT));
		
		gianoListeningPortField = new JTextField(5);
		gianoListeningPortField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.GIANO_LISTENING_PORT));
		
		openListCheckBox = new JCheckBox();
		openListCheckBox.setSelected(PreferencesConfiguration.getInstance().getBooleanPreference(Preference.OPEN_LAST_LIST));
		
		authorizeWrongObBox = new JCheckBox();
		authorizeWrongObBox.setSelected(PreferencesConfiguration.getInstance().getBooleanPreference(Preference.AUTHORIZE_WRONG_OB));
		
		maxTexpField = new JTextField(5);
		maxTexpField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.MAX_TEXP));
		
		// The check box carries its own text because placeComponents gives it no separate label
		// cell; its row holds three cells: box, airmass label and airmass field.
		fixedAirmassCheckBox = new JCheckBox("Compute Texp with fixed airmass");
		fixedAirmassCheckBox.setSelected(PreferencesConfiguration.getInstance().getBooleanPreference(Preference.COMPUTE_TEXP_FIXED_AIRMASS));
		
		averageAirmassField = new JTextField(5);
		averageAirmassField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.AVERAGE_AIRMASS));
		
		averageSeeingField = new JTextField(5);
		averageSeeingField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.AVERAGE_SEEING));
		
		texpMultiplicationFactorField = new JTextField(5);
		texpMultiplicationFactorField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.TEXP_MULTIPLICATION_FACTOR));
		
		catalogFolderField = new JTextField(30);
		catalogFolderField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.CATALOG_FOLDER));
		
		listFolderField = new JTextField(30);
		listFolderField.setText(PreferencesConfiguration.getInstance().getStringPreference(Preference.LIST_FOLDER));
		
		showAlphaBox = new JCheckBox("Alpha", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_ALPHA));
		showDeltaBox = new JCheckBox("Delta", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_DELTA));
		showMagnitudeBox = new JCheckBox("Magnitude", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_MAGNITUDE));
		showSideralTimeStartBox = new JCheckBox("Start (ST)", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_START_SIDERAL_TIME));
		showUniversalTimeStartBox = new JCheckBox("Start (UT)", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_START_UNIVERSAL_TIME));
		showLocalTimeStartBox = new JCheckBox("Start (CLT)", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_START_LOCAL_TIME));
		showExecutionTimeBox = new JCheckBox("Execution Time", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_EXECUTION_TIME));
		showExposureTimeBox = new JCheckBox("Texp", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_EXPOSURE_TIME));
		showAirmassBox = new JCheckBox("Airmass", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_AIRMASS));
		showComputedSnrBox = new JCheckBox("Computed SNR", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_COMPUTED_SNR));
		showNrepBox = new JCheckBox("Nrep", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.SHOW_NREP));
		
		// Both buttons are seeded from the single LARGE_FONT flag with opposite values, so exactly
		// one starts selected.
		smallFontRadioButton = new JRadioButton("Normal", !PreferencesConfiguration.getInstance().getBooleanPreference(Preference.LARGE_FONT));
		largeFontRadioButton = new JRadioButton("Large", PreferencesConfiguration.getInstance().getBooleanPreference(Preference.LARGE_FONT));
		
		// The group keeps the two choices exclusive, which lets validPreferences send only the
		// large-font state.
		ButtonGroup fontButtonGroup = new ButtonGroup();
		fontButtonGroup.add(smallFontRadioButton);
		fontButtonGroup.add(largeFontRadioButton);
		
		applyButton = new JButton("Apply");
		applyButton.addActionListener(this);
		
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		
		placeComponents();
	}
	
	/**
	 * Place gui components
	 */
	private void placeComponents()
	{
		// The window has a fixed 800 by 650 size and cannot be resized, so the layout must fit
		// within it.
		setSize(new Dimension(800, 650));
		setResizable(false);
		setLayout(new BorderLayout());
		
		setTitle("NSTS preferences");
		setLayout(new BorderLayout());
		
		// Column constraints put a 20-pixel gap between the first two columns and row constraints
		// a 10-pixel gap between rows; "wrap" ends a row after the component it is given with.
		JPanel generalPreferencesPanel = new JPanel(new MigLayout("", "[]20[]", "[]10[]"));
		generalPreferencesPanel.setBorder(BorderFactory.createTitledBorder("   General Preferences   "));
		
		generalPreferencesPanel.add(new JLabel("Listening port (HARPS-N):"));
		generalPreferencesPanel.add(harpnListeningPortField, "wrap");
		
		generalPreferencesPanel.add(new JLabel("Listening port (GIANO):"));
		generalPreferencesPanel.add(gianoListeningPortField, "wrap");
		
		generalPreferencesPanel.add(new JLabel("Authorize wrong OB (sending):"));
		generalPreferencesPanel.add(authorizeWrongObBox, "wrap");
		
		generalPreferencesPanel.add(new JLabel("Max Texp [sec]:"));
		generalPreferencesPanel.add(maxTexpField, "wrap");
		
		generalPreferencesPanel.add(fixedAirmassCheckBox);
		generalPreferencesPanel.add(new JLabel("Airmass value:"));
		generalPreferencesPanel.add(averageAirmassField, "wrap");
		
		generalPreferencesPanel.add(new JLabel("Average Seeing (for TEXP):"));
		generalPreferencesPanel.add(averageSeeingField, "wrap");
		
		generalPreferencesPanel.add(new JLabel("Texp Mult Factor:"));
		generalPreferencesPanel.add(texpMultiplicationFactorField, "wrap");
		
		generalPreferencesPanel.add(new JLabel("Catalog path:"));
		// The path field spans two columns, and the empty panel that follows takes the next cell
		// and carries the wrap that ends the row.
		generalPreferencesPanel.add(catalogFolderField, "span 2");
		generalPreferencesPanel.add(new JPanel(), "wrap");
		
		generalPreferencesPanel.add(new JLabel("Saved lists path:"));
		generalPreferencesPanel.add(listFolderField, "span 2");
		
		add(generalPreferencesPanel, BorderLayout.NORTH);
		
		JPanel editorPanel = new JPanel(new MigLayout("", "[]20[]", "[]10[]"));
		editorPanel.setBorder(BorderFactory.createTitledBorder("   Scheduler Panel Preferences   "));
		
		editorPanel.add(new JLabel("Open last list at start"));
		editorPanel.add(openListCheckBox, "wrap");
		
		// The column check boxes form a grid of three rows under one label; the empty labels fill
		// the first column so the second and third rows line up under the first.
		editorPanel.add(new JLabel("Show column"));
		editorPanel.add(showAlphaBox);
		editorPanel.add(showDeltaBox);
		editorPanel.add(showMagnitudeBox);
		editorPanel.add(showNrepBox, "wrap");
		editorPanel.add(new JLabel());
		editorPanel.add(showSideralTimeStartBox);
		editorPanel.add(showUniversalTimeStartBox);
		editorPanel.add(showLocalTimeStartBox);
		editorPanel.add(showExecutionTimeBox, "wrap");
		editorPanel.add(new JLabel());
		editorPanel.add(showExposureTimeBox);
		editorPanel.add(showAirmassBox);
		editorPanel.add(showComputedSnrBox, "wrap");
		
		// This is the last row, so no wrap is needed.
		editorPanel.add(new JLabel("OB Font Size"));
		editorPanel.add(smallFontRadioButton);
		editorPanel.add(largeFontRadioButton);
		
		add(editorPanel, BorderLayout.CENTER);
		
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		southPanel.add(applyButton);
		southPanel.add(okButton);
		
		add(southPanel, BorderLayout.SOUTH);
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent event)
	{
		// The source is compared by identity against the two buttons, so events from any other
		// source are ignored.
		if(event.getSource() == applyButton)
		{
			validPreferences();
		}
		
		else if(event.getSource() == okButton)
		{
			// Values are sent before hiding, so closing with OK never drops the last edits.
			validPreferences();
			setVisible(false);
		}
	}
	
	/**
	 * User valid preferences, notify controller to change them
	 */
	private void validPreferences()
	{
		// Column visibility goes to the controller as one map with an entry for each of the eleven
		// column check boxes, rather than as separate arguments.
		HashMap<Preference, Boolean> columnDisplay = new HashMap<Preference, Boolean>();
		
		columnDisplay.put(Preference.SHOW_ALPHA, showAlphaBox.isSelected());
		columnDisplay.put(Preference.SHOW_DELTA, showDeltaBox.isSelected());
		columnDisplay.put(Preference.SHOW_MAGNITUDE, showMagnitudeBox.isSelected());
		columnDisplay.put(Preference.SHOW_NREP, showNrepBox.isSelected());
		columnDisplay.put(Preference.SHOW_START_SIDERAL_TIME, showSideralTimeStartBox.isSelected());
		columnDisplay.put(Preference.SHOW_START_UNIVERSAL_TIME, showUniversalTimeStartBox.isSelected());
		columnDisplay.put(Preference.SHOW_START_LOCAL_TIME, showLocalTimeStartBox.isSelected());
		columnDisplay.put(Preference.SHOW_EXECUTION_TIME, showExecutionTimeBox.isSelected());
		columnDisplay.put(Preference.SHOW_EXPOSURE_TIME, showExposureTimeBox.isSelected());
		columnDisplay.put(Preference.SHOW_AIRMASS, showAirmassBox.isSelected());
		columnDisplay.put(Preference.SHOW_COMPUTED_SNR, showComputedSnrBox.isSelected());
		
		// Arguments are positional: HARPS-N port, GIANO port, max Texp, authorize wrong OB, open
		// last list, fixed airmass, airmass, seeing, Texp factor, catalog path, list path, column
		// map, large font. Reordering either side silently swaps values of the same type.
		controller.validPreferences(harpnListeningPortField.getText(), gianoListeningPortField.getText(), maxTexpField.getText(), authorizeWrongObBox.isSelected(), openListCheckBox.isSelected(), fixedAirmassCheckBox.isSelected(), averageAirmassField.getText(), averageSeeingField.getText(), texpMultiplicationFactorField.getText(), catalogFolderField.getText(), listFolderField.getText(), columnDisplay, largeFontRadioButton.isSelected());
	}
}
