/*
 * Builds the application's main menu bar and wires each menu item to an action on the main window,
 * the date controller, the scheduler model or the I/O helpers. The constructor first stores its
 * collaborators, then builds the menus left to right, then attaches every listener in one pass.
 * Many item fields are created in the create* helpers and read later by addListenerOnMenus and the
 * public getters, so the helpers must run before listeners are added. One file chooser is shared
 * by the catalog-open and session-load actions. Exit and Save Session both save the session under
 * a name derived from the current date model, and the demo items fetch a remote catalog into the
 * working directory before opening it.
 */
package ch.nortetia.obs.tsfbasedops.main;

import ch.nortetia.obs.otutsfeditor.swing.OtuTsfEditorUtility;
import ch.nortetia.obs.otutsfeditor.tpllib.TplLib;
import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.ColumnDescription;
import ch.nortetia.obs.skops.ioSwing.AbstractCatalogManagement;
import ch.nortetia.obs.skops.ioSwing.TargetSelectionToolFrame;
import ch.nortetia.obs.skops.scheduler.Priority;
import ch.nortetia.obs.skops.scheduler.SchedulerIconLibrary;
import ch.nortetia.obs.skops.scheduler.SchedulerModel;
import ch.nortetia.obs.skops.util.FileFilterGeneral;
import ch.nortetia.obs.tsfbasedops.frames.OpsAboutFrame;
import ch.nortetia.obs.tsfbasedops.io.OpsIoLibrary;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.simbad.DialogSimbad;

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
 * A menu bar whose items act on the main Ops window and the shared models passed to the
 * constructor; the item fields are exposed through getters so other code can enable, disable or
 * inspect them.
 */
public class OpsMenus extends JMenuBar {


	private static final long serialVersionUID = -7720365029380397600L;
	
	private JMenuItem menuOpsItemAbout;
	private JMenuItem menuOpsItemClearPreferences;
	private JMenuItem menuOpsItemExit;

	/**
	 * Shared by the Open a Target catalog and Load Session actions; it is reassigned while the
	 * menus are built, so whichever helper ran last decides its filter and description.
	 */
	private JFileChooser fcInputCatalog;


	/**
	 * Main window: parent for dialogs and file choosers, source of the view frames and date
	 * controller, and listener for catalog selections.
	 */
	private Ops ops;
	/**
	 * Read only for its year, month and day, which name the saved session file.
	 */
	private DateModel dateModel;

	/**
	 * Supplies the OTU lists that are exported, saved on exit or on Save Session, and that receive
	 * targets created through the Simbad dialog.
	 */
	private SchedulerModel schedulerModel;

	/**
	 * Opens catalog files into a selection window and is reset when preferences are cleared.
	 */
	private AbstractCatalogManagement<EnumColumnNames> appSpecificCatalogManagement;

  
	/**
	 * The collaborators are stored before any menu is built because the listeners added at the end
	 * read them when they fire.
	 */
	public OpsMenus (Ops parentFrame, DateModel dateModel, SchedulerModel schedulerModel, AbstractCatalogManagement<EnumColumnNames> appSpecificCatalogManagement) {
		super();
		ops=parentFrame;

		this.dateModel=dateModel;
		this.schedulerModel=schedulerModel;

		this.appSpecificCatalogManagement=appSpecificCatalogManagement;



		// ***************Ops
		JMenu menu = createMenuOps();
		menu.setEnabled(true);
		add(menu);

		// The whole Run menu is disabled here, and its only item is also disabled inside
		// createMenuRun, so it cannot be used until code elsewhere enables both.
		menu= createMenuRun();
		menu.setEnabled(false);
		add(menu);

		// ***************File
		menu= createMenuFile();
		add(menu);

		// ***************Setup
		menu= createMenuSetup();
		// Setup is built after File, so the chooser made in createMenuItemLoadSession replaces the
		// one made in createMenuItemOpenTargetCatalog; both open actions then show the session
		// chooser with its session description.
		add(menu);


		// ***************Wiew
		menu= createMenuWiew();
		menu.setEnabled(true);
		add(menu);

		// ***************Windows
		menu= createMenuWindows();
		add(menu);

		// ***************Demo
		menu= createMenuDemo();
		add(menu);

		// ***************Help
		menu= createMenuHelp();
		menu.setEnabled(true);
		add(menu);

		// ***************Debug
		menu= createMenuDebug();
		menu.setEnabled(true);
		add(menu);




		// Must come last: every listener is attached to an item field assigned by the create*
		// helpers above, and calling it earlier would dereference null fields.
		addListenerOnMenus();

	}

	private JMenu createMenuOps() {
		// The menu title and the About label both come from the instrument print name, so the
		// first menu is named after the instrument rather than a fixed word.
		JMenu menu = new JMenu(OpsConstantsAndParams.getInstrumentNameForPrint());
		menuOpsItemAbout = new JMenuItem("About "+OpsConstantsAndParams.getInstrumentNameForPrint());
		menuOpsItemAbout.setEnabled(true);
		menu.add(menuOpsItemAbout);
		menuOpsItemClearPreferences = new JMenuItem("Clear Preferences");
		menuOpsItemClearPreferences.setEnabled(true);
		menu.add(menuOpsItemClearPreferences);
		menuOpsItemExit = new JMenuItem("EXIT");
		menuOpsItemExit.setEnabled(true);
		menu.add(menuOpsItemExit);

		return menu;
	}

	private JMenuItem menuFileItemOpenTargetCatalog;
	private JMenuItem menuFileItemCreateObservingRun;
	private JMenuItem menuExportItemAllAsCatalog;
	private JMenuItem menuExportItemAllTopAsCatalog;
	private JMenuItem menuExportItemAllBottomAsCatalog;


	/**
	 * Holds catalog opening, target creation from the Simbad dialog and the Export submenu.
	 */
	private JMenu createMenuFile() {
		JMenu menu = new JMenu("File");
		menuFileItemOpenTargetCatalog=createMenuItemOpenTargetCatalog();
		menu.add(menuFileItemOpenTargetCatalog);


		// The field is declared further down the class; instance fields can be assigned here
		// regardless of where they are declared.
		menuFileItemLoadSimbadTarget=createMenuSetupItemLoadSimbadTarget();
		menu.add(menuFileItemLoadSimbadTarget);


		JMenu subMenu=createMenuExport();
		menu.add(subMenu);

		return menu;
	}
	
	private JMenu createMenuRun() {
		JMenu menu=new JMenu("Run");
		menuFileItemCreateObservingRun = new JMenuItem("Wizard");
		menuFileItemCreateObservingRun.setEnabled(false);
		menu.add(menuFileItemCreateObservingRun);


		return menu;
	}


	/**
	 * The three catalog exports start enabled, while the PDF, PAF list and star data items are
	 * created disabled.
	 */
	private JMenu createMenuExport() {
		JMenu menu = new JMenu("Export");

		menuExportItemAllAsCatalog = new JMenuItem("All targets as catalog");
		menu.add(menuExportItemAllAsCatalog);

		menuExportItemAllTopAsCatalog = new JMenuItem("Target of the top frame as catalog");
		menu.add(menuExportItemAllTopAsCatalog);
		menuExportItemAllBottomAsCatalog = new JMenuItem("Target of the bottom frame as catalog");
		menu.add(menuExportItemAllBottomAsCatalog);

		// Assigned here although declared under the accessors; the getters return this same
		// instance.
		menuExportItemHardcopy = new JMenuItem("Observing Schedule (PDF file)");
		menuExportItemHardcopy.setEnabled(false);
		menu.add(menuExportItemHardcopy);
		
		
		menuExportItemPafFilesList = new JMenuItem("PAF's List (ASCII list)");
		menuExportItemPafFilesList.setEnabled(false);
		menu.add(menuExportItemPafFilesList);

		menuExportItemStarData = new JMenuItem("Star Data (ASCII list)");
		menuExportItemStarData.setEnabled(false);
		menu.add(menuExportItemStarData);



		return menu;
	}

	private JMenu createMenuWiew() {

		JMenu menu = new JMenu("View");


		menuViewItemFieldRotationFrame = new JMenuItem("Field Rotation");
		menuViewItemFieldRotationFrame.setEnabled(true);
		menu.add(menuViewItemFieldRotationFrame);

		menuViewItemParallacticAngleFrame = new JMenuItem("Parallactic Angle");
		menuViewItemParallacticAngleFrame.setEnabled(true);
		menu.add(menuViewItemParallacticAngleFrame);

		menuViewItemSmearingFrame = new JMenuItem("Smearing");
		menuViewItemSmearingFrame.setEnabled(true);
		menu.add(menuViewItemSmearingFrame);

		menuViewItemEphemeridsPanel = new JMenuItem("Sky Calendar");
		menuViewItemEphemeridsPanel.setEnabled(true);
		menu.add(menuViewItemEphemeridsPanel);

		return menu;
	}


	/**
	 * Combines the date submenu with session loading and saving.
	 */
	private JMenu createMenuSetup() {
		JMenu menu = new JMenu("Setup");

		JMenu subMenu=createMenuDate();
		menu.add(subMenu);
		menuSetupItemLoadSession=createMenuItemLoadSession();
		menu.add(menuSetupItemLoadSession);
		menuSetupItemSaveSessionCatalog = new JMenuItem("Save Session");
		menu.add(menuSetupItemSaveSessionCatalog);
		
		return menu;
	}

	/**
	 * Each item is only created here; the date change itself is done by the date controller in the
	 * listeners.
	 */
	private JMenu createMenuDate() {
		JMenu menu = new JMenu("Set a date");
		menuDateItemCalendar = new JMenuItem("Calendar ...");
		menu.add(menuDateItemCalendar);

		menuDateItemToday = new JMenuItem("Today");
		menu.add(menuDateItemToday);
		menuDateItemDayPlusOne = new JMenuItem("The Next day");
		menu.add(menuDateItemDayPlusOne);
		menuDateItemDayMinusOne = new JMenuItem("The Day Before");
		menu.add(menuDateItemDayMinusOne);

		return menu;
	}


	/**
	 * Besides returning the item, this sets fcInputCatalog as a side effect; that chooser is
	 * replaced later by createMenuItemLoadSession.
	 */
	private JMenuItem createMenuItemOpenTargetCatalog() {
		JMenuItem menuItem = new JMenuItem("Open a Target catalog");

		// The chooser starts in the process working directory.
		fcInputCatalog = new JFileChooser("./");
		// Create a file filter for catalog files
		FileFilterGeneral filter = new FileFilterGeneral();
		// Only files ending in rdb or csv pass this filter; the description tells users both comma
		// and tab separated forms are accepted.
		filter.addExtension("rdb");
		filter.addExtension("csv");
		filter.setDescription("Input catalog (Comma(CSV) or TAB(RDB,starlink compatible) separated values)");
		// Add filter
		fcInputCatalog.setFileFilter(filter);		

		return menuItem;
	}

	private JMenuItem menuSetupItemSaveSessionCatalog;

	private JMenuItem createMenuSetupItemLoadSimbadTarget() {
		return new JMenuItem("Create a target from Simbad");
	}
	
	private JMenuItem menuSetupItemLoadSession;

	/**
	 * Same side effect as createMenuItemOpenTargetCatalog: it overwrites fcInputCatalog with a new
	 * chooser using the same extensions and an instrument-specific description.
	 */
	private JMenuItem createMenuItemLoadSession() {
		JMenuItem menuItem = new JMenuItem("Load Session");

		fcInputCatalog = new JFileChooser("./");
		// Create a file filter for session files
		FileFilterGeneral filter = new FileFilterGeneral();
		filter.addExtension("rdb");
		filter.addExtension("csv");
		filter.setDescription(OpsConstantsAndParams.getInstrumentNameForPrint()+" Session (Comma(CSV) or TAB(RDB,starlink compatible) separated values)");
		// Add filter
		fcInputCatalog.setFileFilter(filter);		

		return menuItem;
	}


	private JMenuItem menuWindowsItemMinimizeAllWindows;
	private JMenuItem menuWindowsItemBringAllWindowsToFront;

	private JMenu createMenuWindows() {
		JMenu menu = new JMenu("Windows");
		menuWindowsItemMinimizeAllWindows = new JMenuItem("Minimize All Windows");
		menu.add(menuWindowsItemMinimizeAllWindows);

		menuWindowsItemBringAllWindowsToFront = new JMenuItem("Bring All Windows To Front");
		menu.add(menuWindowsItemBringAllWindowsToFront);
		return menu;
	}


	private JMenuItem menuDemoItemOpenDemoInputCatalog;
	private JMenuItem menuDemoItemOpenDemoInputBigCatalog;
	private JMenuItem menuDemoItemOpenDemoLoadDemoTarget;

	private JMenuItem menuDemoItemDemonstrationMode;

	/**
	 * The listeners for these items download demo catalogs or ask the main window to load a demo
	 * target or show its demo frame.
	 */
	private JMenu createMenuDemo() {
		JMenu menu = new JMenu("Demo");
		menuDemoItemOpenDemoInputCatalog = new JMenuItem("Open a template science target catalog (28 targets)");
		menu.add(menuDemoItemOpenDemoInputCatalog);
		menuDemoItemOpenDemoInputBigCatalog = new JMenuItem("Open a template science target catalog (392 targets)");
		menu.add(menuDemoItemOpenDemoInputBigCatalog);
		menuDemoItemOpenDemoLoadDemoTarget = new JMenuItem("Quick Load target demo");
		menu.add(menuDemoItemOpenDemoLoadDemoTarget);
		menuDemoItemDemonstrationMode = new JMenuItem("Demonstration mode");
		menu.add(menuDemoItemDemonstrationMode);
		return menu;
	}

	private JMenuItem menuHelpItemTutorial;
	private JMenuItem menuHelpItemPreparingObservingNigth;

	private JMenuItem menuHelpItemMouseManagement;
	private JMenuItem menuHelpItemWhatsNew;

	private JMenuItem menuDebugItemViewLogMessagesPanel;



	/**
	 * Besides the links that open in a browser, this menu carries a legend of the status icons and
	 * priority colors used by the scheduler display.
	 */
	private JMenu createMenuHelp() {
		JMenu menu = new JMenu("Help");
		menuHelpItemTutorial = new JMenuItem("Tutorial");
		menuHelpItemTutorial.setEnabled(true);
		menu.add(menuHelpItemTutorial);


		menuHelpItemPreparingObservingNigth = new JMenuItem("Preparing an observing Nigth");
		menuHelpItemPreparingObservingNigth.setEnabled(true);
		menu.add(menuHelpItemPreparingObservingNigth);

		menuHelpItemMouseManagement = new JMenuItem("Mouse management Reference");
		menuHelpItemMouseManagement.setEnabled(true);
		menu.add(menuHelpItemMouseManagement);


		menuHelpItemWhatsNew = new JMenuItem("What's New");
		menuHelpItemWhatsNew.setEnabled(true);
		menu.add(menuHelpItemWhatsNew);



		menu.addSeparator();

		// Legend rows are plain items that get no listener, so choosing one does nothing.
		menu.add(new JMenuItem("Meaning of the symbols:"));

		// An item with an empty label serves as a blank spacer row in the legend.
		menu.add(new JMenuItem(""));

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

		// One legend row per priority from the starting to the ending number inclusive; with a
		// range of 1 to 3 this yields "priority=1 (Higher priority)", "priority=2" and "priority=3
		// (Lower priority)", and if start equals end the single row gets both suffixes.
		for (int i=Priority.getStartingPriorityNumber()  ;i<=Priority.getEndingPriorityNumber();i++) {
			String label= "Science Templates, priority="+i;
			if (i==Priority.getStartingPriorityNumber())
				label+=" (Higher priority)";
			if (i==Priority.getEndingPriorityNumber())
				label+=" (Lower priority)";

			// Each row's swatch uses the color Priority returns for that number, so the legend
			// follows whatever palette Priority defines.
			menu.add(new JMenuItem(label, new squareColoredIcon(Priority.getPriorityColor(i))));
		}
		menu.add(new JMenuItem("Acquisition template",new squareColoredIcon(SchedulerIconLibrary.getInstance().getAcquisitionColor())));			
		menu.add(new JMenuItem("Calib or test Template",new squareColoredIcon(SchedulerIconLibrary.getInstance().getCalibColor())));
		menu.add(new JMenuItem("Overheads",new squareColoredIcon(SchedulerIconLibrary.getInstance().getOverheadColor())));			


		return menu;
	}


	/**
	 * A fixed 16 by 16 icon that paints a filled square of one color with a black outline, used as
	 * a legend swatch.
	 */
	public class squareColoredIcon implements Icon {
		private int width,height;
		private Color color;
		public squareColoredIcon(Color c){
			// Size is fixed regardless of the color given; the getters below report these values
			// to Swing layout.
			width=16;height=16;
			color=c;
		}
		public void paintIcon(Component c, Graphics g, int i, int j) {
			// Drawing on a copy of the graphics context keeps the color changes below from leaking
			// into the caller's context; dispose releases the copy.
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setColor(color);
			// Inset by one pixel: fillRect covers 14 by 14 pixels, and drawRect with the same size
			// spans 15 pixels, so the outline ends at offset 15, inside the 16 pixel icon.
			g2d.fillRect(i+1, j+1, width-2, height-2);
			g2d.setColor(Color.BLACK);
			g2d.drawRect(i+1, j+1, width-2, height-2);
			g2d.dispose();	      
		}
		public int getIconWidth() {return width;}
		public int getIconHeight() {return height;}
	}

	private JMenuItem menuDebugItemExtractSignatureFile;
	private JMenuItem menuDebugItemReReadSignatureFile;
	private JMenuItem menuDebugItemTemplatesReference;
	private JMenuItem menuDebugItemPrintTemplatesTreeMap;

	/**
	 * The expert panel item is created disabled; the rest start enabled.
	 */
	private JMenu createMenuDebug() {
		JMenu menu = new JMenu("Debug");
		menuDebugItemExpertPanel = new JMenuItem("Expert panel");
		menuDebugItemExpertPanel.setEnabled(false);
		menu.add(menuDebugItemExpertPanel);

		menuDebugItemViewLogMessagesPanel = new JMenuItem("Log Messages");
		menuDebugItemViewLogMessagesPanel.setEnabled(true);
		menu.add(menuDebugItemViewLogMessagesPanel);

		menuDebugItemTemplatesReference= new JMenuItem("View Templates structure");
		menuDebugItemTemplatesReference.setEnabled(true);
		menu.add(menuDebugItemTemplatesReference);

		menuDebugItemPrintTemplatesTreeMap= new JMenuItem("Print Templates tree map");
		menuDebugItemPrintTemplatesTreeMap.setEnabled(true);
		menu.add(menuDebugItemPrintTemplatesTreeMap);

		menuDebugItemExtractSignatureFile= new JMenuItem("Extract Signature Files");
		menuDebugItemExtractSignatureFile.setEnabled(true);
		menu.add(menuDebugItemExtractSignatureFile);


		menuDebugItemReReadSignatureFile= new JMenuItem("Re-Read Signature Files");
		menuDebugItemReReadSignatureFile.setEnabled(true);
		menu.add(menuDebugItemReReadSignatureFile);

		return menu;
	}





	/**
	 * Public, so a second call would add another listener to each item and each action would then
	 * run twice per click.
	 */
	public void addListenerOnMenus() {
		menuOpsItemClearPreferences.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing also resets the catalog management after the preference nodes are
				// cleared.
				clearPreferences();
			}
		});

		menuOpsItemAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Uses the single shared About frame rather than a new window each time.
				OpsAboutFrame.getInstance().setVisible(true);
			}
		});

		menuOpsItemExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog has no parent component, so it is centered on the screen rather than
				// on the main window.
				int result = JOptionPane.showConfirmDialog(null, "Are you sure You want to quit\n(If yes, you will be asked to save the session)",
						"Exit Confirmation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				// With YES_NO_OPTION a yes answer returns 0, which equals OK_OPTION; no or closing
				// the dialog returns another value and aborts the exit.
				if (result != JOptionPane.OK_OPTION)
					return;

				// look for map modifications and save
				String date=String.format("%d_%02d_%02d",dateModel.getYear(),dateModel.getMonth(),dateModel.getDay());
				// The session is saved before the window is disposed and the process ends, so
				// saving runs while the models are still available.
				OpsIoLibrary.saveSessionWithCheck(date, schedulerModel.getMappedOtuList());

				ops.dispose();
				// Terminates the JVM after disposing the main window, so nothing after this line
				// runs.
				System.exit(0);
			}
		});



		menuFileItemCreateObservingRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});



		menuExportItemAllAsCatalog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Exports the full mapped OTU list; the top and bottom exports below pass the
				// lists of only one frame.
				OpsIoLibrary.exportAllAsCatalog(schedulerModel.getMappedOtuList());
			}
		});


		menuExportItemAllTopAsCatalog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OpsIoLibrary.exportAllTopAsCatalog(schedulerModel.getTopMappedOtuList());
			}
		});

		menuExportItemAllBottomAsCatalog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OpsIoLibrary.exportAllBottomAsCatalog(schedulerModel.getBottomMappedOtuList());
			}
		});
		menuExportItemHardcopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		menuExportItemPafFilesList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		menuExportItemStarData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});


		menuDebugItemExpertPanel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {		
			}
		});


		menuViewItemFieldRotationFrame.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each View item only makes an existing frame owned by the main window visible; no
				// new frame is created here.
				ops.getFieldRotationFrame().setFrameVisible(true);
			}
		})  ;

		menuViewItemParallacticAngleFrame.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ops.getParallacticAngleFrame().setFrameVisible(true);
			}
		})  ;

		menuViewItemSmearingFrame.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ops.getSmearingFrame().setFrameVisible(true);
			}
		})  ;


		menuViewItemEphemeridsPanel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ops.getSkyCalendarFrame().setFrameVisible(true);
			}
		})  ;



		menuDateItemCalendar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The date items delegate to the main window's date controller: this one shows the
				// date chooser, the others reset to today or shift by one day.
				ops.getDateController().setDateChooserVisible(true);
			}
		});
		menuDateItemToday.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ops.getDateController().notifyResetToday();
			}
		});
		menuDateItemDayMinusOne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// An offset of -1 moves the selected date one day back; the Next day item passes
				// +1.
				ops.getDateController().notifySetDayOffset(-1);
			}
		});
		menuDateItemDayPlusOne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ops.getDateController().notifySetDayOffset(+1);
			}
		});

		menuFileItemOpenTargetCatalog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Open file...
				int returnVal = getFcInputCatalog().showOpenDialog(ops);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = getFcInputCatalog().getSelectedFile();
					readTable( file.getAbsolutePath());
				} else {
					System.out.println("Open command cancelled by user.");
				}
			}
		});

		menuFileItemLoadSimbadTarget.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Open a window
				DialogSimbad dialogSimbad = new DialogSimbad(ops);
				dialogSimbad.pack();
				dialogSimbad.setVisible(true);
				// The value is read after the dialog has been shown, then reset; only the exact
				// string "Validate" leads to a new OTU in the scheduler model, and any other value
				// returns with nothing created.
				String value = dialogSimbad.getValue();
				dialogSimbad.resetValue();
				if (value.compareTo("Validate") != 0)
					return;
				dialogSimbad.createOtu(schedulerModel);
			}

		});


		menuSetupItemLoadSession.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Open file...
				int returnVal = getFcInputCatalog().showOpenDialog(ops);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = getFcInputCatalog().getSelectedFile();
					ops.loadSession(file.getAbsolutePath());
				} else {
					System.out.println("Open command cancelled by user.");
				}
			}
		});

		menuSetupItemSaveSessionCatalog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Same date-derived session name and same save call as the Exit action, but the
				// application keeps running.
				String date=String.format("%d_%02d_%02d",dateModel.getYear(),dateModel.getMonth(),dateModel.getDay());
				OpsIoLibrary.saveSessionWithCheck(date,schedulerModel.getMappedOtuList());
			}
		});


		menuWindowsItemMinimizeAllWindows.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		menuWindowsItemBringAllWindowsToFront.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});


		menuDemoItemOpenDemoInputCatalog.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	String opsName=OpsConstantsAndParams.getInstrumentNameForPrint();
		    	// The remote path is built from the instrument print name, so each instrument
		    	// fetches its own copy of the demo catalog.
		    	String smallCatalogDemo="http://ops-dist.example/"+opsName+"Ops-dist/catalog_demo_for_tsf.rdb";
				
				System.out.println("get remote file: "+smallCatalogDemo);
				try {
					// The file is written into the process working directory under the same name
					// that readTable then opens as a relative path.
					download(smallCatalogDemo,"catalog_demo_for_tsf.rdb");
				} catch (IOException efnf) {
					// Any IOException from the download is treated as a missing file: it is
					// logged, reported in a dialog and the catalog is not opened.
					System.out.println("No such file:"+smallCatalogDemo);
				
					JOptionPane.showMessageDialog(null,"No such file:"+smallCatalogDemo, "File Not found",JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				readTable("catalog_demo_for_tsf.rdb");
		    }
		});
		
		menuDemoItemOpenDemoInputBigCatalog.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	String opsName=OpsConstantsAndParams.getInstrumentNameForPrint();
		    	// Same flow as the small demo catalog, only with a different remote file and local
		    	// name.
		    	String bigCatalogDemo="http://ops-dist.example/"+opsName+"Ops-dist/big_catalog_demo_for_tsf.rdb";
				
				System.out.println("get remote file: "+bigCatalogDemo);
				try {
					download(bigCatalogDemo,"big_catalog_demo_for_tsf.rdb");
				} catch (IOException efnf) {
					System.out.println("No such file:"+bigCatalogDemo);
				
					JOptionPane.showMessageDialog(null,"No such file:"+bigCatalogDemo, "File Not found",JOptionPane.ERROR_MESSAGE);
					return;
				}
		        readTable("big_catalog_demo_for_tsf.rdb");
		    }
		});
		
		
		
		
		menuDemoItemOpenDemoLoadDemoTarget.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        // Loading the demo target is left entirely to the main window.
		        ops.loadDemoTarget();
		    }

		});

		menuDemoItemDemonstrationMode.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        ops.getDemoFrame().setDemoFrameVisible(true);
		    }
		});
		
		menuHelpItemTutorial.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        // Browsing needs both Desktop support and the BROWSE action; if either is missing
		        // the action logs to stderr and returns without opening anything.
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
		            // URI parsing or browser launch failures are printed and swallowed, so the
		            // menu action never throws.
		            URI uri = new URI("https://ops-docs.example/SphereOps/tutorial");
		            desktop.browse(uri);
		         } catch (IOException e1) {
		            e1.printStackTrace();
		         } catch (URISyntaxException e1) {
		            e1.printStackTrace();
		         }
		    }
		});
		
		menuHelpItemPreparingObservingNigth.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        // Same Desktop checks and error handling as the Tutorial item; only the page
		        // opened differs.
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
		            URI uri = new URI("https://ops-docs.example/SphereOps/tutorial/preparing-an-observing-night");
		            desktop.browse(uri);
		         } catch (IOException e1) {
		            e1.printStackTrace();
		         } catch (URISyntaxException e1) {
		            e1.printStackTrace();
		         }
		    }
		});
		
		menuHelpItemMouseManagement.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        // Same Desktop checks and error handling as the other Help links.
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
		            URI uri = new URI("https://ops-docs.example/SphereOps/technical-information/mouse-management");
		            desktop.browse(uri);
		         } catch (IOException e1) {
		            e1.printStackTrace();
		         } catch (URISyntaxException e1) {
		            e1.printStackTrace();
		         }
		    }
		});
		
		menuHelpItemWhatsNew.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        // Same Desktop checks and error handling as the other Help links.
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
		            URI uri = new URI("https://ops-docs.example/SphereOps/release-notes");
		            desktop.browse(uri);
		         } catch (IOException e1) {
		            e1.printStackTrace();
		         } catch (URISyntaxException e1) {
		            e1.printStackTrace();
		         }
		    }
		});

		
		
		
		menuDebugItemTemplatesReference.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				  // Opens three tree map plots, one each for the "osf", "csf" and "tsf" keys, each
				  // under its own title.
				  TplLib.plotTreeMap(TplLib.getTreeMap("osf"), "OBs definitions");
				  TplLib.plotTreeMap(TplLib.getTreeMap("csf"), "Constraints");
				  TplLib.plotTreeMap(TplLib.getTreeMap("tsf"), OpsConstantsAndParams.getInstrumentNameForPrint()+" templates");
			}
		});
		
		menuDebugItemPrintTemplatesTreeMap.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Unlike the item above, this logs only the "tsf" tree map instead of plotting it.
				TplLib.logTreeMap(TplLib.getTreeMap("tsf"), OpsConstantsAndParams.getInstrumentNameForPrint()+" templates");
			}
		});

		menuDebugItemViewLogMessagesPanel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Shows the single shared log messages frame.
				LogMessagesFrame.getInstance().setLogMessagesVisible(true);			}
		});
		
		menuDebugItemExtractSignatureFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				TplLib.extractSignatureFile();
			}
		});
		menuDebugItemReReadSignatureFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			  // Reloads the instrument TSF definitions through the editor utility.
			  OtuTsfEditorUtility.reReadInstrumentTsf();
			}
		});




	}


	/**
	 * Opens a catalog file in a target selection window using every column this application
	 * defines, then routes selections from that window to the main window.
	 */
	private void readTable(String fileName) {
		// Lists every constant of EnumColumnNames in declaration order, which is the column set
		// passed to the catalog manager.
		ArrayList<EnumColumnNames> enumColumnNamesList=new ArrayList<EnumColumnNames>();
		   for (EnumColumnNames symbolicName : EnumColumnNames.values()) 
			   enumColumnNamesList.add(symbolicName);

		
		// Right ascension in hours and declination in degrees are named as the coordinate columns;
		// the frame is parented to the main window.
		TargetSelectionToolFrame<EnumColumnNames> targetSelectionToolFrame
		=appSpecificCatalogManagement.openCatalogOnGui(ops,
				fileName, enumColumnNamesList,null
				,EnumColumnNames.RIGHTASCENSION_HOUR,EnumColumnNames.DECLINATION_DEG,
				 true);

		// Only a non-null frame gets the main window as value listener; on null nothing is
		// registered and the call ends quietly.
		if (targetSelectionToolFrame!=null)
		targetSelectionToolFrame.addValueListener(ops);

	}

	/**
	 * Copies the resource at urlStr into a local file, overwriting a file of that name if it
	 * exists; other I/O failures reach the caller, which the demo actions rely on.
	 */
	public void download(String urlStr,String filename) throws IOException{
        try{

            // A malformed URL is caught below and only printed, so in that case the method returns
            // normally without writing a file.
            URL url=new URL(urlStr);
            BufferedInputStream in=new BufferedInputStream(url.openStream());
            System.out.println("Url connection opened for input");

            // The output file is opened only after the remote stream has opened, so a failed
            // connection leaves no new local file.
            BufferedOutputStream out=new BufferedOutputStream(new FileOutputStream(filename));
            System.out.println("File opened for output");

            // 4 kB buffer
            int bufferSize=1024*4;
            byte[] bytes = new byte[bufferSize];

            // Reads up to 4096 bytes per call; read returns -1 only at end of stream, and each
            // chunk may be shorter, so only numRead bytes are written; a 10000-byte body may
            // arrive as 4096, 4096 and 1808.
            int numRead=in.read(bytes,0,bufferSize);
            while (numRead!=-1){
                out.write(bytes,0,numRead);
                numRead=in.read(bytes,0,bufferSize);
            }

            // Closing the output stream flushes the buffered bytes still pending to disk.
            in.close();
            out.close();

        }catch(MalformedURLException e){e.printStackTrace();}
        catch(IOException e){throw e;}

    }
	
	/**
	 * Wipes the saved preferences of the ColumnDescription package and then resets the catalog
	 * management.
	 */
	private void clearPreferences() {
		// The intent is logged before clearing, so the log records the attempt even if clearing
		// fails.
		LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO,"Clear Preferences "+"(ColumnDescription)");
		try {
			// clear removes the keys of the node for ColumnDescription's package, flush writes the
			// change to the backing store, and sync reloads from it.
			Preferences.userNodeForPackage(ColumnDescription.class).clear();
			Preferences.userNodeForPackage(ColumnDescription.class).flush();
			Preferences.userNodeForPackage(ColumnDescription.class).sync();
		} catch (BackingStoreException e) {
			// A backing store failure is reported with a beep and a stack trace but does not stop
			// the method.
			LogMessagesFrame.getInstance().appendBeep(LogMessagesFrame.ERROR,"Exception durind clearPreferences() (ColumnDescription)" );
			e.printStackTrace();
		}
		
		// Runs whether or not clearing succeeded, because the catch block does not return.
		appSpecificCatalogManagement.resetCatalogMagement();
	}




	/*********************************************************************************************************/
	/********************************** Accessors ************************************************************/
	/*********************************************************************************************************/



	private JMenuItem menuExportItemHardcopy;
	private JMenuItem menuExportItemPafFilesList;

	/**
	 * @return the menuOpsItemClearPreferences
	 */
	public JMenuItem getMenuOpsItemPreferences() {
		// Despite the getter name, this returns the Clear Preferences item.
		return menuOpsItemClearPreferences;
	}
	/**
	 * @return the menuOpsItemAbout
	 */
	public JMenuItem getMenuOpsItemAboute() {
		// Returns the About item; the getter name has a trailing letter that the field name lacks.
		return menuOpsItemAbout;
	}
	/**
	 * @return the menuOpsItemExit
	 */
	public JMenuItem getMenuOpsItemExit() {
		return menuOpsItemExit;
	}
	
	
	/**
	 * @return the menuFileItemCreateObservingRun
	 */
	public JMenuItem getMenuFileItemCreateObservingRun() {
		// Returns the Wizard item of the Run menu, which is created disabled.
		return menuFileItemCreateObservingRun;
	}


	private JMenuItem menuFileItemCloseObservingRun;
	/**
	 * @return the menuFileItemCloseObservingRun
	 */
	public JMenuItem getMenuFileItemCloseObservingRun() {
		return menuFileItemCloseObservingRun;
	}


	private JMenuItem menuFileItemImportPafFile;

	/**
	 * @return the menuFileItemImportPafFile
	 */
	public JMenuItem getMenuFileItemImportPafFile() {
		return menuFileItemImportPafFile;
	}

	/**
	 * @return the menuExportItemHardcopy
	 */
	public JMenuItem getMenuExportItemHardcopy() {
		// Returns the PDF schedule export item, created disabled in createMenuExport.
		return menuExportItemHardcopy;
	}


	/**
	 * @return the menuExportItemPafFilesList
	 */
	public JMenuItem getMenuExportItemPafFilesList() {
		return menuExportItemPafFilesList;
	}

	private JMenuItem menuExportItemStarData;
	/**
	 * @return the menuExportItemStarData
	 */
	public JMenuItem getMenuExportItemStarData() {
		return menuExportItemStarData;
	}


	private JMenuItem menuViewItemAstrometryPanel;
	/**
	 * @return the menuViewItemAstrometryPanel
	 */
	public JMenuItem getMenuViewItemAstrometryPanel() {
		return menuViewItemAstrometryPanel;
	}



	private JMenuItem menuDebugItemExpertPanel;
	/**
	 * @return the menuDebugItemExpertPanel
	 */
	public JMenuItem getMenuViewItemExpertPanel() {
		// Despite the View in its name, this returns the Expert panel item of the Debug menu.
		return menuDebugItemExpertPanel;
	}
	
	private JMenuItem menuViewItemFieldRotationFrame;
	/**
	 * @return the menuViewItemFieldRotationFrame
	 */
	public JMenuItem getMenuViewItemFieldRotationFrame() {
		return menuViewItemFieldRotationFrame;
	}
	private JMenuItem menuViewItemParallacticAngleFrame;
	/**
	 * @return the menuViewItemParallacticAngleFrame
	 */
	public JMenuItem getMenuViewItemParallacticAngleFrame() {
		return menuViewItemParallacticAngleFrame;
	}


	private JMenuItem menuViewItemSmearingFrame;
	/**
	 * @return the menuViewItemSmearingFrame
	 */
	public JMenuItem getMenuViewItemSmearingFrame() {
		return menuViewItemSmearingFrame;
	}


	private JMenuItem menuViewItemEphemeridsPanel;

	private JMenuItem menuTestItemTest;

	/**
	 * @return the menuViewItemEphemeridsPanel
	 */
	public JMenuItem getMenuViewItemEphemeridsPanel() {
		return menuViewItemEphemeridsPanel;
	}

	public JMenuItem getMenuSetupItemOpenInputCatalog() {
		// Despite the Setup in its name, this returns the Open a Target catalog item of the File
		// menu.
		return menuFileItemOpenTargetCatalog;
	}

	private JMenuItem menuFileItemLoadSimbadTarget;
	public JMenuItem getMenuSetupItemLoadSimbadTarget() {
		// Returns the item that opens the Simbad dialog; it sits in the File menu, not in Setup.
		return menuFileItemLoadSimbadTarget;
	}


	private JMenuItem menuDateItemToday;
	private JMenuItem menuDateItemCalendar;

	/**
	 * Returns the The Day Before item, which moves the date by -1.
	 */
	public JMenuItem getMenuDateItemDayMinusOne() {
		return menuDateItemDayMinusOne;
	}
	public JMenuItem getMenuDateItemDayPlusOne() {
		// Returns the The Next day item, which moves the date by +1.
		return menuDateItemDayPlusOne;
	}

	private JMenuItem menuDateItemDayMinusOne;
	private JMenuItem menuDateItemDayPlusOne;

	/**
	 * @return the menuWindowsItemMinimizeAllWindows
	 */
	public JMenuItem getMenuWindowsItemMinimizeAllWindows() {
		return menuWindowsItemMinimizeAllWindows;
	}

	/**
	 * @return the menuWindowsItemBringAllWindowsToFront
	 */
	public JMenuItem getMenuWindowsItemBringAllWindowsToFront() {
		return menuWindowsItemBringAllWindowsToFront;
	}


	public JMenuItem getMenuDemoItemOpenDemoInputCatalog() {
		return menuDemoItemOpenDemoInputCatalog;
	}

	/**
	 * @return the menuDemoItemDemonstrationMode
	 */
	public JMenuItem getMenuDemoItemDemonstrationMode() {
		return menuDemoItemDemonstrationMode;
	}
	/**
	 * @return the menuHelpItemTutorial
	 */
	public JMenuItem getMenuHelpItemTutorial() {
		return menuHelpItemTutorial;
	}
	
	/**
	 * @return the menuHelpItemPreparingObservingNigth
	 */
	public JMenuItem getMenuHelpItemPreparingObservingNigth() {
		return menuHelpItemPreparingObservingNigth;
	}
	/**
	 * @return the menuHelpItemMouseManagement
	 */
	public JMenuItem getMenuHelpItemMouseManagement() {
		return menuHelpItemMouseManagement;
	}
	/**
	 * @return the menuHelpItemWhatsNew
	 */
	public JMenuItem getMenuHelpItemWhatsNew() {
		return menuHelpItemWhatsNew;
	}

	
	/**
	 * @return the menuDebugItemViewLogMessagesPanel
	 */
	public JMenuItem getMenuHelpItemViewLogMessagesPanel() {
		// Despite the Help in its name, this returns the Log Messages item of the Debug menu.
		return menuDebugItemViewLogMessagesPanel;
	}


	public JMenuItem getMenuTestItemTest() {
		return menuTestItemTest;
	}





	/**
	 * Returns the chooser shared by the catalog-open and session-load actions; it holds the
	 * session filter set by createMenuItemLoadSession, and any change made through it affects both
	 * actions.
	 */
	public JFileChooser getFcInputCatalog() {
		return fcInputCatalog;
	}




}
