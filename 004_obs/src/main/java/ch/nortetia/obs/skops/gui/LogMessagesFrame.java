package ch.nortetia.obs.skops.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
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
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Single log window: messages are echoed to standard output and appended to a read-only text pane,
 * with colour by severity.
 */
public class LogMessagesFrame extends JFrame {
	private static final long serialVersionUID = 7646894855255729697L;
	/** the instance of this unique (static) object */
	private static LogMessagesFrame instance = null;  	  
	
	/** The JTextPane for the data panel */
	private JTextPane textPane;
	
	/** The data document */
	private Document doc;

	/** The area scroll pane */
	private JScrollPane areaScrollPane;
	
	/** The last time we beeped */
	private long tunixLastBeep = 0;
	
	/** The last type of message to be displayed  */
	private int mode;
	/** The attribut set to show an error message */
	private SimpleAttributeSet attributError;
	/** The attribut set to show a warning message */
	private SimpleAttributeSet attributWarning;



	/** the modes of logging, INFO, WARNING etc */
	public static final int INFO=0;
	public static final int WARNING=1;
	public static final int ERROR=2;
	/**
	 * The mode values are indexes into prefix, so they must stay 0 to 4 and in the same order as
	 * that array; any other value makes the append methods throw ArrayIndexOutOfBoundsException.
	 */
	public static final int BUG=3;
	/**
	 * INDENT prints blanks as wide as the other prefixes, so continuation lines line up under the
	 * message text.
	 */
	public static final int INDENT=4;
	/** The prefix to the messages appended to the JTextPane, according to the categories defined above */
	private String[] prefix={"INFO    : ","WARNING : ","ERROR   : ","BUG     : ","          "};
	
	/**
	* get an instance of LogMessagesFrame
	*/
	public static LogMessagesFrame getInstance() {
		// The instance is created lazily on first call and there is no synchronization, so the
		// first call should come from a single thread, normally the Swing event thread.
		if (instance == null) {
			instance = new LogMessagesFrame();
		}	
		return instance;
	}

	/**
	 * create the panel for LogMessagesFrame, using an internal call to createPanelData().
	 */
	private LogMessagesFrame() {
		super("LogMessages");

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// Dismiss only hides the frame; the instance and its text are kept for the
					// next time it is shown.
					LogMessagesFrame.this.setVisible(false);
				}
			}
		);
		JScrollPane pane = createPanelData();

		Border raisedbevel = BorderFactory.createRaisedBevelBorder(); //RAISED
		Border loweredbevel =BorderFactory.createLoweredBevelBorder(); //LOWERED
		Border redline=BorderFactory.createMatteBorder(5,5,5,5,Color.RED);
		Border empty=BorderFactory.createEmptyBorder(5,5,5,5);
			
		// Borders nest from the inside out: a bevel pair, a 5-pixel gap, a 5-pixel red line, then
		// another 5-pixel gap outside.
		Border compound = BorderFactory.createCompoundBorder(raisedbevel,loweredbevel);
		compound = BorderFactory.createCompoundBorder(empty,compound);
		compound = BorderFactory.createCompoundBorder(redline,compound);
		compound = BorderFactory.createCompoundBorder(empty,compound);
		
			
		pane.setBorder(compound);


		Container container=getContentPane();
		container.setLayout(new BorderLayout());  				
		container.add(pane,BorderLayout.CENTER);
		// The frame starts hidden; it appears when the caller asks or when the first error or bug
		// is logged.
		setVisible(false);
		pack(); 
	}


	/**
	* create the text attributes and the non-editable text pane, wrapped in a scroll pane
	* @return the scroll pane holding the text pane
	*/
	private JScrollPane createPanelData() {
			attributError = new SimpleAttributeSet();
			StyleConstants.setForeground(attributError, Color.RED);
			StyleConstants.setBackground(attributError, Color.YELLOW);
			StyleConstants.setBold(attributError, true);

			attributWarning = new SimpleAttributeSet();
			StyleConstants.setForeground(attributWarning, Color.RED);
			StyleConstants.setBold(attributWarning, true);
			
		textPane = new JTextPane();
		textPane.setPreferredSize(new Dimension(900,500));
		textPane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
		textPane.setEditable(false);
		// Create a scrolling areaScrollPane (JScrollPane) for the JTextPane
		areaScrollPane = new JScrollPane(textPane);
		areaScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		doc = textPane.getDocument();

		return areaScrollPane;
	}
	
	
	public void setLogMessagesVisible(boolean flag){
		setVisible(flag);
		if(flag){
			// Restores the window if it was iconified, so that an error message is not left hidden
			// in a minimized frame.
			setExtendedState(Frame.NORMAL);
			// bring it forward
			toFront();
		}
	}
	
	
	public void appendBeep(int mode,String string){
		// The mode is kept in a field because the private append methods read it to choose the
		// text style; it stays set until the next public append call.
		this.mode = mode;
		appendBeep(prefix[mode]+string);
	}
	
	public void appendBeepDate(int mode,String string){
		this.mode = mode;
		appendBeepDate(prefix[mode]+string);
	}
	
	public void appendQuiet(int mode,String string){
		this.mode = mode;
		appendQuiet(prefix[mode]+string);
	}

	public void appendQuietDate(int mode,String string){
		this.mode = mode;
		appendQuietDate(prefix[mode]+string);
	}

	private void appendBeep(String string){
		appendQuiet(string);
		sendABeep();
	}
	

	private void appendBeepDate(String string){
		appendQuietDate(string);
		sendABeep();
	}
	
	private void appendQuiet(String string){
		System.out.println(string);
		try {
			// Only errors and bugs force the frame open; warnings are coloured but leave the
			// window as it is.
			if (mode==ERROR || mode==BUG) {
			  doc.insertString(doc.getLength(), string+"\n", attributError);
			  setLogMessagesVisible(true);
			} else if(mode==WARNING) {
				doc.insertString(doc.getLength(), string+"\n", attributWarning);
			} else {
				doc.insertString(doc.getLength(), string+"\n", null);
			}
			// Moving the caret to the end makes the scroll pane follow the newest line.
			textPane.setCaretPosition(doc.getLength()); // scroll to the end of the document
		}catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	

	
	private void appendQuietDate(String string){

		Date now = new Date();
		try {
			// The date separator is written to the pane only and not to standard output, and it is
			// always unstyled.
			doc.insertString(doc.getLength() ,"-----"+now+"----------------------------------------------\n", null);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		
		appendQuiet(string);
	}
	
	private void sendABeep() {
		Calendar cal = Calendar.getInstance();
		long tunix =cal.getTimeInMillis();

		// at most one beep per second
		if ((tunix - tunixLastBeep) >1000) {
			tunixLastBeep = tunix;
			Toolkit.getDefaultToolkit().beep();
		}  
	}
	
	
}
