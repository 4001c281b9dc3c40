/*
 * Hosts a ParallacticAngleWidget in a fixed-size, always-on-top window that starts hidden and is
 * hidden again by its Dismiss item.
 */
package ch.nortetia.obs.sphereops.frames;

import ch.nortetia.obs.skops.parallacticAngleWidget.ParallacticAngleWidget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ParallacticAngleFrame extends JFrame
{
    private static final long serialVersionUID = -143206881372304301L;
    private ParallacticAngleWidget parallacticAngleWidget;
    
    public ParallacticAngleFrame(ParallacticAngleWidget parallacticAngleWidget)
    {
        super("Parallactic Angle Frame");
        this.parallacticAngleWidget = parallacticAngleWidget;
        
        setResizable(false);

        JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);

        JMenuItem dismissButton = new JMenuItem("Dismiss");
        menuBar.add(dismissButton);

        dismissButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setVisible(false);
            }
        });

        // JFrame.add places the widget in the center of the content pane's default BorderLayout.
        add(parallacticAngleWidget);
        
        pack();
        setVisible(false);
        setAlwaysOnTop(true);
    }
    
    /**
     * Showing restores a minimized or maximized window to normal; the widget gets a full refresh
     * after the visibility change, on both show and hide.
     */
    public void setFrameVisible(boolean flag)
    {
        setVisible(flag);
        if (flag) setExtendedState(JFrame.NORMAL);
        parallacticAngleWidget.fullUpdate();
    }
}
