/*
 * Shows a read-only HTML about page for the instrument's observation preparation software in a
 * scrolling pane. getInstance builds one shared frame lazily. Its constructor builds the Dismiss
 * menu, loads the instrument-specific page and sizes the window, then leaves it hidden for the
 * caller to show.
 */
package ch.nortetia.obs.tsfbasedops.frames;

import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

/** 
 * Class dedicated to the about specific OPS info frame.
 */
public class OpsAboutFrame extends JFrame {
	private static final long serialVersionUID = 8280241643768084301L;

	private static OpsAboutFrame instance = null;
	
	/** 
	 * Get the instance of the Ops About Frame. 
	 * @return the OpsAboutFrame
	 */
	public static OpsAboutFrame getInstance() {
		// The first call builds the frame and later calls return that same frame. The title and
		// page therefore come from the instrument name read at that first call.
		if (instance == null) instance = new OpsAboutFrame();
		return instance;
	}	

	/** 
	 * Create the OPS About Frame.
	 */
	private OpsAboutFrame() {
		super("About the "+ OpsConstantsAndParams.getInstrumentName() +" Observation Preparation Software");
		
	    //-- add menu bar
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		
		JEditorPane htmlPane = new JEditorPane();
		htmlPane.setContentType("text/html");
		htmlPane.setEditable(false);
		// The relative name resolves against this class's package, so the page is looked up as
		// html/About plus the print name plus .html next to this class.
		URL url = OpsAboutFrame.class.getResource("html/About"+OpsConstantsAndParams.getInstrumentNameForPrint() +".html");
		try {
			// An IOException while loading is caught and dropped, so the frame is still built.
			htmlPane.setPage(url);
        } catch (IOException e) {}

		JScrollPane htmlView = new JScrollPane(htmlPane);
		htmlView.setPreferredSize(new Dimension(450,540));

		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		container.add(htmlView, BorderLayout.CENTER);
		
	    pack();
	    // Adds margin around the packed size: a window packed at 470 by 600 becomes 570 by 650.
	    setSize(this.getWidth() + 100, this.getHeight() + 50);
	    setVisible(false);
	}

}
