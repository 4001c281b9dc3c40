/*
 * Moves targets between an RDB catalog table, the shared ModelTargetStar singleton and the Otu
 * nodes of the tree table, in both directions. Loading a row turns change notifications off,
 * resets the model and copies every catalog column. It then strips the columns that have symbolic
 * names and sets the typed fields and star lists, and turns notifications back on. importCatalog
 * repeats this for each line and appends the filled model to the tree, and
 * initModelTargetStarFromOtu fills the same singleton from a tree node. exportCatalog walks the
 * root's children and writes a header, an underline row and one tab-separated line per Otu.
 */
package ch.nortetia.obs.ecamops.ioUser;

import ch.nortetia.obs.ecamops.data.ModelTargetStar;
import ch.nortetia.obs.ecamops.data.Otu;
import ch.nortetia.obs.ecamops.data.Tpl;
import ch.nortetia.obs.ecamops.treeTable.ControllerTreeTableGui;
import ch.nortetia.obs.ecamops.treeTable.ModelSelectionTreeTable;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.ExceptionRdbEmptyColumn;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.util.RaDecCoordinates;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Stateless helpers: every method is static and works on the ModelTargetStar singleton or on the
 * tree passed in.
 */
public class OpsImportation {

	/**
	 * Initialize the model of the selected target in the treetable. If importInTreeTable = true we do not want to impact the
	 * display (and the potential selection of the tree table).
	 * 
	 * @param rdbFileSymbolic
	 * @param targetLine
	 * @param sideralTime_sec
	 * @param importInTreeTable
	 * @return false when a mandatory column of the line is empty and the model was not filled
	 */
	public static boolean initModelTargetStarFromTable(RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic, int targetLine,
			int sideralTime_sec, boolean importInTreeTable) {
		// Console banner only; the log window entries come later, after the mandatory object code
		// has been read.
		System.out
				.println("++++++++++++______________________________________________________________+++++++++++++++");
		System.out
				.println("++++++++++++______________    initObjectsParamsFromTable _________________+++++++++++++++");
		System.out
				.println("++++++++++++______________________________________________________________+++++++++++++++");
		System.out.println("++++++++++++______________    rdbFile = " + rdbFileSymbolic.getName());

		// Outside an import, clear the selection of the tree table
		if (!importInTreeTable)
			ModelSelectionTreeTable.getInstance().setTreePaths(null);

		// Any ExceptionRdbEmptyColumn raised inside ends the block at that point and is turned
		// into an error dialog and a false result by the catch below.
		try {
			ModelTargetStar modelTargetStar = ModelTargetStar.getInstance();

			// Without this, each of the many setters below could notify listeners separately; a
			// single notification is sent at the end instead.
			modelTargetStar.setFireValueEnabled(false); // disable fireValueChanged in setters
			// first reset after a previous target
			modelTargetStar.setModelToDefault();
			// Clearing the data after the reset drops the catalog columns of the previous target
			// before the new row's columns are copied in.
			modelTargetStar.clearData();

			// we copy all the columns of the catalog...
			Vector<String> allKeys = rdbFileSymbolic.getAllKeysVector();
			// Every key of the catalog is copied with its content on targetLine, including
			// symbolic columns, which the next step removes again.
			for (int i = 0; i < allKeys.size(); i++) {
				modelTargetStar.addDataKeyContent(allKeys.elementAt(i),
						rdbFileSymbolic.getContent(allKeys.elementAt(i), targetLine));
			}

			// ... but some columns are managed by the tool
			rejectToolManagedColumns(rdbFileSymbolic, modelTargetStar);

			// general parameters
			String codeTarget = rdbFileSymbolic.getContentWithError(EnumColumnNames.OBJECTCODE, targetLine);
			// OBJECTCODE, RIGHTASCENSION and DECLINATION are read with the error variant, the
			// other typed fields with the warn variant or plain getContent.
			modelTargetStar.setObjectName(codeTarget);
			modelTargetStar.setExposureType(rdbFileSymbolic.getContentWithWarn(EnumColumnNames.EXPOSURETYPE, targetLine));
			modelTargetStar.setSequence(rdbFileSymbolic.getContentWithWarn(EnumColumnNames.SEQUENCE, targetLine));
			modelTargetStar.setAmpName(rdbFileSymbolic.getContentWithWarn(EnumColumnNames.AMPNAME, targetLine));
			modelTargetStar.setMagV(rdbFileSymbolic.getDoubleContentWithWarn(EnumColumnNames.MAGV, targetLine));
			modelTargetStar.setEpoch(rdbFileSymbolic.getDoubleContentWithWarn(EnumColumnNames.EQUINOXCOORDINATES, targetLine));
			modelTargetStar.setAlphaProperMotionMilliArcsecPerYear(rdbFileSymbolic.getDoubleContentWithWarn(
					EnumColumnNames.ALPHAPROPERMOTION, targetLine));
			modelTargetStar.setDeltaProperMotionMilliArcsecPerYear(rdbFileSymbolic.getDoubleContentWithWarn(
					EnumColumnNames.DELTAPROPERMOTION, targetLine));

			// The UT limits are passed on as the raw strings of the table; parsing is left to the
			// model setters.
			modelTargetStar.setLimitUtMin(rdbFileSymbolic.getContent(EnumColumnNames.LIMITUTMIN_HMS, targetLine));
			modelTargetStar.setLimitUtIng(rdbFileSymbolic.getContent(EnumColumnNames.LIMITUTING_HMS, targetLine));
			modelTargetStar.setLimitUtMid(rdbFileSymbolic.getContent(EnumColumnNames.LIMITUTMID_HMS, targetLine));
			modelTargetStar.setLimitUtEgr(rdbFileSymbolic.getContent(EnumColumnNames.LIMITUTEGR_HMS, targetLine));
			modelTargetStar.setLimitUtMax(rdbFileSymbolic.getContent(EnumColumnNames.LIMITUTMAX_HMS, targetLine));

			modelTargetStar.setPiscoMod(rdbFileSymbolic.getContent(EnumColumnNames.PISCOMOD, targetLine));

			// Two empty indented lines visually separate successive targets in the log window.
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.INDENT, "");
			LogMessagesFrame.getInstance().appendQuiet(LogMessagesFrame.INDENT, "");
			LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO,
					"OpsImportation:initObjectsParamsFromTable: codeTarget = " + codeTarget);

			// target (and reference) stars
			String alphaTarget = rdbFileSymbolic.getContentWithError(EnumColumnNames.RIGHTASCENSION, targetLine);
			String deltaTarget = rdbFileSymbolic.getContentWithError(EnumColumnNames.DECLINATION, targetLine);

			// The catalog position is copied from the model's parsed values before
			// correctProperMotion runs, so it keeps the uncorrected coordinates.
			modelTargetStar.setAlphaDegre(alphaTarget);
			modelTargetStar.setDeltaDegre(deltaTarget);

			System.out.println("initObjectsParamsFromTable: alphaTarget=" + alphaTarget + "  deltaTarget" + deltaTarget
					+ "  (" + modelTargetStar.getAlphaDegre() + ")");
			modelTargetStar.setAlphaCatalogDegre(modelTargetStar.getAlphaDegre());
			modelTargetStar.setDeltaCatalogDegre(modelTargetStar.getDeltaDegre());

			// apply the proper motion correction
			modelTargetStar.correctProperMotion();

			// Prints the corrected alpha next to the raw table string for comparison.
			System.out.println("OpsImportation:initObjectsParamsFromTable: alpha target="
					+ modelTargetStar.getAlphaDegre() + " "
					+ rdbFileSymbolic.getContentWithWarn(EnumColumnNames.RIGHTASCENSION, targetLine));

			// add optional target stars
			String alphaString = rdbFileSymbolic.getContent(EnumColumnNames.RIGHTASCENSIONTARGETSTAR, targetLine);
			String deltaString = rdbFileSymbolic.getContent(EnumColumnNames.DECLINATIONTARGETSTAR, targetLine);

			// TargetStar
			if (alphaString.length() > 0 && deltaString.length() > 0) {
				// convert the formatted angles into degrees (RA is given in hours)
				double alpha_deg = TimeConversion.convertFormattedAngleToSecOfAngle(alphaString) * 15. / 3600.;
				double delta_deg = TimeConversion.convertFormattedAngleToSecOfAngle(deltaString) / 3600.;
				modelTargetStar.setTargetStar(new RaDecCoordinates(alpha_deg, delta_deg, 0, 0));
			} else {
				// because this target has no target stars, then be sure to remove them if they exists
				modelTargetStar.setTargetStar(null);
			}

			// reference Stars
			alphaString = rdbFileSymbolic.getContent(EnumColumnNames.RIGHTASCENSIONREFSTARS, targetLine);
			deltaString = rdbFileSymbolic.getContent(EnumColumnNames.DECLINATIONREFSTARS, targetLine);

			if (alphaString.length() > 0 && deltaString.length() > 0) {
				// The two columns hold comma-separated lists; with three RA values and two Dec
				// values, only two reference stars are created and the third RA is ignored.
				String[] alphaSubString = alphaString.split(",");
				String[] deltaSubString = deltaString.split(",");
				// pair RA and Dec values up to the shorter of both lists
				for (int i = 0; i < Math.min(alphaSubString.length, deltaSubString.length); i++) {
					double alpha_deg = TimeConversion.convertFormattedAngleToSecOfAngle(alphaSubString[i]) * 15. / 3600.;
					double delta_deg = TimeConversion.convertFormattedAngleToSecOfAngle(deltaSubString[i]) / 3600.;
					// Stars are appended to the list returned by the model, so they accumulate on
					// whatever that list already holds.
					modelTargetStar.getReferenceStars().add(new RaDecCoordinates(alpha_deg, delta_deg, 0, 0));
				}
			} else {
				// because this target has no reference stars, then be sure to remove them if they exists
				modelTargetStar.getReferenceStars().clear();
			}

			System.out.println("Target + ref stored in modelReferenceStar");
			System.out.println("-----------------------------------------");
			if (modelTargetStar.getTargetStar() != null)
				System.out.println("targetStar = " + modelTargetStar.getTargetStar().toString());
			for (RaDecCoordinates raDecCoordinates : modelTargetStar.getReferenceStars())
				System.out.println("reference  = " + raDecCoordinates.toString());
			System.out.println("^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^");

			System.out
					.println("---------------------------------------------------------------------------------------------");
			System.out.println("OpsImportation:initObjectsParamsFromTable:fireValueChanged on modelTargetStar");
			System.out
					.println("---------------------------------------------------------------------------------------------");
			// Notifications are enabled again only on this success path; the catch returns without
			// doing so.
			modelTargetStar.setFireValueEnabled(true);

			// During a bulk import no change event is sent, so the display and the tree selection
			// are not refreshed for every row.
			if (!importInTreeTable)
				modelTargetStar.fireModelTargetChanged();
			return true;

		} catch (ExceptionRdbEmptyColumn exp) {
			exp.printStackTrace();
			// When the exception carries an index other than -1 it is appended to the column name,
			// e.g. index 2 gives the suffix "_2".
			String formatedIndex = "";
			if (exp.getIndex() != -1)
				formatedIndex = "_" + exp.getIndex();

			JOptionPane.showMessageDialog(
					null,
					"At least, one mandatory column contains an empty string:\n" + "\n" + "Symbolic Name = "
							+ exp.getSymbolicName() + "\n" + "Column Name = " + exp.getUserName() + formatedIndex + "\n"
							+ "\n" + "More information in the \"Help->Debug->Log Messages\" window.\n"
							+ "WARNING the actual target is corrupted, please reload a trusted target",
					"Mandatory value undefined", JOptionPane.ERROR_MESSAGE);
			// importCatalog reads this false as a signal not to insert the row into the tree.
			return false;
		}
	}

	/**
	 * Remove from the model the columns managed by the tool.
	 * 
	 * @param rdbFileSymbolic
	 * @param modelTargetStar
	 */
	private static void rejectToolManagedColumns(RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic, ModelTargetStar modelTargetStar) {
		// Each symbolic name is mapped to its column name in this catalog and removed from the
		// model data, so only user-defined columns remain there; the symbolic ones are carried by
		// the typed fields instead.
		for (EnumColumnNames symbolicName : EnumColumnNames.values())
			modelTargetStar.removeDataKey(rdbFileSymbolic.getColumnNameFromSybolicName(symbolicName));
	}

	/**
	 * Loads each catalog line in turn into the singleton model and, when a tree is given, appends
	 * it to the tree right away, before the next line overwrites the model.
	 */
	public static void importCatalog(ControllerTreeTableGui tree, RdbFileSymbolic<EnumColumnNames> rdbSymbolicFile) {
		boolean importInTreeTable = true;
		int line;
		// A catalog with zero lines inserts nothing; with a null tree the model is left holding
		// the last line that was loaded.
		for (line = 0; line < rdbSymbolicFile.getNbLines(); line++) {
			// Zero is passed for the sidereal time, and importInTreeTable is true so that no
			// change event is sent per row.
			boolean initialized = initModelTargetStarFromTable(rdbSymbolicFile, line, 0, importInTreeTable);

			// once the model has been initialized, we insert the target in the treetable
			if (tree != null && initialized)
				tree.insertCurrentModelTargetStarAtTheEndOfTreeNodes();
		}
	}

	/**
	 * Same as before but from an Otu
	 * 
	 * @param otu
	 * @param tplNumber
	 */
	public static void initModelTargetStarFromOtu(Otu otu, int tplNumber) {
		System.out
				.println("%%%%%%%%%%%%%%______________________________________________________________%%%%%%%%%%%%%%");
		System.out
				.println("%%%%%%%%%%%%%%______________    initModelTargetStarFromOtu _________________%%%%%%%%%%%%%%");
		System.out
				.println("%%%%%%%%%%%%%%______________________________________________________________%%%%%%%%%%%%%%");
		System.out.println("%%%%%%%%%%%%%%__________Tpl index = " + tplNumber + "_________________________%%%%%%%%%%%%%%");

		// Same order as the table path: notifications off, reset, fill, notifications on, fire;
		// the data columns are replaced through setColumns and setContents rather than clearData.
		ModelTargetStar modelTargetStar = ModelTargetStar.getInstance();

		modelTargetStar.setFireValueEnabled(false); // disable fireValueChanged in setters
		// first reset after a previous target
		modelTargetStar.setModelToDefault();

		// general parameters
		modelTargetStar.setObjectName(otu.getOtuName());
		// Unlike the table path, these values come from the Otu already typed (numbers and hours)
		// rather than as table strings.
		modelTargetStar.setExposureType(otu.getOtuType());
		modelTargetStar.setAmpName(otu.getAmpName());
		modelTargetStar.setMagV(otu.getMagV());
		modelTargetStar.setLimitUtMin_hour(otu.getLimitUtMin_hour());
		modelTargetStar.setLimitUtIng_hour(otu.getLimitUtIng_hour());
		modelTargetStar.setLimitUtMid_hour(otu.getLimitUtMid_hour());
		modelTargetStar.setLimitUtEgr_hour(otu.getLimitUtEgr_hour());
		modelTargetStar.setLimitUtMax_hour(otu.getLimitUtMax_hour());
		modelTargetStar.setPiscoMod(otu.getPiscoMod());

		// target (and reference) stars
		modelTargetStar.setTargetStar(otu.getTargetStar());
		// with copy !
		modelTargetStar.setReferenceStars(otu.getCopyOfReferenceStars());

		// the rdb data coming from the catalog
		modelTargetStar.setColumns(otu.getDataColumnsList());

		// Columns and contents are set as two separate lists, both taken from the Otu.
		modelTargetStar.setContents(otu.getDataContentsList());

		// Only exposure types starting with "CAM_" rebuild the sequence; for other types it keeps
		// whatever value setModelToDefault left.
		if (otu.getOtuType().startsWith("CAM_")) {
			String sequence = "";
			// Each child Tpl gives filter/expoTime/offsetAlpha/offsetDelta/phi/defocus, and Tpls
			// are joined by commas, e.g. "F1/e1/a1/d1/p1/f1,F2/e2/a2/d2/p2/f2"; exportCatalog
			// builds the same string and both must stay in step.
			for (int i = 0; i < otu.getChildCount(); i++) {
				if (i > 0)
					sequence = sequence.concat(",");
				Tpl tpl = otu.getTplAt(i);
				sequence = sequence.concat(tpl.getFilter());
				sequence = sequence.concat("/");
				sequence = sequence.concat("" + tpl.getExpoTime());
				sequence = sequence.concat("/");
				sequence = sequence.concat("" + tpl.getOffsetAlpha());
				sequence = sequence.concat("/");
				sequence = sequence.concat("" + tpl.getOffsetDelta());
				sequence = sequence.concat("/");
				sequence = sequence.concat("" + tpl.getPhi_degre());
				sequence = sequence.concat("/");
				sequence = sequence.concat("" + tpl.getDefocus_mm());
			}
			modelTargetStar.setSequence(sequence);
		}
		// set the coordinates and proper motion of the Otu
		RaDecCoordinates raDecCoordinates = otu.getCoordinates();
		// The proper motion must be set before correctProperMotion, which applies it to the
		// position set just above.
		modelTargetStar.setAlphaDegre(raDecCoordinates.getAlpha_deg());
		modelTargetStar.setDeltaDegre(raDecCoordinates.getDelta_deg());
		modelTargetStar.setAlphaProperMotionMilliArcsecPerYear(raDecCoordinates.getAlphaPm_mas());
		modelTargetStar.setDeltaProperMotionMilliArcsecPerYear(raDecCoordinates.getDeltaPm_mas());
		modelTargetStar.correctProperMotion();

		// catalog coordinates of the Otu
		modelTargetStar.setAlphaCatalogDegre(otu.getAlphaCatalog_degre());
		modelTargetStar.setDeltaCatalogDegre(otu.getDeltaCatalog_degre());

		// model current editable Tpl at position tplNumber
		Tpl tpl = otu.getTplAt(tplNumber);
		modelTargetStar.setCrtTplExpoTime_sec(tpl.getExpoTime());
		modelTargetStar.setCrtTplFilter(tpl.getFilter());
		modelTargetStar.setCrtTplAlphaOffset_asec(tpl.getOffsetAlpha());
		modelTargetStar.setCrtTplDeltaOffset_asec(tpl.getOffsetDelta());
		modelTargetStar.setCrtTplDefocus_mm(tpl.getDefocus_mm());

		System.out
				.println("---------------------------------------------------------------------------------------------");
		System.out.println("OpsImportation:initObjectsParamsFromTable:fireValueChanged on modelTargetStar");
		System.out
				.println("---------------------------------------------------------------------------------------------");
		modelTargetStar.setFireValueEnabled(true);
		// Unlike the table path, the change event is always sent here, since a single node is
		// being loaded for display.
		modelTargetStar.fireModelTargetChanged();
	}

	/**
	 * Writes every Otu under the tree root to absolutePath as a tab-separated table: symbolic
	 * columns first, in enum order, then the union of all user columns.
	 */
	public static void exportCatalog(ControllerTreeTableGui tree, ArrayList<EnumColumnNames> enumColumnNamesList,
			String absolutePath) {
		String underLine = "------------------------------------------------------------------";
		System.out
				.println("%%%%%%%%%%%%%%______________________________________________________________%%%%%%%%%%%%%%");
		System.out
				.println("%%%%%%%%%%%%%%______________    exportCatalog -----------___________________%%%%%%%%%%%%%%");
		System.out
				.println("%%%%%%%%%%%%%%______________________________________________________________%%%%%%%%%%%%%%");
		System.out.println("%%%%%%%%%%%%%%__________absolutePath = " + absolutePath);

		// An existing file is only replaced after confirmation; a new path is written without
		// asking.
		File outputRdbFile = new File(absolutePath);
		// Checks if the file exists
		if (outputRdbFile.exists()) {
			// display a confirmation message
			int answer = JOptionPane.showConfirmDialog(
					null,
					"The file \"" + outputRdbFile.getAbsolutePath() + "\" allready exists\n" + "OK to overwrite?\n",
					"File exists", JOptionPane.YES_NO_OPTION);
			System.out.println("answer = " + answer);
			// Only an explicit YES overwrites the file. Closing the dialog stops the export.
			if (answer != JOptionPane.YES_OPTION) {
				return;
			}
		}
		// catalog size
		int otuCount = tree.getChildCount(tree.getRoot());
		FileWriter rdbFW;
		BufferedWriter buff;
		try {
			rdbFW = new FileWriter(outputRdbFile);
			buff = new BufferedWriter(rdbFW);

			String header = "";
			String subheader = "";

			// --- build header and subheader for writing the lines 1 and 2
			ArrayList<String> keys = new ArrayList<String>();

			// headers of the columns from the symbolics
			for (EnumColumnNames symbolicName : EnumColumnNames.values())
				keys.add(symbolicName.getUserName());

			ArrayList<String> fullUsersColumnsList = new ArrayList<String>();
			// The first pass builds the union of user columns, keeping the order in which they are
			// first met: Otu A with [x, y] and Otu B with [y, z] give [x, y, z].
			for (int indexOtu = 0; indexOtu < otuCount; indexOtu++) {
				Otu otu = (Otu) tree.getChild(tree.getRoot(), indexOtu);

				// collect the user columns of all the otu without duplicates
				ArrayList<String> columns = otu.getDataColumnsList();
				System.out.println("exportCatalog: columns:" + columns);
				for (String column : columns) {
					System.out.println("exportCatalog: test for:" + column);
					if (!fullUsersColumnsList.contains(column)) {
						System.out.println("exportCatalog: add:" + column);
						fullUsersColumnsList.add(column);
					}
				}
			}

			for (String columnName : keys) {
				header = header + columnName + "\t";
				// Each underline is a run of dashes as long as its column name, e.g. "MAGV" gives
				// "----".
				subheader = subheader + underLine.substring(0, columnName.length()) + "\t";
			}

			for (String columnName : fullUsersColumnsList) {
				header = header + columnName + "\t";
				subheader = subheader + underLine.substring(0, columnName.length()) + "\t";
			}

			// Writing length - 1 characters drops the tab that follows the last column.
			buff.write(header, 0, header.length() - 1);
			buff.write("\n", 0, 1);
			buff.write(subheader, 0, subheader.length() - 1);
			buff.write("\n", 0, 1);

			// --------- write all the otu
			for (int indexOtu = 0; indexOtu < otuCount; indexOtu++) {
				Otu otu = (Otu) tree.getChild(tree.getRoot(), indexOtu);

				// general
				String codeTarget = otu.getOtuName();
				String otuType = otu.getOtuType();
				RaDecCoordinates raDecCoordinates = otu.getCoordinates();

				// sequence
				String sequence = "";
				// Non-CAM Otus export an empty sequence cell.
				if (otu.getOtuType().startsWith("CAM_")) {
					for (int i = 0; i < otu.getChildCount(); i++) {
						if (i > 0)
							sequence = sequence.concat(",");
						Tpl tpl = otu.getTplAt(i);
						sequence = sequence.concat(tpl.getFilter());
						sequence = sequence.concat("/");
						sequence = sequence.concat("" + tpl.getExpoTime());
						sequence = sequence.concat("/");
						sequence = sequence.concat("" + tpl.getOffsetAlpha());
						sequence = sequence.concat("/");
						sequence = sequence.concat("" + tpl.getOffsetDelta());
						sequence = sequence.concat("/");
						sequence = sequence.concat("" + tpl.getPhi_degre());
						sequence = sequence.concat("/");
						sequence = sequence.concat("" + tpl.getDefocus_mm());
					}
				}
				// write line_________
				String line = "";

				// 1) symbolics
				for (EnumColumnNames symbolicName : EnumColumnNames.values()) {
					String content = "";
					if (symbolicName == EnumColumnNames.OBJECTCODE) {
						content = codeTarget;
					} else if (symbolicName == EnumColumnNames.EXPOSURETYPE) {
						content = otuType;
					} else if (symbolicName == EnumColumnNames.RIGHTASCENSION) {
						// Degrees are turned back into seconds of time by / 15 * 3600, the inverse
						// of the import: 37.5 degrees gives 9000 seconds; declination uses * 3600,
						// so 45 degrees gives 162000 arcseconds.
						content = TimeConversion.convertSecToFormattedHMSMilli(raDecCoordinates.getAlpha_deg() / 15 * 3600.);
					} else if (symbolicName == EnumColumnNames.DECLINATION) {
						content = TimeConversion
								.convertSecToFormattedSimpleDMSMilli(raDecCoordinates.getDelta_deg() * 3600.);
					} else if (symbolicName == EnumColumnNames.RIGHTASCENSIONTARGETSTAR) {
						// Without a target star both target star cells stay empty.
						if (otu.getTargetStar() != null)
							content = TimeConversion.convertSecToFormattedHMS(otu.getTargetStar().getAlpha_deg() / 15 * 3600.);
					} else if (symbolicName == EnumColumnNames.DECLINATIONTARGETSTAR) {
						if (otu.getTargetStar() != null)
							content = TimeConversion.convertSecToFormattedSimpleDMS(otu.getTargetStar().getDelta_deg() * 3600.);
					} else if (symbolicName == EnumColumnNames.RIGHTASCENSIONREFSTARS) {
						if (!otu.getReferenceStars().isEmpty()) {
							for (RaDecCoordinates coordinate : otu.getReferenceStars()) {
								// Each star adds its value plus a comma, so two stars give
								// "h1,h2," before the trailing comma is cut off below.
								content = content.concat(TimeConversion.convertSecToFormattedHMS(coordinate.getAlpha_deg() / 15 * 3600.));
								content = content.concat(",");
							}
							// remove the last ","
							content = content.substring(0, content.length() - 1);
						}
					} else if (symbolicName == EnumColumnNames.DECLINATIONREFSTARS) {
						if (!otu.getReferenceStars().isEmpty()) {
							for (RaDecCoordinates coordinate : otu.getReferenceStars()) {
								content = content.concat(TimeConversion
										.convertSecToFormattedSimpleDMS(coordinate.getDelta_deg() * 3600.));
								content = content.concat(",");
							}
							// remove the last ","
							content = content.substring(0, content.length() - 1);
						}
					} else if (symbolicName == EnumColumnNames.EQUINOXCOORDINATES) {
						content = "" + raDecCoordinates.getEquinox();
					} else if (symbolicName == EnumColumnNames.ALPHAPROPERMOTION) {
						// "%6.3f" gives three decimals padded to width 6, e.g. 12.5 gives "12.500"
						// and -3.2 gives "-3.200".
						content = String.format("%6.3f", raDecCoordinates.getAlphaPm_mas());
					} else if (symbolicName == EnumColumnNames.DELTAPROPERMOTION) {
						content = String.format("%6.3f", raDecCoordinates.getDeltaPm_mas());
					} else if (symbolicName == EnumColumnNames.SEQUENCE) {
						content = sequence;
					} else if (symbolicName == EnumColumnNames.AMPNAME) {
						content = otu.getAmpName();
					} else if (symbolicName == EnumColumnNames.MAGV) {
						// "%5.2f" pads to width 5, e.g. 8.3 gives " 8.30".
						content = String.format("%5.2f", otu.getMagV());
					} else if (symbolicName == EnumColumnNames.LIMITUTMIN_HMS) {
						// A limit of exactly -1.0 hour is written as the literal "-1"; any other
						// value is turned into seconds, e.g. 2.5 hours gives 9000 seconds, and
						// formatted as hours and minutes.
						if (otu.getLimitUtMin_hour() == -1.0)
							content = "-1";
						else
							content = TimeConversion.convertSecToFormattedSimpleHM(otu.getLimitUtMin_hour() * 3600.);
					} else if (symbolicName == EnumColumnNames.LIMITUTING_HMS) {
						if (otu.getLimitUtIng_hour() == -1.0)
							content = "-1";
						else
							content = TimeConversion.convertSecToFormattedSimpleHM(otu.getLimitUtIng_hour() * 3600.);
					} else if (symbolicName == EnumColumnNames.LIMITUTMID_HMS) {
						if (otu.getLimitUtMid_hour() == -1.0)
							content = "-1";
						else
							content = TimeConversion.convertSecToFormattedSimpleHM(otu.getLimitUtMid_hour() * 3600.);
					} else if (symbolicName == EnumColumnNames.LIMITUTEGR_HMS) {
						if (otu.getLimitUtEgr_hour() == -1.0)
							content = "-1";
						else
							content = TimeConversion.convertSecToFormattedSimpleHM(otu.getLimitUtEgr_hour() * 3600.);
					} else if (symbolicName == EnumColumnNames.LIMITUTMAX_HMS) {
						if (otu.getLimitUtMax_hour() == -1.0)
							content = "-1";
						else
							content = TimeConversion.convertSecToFormattedSimpleHM(otu.getLimitUtMax_hour() * 3600.);
					} else if (symbolicName == EnumColumnNames.PISCOMOD) {
						content = otu.getPiscoMod();
					}
					// A symbolic name that none of the branches matches still contributes an empty
					// cell, which keeps the row aligned with the header.
					line = line + content + "\t";
				}

				// 2) user defined columns
				for (String column : fullUsersColumnsList) {
					// The user columns follow the order of the union list, so each cell falls
					// under its header even when this Otu was loaded from a different set of
					// columns.
					String content = otu.getDataContent(column);
					line = line + content + "\t";
				}

				// write
				buff.write(line, 0, line.length() - 1);
				buff.write("\n", 0, 1);
			}

			// Closing the buffered writer flushes the buffered lines to the file.
			buff.close();

		} catch (IOException e) {
			System.out.println("*--ERREUR--writeFile--*:" + e);
			JOptionPane.showMessageDialog(null, "IOException when writing on:\n" + outputRdbFile.getAbsolutePath() + "\n"
					+ "The error is:" + e + "\n", "IOException", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Reached only when no IOException occurred; the error path returns early after its own
		// dialog.
		JOptionPane.showMessageDialog(null, "Catalog written on:\n" + outputRdbFile.getAbsolutePath() + "\n", "File written",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
