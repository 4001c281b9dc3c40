/*
 * Hosts a FieldRotationWidget in a fixed-size, always-on-top window with a Dismiss item and a
 * Legend menu whose checkbox toggles the widget's legend drawing. Showing the frame through
 * setFrameVisible also forces a full widget refresh.
 */
package ch.nortetia.obs.sphereops.frames;

import ch.nortetia.obs.skops.fieldRotationWidget.FieldRotationWidget;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class FieldRotationFrame extends JFrame
{
    private static final long serialVersionUID = -5593834739709480860L;
    private FieldRotationWidget fieldRotationWidget;
    
    public FieldRotationFrame(FieldRotationWidget fieldRotationWidget)
    {
        super("Field Rotation Frame");
        this.fieldRotationWidget = fieldRotationWidget;
        
        setResizable(false);
        
        addMenu();
        
        Container container = getContentPane();
        // JFrame forwards setLayout and add to the content pane, so the BoxLayout must be built on
        // that same container or layout fails at runtime.
        setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        add(fieldRotationWidget);
        
        pack();
        setVisible(false);
        setAlwaysOnTop(true);
    }
    
    private void addMenu()
    {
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
        
        JMenu menuLegend = new JMenu("Legend");
        JCheckBoxMenuItem displayLegendCheckBoxMenu = new JCheckBoxMenuItem("Display Legends"); 
        // The box starts checked; the widget's legend state is only set when the user toggles it.
        displayLegendCheckBoxMenu.setSelected(true);
        menuLegend.add(displayLegendCheckBoxMenu);
        
        menuBar.add(menuLegend);
        
        displayLegendCheckBoxMenu.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Reads the new checkbox state from the event source and passes it straight to the
                // widget.
                fieldRotationWidget.setDrawLegend(((JCheckBoxMenuItem)e.getSource()).isSelected()); 
            }
        });
    }
    
    public void setFrameVisible(boolean flag)
    {
        setVisible(flag);
        if (flag) setExtendedState(JFrame.NORMAL);
        // Runs on both show and hide, so hiding also triggers a full refresh of the widget.
        fieldRotationWidget.fullUpdate();
    }
}
