/*
 * Wraps a DemoForOps panel, built from the given target, companion, location and date models, in a
 * window whose menu bar holds one Dismiss item. The window is packed and left hidden; callers show
 * it through setDemoFrameVisible.
 */
package ch.nortetia.obs.tsfbasedops.frames;

import ch.nortetia.obs.skops.demo.DemoForOps;
import ch.nortetia.obs.skops.demo.InterfaceCompanionModel;
import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.demo.InterfaceLocationModel;
import ch.nortetia.obs.skops.demo.InterfaceTargetModel;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** 
 * Class dedicated to the Demo mode for OPS.
 */
public class DemoFrame extends JFrame {

	private static final long serialVersionUID = -4444257070781402032L;
	private DemoForOps demoForOps;

	public DemoFrame(InterfaceTargetModel targetModel, InterfaceCompanionModel companionModel, 
					   InterfaceLocationModel locationModel, InterfaceDateModel dateModel) {
		super("OPS Demonstration Mode");
		
		//-- demoForOps construction
		demoForOps = new DemoForOps(targetModel, companionModel, locationModel, dateModel);
		getContentPane().add(demoForOps);
		
	    //--  menu bar
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		// Dismiss only hides the window, so the frame and its demo panel stay alive and can be
		// shown again.
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		
		//-- finalize
		pack();
	    setVisible(false);
	}

	public void setDemoFrameVisible(boolean visible) {
		setVisible(visible);
		// Showing the frame also clears an iconified state, so a minimised window reappears as a
		// normal one.
		if (visible == true) setExtendedState(Frame.NORMAL); 
	}

}
