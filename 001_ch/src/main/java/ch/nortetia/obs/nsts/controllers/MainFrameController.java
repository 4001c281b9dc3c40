/*
 * Connects the main window's actions to the observations list model. The constructor builds the
 * panel controllers, then the main frame from their panels, and registers the frame for selection
 * and communication-mode events. Editing actions read the current tree selection, change blocs or
 * templates through the model, and most end in checkSaveAndRefresh, which checks the model, writes
 * the automatic temporary save and refreshes the display, in that order. Several edits skip blocs
 * whose processing state is no longer NOTSENT. Communication actions only forward to the
 * CommunicationManager singleton.
 */
package ch.nortetia.obs.nsts.controllers;

import ch.nortetia.obs.nsts.communication.CommunicationManager;
import ch.nortetia.obs.nsts.computations.ExposureTimeCalculator;
import ch.nortetia.obs.nsts.computations.ModelChecker;
import ch.nortetia.obs.nsts.computations.SpectralData;
import ch.nortetia.obs.nsts.enums.EnumColumnNames;
import ch.nortetia.obs.nsts.enums.Parameter;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.enums.ProcessingState;
import ch.nortetia.obs.nsts.gui.AboutFrame;
import ch.nortetia.obs.nsts.gui.CheckDuplicateFrame;
import ch.nortetia.obs.nsts.gui.LogDisplay;
import ch.nortetia.obs.nsts.gui.MainFrame;
import ch.nortetia.obs.nsts.io.CatalogManagement;
import ch.nortetia.obs.nsts.io.ListReader;
import ch.nortetia.obs.nsts.io.ListWriter;
import ch.nortetia.obs.nsts.io.LogWriter;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.ObserverModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.model.XTCDataModel;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.nsts.structures.AbstractTemplate;
import ch.nortetia.obs.nsts.structures.AcquisitionTemplate;
import ch.nortetia.obs.nsts.structures.ScienceObservationBloc;
import ch.nortetia.obs.nsts.structures.keywords.AbstractKeyword;
import ch.nortetia.obs.nsts.structures.keywords.DoubleKeyword;
import ch.nortetia.obs.nsts.utils.AlphaCoordinate;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

/**
 * Builds the panel controllers and the main frame, and carries out every action of the menus, the
 * toolbar and the list popup on the observations model.
 */
public class MainFrameController {

	private ObservationsListModel observationsListModel;
	private MainFrame mainFrame;
	private PreferencesController preferencesController;
	private XTCController xtcController;
	private AboutFrame aboutFrame;

	/**
	 * The main frame is built last because it takes the panels of the controllers created before
	 * it. The listeners are registered only once the frame exists. The first
	 * CommunicationManager.getInstance() call creates the manager, which starts the instrument
	 * server when the scheduler mode preference is "Online".
	 */
	public MainFrameController(ObservationsListModel observationsListModel, ObserverModel observerModel, XTCDataModel xtcDataModel) {
		this.observationsListModel = observationsListModel;

		ToolBarPanelController toolBarPanelController = new ToolBarPanelController(this, observationsListModel);
		EphemeridsPanelController ephemeridsPanelController = new EphemeridsPanelController(observerModel, this);
		ObservationsPanelController observationsPanelController = new ObservationsPanelController(this, observationsListModel);
		ParamsController paramsController = new ParamsController(observationsListModel);
		ConstraintsPanelController constraintsPanelController = new ConstraintsPanelController(observationsListModel);
		ElevationPlotController elevationPlotController = new ElevationPlotController(observationsListModel, observerModel);
		preferencesController = new PreferencesController(this, observationsListModel, observerModel);
		xtcController = new XTCController(xtcDataModel);
		aboutFrame = new AboutFrame();

		mainFrame = new MainFrame(this, toolBarPanelController.getToolBarPanel(), ephemeridsPanelController.getEphemeridsPanel(),
				observationsPanelController.getObservationsPanel(), paramsController.getTabbedPane(),
				constraintsPanelController.getConstraintsPanel(), elevationPlotController.getElevationPlotPanel());
		observationsListModel.addModelSelectionListener(mainFrame);
		CommunicationManager.getInstance().addCommunicationListener(mainFrame);
	}

	/* --- selection helpers --- */

	private TreePath[] getSelection() {
		// A null selection becomes an empty array, so every caller's loop simply runs zero times.
		TreePath[] selectedTreePaths = observationsListModel.getSelectedTreePaths();
		return selectedTreePaths == null ? new TreePath[0] : selectedTreePaths;
	}

	/** The selected blocs, and the blocs of the selected templates, in selection order. */
	private ArrayList<AbstractObservationBloc> getSelectedObservations() {
		// A selected template stands for its parent bloc, and contains() drops repeats. Selecting
		// bloc B plus two of B's templates therefore yields B once.
		ArrayList<AbstractObservationBloc> observations = new ArrayList<AbstractObservationBloc>();
		for (TreePath treePath : getSelection()) {
			Object node = treePath.getLastPathComponent();
			AbstractObservationBloc obBloc = node instanceof AbstractTemplate
					? (AbstractObservationBloc) ((AbstractTemplate) node).getParent() : (AbstractObservationBloc) node;
			if (obBloc != null && !observations.contains(obBloc)) {
				observations.add(obBloc);
			}
		}
		return observations;
	}

	/** The selected templates, and all templates of the selected blocs. */
	private ArrayList<AbstractTemplate> getSelectedTemplates() {
		// Selected bloc B with templates T1 and T2, plus T1 selected on its own, gives [T1, T2]:
		// contains() stops T1 from being added a second time.
		ArrayList<AbstractTemplate> templates = new ArrayList<AbstractTemplate>();
		for (TreePath treePath : getSelection()) {
			Object node = treePath.getLastPathComponent();
			if (node instanceof AbstractTemplate) {
				if (!templates.contains(node)) templates.add((AbstractTemplate) node);
			} else if (node instanceof AbstractObservationBloc) {
				for (Enumeration<?> children = ((AbstractObservationBloc) node).children(); children.hasMoreElements();) {
					AbstractTemplate template = (AbstractTemplate) children.nextElement();
					if (!templates.contains(template)) templates.add(template);
				}
			}
		}
		return templates;
	}

	/**
	 * The model is checked before saving and refreshing, so the temporary save and the redisplay
	 * both reflect the check's result.
	 */
	private void checkSaveAndRefresh() {
		ModelChecker.getInstance().checkModel();
		ListWriter.getInstance().automaticTempSaveList(observationsListModel);
		observationsListModel.refreshAllObservations();
	}

	/**
	 * Same check and redisplay as checkSaveAndRefresh, but without writing the temporary save.
	 */
	public void checkAndRefresh() {
		ModelChecker.getInstance().checkModel();
		observationsListModel.refreshAllObservations();
	}

	/* --- list editing --- */

	/**
	 * Inserts the bloc after the last selected bloc, or at the end of the list.
	 */
	public void insertNewObservation(AbstractObservationBloc obBloc) {
		if (obBloc == null) {
			return;
		}
		ArrayList<AbstractObservationBloc> selected = getSelectedObservations();
		// The position follows the last bloc in selection order, not the one lowest in the list.
		// If that bloc sits at index 3, the new bloc goes to index 4. With nothing selected, the
		// child count puts it at the end.
		int index = selected.isEmpty() ? observationsListModel.getRoot().getChildCount()
				: observationsListModel.getRoot().getIndex(selected.get(selected.size() - 1)) + 1;
		observationsListModel.insertObservation(obBloc, index);
		// Selecting the new bloc makes it the target of the next action.
		observationsListModel.fireSelectNode(obBloc);
		checkSaveAndRefresh();
	}

	/**
	 * Inserts the template after the selected template, or at the end of the selected bloc.
	 */
	public void insertNewTemplate(String templateName) {
		TreePath[] selection = getSelection();
		if (selection.length == 0) {
			LogWriter.getInstance().printWarningLog("Select an observation bloc to insert a template.");
			return;
		}
		// An unknown template name returns without a warning.
		AbstractTemplate template = InstrumentConfiguration.getInstance().getTemplateByName(templateName);
		if (template == null) {
			return;
		}
		// Only the last selected path matters. A template there means "insert after it"; a bloc
		// means "append to its templates".
		Object node = selection[selection.length - 1].getLastPathComponent();
		AbstractObservationBloc parentOb;
		int index;
		if (node instanceof AbstractTemplate) {
			parentOb = (AbstractObservationBloc) ((AbstractTemplate) node).getParent();
			index = parentOb.getIndex((AbstractTemplate) node) + 1;
		} else {
			parentOb = (AbstractObservationBloc) node;
			index = parentOb.getChildCount();
		}
		// The bloc's state is checked only after the position is found. A refused insert logs a
		// warning and leaves the list untouched.
		if (parentOb.getProcessingState() != ProcessingState.NOTSENT) {
			LogWriter.getInstance().printWarningLog("A template can only be inserted in an OB not yet sent.");
			return;
		}
		observationsListModel.insertTemplate(parentOb, template, index);
		observationsListModel.fireExpandObservation(parentOb);
		observationsListModel.fireSelectNode(template);
		checkSaveAndRefresh();
	}

	/**
	 * Puts the acquisition template first in every selected bloc: an existing acquisition is
	 * replaced and its keyword values (target, coordinates...) are carried over.
	 */
	public void changeAcquisition(String acquisitionName) {
		// Blocs already handed out are skipped. The new acquisition is fetched inside the loop,
		// once per bloc.
		for (AbstractObservationBloc obBloc : getSelectedObservations()) {
			if (obBloc.getProcessingState() != ProcessingState.NOTSENT) {
				continue;
			}
			AcquisitionTemplate acquisition = InstrumentConfiguration.getInstance().getAcquisitionTemplateByName(acquisitionName);
			// An unknown acquisition name stops the whole loop at the first unsent bloc and
			// returns without checking, saving or refreshing.
			if (acquisition == null) {
				return;
			}
			if (obBloc.getChildCount() > 0 && obBloc.getChildAt(0) instanceof AcquisitionTemplate) {
				AcquisitionTemplate oldAcquisition = (AcquisitionTemplate) obBloc.getChildAt(0);
				// Only keywords that exist in the new acquisition are filled, and only when the
				// old value passes the new keyword's legal regexp. A value that does not fit keeps
				// the new template's default.
				for (AbstractKeyword keyword : acquisition.getKeywordsList()) {
					String oldValue = oldAcquisition.getKeywordValue(keyword.getName());
					if (oldValue != null && keyword.matchLegalRegexp(oldValue)) {
						keyword.setCurrentValueWithString(oldValue);
					}
				}
				acquisition.setDesiredSnr(oldAcquisition.getDesiredSnr());
				acquisition.setComment(oldAcquisition.getComment());
				acquisition.setDisplayedColor(oldAcquisition.getDisplayedColor());
				// The old acquisition is removed before the new one goes in at index 0, so the
				// bloc never holds two acquisitions.
				observationsListModel.removeTemplate(obBloc, oldAcquisition);
			}
			// When the first template was not an acquisition, the new one is simply placed before
			// the existing templates.
			observationsListModel.insertTemplate(obBloc, acquisition, 0);
		}
		checkSaveAndRefresh();
	}

	public void removeSelectedItems() {
		ArrayList<AbstractObservationBloc> observations = new ArrayList<AbstractObservationBloc>();
		// Templates are grouped by parent bloc in a LinkedHashMap, so blocs are handled in the
		// order their first template was selected.
		LinkedHashMap<AbstractObservationBloc, ArrayList<AbstractTemplate>> templates = new LinkedHashMap<AbstractObservationBloc, ArrayList<AbstractTemplate>>();
		for (TreePath treePath : getSelection()) {
			Object node = treePath.getLastPathComponent();
			if (node instanceof AbstractObservationBloc) {
				observations.add((AbstractObservationBloc) node);
			} else if (node instanceof AbstractTemplate) {
				AbstractObservationBloc parentOb = (AbstractObservationBloc) ((AbstractTemplate) node).getParent();
				templates.computeIfAbsent(parentOb, key -> new ArrayList<AbstractTemplate>()).add((AbstractTemplate) node);
			}
		}
		for (AbstractObservationBloc parentOb : templates.keySet()) {
			// A template whose bloc is also selected is skipped, because removing the bloc removes
			// it anyway.
			if (!observations.contains(parentOb)) {
				observationsListModel.removeMultipleTemplates(parentOb, templates.get(parentOb));
			}
		}
		// Removal ignores the processing state: blocs already sent can be deleted too.
		observationsListModel.removeMultipleObservations(observations);
		checkSaveAndRefresh();
	}

	/**
	 * Duplicates the selected blocs, or else the selected templates of one bloc.
	 */
	public void copySelectedItem() {
		ArrayList<AbstractObservationBloc> observations = new ArrayList<AbstractObservationBloc>();
		ArrayList<AbstractTemplate> templates = new ArrayList<AbstractTemplate>();
		for (TreePath treePath : getSelection()) {
			Object node = treePath.getLastPathComponent();
			if (node instanceof AbstractObservationBloc) {
				observations.add((AbstractObservationBloc) node);
			} else if (node instanceof AbstractTemplate) {
				templates.add((AbstractTemplate) node);
			}
		}
		// Blocs take priority: if any bloc is selected, the selected templates are not copied.
		if (!observations.isEmpty()) {
			observationsListModel.copyMultipleSelectedObservations(observations);
		} else if (!templates.isEmpty()) {
			// The parent passed to the model is that of the first selected template.
			observationsListModel.copyMultipleSelectedTemplates((AbstractObservationBloc) templates.get(0).getParent(), templates);
		}
		checkSaveAndRefresh();
	}

	public void setColor() {
		// The chooser opens on black. Cancelling returns null and changes nothing.
		Color newColor = JColorChooser.showDialog(mainFrame, "OB color", Color.BLACK);
		if (newColor == null) {
			return;
		}
		for (TreePath treePath : getSelection()) {
			Object node = treePath.getLastPathComponent();
			if (node instanceof AbstractObservationBloc) {
				((AbstractObservationBloc) node).setDisplayedColor(newColor);
			} else if (node instanceof AbstractTemplate) {
				((AbstractTemplate) node).setDisplayedColor(newColor);
			}
		}
		checkSaveAndRefresh();
	}

	/**
	 * Sorts the blocs not yet sent by the right ascension of their acquisition template; blocs
	 * without coordinates go last. Blocs already sent keep their place.
	 */
	public void sortAlpha() {
		// Only NOTSENT blocs are collected, in list order.
		ArrayList<AbstractObservationBloc> toSort = new ArrayList<AbstractObservationBloc>();
		for (Enumeration<?> children = observationsListModel.getRoot().children(); children.hasMoreElements();) {
			AbstractObservationBloc obBloc = (AbstractObservationBloc) children.nextElement();
			if (obBloc.getProcessingState() == ProcessingState.NOTSENT) {
				toSort.add(obBloc);
			}
		}
		// With fewer than two candidates there is nothing to reorder, so the method returns
		// without saving or refreshing.
		if (toSort.size() < 2) {
			return;
		}
		// The first candidate's index is read before removal. No bloc before it is removed, so it
		// stays a valid index afterwards; Math.min also caps it at the new child count.
		int firstIndex = observationsListModel.getRoot().getIndex(toSort.get(0));
		observationsListModel.removeMultipleObservations(toSort);
		// List.sort is stable, so blocs with equal keys keep their relative order. That includes
		// every bloc without coordinates, since they all share Double.MAX_VALUE.
		toSort.sort(Comparator.comparingDouble(MainFrameController::getAlphaSeconds));
		// The sorted blocs are reinserted as one run. For [S sent, A at 10h, C at 2h], the list
		// becomes [S], firstIndex is 1, and the result is [S, C, A].
		observationsListModel.insertMultipleObservationsAtIndex(toSort, Math.min(firstIndex, observationsListModel.getRoot().getChildCount()));
		checkSaveAndRefresh();
	}

	/**
	 * The sort key is the ALPHA keyword of the first template, used only when that template is an
	 * acquisition. Any other case returns Double.MAX_VALUE, which places the bloc last.
	 */
	private static double getAlphaSeconds(AbstractObservationBloc obBloc) {
		if (obBloc.getChildCount() > 0 && obBloc.getChildAt(0) instanceof AcquisitionTemplate) {
			String alpha = ((AcquisitionTemplate) obBloc.getChildAt(0)).getKeywordValue(Parameter.ALPHA.getKeywordMapping());
			if (alpha != null) {
				return new AlphaCoordinate(alpha).getTotalSeconds();
			}
		}
		return Double.MAX_VALUE;
	}

	public void checkDuplicates() {
		// Each call opens a new duplicate-check frame.
		new CheckDuplicateFrame().setVisible(true);
	}

	/* --- lists and files --- */

	public void openObservationList(boolean temp) {
		// The temp flag is passed straight to the reader. The loaded list is then checked, saved
		// to the temporary file and redisplayed.
		ListReader.getInstance().readList(observationsListModel, temp);
		checkSaveAndRefresh();
	}

	public void saveObservationsList() {
		ListWriter.getInstance().saveList(observationsListModel);
	}

	public void saveObdFile() {
		// Selecting one template counts as selecting its bloc. Two blocs, or none, only produce
		// the warning.
		ArrayList<AbstractObservationBloc> observations = getSelectedObservations();
		if (observations.size() != 1) {
			LogWriter.getInstance().printWarningLog("Select one OB to save it as an OBD file.");
			return;
		}
		ListWriter.getInstance().saveObdFile(observations.get(0));
	}

	/**
	 * Imports every line of an .rdb catalogue as a science OB with the acquisition template named in
	 * the catalogue (or the default one) and the default observation template.
	 */
	public void openCatalog() {
		JFileChooser fileChooser = new JFileChooser();
		// The dialog opens in the folder remembered from the previous catalogue.
		fileChooser.setCurrentDirectory(new File(PreferencesConfiguration.getInstance().getStringPreference(Preference.CATALOG_FOLDER)));
		fileChooser.setDialogTitle("Open catalog");
		if (fileChooser.showOpenDialog(mainFrame) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File catalogFile = fileChooser.getSelectedFile();
		// The folder is stored before the file is parsed, so it is remembered even when reading
		// the catalogue fails.
		PreferencesConfiguration.getInstance().setPreference(Preference.CATALOG_FOLDER, catalogFile.getParent());
		// The catalogue is read with every EnumColumnNames column, ALPHA and DELTA being passed as
		// the coordinate columns. A null result imports nothing.
		RdbFileSymbolic<EnumColumnNames> catalog = CatalogManagement.getInstance().openCatalog(mainFrame, catalogFile.getPath(),
				new ArrayList<EnumColumnNames>(Arrays.asList(EnumColumnNames.values())), null, EnumColumnNames.ALPHA, EnumColumnNames.DELTA);
		if (catalog == null) {
			return;
		}
		importCatalog(catalog);
	}

	private void importCatalog(RdbFileSymbolic<EnumColumnNames> catalog) {
		ArrayList<AbstractObservationBloc> observations = new ArrayList<AbstractObservationBloc>();
		for (int line = 0; line < catalog.getNbLines(); line++) {
			// Each catalogue line gets its own science bloc, acquisition and default observation
			// template.
			ScienceObservationBloc obBloc = InstrumentConfiguration.getInstance().getBasicScienceObservationBloc();
			AcquisitionTemplate acquisition = getCatalogAcquisition(catalog, line);
			AbstractTemplate observation = InstrumentConfiguration.getInstance().getDefaultObservationTemplate();
			String targetName = catalog.getContent(EnumColumnNames.TARGETNAME, line);

			// The target name fills OBSNAME and TARGETNAME of the bloc, and TARGETNAME of the
			// acquisition.
			setCatalogValue(obBloc, Parameter.OBSNAME, catalog, EnumColumnNames.TARGETNAME, line);
			setCatalogValue(obBloc, Parameter.TARGETNAME, catalog, EnumColumnNames.TARGETNAME, line);
			setCatalogValue(obBloc, Parameter.PROG_ID, catalog, EnumColumnNames.PROGID, line);
			setCatalogValue(acquisition, Parameter.TARGETNAME, catalog, EnumColumnNames.TARGETNAME, line);
			setCatalogValue(acquisition, Parameter.ALPHA, catalog, EnumColumnNames.ALPHA, line);
			setCatalogValue(acquisition, Parameter.DELTA, catalog, EnumColumnNames.DELTA, line);
			setCatalogValue(acquisition, Parameter.EQUINOX, catalog, EnumColumnNames.EQUINOX, line);
			setCatalogValue(acquisition, Parameter.EPOCH, catalog, EnumColumnNames.EPOCH, line);
			setCatalogValue(acquisition, Parameter.ALPHAPM, catalog, EnumColumnNames.ALPHAPM, line);
			setCatalogValue(acquisition, Parameter.DELTAPM, catalog, EnumColumnNames.DELTAPM, line);
			setCatalogValue(acquisition, Parameter.MAGNITUDE, catalog, EnumColumnNames.MAGNITUDE, line);
			setCatalogValue(acquisition, Parameter.MAGNITUDE_Z, catalog, EnumColumnNames.MAGNITUDE_Z, line);
			setCatalogValue(acquisition, Parameter.SPECTRALTYPE, catalog, EnumColumnNames.SPECTRALTYPE, line);
			setCatalogValue(acquisition, Parameter.RADIALVELOCITY, catalog, EnumColumnNames.RADIALVELOCITY, line);
			setCatalogValue(acquisition, Parameter.BV, catalog, EnumColumnNames.BV, line);
			setCatalogValue(obBloc, Parameter.ACCESS_STATUS, catalog, EnumColumnNames.ACCESS_STATUS, line);
			// EXPTIME is offered to both TEXP and GIANO_TEXP. setCatalogValue skips whichever
			// keyword the template lacks, so only the existing one is set.
			setCatalogValue(observation, Parameter.TEXP, catalog, EnumColumnNames.EXPTIME, line);
			setCatalogValue(observation, Parameter.GIANO_TEXP, catalog, EnumColumnNames.EXPTIME, line);
			setCatalogValue(observation, Parameter.DETREADMODE, catalog, EnumColumnNames.CCD_READ_MODE, line);
			setCatalogValue(observation, Parameter.GIANO_NPAIRS, catalog, EnumColumnNames.GIANO_NPAIRS, line);
			setCatalogValue(observation, Parameter.GIANO_NGROUPS, catalog, EnumColumnNames.GIANO_NGROUPS, line);
			// HARPN_SNR is used when present, else HARPS_SNR. If neither column exists, the
			// template keeps its default S/N.
			EnumColumnNames snrColumn = catalog.columnExists(EnumColumnNames.HARPN_SNR) ? EnumColumnNames.HARPN_SNR : EnumColumnNames.HARPS_SNR;
			if (catalog.columnExists(snrColumn)) {
				try {
					observation.setDesiredSnr(Double.parseDouble(catalog.getContent(snrColumn, line)));
				} catch (NumberFormatException e) {
					LogWriter.getInstance().printInformationLog("Catalog S/N refused for " + targetName + ": " + catalog.getContent(snrColumn, line));
				}
			}
			// The REMARKS content is set as the acquisition comment with no column check.
			acquisition.setComment(catalog.getContent(EnumColumnNames.REMARKS, line));

			// The acquisition is added first, so it sits at index 0, where getAlphaSeconds and
			// computeTexpForSelectedTemplates look for it.
			obBloc.add(acquisition);
			obBloc.add(observation);
			observations.add(obBloc);
		}
		// All lines are appended at the end of the list in one insert, then counted in the log.
		observationsListModel.insertMultipleObservationsAtIndex(observations, observationsListModel.getRoot().getChildCount());
		LogWriter.getInstance().printInformationLog(observations.size() + " targets imported from catalog.");
		checkSaveAndRefresh();
	}

	/**
	 * The catalogue's acquisition column names the template exactly or by the end of its name
	 * ("_ech_", "_eggs_" then "_pol_" families); otherwise the default acquisition is used.
	 */
	private AcquisitionTemplate getCatalogAcquisition(RdbFileSymbolic<EnumColumnNames> catalog, int line) {
		InstrumentConfiguration configuration = InstrumentConfiguration.getInstance();
		// The HARPN acquisition column wins when it exists; otherwise the HARPS column is read.
		EnumColumnNames column = catalog.columnExists(EnumColumnNames.HARPN_ACQUISITION) ? EnumColumnNames.HARPN_ACQUISITION
				: EnumColumnNames.HARPS_ACQUISITION;
		String name = catalog.getContent(column, line);
		AcquisitionTemplate acquisition = configuration.getAcquisitionTemplateByName(name);
		// Short-name lookups run only when the exact name fails and the name is non-empty. The
		// first family that matches wins.
		if (acquisition == null && name != null && !name.isEmpty()) {
			acquisition = configuration.getEchAcquisitionTemplateByShortName(name);
			if (acquisition == null) acquisition = configuration.getEggsAcquisitionTemplateByShortName(name);
			if (acquisition == null) acquisition = configuration.getPolAcquisitionTemplateByShortName(name);
		}
		// A null or empty name, or one matching no family, falls back to the default acquisition.
		return acquisition != null ? acquisition : configuration.getDefaultAcquisitionTemplate();
	}

	/**
	 * Sets the keyword from the catalogue column when the file has that column and the value is
	 * legal for the keyword.
	 */
	private void setCatalogValue(Object node, Parameter parameter, RdbFileSymbolic<EnumColumnNames> catalog, EnumColumnNames column, int line) {
		// The node must be a template or a bloc; any other node type fails the cast.
		AbstractKeyword keyword = node instanceof AbstractTemplate ? ((AbstractTemplate) node).getKeyword(parameter.getKeywordMapping())
				: ((AbstractObservationBloc) node).getKeyword(parameter.getKeywordMapping());
		String value = catalog.getContent(column, line);
		// Nothing happens when the keyword is missing, the cell is null or the column is absent.
		if (keyword == null || value == null || !catalog.columnExists(column)) {
			return;
		}
		if (keyword.matchLegalRegexp(value)) {
			keyword.setCurrentValueWithString(value);
		} else {
			LogWriter.getInstance().printInformationLog("Catalog value refused for " + keyword.getName() + ": " + value);
		}
	}

	/* --- exposure times --- */

	/**
	 * Computes the exposure time that reaches the desired S/N of each selected template, from the
	 * target of the acquisition template, at the template airmass (or the fixed average airmass
	 * when preferred), capped to MAX_TEXP.
	 */
	public void computeTexpForSelectedTemplates() {
		PreferencesConfiguration preferences = PreferencesConfiguration.getInstance();
		for (AbstractTemplate template : getSelectedTemplates()) {
			AbstractObservationBloc obBloc = (AbstractObservationBloc) template.getParent();
			// A template is skipped unless its exposure time is computable, its bloc is NOTSENT,
			// and the bloc's first template is an acquisition.
			if (!template.isTexpComputable() || obBloc.getProcessingState() != ProcessingState.NOTSENT
					|| !(obBloc.getChildAt(0) instanceof AcquisitionTemplate)) {
				continue;
			}
			AcquisitionTemplate acquisition = (AcquisitionTemplate) obBloc.getChildAt(0);
			String spectralType = acquisition.getKeywordValue(Parameter.SPECTRALTYPE.getKeywordMapping());
			// Without a spectral type, the last comma-separated field of DPRTYPE is used instead:
			// "a,b,c" gives "c".
			if (spectralType == null && acquisition.containsKeyword(Parameter.DPRTYPE.getKeywordMapping())) {
				String[] dprType = acquisition.getKeywordValue(Parameter.DPRTYPE.getKeywordMapping()).split(",");
				spectralType = dprType[dprType.length - 1];
			}
			AbstractKeyword magnitudeKeyword = acquisition.getKeyword(Parameter.MAGNITUDE.getKeywordMapping());
			// No spectral type, or a magnitude that is not a DoubleKeyword, skips the template,
			// leaving its TEXP unchanged.
			if (spectralType == null || spectralType.isEmpty() || !(magnitudeKeyword instanceof DoubleKeyword)) {
				continue;
			}
			double airmass = template.getAirmass();
			// A real airmass is at least 1, so a lower value falls back to the average airmass
			// preference, as does the fixed-airmass preference.
			if (preferences.getBooleanPreference(Preference.COMPUTE_TEXP_FIXED_AIRMASS) || airmass < 1.0) {
				airmass = preferences.getDoublePreference(Preference.AVERAGE_AIRMASS);
			}
			String hrModeValue = acquisition.getKeywordValue(Parameter.INSFIBER.getKeywordMapping());
			// The high-resolution flag is set only when the fibre keyword equals "hr", ignoring
			// case.
			boolean hrMode = hrModeValue != null && hrModeValue.toLowerCase().equals("hr");
			int order = InstrumentConfiguration.DEFAULT_ORDER;
			// The calculator gets the default order with its central wavelength, the acquisition
			// magnitude, the template read mode and desired S/N, and the average seeing
			// preference.
			double texp = ExposureTimeCalculator.computeTexp(order, SpectralData.getInstance().getLCent(order), spectralType, airmass,
					((DoubleKeyword) magnitudeKeyword).getCurrentValue(), 14, template.getKeywordValue(Parameter.DETREADMODE.getKeywordMapping()),
					template.getDesiredSnr(), preferences.getDoublePreference(Preference.AVERAGE_SEEING), hrMode);
			double maxTexp = preferences.getDoublePreference(Preference.MAX_TEXP);
			// NaN needs its own test, because NaN > maxTexp is false. Both NaN and a too-long time
			// become MAX_TEXP, with a warning.
			if (Double.isNaN(texp) || texp > maxTexp) {
				LogWriter.getInstance().printWarningLog("Exposure time of " + template.getName() + " limited to " + maxTexp + " s");
				texp = maxTexp;
			}
			// Rounding up means 123.2 s becomes 124 s before setTexp clamps it to the keyword
			// bounds.
			setTexp(template, Math.ceil(texp));
		}
		checkSaveAndRefresh();
	}

	public void computeMaxTexpForSelectedTemplates() {
		for (AbstractTemplate template : getSelectedTemplates()) {
			if (((AbstractObservationBloc) template.getParent()).getProcessingState() == ProcessingState.NOTSENT) {
				// MAX_TEXP is still clamped by setTexp, so a keyword maximum below it wins.
				setTexp(template, PreferencesConfiguration.getInstance().getDoublePreference(Preference.MAX_TEXP));
			}
		}
		checkSaveAndRefresh();
	}

	public void multiplyTexpForSelectedTemplates() {
		double factor = PreferencesConfiguration.getInstance().getDoublePreference(Preference.TEXP_MULTIPLICATION_FACTOR);
		for (AbstractTemplate template : getSelectedTemplates()) {
			AbstractKeyword texpKeyword = template.getKeyword(Parameter.TEXP.getKeywordMapping());
			if (texpKeyword instanceof DoubleKeyword
					&& ((AbstractObservationBloc) template.getParent()).getProcessingState() == ProcessingState.NOTSENT) {
				// Only TEXP values held as DoubleKeyword are scaled. With factor 1.5, 300 s
				// becomes 450 s, then is clamped.
				setTexp(template, ((DoubleKeyword) texpKeyword).getCurrentValue() * factor);
			}
		}
		checkSaveAndRefresh();
	}

	/**
	 * Sets TEXP kept within the keyword's bounds.
	 */
	private void setTexp(AbstractTemplate template, double texp) {
		AbstractKeyword texpKeyword = template.getKeyword(Parameter.TEXP.getKeywordMapping());
		if (texpKeyword instanceof DoubleKeyword) {
			DoubleKeyword doubleKeyword = (DoubleKeyword) texpKeyword;
			// The value is clamped to the keyword range: with bounds 1 and 3600, 5000 becomes 3600
			// and 0.5 becomes 1.
			texp = Math.max(doubleKeyword.getMinValue(), Math.min(doubleKeyword.getMaxValue(), texp));
			// The double is written as text, so 450 is stored as "450.0".
			template.setKeywordValue(texpKeyword.getName(), "" + texp);
		}
	}

	public void showXTC() {
		ArrayList<AbstractObservationBloc> observations = getSelectedObservations();
		// No selection opens the input frame. Otherwise only the first selected bloc is shown.
		if (observations.isEmpty()) {
			xtcController.showXTCInputFrame();
		} else {
			xtcController.showXTCFrame(observations.get(0));
		}
	}

	/* --- communication --- */

	public void setCommunicationManagerToPlayMode() {
		CommunicationManager.getInstance().setPlayMode();
	}

	public void setCommunicationManagerToStopMode() {
		CommunicationManager.getInstance().setStopMode();
	}

	public void setPauseToSelectedOB() {
		for (AbstractObservationBloc obBloc : getSelectedObservations()) {
			// Each selected bloc toggles its pause flag. A paused bloc that is the first NOTSENT
			// one makes the CommunicationManager hand out nothing.
			obBloc.changePaused();
		}
		checkSaveAndRefresh();
	}

	/**
	 * The selected bloc becomes the next one sent: it and its templates go back to NOTSENT and it
	 * moves before the first other bloc not yet sent.
	 */
	public void setToNextOb() {
		ArrayList<AbstractObservationBloc> observations = getSelectedObservations();
		// Anything other than exactly one selected bloc is ignored.
		if (observations.size() != 1) {
			return;
		}
		AbstractObservationBloc obBloc = observations.get(0);
		// The bloc and all its templates go back to NOTSENT, even if they had finished.
		obBloc.setProcessingState(ProcessingState.NOTSENT);
		for (Enumeration<?> children = obBloc.children(); children.hasMoreElements();) {
			((AbstractTemplate) children.nextElement()).setProcessingState(ProcessingState.NOTSENT);
		}
		// The loop looks for the first NOTSENT bloc before the selected one. Removing the selected
		// bloc does not shift that earlier index. For [A sent, B NOTSENT, C selected], C moves to
		// index 1, giving [A, C, B]. If no earlier bloc is NOTSENT, the bloc stays where it is.
		for (int index = 0; index < observationsListModel.getRoot().getIndex(obBloc); index++) {
			if (((AbstractObservationBloc) observationsListModel.getRoot().getChildAt(index)).getProcessingState() == ProcessingState.NOTSENT) {
				observationsListModel.removeObservation(obBloc);
				observationsListModel.insertObservation(obBloc, index);
				observationsListModel.fireSelectNode(obBloc);
				break;
			}
		}
		checkSaveAndRefresh();
	}

	/* --- frames --- */

	public void showPreferences() {
		preferencesController.showPreferencesFrame();
	}

	public void displayTimeSetterFrame() {
		preferencesController.showTimeSetterFrame();
	}

	public void setCalendar() {
		preferencesController.showCalendarSetterFrame();
	}

	public void displayLogFrame() {
		LogDisplay.getInstance().setVisible(true);
	}

	public void showAboutFrame() {
		aboutFrame.setVisible(true);
	}

	public void quit() {
		// Only a Yes answer quits. The temporary save is written before System.exit ends the
		// program.
		if (JOptionPane.showConfirmDialog(mainFrame, "Do you really want to quit NSTS ?", "Quit", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			ListWriter.getInstance().automaticTempSaveList(observationsListModel);
			System.exit(0);
		}
	}
}
