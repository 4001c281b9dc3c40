package ch.nortetia.obs.nsts.io;

import ch.nortetia.obs.nsts.gui.LogDisplay;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JOptionPane;

/**
 * Part of NSTS which write log as file and also show log to the GUI.
 *
 */
public class LogWriter {
	private static LogWriter instance;
	private File logFile;
	private File logDirectory;
	private FileOutputStream fileOutputStream;
	private boolean newLog;
	/**
	 * SimpleDateFormat is not thread safe. These formatters are shared by every logging call on
	 * the single instance.
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
	private SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss");

	/**
	 * Constructor is private to assure the Singleton design pattern. Use getInstance method
	 * instead.
	 */
	private LogWriter() {
		// Set to true below when the log file of the day has to be created
		newLog = false;
		logDirectory = new File(System.getProperty("user.home") + "/.NSTS/log");
		if (!logDirectory.exists()) {
			try {
				// mkdir returns false instead of throwing when the parent folder is missing, so
				// the catch does not see that case, and createNewFile below then fails and exits.
				logDirectory.mkdir();
			} catch (Exception e) {
				System.err.println("Error ---> Error while trying to create the log directory");
				System.exit(1);
			}
		}
		// One file per calendar day, named for example 05-03-2024.log. Every start on the same day
		// appends to it.
		logFile = new File(System.getProperty("user.home") + "/.NSTS/log/" + getDateInDDMMYYYY() + ".log");
		if (!logFile.exists()) {
			newLog = true;
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				System.err.println("Error ---> Error while trying to create log file...");
				e.printStackTrace();
				System.exit(1);
			}
		}
		try {
			// If this fails, fileOutputStream stays null and every later write throws a
			// NullPointerException that the IOException catches do not handle.
			fileOutputStream = new FileOutputStream(logFile, true);
		} catch (FileNotFoundException e) {
			System.err.println("Error ---> File not found while trying to create OutputStream for logs");
			e.printStackTrace();
		}
		try {
			if (newLog) {
				fileOutputStream.write(("NSTS STARTED AND CREATES THE FILE LOG AT " + getTimeInHHMMSS() + "\n")
				        .getBytes());
			} else {
				// The blank lines separate sessions within the same daily file.
				fileOutputStream.write(("\n\n\n\nNSTS STARTED AT " + getTimeInHHMMSS() + "\n").getBytes());
			}
		} catch (IOException e) {
			System.err.println("Error ---> Error while trying to write ");
		}
	}

	/**
	 * Returns the only instance of this class.
	 * 
	 * @return only instance of this class.
	 */
	public static LogWriter getInstance() {
		if (instance == null) {
			// Creation is lazy and not synchronized; the first caller opens the log file.
			instance = new LogWriter();
		}
		return instance;
	}

	/**
	 * Write an error, show the message in a popup and also add the error message to
	 * LogDisplay.
	 * 
	 * @param message
	 *            error message to print
	 */
	public void printErrorLogWithPopupMessage(String message) {
		final String messageToWrite = getTimeInHHMMSS() + "   Error --> " + message + "\n";
		try {
			fileOutputStream.write(messageToWrite.getBytes());
			// A failed file write also skips the LogDisplay entry, but the popup below is still
			// shown.
			LogDisplay.getInstance().addErrorMessage(messageToWrite);
		} catch (IOException e) {
			System.err.println("Error ---> Error while trying to write a log error");
		}
		JOptionPane.showMessageDialog(null, message);
	}

	/**
	 * Write an error message, add it to LogDisplay and show a popup pointing to the log file.
	 * 
	 * @param message
	 *            error message to print
	 */
	public void printErrorLog(String message) {
		final String messageToWrite = getTimeInHHMMSS() + "   Error --> " + message + "\n";
		try {
			fileOutputStream.write(messageToWrite.getBytes());
			LogDisplay.getInstance().addErrorMessage(messageToWrite);
		} catch (IOException e) {
			System.err.println("Error ---> Error while trying to write a log error");
		}
		// Every error shows a modal dialog, so readers that log several errors make the user
		// dismiss several popups.
		JOptionPane.showMessageDialog(null, "An error occur ! \nSee the log file for details");
	}

	/**
	 * Write an warning message and it also add message to LogDisplay.
	 * 
	 * @param message
	 *            warning message to print
	 */
	public void printWarningLog(String message) {
		final String messageToWrite = getTimeInHHMMSS() + "   Warning --> " + message + "\n";
		try {
			fileOutputStream.write(messageToWrite.getBytes());
			LogDisplay.getInstance().addWarningMessage(messageToWrite);
		} catch (IOException e) {
			System.err.println("Error ---> Error while trying to write a log warning");
		}
		JOptionPane.showMessageDialog(null, message, "Warning", JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * Write an information message and it also add information to LogDisplay.
	 * 
	 * @param message
	 *            informationMessage message to print
	 */
	public void printInformationLog(String message) {
		final String messageToWrite = getTimeInHHMMSS() + "   Information --> " + message + "\n";
		try {
			fileOutputStream.write(messageToWrite.getBytes());
			LogDisplay.getInstance().addInformationMessage(messageToWrite);
			// Only information messages are echoed to standard output, and no popup is shown for
			// them.
			System.out.print(messageToWrite);
		} catch (IOException e) {
			System.err.println("Error ---> Error while trying to write a log error");
		}
	}

	/**
	 * Return time in hh:mm:ss format.
	 */
	private String getTimeInHHMMSS() {
		final Calendar cal = Calendar.getInstance();
		return (timeFormatter.format(cal.getTime()));
	}

	/**
	 * Return date in dd-mm-yyyy format.
	 */
	private String getDateInDDMMYYYY() {
		final Calendar cal = Calendar.getInstance();
		return dateFormatter.format(cal.getTime());
	}
}
