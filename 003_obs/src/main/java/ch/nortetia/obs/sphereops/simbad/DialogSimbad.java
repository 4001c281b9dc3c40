package ch.nortetia.obs.sphereops.simbad;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.scheduler.SchedulerPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AddOtusOnListPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.sphereops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.sphereops.main.Ops;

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
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Modal Dialog that ask for a target with some setups.
 */
public class DialogSimbad extends JDialog implements PropertyChangeListener {

	private static final long serialVersionUID = 2315354262449223649L;
	private JOptionPane optionPane;

	private String btnString1 = "Validate";
	private String btnString2 = "Cancel";
	private String code;
	private String setup;
	private SimbadPanel panelSimbad;

	private static LogMessagesFrame log = LogMessagesFrame.getInstance();
	private int texpoMin_s;
	private int texpoMax_s;

	/**
	 * Creates the reusable dialog.
	 */
	public DialogSimbad(Ops frame) {
		super(frame, true);

		texpoMin_s = frame.getLimitsModel().getTexpoMin_s();
		texpoMax_s = frame.getLimitsModel().getTexpoMax_s();

		panelSimbad = new SimbadPanel();
		Object[] array = { panelSimbad };
		Object[] options = { btnString1, btnString2 };

		optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options,
				options[0]);
		setContentPane(optionPane);

		// Handle window closing correctly.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent we) {
				// Instead of directly closing the window,
				// we're going to change the JOptionPane's
				// value property.
				optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
			}
		});

		// Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		System.out.println("propertyChange:" + prop);

		// Only value changes from this pane while the dialog is shown are handled, so the reset in
		// resetValue or events during setup do not hide the dialog.
		if (isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
			Object value = optionPane.getValue();

			// Reset to UNINITIALIZED_VALUE also fires a value change; it must not close the
			// dialog.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				// ignore reset
				return;
			}

			this.setVisible(false);

		}
	}

	/** Return the value of the button pressed. */
	public String getValue() {
		// After a window close the value is an Integer; that case is reported as the cancel button.
		Object value = optionPane.getValue();
		return (value instanceof String) ? (String) value : btnString2;
	}

	/** Reset the value of the value. */
	public void resetValue() {
		optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
	}

	/**
	 * Download the remote data and store it in a local file.
	 * 
	 * @param address
	 *            Url address on the remote server
	 * @param localFileName
	 *            Filename (local dir)
	 * @throws IOException
	 */
	public void download(String address, String localFileName) throws IOException {
		log.appendQuietDate(LogMessagesFrame.INFO, "Simbad request: " + address);
		log.appendQuiet(LogMessagesFrame.INFO, "Simbad local file: " + localFileName);

		try {
			URL url = new URL(address);
			BufferedInputStream in = new BufferedInputStream(url.openStream());

			System.out.println("Url connection opened for input");

			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(localFileName));

			System.out.println("File opened for output");

			int bufSize = 4096;
			byte[] buf = new byte[bufSize];
			// Copies until read returns -1 (end of stream); each write uses only numRead bytes,
			// since a read can fill the buffer partially.
			for (int numRead = in.read(buf, 0, bufSize); numRead != -1; numRead = in.read(buf, 0, bufSize)) {
				out.write(buf, 0, numRead);
			}

			in.close();
			out.close();

		} catch (MalformedURLException ex) {
			ex.printStackTrace();

		} catch (IOException ex) {
			throw ex;
		}
	}

	/**
	 * Read the values of RA, Dec and eventually pmRA, pmDec and magnitudes written in a local file by the Simbad
	 * request, then create the corresponding observation. Returns true if the target was not found.
	 */
	private boolean readSimbadRequest(SchedulerModel model, String localFile) throws IOException {
		boolean notFound = false;
		System.out.println("read " + localFile);

		FileReader fr = null;
		BufferedReader br = null;
		String RA = "00:00:00.000";
		String Dec = "00:00:00.000";
		String equinox = "J2000";
		String pmRA = "0";
		String pmDec = "0";
		String magH = "";
		String magR = "";
		try {
			File file = new File(localFile);
			fr = new FileReader(file);
			br = new BufferedReader(fr);

			// read a line
			String line;
			while ((line = br.readLine()) != null) {
				System.out.println("readSimbadRequest: " + line);
				log.appendQuiet(LogMessagesFrame.INFO, "Simbad: read line: " + line);
				// Any line containing "Nothing" marks the target as not found, and no observation
				// is created even if coordinates were also parsed.
				if (line.contains("Nothing"))
					notFound = true;
				// Only lines with these prefixes are parsed; when one is missing, the defaults
				// above stay, so RA/Dec fall back to zero and proper motions to "0".
				if (line.startsWith("%J ")) {
					// extract from line
					String[] split = line.split("\\s+");
					// Ten tokens means the coordinates came space-separated (three fields each for
					// RA and Dec, from index 4); any other count is read as colon-separated RA and
					// Dec in fields 4 and 5.
					if (split.length == 10) {
						System.out.println("SIMBAD: case with space");
						RA = split[4] + ":" + split[5] + ":" + split[6];
						Dec = split[7] + ":" + split[8] + ":" + split[9];
					} else {
						System.out.println("SIMBAD: case with seperator = \":\"");
						RA = split[4];
						Dec = split[5];
					}
					System.out.println("SIMBAD: alpha = " + RA);
					System.out.println("SIMBAD: delta = " + Dec);
				} else if (line.startsWith("%P ")) {
					// extract from line
					String[] split = line.split("\\s+");
					pmRA = split[1];
					pmDec = split[2];
					System.out.println("SIMBAD: pm alpha = " + pmRA);
					System.out.println("SIMBAD: pm delta = " + pmDec);
				} else if (line.startsWith("%M.H ")) {
					String[] split = line.split("\\s+");
					magH = split[1];
					System.out.println("SIMBAD: mag H = " + magH);
				} else if (line.startsWith("%M.R ")) {
					String[] split = line.split("\\s+");
					magR = split[1];
					System.out.println("SIMBAD: mag R = " + magR);
				}

			}
			// do some cleaning and close connection
			br.close();
			fr.close();
		} catch (IOException e) {
			System.out.println("*--IO-ERREUR--*:" + e);
			throw e;
		}

		if (notFound) {
			log.appendQuiet(LogMessagesFrame.ERROR, "Simbad: target not found ");
		} else {
			String timing = EnumColumnNames.TIMING.getDefaultContent();
			// Texpo limits are the ones read from the limits model when the dialog was created,
			// not at request time.
			ObEso ob = new ObEso(this.code, RA, Dec, equinox, pmRA, pmDec, magH, magR, this.setup, timing, texpoMin_s, texpoMax_s);
			// Edit lines.
			ArrayList<SchedulerOtu> otuList = new ArrayList<SchedulerOtu>();
			otuList.add(ob);
			// getOtherSchedulerPanel(null) is the list panel
			SchedulerPanel listPanel = model.getOtherSchedulerPanel(null);
			SchedulerChangeManager.getInstance().execute(new AddOtusOnListPanel(model, listPanel, otuList), "Add Simbad target");
			listPanel.updateUndoRedoMenu();

			log.appendQuiet(LogMessagesFrame.INFO, "Simbad: Observation created for code: " + this.code);
		}
		return notFound;
	}

	/**
	 * Create a new Optimisation Target Unit. Contact a Simbad server and download the data for a given ID. Then generates the UP corresponding to the given data.
	 */
	public void createOtu(SchedulerModel model) {

		this.code = panelSimbad.getSimbadID();
		this.setup = panelSimbad.getSimbadSetup();

		// The identifier is URL-encoded so a multi-word name or reserved characters form a valid
		// query string.
		String url = System.getProperty("sesame.url", "http://localhost:8097/cgi-bin/nph-sesame") + "/-oF/?" + URLEncoder.encode(code, StandardCharsets.UTF_8);
		System.out.println("SimbadPanel: url: " + url);

		try {
			// The reply is always written to simbad.txt in the working directory, overwriting the
			// previous request.
			download(url, "simbad.txt");
		} catch (IOException efnf) {
			System.out.println("Bad URL:" + url);
			JOptionPane.showMessageDialog(null, "Bad URL:" + url, "Bad URL", JOptionPane.ERROR_MESSAGE);
			efnf.printStackTrace();
			return;
		}

		// The not-found result is ignored here; readSimbadRequest already logs it.
		try {
			readSimbadRequest(model, "simbad.txt");
		} catch (IOException e1) {
			System.out.println("Bad URL:" + url);
			JOptionPane.showMessageDialog(null, "I/O error readind: simbad.txt", "I/O error", JOptionPane.ERROR_MESSAGE);
			e1.printStackTrace();
			return;
		}
	}
}
