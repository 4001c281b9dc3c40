/*
 * Puts a given SkyCalendarWidget in a hidden, always-on-top window that cannot take focus and
 * whose only menu item hides it again. Callers show or hide the window through setFrameVisible.
 */
package ch.nortetia.obs.tsfbasedops.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class SkyCalendarFrame extends JFrame {

	private static final long serialVersionUID = 7981536129245984032L;

	public SkyCalendarFrame(SkyCalendarWidget skyCalendarWidget) {
		super("Sky Calendar");

		// A non-focusable window state keeps this frame from taking keyboard focus when it is
		// shown.
		setFocusableWindowState(false);

		JMenuBar menuBar = new JMenuBar();
		setJMenuBar(menuBar);

		JMenuItem dismissButton = new JMenuItem("Dismiss");
		menuBar.add(dismissButton);

		dismissButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}

		});

		getContentPane().add(skyCalendarWidget);
		pack();
		setVisible(false);
		setAlwaysOnTop(true);
	}

	public void setFrameVisible(boolean flag) {
		setVisible(flag);
		// Setting the extended state back to NORMAL restores a frame the user minimized, so that
		// showing it really brings it back on screen.
		if (flag == true) {
			setExtendedState(JFrame.NORMAL);
		}
	}
}
