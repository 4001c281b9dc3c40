/*
 * Builds a titled panel with a text field for a target identifier and a combo box of setup names,
 * and exposes both values through two getters that DialogSimbad reads when it creates an
 * observation. The setup choices are the keys of the "osf" map from TplLib, read once in the
 * constructor.
 */
package ch.nortetia.obs.sphereops.simbad;

import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SimbadPanel extends JPanel {

	private static final long serialVersionUID = -8186509919368313781L;
	private JComboBox setupCombobox;
	/**
	 * Package-private rather than private, so other classes in this package can reach the field
	 * directly.
	 */
	JTextField jtf;

	public SimbadPanel() {

		setBorder(BorderFactory.createTitledBorder("Simbad"));
		this.setLayout(new BorderLayout(0, 0));

		JPanel lineTarget = new JPanel();
		lineTarget.setLayout(new BoxLayout(lineTarget, BoxLayout.X_AXIS));
		lineTarget.add(new JLabel(" Target Id:  "));
		jtf = new JTextField(12);
		jtf.setHorizontalAlignment(SwingConstants.LEFT);
		lineTarget.add(jtf);
		this.add(lineTarget, BorderLayout.NORTH);

		JPanel lineChoose = new JPanel();
		this.add(lineChoose, BorderLayout.CENTER);
		JLabel jl = new JLabel("Choose the OB:");
		lineChoose.add(jl);
		jl.setAlignmentY(LEFT_ALIGNMENT);
		jl.setAlignmentX((float) 0.5);

		// The list is copied into the combo box, so template keys added after construction do not
		// appear.
		ArrayList<String> templates = TplLib.getTreeMap("osf").getKeys();

		JPanel lineComboBox = new JPanel();
		this.add(lineComboBox, BorderLayout.SOUTH);
		setupCombobox = new JComboBox(templates.toArray());
		lineComboBox.add(setupCombobox);
	}

	public String getSimbadID() {
		// Returns the text as typed, without trimming; it is empty if nothing was entered.
		return jtf.getText();
	}

	public String getSimbadSetup() {
		// Returns null when no setup is selected, for example if the template list was empty.
		return (String) setupCombobox.getSelectedItem();
	}
}
