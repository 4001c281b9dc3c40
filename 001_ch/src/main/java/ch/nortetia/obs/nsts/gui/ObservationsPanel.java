/*
 * Shows the observation list as a tree table inside a scroll pane and turns user gestures into
 * controller calls. The constructor builds the table, attaches its drag-and-drop handler and
 * builds a right-click popup whose insert and acquisition submenus are filled from the instrument
 * configuration. actionPerformed works out which menu item fired and calls the matching controller
 * method. Tree selection changes go to the controller, and the listener callbacks (selection,
 * expand, collapse, column refresh) let the model side drive the view. refreshColumns rebuilds the
 * optional columns from the user preferences.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.ObservationsPanelController;
import ch.nortetia.obs.nsts.enums.Preference;
import ch.nortetia.obs.nsts.listeners.ObservationsListListener;
import ch.nortetia.obs.nsts.listeners.TreeModelSelectionListener;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.model.ObservationsListModel;
import ch.nortetia.obs.nsts.model.PreferencesConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

@SuppressWarnings("serial")
public class ObservationsPanel extends JScrollPane implements MouseListener,
		ActionListener, ObservationsListListener, TreeModelSelectionListener,
		TreeSelectionListener {

	/**
	 * Receives every menu action and every tree selection change from this panel.
	 */
	private ObservationsPanelController controller;
	private ObservationsListTreeTable treeTable;

	private JPopupMenu popupMenu;
	private JMenu insertObMenu;
	private JMenu insertTemplateMenu;
	private JMenu setAcquisitionMenu;

	/**
	 * Keyed by label text, which equals the item text passed to the controller; actionPerformed
	 * only tests membership with containsValue, so an item missing from its map is inert even if
	 * it is shown.
	 */
	private HashMap<String, JMenuItem> obItems;
	private HashMap<String, JMenuItem> templateItems;
	private HashMap<String, JMenuItem> changeAcqusitionItems;
	private JMenuItem copyItem;
	private JMenuItem removeItem;
	private JMenuItem setColorItem;
	private JMenuItem sortItem;
	private JMenuItem setPauseItem;
	private JMenuItem reinitCommunicationItem;
	private JMenuItem computeExposureTimeItem;
	private JMenuItem computeMaxExposureTimeItem;

	/**
	 * The menus are built only here, from the instrument configuration singleton, so that
	 * configuration must be loaded before the panel is created, and later changes to it are not
	 * reflected in the popup.
	 */
	public ObservationsPanel(ObservationsPanelController controller,
			ObservationsListModel observationsListModel) {
		this.controller = controller;

		// Init treeTable
		treeTable = new ObservationsListTreeTable(observationsListModel);
		// The tree table becomes the viewport view, so it scrolls inside this panel.
		this.setViewportView(treeTable);

		// Config Table
		treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		treeTable.setDragEnabled(true);
		// INSERT_ROWS makes the drop location a row index; the transfer handler turns that row
		// into the node the dragged items are inserted before.
		treeTable.setDropMode(DropMode.INSERT_ROWS);
		treeTable.setTransferHandler(new ObservationsTransferHandler(
				observationsListModel, treeTable));
		treeTable.setTreeCellRenderer(new ObservationsTreeCellRender());

		// Set Colum size
		treeTable.getColumn(0).setMinWidth(90);
		treeTable.getColumn(1).setMinWidth(120);
		treeTable.getColumn(2).setMinWidth(100);
		treeTable.getColumn(3).setMinWidth(140);
		treeTable.getColumn(4).setMinWidth(140);

		// Add Listeners
		treeTable.addTreeSelectionListener(this);
		// Allows several non-adjacent rows to be selected, so that a group of blocs or templates
		// can be dragged, copied or deleted at once.
		treeTable.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Registering with the shared tooltip manager is what makes the table's cell tooltips
		// appear.
		ToolTipManager.sharedInstance().registerComponent(treeTable);

		popupMenu = new JPopupMenu();

		insertObMenu = new JMenu("Insert OB");
		insertObMenu.setIcon(new ImageIcon(ToolBarPanel.class
				.getResource("/img/add_observation.png")));
		obItems = new HashMap<String, JMenuItem>();
		ArrayList<String> obMenuItems = InstrumentConfiguration.getInstance()
				.getObservationMenuItems();
		// Each configured entry becomes an item, in list order. Entries containing "- -" are shown
		// but get no listener and no map entry, so clicking them does nothing.
		for (String obMenuItem : obMenuItems) {
			JMenuItem item = new JMenuItem(obMenuItem);
			insertObMenu.add(item);
			if (!obMenuItem.contains("- -")) {
				item.addActionListener(this);
				obItems.put(obMenuItem, item);
			}
		}
		popupMenu.add(insertObMenu);

		insertTemplateMenu = new JMenu("Insert TPL");
		insertTemplateMenu.setIcon(new ImageIcon(ToolBarPanel.class
				.getResource("/img/add_template.png")));
		templateItems = new HashMap<String, JMenuItem>();
		ArrayList<String> tplMenuItems = InstrumentConfiguration.getInstance()
				.getTemplateMenuItems();
		// Template entries follow the same rule; the clicked label itself is passed to
		// insertNewTemplate as the template name.
		for (String tplMenuItem : tplMenuItems) {
			JMenuItem tplItem = new JMenuItem(tplMenuItem);
			insertTemplateMenu.add(tplItem);
			if (!tplMenuItem.contains("- -")) {
				tplItem.addActionListener(this);
				templateItems.put(tplMenuItem, tplItem);
			}
		}
		popupMenu.add(insertTemplateMenu);

		setAcquisitionMenu = new JMenu("Change acquisition");
		setAcquisitionMenu.setIcon(new ImageIcon(ToolBarPanel.class
				.getResource("/img/change_acquisition.png")));
		changeAcqusitionItems = new HashMap<String, JMenuItem>();
		ArrayList<String> acquisitionTemplates = InstrumentConfiguration
				.getInstance().getAcquisitionTemplateNames();
		// Unlike the two menus above, every acquisition template name becomes an active item, with
		// no filtering.
		for (String acqTpl : acquisitionTemplates) {
			JMenuItem acqItem = new JMenuItem(acqTpl);
			acqItem.addActionListener(this);
			setAcquisitionMenu.add(acqItem);
			changeAcqusitionItems.put(acqTpl, acqItem);
		}
		popupMenu.add(setAcquisitionMenu);

		popupMenu.add(new JPopupMenu.Separator());

		copyItem = new JMenuItem("Duplicate", new ImageIcon(
				ToolBarPanel.class.getResource("/img/copy.png")));
		copyItem.addActionListener(this);
		popupMenu.add(copyItem);
		removeItem = new JMenuItem("Delete", new ImageIcon(
				ToolBarPanel.class.getResource("/img/delete.png")));
		removeItem.addActionListener(this);
		popupMenu.add(removeItem);
		setColorItem = new JMenuItem("Set Color", new ImageIcon(
				ToolBarPanel.class.getResource("/img/set_color.png")));
		setColorItem.addActionListener(this);
		popupMenu.add(setColorItem);
		sortItem = new JMenuItem("Alpha sort", new ImageIcon(
				ToolBarPanel.class.getResource("/img/sort.png")));
		sortItem.addActionListener(this);
		popupMenu.add(sortItem);

		popupMenu.add(new JPopupMenu.Separator());
		setPauseItem = new JMenuItem("Add/Remove pause", new ImageIcon(
				ToolBarPanel.class.getResource("/img/pause.png")));
		setPauseItem.addActionListener(this);
		popupMenu.add(setPauseItem);
		reinitCommunicationItem = new JMenuItem("Set to NextOB", new ImageIcon(
				ToolBarPanel.class.getResource("/img/repeat.png")));
		reinitCommunicationItem.addActionListener(this);
		popupMenu.add(reinitCommunicationItem);

		popupMenu.add(new JPopupMenu.Separator());
		computeExposureTimeItem = new JMenuItem("Compute Texp",
				new ImageIcon(ToolBarPanel.class
						.getResource("/img/exposure.png")));
		computeExposureTimeItem.addActionListener(this);
		popupMenu.add(computeExposureTimeItem);
		computeMaxExposureTimeItem = new JMenuItem("Compute Max Texp",
				new ImageIcon(ToolBarPanel.class
						.getResource("/img/max_exposure.png")));
		computeMaxExposureTimeItem.addActionListener(this);
		popupMenu.add(computeMaxExposureTimeItem);

		// The mouse listener is attached last, once the popup is complete, because mousePressed
		// and mouseReleased are what show it.
		treeTable.addMouseListener(this);
	}

	public JXTreeTable getTreeTable() {
		return treeTable;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// Submenu items are matched by membership in their label maps and fixed items by identity.
		// Only the OB branch resolves a bloc object: a click on an OB entry labelled X fetches the
		// bloc named X from the configuration, while the template and acquisition branches pass
		// the label text unchanged.
		if (event.getSource() instanceof JMenuItem) {
			JMenuItem source = (JMenuItem) event.getSource();
			if (obItems.containsValue(source)) {
				controller.insertNewObservation(InstrumentConfiguration
						.getInstance().getObservationBlocByName(
								source.getText()));
			} else if (templateItems.containsValue(source)) {
				controller.insertNewTemplate(source.getText());
			} else if (changeAcqusitionItems.containsValue(source)) {
				controller.changeAcquisitionTemplate(source.getText());
			} else if (source == copyItem) {
				controller.copySelectedItem();
			} else if (source == removeItem) {
				controller.deleteSelectedItem();
			} else if (source == setColorItem) {
				controller.setColor();
			} else if (source == sortItem) {
				controller.sortAlpha();
			} else if (source == setPauseItem) {
				controller.setPauseToSelectedOb();
			} else if (source == reinitCommunicationItem) {
				controller.reinitCommunicationToSelectedOb();
			} else if (source == computeExposureTimeItem) {
				controller.computeTexp();
			} else if (source == computeMaxExposureTimeItem) {
				controller.computeMaxTexp();
			}
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// The event itself is ignored; the selected paths are read from the tree selection model,
		// so the controller always receives the whole current selection, not just the change.
		controller.selectionChangedInTree(treeTable.getTreeSelectionModel()
				.getSelectionPaths());
	}

	@Override
	public void treeSelectionChanged(TreePath[] newTreePaths) {
		// "Set to NextOB" is enabled only when exactly one node is selected and it is an
		// observation bloc. For example, selecting two blocs or a single template disables it, and
		// so does a null array.
		if (newTreePaths != null && newTreePaths.length == 1
				&& newTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc) {
			reinitCommunicationItem.setEnabled(true);
		} else {
			reinitCommunicationItem.setEnabled(false);
		}
	}

	@Override
	public void expandTree(boolean expand) {
		if (expand) {
			// expandAll and collapseAll act on every node, not only on the visible or selected
			// ones.
			treeTable.expandAll();
		} else {
			treeTable.collapseAll();
		}
	}

	@Override
	public void expandPath(TreePath path) {
		this.treeTable.expandPath(path);
	}

	@Override
	public void collapsePath(TreePath path) {
		this.treeTable.collapsePath(path);
	}

	@Override
	public void selectPaths(TreePath[] treePaths) {
		this.treeTable.getTreeSelectionModel().setSelectionPaths(treePaths);
	}

	@Override
	public void selectPath(TreePath treePath) {
		this.treeTable.getTreeSelectionModel().setSelectionPath(treePath);
	}

	@Override
	public void refreshColumns() {
		// Removing every view column from position 3 onwards leaves only the three fixed columns.
		// The optional columns are then appended in a fixed order, so their view order never
		// depends on the order in which the preferences were switched on.
		while (treeTable.getColumnCount() > 3) {
			treeTable.removeColumn(treeTable.getColumn(3));
		}
		PreferencesConfiguration preferencesConfiguration = PreferencesConfiguration
				.getInstance();
		if (preferencesConfiguration.getBooleanPreference(Preference.SHOW_ALPHA)) {
			// Each TableColumn is built with its model index. Its view position is the number of
			// columns already present, so if only DELTA and AIRMASS are on, view positions 3 and 4
			// hold model columns 4 and 11.
			TableColumn newTableColumn = new TableColumn(3);
			// Each optional column gets its own renderer instance; the three fixed columns keep
			// whatever rendering the tree table already gives them.
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration.getBooleanPreference(Preference.SHOW_DELTA)) {
			TableColumn newTableColumn = new TableColumn(4);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration.getBooleanPreference(Preference.SHOW_MAGNITUDE)) {
			TableColumn newTableColumn = new TableColumn(5);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration
				.getBooleanPreference(Preference.SHOW_START_SIDERAL_TIME)) {
			TableColumn newTableColumn = new TableColumn(6);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration
				.getBooleanPreference(Preference.SHOW_START_UNIVERSAL_TIME)) {
			TableColumn newTableColumn = new TableColumn(7);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration
				.getBooleanPreference(Preference.SHOW_START_LOCAL_TIME)) {
			TableColumn newTableColumn = new TableColumn(8);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration
				.getBooleanPreference(Preference.SHOW_EXECUTION_TIME)) {
			TableColumn newTableColumn = new TableColumn(9);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration
				.getBooleanPreference(Preference.SHOW_EXPOSURE_TIME)) {
			TableColumn newTableColumn = new TableColumn(10);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration.getBooleanPreference(Preference.SHOW_AIRMASS)) {
			TableColumn newTableColumn = new TableColumn(11);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration
				.getBooleanPreference(Preference.SHOW_COMPUTED_SNR)) {
			TableColumn newTableColumn = new TableColumn(12);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		if (preferencesConfiguration.getBooleanPreference(Preference.SHOW_NREP)) {
			TableColumn newTableColumn = new TableColumn(13);
			newTableColumn.setCellRenderer(new ObservationTableCellRender());
			treeTable.addColumn(newTableColumn);
		}
		// Column widths are reapplied because the columns were rebuilt. Positions 3 and 4 are view
		// positions, so they get the width whichever optional columns are shown. Each is only
		// set when enough optional columns are enabled for that position to exist.
		treeTable.getColumn(0).setMinWidth(90);
		treeTable.getColumn(1).setMinWidth(120);
		treeTable.getColumn(2).setMinWidth(100);
		if (treeTable.getColumnCount() > 3) {
			treeTable.getColumn(3).setMinWidth(140);
		}
		if (treeTable.getColumnCount() > 4) {
			treeTable.getColumn(4).setMinWidth(140);
		}
	}

	/**
	 * Clicks, enter and exit are not used; the popup opens only from the press or release
	 * handlers.
	 */
	@Override
	public void mouseClicked(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// Depending on the platform, the popup trigger arrives on either press or release, so both
		// handlers check it. The menu is shown relative to this scroll pane, 10 pixels to the
		// right of the pointer.
		if (event.isPopupTrigger()) {
			popupMenu.show(this, event.getX() + 10, event.getY());
		}
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// Mirrors mousePressed so that the popup also opens on platforms that report the trigger
		// when the button is released.
		if (event.isPopupTrigger()) {
			popupMenu.show(this, event.getX() + 10, event.getY());
		}
	}
}
