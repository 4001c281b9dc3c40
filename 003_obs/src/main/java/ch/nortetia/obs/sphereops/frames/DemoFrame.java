/*
 * Wraps a DemoForOps panel, built from the target, companion, location and date models, in a
 * hidden window whose Dismiss item hides it rather than disposing it.
 */
package ch.nortetia.obs.sphereops.frames;

import ch.nortetia.obs.skops.demo.DemoForOps;
import ch.nortetia.obs.skops.demo.InterfaceCompanionModel;
import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.demo.InterfaceLocationModel;
import ch.nortetia.obs.skops.demo.InterfaceTargetModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class DemoFrame extends JFrame
{
    private static final long serialVersionUID = -4444257070781402032L;
    private DemoForOps demoForOps;
    
    public DemoFrame(InterfaceTargetModel targetModel, InterfaceCompanionModel companionModel, 
                     InterfaceLocationModel locationModel, InterfaceDateModel dateModel)
    {
        super("SPHERE OPS Demonstration Mode");
        
        // The demo panel receives the four models as passed; the frame keeps only the panel.
        demoForOps = new DemoForOps(targetModel, companionModel, locationModel, dateModel);
        
        getContentPane().add(demoForOps);
        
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

        pack();
        setVisible(false);        
    }
    
    /**
     * Shows or hides the frame; when showing, it also resets the extended state to NORMAL, so an
     * iconified or maximized window comes back at its normal size.
     */
    public void setDemoFrameVisible(boolean flag)
    {
        setVisible(flag);
        if (flag) setExtendedState(JFrame.NORMAL);
    }
}
