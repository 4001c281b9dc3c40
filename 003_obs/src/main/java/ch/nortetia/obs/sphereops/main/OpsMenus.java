/*
 * Builds the application's menu bar and wires each item to an action on the shared models or on
 * the parent frame. The constructor first calls one create method per menu, each storing its items
 * in fields, and only then calls addListenerOnMenus, which attaches an anonymous listener to those
 * fields. Handlers reach the session's targets through the SchedulerModel, the current date
 * through the DateModel, and the auxiliary windows and date controller through the Ops parent.
 * Catalog files, whether picked in a file chooser or downloaded by a demo item, all go through
 * readTable, which opens them in a target-selection window that reports back to the parent frame.
 */
package ch.nortetia.obs.sphereops.main;

import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditorUtility;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.scheduler.Priority;
import ch.nortetia.obs.skops.scheduler.SchedulerIconLibrary;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.util.FileFilterGeneral;
import ch.nortetia.obs.sphereops.frames.AboutSphereFrame;
import ch.nortetia.obs.sphereops.io.IoSphereLibrary;
import ch.nortetia.obs.sphereops.ioUser.CatalogManagement;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.sphereops.simbad.DialogSimbad;
import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Extends JMenuBar, so each add call in the constructor places one top-level menu, left to right
 * in call order.
 */
public class OpsMenus extends JMenuBar{

	private static final long serialVersionUID = -7720365029380397600L;
	
	//Sphere
	private JMenuItem menuSphereItemClearPreferences;
	private JMenuItem menuSphereItemAboutSphere;
	private JMenuItem menuSphereItemExit;
	

	//File
	private JMenuItem menuFileItemCreateObservingRun;
	private JMenuItem menuFileItemCloseObservingRun;
	private JMenuItem menuFileItemImportPafFile;
	
	
	//Export to file or display
    private JMenuItem menuExportItemAllAsCatalog;
    private JMenuItem menuExportItemAllTopAsCatalog;
    private JMenuItem menuExportItemAllBottomAsCatalog;
	private JMenuItem menuExportItemHardcopy ;
	private JMenuItem menuExportItemPafFilesList;
	private JMenuItem menuExportItemStarData ;
	
	//View
	private JMenuItem menuViewItemAstrometryPanel ;
	private JMenuItem menuViewItemFieldRotationFrame ;
	private JMenuItem menuViewItemParallacticAngleFrame ;
	private JMenuItem menuViewItemSmearingFrame ;
	private JMenuItem menuViewItemEphemeridsPanel ;

    //Setup
	private JMenuItem menuFileItemOpenTargetCatalog; 
	private JMenuItem menuFileItemLoadSimbadTarget; 
	private JMenuItem menuSetupItemLoadSession; 
	private JMenuItem menuSetupItemSaveSessionCatalog; 

	

	
	//Setup-Date
	private JMenuItem menuDateItemCalendar;
	private JMenuItem menuDateItemToday;
	private JMenuItem menuDateItemDayPlusOne;
	private JMenuItem menuDateItemDayMinusOne;
	
    //Setup-Windows
	private JMenuItem menuWindowsItemMinimizeAllWindows ;
	private JMenuItem menuWindowsItemBringAllWindowsToFront ;
	
	//Demo
	private JMenuItem menuDemoItemOpenDemoInputCatalog;
	private JMenuItem menuDemoItemOpenDemoInputBigCatalog;
	private JMenuItem menuDemoItemDemonstrationMode;

	//Help
	private JMenuItem menuHelpItemTutorial;
	private JMenuItem menuHelpItemPreparingObservingNigth;
	private JMenuItem menuHelpItemMouseManagement;
	private JMenuItem menuHelpItemWhatNewInSphereOps;
	
	//Debug
	private JMenuItem menuDebugItemTemplatesReference;
	private JMenuItem menuDebugItemPrintTemplatesTreeMap;
	private JMenuItem menuDebugExpertPanel;
	private JMenuItem menuDebugViewLogMessagesPanel;	
	private JMenuItem menuDebugExtractSignatureFile;	
	private JMenuItem menuDebugReReadSignatureFile;	
	
	
	//Test
	private JMenuItem menuTestItemTest;
	
	/**
	 * Shared file chooser used by both the open-catalog and load-session handlers; each create
	 * method that builds one of those items replaces it with a new instance.
	 */
	private JFileChooser fcInputCatalog ;

	/**
	 * These three references are stored so the listeners, created later, can use them; handlers
	 * read the models at click time, so they see the current date and target lists rather than
	 * those present at construction.
	 */
	private Ops parentFrame;
	private DateModel dateModel;
	private SchedulerModel schedulerModel;
	
	/**
	 * The order matters: every create method must run before addListenerOnMenus, because the
	 * listeners attach to item fields that only the create methods assign, and the field would
	 * otherwise still be null.
	 */
	public OpsMenus(Ops parentFrame, DateModel dateModel, SchedulerModel schedulerModel){
		this.parentFrame=parentFrame;
		this.dateModel=dateModel;
		this.schedulerModel=schedulerModel;

		JMenu menu;

		//Create Menu "Sphere"
		menu=createMenuSphere();
		menu.setEnabled(true);
		add(menu);

		//Create Menu "Run" to manage the observing run
		menu=createMenuRun();
		// A disabled JMenu cannot be opened, so the Run menu's items are unreachable from the bar
		// while this stays false.
		menu.setEnabled(false);
		add(menu);
		
		//Create Menu "File"
		menu=createMenuFile();
		add(menu);
	
		//Create Menu "Setup" 
		menu=createMenuSetup();
		add(menu);
		
		//Create Menu "Wiew" 
		menu=createMenuWiew();
		menu.setEnabled(true);
		add(menu);

        //Create  Menu "Windows" 
        menu=createMenuWindows();
        add(menu);
        
        //Create  Menu "Demo" 
        menu=createMenuDemo();
        add(menu);
        
        //Create Menu "Help" 
		menu=createMenuHelp();
		menu.setEnabled(true);
		add(menu);

		//Create Menu "Debug" 
		menu=createMenuDebug();
		menu.setEnabled(true);
		add(menu);


		//Add Action Listeners
		addListenerOnMenus();
	}

	private JMenu createMenuSphere(){
		JMenu menu;

		menu=new JMenu("Sphere");
		menuSphereItemAboutSphere=new JMenuItem("About Sphere");
		menuSphereItemAboutSphere.setEnabled(true);
		menu.add(menuSphereItemAboutSphere);

		menuSphereItemClearPreferences=new JMenuItem("Clear Preferences");
		menuSphereItemClearPreferences.setEnabled(true);
		menu.add(menuSphereItemClearPreferences);

		menuSphereItemExit=new JMenuItem("EXIT");
		menuSphereItemExit.setEnabled(true);
		menu.add(menuSphereItemExit);

		return menu;
	}

	private JMenu createMenuFile(){
		JMenu menu;

		menu=new JMenu("File");
		
		// Besides returning the item, this call builds fcInputCatalog as a side effect.
		menuFileItemOpenTargetCatalog=createMenuItemOpenTargetCatalog();
		menu.add(menuFileItemOpenTargetCatalog);
		
		menuFileItemLoadSimbadTarget=createMenuSetupItemLoadSimbadTarget();
		menu.add(menuFileItemLoadSimbadTarget);
		
		// Export Menu
		JMenu submenu = createMenuExport();
		menu.add(submenu);
		
		return menu;
	}
	private JMenu createMenuRun(){
		JMenu menu;

		menu=new JMenu("Run");
		menuFileItemCreateObservingRun=new JMenuItem("Wizard");
		menuFileItemCreateObservingRun.setEnabled(false);
		menu.add(menuFileItemCreateObservingRun);

		return menu;
	}

	private JMenu createMenuExport(){
		JMenu menu;

		menu=new JMenu("Export");
		menuExportItemAllAsCatalog=new JMenuItem("All targets as catalog");
		menu.add(menuExportItemAllAsCatalog);
		
		menuExportItemAllTopAsCatalog=new JMenuItem("Target of the top frame as catalog");
		menu.add(menuExportItemAllTopAsCatalog);
		
		menuExportItemAllBottomAsCatalog=new JMenuItem("Target of the bottom frame as catalog");
		menu.add(menuExportItemAllBottomAsCatalog);
		
		menuExportItemHardcopy=new JMenuItem("Observing Schedule (PDF file)");
		menuExportItemHardcopy.setEnabled(false);
		menu.add(menuExportItemHardcopy);


		menuExportItemPafFilesList=new JMenuItem("PAF's List (ASCII list)");
		menuExportItemPafFilesList.setEnabled(false);
		menu.add(menuExportItemPafFilesList);

		menuExportItemStarData=new JMenuItem("Star Data (ASCII list)");
		menuExportItemStarData.setEnabled(false);
		menu.add(menuExportItemStarData);

		return menu;
	}

	private JMenu createMenuWiew(){
		JMenu menu;
		menu=new JMenu("View");
		
		menuViewItemFieldRotationFrame=new JMenuItem("Field Rotation");
		menuViewItemFieldRotationFrame.setEnabled(true);
		menu.add(menuViewItemFieldRotationFrame);
				
		menuViewItemParallacticAngleFrame=new JMenuItem("Parallactic Angle");
		menuViewItemParallacticAngleFrame.setEnabled(true);
		menu.add(menuViewItemParallacticAngleFrame);
		
		menuViewItemSmearingFrame=new JMenuItem("Smearing");
		menuViewItemSmearingFrame.setEnabled(true);
		menu.add(menuViewItemSmearingFrame);
		
		menuViewItemEphemeridsPanel=new JMenuItem("Sky Calendar");
		menuViewItemEphemeridsPanel.setEnabled(true);
		menu.add(menuViewItemEphemeridsPanel);

		return menu;
	}
	
	private JMenu createMenuSetup(){
		JMenu menu;
		
		menu=new JMenu("Setup");
		JMenu submenu=createMenuDate();
		menu.add(submenu);
		
		// Also builds a fresh fcInputCatalog; because createMenuSetup runs after createMenuFile in
		// the constructor, this later instance is the one both open handlers use at click time.
		menuSetupItemLoadSession=createMenuItemLoadSession();
		menu.add(menuSetupItemLoadSession);
		
		menuSetupItemSaveSessionCatalog=new JMenuItem("Save Session");
		menu.add(menuSetupItemSaveSessionCatalog);
		
		
		return menu;
	}
	
	private JMenu createMenuDate(){
		JMenu menu;
		
		menu=new JMenu("Set a date");
	
		menuDateItemCalendar=new JMenuItem("Calendar ...");
		menu.add(menuDateItemCalendar);
		
		menuDateItemToday=new JMenuItem("Today");
		menu.add(menuDateItemToday);

		menuDateItemDayPlusOne=new JMenuItem("The Next day");
		menu.add(menuDateItemDayPlusOne);
		
		menuDateItemDayMinusOne=new JMenuItem("The Day Before");
		menu.add(menuDateItemDayMinusOne);
		
		
		return menu;
	}
	
	private JMenuItem createMenuItemOpenTargetCatalog(){
		JMenuItem menuItem;
		
		menuItem=new JMenuItem("Open a Target catalog");
		
		// The chooser starts in the process's working directory; keeping it in a field lets
		// repeated clicks reuse it, so it opens again in the last folder visited.
		fcInputCatalog = new JFileChooser( "./" );
		
		// The filter is given the two extensions and the description the chooser shows in its
		// file-type list.
		FileFilterGeneral ff=new FileFilterGeneral();
		ff.addExtension("rdb");
		ff.addExtension("csv");
		ff.setDescription("Input catalog (Comma(CSV) or TAB(RDB,starlink compatible) separated values)");
		
		fcInputCatalog.setFileFilter(ff);
		
		return menuItem;
	}
	private JMenuItem createMenuSetupItemLoadSimbadTarget(){
		JMenuItem menuItem;
		
		menuItem=new JMenuItem("Create a target from Simbad");
		
		return menuItem;
	}
	
	private JMenuItem createMenuItemLoadSession(){
		JMenuItem menuItem;
		
		menuItem=new JMenuItem("Load Session");
		
		fcInputCatalog = new JFileChooser( "./" );
		
		FileFilterGeneral ff=new FileFilterGeneral();
		ff.addExtension("rdb");
		ff.addExtension("csv");
		ff.setDescription("Sphere Session (Comma(CSV) or TAB(RDB,starlink compatible) separated values)");
	
		
		fcInputCatalog.setFileFilter(ff);
		
		return menuItem;
	}
	private JMenu createMenuWindows(){
		JMenu menu;

		menu=new JMenu("Windows");
		menuWindowsItemMinimizeAllWindows=new JMenuItem ("Minimize All Windows");
		
        menu.add(menuWindowsItemMinimizeAllWindows);
		menuWindowsItemBringAllWindowsToFront=new JMenuItem ("Bring All Windows To Front");
	    menu.add(menuWindowsItemBringAllWindowsToFront);
	  

		return menu;
	}
	
	private JMenu createMenuDemo(){
		JMenu menu;

        menu=new JMenu("Demo");
		
		menuDemoItemOpenDemoInputCatalog=new JMenuItem ("Open a template science target catalog (28 targets)");
		menu.add(menuDemoItemOpenDemoInputCatalog);
		menuDemoItemOpenDemoInputBigCatalog=new JMenuItem ("Open a template science target catalog (392 targets)");
		menu.add(menuDemoItemOpenDemoInputBigCatalog);
		menuDemoItemDemonstrationMode=new JMenuItem ("Demonstration mode");
		menu.add(menuDemoItemDemonstrationMode);
	  

		return menu;
	}
	private JMenu createMenuHelp(){
		JMenu menu;

		menu=new JMenu("Help");
		menuHelpItemTutorial=new JMenuItem("Tutorial");
		menuHelpItemTutorial.setEnabled(true);
		menu.add(menuHelpItemTutorial);
		menuHelpItemPreparingObservingNigth=new JMenuItem("Preparing an observing Nigth");
		menuHelpItemPreparingObservingNigth.setEnabled(true);
		menu.add(menuHelpItemPreparingObservingNigth);
		menuHelpItemMouseManagement=new JMenuItem("Mouse management Reference");
		menuHelpItemMouseManagement.setEnabled(true);
		menu.add(menuHelpItemMouseManagement);
		menuHelpItemWhatNewInSphereOps=new JMenuItem("What's New In SphereOps");
		menuHelpItemWhatNewInSphereOps.setEnabled(true);
		menu.add(menuHelpItemWhatNewInSphereOps);
		
		menu.addSeparator();
		// These legend rows have no listeners, so choosing one only closes the menu; the item with
		// an empty label serves as a blank spacer row.
		menu.add(new JMenuItem("Meaning of the symbols:"));
		menu.add(new JMenuItem(""));
		// Each legend row pairs a label with the icon taken from the SchedulerIconLibrary
		// singleton for that state.
		menu.add(new JMenuItem("Observation Impossible",SchedulerIconLibrary.getInstance().getImageIconBadOtuConstraints()));
		menu.add(new JMenuItem("Overtake constraints",SchedulerIconLibrary.getInstance().getImageIconBadTplConstraints()));
		menu.add(new JMenuItem("OB without acquisition TPL",SchedulerIconLibrary.getInstance().getImageIconWithoutAcquisitionTpl()));
		menu.add(new JMenuItem("OB with undefined params",SchedulerIconLibrary.getInstance().getImageIconUndefinedParameters()));
		menu.add(new JMenuItem("Locked by editor",SchedulerIconLibrary.getInstance().getImageIconCurrentlyEdited()));
		menu.add(new JMenuItem("Set as Reference (for copy)",SchedulerIconLibrary.getInstance().getImageIconSetAsReference()));
		menu.add(new JMenuItem("Nexpo automatic computation",SchedulerIconLibrary.getInstance().getImageIconEtc()));
		menu.add(new JMenuItem("OK",SchedulerIconLibrary.getInstance().getImageIconTplOk()));
		
		menu.addSeparator();
		menu.add(new JMenuItem("Meaning of the colors:"));
		menu.add(new JMenuItem(""));
		
		String label;
		// The bound is inclusive, so there is one row per priority from 0 to getEndingPriorityNumber();
		// with a maximum of 3 that gives 4 rows. Priority 0 is labelled highest and the maximum is
		// labelled lowest. If the maximum is 0, the single row gets both suffixes.
		for (int i=0; i<=Priority.getEndingPriorityNumber(); i++){
			label="Science Templates, priority="+i;
			if (i==0){
				label+=" (Higher priority)";
			}
			if (i==Priority.getEndingPriorityNumber()){
				label+=" (Lower priority)";
			}
			
			// Each row's swatch is filled with the color Priority returns for that index, so the
			// legend follows whatever colors Priority defines.
			menu.add(new JMenuItem(label,new squareColoredIcon(Priority.getPriorityColor(i))));			
		}
		// The last three rows use the acquisition, calibration and overhead colors from the same
		// icon library singleton.
		menu.add(new JMenuItem("Acquisition template",new squareColoredIcon(SchedulerIconLibrary.getInstance().getAcquisitionColor())));
		menu.add(new JMenuItem("Calib or test Template",new squareColoredIcon(SchedulerIconLibrary.getInstance().getCalibColor())));
		menu.add(new JMenuItem("Overheads",new squareColoredIcon(SchedulerIconLibrary.getInstance().getOverheadColor())));

		return menu;
	}
	/**
	 * Fixed 16 by 16 icon drawn as a color swatch with a black border; the color is set once in
	 * the constructor and never changed.
	 */
	public class squareColoredIcon implements Icon{
		private int width=16, height=16;
		private Color color;
		public squareColoredIcon(Color color){
			this.color=color;
		}
		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Works on a copy of the Graphics and disposes it afterwards, so changing the color
			// here does not alter the caller's Graphics state.
			Graphics2D g2d=(Graphics2D)g.create();
			g2d.setColor(color);
			// Leaves a one-pixel margin: the fill covers 14 by 14 pixels starting at x+1, y+1.
			g2d.fillRect(x+1,y+1, width - 2, height - 2);
			g2d.setColor(Color.BLACK);
			// drawRect with width 14 outlines pixels x+1 through x+15, so the border stays inside
			// the 16-pixel icon.
			g2d.drawRect(x+1, y+1, width - 2, height - 2);
			g2d.dispose();
		}

		@Override
		public int getIconWidth() {
			return width;
		}

		@Override
		public int getIconHeight() {
			return height;
		}
	}
	
	//Debug
	private JMenu createMenuDebug(){
		JMenu menu;

		menu=new JMenu("Debug");
		
		menuDebugExpertPanel=new JMenuItem("Expert panel");
		menuDebugExpertPanel.setEnabled(false);
		menu.add(menuDebugExpertPanel);
		
		menuDebugViewLogMessagesPanel=new JMenuItem("Log Messages");
		menuDebugViewLogMessagesPanel.setEnabled(true);
		menu.add(menuDebugViewLogMessagesPanel);
		
		menuDebugItemTemplatesReference=new JMenuItem("View Templates structure");
		menuDebugItemTemplatesReference.setEnabled(true);
		menu.add(menuDebugItemTemplatesReference);
		
		menuDebugItemPrintTemplatesTreeMap=new JMenuItem("Print Templates tree map");
		menuDebugItemPrintTemplatesTreeMap.setEnabled(true);
		menu.add(menuDebugItemPrintTemplatesTreeMap);
		
		menuDebugExtractSignatureFile=new JMenuItem("Extract Signature Files");
		menuDebugExtractSignatureFile.setEnabled(true);
		menu.add(menuDebugExtractSignatureFile);
		
		menuDebugReReadSignatureFile=new JMenuItem("Re-Read Signature Files");
		menuDebugReReadSignatureFile.setEnabled(true);
		menu.add(menuDebugReReadSignatureFile);

		return menu;
	}
	
	/**
	 * Must be called once, after construction has created every item; a second call would register
	 * each listener again and every click would then run its handler twice.
	 */
	public void addListenerOnMenus(){
		menuSphereItemClearPreferences.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				clearPreferences();
			}
		});
		
		menuSphereItemAboutSphere.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				AboutSphereFrame.getInstance().setVisible(true);
			}
		});	
		
		menuSphereItemExit.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// With a null parent the confirmation dialog is shown with a default owner frame
				// rather than over the main window.
				int result = JOptionPane.showConfirmDialog(null,
						"Are you sure You want to quit\n(If yes, you will be asked to save the session)",
						"Exit Confirmation",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// JOptionPane.OK_OPTION and YES_OPTION share the value 0, so Yes continues; No or
				// closing the dialog returns without saving or exiting.
				if(result!=JOptionPane.OK_OPTION){
					return;
				}
				// Builds the date key with zero-padded month and day, so a year Y with month 5 and
				// day 9 becomes "Y_05_09".
				String date=String.format("%d_%02d_%02d",dateModel.getYear(),
						dateModel.getMonth(), dateModel.getDay());
				// The session is saved before the window is disposed, so the save runs while the
				// scheduler model still holds the current targets.
				IoSphereLibrary.saveSessionWithCheck(date,schedulerModel.getMappedOtuList());

				// System.exit(0) ends the whole JVM, closing any other open windows as well.
				parentFrame.dispose();
				System.exit(0);
			}
		});	
		
		menuFileItemCreateObservingRun.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		
		menuExportItemAllAsCatalog.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Exports the full target list; the next two handlers pass only the top or the
				// bottom list from the scheduler model.
				IoSphereLibrary.exportAllAsCatalog(schedulerModel.getMappedOtuList());
			}
		});
		
		menuExportItemAllTopAsCatalog.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {			
				IoSphereLibrary.exportAllTopAsCatalog(schedulerModel.getTopMappedOtuList());
			}
		});
	
		menuExportItemAllBottomAsCatalog.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				IoSphereLibrary.exportAllBottomAsCatalog(schedulerModel.getBottomMappedOtuList());
			}
		});
		
		menuExportItemHardcopy.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		menuExportItemPafFilesList.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		menuExportItemStarData.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		
		menuDebugExpertPanel.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		menuViewItemFieldRotationFrame.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each View item only makes an existing frame held by the parent visible; the
				// frames are not created here.
				parentFrame.getFieldRotationFrame().setFrameVisible(true);
			}
		});
		
		menuViewItemParallacticAngleFrame.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentFrame.getParallacticAngleFrame().setFrameVisible(true);
			}
		});
		
		menuViewItemSmearingFrame.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentFrame.getSmearingFrame().setFrameVisible(true);
			}
		});
		
		menuViewItemEphemeridsPanel.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentFrame.getSkyCalendarFrame().setFrameVisible(true);
			}
		});
		
		menuDateItemCalendar.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentFrame.getDateController().setDateChooserVisible(true);
			}
		});
		
		menuDateItemToday.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Date changes go through the parent's date controller rather than setting the
				// DateModel directly.
				parentFrame.getDateController().notifyResetToday();
			}
		});
		
		menuDateItemDayMinusOne.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// The offset is relative to the current date: -1 moves one day back, and the
				// handler below uses +1 to move one day forward.
				parentFrame.getDateController().notifySetDayOffset(-1);
			}
		});
		
		menuDateItemDayPlusOne.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentFrame.getDateController().notifySetDayOffset(1);
			}
		});
		
		menuFileItemOpenTargetCatalog.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Handle open button action.
				int returnVal = getFcInputCatalog().showOpenDialog(parentFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = getFcInputCatalog().getSelectedFile();
					// The absolute path is passed so the catalog is found regardless of the
					// working directory.
					readTable(file.getAbsolutePath());
				} 
				else {
					// Both CANCEL_OPTION and ERROR_OPTION land here; nothing is opened and only a
					// console line is written.
					System.out.println("Open command cancelled by user." );
				}
			}
		});
		
		
		menuFileItemLoadSimbadTarget.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				DialogSimbad dialogSimbad=new DialogSimbad(parentFrame);
				dialogSimbad.pack();
				dialogSimbad.setVisible(true);
				
				// The dialog's result is read before resetValue is called, so the local copy keeps
				// it for the check below.
				String value=dialogSimbad.getValue(); 
				dialogSimbad.resetValue();
				// Only the exact string "Validate" continues; any other result returns without
				// creating a target.
				if (value.compareTo("Validate")!=0){
					return;
				}

				dialogSimbad.createOtu(schedulerModel);
			}
		});
		
		menuSetupItemLoadSession.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Handle open button action.
				int returnVal = getFcInputCatalog().showOpenDialog(parentFrame);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = getFcInputCatalog().getSelectedFile();
					// Unlike the catalog handler, the chosen file is handed to the parent frame's
					// loadSession instead of readTable.
					parentFrame.loadSession(file.getAbsolutePath());
				} 
				else {
					System.out.println("Open command cancelled by user." );
				}
			}
		});
		
		menuSetupItemSaveSessionCatalog.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Uses the same date key format as the exit handler, so a manual save and the save
				// on exit write under the same key for the same date.
				String date=String.format("%d_%02d_%02d",dateModel.getYear(),
						dateModel.getMonth(), dateModel.getDay());
				IoSphereLibrary.saveSessionWithCheck(date,schedulerModel.getMappedOtuList());
			}
		});
		
		menuWindowsItemMinimizeAllWindows.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		menuWindowsItemBringAllWindowsToFront.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {

			}
		});
		
		// Download the demo catalog into the working directory, then open it
		menuDemoItemOpenDemoInputCatalog.addActionListener(new ActionListener(){

		    @Override
		    public void actionPerformed(ActionEvent e) {

		        // The download is saved under the bare file name in the working directory,
		        // replacing any file of that name already there.
		        String CatalogDemo="http://demo.example/SphereOps-dist/catalog_demo_for_tsf.rdb";

		        System.out.println("get remote file: "+CatalogDemo);
		        try {
		            download(CatalogDemo,"catalog_demo_for_tsf.rdb");
		        } catch (IOException efnf){
		            System.out.println("No such file:"+CatalogDemo);
		            JOptionPane.showMessageDialog(null, "No such file:"+CatalogDemo, "File Not found",JOptionPane.ERROR_MESSAGE);
		            return;
		        }
		        // The relative name resolves against the working directory, the same place
		        // download wrote it.
		        readTable("catalog_demo_for_tsf.rdb");
		    }
		});
		
		menuDemoItemOpenDemoInputBigCatalog.addActionListener(new ActionListener(){

		    @Override
		    public void actionPerformed(ActionEvent e) {

		        // Same flow as the small demo catalog, with a different remote file and local
		        // name.
		        String CatalogDemo="http://demo.example/SphereOps-dist/big_catalog_demo_for_tsf.rdb";

		        System.out.println("get remote file: "+CatalogDemo);
		      
		        try {
		            download(CatalogDemo,"big_catalog_demo_for_tsf.rdb");
		        } catch (IOException efnf){
		            System.out.println("No such file:"+CatalogDemo);
		            JOptionPane.showMessageDialog(null, "No such file:"+CatalogDemo, "File Not found",JOptionPane.ERROR_MESSAGE);
		            return;
		        }
		        readTable("big_catalog_demo_for_tsf.rdb");
		    }
		});
		
		menuDemoItemDemonstrationMode.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				parentFrame.getDemoFrame().setDemoFrameVisible(true);
			}
		});
		
		menuHelpItemTutorial.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Three checks run in turn: Desktop support, then the BROWSE action, then the
				// browse call itself; each failure is only printed and the handler ends.
				if (!Desktop.isDesktopSupported()) {
					System.err.println("Desktop is not supported");
					return;
				}

				Desktop desktop = Desktop.getDesktop();
				if (!desktop.isSupported(Desktop.Action.BROWSE)) {
					System.err.println("Desktop doesn't support the browse action (fatal)");
					return;
				}
				try {
				// The URI is built inside the try because its constructor declares
				// URISyntaxException.
				URI uri = new URI("https://docs.example/SphereOps/tutorial");
				desktop.browse(uri);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		menuHelpItemPreparingObservingNigth.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!Desktop.isDesktopSupported()) {
					System.err.println("Desktop is not supported");
					return;
				}

				Desktop desktop = Desktop.getDesktop();
				if (!desktop.isSupported(Desktop.Action.BROWSE)) {
					System.err.println("Desktop doesn't support the browse action (fatal)");
					return;
				}
				try {
				URI uri = new URI("https://docs.example/SphereOps/tutorial/preparing-an-observing-night");
				desktop.browse(uri);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		menuHelpItemMouseManagement.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!Desktop.isDesktopSupported()) {
					System.err.println("Desktop is not supported");
					return;
				}

				Desktop desktop = Desktop.getDesktop();
				if (!desktop.isSupported(Desktop.Action.BROWSE)) {
					System.err.println("Desktop doesn't support the browse action (fatal)");
					return;
				}
				try {
				URI uri = new URI("https://docs.example/SphereOps/technical-information/mouse-management");
				desktop.browse(uri);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		menuHelpItemWhatNewInSphereOps.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!Desktop.isDesktopSupported()) {
					System.err.println("Desktop is not supported");
					return;
				}

				Desktop desktop = Desktop.getDesktop();
				if (!desktop.isSupported(Desktop.Action.BROWSE)) {
					System.err.println("Desktop doesn't support the browse action (fatal)");
					return;
				}
				try {
				URI uri = new URI("https://docs.example/SphereOps/release-notes");
				desktop.browse(uri);
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		menuDebugItemTemplatesReference.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens three tree-map views in sequence, one each for the "osf", "csf" and "tsf"
				// keys, with their display titles.
				TplLib.plotTreeMap(TplLib.getTreeMap("osf"),"OBs definitions");
				TplLib.plotTreeMap(TplLib.getTreeMap("csf"),"Constraints");
				TplLib.plotTreeMap(TplLib.getTreeMap("tsf"),"Sphere templates");
			}
		});
		
		menuDebugItemPrintTemplatesTreeMap.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Writes only the "tsf" tree map to the log; the other two keys used above are not
				// printed.
				TplLib.logTreeMap(TplLib.getTreeMap("tsf"),"Sphere templates");
			}
		});
		
		menuDebugViewLogMessagesPanel.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// The log frame is a singleton, so repeated clicks show the same window.
				LogMessagesFrame.getInstance().setLogMessagesVisible(true);
			}
		});
		
		menuDebugExtractSignatureFile.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				TplLib.extractSignatureFile();
			}
		});
		
		menuDebugReReadSignatureFile.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				OtuTsfEditorUtility.reReadInstrumentTsf();
			}
		});
		

	}
	/**
	 * Opens a catalog file in a target-selection window that knows every column name, with right
	 * ascension in hours and declination in degrees as its coordinate columns.
	 */
	private void readTable(String fileName){
		ArrayList<EnumColumnNames> enumColumnNamesList=new ArrayList<EnumColumnNames>();
		// The list holds every EnumColumnNames constant in declaration order.
		for (EnumColumnNames symbolicName:EnumColumnNames.values()){
			enumColumnNamesList.add(symbolicName);
		}
		@SuppressWarnings("unchecked")
		TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame=
		CatalogManagement.getInstance().openCatalogOnGui(parentFrame, fileName, 
				enumColumnNamesList,null,EnumColumnNames.RIGHTASCENSION_HOUR, EnumColumnNames.DECLINATION_DEG, true);
		// openCatalogOnGui may return null; the parent frame is registered as a value listener
		// only when a window was actually returned.
		if (targetSelectionToolFrame!=null){
			targetSelectionToolFrame.addValueListener(parentFrame);
		}
	}
	
	public void myTestFunction(){
	}
   
    
	/**
	 * Copies the resource at urlStr to a local file, streaming it in fixed-size chunks instead of
	 * loading it whole.
	 */
	public void download(String urlStr,String filename) throws IOException {
		try{
			URL url = new URL(urlStr);
			// openStream connects to the URL; an IOException here is thrown before the output file
			// is created.
			BufferedInputStream in = new BufferedInputStream(url.openStream());
			System.out.println("Url connection opened for input");
			// FileOutputStream creates the file, or truncates an existing one, relative to the
			// working directory when the name is relative.
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(filename));
			System.out.println("File opened for output");
			// The loop reads up to 4096 bytes at a time and writes exactly numRead bytes, so a
			// short final chunk of, say, 100 bytes writes 100 bytes, not 4096.
			int bufferSize=4096;
			byte[] bytes = new byte[bufferSize];
			int numRead = in.read(bytes, 0, bufferSize);
			// read returns -1 only at end of stream, which ends the copy.
			while (numRead != -1) {
				out.write(bytes, 0, numRead);
				numRead = in.read(bytes, 0, bufferSize);
			}
			// Closing the output stream flushes the buffered bytes; without it the tail of the
			// file could stay unwritten.
			in.close();
			out.close();


		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			throw e;
		}
	}	
	
	
	
	
	
	/**
	 * Clears the stored user preferences for the package of ColumnDescription, then resets the
	 * catalog manager.
	 */
	private void clearPreferences(){
		// The action is logged before the preferences are touched.
		LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO,"Clear Preferences (ColumnDescription)");
		try {
			// clear removes this node's keys, flush writes the change to the backing store and
			// sync reloads it; each call looks up the same node.
			Preferences.userNodeForPackage(ColumnDescription.class).clear();
			Preferences.userNodeForPackage(ColumnDescription.class).flush();
			Preferences.userNodeForPackage(ColumnDescription.class).sync();
		} catch (BackingStoreException e) {
			// A failure is logged with a beep and printed, but the method continues.
			LogMessagesFrame.getInstance().appendBeep(LogMessagesFrame.ERROR,"Exception durind clearPreferences() (ColumnDescription)");
			e.printStackTrace();
		}
		// Runs whether or not clearing the preferences succeeded.
		CatalogManagement.getInstance().resetCatalogMagement();
	}

	/**
	 * Returns the "Clear Preferences" item of the Sphere menu.
	 */
	public JMenuItem getMenuSphereItemPreferences() {
		return menuSphereItemClearPreferences;
	}

	public JMenuItem getMenuSphereItemAboutSphere() {
		return menuSphereItemAboutSphere;
	}

	public JMenuItem getMenuSphereItemExit() {
		return menuSphereItemExit;
	}

	public JMenuItem getMenuFileItemCreateObservingRun() {
		return menuFileItemCreateObservingRun;
	}

	public JMenuItem getMenuFileItemCloseObservingRun() {
		return menuFileItemCloseObservingRun;
	}

	public JMenuItem getMenuFileItemImportPafFile() {
		return menuFileItemImportPafFile;
	}

	public JMenuItem getMenuExportItemHardcopy() {
		return menuExportItemHardcopy;
	}

	public JMenuItem getMenuExportItemPafFilesList() {
		return menuExportItemPafFilesList;
	}

	public JMenuItem getMenuExportItemStarData() {
		return menuExportItemStarData;
	}


	public JMenuItem getMenuViewItemAstrometryPanel() {
		return menuViewItemAstrometryPanel;
	}


	/**
	 * Returns the Debug menu's "Expert panel" item, not an item of the View menu.
	 */
	public JMenuItem getMenuViewItemExpertPanel() {
		return menuDebugExpertPanel;
	}
	


	public JMenuItem getMenuViewItemFieldRotationFrame() {
		return menuViewItemFieldRotationFrame;
	}


	public JMenuItem getMenuViewItemParallacticAngleFrame() {
		return menuViewItemParallacticAngleFrame;
	}


	public JMenuItem getMenuViewItemSmearingFrame() {
		return menuViewItemSmearingFrame;
	}


	public JMenuItem getMenuViewItemEphemeridsPanel() {
		return menuViewItemEphemeridsPanel;
	}


	public JMenuItem getMenuSetupItemOpenInputCatalog() {
		return menuFileItemOpenTargetCatalog;
	}
	
	public JMenuItem getMenuSetupItemLoadSimbadTarget() {
		return menuFileItemLoadSimbadTarget;
	}

	public JMenuItem getMenuDateItemDayMinusOne() {
		return menuDateItemDayMinusOne;
	}
	public JMenuItem getMenuDateItemDayPlusOne() {
		return menuDateItemDayPlusOne;
	}

	public JMenuItem getMenuWindowsItemMinimizeAllWindows() {
		return menuWindowsItemMinimizeAllWindows;
	}


	public JMenuItem getMenuWindowsItemBringAllWindowsToFront() {
		return menuWindowsItemBringAllWindowsToFront;
	}
	
	public JMenuItem getMenuDemoItemOpenDemoInputCatalog() {
		return menuDemoItemOpenDemoInputCatalog;
	}

	public JMenuItem getMenuDemoItemDemonstrationMode() {
		return menuDemoItemDemonstrationMode;
	}

	public JMenuItem getMenuHelpItemTutorial() {
		return menuHelpItemTutorial;
	}
	public JMenuItem getMenuHelpItemPreparingObservingNigth() {
		return menuHelpItemPreparingObservingNigth;
	}
	public JMenuItem getMenuHelpItemMouseManagement() {
		return menuHelpItemMouseManagement;
	}
	public JMenuItem getMenuHelpItemWhatNewInSphere() {
		return menuHelpItemWhatNewInSphereOps;
	}
	/**
	 * Returns the Debug menu's "Log Messages" item.
	 */
	public JMenuItem getMenuHelpItemViewLogMessagesPanel() {
		return menuDebugViewLogMessagesPanel;
	}
	

	public JMenuItem getMenuTestItemTest() {
		return menuTestItemTest;
	}

	/**
	 * Returns the chooser currently stored in the field, which each open handler fetches again at
	 * click time.
	 */
	public JFileChooser getFcInputCatalog() {
		return fcInputCatalog;
	}
}
