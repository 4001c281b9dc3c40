/*
 * Reads an observations list saved as XML by ListWriter and appends its observation blocs to an
 * ObservationsListModel. readList gets the file through openFile, either from a chooser dialog or
 * from the fixed auto-save path. It parses the file with JDOM and refuses it when the root
 * instrument attribute differs from the current InstrumentConfiguration name. Each observation
 * element becomes a bloc from InstrumentConfiguration, filled with name, airmass, constraint
 * comments, colour, keywords and templates. The blocs are collected first and inserted in one call
 * at the end, so an early return leaves the model untouched.
 */
package ch.nortetia.obs.nsts.io;

import ch.nortetia.obs.nsts.enums.ConstraintComment;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Utils to help the user to open Observations List.
 *
 */
public class ListReader {
	private static ListReader instance;

	/**
	 * Constructor is private to assure the Singleton design pattern. Use getInstance method
	 * instead.
	 */
	private ListReader() {
		// Do nothing here
	}

	/**
	 * Returns the only instance of this class.
	 * 
	 * @return only instance of this class.
	 */
	public static ListReader getInstance() {
		// Created on the first call and returned on every later one; the constructor is private,
		// so this is the only way to obtain a reader.
		if (instance == null) {
			instance = new ListReader();
		}
		return instance;
	}

	/**
	 * Let the user open the file with a getOpenDialog.
	 * 
	 * @param obModel
	 *            Observations list model
	 * @param tempFile
	 *            true if it's for a temp auto save file, false otherwise
	 * @return a File or null if not found
	 */
	private File openFile(ObservationsListModel obModel, boolean tempFile) {
		// Stays null when the user cancels or closes the chooser, which readList treats as nothing
		// to load.
		File openFile = null;
		if (!tempFile) {
			final JFileChooser fileChooser = new JFileChooser();
			// The chooser starts in the folder stored under the LIST_FOLDER preference.
			fileChooser.setCurrentDirectory(new File(PreferencesConfiguration.getInstance().getStringPreference(
			        Preference.LIST_FOLDER)));
			fileChooser.setDialogTitle("Open Observations List");
			if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				openFile = fileChooser.getSelectedFile();
			}
		} else {
			// This is the path ListWriter.automaticTempSaveList writes to; a missing file only
			// gives a warning here, and readList then returns before parsing.
			openFile = new File(System.getProperty("user.home") + "/.NSTS/auto_saves/tempSave.xml");
			if (!openFile.exists()) {
				LogWriter.getInstance().printWarningLog("Temp save file not found or has changed.");
			}
		}
		return openFile;
	}

	/**
	 * Reading a observations list in XML format.
	 * 
	 * @param observationsListModel
	 *            Observations list model
	 * @param tempFile
	 *            true if it's for a temp auto save file, false otherwise
	 */
	public void readList(ObservationsListModel observationsListModel, boolean tempFile) {
		final File openFile = openFile(observationsListModel, tempFile);
		if (openFile == null) {
			return;
		}
		// Also needed for the chooser branch, since a file name typed into the dialog need not
		// exist.
		if (!openFile.exists()) {
			return;
		}
		final SAXBuilder saxBuilder = new SAXBuilder();
		// Do not resolve external entities of the opened file
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Filled completely before the model is touched; any return inside the loop discards it.
		final ArrayList<AbstractObservationBloc> obBlocs = new ArrayList<AbstractObservationBloc>();
		try {
			final Document document = saxBuilder.build(openFile);
			final Element root = document.getRootElement();
			// A file saved under another instrument configuration is refused as a whole rather
			// than partly loaded.
			if (!root.getAttributeValue("instrument").equals(InstrumentConfiguration.getInstance().getConfigName())) {
				LogWriter.getInstance().printWarningLog(
				        "The file " + openFile.getName() + " has a configuration for "
				                + root.getAttributeValue("instrument") + " and NSTS is now configured with "
				                + InstrumentConfiguration.getInstance().getConfigName());
				return;
			}
			final List<Element> obElements = root.getChildren("observation");
			for (final Element obElement : obElements) {
				AbstractObservationBloc currentObBloc;
				// The four type codes match those ListWriter writes; each branch takes the basic
				// bloc InstrumentConfiguration returns for that type, and the attributes below
				// then overwrite its fields.
				if (obElement.getAttributeValue("type").equals("cal")) {
					currentObBloc = InstrumentConfiguration.getInstance().getBasicCalibrationObservationBloc();
				} else if (obElement.getAttributeValue("type").equals("sci")) {
					currentObBloc = InstrumentConfiguration.getInstance().getBasicScienceObservationBloc();
				} else if (obElement.getAttributeValue("type").equals("sol")) {
					currentObBloc = InstrumentConfiguration.getInstance().getBasicSolarObservationBloc();
				} else if (obElement.getAttributeValue("type").equals("tec")) {
					currentObBloc = InstrumentConfiguration.getInstance().getBasicTechnicalObservationBloc();
				} else {
					// An unrecognised type ends the whole read: blocs already built are dropped
					// and nothing is inserted.
					LogWriter.getInstance().printErrorLog("Unknown type for Observation Bloc while reading a list.");
					return;
				}
				if (obElement.getAttributeValue("name") != null) {
					currentObBloc.setName(obElement.getAttributeValue("name"));
				}
				// A missing or unparsable value leaves the bloc's own maximum airmass in place;
				// ListWriter writes it as a double string such as 2.0.
				if (obElement.getAttributeValue("maxairmass") != null) {
					try {
						final double maxAirmass = Double.parseDouble(obElement.getAttributeValue("maxairmass"));
						currentObBloc.setMaxAirmass(maxAirmass);
					} catch (NumberFormatException e) {
						// ignore
					}
				}
				// Unlike name and maxairmass, the seven constraint comments are passed on even
				// when the attribute is absent, in which case getAttributeValue yields null.
				currentObBloc.setConstraintComment(ConstraintComment.CONSTRAINTSET,
				        obElement.getAttributeValue("constrset"));
				currentObBloc.setConstraintComment(ConstraintComment.AIRMASS, obElement.getAttributeValue("airmass"));
				currentObBloc.setConstraintComment(ConstraintComment.LUNARILLUMINATION,
				        obElement.getAttributeValue("lunarillum"));
				currentObBloc.setConstraintComment(ConstraintComment.SKYTRANSPARENCY,
				        obElement.getAttributeValue("skytransp"));
				currentObBloc.setConstraintComment(ConstraintComment.MOONDISTANCE,
				        obElement.getAttributeValue("moondist"));
				currentObBloc.setConstraintComment(ConstraintComment.SEEING, obElement.getAttributeValue("seeing"));
				currentObBloc.setConstraintComment(ConstraintComment.DESCRIPTION,
				        obElement.getAttributeValue("description"));
				// Integer.parseInt throws NumberFormatException for a missing (null) or
				// non-numeric component, so one bad value among the four makes the bloc black
				// instead of partly coloured.
				try {
					final int redColor = Integer.parseInt(obElement.getAttributeValue("colorR"));
					final int greenColor = Integer.parseInt(obElement.getAttributeValue("colorG"));
					final int blueColor = Integer.parseInt(obElement.getAttributeValue("colorB"));
					final int alphaColor = Integer.parseInt(obElement.getAttributeValue("colorA"));
					currentObBloc.setDisplayedColor(new Color(redColor, greenColor, blueColor, alphaColor));
				} catch (NumberFormatException e) {
					currentObBloc.setDisplayedColor(Color.BLACK);
				}
				final List<Element> obKeywordElements = obElement.getChildren("keyword");
				for (final Element obKeywordElement : obKeywordElements) {
					// OBS.ID is never restored from the file, so the bloc keeps the value it
					// already had for that keyword.
					if (!obKeywordElement.getAttributeValue("name").equals("OBS.ID")) {
						currentObBloc.setKeywordValue(obKeywordElement.getAttributeValue("name"),
						        obKeywordElement.getAttributeValue("value"));
					}
				}
				final List<Element> templateElements = obElement.getChildren("template");
				for (final Element templateElement : templateElements) {
					// Templates are looked up by their saved name and then receive snr, comment,
					// colour and keywords the same way the bloc did.
					final AbstractTemplate currentTemplate = InstrumentConfiguration.getInstance().getTemplateByName(
					        templateElement.getAttributeValue("name"));
					// Any exception while parsing snr is swallowed, leaving the template's desired
					// SNR unchanged.
					if (templateElement.getAttributeValue("snr") != null) {
						try {
							final double snr = Double.parseDouble(templateElement.getAttributeValue("snr"));
							currentTemplate.setDesiredSnr(snr);
						} catch (Exception e) {
							// ignore
						}
					}
					if (templateElement.getAttributeValue("comment") != null) {
						currentTemplate.setComment(templateElement.getAttributeValue("comment"));
					}
					try {
						final int redColor = Integer.parseInt(templateElement.getAttributeValue("colorR"));
						final int greenColor = Integer.parseInt(templateElement.getAttributeValue("colorG"));
						final int blueColor = Integer.parseInt(templateElement.getAttributeValue("colorB"));
						final int alphaColor = Integer.parseInt(templateElement.getAttributeValue("colorA"));
						currentTemplate.setDisplayedColor(new Color(redColor, greenColor, blueColor, alphaColor));
					} catch (NumberFormatException e) {
						currentTemplate.setDisplayedColor(Color.BLACK);
					}
					final List<Element> keywordElements = templateElement.getChildren("keyword");
					for (final Element keywordElement : keywordElements) {
						// TPL.ID is skipped for the same reason as OBS.ID above.
						if (!keywordElement.getAttributeValue("name").equals("TPL.ID")) {
							currentTemplate.setKeywordValue(keywordElement.getAttributeValue("name"),
							        keywordElement.getAttributeValue("value"));
						}
					}
					currentObBloc.add(currentTemplate);
				}
				obBlocs.add(currentObBloc);
			}
			// Inserting at the root's current child count appends after the blocs already in the
			// list; a list of 3 blocs and a file of 2 puts the new ones at indices 3 and 4.
			observationsListModel.insertMultipleObservationsAtIndex(obBlocs,
			        observationsListModel.getRoot().getChildCount());
		} catch (final JDOMException jdomeException) {
			// Parse and read errors are only logged, and the model stays unchanged because
			// insertion happens after the loop.
			LogWriter.getInstance().printErrorLog("JDOM Exception thrown while trying to parse the document");
			jdomeException.printStackTrace();
		} catch (final IOException ioException) {
			LogWriter.getInstance().printErrorLog("IO Exception thrown while trying to parse the document");
			ioException.printStackTrace();
		}
	}
}
