/*
 * Stacks a FieldRotationRateWidget above a SmearingWidget in one fixed-size, always-on-top window
 * that starts hidden and is hidden by its Dismiss item. Both widgets are refreshed whenever
 * visibility is set through setFrameVisible.
 */
package ch.nortetia.obs.sphereops.frames;

import ch.nortetia.obs.skops.fieldRotationRateWidget.FieldRotationRateWidget;
import ch.nortetia.obs.skops.smearingWidget.SmearingWidget;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class SmearingFrame extends JFrame
{
    private static final long serialVersionUID = -143206881372304301L;
    private FieldRotationRateWidget fieldRotationRateWidget;
    private SmearingWidget smearingWidget;
    
    public SmearingFrame(FieldRotationRateWidget fieldRotationRateWidget, SmearingWidget smearingWidget)
    {
        super("Smearing Frame");
        this.fieldRotationRateWidget = fieldRotationRateWidget;
        this.smearingWidget = smearingWidget;
        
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

        JPanel mainPanel = new JPanel();
        // A vertical BoxLayout keeps the rate widget above the smearing widget, in the order they
        // are added.
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        
        mainPanel.add(fieldRotationRateWidget);
        mainPanel.add(smearingWidget);
        
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        
        // pack sizes the window to fit the two stacked widgets, and that size then stays fixed
        // because resizing is disabled.
        pack();
        setVisible(false);
        setAlwaysOnTop(true);
    }
    
    public void setFrameVisible(boolean flag)
    {
        setVisible(flag);
        if (flag) setExtendedState(JFrame.NORMAL);
        // Both widgets are fully refreshed on show and hide, the smearing widget first and then
        // the rotation rate widget.
        smearingWidget.fullUpdate();
        fieldRotationRateWidget.fullUpdate();
    }
}
