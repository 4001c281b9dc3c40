package ch.nortetia.obs.skops.ioSwing;

import ch.nortetia.obs.skops.util.ApplicationColors;

import java.awt.Color;

/**
 * Cell value of the target/reference column: 0 none, 1 target, 2.. reference star number (code-2)
 */
public class ColorData {

	private Color m_color;

	public ColorData(int code) {
		if (code == 0) {
			m_color = Color.white;
		} else if (code == 1) {
			m_color = ApplicationColors.getTargetColor();
		} else {
			// Reference colors cycle: with N application colors, code N + 2 gets the same color as
			// code 2.
			m_color = ApplicationColors.getColor((code - 2) % ApplicationColors.values().length);
		}
	}

	public Color getM_color() {
		return m_color;
	}
}
