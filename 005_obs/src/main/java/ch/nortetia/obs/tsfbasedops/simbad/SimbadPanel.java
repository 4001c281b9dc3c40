/*
 * Builds the input part of the Simbad dialog: a text field for the target identifier on top and a
 * combo box of OB setups at the bottom, with a label between them. DialogSimbad reads both values
 * through the two getters.
 */
package ch.nortetia.obs.tsfbasedops.simbad;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SimbadPanel extends JPanel {

	private static final long serialVersionUID = -8186509919368313781L;

	private JComboBox<String> setupCombobox;
    /**
     * Package-visible and holding the identifier exactly as typed; DialogSimbad trims it before
     * use.
     */
    JTextField jtf;

    /** Create an instance */
    public SimbadPanel() {

        setBorder(BorderFactory.createTitledBorder("Simbad")); //$NON-NLS-1$
        setLayout(new BorderLayout(0, 0));

        JPanel lineTarget = new JPanel();
        lineTarget.setLayout(new BoxLayout(lineTarget, BoxLayout.X_AXIS));	
        lineTarget.add(new JLabel(" Target Id:  ")); //$NON-NLS-1$
        jtf = new JTextField(12);
        jtf.setHorizontalAlignment(JTextField.LEFT);
        lineTarget.add(jtf);
        add(lineTarget, BorderLayout.NORTH);

        JPanel lineChoose = new JPanel();
        add(lineChoose, BorderLayout.CENTER);
        
        JLabel label = new JLabel("Choose the OB:");
        lineChoose.add(label);
		label.setAlignmentY(Component.TOP_ALIGNMENT);
		label.setAlignmentX(Component.CENTER_ALIGNMENT);

        // The choices are the keys of the "osf" template tree map, in the order the returned list
        // holds them.
        ArrayList<String> list = TplLib.getTreeMap("osf").getKeys();

        JPanel lineComboBox = new JPanel();
        add(lineComboBox, BorderLayout.SOUTH);

        // The list is copied into a sized array because the combo box constructor takes an array.
        String[] listOfStrings = new String[list.size()];
        listOfStrings = list.toArray(listOfStrings);
        setupCombobox = new JComboBox<>(listOfStrings);
        lineComboBox.add(setupCombobox);

    }

    /** Method to retrieve the simbad ID */
    public String getSimbadID() {
        return jtf.getText();
    }

    /** Method to retrieve the simbad setup */
    public String getSimbadSetup() {
        // Returns null when the setup list is empty, since there is then no selected item.
        return (String) setupCombobox.getSelectedItem();
    }

}
