package ch.nortetia.obs.skops.scheduler;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/**
 * Twin scheduler panels (night panel on top, list panel below) embedded in
 * two scrollers inside a split pane
 * 
 */
public class SchedulerTwinPanel extends JPanel implements ComponentListener {

    /**
     * The two panel names are the keys used by getPanelByName, and the motion adapter checks the
     * "NIGHT" prefix to block best choice mode in the night panel.
     */
    private static final long serialVersionUID = -6139911906067042384L;
    private SchedulerPanel schedulerNightPanel;
    private SchedulerPanel schedulerListPanel;
    private JScrollPane scrollerNight;
    private JScrollPane scrollerList;
    private ControllerScheduler controllerScheduler;
    /**
     * getPanelByName compares against this exact string; any other name resolves to the list
     * panel.
     */
    private final String nightPanelName = "NIGHT--PANEL";
    private final String listPanelName = "LIST--PANEL";

    /**
     * 
     * @param controllerScheduler
     * @param glassPane
     */
    public SchedulerTwinPanel(ControllerScheduler controllerScheduler,
	    SchedulerGlassPane glassPane) {

	// Both panels use the same 1000 x 250 pixel size. The split divider starts at 250 - 100 = 150
	// pixels.
	this.controllerScheduler = controllerScheduler;

	// defined to instantiate SchedulerPanel with a correct size
	// intanciated at 1000 pix wide
	int xPreferredSize = 1000;

	int ySizeScheduler = 250;

	// Each panel must be registered with the model before any listener is added, since
	// getOtherSchedulerPanel relies on this pairing.
	System.out.println("create scheduler");
	schedulerNightPanel = new SchedulerPanel(nightPanelName,
		controllerScheduler, xPreferredSize, ySizeScheduler);

	schedulerListPanel = new SchedulerPanel(listPanelName,
		controllerScheduler, xPreferredSize, ySizeScheduler);

	// add the reference of each SchedulerPanel to separately manage them
	controllerScheduler.getModelScheduler().registerSchedulerNightPanel(
		schedulerNightPanel);
	controllerScheduler.getModelScheduler().registerSchedulerListPanel(
		schedulerListPanel);

	// the vertical scroll bar is always displayed
	int verticalPolicy = JScrollPane.VERTICAL_SCROLLBAR_ALWAYS;
	
	// presence of horizontal scroll bar depend also of the global use of the app (has the time scale to be kept?)
	int horizontalPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS;
	// In fit to screen mode the panel width tracks the view, so a horizontal scroll bar is never
	// needed.
	if (controllerScheduler.getModelScheduler().isFitToScreen())
		horizontalPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER;
	
	// the 2 schedulerPanel are embeded in 2 scrollers and get added to split panel
	scrollerNight = new JScrollPane(
		schedulerNightPanel, verticalPolicy, horizontalPolicy);
	scrollerNight.setPreferredSize(new Dimension(xPreferredSize,
		ySizeScheduler));

	scrollerList = new JScrollPane(
		schedulerListPanel, verticalPolicy, horizontalPolicy);
	scrollerList.setPreferredSize(new Dimension(xPreferredSize,
		ySizeScheduler));

	// IMPORTANT: actual implementation gives a twin SchedulerPanel into a
	// JSplitPane into this single Panel
	// separate the upper and lower schedulerPanels Widget by a line
	JSplitPane splitSchedulerPane = new JSplitPane(
		JSplitPane.VERTICAL_SPLIT, scrollerNight, scrollerList);
	
	// The one touch arrows let the user collapse either panel completely.
	splitSchedulerPane.setOneTouchExpandable(true);

	// Sets the starting height of the night panel; the resize weight then splits any extra height
	// evenly between the two panes.
	splitSchedulerPane.setDividerLocation(ySizeScheduler-100);
	
	// evenly spaces component in the window
	splitSchedulerPane.setResizeWeight(0.5);

	// both panels interact with together and must track each other 
	SchedulerComponentAdapter componentAdapterForNigthWidget = new SchedulerComponentAdapter(
		controllerScheduler, glassPane, schedulerNightPanel,
		schedulerListPanel);

	// Each adapter is given its own panel first and the twin panel second, so clicks can act on
	// both panels.
	SchedulerComponentAdapter componentAdapterForListWidget = new SchedulerComponentAdapter(
		controllerScheduler, glassPane, schedulerListPanel,
		schedulerNightPanel);

	// Every mouse adapter gets both drop managers, so a drop is handled whichever panel it lands
	// in.
	schedulerNightPanel.addMouseListener(componentAdapterForNigthWidget);
	schedulerListPanel.addMouseListener(componentAdapterForListWidget);

	    // add a drop manager to each panel
	    SchedulerDropListener dropManagerForNigthWidget = new SchedulerDropManager(
		    controllerScheduler, scrollerNight,
		    schedulerNightPanel, schedulerListPanel);

	    SchedulerDropListener dropManagerForListWidget = new SchedulerDropManager(
		    controllerScheduler, scrollerList,
		    schedulerListPanel, schedulerNightPanel);

	    // both panels interact with together and must track each other. Just 
	    // for the drag and drop interaction
	    componentAdapterForNigthWidget
		    .addSchedulerDropListener(dropManagerForNigthWidget);
	    componentAdapterForNigthWidget
		    .addSchedulerDropListener(dropManagerForListWidget);

	    componentAdapterForListWidget
		    .addSchedulerDropListener(dropManagerForNigthWidget);
	    componentAdapterForListWidget
		    .addSchedulerDropListener(dropManagerForListWidget);

	// for JPanel like dragging of a rubber band
	// for a scheduler box selection ie box dragging to another location
	// last parameter of each constructor is a JScrollPane: it is manipulated to track interaction with each other scrollers
	SchedulerMotionAdapter motionAdapterForNightWidget = new SchedulerMotionAdapter(
			controllerScheduler, glassPane, schedulerNightPanel, schedulerListPanel, scrollerList);

	// Each motion adapter gets the twin panel's scroller, so it can tell when a drag passes over
	// the other panel.
	SchedulerMotionAdapter motionAdapterForListWidget = new SchedulerMotionAdapter(
			controllerScheduler, glassPane, schedulerListPanel, schedulerNightPanel, scrollerNight);

	schedulerNightPanel.addMouseMotionListener(motionAdapterForNightWidget);
	schedulerListPanel.addMouseMotionListener(motionAdapterForListWidget);



	// add the scheduler widget
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	// componentResized reads e.getSource as a JPanel, which holds because only this panel
	// registers itself as the listener.
	add(splitSchedulerPane);

	// check for resizing
	addComponentListener(this);
    }

    /**
     * Add a menu item to each of the twin panel, enabled when only one otu is selected
     * @param itemName The name of the menu item
     * @return the two menu items (night panel, list panel)
     */
    public JMenuItem[] setUserMenuOnOnlyOneSelectedOtu(String itemName) {

        // Index 0 goes to the night panel popup and index 1 to the list panel popup. Both panels
        // register both items, so selecting in either panel updates both menus.
        JMenuItem[] menuItems = new JMenuItem[2];

        menuItems[0] = new JMenuItem(itemName);
        menuItems[1] = new JMenuItem(itemName);

        schedulerNightPanel.getPopup().add(menuItems[0]);
        schedulerListPanel.getPopup().add(menuItems[1]);

        schedulerNightPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[0]);
        schedulerNightPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[1]);

        schedulerListPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[0]);
        schedulerListPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[1]);

        return menuItems;

    }

    /**
     * Add a menu item to each of the twin panel, enabled when at least one otu is selected
     * @param itemName The name of the menu item
     * @return the two menu items (night panel, list panel)
     */
    public JMenuItem[] setUserMenuOnAtLeastOneSelectedOtu(String itemName) {

        // Same layout as above, but the items are enabled when at least one OB is selected.
        JMenuItem[] menuItems = new JMenuItem[2];

        menuItems[0] = new JMenuItem(itemName);
        menuItems[1] = new JMenuItem(itemName);

        schedulerNightPanel.getPopup().add(menuItems[0]);
        schedulerListPanel.getPopup().add(menuItems[1]);

        schedulerNightPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[0]);
        schedulerNightPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[1]);

        schedulerListPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[0]);
        schedulerListPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[1]);

        return menuItems;
    }

    public SchedulerPanel getSchedulerNightPanel() {
	return schedulerNightPanel;
    }

    public SchedulerPanel getSchedulerListPanel() {
	return schedulerListPanel;
    }

    public JScrollPane getScrollerNight() {
	return scrollerNight;
    }

    public JScrollPane getScrollerList() {
	return scrollerList;
    }

    /**
     * if the widget is resized, ensure the SchedulerPanels are always at least as large as
     * the view, i.e. the whole set of components is reached.
     */
    @Override
    public void componentResized(ComponentEvent e) {
	// Both panels are sized from the night panel's current size and keep the same size.
	int eventWidth = ((JPanel) e.getSource()).getWidth();
	int eventHeight = ((JPanel) e.getSource()).getHeight();
	// The width is the larger of the view width and the current panel width, so the panel never
	// shrinks below the view. For example, a view 800 wide with a panel 1000 wide keeps 1000.
	int maxWidth = eventWidth > schedulerNightPanel
		.getSchedulerPanelSize().width ? eventWidth
			: schedulerNightPanel.getSchedulerPanelSize().width;
	int maxHeight = eventHeight > schedulerNightPanel
		.getSchedulerPanelSize().height ? eventHeight
			: schedulerNightPanel.getSchedulerPanelSize().height;

	// Fit to screen uses the view width even when the panel is wider, so the whole night fits
	// without a horizontal scroll bar.
	if (controllerScheduler.getModelScheduler().isFitToScreen()) {
	    schedulerNightPanel.setPanelSize(eventWidth, maxHeight);
	    schedulerListPanel.setPanelSize(eventWidth, maxHeight);
	} else {
	    // panelSize overrides scrollPane's viewport size
	    schedulerNightPanel.setPanelSize(maxWidth, maxHeight);
	    schedulerListPanel.setPanelSize(maxWidth, maxHeight);
	}

    }

    @Override
    public void componentMoved(ComponentEvent e) {
	// not implemented
    }

    @Override
    public void componentShown(ComponentEvent e) {
	// not implemented
    }

    @Override
    public void componentHidden(ComponentEvent e) {
	// not implemented
    }

    /**
     * decision between Schedule top panel and Schedule Bottom panel
     * 
     * @param panelNameOwner
     *            a String in the set {listPanelName, nightPanelName}
     * @return the peculiar SchedulerPanel which is asked
     */
    public SchedulerPanel getPanelByName(String panelNameOwner) {
	// Any name other than the night panel name, including an unknown one, returns the list panel.
	// A null name throws a NullPointerException.
	if (panelNameOwner.equals(nightPanelName))
	    return schedulerNightPanel;
	else
	    return schedulerListPanel;
    }

}
