/*
 * Hosts a ParallacticAngleWidget in a fixed-size, always-on-top window whose Dismiss item hides
 * it. Callers use setFrameVisible so that the widget is fully refreshed whenever visibility is
 * set.
 */
package ch.nortetia.obs.tsfbasedops.frames;

import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleWidget;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** 
 * Class dedicated to the interactive parallactic angle frame.
 *
 */
public class ParallacticAngleFrame extends JFrame {
	private static final long serialVersionUID = -143206881372304301L;

	private ParallacticAngleWidget parallacticAngleWidget;
	
	public ParallacticAngleFrame(ParallacticAngleWidget parallacticAngleWidget) {
		super("Parallactic Angle Frame");
		this.parallacticAngleWidget = parallacticAngleWidget;
		
	    //No resize allowed. 
		this.setResizable(false);
		
	    //--  add menu bar
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Dismiss hides the frame through plain setVisible, so it skips the widget refresh
				// that setFrameVisible performs.
				setVisible(false);
			}
		});

		add(parallacticAngleWidget);
		//-- finalize
		pack();			
	    super.setVisible(false);
		super.setAlwaysOnTop(true);
		
		
	}

	/**
	 * the real setVisible 
	 */
	public void setFrameVisible(boolean flag) {
	    super.setVisible(flag);
	    if (flag == true) setExtendedState(Frame.NORMAL);
	    // The refresh runs on every call, whether the frame is being shown or hidden.
	    parallacticAngleWidget.fullUpdate();		
	}

}
