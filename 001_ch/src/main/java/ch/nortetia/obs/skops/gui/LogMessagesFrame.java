package ch.nortetia.obs.skops.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * <p>Title: SkOps Project</p>
 * <p>Description: This java frame is used to show different log-messages of info, warning, errors or bugs</p>
 */
public class LogMessagesFrame extends JFrame {
	private static final long serialVersionUID = 7646894855255729697L;

	/** SkOps.LogMessagesFrame instance: this class design is a singleton, this is here the unique instance  */
	private static LogMessagesFrame instance;

	/** a large area where the log messages are displayed  */
	private JTextArea textArea;

	/** the JScrollPane contains the textArea  */
	private JScrollPane areaScrollPane;

	/** last beep time in time-unix milliseconds  */
	private long tunixLastBeep = 0;

	/** ------ constants ----- */
	/** constant value used to index prefix[] and to choose string prefix for different messages  */
	public final static int INFO = 0;
	/** constant value used to index prefix[] and to choose string prefix for different messages  */
	public final static int WARNING = 1;
	/** constant value used to index prefix[] and to choose string prefix for different messages  */
	public final static int ERROR = 2;
	/** constant value used to index prefix[] and to choose string prefix for different messages  */
	public final static int BUG = 3;
	/** used by add to  keep indentation */
	public final static int INDENT = 4;
	/** list of prefixes for string messages, indexed by INFO, WARNING, ERROR, BUG and INDENT  */
	private String [] prefix = {"INFO    : ", "WARNING : ", "ERROR   : ", "BUG     : ", "          "};

	/**
	 * Gives the unique log frame, creating it on first call.
	 * @return an instance of this class
	 */
	public static LogMessagesFrame getInstance() {
		// The instance is created lazily with no synchronization, so the first call should come
		// from one thread, normally the Swing event thread, or two frames could be built.
		if (null == instance) {
			instance = new LogMessagesFrame();
		}
		return instance;
	}

	/**
	 * Constructs the log message frame: this is a singleton class
	 */
	private LogMessagesFrame() {
		super("LogMessages");

		//------ menu ----------------------------------------
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		// button default
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener( new ActionListener () {
			@Override
			public void actionPerformed(ActionEvent e) {
				LogMessagesFrame.this.setVisible(false);
			}
		});

		JScrollPane pane = createPanelData();

		// raised bevel around our panel
		Border raisedbevel = BorderFactory.createRaisedBevelBorder();
		// lowered bevel inside the panel
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		// line of 5 pixels around the first panel
		Border redline = BorderFactory.createMatteBorder(5, 5, 5, 5, Color.red);
		// void of 5 pixels between both frames
		Border empty = BorderFactory.createEmptyBorder(5 ,5 ,5, 5);

		// create a compound border made of both borders (redLine on the bevel but with a 5 pixel wide space
		Border compound  = BorderFactory.createCompoundBorder(raisedbevel,loweredbevel);
		// Borders are wrapped from the inside out: bevels, then a 5 pixel gap, then the 5 pixel
		// red line, then an outer 5 pixel gap.
		compound = BorderFactory.createCompoundBorder(empty,compound);
		compound = BorderFactory.createCompoundBorder(redline,compound);
		compound = BorderFactory.createCompoundBorder(empty,compound);

		// add it to the panel
		pane.setBorder( compound );

		// mise en forme finale
		Container container = getContentPane();
		container.setLayout( new BorderLayout() );
		container.add( pane, BorderLayout.CENTER );

		// la frame n'est pas encore visible....
		setVisible(false);
		// pack() sizes the frame from the 20 by 140 character text area, so the frame already has
		// its size before it is first shown.
		pack();
	}

	/**
	 * Creation of the contains with a scrollbar: the result is contained by areaScrollPane
	 */
    private JScrollPane createPanelData() {
		// read-only text area for the log messages
		textArea = new JTextArea (20, 140);
		textArea.setFont ( new Font(  "Monospaced", Font.PLAIN, 14 )  );
		textArea.setEditable ( false );
		// With line and word wrap on, long messages wrap at word boundaries instead of scrolling
		// sideways.
		textArea.setLineWrap ( true );
		textArea.setWrapStyleWord ( true );
		areaScrollPane = new JScrollPane( textArea );
		areaScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		return areaScrollPane;
    }

	/**
	 * Open or close the log frame
	 *
	 * @param flag
	 *            <br><code>true</code> opens the frame and set it as active
	 *            <br><code>false</code> closes it
	 */
	public void setLogMessagesVisible( boolean flag ) {
		setVisible( flag );
		// setExtendedState is to be sure it is not iconified
		// toFront(): it has to be frontal !

		if (flag) {
			// setVisible alone would leave an iconified frame minimized; restoring NORMAL and
			// calling toFront makes it appear on top.
			setExtendedState(JFrame.NORMAL);
			toFront();
		}
	}

	/**
	 * Adds a string to the log frame
	 *
	 * @param string
	 *          message to display eventually an alarm
	 */
	public void appendBeep(int mode, String string) {
		// mode must be INFO, WARNING, ERROR, BUG or INDENT (0 to 4); any other value throws
		// ArrayIndexOutOfBoundsException before anything is logged.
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

	/**
	 * Adds a string to the log frame
	 *
	 * @param string
	 *          message to display eventually an alarm
	 */
	private void appendBeep(String string) {
		appendQuiet(string);
		sendABeep();
	}
	private void appendBeepDate(String string) {
		appendQuietDate(string);
		sendABeep();
	}
	private void appendQuiet(String string) {
		System.out.println(string);
		// Each message goes both to standard output and to the text area, so the console keeps a
		// copy even while the frame is hidden.
		textArea.append(string+"\n");
	}
	private void appendQuietDate(String string) {
		Date now = new Date();
		// The separator line is written straight to the text area and not to standard output, so
		// dated messages in the console lack their date line.
		textArea.append("-----" + now + "----------------------------------------------\n");
		appendQuiet(string);
	}
	private void sendABeep() {
		Calendar calendar = Calendar.getInstance();
		long tunix = calendar.getTimeInMillis();

		//ne pas faire de beep sonore trop souvent
		if ( tunix - tunixLastBeep > 1000 ) {
			tunixLastBeep = tunix;
			Toolkit.getDefaultToolkit().beep();	// sound to get user attention
		}
	}
}
