/*
 * Shows a small window with the program title and the version string from NSTS, centred on screen,
 * which its Close button hides.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.main.NSTS;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class AboutFrame extends JFrame implements ActionListener {

	private static final int WIDTH = 300;
	private static final int HEIGHT = 120;

	private JButton closeButton;

	public AboutFrame() {
		setSize(AboutFrame.WIDTH, AboutFrame.HEIGHT);
		// Centres the window from the screen size: on a 1920x1080 screen the top-left corner lands
		// at (810, 480).
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - AboutFrame.WIDTH / 2, Toolkit.getDefaultToolkit().getScreenSize().height
				/ 2 - AboutFrame.HEIGHT / 2);

		setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel(new MigLayout());
		centerPanel.add(new JLabel("New Short Term Scheduler"), "wrap");
		centerPanel.add(new JLabel(NSTS.nstsVersion));
		add(centerPanel, BorderLayout.CENTER);

		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		closeButton = new JButton("Close");
		closeButton.addActionListener(this);
		southPanel.add(closeButton);
		add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * Only closeButton is registered, so every event here comes from it; hiding instead of
	 * disposing lets the same frame be shown again.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		setVisible(false);

	}
}
