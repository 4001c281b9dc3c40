/*
 * Builds the toolbar row of icon buttons and passes each click to a ToolBarPanelController, which
 * does the actual work. The constructor creates and configures all the buttons, disables some
 * depending on the active instrument configuration, then calls placeComponents to lay them out in
 * groups. actionPerformed finds the clicked button by comparing the event source against the
 * button fields. Two listener callbacks adjust button state afterwards: treeSelectionChanged
 * enables or disables the repeat button, and communicationChanged switches between play and stop.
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

/**
 * 
 *  The toolbar Panel at the upper part of the application 
 *
 */
public class ToolBarPanel extends JPanel implements TreeModelSelectionListener, ActionListener, CommunicationListener {
	/**
	 * Receives every button command from actionPerformed; it is set once in the constructor, and a
	 * null controller would make any click throw a NullPointerException.
	 */
	private ToolBarPanelController controller;
	
	/**
	 * Width in pixels of the rigid spacers placed between button groups; their height is 1, so
	 * they add horizontal gap only.
	 */
	private static final int INTER_BUTTON_WIDTH = 20;
	/**
	 * All four margins are zero, so each button's border sits directly around its icon.
	 */
	private static final int TOP_MARGIN_BUTTON = 0;
	private static final int LEFT_MARGIN_BUTTON = 0;
	private static final int BOTTOM_MARGIN_BUTTON = 0;
	private static final int RIGHT_MARGIN_BUTTON = 0;
	
	/**
	 * The button fields are matched by reference in actionPerformed, so they must be the same
	 * instances that placeComponents adds to the panel.
	 */
	private JButton insertObButton;
	private JButton insertTplButton;
	private JButton openCatButton;
	private JButton setAcquisitionButton;
	private JButton removeItemButton;
	private JButton copyButton;
	private JButton openAllButton;
	private JButton closeAllButton;
	private JButton openListButton;
	private JButton saveListButton;
	private JButton playButton;
	private JButton stopButton;
	private JButton setPauseButton;
	private JButton repeatButton;
	private JButton beginTimeButton;
	private JButton computeExposureTimeButton;
	private JButton computeMaxTexpButton;
	private JButton multTexpButton;
	private JButton extendedComputeExposureTimeButton;

	/**
	 * Toolbar constructor
	 * load icons and settings
	 * @param controller
	 */
	public ToolBarPanel(ToolBarPanelController controller) {
		this.controller = controller;
		// getResource resolves "img/..." relative to this class's package, so the icon files must
		// sit in an img folder beside ToolBarPanel on the classpath.
		insertObButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/add_observation.png")));
		insertObButton.setMargin(new Insets(TOP_MARGIN_BUTTON, LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		insertObButton.setToolTipText("Insert Observation");
		// Every button registers this panel as its listener, so all clicks arrive at the single
		// actionPerformed dispatcher.
		insertObButton.addActionListener(this);

		insertTplButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/add_template.png")));
		insertTplButton.setMargin(new Insets(TOP_MARGIN_BUTTON, LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		insertTplButton.setToolTipText("Insert Template");
		insertTplButton.addActionListener(this);

		setAcquisitionButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/change_acquisition.png")));
		setAcquisitionButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		setAcquisitionButton.setToolTipText("Add/Change Acquisition");
		setAcquisitionButton.addActionListener(this);

		openCatButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/open_catalog.png")));
		openCatButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		openCatButton.setToolTipText("Open Catalog");
		openCatButton.addActionListener(this);

		removeItemButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/delete.png")));
		removeItemButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		removeItemButton.setToolTipText("Delete item");
		removeItemButton.addActionListener(this);

		copyButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/copy.png")));
		copyButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		copyButton.setToolTipText("Duplicate item");
		copyButton.addActionListener(this);

		openAllButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/open_all.png")));
		openAllButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		openAllButton.setToolTipText("Open All");
		openAllButton.addActionListener(this);

		closeAllButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/close_all.png")));
		closeAllButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		closeAllButton.setToolTipText("Close All");
		closeAllButton.addActionListener(this);

		openListButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/open_list.png")));
		openListButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		openListButton.setToolTipText("Open List");
		openListButton.addActionListener(this);

		saveListButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/save_list.png")));
		saveListButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		saveListButton.setToolTipText("Save List");
		saveListButton.addActionListener(this);

		playButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/play.png")));
		playButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		playButton.setToolTipText("Play");
		playButton.addActionListener(this);
		// Play starts disabled and stays that way until communicationChanged(false) enables it.
		playButton.setEnabled(false);

		stopButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/stop.png")));
		stopButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		stopButton.setToolTipText("Stop");
		// Stop is left enabled at construction; later its state follows communicationChanged.
		stopButton.addActionListener(this);

		setPauseButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/pause.png")));
		setPauseButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		setPauseButton.setToolTipText("Add/Remove Pause");
		setPauseButton.addActionListener(this);

		repeatButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/repeat.png")));
		repeatButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		repeatButton.setToolTipText("Set to NextOB");
		// Repeat starts enabled and is only re-evaluated when treeSelectionChanged is first
		// called.
		repeatButton.addActionListener(this);

		beginTimeButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/time.png")));
		beginTimeButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		beginTimeButton.setToolTipText("Set begin time (Online)");
		beginTimeButton.addActionListener(this);

		computeExposureTimeButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/exposure.png")));
		computeExposureTimeButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		computeExposureTimeButton.setToolTipText("Compute exposure time");
		computeExposureTimeButton.addActionListener(this);

		computeMaxTexpButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/max_exposure.png")));
		computeMaxTexpButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		computeMaxTexpButton.setToolTipText("Set Max Texp");
		computeMaxTexpButton.addActionListener(this);


		multTexpButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/mult_exposure.png")));
		multTexpButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		multTexpButton.setToolTipText("Multiply Texp");
		multTexpButton.addActionListener(this);

		extendedComputeExposureTimeButton = new JButton(new ImageIcon(ToolBarPanel.class.getResource("img/extended_exposure.png")));
		extendedComputeExposureTimeButton.setMargin(new Insets(TOP_MARGIN_BUTTON,LEFT_MARGIN_BUTTON, BOTTOM_MARGIN_BUTTON, RIGHT_MARGIN_BUTTON));
		extendedComputeExposureTimeButton.setToolTipText("Extended Time Calculator");
		extendedComputeExposureTimeButton.addActionListener(this);

		//Grey out buttons specific to each instrument configuration
		String configurationName = InstrumentConfiguration.getInstance().getConfigName();
		// Matching on the configuration name is exact and case-sensitive: "GIANO" disables the
		// compute, multiply and extended exposure buttons, and any other name leaves them enabled.
		// A null name would make the String switch throw a NullPointerException.
		switch(configurationName) {
			case "GIANO" :
				computeExposureTimeButton.setEnabled(false);
				multTexpButton.setEnabled(false);
				extendedComputeExposureTimeButton.setEnabled(false);			
				break;
			default:
				break;
		}

		// Layout runs last because placeComponents adds the button fields, and they must already
		// have been created.
		placeComponents();
	}
	
	/**
	 * Place all the previous created buttons/icons on the toolbar
	 */
	public void placeComponents(){
		// A centred FlowLayout keeps the row centred and wraps buttons onto further rows when the
		// panel is narrower than the whole row.
		setLayout(new FlowLayout(FlowLayout.CENTER));

		JPanel subPanel = new JPanel(new MigLayout());

		add(subPanel);		
		add(insertObButton);
		add(insertTplButton);
		add(setAcquisitionButton);
		add(openCatButton);
		// The order of add calls sets the order on screen; the spacers split the row into groups:
		// insert and catalog, delete and copy, expand and collapse, list load and save, playback
		// controls, begin time, and exposure tools.
		add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		add(removeItemButton);
		add(copyButton);
		add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		add(openAllButton);
		add(closeAllButton);
		add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		add(openListButton);
		add(saveListButton);
		add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		add(playButton);
		add(stopButton);
		add(setPauseButton);
		add(repeatButton);
		add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		add(beginTimeButton);
		add(Box.createRigidArea(new Dimension(INTER_BUTTON_WIDTH, 1)));
		add(computeExposureTimeButton);
		add(computeMaxTexpButton);
		add(multTexpButton);
		add(extendedComputeExposureTimeButton);
	}

	/**
	 * If the selection changed with a single selection AND 
	 * if the selected item is an AbstractObservationBloc,
	 * activate the repeat button.
	 */
	@Override
	public void treeSelectionChanged(TreePath[] newTreePaths) {
		// The null check and length check come first, so newTreePaths[0] is never read from a null
		// or empty array. For example, with two paths selected, or one path ending on a node that
		// is not an AbstractObservationBloc, repeat is disabled.
		if(newTreePaths!=null && newTreePaths.length == 1 && newTreePaths[0].getLastPathComponent() instanceof AbstractObservationBloc)
			repeatButton.setEnabled(true);
		else
			repeatButton.setEnabled(false);
	}

	/**
	 * Perform specific actions on button clic
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatch compares references against the button fields; a source that matches none of
		// them falls through every branch and nothing happens.
		Object source = e.getSource();
		if (source == insertObButton)
		{
			controller.insertNewObservation();
		}
		else if(source == insertTplButton) 
		{
			controller.insertNewTemplate();
		}
		else if(source == setAcquisitionButton) 
		{
			controller.changeAcquisitionTemplate();
		}
		else if(source == removeItemButton)
		{
			controller.deleteSelectedItem();
		}
		else if(source == copyButton)
		{
			controller.copySelectedItem();
		}
		else if(source == openAllButton)
		{
			// Open All and Close All call the same controller method, with true to expand the tree
			// and false to collapse it.
			controller.expandedTree(true);
		}
		else if(source == closeAllButton)
		{
			controller.expandedTree(false);
		}
		else if(source == openListButton)
		{
			controller.openObservationList();
		}
		else if (source == saveListButton)
		{
			controller.saveObservationsList();
		}
		else if (source == playButton)
		{
			// Play and stop only ask the controller to start or stop communication; the buttons
			// themselves change state later, through communicationChanged.
			controller.playCommunication();
		}
		else if(source == stopButton)
		{
			controller.stopCommunication();
		}
		else if (source == setPauseButton)
		{
			controller.setPauseToSelectedOb();
		}
		else if (source == repeatButton)
		{
			// The repeat button is enabled only when exactly one observation bloc is selected (see
			// treeSelectionChanged), so this call normally runs with a single bloc selected.
			controller.reinitCommunicationToSelectedOb();
		}
		else if (source == beginTimeButton)
		{
			controller.displayTimeSetterFrame();
		}
		else if (source == computeExposureTimeButton)
		{
			// On the GIANO configuration this branch and the multiply and extended branches cannot
			// be reached from the GUI, because the constructor disables those buttons.
			controller.computeTexp();
		}
		else if (source == computeMaxTexpButton)
		{
			controller.computeMaxTexp();
		}
		else if (source == multTexpButton)
		{
			controller.multiplyTexp();
		}
		else if (source == extendedComputeExposureTimeButton)
		{
			controller.showXTC();
		} 
		else if (source == openCatButton) {
			// The catalog check comes last in the chain even though its button sits early in the
			// toolbar; branch order has no effect, since each source matches at most one button.
			controller.openCatalog();
		}
	}

	/**
	 * Called through CommunicationListener whenever the communication state changes, with newState
	 * true meaning communication is running.
	 */
	@Override
	public void communicationChanged(boolean newState) {
		// Play and stop are always set to opposite states: newState true disables play and enables
		// stop, and false does the reverse, so only the action that makes sense can be clicked.
		playButton.setEnabled(!newState);
		stopButton.setEnabled(newState);
	}
}
