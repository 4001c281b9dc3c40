/*
 * Builds a 200x100 frame whose only content is a text pane preset to "Resume", filling the centre
 * of a BorderLayout.
 */
package ch.nortetia.obs.nsts.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextPane;

public class CheckDuplicateFrame extends JFrame implements ActionListener {

	@SuppressWarnings("unused")
	private static final int WIDTH = 300;
	@SuppressWarnings("unused")
	private JButton closeButton;
	private JTextPane textPane;

	public CheckDuplicateFrame() {
		// Only the size is set and no location, so the frame opens at its default location rather
		// than centred.
		setSize(new Dimension(200, 100));

		textPane = new JTextPane();
		textPane.setText("Resume");

		setLayout(new BorderLayout());
		add(textPane, BorderLayout.CENTER);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}
}
