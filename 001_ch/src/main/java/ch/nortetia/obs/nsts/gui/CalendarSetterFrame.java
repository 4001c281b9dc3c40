/*
 * Lets the user pick a date in a fixed-size, centred window and hands the chosen Calendar to the
 * PreferencesController when OK is pressed.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.PreferencesController;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CalendarSetterFrame extends JFrame implements ActionListener {

	private PreferencesController controller;

	private JDateChooser dateChooser;
	private JButton okButton;

	public CalendarSetterFrame(PreferencesController controller) {
		this.controller = controller;

		dateChooser = new JDateChooser();

		okButton = new JButton("OK");
		okButton.addActionListener(this);

		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();

		this.setSize(new Dimension(300, 100));
		// Uses getSize after setSize so the frame is centred on its own 300x100 size: a 1920x1080
		// screen gives (810, 490).
		this.setLocation((int) (screenDimension.getWidth() / 2 - this.getSize().getWidth() / 2),
				(int) (screenDimension.getHeight() / 2 - this.getSize().getHeight() / 2));
		this.setResizable(false);
		this.setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel(new FlowLayout());
		centerPanel.add(dateChooser);
		this.add(centerPanel, BorderLayout.CENTER);
		JPanel southPanel = new JPanel(new FlowLayout());
		southPanel.add(okButton);
		this.add(southPanel, BorderLayout.SOUTH);
	}

	/**
	 * The controller receives the calendar before the frame hides, and the frame is kept rather
	 * than disposed, so showing it again keeps the previous date in the chooser.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		this.controller.validCalendar(dateChooser.getCalendar());
		this.setVisible(false);

	}

}
