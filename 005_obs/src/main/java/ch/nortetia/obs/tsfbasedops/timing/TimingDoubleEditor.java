package ch.nortetia.obs.tsfbasedops.timing;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Timing table cell editor that accepts only a number within [min, max]; a refused entry keeps
 * the cell in edition with a red border.
 */
public class TimingDoubleEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1740467358815312346L;

	private double min;
	private double max;
	private Double value;

	public TimingDoubleEditor(double min, double max) {
		super(new JTextField());
		this.min = min;
		this.max = max;
		((JTextField) getComponent()).setHorizontalAlignment(JTextField.RIGHT);
	}

	/**
	 * Returning false keeps the cell in edition. The bounds are inclusive, and the parsed number
	 * is kept for getCellEditorValue.
	 */
	@Override
	public boolean stopCellEditing() {
		JTextField textField = (JTextField) getComponent();
		try {
			value = Double.valueOf(textField.getText().trim());
		} catch (NumberFormatException e) {
			value = null;
		}
		if (value == null || value < min || value > max) {
			textField.setBorder(BorderFactory.createLineBorder(Color.red));
			return false;
		}
		// Back to black, so the next edit does not open with a red border.
		textField.setBorder(BorderFactory.createLineBorder(Color.black));
		return super.stopCellEditing();
	}

	@Override
	public Object getCellEditorValue() {
		// Gives the table a Double, not the text typed.
		return value;
	}
}
