/*
 * Builds a titled panel holding one labelled text field, twelve columns wide, where the user types
 * a target identifier; getSimbadID returns the typed text as is, without trimming, for the caller
 * to use in its query.
 */
package ch.nortetia.obs.elevationPlot.simbad;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SimbadPanel extends JPanel {
	private static final long serialVersionUID = -8186509919368313781L;

	JTextField jtf;
	
	public SimbadPanel() {
		this.setBorder(BorderFactory.createTitledBorder("Simbad"));

		this.setLayout(new BorderLayout(0, 0));

		JPanel lineTarget = new JPanel();
		lineTarget.setLayout(new BoxLayout(lineTarget, BoxLayout.X_AXIS));
		lineTarget.add(new JLabel(" Target Id:  "));
		
		jtf = new JTextField(12);
		jtf.setHorizontalAlignment(JTextField.LEFT);
		lineTarget.add(jtf);
		this.add(lineTarget, BorderLayout.NORTH);
	}


	public String getSimbadID() {
		return jtf.getText();
	}
}
