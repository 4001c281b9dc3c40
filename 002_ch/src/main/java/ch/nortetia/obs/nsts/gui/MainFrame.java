/*
 * Main scheduler window. The constructor builds the menu bar: three submenus are filled from the
 * instrument configuration, and the other items are fixed. Every item reports to this frame, and
 * actionPerformed forwards the click to the matching MainFrameController method, so the frame
 * itself holds no scheduling logic. placePanels runs last, arranges the panels passed in around a
 * BorderLayout and shows the window. Two listener callbacks keep menu items in step with
 * application state: tree selection toggles "Set to NextOB", and communication state toggles Play
 * and Stop.
 */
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
 * Acts as its own ActionListener for every menu item and its own WindowListener. The
 * tree-selection and communication callbacks only change the enabled state of menu items.
 */
public class MainFrame extends JFrame implements TreeModelSelectionListener, ActionListener, WindowListener, CommunicationListener {

	// Constant
	private final int MIN_FRAME_WIDTH = 1250;
	/**
	 * Together with the width above, this sets both the minimum and the starting size, so the
	 * window opens at 1250 by 800 and cannot be shrunk below that.
	 */
	private final int MIN_FRAME_HEIGHT = 800;
	/**
	 * Passed to setMaximumSize together with MAX_FRAME_HEIGHT as an upper bound of 1920 by 1200.
	 */
	private final int MAX_FRAME_WIDTH = 1920;
	private final int MAX_FRAME_HEIGHT = 1200;

	// Frame elements
	private MainFrameController controller;

	private JMenuBar menuBar;

	private JMenu fileMenu;
	private JMenu insertObMenu;
	private JMenu insertTemplateMenu;
	private JMenu setAcquisitionMenu;
	/**
	 * Holds only the wired, selectable items of the Insert OB submenu, keyed by label.
	 * actionPerformed identifies a click by membership here, then passes the label back to the
	 * configuration. If two entries share a label, put keeps only the later item; the earlier one
	 * still has this listener but matches no branch, so clicking it does nothing.
	 */
	private HashMap<String, JMenuItem> obItems;
	private HashMap<String, JMenuItem> templateItems;
	/**
	 * Unlike the two maps above, it holds every acquisition template name, because that loop has
	 * no separator filter.
	 */
	private HashMap<String, JMenuItem> changeAcquisitionItems;
	private JMenuItem openCatalogItem;
	private JMenuItem openListItem;
	private JMenuItem openTempSaveListItem;
	private JMenuItem saveListItem;
	private JMenuItem saveObdItem;
	private JMenuItem quitItem;

	private JMenu editMenu;
	private JMenuItem copyItem;
	private JMenuItem removeItem;
	private JMenuItem setColorItem;
	private JMenuItem sortItem;
	private JMenuItem checkDuplicateItem;

	private JMenu optionMenu;
	private JMenuItem preferencesItem;
	private JMenuItem setBeginingTimeItem;
	private JMenuItem setCalendarItem;
	private JMenuItem computeExposureTimeItem;
	private JMenuItem computeMaxExposureTimeItem;
	private JMenuItem multExposureTimeItem;
	private JMenuItem extendedComputeExposureTimeItem;

	private JMenu communicationMenu;
	private JMenuItem playMenuItem;
	private JMenuItem stopMenuItem;
	private JMenuItem setPauseMenuItem;
	private JMenuItem repeatMenuItem;

	private JMenu helpMenu;
	private JMenuItem logItem;
	private JMenuItem aboutItem;

	public MainFrame(MainFrameController mainFrameController, ToolBarPanel toolBarPanel, EphemeridsPanel ephemeridsPanel,
			ObservationsPanel observationsPanel, JTabbedPane paramsTabbedPane, ConstraintsPanel constraintsPanel,
			ElevationPlotPanel elevationPlotPanel) {
		this.controller = mainFrameController;

		// Menu bar
		this.menuBar = new JMenuBar();

		// File menu
		this.fileMenu = new JMenu("File");

		// Insert 0B submenu
		this.insertObMenu = new JMenu("Insert OB");
		// Icons are loaded relative to ToolBarPanel's package, under an img folder. A missing file
		// gives a null URL, and the ImageIcon constructor then fails with a NullPointerException,
		// stopping construction.
		this.insertObMenu.setIcon(new ImageIcon(ToolBarPanel.class.getResource("img/add_observation.png")));
		this.obItems = new HashMap<>();
		// The menu shows entries in the order the configuration returns them.
		ArrayList<String> obMenuItems = InstrumentConfiguration.getInstance().getObservationMenuItems();
		for (String obMenuItem : obMenuItems) {
			JMenuItem item = new JMenuItem(obMenuItem);
			this.insertObMenu.add(item);
			// Entries containing "- -" are still added, so they appear as divider rows, but they
			// get no listener and no map entry. Selecting such a row triggers nothing.
			if (!obMenuItem.contains("- -")) {
				item.addActionListener(this);
				this.obItems.put(obMenuItem, item);
			}
		}

		this.fileMenu.add(this.insertObMenu);

		// Insert Template submenu
		this.insertTemplateMenu = new JMenu("Insert TPL");
		this.insertTemplateMenu.setIcon(new ImageIcon(ToolBarPanel.class.getResource("img/add_template.png")));
		this.templateItems = new HashMap<>();
		ArrayList<String> tplMenuItems = InstrumentConfiguration.getInstance().getTemplateMenuItems();
		for (String tplMenuItem : tplMenuItems) {
			JMenuItem item = new JMenuItem(tplMenuItem);
			this.insertTemplateMenu.add(item);
			// Same divider rule as the observation submenu: labels containing "- -" are shown but
			// not wired.
			if (!tplMenuItem.contains("- -")) {
				item.addActionListener(this);
				this.templateItems.put(tplMenuItem, item);
			}
		}

		this.fileMenu.add(this.insertTemplateMenu);

		// Change Acquisition submenu
		this.setAcquisitionMenu = new JMenu("Change ACQ");
		this.setAcquisitionMenu.setIcon(new ImageIcon(ToolBarPanel.class.getResource("img/change_acquisition.png")));
		this.changeAcquisitionItems = new HashMap<>();
		// Every name here becomes an active item, since no divider check is applied.
		ArrayList<String> acquisitionTemplates = InstrumentConfiguration.getInstance().getAcquisitionTemplateNames();
		for (String acqItem : acquisitionTemplates) {
			JMenuItem item = new JMenuItem(acqItem);
			item.addActionListener(this);
			this.setAcquisitionMenu.add(item);
			this.changeAcquisitionItems.put(acqItem, item);
		}

		this.fileMenu.add(this.setAcquisitionMenu);

		this.openCatalogItem = new JMenuItem("Open catalog", new ImageIcon(ToolBarPanel.class.getResource("img/open_catalog.png")));
		this.openCatalogItem.addActionListener(this);
		this.fileMenu.add(this.openCatalogItem);
		// Separates "Open catalog" from the list load and save items.
		this.fileMenu.add(new JPopupMenu.Separator());
		this.openListItem = new JMenuItem("Open list", new ImageIcon(ToolBarPanel.class.getResource("img/open_list.png")));
		this.openListItem.addActionListener(this);
		this.fileMenu.add(this.openListItem);
		this.saveListItem = new JMenuItem("Save list", new ImageIcon(ToolBarPanel.class.getResource("img/save_list.png")));
		this.saveListItem.addActionListener(this);
		this.fileMenu.add(this.saveListItem);
		this.openTempSaveListItem = new JMenuItem("Open auto saved list", new ImageIcon(ToolBarPanel.class.getResource("img/open_auto_save.png")));
		this.openTempSaveListItem.addActionListener(this);
		this.fileMenu.add(this.openTempSaveListItem);
		this.saveObdItem = new JMenuItem("Save OBD (HARPS)", new ImageIcon(ToolBarPanel.class.getResource("img/save_obd.png")));
		this.saveObdItem.addActionListener(this);
		this.fileMenu.add(this.saveObdItem);
		this.fileMenu.add(new JPopupMenu.Separator());
		this.quitItem = new JMenuItem("Quit", new ImageIcon(ToolBarPanel.class.getResource("img/quit.png")));
		this.quitItem.addActionListener(this);
		this.fileMenu.add(this.quitItem);
		this.menuBar.add(this.fileMenu);

		// Edit menu
		this.editMenu = new JMenu("Edit");
		this.copyItem = new JMenuItem("Duplicate", new ImageIcon(ToolBarPanel.class.getResource("img/copy.png")));
		this.copyItem.addActionListener(this);
		this.editMenu.add(this.copyItem);
		this.removeItem = new JMenuItem("Delete", new ImageIcon(ToolBarPanel.class.getResource("img/delete.png")));
		this.removeItem.addActionListener(this);
		this.editMenu.add(this.removeItem);
		this.setColorItem = new JMenuItem("Set color", new ImageIcon(ToolBarPanel.class.getResource("img/set_color.png")));
		this.setColorItem.addActionListener(this);
		this.editMenu.add(this.setColorItem);
		this.sortItem = new JMenuItem("Alpha sort", new ImageIcon(ToolBarPanel.class.getResource("img/sort.png")));
		this.sortItem.addActionListener(this);
		this.editMenu.add(this.sortItem);
		this.menuBar.add(this.editMenu);

		// Option menu
		this.optionMenu = new JMenu("Options");
		this.preferencesItem = new JMenuItem("Preferences", new ImageIcon(ToolBarPanel.class.getResource("img/preferences.png")));
		this.preferencesItem.addActionListener(this);
		this.optionMenu.add(this.preferencesItem);
		this.setBeginingTimeItem = new JMenuItem("Set begining time", new ImageIcon(ToolBarPanel.class.getResource("img/time.png")));
		this.setBeginingTimeItem.addActionListener(this);
		this.optionMenu.add(this.setBeginingTimeItem);
		this.setCalendarItem = new JMenuItem("Set calendar (Offline)", new ImageIcon(ToolBarPanel.class.getResource("img/change_date.png")));
		this.setCalendarItem.addActionListener(this);
		// Checked only once, at construction. In "Online" mode the calendar item stays disabled;
		// any other value leaves it enabled. Later preference changes do not alter it here.
		if (PreferencesConfiguration.getInstance().getStringPreference(Preference.SCHEDULER_MODE).equals("Online")) {
			this.setCalendarItem.setEnabled(false);
		}
		this.optionMenu.add(this.setCalendarItem);
		this.computeExposureTimeItem = new JMenuItem("Compute Exp Time", new ImageIcon(ToolBarPanel.class.getResource("img/exposure.png")));
		this.computeExposureTimeItem.addActionListener(this);
		this.optionMenu.add(this.computeExposureTimeItem);
		this.computeMaxExposureTimeItem = new JMenuItem("Set Max Exp Time", new ImageIcon(ToolBarPanel.class.getResource("img/max_exposure.png")));
		this.computeMaxExposureTimeItem.addActionListener(this);
		this.optionMenu.add(this.computeMaxExposureTimeItem);
		this.multExposureTimeItem = new JMenuItem("Multiply Exp Time", new ImageIcon(ToolBarPanel.class.getResource("img/mult_exposure.png")));
		this.multExposureTimeItem.addActionListener(this);
		this.optionMenu.add(this.multExposureTimeItem);
		this.extendedComputeExposureTimeItem = new JMenuItem("Extended Time Calculator", new ImageIcon(ToolBarPanel.class.getResource("img/extended_exposure.png")));
		this.extendedComputeExposureTimeItem.addActionListener(this);
		this.optionMenu.add(this.extendedComputeExposureTimeItem);

		this.menuBar.add(this.optionMenu);

		// Communication Menu
		this.communicationMenu = new JMenu("Communication");
		this.playMenuItem = new JMenuItem("Play", new ImageIcon(ToolBarPanel.class.getResource("img/play.png")));
		this.playMenuItem.addActionListener(this);
		// Play starts disabled and Stop enabled. communicationChanged later sets both from the
		// reported state.
		this.playMenuItem.setEnabled(false);
		this.communicationMenu.add(this.playMenuItem);
		this.stopMenuItem = new JMenuItem("Stop", new ImageIcon(ToolBarPanel.class.getResource("img/stop.png")));
		this.stopMenuItem.addActionListener(this);
		this.communicationMenu.add(this.stopMenuItem);
		this.setPauseMenuItem = new JMenuItem("Add/Remove pause", new ImageIcon(ToolBarPanel.class.getResource("img/pause.png")));
		this.setPauseMenuItem.addActionListener(this);
		this.communicationMenu.add(this.setPauseMenuItem);
		this.repeatMenuItem = new JMenuItem("Set to NextOB", new ImageIcon(ToolBarPanel.class.getResource("img/repeat.png")));
		this.repeatMenuItem.addActionListener(this);
		this.communicationMenu.add(this.repeatMenuItem);

		this.menuBar.add(this.communicationMenu);

		// Help menu
		this.helpMenu = new JMenu("Help");
		this.aboutItem = new JMenuItem("About NSTS", new ImageIcon(ToolBarPanel.class.getResource("img/about.png")));
		this.aboutItem.addActionListener(this);
		this.helpMenu.add(this.aboutItem);
		this.logItem = new JMenuItem("See log", new ImageIcon(ToolBarPanel.class.getResource("img/log.png")));
		this.logItem.addActionListener(this);
		this.helpMenu.add(this.logItem);
		this.menuBar.add(this.helpMenu);

		// Menus must be complete before placePanels runs, because that method makes the frame
		// visible.
		this.setJMenuBar(this.menuBar);
		this.addWindowListener(this);
		// The close button therefore does not hide or dispose the frame by itself. It only fires
		// windowClosing, which hands the decision to controller.quit.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		this.placePanels(toolBarPanel, ephemeridsPanel, observationsPanel, paramsTabbedPane, constraintsPanel, elevationPlotPanel);
	}

	private void placePanels(ToolBarPanel toolBarPanel, EphemeridsPanel ephemeridsPanel, ObservationsPanel observationsPanel,
			JTabbedPane paramsTabbedPane, ConstraintsPanel constraintsPanel, ElevationPlotPanel elevationPlotPanel) {

		// The screen size is needed to center the window once its starting size is set.
		Toolkit toolkit = this.getToolkit();
		Dimension screenDimension = toolkit.getScreenSize();

		this.setMinimumSize(new Dimension(MIN_FRAME_WIDTH, MIN_FRAME_HEIGHT));
		this.setSize(MIN_FRAME_WIDTH, MIN_FRAME_HEIGHT);
		this.setMaximumSize(new Dimension(MAX_FRAME_WIDTH, MAX_FRAME_HEIGHT));
		// Centers the frame. For example, on a 1920 by 1080 screen with the 1250 by 800 starting
		// size, x = 960 - 625 = 335 and y = 540 - 400 = 140. A screen smaller than the frame gives
		// negative coordinates.
		this.setLocation((int) (screenDimension.getWidth() / 2. - this.getSize().getWidth() / 2.),
				(int) (screenDimension.getHeight() / 2. - this.getSize().getHeight() / 2.));
		this.setTitle("New Short Term Scheduler");
		this.setLayout(new BorderLayout());

		// The FlowLayout given here is replaced right away by the BoxLayout below, so the toolbar
		// and ephemerides panels are stacked vertically.
		JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		BoxLayout northBoxLayout = new BoxLayout(northPanel, BoxLayout.Y_AXIS);
		northPanel.setLayout(northBoxLayout);
		northPanel.add(toolBarPanel);
		northPanel.add(ephemeridsPanel);
		this.add(northPanel, BorderLayout.NORTH);

		// Observations go on the left and the parameter tabs on the right. One-touch arrows let
		// the user collapse either side.
		JSplitPane centerPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, observationsPanel, paramsTabbedPane);
		centerPanel.setOneTouchExpandable(true);
		this.add(centerPanel, BorderLayout.CENTER);

		JPanel southPanel = new JPanel();
		// BoxLayout honours maximum sizes, so this caps the plot at 1100 by 400 while the
		// constraints panel stacks below it.
		elevationPlotPanel.setMaximumSize(new Dimension(1100, 400));
		BoxLayout southBoxLayout = new BoxLayout(southPanel, BoxLayout.Y_AXIS);
		southPanel.setLayout(southBoxLayout);
		southPanel.add(elevationPlotPanel);
		southPanel.add(constraintsPanel);
		this.add(southPanel, BorderLayout.SOUTH);

		this.setVisible(true);
		// A proportional divider location only takes effect once the split pane has a real size,
		// so it is set after setVisible. At the 1250-pixel starting width, about 60 percent goes
		// to the observations panel.
		centerPanel.setDividerLocation(0.6);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Only menu items are handled. An event from any other source is ignored.
		if (event.getSource() instanceof JMenuItem) {
			JMenuItem source = (JMenuItem) event.getSource();

			// The three label-keyed maps are checked before the fixed items. containsValue
			// compares against every item in the map, and the clicked item's text then serves as
			// the lookup key.
			if (this.obItems.containsValue(source)) {
				// The label is resolved back to an observation bloc definition from the
				// configuration, and that object is what the controller inserts.
				this.controller.insertNewObservation(InstrumentConfiguration.getInstance().getObservationBlocByName(source.getText()));

			} else if (this.templateItems.containsValue(source)) {
				this.controller.insertNewTemplate(source.getText());
			} else if (this.changeAcquisitionItems.containsValue(source)) {
				this.controller.changeAcquisition(source.getText());
			} else if (source == this.openListItem) {
				// false opens a list the user chooses; true, used just below, opens the auto-saved
				// list instead.
				this.controller.openObservationList(false);
			} else if (source == this.openTempSaveListItem) {
				this.controller.openObservationList(true);
			} else if (source == this.saveListItem) {
				this.controller.saveObservationsList();
			} else if (source == this.saveObdItem) {
				this.controller.saveObdFile();
			} else if (source == this.copyItem) {
				this.controller.copySelectedItem();
			} else if (source == this.removeItem) {
				this.controller.removeSelectedItems();
			} else if (source == this.setColorItem) {
				this.controller.setColor();
			} else if (source == this.sortItem) {
				this.controller.sortAlpha();
			} else if (source == this.checkDuplicateItem) {
				this.controller.checkDuplicates();
			} else if (source == this.quitItem) {
				// The Quit item and closing the window both end in this same controller call.
				this.controller.quit();
			} else if (source == this.playMenuItem) {
				this.controller.setCommunicationManagerToPlayMode();
			} else if (source == this.stopMenuItem) {
				this.controller.setCommunicationManagerToStopMode();
			} else if (source == this.setPauseMenuItem) {
				this.controller.setPauseToSelectedOB();
			} else if (source == this.repeatMenuItem) {
				this.controller.setToNextOb();
			} else if (source == this.preferencesItem) {
				this.controller.showPreferences();
			} else if (source == this.setBeginingTimeItem) {
				this.controller.displayTimeSetterFrame();
			} else if (source == this.setCalendarItem) {
				this.controller.setCalendar();
			} else if (source == this.logItem) {
				this.controller.displayLogFrame();
			} else if (source == this.aboutItem) {
				this.controller.showAboutFrame();
			} else if (source == this.computeExposureTimeItem) {
				this.controller.computeTexpForSelectedTemplates();
			} else if (source == this.computeMaxExposureTimeItem) {
				this.controller.computeMaxTexpForSelectedTemplates();
			} else if (source == this.multExposureTimeItem) {
				this.controller.multiplyTexpForSelectedTemplates();
			} else if (source == this.extendedComputeExposureTimeItem) {
				this.controller.showXTC();
			} else if (source == this.openCatalogItem) {
				this.controller.openCatalog();
			}
		}
	}

	/**
	 * Keeps "Set to NextOB" enabled only for a single selected observation bloc.
	 */
	@Override
	public void treeSelectionChanged(TreePath[] newTreePaths) {
		if (newTreePaths != null) {
			// Only exactly one path whose last node is an AbstractObservationBloc enables the
			// item. For example, two selected blocs, one selected template, an empty array or null
			// all disable it.
			if (newTreePaths.length == 1 && newTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc) {
				this.repeatMenuItem.setEnabled(true);
			} else {
				this.repeatMenuItem.setEnabled(false);
			}
		} else {
			this.repeatMenuItem.setEnabled(false);
		}
	}

	/**
	 * Play and Stop are kept mutually exclusive.
	 */
	@Override
	public void communicationChanged(boolean newState) {
		// true means communication is running, so Play is disabled and Stop enabled. false gives
		// the reverse.
		this.playMenuItem.setEnabled(!newState);
		this.stopMenuItem.setEnabled(newState);
	}

	/**
	 * This and the other empty window callbacks exist only to satisfy WindowListener. Only
	 * windowClosing has behaviour.
	 */
	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// With DO_NOTHING_ON_CLOSE set, this is the only effect of the close button. Whether the
		// application actually ends depends entirely on controller.quit.
		this.controller.quit();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}
}
