/*
 * A single window, created on demand, that holds a BaseLineSelectionWidget under a menu bar with
 * an Expert Mode menu and a Dismiss item. Each expert item forwards to one widget call: allow or
 * forbid VLT use, or enable or disable all stations. The frame starts hidden, with all stations
 * enabled and VLTs unselected, and Dismiss only hides it. As a result, later getInstance calls
 * return the same window and widget state.
 */
package ch.nortetia.obs.skops.baseline;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class BaseLineSelectionFrame extends JFrame {

    private static final long serialVersionUID = 6305767230694900474L;
	private BaseLineSelectionWidget baseLineSelectionWidget;
    /**
     * Holds the four expert items in creation order, so the enable and disable helpers can toggle
     * them together.
     */
    private ArrayList<JMenuItem> expertMenuItemArray = new ArrayList<JMenuItem>();
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BaseLineSelectionFrame instance = null;

    public static BaseLineSelectionFrame getInstance() {
        if (instance == null) {
            instance = new BaseLineSelectionFrame();
        }
        return instance;
    }

    // Constructor
    private BaseLineSelectionFrame() {
        super("Base Line Selection Frame");
        final JMenuBar menuBar = new JMenuBar();
        setJMenuBar(menuBar);

        // The menu listeners read the widget field only when clicked, so building the menu before
        // the widget exists is fine.
        final JMenu menu = createMenuExpert();
        menuBar.add(menu);
        // Hides the frame instead of disposing it, so the widget keeps its selections.
        final JMenuItem dismissButton = new JMenuItem("Dismiss");
        menuBar.add(dismissButton);
        dismissButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        baseLineSelectionWidget = new BaseLineSelectionWidget();
        getContentPane().add(baseLineSelectionWidget);
        // Sizes the frame to its contents before it is ever shown.
        pack();
        setVisible(false);
        // Sets the initial state, with every station available and VLTs excluded; the expert menu
        // can change this later.
        baseLineSelectionWidget.enableAllStations();
        baseLineSelectionWidget.unselectVLT();
    }


    /**
     * Builds four items. Each one is added both to the menu and to expertMenuItemArray.
     */
    private JMenu createMenuExpert() {
        final JMenu menu = new JMenu("Expert Mode");
        JMenuItem menuItem = new JMenuItem("Allows use of VLTs");
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                baseLineSelectionWidget.selectVLT();
            }
        });
        menu.add(menuItem);
        expertMenuItemArray.add(menuItem);
        menuItem = new JMenuItem("Disabled use of VLTs");
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                baseLineSelectionWidget.unselectVLT();
            }
        });
        menu.add(menuItem);
        expertMenuItemArray.add(menuItem);

        menuItem = new JMenuItem("Enable All stations");
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                baseLineSelectionWidget.enableAllStations();
            }
        });
        menu.add(menuItem);
        expertMenuItemArray.add(menuItem);

        menuItem = new JMenuItem("Disabled All stations");
        menuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                baseLineSelectionWidget.disableAllStations();
            }
        });
        menu.add(menuItem);
        expertMenuItemArray.add(menuItem);

        return menu;
    }

    /**
     * Enables every item in expertMenuItemArray; Dismiss is not in that list and is not affected.
     */
    private void enableExpertMenuItems() {
        for (JMenuItem jMenuItem : expertMenuItemArray) {
            jMenuItem.setEnabled(true);
        }
    }

    /**
     * Disables every expert item, which blocks the four widget actions while Dismiss stays usable.
     */
    private void disabledExpertMenuItems() {
        for (JMenuItem jMenuItem : expertMenuItemArray) {
            jMenuItem.setEnabled(false);
        }
    }

    public BaseLineSelectionWidget getBaseLineSelectionWidget() {
        return baseLineSelectionWidget;
    }
}
