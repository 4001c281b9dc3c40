/*
 * Builds the two stacked scheduler views, a night panel and a list panel, and wires their mouse
 * handling so boxes can be dragged within and between them. Each panel sits in its own scroll pane
 * inside a vertical split pane and is registered with the model. Each panel gets a component
 * adapter for clicks and drops, and a motion adapter for drags, both built with the panel, its
 * twin and the shared glass pane. Both drop managers listen on both adapters, so a drop from
 * either panel reaches both managers, and each one decides by its own scroll pane whether the drop
 * is inside.
 */
package ch.nortetia.obs.skops.scheduler;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class SchedulerTwinPanel extends JPanel
{
private static final long serialVersionUID = -6139911906067042384L;
private SchedulerPanel        schedulerNightPanel;
private SchedulerPanel        schedulerListPanel;

public SchedulerTwinPanel(ControllerScheduler controllerScheduler, SchedulerGlassPane   glassPane) 
	{
	super();
	
	JScrollPane      scrollerList;
	JScrollPane      scrollerNight;
	JSplitPane       splitSchedulerPane;
	SchedulerComponentAdapter componentAdapterForNigthWidget;
	SchedulerComponentAdapter componentAdapterForListWidget;
	SchedulerDropListener     dropManagerForNigthWidget; 
	SchedulerDropListener     dropManagerForListWidget;
	SchedulerMotionAdapter    motionAdapterForNightWidget;
	SchedulerMotionAdapter    motionAdapterForListWidget;
	
	// Shared preferred width and height for both panels and scroll panes; the divider starts at
	// 250-100 = 150 pixels.
	int  x = 1000;
	int  ySizeScheduler = 250;

	System.out.println("create scheduler");
	
	// The NIGHT prefix of this name is what makes the motion adapter ignore the Shift+Alt line
	// cursor on this panel.
	schedulerNightPanel = new SchedulerPanel("NIGHT-PANEL", controllerScheduler, x, ySizeScheduler);
	schedulerListPanel  = new SchedulerPanel("LIST--PANEL", controllerScheduler, x, ySizeScheduler);
	
	controllerScheduler.getModelScheduler().registerSchedulerNightPanel(schedulerNightPanel);
	controllerScheduler.getModelScheduler().registerSchedulerListPanel(schedulerListPanel);
	
	scrollerNight  = new JScrollPane(schedulerNightPanel);
	scrollerNight.setPreferredSize(new Dimension(x,ySizeScheduler));
	
	scrollerList   = new JScrollPane(schedulerListPanel);
	scrollerList.setPreferredSize(new Dimension(x,ySizeScheduler));
		
	splitSchedulerPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollerNight, scrollerList); 
	splitSchedulerPane.setOneTouchExpandable(true);
	splitSchedulerPane.setDividerLocation(ySizeScheduler-100);
	splitSchedulerPane.setResizeWeight(0.5);
			
	// The second panel argument is the twin, so each adapter knows where a cross-panel drop may
	// come from.
	componentAdapterForNigthWidget = new SchedulerComponentAdapter(controllerScheduler, glassPane, schedulerNightPanel, schedulerListPanel);  // call-back
	componentAdapterForListWidget  = new SchedulerComponentAdapter(controllerScheduler, glassPane, schedulerListPanel, schedulerNightPanel);
	schedulerNightPanel.addMouseListener(componentAdapterForNigthWidget);
	schedulerListPanel.addMouseListener(componentAdapterForListWidget);

    // Drop managers hit-test against the scroll panes, so a drop is inside only over a panel's
    // visible viewport.
    dropManagerForNigthWidget = new SchedulerDropManager(controllerScheduler,scrollerNight, schedulerNightPanel, schedulerListPanel);
    dropManagerForListWidget  = new SchedulerDropManager(controllerScheduler,scrollerList,schedulerListPanel, schedulerNightPanel);
	
    componentAdapterForNigthWidget.addSchedulerDropListener(dropManagerForNigthWidget);
    componentAdapterForNigthWidget.addSchedulerDropListener(dropManagerForListWidget);

    componentAdapterForListWidget.addSchedulerDropListener(dropManagerForNigthWidget);
    componentAdapterForListWidget.addSchedulerDropListener(dropManagerForListWidget);
    
    // Each motion adapter receives the twin's scroll pane, to tell when a drag has moved over the
    // other view.
    motionAdapterForNightWidget = new SchedulerMotionAdapter(controllerScheduler,glassPane,schedulerNightPanel,schedulerListPanel, scrollerList);
    motionAdapterForListWidget  = new SchedulerMotionAdapter(controllerScheduler,glassPane,schedulerListPanel, schedulerNightPanel, scrollerNight);
    
    schedulerNightPanel.addMouseMotionListener(motionAdapterForNightWidget);
    schedulerListPanel.addMouseMotionListener(motionAdapterForListWidget);
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(splitSchedulerPane);
 	}
	

public JMenuItem[]  setUserMenuOnOnlyOneSelectedOtu(String labelOtu) 
  {
  // Two items are created because one Swing item can sit in only one popup; adding it to a second
  // container would move it there.
  JMenuItem    []menuItems = new JMenuItem[2];  // one item per panel popup
  
  menuItems[0] = new JMenuItem(labelOtu);
  menuItems[1] = new JMenuItem(labelOtu);
  
  schedulerNightPanel.getPopup().add(menuItems[0]); 
  schedulerListPanel.getPopup().add(menuItems[1]); 

  // Both items go into both panels' enable lists, so a selection change in either panel updates
  // both popups alike.
  schedulerNightPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[0]);
  schedulerNightPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[1]);
  schedulerListPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[0]);
  schedulerListPanel.addMenuItemsToEnableWhenThereIsOnlyOneSelection(menuItems[1]);

  // Both items are returned so the caller can attach the same action to each.
  return menuItems;
  }

public JMenuItem[]  setUserMenuOnAtLeastOneSelectedOtu(String labelOtu) 
  {
  JMenuItem    []menuItems = new JMenuItem[2];  // one item per panel popup
  
  menuItems[0] = new JMenuItem(labelOtu);
  menuItems[1] = new JMenuItem(labelOtu);
  
  schedulerNightPanel.getPopup().add(menuItems[0]); 
  schedulerListPanel.getPopup().add(menuItems[1]); 

   // Same wiring as the single-selection helper, but the items are enabled whenever at least one
   // box is selected.
   schedulerNightPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[0]);
   schedulerNightPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[1]);
   schedulerListPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[0]);
   schedulerListPanel.addMenuItemsToEnableWhenThereIsAtLeastOneSelection(menuItems[1]);

  return menuItems;
  }

public SchedulerPanel getSchedulerNightPanel()
  {
  return schedulerNightPanel;
  }
public SchedulerPanel getSchedulerListPanel()
  {
  return schedulerListPanel;
  }

}
