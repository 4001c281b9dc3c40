/*
 * Stacks a FieldRotationRateWidget above a SmearingWidget in a fixed-size, always-on-top window
 * whose Dismiss item hides it. The frame is packed and left hidden when built. setFrameVisible
 * shows or hides it and then fully refreshes both widgets.
 */
package ch.nortetia.obs.tsfbasedops.frames;

import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateWidget;
import ch.nortetia.obs.skops.smearingWidget.SmearingWidget;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

/** 
 * Class dedicated to the field rotation inducing smearing frames.
 *
 */
public class SmearingFrame extends JFrame {
	private static final long serialVersionUID = -143206881372304301L;

	private FieldRotationRateWidget fieldRotationRateWidget;
	private SmearingWidget smearingWidget;
	
	public SmearingFrame(FieldRotationRateWidget fieldRotationRateWidget, SmearingWidget smearingWidget) {
		super("Smearing Frame");
		this.fieldRotationRateWidget = fieldRotationRateWidget;
		this.smearingWidget = smearingWidget;
		
	    //No resize allowed. 
		this.setResizable(false);
		
	    //--  add menu bar
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});

		JPanel mainPanel = new JPanel();
		// The vertical box layout stacks the widgets in the order they are added, so the rate
		// widget sits on top.
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.add(fieldRotationRateWidget);
		mainPanel.add(smearingWidget);
		
		// The content pane of a JFrame uses BorderLayout by default, so the panel fills the
		// centre. pack then sizes the window to the two widgets plus the menu bar.
		getContentPane().add(mainPanel, BorderLayout.CENTER);						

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
	    // Both widgets are refreshed on every call, when hiding as well as when showing: the
	    // smearing widget first, then the rotation rate widget.
	    smearingWidget.fullUpdate();		
	    fieldRotationRateWidget.fullUpdate();
	}

}
