/*
 * Shows a modal startup dialog where the user picks an instrument and a scheduler mode, both
 * pre-filled from the shared preferences singleton. OK stores both choices back into that
 * singleton, persists them and hides the dialog. Quit logs and ends the JVM. Because the
 * constructor makes the dialog modal and visible, creating a StartPopup blocks the caller until OK
 * hides it.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.io.PreferencesReadWrite;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class StartPopup extends JDialog implements ActionListener
{
	private JRadioButton onlineModeRadioButton;
	private JRadioButton offlineModeRadioButton;
	private JRadioButton xtcModeRadioButton;
	private JComboBox instrumentComboBox;
	private JButton okButton;
	private JButton quitButton;
	
	public StartPopup()
	{
		this.setTitle("Start NSTS");
		
		onlineModeRadioButton = new JRadioButton("Online");
		offlineModeRadioButton = new JRadioButton("Offline");
		xtcModeRadioButton = new JRadioButton("ETC Only");
		// Any stored mode other than "Online" or "Offline" selects the third button, which OK
		// writes back as "XTC".
		if(PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Online"))
			onlineModeRadioButton.setSelected(true);
		else if(PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Offline"))
			offlineModeRadioButton.setSelected(true);
		else
			xtcModeRadioButton.setSelected(true);
		ButtonGroup group = new ButtonGroup();
		group.add(onlineModeRadioButton);
		group.add(offlineModeRadioButton);
		group.add(xtcModeRadioButton);
		
		instrumentComboBox = new JComboBox(new String[]{"HARPS-N","HARPS","SOPHIE","GIANO","ESPRESSO"});
		// If the stored instrument is not one of the five listed strings, a non-editable JComboBox
		// ignores it and keeps the first item, "HARPS-N".
		instrumentComboBox.setSelectedItem(PreferencesConfiguration.getInstance().getStringPreference(Preference.INSTRUMENT));
		
		okButton = new JButton("OK");
		okButton.addActionListener(this);
		quitButton = new JButton("Quit");
		quitButton.addActionListener(this);
		
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize(new Dimension(600,260));
		// Centres the fixed 600x260 dialog, e.g. on a 1920x1080 screen it is placed at (960-300,
		// 540-130) = (660, 410).
		this.setLocation((int)(screenDimension.getWidth()/2 - this.getSize().getWidth()/2),
				(int)(screenDimension.getHeight()/2 - this.getSize().getHeight()/2));
		this.setResizable(false);
		
		this.setLayout(new BorderLayout());
		JPanel northPanel = new JPanel();
		northPanel.setBorder(BorderFactory.createTitledBorder("   Instrument   "));
		northPanel.add(new JLabel("Select an instrument:   "));
		northPanel.add(instrumentComboBox);
		this.add(northPanel, BorderLayout.NORTH);
		JPanel centerPanel = new JPanel(new MigLayout());
		centerPanel.setBorder(BorderFactory.createTitledBorder("   NSTS Mode   "));
		centerPanel.add(onlineModeRadioButton,"wrap");
		centerPanel.add(offlineModeRadioButton,"wrap");
		centerPanel.add(xtcModeRadioButton);
		this.add(centerPanel, BorderLayout.CENTER);
		JPanel southPanel = new JPanel();
		southPanel.add(quitButton);
		southPanel.add(okButton);
		this.add(southPanel, BorderLayout.SOUTH);
		
		// Modality must be set before setVisible, so that setVisible(true) blocks here until
		// actionPerformed hides the dialog.
		this.setModal(true);
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if(source==okButton)
		{
			// The cast cannot fail because every combo item is a String.
			PreferencesConfiguration.getInstance().setPreference(Preference.INSTRUMENT, (String) instrumentComboBox.getSelectedItem());		
			if(onlineModeRadioButton.isSelected())
				PreferencesConfiguration.getInstance().setPreference(Preference.SCHEDULER_MODE, "Online");
			else if(offlineModeRadioButton.isSelected())
				PreferencesConfiguration.getInstance().setPreference(Preference.SCHEDULER_MODE, "Offline");
			else
				PreferencesConfiguration.getInstance().setPreference(Preference.SCHEDULER_MODE, "XTC");
			
			// Persist only after both preferences are updated so the written file holds the pair
			// chosen together.
			PreferencesReadWrite.getInstance().writePreferences();
			// Hiding rather than disposing ends the modal block and returns control to whoever
			// constructed the popup.
			this.setVisible(false);
		}
		else if(source==quitButton)
		{
			LogWriter.getInstance().printInformationLog("Quit NSTS");
			// Exits with status 0 without saving, so any choices made in the dialog are discarded.
			System.exit(0);
		}
	}
	
}
