package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.MainFrameController;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.listeners.CommunicationListener;
import ch.nortetia.obs.nsts.listeners.TreeModelSelectionListener;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;
import ch.nortetia.obs.skops.elevationPlot.ElevationPlotPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.tree.TreePath;

/**
 * Real Main frame
 */
public class MainFrame extends JFrame implements TreeModelSelectionListener, ActionListener, WindowListener,
		CommunicationListener {

	/**
	 * Frame size bounds; the frame starts at the minimum size and is centred on the screen from
	 * that size.
	 */
	private final int MIN_FRAME_WIDTH = 1250;

	private final int MIN_FRAME_HEIGHT = 800;

	private final int MAX_FRAME_WIDTH = 1920;

	private final int MAX_FRAME_HEIGHT = 1200;

	/** A ref to the associated controller */
	private MainFrameController controller;

	private JMenuBar menuBar;

	/** Menu to display the ObservationChoser, LoadList buttons */
	private JMenu fileMenu;

	// Only useful for the following menus
	private JMenu insertObMenu;

	private JMenu insertTemplateMenu;

	private JMenu setAcquisitionMenu;

	/**
	 * Menu items that trigger an insertion, keyed by their label; actionPerformed finds the item
	 * among the values and uses its text as the name passed to the controller.
	 */
	private HashMap<String, JMenuItem> obItems;

	private HashMap<String, JMenuItem> templateItems;

	private HashMap<String, JMenuItem> changeAcquisitionItems;

	/** To open the catalog */
	private JMenuItem openCatalogItem;

	/** Load the observations List button */
	private JMenuItem openListItem;

	/**
	 * Load the temporary save of the observations List : useful in case of
	 * computer crash
	 */
	private JMenuItem openTempSaveListItem;

	/** Save the observations List button */
	private JMenuItem saveListItem;

	/** Save the OBDs */
	private JMenuItem saveObdItem;

	/** Quit the application button */
	private JMenuItem quitItem;

	/** Menu to edit the ObservationList */
	private JMenu editMenu;

	/** Copy the selected Ob or Template */
	private JMenuItem copyItem;

	/** Remove the selected Ob or Template */
	private JMenuItem removeItem;

	/** Modify the color of the selected Ob or Template */
	private JMenuItem setColorItem;

	/** Order the observations/templates in alpha order */
	private JMenuItem sortItem;

	/** Menu to see "Ob duplicates" frame */
	private JMenuItem checkDuplicateItem;

	/** Menu displaying some popup frames (show, set time, preferences...) */
	private JMenu optionMenu;

	/** Set preferences button */
	private JMenuItem preferencesItem;

	/** Set the beginning of exploration time */
	private JMenuItem setBeginingTimeItem;

	/** Set Calendar (OFFLINE MODE ONLY) button */
	private JMenuItem setCalendarItem;

	/** Compute Texp for selected templates */
	private JMenuItem computeExposureTimeItem;

	/** Compute Max Texp for selected templates */
	private JMenuItem computeMaxExposureTimeItem;

	/** Multiply Texp for selected templates */
	private JMenuItem multExposureTimeItem;

	/** Run the eXtended Time Calculator */
	private JMenuItem extendedComputeExposureTimeItem;

	/** Menu to control Instrument with NSTS */
	private JMenu communicationMenu;

	/** System<->NSTS communication : play mode */
	private JMenuItem playMenuItem;

	/** System<-->NSTS communication : stop mode */
	private JMenuItem stopMenuItem;

	/** Add or remove a pause on the selected OB */
	private JMenuItem setPauseMenuItem;

	/** Set the selected OB as the next OB */
	private JMenuItem repeatMenuItem;

	/** Menu to display some help frames (about, log) */
	private JMenu helpMenu;

	/** Open the logs displayer */
	private JMenuItem logItem;

	/** Opent the "about" frame */
	private JMenuItem aboutItem;

	/**
	 * Creates a new instance
	 * 
	 * @param controller
	 *            the new MainFrameController
	 * @param toolBarPanel
	 *            the new ToolBarPanel
	 * @param ephemeridsPanel
	 *            the new EphemeridsPanel
	 * @param observationsPanel
	 *            the new ObservationsPanel
	 * @param paramsTabbedPane
	 *            the new ParamsTabbedPane
	 * @param constraintsPanel
	 *            the new ConstraintsPanel
	 * @param elevationPlotPanel
	 *            the new ElevationPlotPanel
	 */
	public MainFrame(MainFrameController controller, ToolBarPanel toolBarPanel, EphemeridsPanel ephemeridsPanel,
			ObservationsPanel observationsPanel, JTabbedPane paramsTabbedPane, ConstraintsPanel constraintsPanel,
			ElevationPlotPanel elevationPlotPanel) {

		// Stored first because every menu action is forwarded to this controller.
		this.controller = controller;

		/* Menu creation */
		this.menuBar = new JMenuBar();

		// determine which new OBs can be inserted
		this.fileMenu = new JMenu("File");
		this.insertObMenu = new JMenu("Insert OB");
		this.insertObMenu.setIcon(new ImageIcon(ToolBarPanel.class.getResource("/img/add_observation.png")));
		this.obItems = new HashMap<String, JMenuItem>();

		// Labels containing "- -" are added as visible but inert entries with no listener, and are
		// kept out of obItems so they can never trigger an insertion.
		ArrayList<String> obMenuItems = InstrumentConfiguration.getInstance().getObservationMenuItems();
		for (String obMenuItem : obMenuItems) {
			JMenuItem item = new JMenuItem(obMenuItem);
			this.insertObMenu.add(item);
			if (!obMenuItem.contains("- -")) {
				item.addActionListener(this);
				this.obItems.put(obMenuItem, item);
			}
		}
		this.fileMenu.add(this.insertObMenu);

		// determine which new templates can be inserted
		this.insertTemplateMenu = new JMenu("Insert TPL");
		this.insertTemplateMenu.setIcon(new ImageIcon(ToolBarPanel.class.getResource("/img/add_template.png")));
		this.templateItems = new HashMap<String, JMenuItem>();

		ArrayList<String> tplMenuItems = InstrumentConfiguration.getInstance().getTemplateMenuItems();
		for (String tplMenuItem : tplMenuItems) {
			JMenuItem item = new JMenuItem(tplMenuItem);
			this.insertTemplateMenu.add(item);
			// Same rule as the OB menu: "- -" entries are shown but never registered or acted on.
			if (!tplMenuItem.contains("- -")) {
				item.addActionListener(this);
				this.templateItems.put(tplMenuItem, item);
			}
		}
		this.fileMenu.add(this.insertTemplateMenu);

		// determine which acquisiton mode can be enabled
		this.setAcquisitionMenu = new JMenu("Change ACQ");
		this.setAcquisitionMenu.setIcon(new ImageIcon(ToolBarPanel.class.getResource("/img/change_acquisition.png")));
		this.changeAcquisitionItems = new HashMap<String, JMenuItem>();

		ArrayList<String> acquisitionTemplates = InstrumentConfiguration.getInstance().getAcquisitionTemplateNames();
		// Every acquisition name is clickable; unlike the other two menus there is no "- -"
		// exclusion here.
		for (String acqItem : acquisitionTemplates) {
			JMenuItem item = new JMenuItem(acqItem);
			item.addActionListener(this);
			this.setAcquisitionMenu.add(item);
			this.changeAcquisitionItems.put(acqItem, item);
		}
		this.fileMenu.add(this.setAcquisitionMenu);

		this.openCatalogItem = new JMenuItem("Open catalog", new ImageIcon(ToolBarPanel.class.getResource("/img/open_catalog.png")));
		this.openCatalogItem.addActionListener(this);
		this.fileMenu.add(this.openCatalogItem);
		this.fileMenu.add(new JPopupMenu.Separator());

		this.openListItem = new JMenuItem("Open list", new ImageIcon(ToolBarPanel.class.getResource("/img/open_list.png")));
		this.openListItem.addActionListener(this);
		this.fileMenu.add(this.openListItem);

		this.saveListItem = new JMenuItem("Save list", new ImageIcon(ToolBarPanel.class.getResource("/img/save_list.png")));
		this.saveListItem.addActionListener(this);
		this.fileMenu.add(this.saveListItem);

		this.openTempSaveListItem = new JMenuItem("Open auto saved list", new ImageIcon(ToolBarPanel.class
				.getResource("/img/open_auto_save.png")));
		this.openTempSaveListItem.addActionListener(this);
		this.fileMenu.add(this.openTempSaveListItem);

		this.saveObdItem = new JMenuItem("Save OBD (HARPS)", new ImageIcon(ToolBarPanel.class.getResource("/img/save_obd.png")));
		this.saveObdItem.addActionListener(this);
		this.fileMenu.add(this.saveObdItem);

		this.fileMenu.add(new JPopupMenu.Separator());
		this.quitItem = new JMenuItem("Quit", new ImageIcon(ToolBarPanel.class.getResource("/img/quit.png")));
		this.quitItem.addActionListener(this);
		this.fileMenu.add(this.quitItem);
		this.menuBar.add(this.fileMenu);

		this.editMenu = new JMenu("Edit");
		this.copyItem = new JMenuItem("Duplicate", new ImageIcon(ToolBarPanel.class.getResource("/img/copy.png")));
		this.copyItem.addActionListener(this);
		this.editMenu.add(this.copyItem);
		this.removeItem = new JMenuItem("Delete", new ImageIcon(ToolBarPanel.class.getResource("/img/delete.png")));
		this.removeItem.addActionListener(this);
		this.editMenu.add(removeItem);
		this.setColorItem = new JMenuItem("Set color", new ImageIcon(ToolBarPanel.class.getResource("/img/set_color.png")));
		this.setColorItem.addActionListener(this);
		this.editMenu.add(setColorItem);
		this.sortItem = new JMenuItem("Alpha sort", new ImageIcon(ToolBarPanel.class.getResource("/img/sort.png")));
		this.sortItem.addActionListener(this);
		this.editMenu.add(sortItem);
		this.menuBar.add(editMenu);

		this.optionMenu = new JMenu("Options");
		this.preferencesItem = new JMenuItem("Preferences",
				new ImageIcon(ToolBarPanel.class.getResource("/img/preferences.png")));
		this.preferencesItem.addActionListener(this);
		this.optionMenu.add(preferencesItem);

		this.setBeginingTimeItem = new JMenuItem("Set begining time",
				new ImageIcon(ToolBarPanel.class.getResource("/img/time.png")));
		this.setBeginingTimeItem.addActionListener(this);
		this.optionMenu.add(this.setBeginingTimeItem);

		this.setCalendarItem = new JMenuItem("Set calendar (Offline)",
				new ImageIcon(ToolBarPanel.class.getResource("/img/change_date.png")));
		this.setCalendarItem.addActionListener(this);
		// The calendar can only be changed when the scheduler mode is not "Online"; the preference
		// is read once here, so a later mode change does not re-enable the item.
		if (PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Online")) {
			this.setCalendarItem.setEnabled(false);
		}
		this.optionMenu.add(setCalendarItem);
		this.computeExposureTimeItem = new JMenuItem("Compute Exp Time", new ImageIcon(ToolBarPanel.class.getResource("/img/exposure.png")));
		this.computeExposureTimeItem.addActionListener(this);
		this.optionMenu.add(computeExposureTimeItem);
		this.computeMaxExposureTimeItem = new JMenuItem("Set Max Exp Time", new ImageIcon(ToolBarPanel.class.getResource("/img/max_exposure.png")));
		this.computeMaxExposureTimeItem.addActionListener(this);
		this.optionMenu.add(computeMaxExposureTimeItem);
		this.multExposureTimeItem = new JMenuItem("Multiply Exp Time", new ImageIcon(ToolBarPanel.class.getResource("/img/mult_exposure.png")));
		this.multExposureTimeItem.addActionListener(this);
		this.optionMenu.add(multExposureTimeItem);
		this.extendedComputeExposureTimeItem = new JMenuItem("Extended Time Calculator", new ImageIcon(ToolBarPanel.class
				.getResource("/img/extended_exposure.png")));
		this.extendedComputeExposureTimeItem.addActionListener(this);
		this.optionMenu.add(extendedComputeExposureTimeItem);
		this.menuBar.add(optionMenu);

		this.communicationMenu = new JMenu("Communication");
		this.playMenuItem = new JMenuItem("Play", new ImageIcon(ToolBarPanel.class.getResource("/img/play.png")));
		this.playMenuItem.addActionListener(this);
		// Play starts disabled and Stop enabled; communicationChanged keeps exactly one of the two
		// enabled afterwards.
		this.playMenuItem.setEnabled(false);
		this.communicationMenu.add(playMenuItem);
		this.stopMenuItem = new JMenuItem("Stop", new ImageIcon(ToolBarPanel.class.getResource("/img/stop.png")));
		this.stopMenuItem.addActionListener(this);
		this.communicationMenu.add(stopMenuItem);
		this.setPauseMenuItem = new JMenuItem("Add/Remove pause", new ImageIcon(ToolBarPanel.class.getResource("/img/pause.png")));
		this.setPauseMenuItem.addActionListener(this);
		this.communicationMenu.add(setPauseMenuItem);
		this.repeatMenuItem = new JMenuItem("Set to NextOB", new ImageIcon(ToolBarPanel.class.getResource("/img/repeat.png")));
		this.repeatMenuItem.addActionListener(this);
		this.communicationMenu.add(repeatMenuItem);
		this.menuBar.add(communicationMenu);

		this.helpMenu = new JMenu("Help");
		this.aboutItem = new JMenuItem("About NSTS", new ImageIcon(ToolBarPanel.class.getResource("/img/about.png")));
		this.aboutItem.addActionListener(this);
		this.helpMenu.add(aboutItem);
		this.logItem = new JMenuItem("See log", new ImageIcon(ToolBarPanel.class.getResource("/img/log.png")));
		this.logItem.addActionListener(this);
		this.helpMenu.add(logItem);
		this.menuBar.add(this.helpMenu);

		/* Adds the menu */
		this.setJMenuBar(this.menuBar);
		/* To handle the close event */
		this.addWindowListener(this);
		/* Otherwise, ignores the event */
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// triggers the placement of panels on this window
		this.placePanels(toolBarPanel, ephemeridsPanel, observationsPanel, paramsTabbedPane, constraintsPanel,
				elevationPlotPanel);

	}

	/**
	 * Places the various panels for the window
	 * 
	 * @param toolBarPanel
	 *            the tool bar panel
	 * @param ephemeridsPanel
	 *            the ephemerids panel
	 * @param observationsPanel
	 *            the observation panel
	 * @param paramsTabbedPane
	 *            the params tabbed panel
	 * @param constraintsPanel
	 *            the constraints panel
	 * @param elevationPlotPanel
	 *            the elevation plot panel
	 */
	private void placePanels(ToolBarPanel toolBarPanel, EphemeridsPanel ephemeridsPanel,
			ObservationsPanel observationsPanel, JTabbedPane paramsTabbedPane, ConstraintsPanel constraintsPanel,
			ElevationPlotPanel elevationPlotPanel) {

		// The screen size is read before sizing so the frame can be centred on the screen.
		Toolkit toolkit = this.getToolkit();
		Dimension screenDimension = toolkit.getScreenSize();

		/* Default size is the minimum size */
		this.setMinimumSize(new Dimension(MIN_FRAME_WIDTH, MIN_FRAME_HEIGHT));
		// The location below is computed from getSize, so the size must be set before it; on a
		// 1920 x 1080 screen the frame lands at (335, 140).
		this.setSize(MIN_FRAME_WIDTH, MIN_FRAME_HEIGHT);
		this.setMaximumSize(new Dimension(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT));

		/* Centers on screen */
		this.setLocation((int) (screenDimension.getWidth() / 2 - this.getSize().getWidth() / 2), (int) (screenDimension
				.getHeight() / 2 - this.getSize().getHeight() / 2));

		this.setTitle("New Short Term Scheduler");
		this.setLayout(new BorderLayout());

		// north part
		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		BoxLayout northBoxLayout = new BoxLayout(northPanel, BoxLayout.Y_AXIS);
		northPanel.setLayout(northBoxLayout);
		northPanel.add(toolBarPanel);
		northPanel.add(ephemeridsPanel);
		this.add(northPanel, BorderLayout.NORTH);

		// center part
		JSplitPane centerPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, observationsPanel, paramsTabbedPane);
		centerPanel.setOneTouchExpandable(true);
		this.add(centerPanel, BorderLayout.CENTER);

		// south part
		JPanel southPanel = new JPanel();

		/* Sets a max size */
		elevationPlotPanel.setMaximumSize(new Dimension(1100, 400));

		BoxLayout southBoxLayout = new BoxLayout(southPanel, BoxLayout.Y_AXIS);
		southPanel.setLayout(southBoxLayout);
		southPanel.add(elevationPlotPanel);
		southPanel.add(constraintsPanel);
		this.add(southPanel, BorderLayout.SOUTH);

		// Made visible before setting the divider, because a proportional divider location only
		// takes effect once the split pane has a real size.
		this.setVisible(true);
		// Gives the observations panel 60 percent of the split pane width.
		centerPanel.setDividerLocation(0.6);
	}

	/**
	 * This method checks which button was responsible for the event and
	 * performs the responding action
	 * 
	 * @param event
	 *            the event
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Only menu items are handled; events from any other source are ignored.
		if (event.getSource() instanceof JMenuItem) {
			JMenuItem source = (JMenuItem) event.getSource();
			// Map values are searched before the fixed items, so an inserted OB or template is
			// looked up by its menu label.
			if (this.obItems.containsValue(source)) {
				controller.insertNewObservation(InstrumentConfiguration.getInstance().getObservationBlocByName(
						source.getText()));
			} else if (this.templateItems.containsValue(source)) {
				controller.insertNewTemplate(source.getText());
			} else if (this.changeAcquisitionItems.containsValue(source)) {
				controller.changeAcquisition(source.getText());

			} else if (source == this.openListItem) {
				// false opens a list chosen by the user; true, for the auto-saved entry, reopens
				// the temporary save.
				controller.openObservationList(false);

			} else if (source == this.openTempSaveListItem) {
				controller.openObservationList(true);
			} else if (source == this.saveListItem) {
				controller.saveObservationsList();

			} else if (source == this.saveObdItem) {
				controller.saveObdFile();

			} else if (source == this.copyItem) {
				controller.copySelectedItem();

			} else if (source == this.removeItem) {
				controller.removeSelectedItems();

			} else if (source == this.setColorItem) {
				controller.setColor();

			} else if (source == this.sortItem) {
				controller.sortAlpha();

			} else if (source == this.checkDuplicateItem) {
				controller.checkDuplicates();

			} else if (source == this.quitItem) {
				controller.quit();

			} else if (source == this.playMenuItem) {
				controller.setCommunicationManagerToPlayMode();

			} else if (source == this.stopMenuItem) {
				controller.setCommunicationManagerToStopMode();

			} else if (source == this.setPauseMenuItem) {
				controller.setPauseToSelectedOB();

			} else if (source == this.repeatMenuItem) {
				controller.setToNextOb();

			} else if (source == this.preferencesItem) {
				controller.showPreferences();

			} else if (source == this.setBeginingTimeItem) {
				controller.displayTimeSetterFrame();

			} else if (source == this.setCalendarItem) {
				controller.setCalendar();

			} else if (source == this.logItem) {
				controller.displayLogFrame();

			} else if (source == this.aboutItem) {
				controller.showAboutFrame();

			} else if (source == this.computeExposureTimeItem) {
				controller.computeTexpForSelectedTemplates();

			} else if (source == this.computeMaxExposureTimeItem) {
				controller.computeMaxTexpForSelectedTemplates();

			} else if (source == this.multExposureTimeItem) {
				controller.multiplyTexpForSelectedTemplates();
				
			} else if (source == this.extendedComputeExposureTimeItem) {
				controller.showXTC();
				
			} else if (source == this.openCatalogItem) {
				controller.openCatalog();
			}
		}
	}

	/**
	 * @see ch.nortetia.obs.nsts.listeners.TreeModelSelectionListener#treeSelectionChanged(javax.swing.tree.TreePath[])
	 */
	@Override
	public void treeSelectionChanged(TreePath[] newTreePaths) {
		// Set to NextOB is only enabled when exactly one path is selected and it ends on an
		// observation bloc; null, empty or multiple selections disable it.
		if ((newTreePaths == null) || (newTreePaths.length != 1)
				|| !(newTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc)) {
			this.repeatMenuItem.setEnabled(false);
		} else {
			this.repeatMenuItem.setEnabled(true);
		}
	}

	/**
	 * @see ch.nortetia.obs.nsts.listeners.CommunicationListener#communicationChanged(boolean)
	 */
	@Override
	public void communicationChanged(boolean newState) {
		// newState true means communication is running: Stop is enabled and Play disabled, and the
		// reverse when it is false.
		this.playMenuItem.setEnabled(!newState);
		this.stopMenuItem.setEnabled(newState);
	}

	@Override
	public void windowActivated(WindowEvent e) {
		// do nothing
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// do nothing
	}

	/**
	 * With DO_NOTHING_ON_CLOSE set, the window stays open unless the controller's quit closes it,
	 * so closing follows the same path as the Quit menu item.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		controller.quit();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		// do nothing
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		// do nothing
	}

	@Override
	public void windowIconified(WindowEvent e) {
		// do nothing
	}

	@Override
	public void windowOpened(WindowEvent e) {
		// do nothing
	}
}
