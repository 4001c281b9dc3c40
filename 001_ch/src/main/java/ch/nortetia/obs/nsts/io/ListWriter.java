/*
 * Saves observation lists in the XML layout that ListReader parses, and exports a single
 * observation bloc as OBD text. saveList and saveObdFile pick a target through a save dialog and
 * ask before overwriting. automaticSaveList and automaticTempSaveList write into
 * ~/.NSTS/auto_saves without asking, under a timestamped name or the fixed temp name. writeList
 * builds the file in stages: a truncating stream writes the XML declaration and opening List tag,
 * each observation element is built with JDOM and appended through its own stream, and the closing
 * tag goes last. writeObdBloc takes its text from CommunicationManager.
 */
package ch.nortetia.obs.nsts.io;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.enums.ConstraintComment;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.CalibrationObservationBloc;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.SolarObservationBloc;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Writing list of observations.
 *
 */
public class ListWriter {
	private static ListWriter instance;

	/**
	 * Constructor is private to assure the Singleton design pattern. Use getInstance method
	 * instead.
	 */
	private ListWriter() {
		// Do nothing here
	}

	/**
	 * Returns the only instance of this class.
	 * 
	 * @return only instance of this class.
	 */
	public static ListWriter getInstance() {
		// Created on the first call and reused afterwards; the private constructor leaves this as
		// the only way to get a writer.
		if (instance == null) {
			instance = new ListWriter();
		}
		return instance;
	}

	/**
	 * Saving a Observations List Model.
	 * 
	 * @param observationsListModel
	 *            a Observations List Model
	 */
	public void saveList(ObservationsListModel observationsListModel) {
		final JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(PreferencesConfiguration.getInstance().getStringPreference(
		        Preference.LIST_FOLDER)));
		fileChooser.setDialogTitle("Save Observations List");
		// Null when the dialog is cancelled or closed, in which case nothing is written.
		final File saveFile = fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION ? fileChooser
		        .getSelectedFile() : null;
		if (saveFile != null) {
			// A new file is written at once; an existing one only when the confirm dialog returns
			// OK_OPTION, which has the same value as YES_OPTION, so No, Cancel or closing the
			// dialog leaves the file as it was.
			if ((!saveFile.exists())
			        || (saveFile.exists() && (JOptionPane.showConfirmDialog(null, saveFile.getName()
			                + " already exists, do you want to overwrite it ?") == JOptionPane.OK_OPTION))) {
				writeList(observationsListModel, saveFile);
			}
		}
	}

	/**
	 * Saving an OB block into an OBD file.
	 * 
	 * @param obBloc
	 *            a OB block
	 */
	public void saveObdFile(AbstractObservationBloc obBloc) {
		final JFileChooser fileChooser = new JFileChooser();
		// Unlike saveList, this dialog starts in the process's working directory rather than the
		// LIST_FOLDER preference.
		fileChooser.setCurrentDirectory(new File("."));
		fileChooser.setDialogTitle("Save OBD file");
		final File saveFile = fileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION ? fileChooser
		        .getSelectedFile() : null;
		if (saveFile != null) {
			if ((!saveFile.exists())
			        || (saveFile.exists() && (JOptionPane.showConfirmDialog(null, saveFile.getName()
			                + " already exists, do you want to overwrite it ?") == JOptionPane.OK_OPTION))) {
				writeObdBloc(obBloc, saveFile);
			}
		}
	}

	/**
	 * Check if the auto save folder exists and create it if not.
	 */
	private void checkAutoSaveFolder() {
		// mkdir creates only the auto_saves directory itself, so the parent ~/.NSTS directory must
		// already exist.
		final File saveFolder = new File(System.getProperty("user.home") + "/.NSTS/auto_saves");
		if (!saveFolder.exists()) {
			try {
				saveFolder.mkdir();
			} catch (Exception e) {
				LogWriter.getInstance().printErrorLog("Error while trying to do an automatic save");
			}
		}
	}

	/**
	 * Do an automatic save with date and hours as a filename.
	 * 
	 * @param obModel
	 *            a Observations List Model
	 */
	public void automaticSaveList(ObservationsListModel obModel) {
		checkAutoSaveFolder();
		// The name joins the two helpers below, so the 7th of March at 14:05:09 gives a name
		// ending in -3-7-14h5m9.xml; two saves within the same second share the name and the
		// second replaces the first.
		final File saveFile = new File(System.getProperty("user.home") + "/.NSTS/auto_saves/" + getDayInYYYYMMDD()
		        + "-" + getTimeInHHMMSS() + ".xml");
		writeList(obModel, saveFile);
	}

	/**
	 * Do an automatic save in a temp file.
	 * 
	 * @param obModel
	 *            a Observations List Model
	 */
	public void automaticTempSaveList(ObservationsListModel obModel) {
		checkAutoSaveFolder();
		// ListReader opens this same path when asked for the temp file, and each call replaces the
		// previous temp save.
		final File saveFile = new File(System.getProperty("user.home") + "/.NSTS/auto_saves/tempSave.xml");
		writeList(obModel, saveFile);
	}

	/**
	 * Writing the observations list using JDOM API. Keywords are saved as XML element with "name"
	 * and "value" attributes.
	 * Only the current values of the keywords are saved.
	 * Templates are saved as "template" elements inside their Observation Bloc element.
	 */
	private void writeList(ObservationsListModel obModel, File saveFile) {
		try {
			// Opened without append so earlier content is truncated; it is closed before the
			// append stream opens so the header comes first.
			final FileOutputStream nonAppendOutputStream = new FileOutputStream(saveFile, false);
			nonAppendOutputStream.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n".getBytes());
			// ListReader compares this instrument attribute with the configured name before
			// loading anything.
			nonAppendOutputStream.write(("<List instrument=\""
			        + InstrumentConfiguration.getInstance().getConfigName() + "\">\n").getBytes());
			nonAppendOutputStream.close();
			final FileOutputStream appendOutputStream = new FileOutputStream(saveFile, true);
			// The root's children are the observation blocs, written in model order, which
			// ListReader keeps by appending them in file order.
			final Enumeration observationsEnumeration = obModel.getRoot().children();
			while (observationsEnumeration.hasMoreElements()) {
				final AbstractObservationBloc obBloc = (AbstractObservationBloc) observationsEnumeration.nextElement();
				final Element obBlocElement = new Element("observation");
				obBlocElement.setAttribute(new Attribute("name", obBloc.getName()));
				// Any bloc that is not calibration, science or solar is written as tec; these four
				// codes are the only ones ListReader accepts.
				if (obBloc instanceof CalibrationObservationBloc) {
					obBlocElement.setAttribute(new Attribute("type", "cal"));
				} else if (obBloc instanceof ScienceObservationBloc) {
					obBlocElement.setAttribute(new Attribute("type", "sci"));
				} else if (obBloc instanceof SolarObservationBloc) {
					obBlocElement.setAttribute(new Attribute("type", "sol"));
				} else {
					obBlocElement.setAttribute(new Attribute("type", "tec"));
				}
				// Java's double to string conversion turns 1.5 into "1.5", which
				// Double.parseDouble reads back on load.
				obBlocElement.setAttribute(new Attribute("maxairmass", "" + obBloc.getMaxAirmass()));
				obBlocElement.setAttribute(new Attribute("constrset", obBloc
				        .getConstraintComment(ConstraintComment.CONSTRAINTSET)));
				obBlocElement.setAttribute(new Attribute("airmass", obBloc
				        .getConstraintComment(ConstraintComment.AIRMASS)));
				obBlocElement.setAttribute(new Attribute("lunarillum", obBloc
				        .getConstraintComment(ConstraintComment.LUNARILLUMINATION)));
				obBlocElement.setAttribute(new Attribute("skytransp", obBloc
				        .getConstraintComment(ConstraintComment.SKYTRANSPARENCY)));
				obBlocElement.setAttribute(new Attribute("moondist", obBloc
				        .getConstraintComment(ConstraintComment.MOONDISTANCE)));
				obBlocElement.setAttribute(new Attribute("seeing", obBloc
				        .getConstraintComment(ConstraintComment.SEEING)));
				obBlocElement.setAttribute(new Attribute("description", obBloc
				        .getConstraintComment(ConstraintComment.DESCRIPTION)));
				// The colour is split into four decimal components, each 0 to 255, which
				// ListReader reassembles into a Color.
				obBlocElement.setAttribute(new Attribute("colorR", "" + obBloc.getDisplayedColor().getRed()));
				obBlocElement.setAttribute(new Attribute("colorG", "" + obBloc.getDisplayedColor().getGreen()));
				obBlocElement.setAttribute(new Attribute("colorB", "" + obBloc.getDisplayedColor().getBlue()));
				obBlocElement.setAttribute(new Attribute("colorA", "" + obBloc.getDisplayedColor().getAlpha()));

				// Each keyword stores only its current value as text; OBS.ID is written too, but
				// ListReader skips it on load.
				for (final AbstractKeyword keyword : obBloc.getKeywordsList()) {
					final Element keywordElement = new Element("keyword");
					final Attribute keywordNameAttribute = new Attribute("name", keyword.getName());
					final Attribute keywordValueAttribute = new Attribute("value", keyword.getCurrentValueToString());
					keywordElement.setAttribute(keywordNameAttribute);
					keywordElement.setAttribute(keywordValueAttribute);
					obBlocElement.addContent(keywordElement);
				}
				// The bloc's children are its templates, nested inside the observation element
				// after the bloc keywords.
				final Enumeration templatesEnumeration = obBloc.children();
				while (templatesEnumeration.hasMoreElements()) {
					final AbstractTemplate template = (AbstractTemplate) templatesEnumeration.nextElement();
					final Element templateElement = new Element("template");
					templateElement.setAttribute(new Attribute("name", template.getName()));
					templateElement.setAttribute(new Attribute("snr", "" + template.getDesiredSnr()));
					templateElement.setAttribute(new Attribute("comment", template.getComment()));
					templateElement.setAttribute(new Attribute("colorR", "" + template.getDisplayedColor().getRed()));
					templateElement.setAttribute(new Attribute("colorG", "" + template.getDisplayedColor().getGreen()));
					templateElement.setAttribute(new Attribute("colorB", "" + template.getDisplayedColor().getBlue()));
					templateElement.setAttribute(new Attribute("colorA", "" + template.getDisplayedColor().getAlpha()));
					// Template keywords use the same name and value layout; TPL.ID is skipped
					// again on load.
					for (final AbstractKeyword keyword : template.getKeywordsList()) {
						final Element keywordElement = new Element("keyword");
						final Attribute keywordNameAttribute = new Attribute("name", keyword.getName());
						final Attribute keywordValueAttribute = new Attribute("value", keyword.getCurrentValueToString());
						keywordElement.setAttribute(keywordNameAttribute);
						keywordElement.setAttribute(keywordValueAttribute);
						templateElement.addContent(keywordElement);
					}
					obBlocElement.addContent(templateElement);
				}
				// A fresh pretty-printing outputter writes the finished element through its own
				// append stream, which is closed before the shared stream adds the newline;
				// FileOutputStream does not buffer and append mode writes at the current end of
				// file, so bytes land in call order.
				final XMLOutputter output = new XMLOutputter(Format.getPrettyFormat());
				final FileOutputStream elementOutputStream = new FileOutputStream(saveFile, true);
				output.output(obBlocElement, elementOutputStream);
				elementOutputStream.close();
				appendOutputStream.write("\n".getBytes());
			}
			// An empty model yields only the declaration, the opening List tag and this closing
			// tag.
			appendOutputStream.write("</List>\n".getBytes());
			appendOutputStream.close();
		} catch (final IOException e) {
			// On failure the file keeps whatever was written before the error.
			LogWriter.getInstance().printErrorLog(
			        "IOException while trying to save the list of OB into a file -> " + saveFile.getName());
		}
	}

	/**
	 * Writing an OBD file.
	 */
	private void writeObdBloc(AbstractObservationBloc obBloc, File saveFile) {
		final CommunicationManager communicationManager = CommunicationManager.getInstance();
		// CommunicationManager renders the bloc in its protocol text form, which becomes the OBD
		// file content.
		String obdFormat = communicationManager.HarpsObToProtocolString(obBloc);
		// The last two characters of that text are dropped before writing, so substring needs a
		// string of at least two characters.
		obdFormat = obdFormat.substring(0, obdFormat.length() - 2);
		try {
			final FileOutputStream outputStream = new FileOutputStream(saveFile, false);
			outputStream.write(obdFormat.getBytes());
			outputStream.close();
		} catch (final IOException e) {
			LogWriter.getInstance().printWarningLog("An error occur while trying to write the OBD file !");
		}
	}

	/**
	 * Return time in "HhMmS" format.
	 */
	private String getTimeInHHMMSS() {
		final Calendar cal = Calendar.getInstance();
		// Fields are not zero padded: 9:05:03 gives 9h5m3, so names from different times can
		// differ in length.
		return "" + cal.get(Calendar.HOUR_OF_DAY) + "h" + cal.get(Calendar.MINUTE) + "m" + cal.get(Calendar.SECOND);
	}

	/**
	 * Return day in "year-month-day" format.
	 */
	private String getDayInYYYYMMDD() {
		final Calendar cal = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1; without padding, March 7 gives the year
		// followed by -3-7.
		return "" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
		        + cal.get(Calendar.DAY_OF_MONTH);
	}
}
