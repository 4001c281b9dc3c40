/*
 * Keeps one log window, created on first use, that shows messages in a read-only monospaced text
 * area and also prints each one to standard output. The public append methods look up a
 * fixed-width prefix by mode index. The Date variants first add a timestamped separator line, and
 * the Beep variants then sound a beep. Beeps share one last-beep time so that they are throttled.
 * The frame starts hidden and is shown with setLogMessagesVisible; Dismiss only hides it, so the
 * text is kept.
 */
package ch.nortetia.obs.skops.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

public class LogMessagesFrame extends JFrame {

	private static final long serialVersionUID = 7646894855255729697L;

	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static LogMessagesFrame instance = null;

	private JTextArea textArea = null;

	private JScrollPane areaScrollPane = null;

	/**
	 * Starts at 0, so the first beep request always sounds because the current time is far more
	 * than 1000 ms past it.
	 */
	private long tunixLastBeep = 0;

	public static final int INFO = 0;

	public static final int WARNING = 1;

	public static final int ERROR = 2;

	public static final int BUG = 3;

	/**
	 * INDENT selects a blank prefix of the same width, so continuation lines line up under the
	 * text of the line above.
	 */
	public static final int INDENT = 4;

	/**
	 * Indexed by the mode constants 0 to 4, so any other mode throws
	 * ArrayIndexOutOfBoundsException. Each entry is 10 characters, e.g. "INFO" plus 4 spaces plus
	 * ": ", so message text starts in the same column.
	 */
	private String[] prefix = { "INFO    : ", "WARNING : ", "ERROR   : ", "BUG     : ", "          " };

	public static LogMessagesFrame getInstance() {
		if (instance == null) {
			instance = new LogMessagesFrame();
		}
		return instance;
	}

	private LogMessagesFrame() {
		super("LogMessages");

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		// Hides the frame rather than disposing of it, so the instance and its log text stay
		// available.
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LogMessagesFrame.this.setVisible(false);
			}
		});
		
		
		// Must run before anything is appended, because it creates the textArea that all the
		// append methods write into.
		final JScrollPane pane = this.createPanelData();

		// Define border
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		Border redline = BorderFactory.createMatteBorder(5, 5, 5, 5, Color.red);
		Border empty = BorderFactory.createEmptyBorder(5, 5, 5, 5);

		// Built from the inside out: a raised bevel around a lowered bevel, then 5 px of empty
		// space, a 5 px red matte border and another 5 px of empty space on the outside.
		Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
		compound = BorderFactory.createCompoundBorder(empty, compound);
		compound = BorderFactory.createCompoundBorder(redline, compound);
		compound = BorderFactory.createCompoundBorder(empty, compound);

		pane.setBorder(compound);

		final Container container = this.getContentPane();
		container.setLayout(new BorderLayout());
		container.add(pane, BorderLayout.CENTER);

		this.setVisible(false);
		// pack sizes the frame from the text area's preferred 20 rows by 140 columns, while the
		// frame stays hidden.
		this.pack();
	}

	private JScrollPane createPanelData() {
		this.textArea = new JTextArea(20, 140);
		this.textArea.setFont(new Font("Monospaced", Font.PLAIN, 14));
		this.textArea.setEditable(false);
		// Word wrapping avoids horizontal scrolling; the vertical scroll bar is always shown.
		this.textArea.setLineWrap(true);
		this.textArea.setWrapStyleWord(true);
		//
		// Add textarea to scroll pane
		this.areaScrollPane = new JScrollPane(this.textArea);
		this.areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		//
		return this.areaScrollPane;
	}

	public void setLogMessagesVisible(boolean flag) {
		this.setVisible(flag);
		// Resets the extended state to NORMAL so that a minimized window is restored before it is
		// raised.
		if (flag == true) {
			// restore the frame and bring it to the front
			setExtendedState(Frame.NORMAL);
			this.toFront();
		}
	}

	public void appendBeep(int mode, String string) {
		appendBeep(prefix[mode] + string);
	}

	public void appendBeepDate(int mode, String string) {
		appendBeepDate(prefix[mode] + string);
	}

	public void appendQuiet(int mode, String string) {
		appendQuiet(prefix[mode] + string);
	}

	public void appendQuietDate(int mode, String string) {
		appendQuietDate(prefix[mode] + string);
	}

	private void appendBeep(String string) {
		appendQuiet(string);
		this.sendABeep();
	}

	private void appendBeepDate(final String string) {
		this.appendQuietDate(string);
		this.sendABeep();
	}

	private void appendQuiet(final String string) {
		System.out.println(string);
		// The newline is added only for the text area; println already ends the console line.
		this.textArea.append(string + '\n');
	}

	private void appendQuietDate(final String string) {
		final Date now = new Date();
		// The separator line with Date.toString goes only into the text area and not to standard
		// output.
		this.textArea.append("-----" + now + "----------------------------------------------\n");
		this.appendQuiet(string);
	}

	private void sendABeep() {
		// beep a maximum of one per second
		final java.util.Calendar calendar = java.util.Calendar.getInstance();
		final long tunix = calendar.getTimeInMillis();
		// Strictly more than 1000 ms is needed, and a skipped beep does not reset the timer. For
		// example, with a beep at 0 ms, a request at 800 ms is silent and one at 1500 ms sounds.
		if (tunix - this.tunixLastBeep > 1000) {
			this.tunixLastBeep = tunix;
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
