/*
 * Shows a static legend window that explains the column abbreviations of an exposure-time results
 * table, one abbreviation and its description per row. Everything is built in the constructor, and
 * the caller must make the frame visible.
 */
package ch.nortetia.obs.nsts.gui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public class XTCHelpFrame extends JFrame {

	/**
	 * Fixed window size in pixels, also used to centre the window on the screen.
	 */
	private static final int WIDTH = 550, HEIGHT = 550;

	public XTCHelpFrame() {

		setSize(new Dimension(WIDTH, HEIGHT));
		// Centres the window on the default screen size. For example, on a 1920x1080 screen x =
		// 960 - 275 = 685 and y = 540 - 275 = 265.
		setLocation(
				Toolkit.getDefaultToolkit().getScreenSize().width / 2
						- WIDTH / 2, Toolkit.getDefaultToolkit()
						.getScreenSize().height
						/ 2
						- HEIGHT / 2);
		setTitle("Table Legend");
		// MigLayout places components left to right. Each description label carries wrap, so each
		// pair forms one row, with abbreviations in the first column and descriptions in the
		// second.
		this.setLayout(new MigLayout());

		add(new JLabel("Order:"));
		add(new JLabel("Order number of echelle spectrum"), "wrap");

		add(new JLabel("\ufffd\ufffdMinTS:"));
		add(new JLabel("Min wavelength in order"), "wrap");

		add(new JLabel("\ufffd\ufffdMaxTS:"));
		add(new JLabel("Max wavelength in order"), "wrap");

		add(new JLabel("\ufffd\ufffdCent:"));
		add(new JLabel("Central wavelength of order"), "wrap");

		add(new JLabel("\ufffd\ufffdMinFSR:"));
		add(new JLabel("Min wavelength in Free Spectral Range"), "wrap");

		add(new JLabel("\ufffd\ufffdMaxFSR:"));
		add(new JLabel("Max wavelength in Free Spectral Range"), "wrap");

		add(new JLabel("Eff \ufffd\ufffdMin:"));
		add(new JLabel("Efficiency at minimum of Free Spectral Range"), "wrap");

		add(new JLabel("Eff \ufffd\ufffdCent:"));
		add(new JLabel("Efficiency at center of order"), "wrap");

		add(new JLabel("Eff \ufffd\ufffdMax:"));
		add(new JLabel("Efficiency at maximum of Free Spectral Range"), "wrap");

		add(new JLabel("Obj C. \ufffd\ufffdMin:"));
		add(new JLabel("Object counts at minimum of Free Spectral Range"),
				"wrap");

		add(new JLabel("Obj C. \ufffd\ufffdCent:"));
		add(new JLabel("Object counts at center of order"), "wrap");

		add(new JLabel("Obj C. \ufffd\ufffdMax:"));
		add(new JLabel("Object counts at maximum of Free Spectral Range"),
				"wrap");

		add(new JLabel("Sky C. \ufffd\ufffdMin:"));
		add(new JLabel("Sky counts at minimum of Free Spectral Range"), "wrap");

		add(new JLabel("Sky C. \ufffd\ufffdCent:"));
		add(new JLabel("Sky counts at center of order"), "wrap");

		add(new JLabel("Sky C. \ufffd\ufffdMax:"));
		add(new JLabel("Sky counts at maximum of Free Spectral Range"), "wrap");

		add(new JLabel("Total C. \ufffd\ufffdMin:"));
		add(new JLabel(
				"Total counts (Object + Sky) at minimum of Free Spectral Range"),
				"wrap");

		// The trailing spaces widen this label. Since all abbreviations share the first column,
		// they can widen that whole column.
		add(new JLabel("Total C. \ufffd\ufffdCent:   "));
		add(new JLabel("Total counts (Object + Sky) at center of order"),
				"wrap");

		add(new JLabel("Total C. \ufffd\ufffdMax:"));
		add(new JLabel(
				"Total counts (Object + Sky) at maximum of Free Spectral Range"),
				"wrap");

		add(new JLabel("SNR \ufffd\ufffdMin:"));
		add(new JLabel("Signal-to-noise ratio at minimum of Free Spectral Range"), "wrap");

		add(new JLabel("SNR \ufffd\ufffdCent:"));
		add(new JLabel("Signal-to-noise ratio at center of order"), "wrap");

		add(new JLabel("SNR \ufffd\ufffdMax:"));
		add(new JLabel("Signal-to-noise ratio at maximum of Free Spectral Range"), "wrap");

		add(new JLabel("dlTS:"));
		add(new JLabel("Total spectral range of order"), "wrap");

		add(new JLabel("dlFSR:"));
		add(new JLabel("Free spectral range of order"), "wrap");

		add(new JLabel("dl/dPix:"));
		// A new legend entry is added as another label pair, with wrap on the second label. The
		// window size stays fixed and does not follow the number of rows.
		add(new JLabel("Spatial dispersion at center"), "wrap");

	}
}
