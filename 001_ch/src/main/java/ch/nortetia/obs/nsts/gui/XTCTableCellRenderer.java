package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.model.InstrumentConfiguration;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows saturated values of the XTC result table in red: counts (kind 0) above SNR_SATURATION
 * squared, S/N (kind 1) above SNR_SATURATION, as LineRenderer does in the plots.
 */
public class XTCTableCellRenderer extends DefaultTableCellRenderer {

	private int kind;

	public XTCTableCellRenderer(int kind) {
		this.kind = kind;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Counts are compared with the saturation S/N squared, e.g. a limit of 300 gives 90000
		// counts.
		double limit = kind == 0 ? InstrumentConfiguration.SNR_SATURATION * InstrumentConfiguration.SNR_SATURATION
				: InstrumentConfiguration.SNR_SATURATION;
		// Cells that do not hold a Double, such as wavelengths given as text, always stay black.
		component.setForeground(value instanceof Double && (Double) value > limit ? Color.RED : Color.BLACK);
		return component;
	}
}
