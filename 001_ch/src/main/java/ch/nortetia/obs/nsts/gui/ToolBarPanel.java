/*
 * Builds a horizontal toolbar of icon buttons for editing, loading, saving and running an
 * observation list, and for exposure-time tools. Every click goes through actionPerformed, which
 * matches the source button and calls one method on the ToolBarPanelController, so the panel holds
 * no editing logic of its own. The panel also reacts to tree selection changes, enabling the
 * repeat button only for a single selected observation block. It reacts to communication state
 * too, switching which of play and stop can be pressed. At construction, the instrument
 * configuration name decides whether three calculator buttons are enabled.
 */
package ch.nortetia.obs.nsts.gui;

import ch.nortetia.obs.nsts.controllers.ToolBarPanelController;
import ch.nortetia.obs.nsts.listeners.CommunicationListener;
import ch.nortetia.obs.nsts.listeners.TreeModelSelectionListener;
import ch.nortetia.obs.nsts.model.InstrumentConfiguration;
import ch.nortetia.obs.nsts.structures.AbstractObservationBloc;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

public class ToolBarPanel extends JPanel implements TreeModelSelectionListener,
		ActionListener, CommunicationListener {

	/**
	 * Receives every button action; the panel only forwards clicks to it.
	 */
	private ToolBarPanelController controller;

	/**
	 * INTER_BUTTON_WIDTH is the width in pixels of the rigid gaps between button groups. The four
	 * margins are all zero, so each button is sized closely around its icon.
	 */
	private static final int INTER_BUTTON_WIDTH = 20,
	// Margins
	TOP_MARGIN_BUTTON = 0, LEFT_MARGIN_BUTTON = 0, BOTTOM_MARGIN_BUTTON = 0,
			RIGHT_MARGIN_BUTTON = 0;

	/*
	 * Objects of tool bar
	 */
	private JButton insertObButton, insertTplButton, openCatButton,
			setAcquisitionButton, removeItemButton, copyButton, openAllButton,
			closeAllButton, openListButton, saveListButton, playButton,
			stopButton, setPauseButton, repeatButton, beginTimeButton,
			computeExposureTimeButton, computeMaxTexpButton,
			multTexpButton, extendedComputeExposureTimeButton;

	public ToolBarPanel(ToolBarPanelController controller) {

		this.controller = controller;

		// Icons are loaded from /img at the classpath root. getResource returns null for a missing
		// file, and an ImageIcon cannot be built from a null URL, so every image must be packaged
		// for the constructor to complete.
		insertObButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/add_observation.png")));
		insertObButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		insertObButton.setToolTipText("Insert Observation");
		insertObButton.addActionListener(this);

		insertTplButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/add_template.png")));
		insertTplButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		insertTplButton.setToolTipText("Insert Template");
		insertTplButton.addActionListener(this);

		setAcquisitionButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/change_acquisition.png")));
		setAcquisitionButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		setAcquisitionButton.setToolTipText("Add/Change Acquisition");
		setAcquisitionButton.addActionListener(this);

		
		openCatButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/open_catalog.png")));
		openCatButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		openCatButton.setToolTipText("Open Catalog");
		openCatButton.addActionListener(this);
		
		removeItemButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/delete.png")));
		removeItemButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		removeItemButton.setToolTipText("Delete item");
		removeItemButton.addActionListener(this);

		copyButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/copy.png")));
		copyButton.setMargin(new Insets(TOP_MARGIN_BUTTON, LEFT_MARGIN_BUTTON,
				BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		copyButton.setToolTipText("Duplicate item");
		copyButton.addActionListener(this);

		openAllButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/open_all.png")));
		openAllButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		openAllButton.setToolTipText("Open All");
		openAllButton.addActionListener(this);

		closeAllButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/close_all.png")));
		closeAllButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		closeAllButton.setToolTipText("Close All");
		closeAllButton.addActionListener(this);

		openListButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/open_list.png")));
		openListButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		openListButton.setToolTipText("Open List");
		openListButton.addActionListener(this);

		saveListButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/save_list.png")));
		saveListButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		saveListButton.setToolTipText("Save List");
		saveListButton.addActionListener(this);

		playButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/play.png")));
		playButton.setMargin(new Insets(TOP_MARGIN_BUTTON, LEFT_MARGIN_BUTTON,
				BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		playButton.setToolTipText("Play");
		playButton.addActionListener(this);
		// Play starts disabled; communicationChanged enables it once the connection is reported as
		// down.
		playButton.setEnabled(false);

		stopButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/stop.png")));
		stopButton.setMargin(new Insets(TOP_MARGIN_BUTTON, LEFT_MARGIN_BUTTON,
				BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		stopButton.setToolTipText("Stop");
		// Stop starts enabled, and keeps that state until the first communicationChanged call sets
		// play and stop to opposite states.
		stopButton.addActionListener(this);

		setPauseButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/pause.png")));
		setPauseButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		setPauseButton.setToolTipText("Add/Remove Pause");
		setPauseButton.addActionListener(this);

		repeatButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/repeat.png")));
		repeatButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		// The tooltip describes setting the selected item as next OB, and a click calls
		// reinitCommunicationToSelectedOb. treeSelectionChanged switches this button on and off.
		repeatButton.setToolTipText("Set to NextOB");
		repeatButton.addActionListener(this);

		beginTimeButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/time.png")));
		beginTimeButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		beginTimeButton.setToolTipText("Set begin time (Online)");
		beginTimeButton.addActionListener(this);

		computeExposureTimeButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/exposure.png")));
		computeExposureTimeButton.setMargin(new Insets(TOP_MARGIN_BUTTON, LEFT_MARGIN_BUTTON,
				BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		computeExposureTimeButton.setToolTipText("Compute exposure time");
		computeExposureTimeButton.addActionListener(this);

		computeMaxTexpButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/max_exposure.png")));
		computeMaxTexpButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		computeMaxTexpButton.setToolTipText("Set Max Texp");
		computeMaxTexpButton.addActionListener(this);

		multTexpButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/mult_exposure.png")));
		multTexpButton.setMargin(new Insets(TOP_MARGIN_BUTTON,
				LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		multTexpButton.setToolTipText("Multiply Texp");
		multTexpButton.addActionListener(this);
		
		extendedComputeExposureTimeButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("/img/extended_exposure.png")));
		extendedComputeExposureTimeButton.setMargin(new Insets(
				TOP_MARGIN_BUTTON, LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON,
				RIGHT_MARGIN_BUTTON));
		extendedComputeExposureTimeButton.setToolTipText(
				"Extended Time Calculator");
		extendedComputeExposureTimeButton.addActionListener(this);
		

		// For the GIANO configuration, the exposure calculator, the multiplier and the extended
		// calculator are disabled, while Set Max Texp stays enabled. Any other name leaves all
		// four enabled.
		switch (InstrumentConfiguration.getInstance().getConfigName()) {
		case "GIANO":
			computeExposureTimeButton.setEnabled(false);
			multTexpButton.setEnabled(false);
			extendedComputeExposureTimeButton.setEnabled(false);
			break;

		default:
			break;
		}
		
		placeComponents();
	}

	/**
	 * Adds components in display order under a centred FlowLayout, which moves them onto more rows
	 * when the panel is too narrow. Rigid 20x1 areas separate the groups: inserts and catalog,
	 * delete and copy, expand and collapse, open and save list, play controls, begin time, and
	 * exposure tools.
	 */
	public void placeComponents() {

		this.setLayout(new FlowLayout(FlowLayout.CENTER));

		JPanel toolbarPanel = new JPanel(new MigLayout());
		this.add(toolbarPanel);
		this.add(insertObButton);
		this.add(insertTplButton);
		this.add(setAcquisitionButton);
		this.add(openCatButton);
		this.add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		this.add(removeItemButton);
		this.add(copyButton);
		this.add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		this.add(openAllButton);
		this.add(closeAllButton);
		this.add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		this.add(openListButton);
		this.add(saveListButton);
		this.add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		this.add(playButton);
		this.add(stopButton);
		this.add(setPauseButton);
		this.add(repeatButton);
		this.add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		this.add(beginTimeButton);
		this.add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		this.add(computeExposureTimeButton);
		this.add(computeMaxTexpButton);
		this.add(multTexpButton);
		this.add(extendedComputeExposureTimeButton);

	}

	@Override
	public void treeSelectionChanged(TreePath[] newTreePaths) {

		// Enables repeat only when exactly one path is selected and its last node is an
		// AbstractObservationBloc. A null array, an empty or multiple selection, or any other node
		// type disables it.
		if (newTreePaths != null && newTreePaths.length == 1
				&& newTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc) {
			repeatButton.setEnabled(true);
		} else {
			repeatButton.setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// Compares the source by reference against each button, so at most one branch runs per
		// event. Events from any other source are ignored.
		Object source = e.getSource();

		if (source == insertObButton) {
			controller.insertNewObservation();
		} else if (source == insertTplButton) {
			controller.insertNewTemplate();
		} else if (source == setAcquisitionButton) {
			controller.changeAcquisitionTemplate();
		} else if (source == removeItemButton) {
			controller.deleteSelectedItem();
		} else if (source == copyButton) {
			controller.copySelectedItem();
		} else if (source == openAllButton) {
			// Expand and collapse share one controller method, and the boolean tells them apart.
			controller.expandedTree(true);
		} else if (source == closeAllButton) {
			controller.expandedTree(false);
		} else if (source == openListButton) {
			controller.openObservationList();
		} else if (source == saveListButton) {
			controller.saveObservationsList();
		} else if (source == playButton) {
			controller.playCommunication();
		} else if (source == stopButton) {
			controller.stopCommunication();
		} else if (source == setPauseButton) {
			controller.setPauseToSelectedOb();
		} else if (source == repeatButton) {
			controller.reinitCommunicationToSelectedOb();
		} else if (source == beginTimeButton) {
			controller.displayTimeSetterFrame();
		} else if (source == computeExposureTimeButton) {
			controller.computeTexp();
		} else if (source == computeMaxTexpButton) {
			controller.computeMaxTexp();
		} else if (source == multTexpButton) {
			controller.multiplyTexp();
		} else if (source == extendedComputeExposureTimeButton) {
			controller.showXTC();
		} else if (source == openCatButton) {
			controller.openCatalog();
		}
	}

	@Override
	public void communicationChanged(boolean connected) {
		// After this call exactly one of play and stop is enabled. When connected, play is
		// disabled and stop enabled; when disconnected, the reverse.
		playButton.setEnabled(!connected);
		stopButton.setEnabled(connected);
	}

}
