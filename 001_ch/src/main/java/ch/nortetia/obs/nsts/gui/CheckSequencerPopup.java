/*
 * Shows a modal, centred dialog saying the sequencer must be running and offering offline mode,
 * another try or quitting. Because the constructor ends with setVisible(true) on a modal dialog,
 * it blocks until a button hides the dialog, so callers resume only after a choice. Offline mode
 * stores the new scheduler mode and writes preferences to disk; Try Again only hides the dialog;
 * Quit ends the JVM.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.io.PreferencesReadWrite;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class CheckSequencerPopup extends JDialog implements ActionListener {
	private JButton offlineModeButton;
	private JButton tryAgainButton;
	private JButton quitButton;
	private final int WIDTH = 670;
	private final int HEIGHT = 200;

	public CheckSequencerPopup() {		
		setLayout(new BorderLayout());
		setSize(new Dimension(WIDTH, HEIGHT));
		
		JPanel northPanel = new JPanel();
		northPanel.add(Box.createRigidArea(new Dimension(20, 30)));
		add(northPanel, BorderLayout.NORTH);
		
		JPanel centerPanel = new JPanel(new MigLayout());
		// The BoxLayout replaces the MigLayout given to the panel, so the two labels stack
		// vertically and centre through setAlignmentX.
		BoxLayout centerBoxLayout = new BoxLayout(centerPanel, BoxLayout.Y_AXIS);
		centerPanel.setLayout(centerBoxLayout);		
		JLabel notStartedLabel = new JLabel("New version of NSTS: HARPS-N in Online mode can only be used at TNG with Sequencer running!");
		notStartedLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		centerPanel.add(notStartedLabel);
		centerPanel.add(Box.createRigidArea(new Dimension(10, 20)));
		JLabel choiceLabel = new JLabel("Please start it before trying again or continue in Offline mode.");
		choiceLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		centerPanel.add(choiceLabel);
		add(centerPanel, BorderLayout.CENTER);
		
		offlineModeButton = new JButton("Offline Mode");
		offlineModeButton.addActionListener(this);
		tryAgainButton = new JButton("Try Again");
		tryAgainButton.addActionListener(this);
		quitButton = new JButton("Quit");
		quitButton.addActionListener(this);
		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER)); 
		southPanel.add(offlineModeButton); 
		southPanel.add(tryAgainButton); 
		southPanel.add(quitButton); 
		add(southPanel, BorderLayout.SOUTH); 
		
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres using the WIDTH and HEIGHT constants, since the dialog is not shown yet: a
		// 1920x1080 screen puts it at (625, 440).
		this.setLocation((int) (screenDimension.getWidth() / 2 - WIDTH/2),
				(int) (screenDimension.getHeight() / 2 - HEIGHT/2));
		setResizable(false);
		// Modality must be set before setVisible, and every component must already be added,
		// because the show call does not return until the dialog is hidden.
		setModal(true);
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == offlineModeButton) {
			// The preference is updated in memory first so that writePreferences persists the
			// Offline value.
			PreferencesConfiguration.getInstance().setPreference(Preference.SCHEDULER_MODE, "Offline");
			PreferencesReadWrite.getInstance().writePreferences();

			this.setVisible(false);
		} else if (source == tryAgainButton) {
			System.out.println("Try again connection with NSequencer...");
			this.setVisible(false);
		} else if (source == quitButton) {
			System.exit(0);
		}
		
	}
}
