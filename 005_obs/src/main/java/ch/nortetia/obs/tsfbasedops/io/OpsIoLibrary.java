package ch.nortetia.obs.tsfbasedops.io;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;
import ch.nortetia.obs.skops.ioCatalog.RdbFile;
import ch.nortetia.obs.skops.scheduler.SchedulerOtu;
import ch.nortetia.obs.skops.util.FileFilterGeneral;
import ch.nortetia.obs.tsfbasedops.data.ObEso;
import ch.nortetia.obs.tsfbasedops.data.ObEsoUtil;
import ch.nortetia.obs.tsfbasedops.ioUser.EnumColumnNames;
import ch.nortetia.obs.tsfbasedops.main.OpsConstantsAndParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/** Library to write OtuWithCatalogue output files
 * 
 */
public class OpsIoLibrary {

	/** Pointer to the instance of log mesage window */
	private static LogMessagesFrame log=LogMessagesFrame.getInstance();

	/**
	 * Save the current session using the specified format.
	 * asks if to overwrite if necessary.
	 * @param sessionDate the current session date
	 * @param mappedOtuList the target list which consists the current session
	 */
	@SuppressWarnings("boxing")
	public static void saveSessionWithCheck(String sessionDate, ArrayList<SchedulerOtu> mappedOtuList)
	{


		JFileChooser fc = new JFileChooser(".");

		// Create a filter to display only the rdb files

		FileFilterGeneral filter = new FileFilterGeneral();
		filter.addExtension("rdb");
		filter.setDescription("Output catalog (rdb or starlink compatible)");
		fc.setFileFilter(filter);

		// The proposed name includes the instrument and session date, so sessions saved on
		// different dates get different default files.
		File outputFile = new File("./"+OpsConstantsAndParams.getInstrumentNameForPrint()+"_Session_"+sessionDate+".rdb");



		fc.setSelectedFile(outputFile);
		int returnVal = fc.showSaveDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file.exists())
			{
				int answer = JOptionPane.showConfirmDialog(null,"The file \""+file.getAbsolutePath()+"\" allready exists\nOK to overwrite?\n","File exists",JOptionPane.YES_NO_OPTION);

				System.out.println("answer = " + answer);
				// Only an explicit Yes overwrites. Closing the dialog returns CLOSED_OPTION, and the
				// save is then aborted.
				if (answer != JOptionPane.YES_OPTION)
					return;
			}

			saveSession(file.getAbsolutePath(), sessionDate, mappedOtuList);


		} else {
			System.out.println("Save command cancelled by user.");
		}


	}

	private static void saveSession(String fileName, String sessionDate, ArrayList<SchedulerOtu> mappedOtuList)
	{
		String config="";
		String userData="";
		ArrayList <String> outputColumnNames = new ArrayList<>();		// names of columns loaded in the catalog
		ArrayList <String> outputContents = new ArrayList<>();	// values of columns loaded in the catalog

		// A session file has only two columns: the ObEso text form and its user data. That is
		// enough to reload a session without catalog columns.
		outputColumnNames.add("config");
		outputColumnNames.add("userData");

		RdbFile rdbFile= new RdbFile();
		rdbFile.addComment("# SaveSession file created by "+OpsConstantsAndParams.getInstrumentNameForPrint()+" OPS (compatible with the target catalogs)");
		rdbFile.addComment("# You can load this file with the Setup->LoadSession menu (set the session date)");
		rdbFile.addComment("# It's recommended to not edit this file");
		// The session date goes into a header comment so the user can match the file when loading
		// it back, since the load needs the date to be set.
		rdbFile.addComment("# DATE="+sessionDate);
		rdbFile.addComment("#");			// empty line


		System.out.println("column to save: "+outputColumnNames.toString());


		for (Iterator<SchedulerOtu> i=mappedOtuList.iterator();i.hasNext();)
		{
			// The cast assumes every SchedulerOtu in the list is an ObEso; any other kind throws
			// ClassCastException.
			ObEso obEso = (ObEso) i.next();

			// One content list is reused for every row, which works only if addLine reads the
			// values before the next clear.
			outputContents.clear();
			
			config=obEso.toString();
			System.out.println("saveSession:config="+config);
			outputContents.add(config);
			userData=ObEsoUtil.supplementalDataToString(obEso);
			System.out.println("saveSession:userData="+userData);
			outputContents.add(userData);

			rdbFile.addLine(outputColumnNames, outputContents);
		}

		rdbFile.writeRdbFile(fileName,false);
	}



	/**
	 * Debug dump; start is printed in hours by dividing the LST seconds by 3600, for example 7200
	 * s gives 2.0.
	 */
	private static void printFullListOtus(ArrayList <ObEso>actualList)
	{
		for (Iterator<ObEso> it= actualList.iterator();  it.hasNext();)
		{
			ObEso obEso = it.next();
			System.out.println("exists: "+obEso+"    name="+obEso.getObjectCode()+" start="+obEso.getOtuStart_lstSec()/3600.0+" otu="+obEso);
		}
		System.out.println("");
	}
	
	
		
	/**
	 * Check if a symbolic name is part of the fake names created by Ops to be rejected
	 * @param symbolicName
	 * @return true is fake
	 */
	private static boolean isRejectable(EnumColumnNames symbolicName)
	{
		if (symbolicName.equals(EnumColumnNames.PANEL_OWNER))
			return true;
		if (symbolicName.equals(EnumColumnNames.START_SIDERAL_TIME_SEC))
			return true;

		return false;
	}
	
	/** Export the current targets list in the catalogue format (i.e. rdb format)
	 * @param mappedOtuList the current session target list
	 */
	public static void exportAllAsCatalog(ArrayList<SchedulerOtu>mappedOtuList)
	{
		File outputFileName=getOuptutFileName("out.rdb");
		if (outputFileName==null)
			return;
		exportAsCatalog(outputFileName,mappedOtuList);	
	}
	
	/** Export the given targets list in the catalogue format (i.e. rdb format), proposing out_top.rdb as file name
	 * @param mappedOtuList the target list to export
	 */
	public static void exportAllTopAsCatalog(ArrayList<SchedulerOtu>mappedOtuList)
	{
		File outputFileName=getOuptutFileName("out_top.rdb");
		if (outputFileName==null)
			return;
		exportAsCatalog(outputFileName,mappedOtuList);	
	}
	
	/** Export the given targets list in the catalogue format (i.e. rdb format), proposing out_bottom.rdb as file name
	 * @param mappedOtuList the target list to export
	 */
	public static void exportAllBottomAsCatalog(ArrayList<SchedulerOtu>mappedOtuList)
	{
		File outputFileName=getOuptutFileName("out_bottom.rdb");
		if (outputFileName==null)
			return;
		exportAsCatalog(outputFileName,mappedOtuList);	
	}
	
	/** Export the current targets list in the catalogue format (i.e. rdb format) to the file fileName
	 * 	
	 * @param outputFileName the output file name
	 * @param mappedOtuList the current session target list
	 */
	@SuppressWarnings("boxing")
	private static void exportAsCatalog(File outputFileName,ArrayList<SchedulerOtu>mappedOtuList){

		ArrayList <String> outputColumnNames = new ArrayList<>();		// names of columns loaded in the catalog
		ArrayList <String> outputContents = new ArrayList<>();	// values of columns loaded in the catalog
		
		log.appendQuietDate(LogMessagesFrame.INFO,"Export catalogue on: "+outputFileName);
		
		// Header names and row values come from the same enum order with the same filter, which
		// keeps each value aligned under its column. Both loops must stay in step.
		for (EnumColumnNames symbolicName:EnumColumnNames.values())	
		{
			// do not write fake columns
			if (isRejectable(symbolicName))
				continue;	
			outputColumnNames.add(symbolicName.getUserName()) ;
			
		}
		RdbFile rdbFile= new RdbFile();
		System.out.println("column to save: "+outputColumnNames.toString());


		int nbOfOtu=0;
		for (Iterator<SchedulerOtu> i=mappedOtuList.iterator();i.hasNext();)
		{
			ObEso obEso = (ObEso) i.next();
			
			outputContents.clear();
			
			for (EnumColumnNames symbolicName:EnumColumnNames.values())
			{
				// do not write fake columns
				if (isRejectable(symbolicName))
					continue;
				outputContents.add(ObEsoUtil.getDataMapValue(obEso, symbolicName )) ;
			}	
		
			rdbFile.addLine(outputColumnNames, outputContents);
			nbOfOtu++;
		}
		rdbFile.writeRdbFile(outputFileName.getAbsolutePath(),false);
		log.appendQuiet(LogMessagesFrame.INFO,"Export catalogue done: "+nbOfOtu+" targets written" );
		
	}
	
	/** asks the name of file to store the data
	 * @param defaultFileName the default file name
	 * @return the selected file. null if nothing is selected
	 */
	private static File getOuptutFileName(String defaultFileName){

		JFileChooser fc = new JFileChooser(".");

		// Create a filter to display only the rdb files

		FileFilterGeneral filter = new FileFilterGeneral();
		filter.addExtension("rdb");
		filter.setDescription("Output catalog (rdb or starlink compatible)");
		fc.setFileFilter(filter);

		File outputFile = new File(defaultFileName);

		fc.setSelectedFile(outputFile);
		int returnVal = fc.showSaveDialog(null);

		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			if (file.exists())
			{
				// As in saveSessionWithCheck, only Yes returns the file; closing the dialog
				// cancels.
				int answer = JOptionPane.showConfirmDialog(null,"The file \""+file.getAbsolutePath()+"\" allready exists\nOK to overwrite?\n","File exists",JOptionPane.YES_NO_OPTION);

				System.out.println("answer = " + answer);
				if (answer != JOptionPane.YES_OPTION)
					return null;
			}

			return file;


		} else {
			System.out.println("Save command cancelled by user.");
			return null;
		}



	}



}
