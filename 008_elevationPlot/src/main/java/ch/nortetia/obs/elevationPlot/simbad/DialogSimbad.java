package ch.nortetia.obs.elevationPlot.simbad;

import ch.nortetia.obs.skops.demo.InterfaceTargetModel;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DialogSimbad extends JDialog implements PropertyChangeListener {
	private static final long serialVersionUID = 2315354262449223649L;
	private JOptionPane optionPane;

	private String btnString1 = "Validate";
	private String btnString2 = "Cancel";

	private String code;

	private SimbadPanel simbadPanel = new SimbadPanel();

	private static LogMessagesFrame log = LogMessagesFrame.getInstance();
	
	public DialogSimbad(JFrame aFrame) {
		super(aFrame, true);
		//
		// Create an array of the text and components to be displayed.

		Object[] array = { simbadPanel };

		// Create an array specifying the number of dialog buttons
		// and their text.
		Object[] options = { btnString1, btnString2 };

		// Create the JOptionPane.
		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION, null, options, options[0]);

		// Make this dialog display it.
		this.setContentPane(optionPane);

		// Handle window closing correctly.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// With DO_NOTHING_ON_CLOSE, closing the window becomes a value change of -1, so
		// propertyChange hides the dialog the same way as a button press.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				/*
				 * Instead of directly closing the window, we're going to change
				 * the JOptionPane's value property.
				 */
				optionPane.setValue(new Integer(-1));
			}
		});

		// Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		System.out.println("propertyChange:" + prop);

		// Only value changes coming from the option pane while the dialog is shown may hide it.
		if (isVisible() && (e.getSource() == optionPane)
				&& (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY
						.equals(prop))) {
			Object value = optionPane.getValue();

			// Setting the value back to UNINITIALIZED_VALUE through resetValue also fires this
			// event; it must not close the dialog.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			this.setVisible(false);

		}
	}

	/** Return the label of the button chosen by the user. */
	public String getValue() {
		// After a window close the value is the Integer -1, given as "-1".
		return String.valueOf(optionPane.getValue());
	}

	public void resetValue() {
		optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
	}

	/**
	 * 
	 * @param urlStr
	 *            the name of the URL to download
	 * @param filename
	 *            the name of the file created locally
	 */
	private void download(String urlStr, String filename) throws IOException {

		log.appendQuietDate(LogMessagesFrame.INFO, "Simbad request: " + urlStr);
		log.appendQuiet(LogMessagesFrame.INFO, "Simbad local file: " + filename);
		try {
			URL url = new URL(urlStr);
			BufferedInputStream in = new BufferedInputStream(url.openStream());
			System.out.println("Url connection opened for input");
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(filename));
			System.out.println("File opened for output");
			int bufferSize = 4096;
			byte[] bytes = new byte[bufferSize];
			for (int numRead = in.read(bytes, 0, bufferSize); (numRead != -1); numRead = in
					.read(bytes, 0, bufferSize)) {
				out.write(bytes, 0, numRead);
			}
			in.close();
			out.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			throw e;
		}
	}

	/**
	 * reads the simbad reply. 
	 * @param targetModel
	 * @param fileName
	 * @return true if the requested target is not found in Simbad
	 * @throws IOException
	 */
	private boolean readSimbadRequest(InterfaceTargetModel targetModel, String fileName)
			throws IOException {
		boolean notFound = false;
		System.out.println("read " + fileName);
		FileReader fileReader = null;
		BufferedReader bufferedreader = null;
		String string;
		String alpha = "00:00:00.000";
		String delta = "00:00:00.000";
		String pma = "0";
		String pmd = "0";
		try {
			File file = new File(fileName);
			fileReader = new FileReader(file);
			bufferedreader = new BufferedReader(fileReader);
			while ((string = bufferedreader.readLine()) != null) {
				System.out.println("readSimbadRequest: " + string);
				log.appendQuiet(LogMessagesFrame.INFO, "Simbad: read line: " + string);
				if (string.contains("Nothing")) {
					notFound = true;
				}
				if (string.startsWith("%J ")) {
					// In a %J line split on whitespace, the fifth and sixth fields are taken as
					// right ascension and declination.
					String coords[] = string.split("\\s+");
					alpha = coords[4];
					delta = coords[5];
					System.out.println("SIMBAD: alpha = " + alpha);
					System.out.println("SIMBAD: delta = " + delta);
				} else if (string.startsWith("%P ")) {
					// Proper motions are read from a %P line but are never stored in the target
					// model.
					String coords[] = string.split("\\s+");
					pma = coords[1];
					pmd = coords[2];
					System.out.println("SIMBAD: pm alpha = " + pma);
					System.out.println("SIMBAD: pm delta = " + pmd);					
				}
			}
			bufferedreader.close();
			fileReader.close();
		} catch (IOException e) {
			System.out.println("*--IO-ERREUR--*:" + e);
			throw e;

		}
		if (notFound) {
			log.appendQuiet(LogMessagesFrame.ERROR,
					"Simbad: target not found ");
		} else {
			// Formatted hours become seconds of time divided by 3600 to give hours, and degrees
			// are found the same way, e.g. 01:30:00 gives 1.5.
			targetModel.setAlpha_hour(TimeConversion
					.convertFormattedHourToSecOfTime(alpha) / 3600.0);
			targetModel.setDelta_deg(TimeConversion
					.convertFormattedAngleToSecOfAngle(delta) / 3600.0);
			log.appendQuiet(LogMessagesFrame.INFO,
					"Simbad: Observation created for code: " + code);
		}
		return notFound;
	}

	/** Queries Simbad for the entered target and fills the target model with its coordinates. */
	public void createOtu(InterfaceTargetModel targetModel) {
		// The entered ID is URL-encoded (spaces become "+", reserved characters are escaped) so it
		// forms a valid query string, and every query reuses the same file, simbad.txt, in the
		// working directory.
		code = simbadPanel.getSimbadID();

		String url = System.getProperty("sesame.url", "http://localhost:8097/cgi-bin/nph-sesame") + "/-o/?" + URLEncoder.encode(code, StandardCharsets.UTF_8);
		System.out.println("SimbadPanel: url: " + url);
		try {
			download(url, "simbad.txt");
		} catch (IOException efnf) {
			System.out.println("Bad URL:" + url);
			JOptionPane
					.showMessageDialog(null, "Bad URL:" + url, "Bad URL",
							JOptionPane.ERROR_MESSAGE);
			efnf.printStackTrace();
			// After a failed download this returns early, so an old simbad.txt left from an
			// earlier query is not read.
			return;
		}
		try {
			readSimbadRequest(targetModel, "simbad.txt");
		} catch (IOException e1) {
			System.out.println("Bad URL:" + url);
			JOptionPane.showMessageDialog(null,
					"I/O error readind: simbad.txt",
					"I/O error", JOptionPane.ERROR_MESSAGE);
			e1.printStackTrace();
			return;
		}

	}

}
