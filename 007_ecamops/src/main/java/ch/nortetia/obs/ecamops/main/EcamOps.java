/*
 * Builds the main window of the observation preparation tool and wires its models together. Each
 * ModelTargetStar change arrives in modelTargetChanged. That method copies the values into the
 * target, template, general and ETC forms, then recomputes airmass, sidereal time and hour angle
 * for the site at the current clock time. ETC parameter changes drive the graph panel, and the
 * graph's results write the exposure time back into the ETC form. The File menu opens, imports and
 * exports RDB catalogs through CatalogManagement and OpsImportation. Imports clear the tree
 * selection before firing the model, so the new state is not written into a node loaded earlier.
 */
package ch.nortetia.obs.ecamops.main;

import ch.nortetia.obs.ecamops.data.InterfaceModelTargetChangedListener;
import ch.nortetia.obs.ecamops.data.ModelTargetChangeEvent;
import ch.nortetia.obs.ecamops.data.ModelTargetStar;
import ch.nortetia.obs.ecamops.etc.EtcGraphPanel;
import ch.nortetia.obs.ecamops.etc.EtcModel;
import ch.nortetia.obs.ecamops.etcParameters.EtcParametersController;
import ch.nortetia.obs.ecamops.etcParameters.EtcParametersModel;
import ch.nortetia.obs.ecamops.etcParameters.EtcParametersPanel;
import ch.nortetia.obs.ecamops.gui.CommandTreeTablePanel;
import ch.nortetia.obs.ecamops.gui.ControllerParametersPanels;
import ch.nortetia.obs.ecamops.gui.GeneralInformationPanel;
import ch.nortetia.obs.ecamops.gui.ObservationalParametersPanel;
import ch.nortetia.obs.ecamops.gui.TargetParametersPanel;
import ch.nortetia.obs.ecamops.gui.TplParametersPanel;
import ch.nortetia.obs.ecamops.ioUser.CatalogManagement;
import ch.nortetia.obs.ecamops.ioUser.EnumColumnNames;
import ch.nortetia.obs.ecamops.ioUser.OpsImportation;
import ch.nortetia.obs.ecamops.treeTable.ControllerTreeTableGui;
import ch.nortetia.obs.ecamops.treeTable.ModelSelectionTreeTable;
import ch.nortetia.obs.skops.astro.Airmass;
import ch.nortetia.obs.skops.astro.AstroLibSkops;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.RdbFileSymbolic;
import ch.nortetia.obs.skops.util.ObservatoryPosition;
import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import uk.ac.starlink.pal.Pal;

/**
 * EulerCam observation preparation: target and template forms, exposure time calculator and the
 * OB tree, fed from RDB catalogs.
 */
public class EcamOps extends JFrame implements InterfaceModelTargetChangedListener {

	private static final long serialVersionUID = 1L;

	/** EulerCam site, a name of the ObservatoryPosition configuration */
	private static final String SITE = "La Silla";

	/**
	 * Fields initialize in declaration order, and several constructors take earlier fields: the
	 * panels take modelTargetStar, the ETC controller takes both ETC models, the graph takes
	 * etcModel, and the command panel takes the tree controller. This order must be kept.
	 */
	private ModelTargetStar modelTargetStar = ModelTargetStar.getInstance();
	private ControllerParametersPanels controllerParametersPanels = new ControllerParametersPanels(modelTargetStar);
	private EtcModel etcModel = new EtcModel();
	private EtcParametersModel etcParametersModel = new EtcParametersModel();
	private EtcParametersController etcParametersController = new EtcParametersController(etcParametersModel, etcModel);
	private EtcGraphPanel etcGraphPanel = new EtcGraphPanel(etcModel);
	private GeneralInformationPanel generalInformationPanel = new GeneralInformationPanel();
	private ObservationalParametersPanel observationalParametersPanel = new ObservationalParametersPanel();
	private ControllerTreeTableGui controllerTreeTableGui = new ControllerTreeTableGui();
	private CommandTreeTablePanel commandTreeTablePanel = new CommandTreeTablePanel(controllerTreeTableGui);
	/**
	 * Every EnumColumnNames constant in declaration order, passed as the column set when opening,
	 * importing and exporting catalogs.
	 */
	private ArrayList<EnumColumnNames> enumColumnNamesList = new ArrayList<EnumColumnNames>(Arrays.asList(EnumColumnNames.values()));

	public EcamOps() {
		super("EcamOps");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		EtcParametersPanel etcParametersPanel = etcParametersController.getEtcParametersPanel();
		// Each ETC parameter change recomputes the graph from all its values, including the
		// airmass and time that updateObservationalParameters puts in the ETC model.
		etcParametersModel.addEtcParametersChangedListener(e -> etcGraphPanel.compute(e.getMagnitude(), e.getDefocus_mm(),
				e.getSeeing(), e.getAirmass(), e.isUseSeeing(), e.getFilter(), e.getTimeInMillis()));
		// The ETC result closes the loop: the exposure time is truncated to whole seconds (37.9 s
		// shows as 37) and the validation button is enabled.
		etcModel.addEtcResultsChangedListener(e -> {
			etcParametersPanel.setExpoTime((int) e.getExpoTime_sec());
			etcParametersPanel.setEnabledValidationButton(true);
		});
		// Both listeners are registered before the reset and fire at the end of the constructor,
		// so the forms are filled from the model at start-up.
		modelTargetStar.addModelTargetChangedListener(this);
		ModelSelectionTreeTable.getInstance().addTreePathSelectionListener(commandTreeTablePanel);

		controllerParametersPanels.getTargetParametersPanel().setEnableAllInputFields(true);
		controllerParametersPanels.getTplParametersPanel().setEnableAllInputFields(true);

		JPanel formsPanel = new JPanel();
		formsPanel.setLayout(new BoxLayout(formsPanel, BoxLayout.Y_AXIS));
		formsPanel.add(generalInformationPanel);
		formsPanel.add(observationalParametersPanel);
		formsPanel.add(controllerParametersPanels.getTargetParametersPanel());
		formsPanel.add(controllerParametersPanels.getTplParametersPanel());
		formsPanel.add(etcParametersPanel);

		JPanel treePanel = new JPanel(new BorderLayout());
		treePanel.add(new JScrollPane(controllerTreeTableGui.getTreeTable()), BorderLayout.CENTER);
		treePanel.add(commandTreeTablePanel, BorderLayout.SOUTH);

		JSplitPane leftPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, formsPanel, treePanel);
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPane, etcGraphPanel), BorderLayout.CENTER);
		setJMenuBar(createMenuBar());

		// Set before the first model fire so the general panel already names the site when the
		// forms are filled.
		generalInformationPanel.setFieldSite(SITE);
		// Clearing the selection makes the tree controller drop any loaded Otu, so the fire below
		// fills the forms without writing the model into a tree node.
		ModelSelectionTreeTable.getInstance().setTreePaths(null);
		modelTargetStar.fireValueChanged();
		pack();
	}

	private JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu("File");
		JMenuItem item = new JMenuItem("Open Catalog...");
		item.addActionListener(e -> {
			String fileName = chooseFile(false);
			// A null name means the chooser was cancelled, so nothing is opened.
			if (fileName != null)
				CatalogManagement.getInstance().openCatalogOnGui(this, fileName, enumColumnNamesList, null,
						EnumColumnNames.RIGHTASCENSION, EnumColumnNames.DECLINATION, false);
		});
		menu.add(item);
		item = new JMenuItem("Import Catalog...");
		item.addActionListener(e -> {
			String fileName = chooseFile(false);
			if (fileName == null)
				return;
			RdbFileSymbolic<EnumColumnNames> rdbFileSymbolic = CatalogManagement.getInstance().openCatalog(this, fileName,
					enumColumnNamesList, null, EnumColumnNames.RIGHTASCENSION, EnumColumnNames.DECLINATION);
			// A null catalog ends the action here and leaves the tree and the model untouched.
			if (rdbFileSymbolic == null)
				return;
			// The same order as the constructor: the selection is cleared before the import and
			// the model is fired after it, so the imported nodes are not overwritten with the
			// current model values.
			ModelSelectionTreeTable.getInstance().setTreePaths(null);
			OpsImportation.importCatalog(controllerTreeTableGui, rdbFileSymbolic);
			modelTargetStar.fireValueChanged();
		});
		menu.add(item);
		item = new JMenuItem("Export Catalog...");
		item.addActionListener(e -> {
			String fileName = chooseFile(true);
			if (fileName != null)
				OpsImportation.exportCatalog(controllerTreeTableGui, enumColumnNamesList, fileName);
		});
		menu.add(item);
		menuBar.add(menu);

		menu = new JMenu("Help");
		JMenu debugMenu = new JMenu("Debug");
		item = new JMenuItem("Log Messages");
		item.addActionListener(e -> LogMessagesFrame.getInstance().setLogMessagesVisible(true));
		debugMenu.add(item);
		menu.add(debugMenu);
		menuBar.add(menu);
		return menuBar;
	}

	/**
	 * Opens in the working directory, with the Save dialog when save is true. It returns the
	 * absolute path, or null on cancel or error; each menu action treats null as nothing to do.
	 */
	private String chooseFile(boolean save) {
		JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
		int answer = save ? fileChooser.showSaveDialog(this) : fileChooser.showOpenDialog(this);
		return (answer == JFileChooser.APPROVE_OPTION) ? fileChooser.getSelectedFile().getAbsolutePath() : null;
	}

	/**
	 * Runs on each model change. The target code also goes to the general panel. RA and Dec in
	 * degrees feed the observational parameters. The ETC panel gets magnitude, filter and defocus
	 * here, and its airmass inside updateObservationalParameters.
	 */
	@Override
	public void modelTargetChanged(ModelTargetChangeEvent e) {
		TargetParametersPanel targetParametersPanel = controllerParametersPanels.getTargetParametersPanel();
		targetParametersPanel.setObjectCode(e.getObjectCode());
		targetParametersPanel.setExposureType(e.getExposureType());
		targetParametersPanel.setAmpName(e.getAmpName());
		targetParametersPanel.setRigthAscension_degrees(e.getRightAscension_degrees());
		targetParametersPanel.setDeclination_degrees(e.getDeclination_degrees());
		targetParametersPanel.setMagV(e.getMagV());
		targetParametersPanel.setLimitUtMin(e.getLimitUtMin_hours());
		targetParametersPanel.setLimitUtIng(e.getLimitUtIng_hours());
		targetParametersPanel.setLimitUtEgr(e.getLimitUtEgr_hours());
		targetParametersPanel.setLimitUtMax(e.getLimitUtMax_hours());
		targetParametersPanel.setPiscoMod(e.getPiscoMod());

		TplParametersPanel tplParametersPanel = controllerParametersPanels.getTplParametersPanel();
		// The exposure time is truncated to whole seconds for the integer field.
		tplParametersPanel.setExpoTime((int) e.getExpoTime_sec());
		tplParametersPanel.setFilter(e.getFilter());
		tplParametersPanel.setOffsetAlpha(e.getOffsetAlpha_asec());
		tplParametersPanel.setOffsetDelta(e.getOffsetDelta_asec());
		tplParametersPanel.setDefocus_mm(e.getDefocus_mm());

		generalInformationPanel.setFieldTarget(e.getObjectCode());
		updateObservationalParameters(e.getRightAscension_degrees(), e.getDeclination_degrees());

		EtcParametersPanel etcParametersPanel = etcParametersController.getEtcParametersPanel();
		etcParametersPanel.setMagnitude(e.getMagV());
		etcParametersPanel.setFilter(e.getFilter());
		etcParametersPanel.setDefocus_mm(e.getDefocus_mm());
	}

	/**
	 * Airmass, sideral time and hour angle of the target at La Silla now; the airmass and the date
	 * go to the ETC.
	 */
	private void updateObservationalParameters(double alpha_deg, double delta_deg) {
		ObservatoryPosition observatoryPosition = ObservatoryPosition.getInstance();
		double longitude_deg = observatoryPosition.getObservatoryLongitudeDegre(SITE);
		double latitude_deg = observatoryPosition.getObservatoryLatitudeDegre(SITE);
		long timeInMillis = System.currentTimeMillis();
		// MJD from Unix time, using 86,400,000 ms per day and MJD 40587 at the Unix epoch:
		// timeInMillis 0 gives 40587.0, and half a day later gives 40587.5.
		double mjd = timeInMillis / 86400000.0 + 40587.0;
		// Seconds since UT midnight, from the millisecond remainder of the day: 45,000,000 ms past
		// midnight gives 45000 s, which is 12:30.
		double universalTime_sec = (timeInMillis % 86400000L) / 1000.0;
		// PAL's GMST in radians plus the site longitude gives the local sidereal angle; the sum
		// can fall outside 0..2π.
		double lst_rad = new Pal().Gmst(mjd) + Math.toRadians(longitude_deg);
		// Converts the angle to a fraction of a turn, wraps it into [0,1) and scales it to
		// seconds. Java's % keeps the sign, hence the +1.0 and the second %. For -π/2: -0.25, then
		// 0.75, giving 64800 s (18:00).
		int localSideralTime_sec = (int) (((lst_rad / (2 * Math.PI)) % 1.0 + 1.0) % 1.0 * 86400.0);
		double offsetTime_sec = AstroLibSkops.getOffsetTime_hour(observatoryPosition.getObservatoryTimeZoneName(SITE)) * 3600.0;

		// The site is set in static state first, because neither airmass conversion below takes a
		// site argument.
		Airmass.initGeographicalPosition(Math.toRadians(latitude_deg), observatoryPosition.getObservatoryAltitudeMeter(SITE));
		double airmass = Airmass.convertAlphaRadDeltaRadLstSecToAirmass(Math.toRadians(alpha_deg), Math.toRadians(delta_deg), localSideralTime_sec);
		String airmass_str = Airmass.convertAlphaRadDeltaRadLstSecToFormattedAirmass(Math.toRadians(alpha_deg), Math.toRadians(delta_deg), localSideralTime_sec);

		observationalParametersPanel.setFieldAirMass(airmass_str);
		observationalParametersPanel.setFieldLocalSideralTime(TimeConversion.convertSecToFormattedHM(localSideralTime_sec));
		// RA goes from degrees to seconds of time at 15° per hour, so 90° gives 6 h, which is
		// 21600 s; the hour angle is displayed signed.
		observationalParametersPanel.setFieldHourAngle(TimeConversion.convertSecToSignedFormattedHM(
				AstroLibSkops.convertAlphaSecLstSecToHourAngleSec(alpha_deg / 15.0 * 3600.0, localSideralTime_sec)));
		observationalParametersPanel.setFieldModifiedJulianDay(String.format("%.6f", mjd));
		observationalParametersPanel.setFieldUniversalTime(TimeConversion.convertSecToFormattedHM(universalTime_sec));
		// Adding a day before the modulo keeps the result positive for negative zone offsets: UT
		// 3600 s with offset -14400 s gives 75600 s, which is 21:00.
		observationalParametersPanel.setFieldLocalCivilTime(TimeConversion.convertSecToFormattedHM((universalTime_sec + offsetTime_sec + 86400.0) % 86400.0));
		generalInformationPanel.setFieldDate(TimeConversion.convertMjdToFormattedDate(mjd));

		// The ETC model gets the numeric airmass and the clock instant; the panel shows only the
		// formatted string.
		etcParametersModel.setAirmass(airmass);
		etcParametersModel.setTimeInMillis(timeInMillis);
		etcParametersController.getEtcParametersPanel().setAirmass(airmass_str);
	}

	public static void main(String[] args) {
		// The frame is built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(() -> new EcamOps().setVisible(true));
	}
}
