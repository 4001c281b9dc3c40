/*
 * Always-on-top window that holds a sky calendar widget and does not take focus. It starts hidden,
 * and its Dismiss item only hides it, so setFrameVisible can show the same frame again.
 */
package ch.nortetia.obs.sphereops.main;

import ch.nortetia.obs.tsfbasedops.main.SkyCalendarWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This frame holds the sky calendar widget.
 */
public class SkyCalendarFrame extends JFrame {

    private static final long serialVersionUID = 7981536129245984032L;

    public SkyCalendarFrame(SkyCalendarWidget skyCalendarWidget) {
        super("Sky Calendar");
        // Showing the frame does not take keyboard focus from the window the user is working in.
        setFocusableWindowState(false);
        
        // Dismiss menu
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
        // pack sizes the frame to the widget before it is first shown.
        pack();
        setVisible(false);
        setAlwaysOnTop(true);
    }

    public void setFrameVisible(boolean visible) {
        setVisible(visible);
        
        // Restore the frame if it was iconified
        if (visible) {
            setExtendedState(JFrame.NORMAL);        }
       
    }

}
