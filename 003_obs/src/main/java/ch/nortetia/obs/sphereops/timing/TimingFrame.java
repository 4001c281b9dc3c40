/*
 * Holds one lazily created "OB Timing" window that shows a timing panel built by a controller with
 * no scheduler model; it starts hidden, stays on top, and a Dismiss menu item hides it, while
 * callers show or hide it through getInstance().setTimingFrameVisible.
 */
package ch.nortetia.obs.sphereops.timing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class TimingFrame extends JFrame {
	private static final long serialVersionUID = 7981536129245984032L;
	private static TimingFrame instance;
	private TimingPanel timingPanel;

	/**
	 * @return unique static instance
	 */
	public static TimingFrame getInstance() {
		// Built on the first call; later calls return that same frame.
		if (instance == null) {
			instance = new TimingFrame();
		}
		return instance;
	}

	/**
	 * Private Constructor
	 */
	private TimingFrame() {
		super("OB Timing");
		
		// build menu bar (dismiss only)
		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);
		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);
		dismissButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hides rather than disposes, so the frame and its panel can be shown again.
				TimingFrame.this.setVisible(false);
			}
		});

		// add the timing panel into the frame.
		timingPanel = (TimingPanel) new TimingController(null).getTimingPanel();
		getContentPane().add(timingPanel);
		pack();
		setVisible(false);
		setAlwaysOnTop(true);
	}

	/**
	 * Set Timing Frame visible.
	 * 
	 * @param flag boolean
	 */
	public void setTimingFrameVisible(boolean flag) {
		setVisible(flag);
		if (flag) {
			// Restores the frame if it was minimized or maximized.
			setExtendedState(JFrame.NORMAL);
		}
	}
}
