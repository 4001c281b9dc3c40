/*
 * Collects log messages in one shared window that shows either all of them or only one severity.
 * Each add method files the message in its severity list and in the combined list, then appends it
 * to the text area only if the current filter admits it. A filter button sets the filter state and
 * rebuilds the whole text from the matching list, so the lists, not the text area, hold the full
 * record. Messages are appended exactly as given, with no separator added between them.
 */
package ch.nortetia.obs.nsts.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Where log messages are displayed
 */
public class LogDisplay extends JFrame implements ActionListener {

	/**
	 * Created on the first getInstance call; the private constructor makes every caller share this
	 * one frame and its stored logs.
	 */
	private static LogDisplay instance;

	/** The errors' button */
	private JButton errorsLogsButton;

	/** The warnings' button */
	private JButton warningsLogsButton;

	/** The informations' button */
	private JButton informationsLogsButton;

	/** The all informations/warnings/errors' button */
	private JButton allLogsButton;

	/** The close frame button */
	private JButton closeButton;

	/** Where messages are displayed */
	private JTextArea textArea;

	/** Store every informations/warnings/errors */
	private ArrayList<String> allLogs;

	/** Store every informations */
	private ArrayList<String> informationsLogs;

	/** Store every warning messages */
	private ArrayList<String> warningsLogs;

	/** Store every error messages */
	private ArrayList<String> errorsLogs;

	/**
	 * Values that state takes; ALL shows every message, and the other three each show one
	 * severity.
	 */
	private final int ALL = 0;
	private final int INFORMATIONS = 1;
	private final int WARNINGS = 2;
	private final int ERRORS = 3;

	/** Define which logs are displayed */
	private int state = ALL;

	/**
	 * Builds the lists and the layout but does not show the frame; the caller must make it
	 * visible. Every button, Close included, reports to actionPerformed with this frame as its
	 * listener.
	 */
	private LogDisplay() {
		this.allLogs = new ArrayList<String>();
		this.informationsLogs = new ArrayList<String>();
		this.warningsLogs = new ArrayList<String>();
		this.errorsLogs = new ArrayList<String>();
		this.errorsLogsButton = new JButton("Errors");
		this.errorsLogsButton.addActionListener(this);
		this.warningsLogsButton = new JButton("Warnings");
		this.warningsLogsButton.addActionListener(this);
		this.informationsLogsButton = new JButton("Informations");
		this.informationsLogsButton.addActionListener(this);
		this.allLogsButton = new JButton("All");
		this.allLogsButton.addActionListener(this);
		this.closeButton = new JButton("Close");
		this.closeButton.addActionListener(this);

		this.textArea = new JTextArea();
		this.textArea.setAutoscrolls(true);

		this.setSize(new Dimension(500, 700));
		this.setLayout(new BorderLayout());
		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		northPanel.add(this.errorsLogsButton);
		northPanel.add(this.warningsLogsButton);
		northPanel.add(this.informationsLogsButton);
		northPanel.add(this.allLogsButton);
		this.add(northPanel, BorderLayout.NORTH);
		JScrollPane scrollPane = new JScrollPane(this.textArea);
		this.add(scrollPane, BorderLayout.CENTER);

		JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		southPanel.add(this.closeButton);
		this.add(southPanel, BorderLayout.SOUTH);
		this.add(new JPanel(), BorderLayout.WEST);
		this.add(new JPanel(), BorderLayout.EAST);
	}

	public static LogDisplay getInstance() {
		// The first call builds the frame; later calls return the same object.
		if (instance == null) {
			instance = new LogDisplay();
		}
		return instance;
	}

	public void addInformationMessage(String message) {
		this.informationsLogs.add(message);
		this.allLogs.add(message);
		// The message is stored even when the current filter hides it, so choosing a matching
		// filter later brings it back.
		if ((this.state == ALL) || (this.state == INFORMATIONS)) {
			this.textArea.append(message);
		}
	}

	public void addWarningMessage(String message) {
		this.warningsLogs.add(message);
		this.allLogs.add(message);
		if ((this.state == ALL) || (this.state == WARNINGS)) {
			this.textArea.append(message);
		}
	}

	public void addErrorMessage(String message) {
		this.errorsLogs.add(message);
		this.allLogs.add(message);
		if ((this.state == ALL) || (this.state == ERRORS)) {
			this.textArea.append(message);
		}
	}

	private void setAllLogsFilter() {
		this.state = ALL;
		// The text is rebuilt from an empty string, so an empty list leaves the area blank.
		String newLog = "";
		for (String s : this.allLogs) {
			newLog = newLog + s;
		}
		// setText replaces everything shown, including text appended under the previous filter.
		this.textArea.setText(newLog);
	}

	private void setInformationsLogsFilter() {
		this.state = INFORMATIONS;
		String newLog = "";
		for (String s : this.informationsLogs) {
			newLog = newLog + s;
		}
		this.textArea.setText(newLog);
	}

	private void setWarningsLogsFilter() {
		this.state = WARNINGS;
		String newLog = "";
		for (String s : this.warningsLogs) {
			newLog = newLog + s;
		}
		this.textArea.setText(newLog);
	}

	private void setErrorsLogsFilter() {
		this.state = ERRORS;
		String newLog = "";
		for (String s : this.errorsLogs) {
			newLog = newLog + s;
		}
		this.textArea.setText(newLog);
	}

	/**
	 * This method checks which button was responsible for the event and
	 * performs the responding action
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// The event source is compared by identity with the buttons built in the constructor; any
		// other source is ignored.
		if (event.getSource() == this.errorsLogsButton) {
			this.setErrorsLogsFilter();
		} else if (event.getSource() == this.warningsLogsButton) {
			this.setWarningsLogsFilter();
		} else if (event.getSource() == this.informationsLogsButton) {
			this.setInformationsLogsFilter();
		} else if (event.getSource() == this.allLogsButton) {
			this.setAllLogsFilter();
		} else if (event.getSource() == this.closeButton) {
			// Close only hides the frame, so the instance, its lists and its filter stay in place,
			// and the next time the frame is shown it has the same content.
			this.setVisible(false);
		}
	}
}
