/*
 * Asks the user in a modal dialog for a target identifier and an OB setup, sends the identifier to
 * the service configured by the sesame.url property, and turns the reply into a new scheduler
 * entry. createOtu drives the work: it copies the identifier and setup from the embedded
 * SimbadPanel into the code and setup fields and downloads the reply into simbad.txt.
 * readSimbadRequest then parses that file and builds an ObEso from the coordinates, proper
 * motions, magnitudes and spectral type. It adds the ObEso to the scheduler list as one undoable
 * change. The dialog hides when the option pane's value changes to a button label or a close
 * marker.
 */
package ch.nortetia.obs.tsfbasedops.simbad;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.AddOtusOnListPanel;
import ch.nortetia.obs.skops.schedulerDoUndoManagement.SchedulerChangeManager;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.main.ObBuilder;
import ch.nortetia.obs.tsfbasedops.main.Ops;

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

public class DialogSimbad extends JDialog
        implements PropertyChangeListener {
    private static final long serialVersionUID = 2315354262449223649L;
    private JOptionPane optionPane;
    private String btnString1 = "Validate";
    private String btnString2 = "Cancel";
    /**
     * Set by createOtu before readSimbadRequest runs; both values are passed into the new ObEso,
     * so parsing must follow createOtu's assignments.
     */
    private String code;
    private String setup;
    private SimbadPanel simbadPanel;
    private static LogMessagesFrame log = LogMessagesFrame.getInstance();
    private Ops ops;

    /**
     * Create an instance
     */
    public DialogSimbad(Ops ops) {
        // The true flag makes the dialog modal, so showing it blocks the caller until
        // propertyChange hides it.
        super(ops, true);
        this.ops = ops;
        simbadPanel = new SimbadPanel();
        Object[] array = { simbadPanel };
        Object[] options = { btnString1, btnString2 };
        // Custom options replace the standard yes/no buttons; the pane's value becomes the label
        // of the pressed button, and Validate is the initial default.
        optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_OPTION, null, options, options[0]);

        setContentPane(optionPane);
        // Closing is routed through the option pane instead of closing the window directly, so the
        // same propertyChange path hides the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                // Setting an Integer value fires a value change, which hides the dialog; getValue
                // then reports it as Cancel.
                optionPane.setValue(new Integer(JOptionPane.CLOSED_OPTION));
            }
        });
        optionPane.addPropertyChangeListener(this);
    }

    /** This method reacts to state changes in the option pane. */
    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        System.out.println("propertyChange:" + prop);
        // Reacts only while the dialog is shown and only to value changes from its own pane, so
        // other sources and events before display are ignored.
        if (isVisible() && (e.getSource() == optionPane)
                && (JOptionPane.VALUE_PROPERTY.equals(prop)
                        || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
        	Object value = optionPane.getValue();
        	
            // resetValue sets this marker before reuse; without the check the reset itself would
            // hide the dialog.
            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                //ignore reset
                return;
            }

            // Hiding ends the blocking modal show and returns control to the code that opened the
            // dialog.
            setVisible(false);
        }
    }

    /** Method to retrieve the selected value */
    public String getValue() {
    	// Holds the pressed button label, "Validate" or "Cancel", but after a window close it is
    	// an Integer, which is reported as "Cancel".
    	Object value = optionPane.getValue();
    	return (value instanceof String) ? (String) value : btnString2;
    }

    /** Method to initialize the selected value */
    public void resetValue() {
    	// Must run before the dialog is shown again, because a value change is fired only when the
    	// new value differs from the old one; otherwise pressing the same button twice would not
    	// hide the dialog.
    	optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
    }

    /**
     * Copies the response body at urlStr into filename in 4096-byte chunks, replacing any existing
     * file. An IOException reaches the caller, while a malformed URL is only printed and the
     * method returns normally.
     */
    public void download(String urlStr, String filename) throws IOException {
        log.appendQuietDate(LogMessagesFrame.INFO, "Simbad request: " + urlStr); //$NON-NLS-1$
        log.appendQuiet(LogMessagesFrame.INFO, "Simbad local file: " + filename); //$NON-NLS-1$

        try {
            final URL url = new URL(urlStr);
            final BufferedInputStream in = new BufferedInputStream(
                    url.openStream());
            System.out.println("Url connection opened for input");
            final BufferedOutputStream out = new BufferedOutputStream(
                    new FileOutputStream(filename));
            System.out.println("File opened for output");
            final int bufferSize = 4096;
            final byte[] bytes = new byte[bufferSize];
            // read returns -1 at end of stream; any other count, including a short read, is
            // written as-is, so the file matches the stream byte for byte.
            int numRead = in.read(bytes, 0, bufferSize);
            while (numRead != (-1)) {
                out.write(bytes, 0, numRead);
                numRead = in.read(bytes, 0, bufferSize);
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
     * Parses the downloaded reply line by line and returns true when the target was reported
     * missing; otherwise it adds one new ObEso to the scheduler. Fields absent from the reply keep
     * the defaults below: zero coordinates and proper motions, empty magnitudes and spectral type,
     * and equinox J2000 in every case.
     */
    private boolean readSimbadRequest(SchedulerModel schedulerModel, String fileName) throws IOException
    {
        boolean notFound = false;
        System.out.println("read " + fileName);
        FileReader fileReader = null;
        BufferedReader bufferedreader = null;
        String[] contents;
        String alpha = "00:00:00.000";
        String delta = "00:00:00.000";
        String equinox = "J2000";
        String pma = "0";
        String pmd = "0";
        String magK = "";
        String magH = "";
        String magR = "";
        String spectralType = "";

        try {
            final File file = new File(fileName);
            fileReader = new FileReader(file);
            bufferedreader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedreader.readLine()) != null) {
            	System.out.println("readSimbadRequest: "+line);
                log.appendQuiet(LogMessagesFrame.INFO, "Simbad: read line: "+line);
                // Any line containing the word Nothing marks the target as missing, even when
                // coordinate lines also appear.
                if (line.contains("Nothing")) {
                	notFound=true;
                }
                if (line.startsWith("%J ")) {
                    // Splitting on runs of whitespace makes token 0 the tag, so the values start
                    // at index 1.
                    contents = line.split("\\s+");
                    // Ten tokens means the coordinate parts are space-separated, so tokens 4 to 6
                    // and 7 to 9 are joined with colons. For example, "... 12 34 56.7 +01 02 03.4"
                    // gives alpha 12:34:56.7 and delta +01:02:03.4. Otherwise tokens 4 and 5 are
                    // taken as already colon-separated.
                    if (contents.length == 10) {
                        System.out.println("SIMBAD: case with space");
                        alpha = contents[4] + ":" + contents[5] + ":"
                                + contents[6];
                        delta = contents[7] + ":" + contents[8] + ":"
                                + contents[9];
                    } else {
                        System.out.println("SIMBAD: case with seperator = \":\"");
                        alpha = contents[4];
                        delta = contents[5];
                    }
                    System.out.println("SIMBAD: alpha = " + alpha);
                    System.out.println("SIMBAD: delta = " + delta);
                } else if (line.startsWith("%P ")) {
                    contents = line.split("\\s+");
                    // Tokens 1 and 2 are the proper motions in alpha and delta, kept as text.
                    pma = contents[1];
                    pmd = contents[2];
                    System.out.println("SIMBAD: pm alpha = " + pma);
                    System.out.println("SIMBAD: pm delta = " + pmd);
                } else if (line.startsWith("%M.H ")) {
                    contents = line.split("\\s+");
                    magH = contents[1];
                    System.out.println("SIMBAD: mag H = " + magH);
                } else if (line.startsWith("%M.R ")) {
                    contents = line.split("\\s+");
                    magR = contents[1];
                    System.out.println("SIMBAD: mag R = " + magR);
                } else if (line.startsWith("%M.K ")) {
                    contents = line.split("\\s+");
                    magK = contents[1];
                    System.out.println("SIMBAD: mag K = " + magK);
                } else if (line.startsWith("%S ")) {
                    contents = line.split("\\s+");
                    spectralType = contents[1];
                    System.out.println("SIMBAD: spectralType = " + spectralType);
                }
            }
            bufferedreader.close();
            fileReader.close();
        } catch (IOException e) {
        	System.out.println("*--IO-ERREUR--*:" + e);
            throw e;
        }

        if (notFound) {
            log.appendQuiet(LogMessagesFrame.ERROR, "Simbad: target not found ");
        } else {
            // The reply supplies no timing, so the timing column's default content is used.
            String timing = EnumColumnNames.TIMING.getDefaultContent();
            ObEso obEso = ObBuilder.getInstance().getObEso().getNewInstanceObEso(code, alpha, delta, equinox, pma,
                                            pmd, magK, magH, magR, spectralType, setup, timing);

            // this list is requested by command Panel to add this Otu
            ArrayList<SchedulerOtu> otuList = new ArrayList<>();
            otuList.add(obEso); 

            // The addition goes through the change manager as one undoable step labelled "Add
            // Simbad target"; the list panel's undo/redo menu is then refreshed to reflect it.
            SchedulerChangeManager.getInstance().execute(
            				new AddOtusOnListPanel(schedulerModel,
            				ops.getControllerScheduler().getSchedulerTwinPanel().getSchedulerListPanel(), otuList),
            				"Add Simbad target");
            ops.getControllerScheduler().getSchedulerTwinPanel().getSchedulerListPanel().updateUndoRedoMenu();
            
            log.appendQuiet(LogMessagesFrame.INFO, "Simbad: Observation created for code: >" + code + "<");
        }
        return notFound;
    }

    public void createOtu(SchedulerModel schedulerModel) {
        // These assignments must come before readSimbadRequest, which reads code and setup from
        // the fields.
        setup = simbadPanel.getSimbadSetup();
        code = simbadPanel.getSimbadID().trim();
        // The identifier is URL-encoded, so spaces become "+" and reserved characters such as "+"
        // are escaped; "HD 1+2" becomes "HD+1%2B2".
        String codeForRequest = URLEncoder.encode(code, StandardCharsets.UTF_8);
        // The base address comes from the sesame.url system property, with a local fallback, and
        // the encoded identifier is appended after the fixed path.
        String url = System.getProperty("sesame.url", "http://localhost:8097/cgi-bin/nph-sesame") + "/-oF/?"
                + codeForRequest;
        System.out.println("SimbadPanel: url: " + url);

        try {
            // The file name is relative, so the reply lands in the working directory and each call
            // overwrites the previous one.
            download(url, "simbad.txt");
        } catch (IOException efnf) {
            System.out.println("Bad URL:" + url);
            JOptionPane.showMessageDialog(null, "Bad URL:" + url, "Bad URL",
                                          JOptionPane.ERROR_MESSAGE);
            efnf.printStackTrace();
            return;
        }

        try {
            // The not-found result is not used here; a missing target is reported only in the log.
            readSimbadRequest(schedulerModel, "simbad.txt");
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
