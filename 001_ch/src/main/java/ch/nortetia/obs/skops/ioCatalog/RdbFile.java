package ch.nortetia.obs.skops.ioCatalog;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

/**
 * Cette classe permet la gestion d'un fichier rdb.
 * 
 */
@SuppressWarnings("unused")
public class RdbFile {
	private String rdbName;
	private String[] columnNames;
	private Vector<RdbParam> rdbParamVector = new Vector<RdbParam>();
	// comment lines read from the file
	private ArrayList<String> headerComments = new ArrayList<String>();
	
	
	
	/**
	 * Constructeur vide
	 */
	
	public RdbFile( ) {
		rdbParamVector.clear();
		headerComments.clear();
	}
	
	/**
	 * Constructeur - Lit automatiquement le fichier RDB.
	 * 
	 * @param fileName
	 *            Nom du fichier RDB.
	 * @throws RdbNotRdbFile
	 *             Erreur le fichier n'est pas un fichier valide.
	 */

	public RdbFile(String fileName) throws RdbNotRdbFile {

		rdbName = fileName;
		headerComments.clear();

		// The open is logged before the read, so it appears even when the file then fails as not
		// an RDB file.
		LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO, "open: " + fileName);

		readRdbFile();
	}

	/**
	 * Retourne le nom du fichier associe.
	 * 
	 * @return Nom du fichier RDB.
	 */

	public String getName() {
		return rdbName;
	}

	/**
	 * Retourne TRUE si le fichier RDB n'a pas de ligne.
	 * 
	 * @return TRUE si le fichier RDB n'a pas de ligne.
	 */

	public boolean isEmpty() {
		// An object made by the empty constructor, or read from a file with no data rows, counts
		// as empty.
		return rdbParamVector.size() == 0 ? true : false;
	}

	/**
	 * Lit le fichier RDB.
	 * 
	 * @throws RdbNotRdbFile
	 *             Erreur si le fichier n'est pas un fichier RDB valide.
	 */

	public void readRdbFile() throws RdbNotRdbFile {
		File file;
		FileReader fileReader = null;
		BufferedReader bufferedreader = null;

		String line;
		String separator = "\t";

		// This reads the whole file once to check it and to choose the separator before the real
		// read. It throws RdbNotRdbFile on the first problem, before rdbParamVector is cleared, so
		// a failed reload keeps the old rows.
		separator = checkForConsistency();

		// headerComments is not cleared here, so a second call to readRdbFile appends the same
		// comments again.
		rdbParamVector.clear();

		try {

			file = new File(rdbName);
			fileReader = new FileReader(file);
			bufferedreader = new BufferedReader(fileReader);

			// read the header
			do {
				// readLine returns null at end of file, so a file with only comments, or an empty
				// file, throws NullPointerException here. checkForConsistency has already caught
				// that case and turned it into RdbNotRdbFile.
				line = bufferedreader.readLine();
				if (line.startsWith("#"))
					headerComments.add(line);
			} while (line.startsWith("#")); //$NON-NLS-1$

			// reads the column names of the RDB file
			columnNames = line.split(separator,-1);
			
			// removes the spaces
			for (int i = 0; i < columnNames.length; i++) {
				columnNames[i] = columnNames[i].trim();
			}

			// skip the subheader line and the comment lines before it (if any)
			if (separator.equals("\t"))
				do
				{
					line = bufferedreader.readLine();
					if (line.startsWith("#"))
						headerComments.add(line);
					}
				while (line.startsWith("#")); //$NON-NLS-1$

			// add all of the RDB lines
			while ((line = bufferedreader.readLine()) != null) {
				// A comment inside the data is kept with the header comments, so on write it is
				// moved to the top of the file.
				if (line.startsWith("#")){ //$NON-NLS-1$
					if (line.startsWith("#"))
						headerComments.add(line);
					continue;
				}
				String[] contents = line.split(separator,-1);
				
				// remove spaces
				for (int i = 0; i < contents.length; i++) {
					contents[i] = contents[i].trim();
				}
				
				// The RdbParam constructor walks columnNames, so a row with fewer fields throws
				// ArrayIndexOutOfBoundsException and extra fields are dropped. checkForConsistency
				// makes the counts match first.
				rdbParamVector.add(new RdbParam(columnNames, contents));
			}

			bufferedreader.close();
			fileReader.close();

		} catch (IOException e) {
			System.out.println("*--IO-ERREUR--readRdbFile--*:" + e); //$NON-NLS-1$
			RdbNotRdbFile erdb = new RdbNotRdbFile();
			throw erdb;
		} finally {
			try {
				if (bufferedreader != null)
					bufferedreader.close();
				if (fileReader != null)
					fileReader.close();
			} catch (IOException e) {
			}
		}

	}

	/**
	 * Ajoute une ligne au fichier RDB.
	 * 
	 * @param columnNames
	 *            Liste des colonnes.
	 * @param contents
	 *            Contenu de la ligne.
	 */

	public void addLine(Vector<String> columnNames, Vector<String> contents) {
		rdbParamVector.add(new RdbParam(columnNames, contents));
	}

	public void addLine(ArrayList<String> columnNames, ArrayList<String> contents) {
		rdbParamVector.add(new RdbParam(columnNames, contents));
	}

	/**
	 * Ecrit le fichier RDB.
	 * 
	 * @param outRdbFile
	 *            Nom du fichier de sortie.
	 */

	public void writeRdbFile(String outRdbFile,boolean hasReference) {

		String headerSubLine = "---------------------------------------------------------"; //$NON-NLS-1$
		String line;

		// With no rows nothing is written, and no output file is created.
		if (rdbParamVector.size() == 0) {
			System.out.println("*--WARNING--writeRdbFile--*: No line to write"); //$NON-NLS-1$
			return;
		}
		// display all lines in the file before writing in
		printAll();

		try {

			File file = new File(outRdbFile);
			FileWriter fileWriter = new FileWriter(file);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

			int maxsize = 0;
			int index = 0;
			
			// search for the line with the most columns
			for (int i = 0; i < rdbParamVector.size(); i++) {
				RdbParam param = rdbParamVector.elementAt(i);
				if (param.keyVector.size() > maxsize) {
					maxsize = param.keyVector.size();
					index = i;
				}
			}

			// copy the comments
			for( String comment: headerComments )
			{
				String commentLine = comment + "\n"; //$NON-NLS-1$
				bufferedWriter.write(commentLine, 0, commentLine.length());
			}
				
			// writes key field
			RdbParam param = rdbParamVector.elementAt(index);
			line = ""; //$NON-NLS-1$
			for (int j = 0; j < param.keyVector.size(); j++) {
				line += param.keyVector.elementAt(j);
				if (j != param.keyVector.size() - 1)
					line += "\t"; //$NON-NLS-1$
			}
			
			line +="\n"; //$NON-NLS-1$

			bufferedWriter.write(line, 0, line.length());

			// writes the subheader field
			line =""; //$NON-NLS-1$
			for (int j = 0; j < param.keyVector.size(); j++) {
				// The dash run is as long as the column name. This throws
				// StringIndexOutOfBoundsException, not caught here, if a name is longer than
				// headerSubLine.
				line += headerSubLine.substring(0, param.keyVector.elementAt(j)
						.length());
				if (j != param.keyVector.size() - 1)
					line += "\t"; //$NON-NLS-1$
			}
			line += "\n"; //$NON-NLS-1$

			bufferedWriter.write(line, 0, line.length());

			// sort the line using the start_sidt

			// sort
			int lineToWrite=1;
			// si le catalogue a une référence le step a deux lignes
      // il faut donc les traiter comme une seule avant le tri
			if (hasReference)
			    lineToWrite=2;
			// Each sort entry stands for a block of lineToWrite consecutive rows, keyed by
			// start_sidt of the first row of that block. With hasReference and 7 rows there are 4
			// slots, the last one holding the seventh row alone.
			Object[] array = new Object[(rdbParamVector.size()+lineToWrite-1)/lineToWrite];
			for (int i = 0; i < rdbParamVector.size(); i+=lineToWrite) {
				// A missing start_sidt column, or a value that is not a number, sorts as 0.
				String contentBegin = rdbParamVector.elementAt(i).getContent("start_sidt"); //$NON-NLS-1$
				double begin;
				 if ( contentBegin == null )
					 begin=0;
				 else {
					 try {
						 begin = Double.valueOf(contentBegin);
					 } catch (NumberFormatException e) {
						 begin=0;
					 }
				 }
				array[i/lineToWrite] = new RDBSortingClass(i, begin);
			}

			Arrays.sort(array);

			// find the first gap of more than 10 between consecutive start_sidt values
			int startLine = 0;
			// After sorting, the output starts just after the first jump of more than 10 between
			// neighbours. For values 1, 2, 3, 20, 21 the jump is at index 3, so the order becomes
			// 20, 21, 1, 2, 3. With no such jump startLine stays 0 and the sorted order is kept.
			for (int i = 1; i < array.length; i++) {
				if (((RDBSortingClass) array[i]).value
						- ((RDBSortingClass) array[i - 1]).value > 10.0)
				{
					startLine = i;
					break;
				}
			}

			// write starting at startLine, wrapping around to the beginning

			Object[] finalArray = new Object[array.length];

			for (int i = 0; i < array.length; i++) {
				// This rotates the sorted array. With length 5 and startLine 3, i=2 takes (2+3)%5
				// = 0, the smallest value.
				finalArray[i] = array[(i + startLine) % array.length];
			}

			
			// write all rdb lines
			for (int i = 0; i < finalArray.length; i++) {
				int indexLineNumber = ((RDBSortingClass) finalArray[i]).lineNumber;
				// This writes the row a block starts with and the lineToWrite-1 rows after it, so
				// paired rows stay together and in their original order.
				for( int k=indexLineNumber; k<=indexLineNumber+(lineToWrite-1) && k<rdbParamVector.size();k++)
				{
					line=""; //$NON-NLS-1$
					// Every row is written with the columns of the widest row. A row missing one
					// of those keys gets null from getContent, which is written as the text
					// "null".
					for (int j = 0; j < param.keyVector.size(); j++) {
						line += getContent((String) param.keyVector.elementAt(j),
								k);
						if (j != param.keyVector.size() - 1)
							line += "\t"; //$NON-NLS-1$
					}
					line += "\n"; //$NON-NLS-1$
					bufferedWriter.write(line, 0, line.length());
				}
			}

			bufferedWriter.close();

		} catch (IOException e) {
			System.out.println("*--ERREUR--writeRdbFile--*:" + e); //$NON-NLS-1$
			throw new RuntimeException("writeRdbFile: " + outRdbFile, e); //$NON-NLS-1$
		}

	}

	/**
	 * Affiche toutes les lignes du fichier RDB.
	 */

	public void printAll() {
		for (int i = 0; i < rdbParamVector.size(); i++) {
			RdbParam param = rdbParamVector.elementAt(i);
			for (int j = 0; j < param.keyVector.size(); j++) {
				System.out
						.println("line: " + i + " " + param.keyVector.elementAt(j) + "=" + param.contentVector.elementAt(j)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}


	/**
	 * The "<_X>" text is removed from the key. Each column name loses every "_" followed by digits
	 * 1-9 before the comparison, so "flux_1" and "flux_12" both match "flux". "_0" is not removed.
	 */
	public boolean columnGenericExists(String key) {
		key=key.replaceAll("<_X>", ""); //remove the anonimization code //$NON-NLS-1$ //$NON-NLS-2$
		// recupere le 1er element
		   RdbParam param;
		   // Column lookups use the first row's keys and throw ArrayIndexOutOfBoundsException when
		   // there are no rows. The same holds for columnExists, getColumnNumber, getNbColumns,
		   // getKey and the getAllKeys methods.
		   param = rdbParamVector.elementAt(0);
		   for (int j=0; j < param.keyVector.size();j++){
			 // vire le numéro d'indice et compare
			  String localName = param.keyVector.elementAt(j).replaceAll("_[1-9]+", ""); //$NON-NLS-1$ //$NON-NLS-2$
			  if (key.compareTo(localName) == 0)
				return true;
		   }
		   return false;
		 }	

	/**
	 * Verifie si une colonne existe dans le fichier RDB.
	 * 
	 * @param key
	 *            Nom de la colonne recherchee.
	 * @return TRUE si la colonne existe.
	 */

	public boolean columnExists(String key) {
		RdbParam param;
		param = rdbParamVector.elementAt(0);
		for (int j = 0; j < param.keyVector.size(); j++) {
			if (key.compareTo((String) param.keyVector.elementAt(j)) == 0)
				return true;
		}
		return false;
	}

	/**
	 * Retourne le numero de la colonne definie par "key".
	 * 
	 * @param key
	 *            Nom de la cololonne recherchee.
	 * @return Numero de la colonne.
	 */

	public int getColumnNumber(String key) {
		RdbParam param;
		param = rdbParamVector.elementAt(0);
		for (int j = 0; j < param.keyVector.size(); j++) {
			if (key.compareTo((String) param.keyVector.elementAt(j)) == 0)
				return j;
		}
		return -1;
	}

	/**
	 * Ajoute une colonne au fichier RDB.
	 * 
	 * @param key
	 *            Nom de la cololonne recherchee.
	 * @param content
	 *            par defaut.
	 */

	public void addColumn(String key, String content) {

		// for each lines
		
		if( columnGenericExists(key))
			return;
		
		for (int i = 0; i < rdbParamVector.size(); i++) {
			RdbParam param = rdbParamVector.elementAt(i);
			// add to lines
			param.addColumn(key, content);

		}

	}

	/**
	 * Retourne le contenu de la cellule correspondant au nLine-eme ligne et a
	 * la colonne associee a "key".
	 * 
	 * @param key
	 *            Nom de la colonne a rechercher.
	 * @param nLine
	 *            Numero de la ligne.
	 * @return Contenu de la cellule.
	 */

	public String getContent(String key, int nLine) {
		String content;

		if (nLine >= rdbParamVector.size())
			return null;
		content = rdbParamVector.elementAt(nLine).getContent(key);
		return content;
	}

	

	/**
	 * Retourne le contenu de la cellule correspondant a la colonne numero
	 * "nColumn" et a la ligne "nLine".
	 * 
	 * @param nColumn
	 *            Numero de la colonne.
	 * @param nLine
	 *            Numero de la ligne.
	 * @return Contenu de la cellule.
	 */

	public String getContent(int nColumn, int nLine) {

		if (nLine >= rdbParamVector.size())
			return null;
		// nColumn equal to getNbColumns still passes here; RdbParam.getContent then returns null
		// for it.
		if (nColumn > getNbColumns())
			return null;

		return rdbParamVector.elementAt(nLine).getContent(nColumn);
	}
	
	
	/**
	 * Retourne une valeur en double correspondant au contenu de la cellule du
	 * fichier RDB associ√© a "key" dans la ligne "nLine".
	 * 
	 * @param key
	 *            Nom de la cololonne recherchee.
	 * @param nLine
	 *            Numero de la ligne.
	 * @return Reel contenu dans la cellule.
	 * @throws RdbNullValue
	 *             La valeur recherchee contient "null".
	 */

	public double getDoubleContent(String key, int nLine) throws RdbNullValue {

		// An out-of-range line or an unknown key gives 0, not an error. Only the exact text "null"
		// throws RdbNullValue.
		if (nLine >= rdbParamVector.size())
			return 0;

		int nColumn;
		nColumn = getColumnNumber(key);
		if (nColumn == -1)
			return 0;

		String content = rdbParamVector.elementAt(nLine).getContent(nColumn);
		if (content.compareTo("null") == 0) { //$NON-NLS-1$
			LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,
					"RdbFile.getDoubleContent() Null value returned in:" + rdbName + " key=" + key //$NON-NLS-1$ //$NON-NLS-2$
							+ " nline=" + nLine); //$NON-NLS-1$
			RdbNullValue e = new RdbNullValue(
					"RdbFile.getDoubleContent() Null value returned in:" + rdbName + " key=" + key //$NON-NLS-1$ //$NON-NLS-2$
							+ " nline=" + nLine); //$NON-NLS-1$
			throw e;
		}

		double x = Double.valueOf(content).doubleValue();

		return x;
	}

	/**
	 * Retourne le nombre de colonnes du fichier RDB.
	 * 
	 * @return Nombre de colonnes du fichier RDB.
	 */

	public int getNbColumns() {
		RdbParam param;
		param = rdbParamVector.elementAt(0);
		return param.keyVector.size();
	}

	/**
	 * Retourne le nombre de lignes du fichier RDB.
	 * 
	 * @return Nombre de lignes du fichier RDB.
	 */

	public int getNbLines() {
		return rdbParamVector.size();
	}

	/**
	 * Retourne la "key" correspondant a la colonne numero "nColumn".
	 * 
	 * @param nColumn
	 *            Numero de la colonne.
	 * @return Nom de la colonne.
	 */

	public String getKey(int nColumn) {
		RdbParam param;
		param = rdbParamVector.elementAt(0);
		return param.keyVector.elementAt(nColumn);
	}

	/**
	 * Renvoie la liste des colonnes.
	 * 
	 * @return Liste des colonnes.
	 */

	public String[] getAllKeys() {
		String[] keys = new String[getNbColumns()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = getKey(i);
		}
		return keys;
	}

	/**
	 * Renvoie la liste des colonnes
	 * 
	 * @return Liste des colonnes.
	 */

	public Vector<String> getAllKeysVector() {
		Vector<String> keys = new Vector<String>();
		for (int i = 0; i < getNbColumns(); i++) {
			keys.add(getKey(i));
		}
		return keys;
	}

	/**
	 * Classe interne utilisee pour la fonction de tri du fichier RDB.
	 */

	@SuppressWarnings({ "hiding", "unused" })
	private class RDBSortingClass implements Comparable<Object> {

		int lineNumber;
		double value;

		public RDBSortingClass(int line, double value) {
			super();
			this.lineNumber = line;
			this.value = value;
		}

		// ------------------- COMPARATOR METHOD -------------------------

		/**
		 * Comparaison de deux objets de tri entre eux.
		 * 
		 * @param anotherRDBSortingClass
		 *            Objet a comparer.
		 * @return 0 : object equals, < 0 : object before anotherRDBClass, > 0 :
		 *         object after anotherRDBClass.
		 */

		@Override
		public int compareTo(Object anotherRDBSortingClass) {

			// Rows are ordered by value only. Equal values compare as 0, and Arrays.sort on
			// objects is stable, so such rows keep their file order.
			if (this.value == ((RDBSortingClass) anotherRDBSortingClass).value)
				return 0;
			else if (this.value > ((RDBSortingClass) anotherRDBSortingClass).value)
				return 1;
			else
				return -1;

		}

	}

	/**
	 * Cette classe est une surcharge de la classe Exception. Elle est déclenchée
	 * pour indiquer qu'un fichier n'est pas le format RDB.
	 */

	public class RdbNotRdbFile extends Exception {
		private static final long serialVersionUID = -1913203543715735214L;

		public RdbNotRdbFile() {
			super();
		}

		public RdbNotRdbFile(String msg) {
			super(msg);
		}
	}
	
	
	
	/*
	 *  This method checks for the format consistency of the RDB and CSV files before
	 *  trying to read its elements.
	 *  
	 *   @throws RdbNotRdbFile
	 *             Erreur si le fichier n'est pas un fichier RDB valide.
	 */
	
	private String checkForConsistency() throws RdbNotRdbFile {
		File file;
		FileReader fileReader = null;
		BufferedReader bufferedreader = null;
		String line;
		String[] contents;
		String separator ="\t";
		LogMessagesFrame logMessagesFrame = LogMessagesFrame.getInstance();
		
		int count;
		int countRef;
		int errorCounter=0;
		
		count=0;
		
		try {

			file = new File(rdbName);
			fileReader = new FileReader(file);
			bufferedreader = new BufferedReader(fileReader);

			// read the header
			do {
				line = bufferedreader.readLine();
			} while (line.startsWith("#")); //$NON-NLS-1$
			
			// check for comma separator
			if( line.indexOf("\t")==-1) //$NON-NLS-1$
				separator=","; //$NON-NLS-1$

		
			// get the number of columns from the first line size
			contents= line.split(separator,-1);
			
			// passes the first line
			count++;
			
			countRef = contents.length;
			
			// RDB has 2 lines subheader
			if( separator.equals("\t")) //$NON-NLS-1$
			{
				contents = bufferedreader.readLine().split(separator,-1);
		        // trim
				for( int i=0;i<contents.length;i++)
				{
					contents[i]=contents[i].trim();
				}
				count++;
				
				// check for RDB subheader
				for( int i=0;i<contents.length;i++)
				{
					// Every character of every subheader cell must be '-'. An empty cell, as
					// between two tabs, passes this check.
					for( int j=0;j<contents[i].length();j++)
					{
						if( contents[i].substring(j,j+1).compareTo("-")!=0) //$NON-NLS-1$
						{
							errorCounter++;
							logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR,"Bad format in input catalog: "); //$NON-NLS-1$
							logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,rdbName);
							logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"(list only the first 10 errors)"); //$NON-NLS-1$
							logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"subheader doesn't contain separators (\"-\")"); //$NON-NLS-1$
						}
						// At most 10 errors are reported, then the checks stop.
						if ( errorCounter>=10)
							break;
					}
					if ( errorCounter>=10)
						break;
				}
				
				// check for the number of columns
				if( contents.length!=countRef)
				{
				    if ( errorCounter==0)
				    {
						logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR,"Bad format in input catalog: "); //$NON-NLS-1$
						logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,rdbName);
				    	logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"(list only the first 10 errors)");	 //$NON-NLS-1$		
				    }
					
					errorCounter++;
					logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"subheader has "+contents.length+" columns but needs "+countRef+" Columns");	//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$					
				    
				}				
			}
			

			// add all of the main lines
			while ((line = bufferedreader.readLine()) != null)
			 {
				// Comment lines are skipped but not counted, so the reported line number counts
				// only the name, subheader and data lines.
				if (line.startsWith("#")) //$NON-NLS-1$
					continue;
				count++;
				contents = line.split(separator,-1);
				
				// checks for the same number of columns
				if( contents.length!=countRef)
				{
					if ( errorCounter==0)
				    {
						logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR,"Bad format in input catalog: ");	 //$NON-NLS-1$
						logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,rdbName);
				    	logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"(list only the first 10 errors)"); //$NON-NLS-1$			
				    }					
					errorCounter++;
					logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"line: "+count+" has "+contents.length+" columns but needs "+countRef+" Columns");					 //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
				}
				if ( errorCounter>=10)
					break;

			 }
			bufferedreader.close();
			fileReader.close();

			
			if( errorCounter!=0)
			{
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"Remark:"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"The input catalog format looks like:"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"1) RDB format (tab separated columns)"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"-------------------------------------"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"#<comment>"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<column_name>[<TAB><column_name>...]"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<separator>[<TAB><separator>...]"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[<TAB><content>...]"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[<TAB><content>...]");	 //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"..."); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"Example (the columns are TAB separated):"); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"alpha delta"); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"----- -----"); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"12.5 15.5");	 //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"15.5 25.5"); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"2) CSV format (comma separated values)"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"--------------------------------------"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"#<comment>"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<column_name>[,<column_name>...]"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[,<content>...]"); //$NON-NLS-1$
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[,<content>...]");	 //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"..."); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"Example:"); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"alpha,delta"); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"12.5,15.5"); //$NON-NLS-1$			
				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"15.5,25.5"); //$NON-NLS-1$			
				
				RdbNotRdbFile e = new RdbNotRdbFile();
				System.out.println("*--IO-ERREUR--checkForConsistency--*:" + e); //$NON-NLS-1$
				throw e;								
			}			
			return separator;
		}     catch (NullPointerException e) {
		System.out.println("*--IO-ERREUR--checkForConsistency--*:" + e); //$NON-NLS-1$
		RdbNotRdbFile erdb = new RdbNotRdbFile();
		throw erdb;
	    }
		

		    catch (IOException e) {
			System.out.println("*--IO-ERREUR--checkForConsistency--*:" + e); //$NON-NLS-1$
			RdbNotRdbFile erdb = new RdbNotRdbFile();
			throw erdb;
		} finally {
			try {
				if (bufferedreader != null)
					bufferedreader.close();
				if (fileReader != null)
					fileReader.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Verifie qu'aucune des colonnes donnees ne contient "null" a la ligne
	 * "nLine".
	 * 
	 * @param columnNames
	 *            Noms des colonnes a verifier.
	 * @param nLine
	 *            Numero de la ligne.
	 * @throws rdbNullColumn
	 *             Liste des colonnes contenant "null".
	 */

	public void checkForNullColumn(String[] columnNames, int nLine) throws rdbNullColumn {
		String errorMessage = ""; //$NON-NLS-1$
		for (int i = 0; i < columnNames.length; i++) {
			// A missing column gives null from getContent, which throws NullPointerException here,
			// not rdbNullColumn.
			if (getContent(columnNames[i], nLine).compareTo("null") == 0) { //$NON-NLS-1$
				if (errorMessage.length() != 0)
					errorMessage += ", "; //$NON-NLS-1$
				errorMessage += columnNames[i];
			}
		}
		if (errorMessage.length() != 0) {
			rdbNullColumn e = new rdbNullColumn(errorMessage);
			throw e;
		}
	}

	/**
	 * Verifie que toutes les colonnes donnees existent dans le fichier RDB.
	 * 
	 * @param columnNames
	 *            Noms des colonnes a verifier.
	 * @throws rdbNoExistingColumn
	 *             Liste des colonnes inexistantes.
	 */

	public void checkForExistingColumn(String[] columnNames) throws rdbNoExistingColumn {
		String errorMessage = ""; //$NON-NLS-1$
		for (int i = 0; i < columnNames.length; i++) {
			if (!columnGenericExists(columnNames[i])) {
				if (errorMessage.length() != 0)
					errorMessage += ", "; //$NON-NLS-1$
				errorMessage += columnNames[i];
			}
		}
		if (errorMessage.length() != 0) {
			rdbNoExistingColumn e = new rdbNoExistingColumn(errorMessage);
			throw e;
		}
	}
	
	
	/**
	 * Cette classe est une surcharge de la classe Exception. Elle est declenchee
	 * lorsqu'une cellule du fichier RDB contient "null".
	 */

	public class RdbNullValue extends Exception {
		private static final long serialVersionUID = 2938226503203476708L;

		public RdbNullValue() {
			super();
		}

		public RdbNullValue(String msg) {
			super(msg);
		}
	}

	
	
	/**
	 * Cette classe est une surcharge de la classe Exception. Elle est declenchee
	 * lorsqu'une cellule du fichier RDB contient "null".
	 */

	public class rdbNullColumn extends Exception {
		private static final long serialVersionUID = 2010043006432157219L;

		public rdbNullColumn() {
			super();
		}

		public rdbNullColumn(String msg) {
			super(msg);
		}
	}
	
	/**
	 * Cette classe est une surcharge de la classe Exception. Elle est declenchee
	 * lorsqu'une colonne n'existe pas dans le fichier RDB.
	 */

	public class rdbNoExistingColumn extends Exception {
		private static final long serialVersionUID = -3334151203201806890L;

		public rdbNoExistingColumn() {
			super();
		}

		public rdbNoExistingColumn(String msg) {
			super(msg);
		}
	}	
	

	/**
	 * Cette classe gere l'association entre "key-contenu". Ces donnees sont
	 * stockees dans deux Vector() avec le meme indice.
	 */

	private class RdbParam {

		private Vector<String> keyVector = new Vector<String>(); // DataStorage of keys
		private Vector<String> contentVector = new Vector<String>(); // DataStorage of contents

		/**
		 * Constructeur.
		 * 
		 * @param key
		 *            tableau des cles.
		 * @param content
		 *            tableau du contenu.
		 */

		public RdbParam(String key[], String content[]) {
			// content must have at least as many entries as key; only the first key.length entries
			// are used.
			for (int i = 0; i < key.length; i++) {
				keyVector.add(new String(key[i]));
				contentVector.add(new String(content[i]));
			}
		}

		/**
		 * Constructeur.
		 * 
		 * @param key
		 *            liste des cles.
		 * @param content
		 *            liste du contenu.
		 */

		RdbParam(ArrayList<String> key, ArrayList<String> content) {
			for (int i = 0; i < key.size(); i++) {
				keyVector.add(key.get(i));
				contentVector.add(content.get(i));
			}
		}
		
		/**
		 * Constructeur.
		 * 
		 * @param keyVector
		 *            vecteur des cles.
		 * @param contentVector
		 *            vecteur du contenu.
		 */

		RdbParam(Vector<String> keyVector, Vector<String> contentVector) {
			// The given vectors are kept as they are, not copied, so later changes by the caller
			// also change this row.
			this.keyVector = keyVector;
			this.contentVector = contentVector;
		}
		
		/**
		 * Ajoute une colonne.
		 * 
		 * @param key
		 *            Nom de la colonne
		 * @param content
		 *            par defaut.
		 */

		public void addColumn(String key, String content) {
			keyVector.add(new String(key));
			contentVector.add(new String(content));
		}

		/**
		 * Efface la colonne "key".
		 * 
		 * @param key
		 *            Nom de la colonne a effacer.
		 */

		@SuppressWarnings("unused")
		public void removeColumn(String key) {
			for (int i = 0; i < keyVector.size(); i++) {
				if (key.compareTo((String) keyVector.elementAt(i)) == 0) {
					keyVector.removeElementAt(i);
					contentVector.removeElementAt(i);
					return;
				}
			}
		}

		/**
		 * Retourne le contenu de la colonne "key".
		 * 
		 * @param key
		 *            Nom de la colonne.
		 * @return Contenu de la colonne.
		 */

		public String getContent(String key) {
			for (int i = 0; i < keyVector.size(); i++) {
				if (key.compareTo((String) keyVector.elementAt(i)) == 0)
					return (String) contentVector.elementAt(i);
			}
			return null;
		}

		/**
		 * Retourne le contenu de la colonne numero "nColumn".
		 * 
		 * @param nColumn
		 *            Numero de la colonne.
		 * @return Contenu de la colonne.
		 */

		public String getContent(int nColumn) {

			if (nColumn >= keyVector.size())
				return null;

			return contentVector.elementAt(nColumn);
		}

	}

	public void addComment(String string) {
		headerComments.add(string);
		
	}

	public String getCommentValue(String string) {
		// This matches comments of the form "# key=value" and returns the text after "=". The
		// offset is the key length plus 3, for "#", the space and "=". The key is used as a
		// regular expression, so its special characters are not literal.
		String regExp= "^# "+string+"=.*$";
		for ( String comment: headerComments ) {
			    if ( comment.matches(regExp))
			    	return comment.substring(string.length()+3);
		}
		return null;
	}

}
