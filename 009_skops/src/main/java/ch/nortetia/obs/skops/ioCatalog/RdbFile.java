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
import java.util.Iterator;
import java.util.Vector;

/**
 * The Class RdbFile.
 */
public class RdbFile {

	/** The rdb name. */
	private String rdbName;

	/** The column names. */
	private String columnNames[];

	/** The rdb param vector. */
	private Vector<RdbParam> rdbParamVector = new Vector<RdbParam>();

	/** The header comments. */
	private ArrayList<String> headerComments = new ArrayList<String>();

/********************************
 * class RdbNotRdbFile
 *******************************/
	/**
	 * The exception RdbNotRdbFile may be generated when reading a file with no Rdb
	 * format.
	 */
	public class RdbNotRdbFile extends Exception {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Throwable#Throwable()
		 */
		public RdbNotRdbFile() {
		}

		/**
		 * Instantiates a new rdb not rdb file.
		 * 
		 * @param msg
		 *            the msg
		 */
		public RdbNotRdbFile(String msg) {
			super(msg);
		}

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = -1913203543715735214L;
	}

/********************************
 * class RdbNullValue
 *******************************/
	/**
	 * The exception RdbNullValue may be generated when reading a null value in a
	 * columm.
	 */
	public class RdbNullValue extends Exception {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Throwable#Throwable()
		 */
		public RdbNullValue() {
		}

		/**
		 * Instantiates a new rdb null value.
		 * 
		 * @param msg
		 *            the msg
		 */
		public RdbNullValue(String msg) {
			super(msg);
		}

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = 2938226503203476708L;
	}

/********************************
 * class rdbNullColumn
 *******************************/
	/**
	 * The exception rdbNullColumn may be generated when reading the cell of a valid
	 * columm, if this cell is null.
	 */
	public class rdbNullColumn extends Exception {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Throwable#Throwable()
		 */
		public rdbNullColumn() {
		}

		/**
		 * Instantiates a new rdb null column.
		 * 
		 * @param msg
		 *            the msg
		 */
		public rdbNullColumn(String msg) {
			super(msg);
		}

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = 2010043006432157219L;
	}

/********************************
 * class rdbNoExistingColumn
 *******************************/
	/**
	 * The exception rdbNoExistingColumn may be generated if the a column does not
	 * exist.
	 */
	public class rdbNoExistingColumn extends Exception {

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Throwable#Throwable()
		 */
		public rdbNoExistingColumn() {
		}

		/**
		 * Instantiates a new rdb no existing column.
		 * 
		 * @param msg
		 *            the msg
		 */
		public rdbNoExistingColumn(String msg) {
			super(msg);
		}

		/** The Constant serialVersionUID. */
		private static final long serialVersionUID = -3334151203201806890L;
	}

/**********************************************
 * Constructor
 **********************************************/
	/**
	 * The Constructor.
	 */
	public RdbFile() {
		rdbParamVector.clear();
		headerComments.clear();
	}

	/**
	 * Instantiates a new rdb file.
	 * 
	 * @param rdbName
	 *              the rdb name
	 * 
	 * @throws RdbNotRdbFile
	 *               the rdb not rdb file
	 */
	public RdbFile(String rdbName) throws RdbNotRdbFile {
		this.rdbName = rdbName;
		// The comment list is cleared only once here, while readRdbFile appends to it, so calling
		// readRdbFile again on the same object repeats the comments.
		headerComments.clear();
		LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.INFO, "open: " + rdbName);
		readRdbFile();
	}

/**
 * Return the rdb file name.
 * 
 * @return the name
 */
	public String getName() {
		return (rdbName);
	}

/**
 * Return true if the catalog is empty.
 * 
 * @return true, if is empty
 */
	public boolean isEmpty() {
		if (rdbParamVector.size() == 0) {
			return true;
		}
		return false;
	}

/***********************************************
 * readRdbFile *
 ***********************************************/
	/**
	 * The readRdbFile method opens the rdbFile in reading mode and loads the
	 * contents of rdbfile in
	 * the rdbParamVector. When the Rdb file is not compliant with the Rdb format,
	 * the readRdbFile
	 * throws an exception.
	 *
	 * @throws RdbNotRdbFile the rdb not rdb file
	 */

	/*

	<comment>[<newline>...]
	<alpha><TAB><delta>
	<----><TAB><----->
	<12.5><TAB><12.5>
	<15.5><TAB><15.5>

	*/

	public void readRdbFile() 
			throws RdbNotRdbFile {

		String line = null;
		FileReader fileReader = null;
		BufferedReader bufferedreader = null;
		String separator;

		/* Check the input catalog format */

		separator = checkForConsistency();

		/* Try to open the catalog */

		rdbParamVector.clear();
		try {

			/* open File */

			File file = new File(rdbName);
			fileReader = new FileReader(file);
			bufferedreader = new BufferedReader(fileReader);

			/* Read the header (comment lines beginning with '#') */
			/* and the column names line */

			while (true) {
				line = bufferedreader.readLine();
				// A file with only comment lines makes readLine return null here; the resulting
				// NullPointerException is not turned into RdbNotRdbFile by this method, though
				// checkForConsistency normally rejects such a file first.
				if (line.startsWith("#")) {
					headerComments.add(line);
				}
				if (!line.startsWith("#")) {
					break;
				}
			}
			// The limit -1 keeps trailing empty fields, so a line ending in a separator still
			// gives the full column count that checkForConsistency compared.
			columnNames = line.split(separator, -1);
			for (int i = 0; i < columnNames.length; i++) {
				columnNames[i] = columnNames[i].trim();
			}

			/* if the we open an RDB file (not CSV) the subheader is */
			/* skipped (we forget the validity of the subheader) */

			if (separator.equals("\t")) {

				/* Skip subheader */

				while (true) {
					line = bufferedreader.readLine();
					if (line.startsWith("#")) {
						headerComments.add(line);
					}
					if (!line.startsWith("#")) {
						break;
					}
				}
			}

			/* The remaining datas are stored in rdbParamVector */

			while (true) {
				line = bufferedreader.readLine();
				if (line == null) {
					break;
				}

				/* The line is parsed */

				if (line.startsWith("#")) {
					// Comment lines among the data go into headerComments, so writeRdbFile moves
					// them to the top of the output.
					if (line.startsWith("#")) {
						headerComments.add(line);
					}
				} else {
					String[] tableau = line.split(separator, -1);
					for (int i = 0; i < tableau.length; i++) {
						tableau[i] = tableau[i].trim();
					}

					// RdbParam pairs the names and cells by index over the name count; a line with
					// fewer cells than names throws ArrayIndexOutOfBoundsException.
					rdbParamVector.add(new RdbParam(columnNames, tableau));
				}
			}
			bufferedreader.close();
			fileReader.close();
		} catch (IOException e) {
			System.out.println("*--IO-ERREUR--readRdbFile--*:" + e);
			RdbNotRdbFile erdb = new RdbNotRdbFile();
			throw erdb;
		} finally {
			try {
				if (bufferedreader != null) {
					bufferedreader.close();
				}
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ex) {
			}
		}
	}

/*****************************************************
 * addLine *
 *****************************************************/
	/**
	 * The addLine method adds a line in the end
	 * of the rdbParamVector vector.
	 *
	 * @param columnNames the column names
	 * @param keyContent the key content
	 */
	public void addLine(Vector<String> columnNames, Vector<String> keyContent) {
		rdbParamVector.add(new RdbParam(columnNames, keyContent));
	}

	/**
	 * The addLine method adds a line in the end
	 * of the rdbParamVector vector.
	 *
	 * @param columnNames the column names
	 * @param keyContent the key content
	 */
	public void addLine(ArrayList<String> columnNames, ArrayList<String> keyContent) {
		rdbParamVector.add(new RdbParam(columnNames, keyContent));
	}

/*****************************************************
 * Sorting Class for writeRdbFile *
 * **************************************************/
	private class RDBSortingClass implements Comparable<Object> {

		/** The line number. */
		int lineNumber;

		/** The value. */
		double value;

		/**
		 * Instantiates a new RDB sorting class.
		 *
		 * @param lineNumber the line number
		 * @param value the value
		 */
		public RDBSortingClass(int lineNumber, double value) {
			this.lineNumber = lineNumber;
			this.value = value;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		@Override
		public int compareTo(Object anotherRDBSortingClass) {

			// Values are ordered numerically and equal values compare as 0; Arrays.sort on objects
			// is stable, so equal start times keep their file order.
			if (this.value == ((RDBSortingClass) anotherRDBSortingClass).value) {
				return (0);
			} else if (this.value > ((RDBSortingClass) anotherRDBSortingClass).value) {
				return (1);
			}
			return (-1);
		}
	}

/********************************************
 * writeRdbFile *
 ********************************************/
	/**
	 * The writeRdbFile method writes a Rdb File initialized in the rdbParamVector
	 * storage.
	 *
	 * @param outRdbFile the out rdb file
	 * @param hasReference the has reference
	 */
	public void writeRdbFile(String outRdbFile, boolean hasReference) {

		String line;
		String headerSubLine = "---------------------------------------------------------";

		if (rdbParamVector.size() == 0) {
			System.out.println("*--WARNING--writeRdbFile--*: No line to write");
			return;
		}

		/* Print Contents (for tests) */

		printAll();

		try {

			/* file creation */

			File file = new File(outRdbFile);
			FileWriter fileWriter = new FileWriter(file);
			BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);

			/* Search of the parameterVector with the maximum key */

			int maxsize = 0;
			int index = 0;
			// The header is built from the line with the most columns; the first line reaching the
			// maximum wins on ties. Lines added later with addColumn can therefore still reach the
			// output.
			for (int i = 0; i < rdbParamVector.size(); i++) {
				RdbParam param = rdbParamVector.elementAt(i);
				if (param.keyVector.size() > maxsize) {
					maxsize = param.keyVector.size();
					index = i;
				}
			}

			/* Write the header */

			for (String comment : headerComments) {
				// Each stored comment is written on its own line in front of the column names.
				bufferedWriter.write(comment + "\n", 0, comment.length() + 1);
			}

			/* Write the column header */

			RdbParam param = rdbParamVector.elementAt(index);

			line = "";
			for (int j = 0; j < param.keyVector.size(); j++) {
				line = line + param.keyVector.elementAt(j);
				if (j != param.keyVector.size() - 1) {
					line = line + "\t";
				}
			}
			line = line + "\n";
			bufferedWriter.write(line, 0, line.length());

			/* Write SubHeader */

			line = "";
			for (int j = 0; j < param.keyVector.size(); j++) {
				// Each dash run is as long as its column name; substring throws
				// StringIndexOutOfBoundsException for names longer than the 57 dashes of
				// headerSubLine.
				line = line + headerSubLine.substring(0, param.keyVector.elementAt(j).length());
				if (j != param.keyVector.size() - 1) {
					line = line + "\t";
				}
			}
			line = line + "\n";
			bufferedWriter.write(line, 0, line.length());

			/* Store the initial elements in an array */

			int lineToWrite = 1;
			if (hasReference) {
				lineToWrite = 2;
			}

			// With hasReference the lines are taken in pairs, so only every second line (0, 2,
			// 4...) gets a sorting entry; e.g. 7 lines give 4 entries, the last one holding the
			// seventh line alone.
			RDBSortingClass array[] = new RDBSortingClass[(rdbParamVector.size() + lineToWrite - 1) / lineToWrite];
			for (int i = 0; i < rdbParamVector.size(); i += lineToWrite) {
				String contentBegin = (rdbParamVector.elementAt(i)).getContent("start_sidt");
				double begin;
				// A line without a start_sidt column, or with a value that is not a number, sorts
				// as 0.
				if (contentBegin == null) {
					begin = 0;
				} else {
					try {
						begin = Double.valueOf(contentBegin);
					} catch (NumberFormatException e) {
						begin = 0;
					}
				}
				// Each entry keeps the index of the first line of its group, so the group is
				// written together and in its read order after sorting.
				array[i / lineToWrite] = new RDBSortingClass(i, begin);
			}

			/* Sort this array */

			Arrays.sort(array);

			/* Find the first jump of more than 10 between consecutive values */

			int startLine = 0;
			for (int i = 1; i < array.length; i++) {
				// The cut is placed after the first gap wider than 10 between sorted values; e.g.
				// values 2, 5, 20, 22 give startLine 2, so the output order becomes 20, 22, 2, 5.
				// With no such gap the order stays ascending.
				if ((array[i].value - array[i - 1].value) > 10.) {
					startLine = i;
					break;
				}
			}

			/* Rotate the array so that it begins at startLine */

			RDBSortingClass arrayFinal[] = new RDBSortingClass[array.length];
			for (int i = 0; i < array.length; i++) {
				// The modulo turns the sorted array into a rotation starting at startLine, so
				// every entry is written exactly once.
				arrayFinal[i] = array[(i + startLine) % array.length];
			}

			/* write data in order of start_sidt */

			for (int i = 0; i < arrayFinal.length; i++) {
				int indexLineNumber = arrayFinal[i].lineNumber;
				// With hasReference, k runs over the line and the one after it, so each pair is
				// written as a unit.
				for (int k = indexLineNumber; k <= indexLineNumber + (lineToWrite - 1) && k < rdbParamVector.size(); k++) {
					line = "";
					for (int j = 0; j < param.keyVector.size(); j++) {
						// Each cell is looked up by column name, so lines missing a column print
						// "null" through string concatenation.
						line = line + getContent((String) param.keyVector.elementAt(j), k);
						if (j != param.keyVector.size() - 1) {
							line = line + "\t";
						}
					}
					line = line + "\n";
					bufferedWriter.write(line, 0, line.length());
				}
			}

			// The writer is closed only on the normal path; when a write fails it is left open and
			// the error is printed and thrown to the caller.
			bufferedWriter.close();
		} catch (IOException e) {
			System.out.println("*--ERREUR--writeRdbFile--*:" + e);
			throw new RuntimeException("writeRdbFile: " + outRdbFile, e);
		}
	}

/**********************************************
 * printAll *
 **********************************************/
	/**
	 * The printAll method prints all the contents of the rdbParamVector storage.
	 */
	public void printAll() {
		for (int i = 0; i < rdbParamVector.size(); i++) {
			RdbParam param = rdbParamVector.elementAt(i);

			for (int j = 0; j < param.keyVector.size(); j++) {
				System.out.println("line: " + i + " " + param.keyVector.elementAt(j) + "="
						+ param.contentVector.elementAt(j));
			}
		}
	}

/***********************************************************
 * columnGenericExists *
 ***********************************************************/
	/**
	 * The columnGenericExists method returns true if a column matches the key,
	 * ignoring the <_X> pattern in the key and the _<number> suffixes in the
	 * column names.
	 *
	 * @param key the key
	 * @return true, if successful
	 */
	public boolean columnGenericExists(String key) {

		key = key.replaceAll("<_X>", "");
		// Column checks use only the first line as the schema, so they throw
		// ArrayIndexOutOfBoundsException on an empty catalog.
		RdbParam param = rdbParamVector.elementAt(0);
		for (int j = 0; j < param.keyVector.size(); j++) {
			String localName = (String) param.keyVector.elementAt(j);
			// Digits 1-9 after an underscore are removed from column names, so "mag_1" and "mag_2"
			// both match the key "mag<_X>"; a digit 0, as in "mag_10", is kept in the name and
			// does not match.
			localName = localName.replaceAll("_[1-9]+", "");
			if (key.compareTo(localName) == 0) {
				return (true);
			}
		}
		return (false);
	}

/***********************************************************
 * columnExists *
 ***********************************************************/
	/**
	 * The columnExists method returns true if the column key is present from the
	 * parameter.
	 *
	 * @param key the key
	 * @return true, if successful
	 */
	public boolean columnExists(String key) {

		RdbParam param = rdbParamVector.elementAt(0);
		for (int j = 0; j < param.keyVector.size(); j++) {
			if (key.compareTo((String) param.keyVector.elementAt(j)) == 0) {
				return (true);
			}
		}
		return (false);
	}

/***********************************************************
 * getColumnNumber *
 ***********************************************************/
	/**
	 * The getColumnNumber method returns the column number from the column name. If
	 * the column name doesn't
	 * exist, the getColumnNumber method returns -1.
	 * 
	 * @param key the key
	 * @return column number
	 */
	public int getColumnNumber(String key) {
		RdbParam param = rdbParamVector.elementAt(0);
		for (int j = 0; j < param.keyVector.size(); j++) {
			if (key.compareTo((String) param.keyVector.elementAt(j)) == 0) {
				return (j);
			}
		}
		return (-1);
	}

/***********************************************************
 * addColumn *
 ***********************************************************/
	/**
	 * The addColumn method adds a column (if that column doesn't already exist)
	 * initialized with the
	 * "content" string on all lines.
	 *
	 * @param key the key
	 * @param content the content
	 */
	public void addColumn(String key, String content) {
		/* Check if the column doesn't already exist */

		if (columnGenericExists(key)) {
			return;
		}
		for (int i = 0; i < rdbParamVector.size(); i++) {
			RdbParam param = rdbParamVector.elementAt(i);
			param.addColumn(key, content);
		}
	}

/*********************************************************
 * getContent *
 *********************************************************/
	/**
	 * The getContent method returns the content of the key column from a line.
	 *
	 * @param key the key
	 * @param nLine the n line
	 * @return <b><i>null</i></b> is returned
	 * if the key doesn't exist, or if the line number is too high.
	 */
	public String getContent(String key, int nLine) {
		// Only a line number that is too high is checked here; a negative one throws from Vector.
		if (nLine >= rdbParamVector.size()) {
			return (null);
		}
		String content = (rdbParamVector.elementAt(nLine)).getContent(key);
		return (content);
	}

	/**
	 * The getContent method returns the content of a column from a line.
	 *
	 * @param nColumn the n column
	 * @param nLine the n line
	 * @return <b><i>null</i></b> is returned
	 * if the column or the line number is too high.
	 */
	public String getContent(int nColumn, int nLine) {
		if (nLine >= rdbParamVector.size()) {
			return (null);
		}
		// Equal to the column count passes this test, and RdbParam.getContent then returns null
		// for it.
		if (nColumn > getNbColumns())
			return (null);
		return (rdbParamVector.elementAt(nLine)).getContent(nColumn);
	}

/******************************************
 * getDoubleContent
 *******************************************/
	/**
	 * The getDoubleContent method returns the double value of the key column from a
	 * line.
	 *
	 * @param key the key
	 * @param nLine the n line
	 * @return 0.0 is returned if the key doesn't exist, or if the line number is too
	 *         high.
	 */
	public double getDoubleContent(String key, int nLine) throws RdbNullValue {

		/* check line number */

		if (nLine >= rdbParamVector.size()) {
			return (0.0);
		}

		/* check if key exists */

		int nColumn = getColumnNumber(key);
		if (nColumn == -1) {
			return (0.0);
		}

		/* check if content is null */

		String content = (rdbParamVector.elementAt(nLine)).getContent(nColumn);
		// The text "null" in a cell marks a missing value; the check throws NullPointerException
		// if the line is shorter than the column index.
		if (content.compareTo("null") == 0) {
			LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,
					"RdbFile.getDoubleContent() Null value returned in:" + rdbName + " key=" + key + " nline=" + nLine);
			RdbNullValue e = new RdbNullValue(
					"RdbFile.getDoubleContent() Null value returned in:" + rdbName + " key=" + key + " nline=" + nLine);
			throw e;
		}
		// Non-numeric text makes this throw NumberFormatException, which is not declared.
		double x = Double.valueOf(content);
		return x;
	}

/*********************************************************
 * getNbColumns *
 *********************************************************/
	/**
	 * The getNbColumns method returns the number of columns of the rdbFile.
	 *
	 * @return the number of columns of the first line
	 */
	public int getNbColumns() {
		RdbParam param = rdbParamVector.elementAt(0);
		return (param.keyVector.size());
	}

/*********************************************************
 * getNbLines *
 *********************************************************/
	/**
	 * The getNbLines method returns the number of lines of the rdbFile.
	 *
	 * @return Return (0) if the rdbParamVector is empty
	 */
	public int getNbLines() {
		return (rdbParamVector.size());
	}

/**********************************************************
 * getKey() *
 **********************************************************/
	/**
	 * The getKey method returns the name of the column <b><i>nColumn</i></b>.
	 *
	 * @param nColumn the n column
	 * @return the name of the column
	 */
	public String getKey(int nColumn) {
		RdbParam param = rdbParamVector.elementAt(0);
		return ((String) param.keyVector.elementAt(nColumn));
	}

/**********************************************************
 * getAllKeys() *
 **********************************************************/
	/**
	 * The getAllKeys method returns the array of the name of all columns.
	 *
	 * @return the all keys
	 */
	public String[] getAllKeys() {
		String keys[] = new String[getNbColumns()];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = getKey(i);
		}
		return keys;
	}

/**********************************************************
 * getAllKeysVector() *
 **********************************************************/
	/**
	 * The getAllKeysVector method returns the vector of the name of all columns.
	 *
	 * @return the all keys as a Vector
	 */
	public Vector<String> getAllKeysVector() {
		Vector<String> keys = new Vector<String>();
		for (int i = 0; i < getNbColumns(); i++) {
			keys.add(getKey(i));
		}
		return keys;
	}

/**********************************************************
 * Class RdbParam *
 **********************************************************/
/**
 * The Class RdbParam.
 */
	private class RdbParam {

		/** The column names and the matching contents of one line. */
		private Vector<String> keyVector = new Vector<String>();
		private Vector<String> contentVector = new Vector<String>();

		/**
		 * The RdbParam constructor initializes a new RdbParam
		 * object.
		 *
		 * @param key      is a String array of the name
		 * @param content  is a String array of the content
		 */
		public RdbParam(String[] key, String[] content) {
			for (int i = 0; i < key.length; i++) {
				keyVector.add(new String(key[i]));
				contentVector.add(new String(content[i]));
			}
		}

		RdbParam(ArrayList<String> key, ArrayList<String> content) {
			for (int i = 0; i < key.size(); i++) {
				keyVector.add(key.get(i));
				contentVector.add(content.get(i));
			}
		}

		RdbParam(Vector<String> key, Vector<String> content) {
			// The vectors passed in are kept as they are, so later changes by the caller show in
			// this line, and the reverse.
			keyVector = key;
			contentVector = content;
		}

		public void addColumn(String key, String content) {
			keyVector.add(new String(key));
			contentVector.add(new String(content));
		}

		public void removeColumn(String key) {
			for (int i = 0; i < keyVector.size(); i++) {
				if (key.compareTo(keyVector.elementAt(i)) == 0) {
					// Only the first column with that name is removed, and keys and contents are
					// removed together to keep their indexes aligned.
					keyVector.removeElementAt(i);
					contentVector.removeElementAt(i);
					return;
				}
			}
		}

		public String getContent(String key) {
			for (int i = 0; i < keyVector.size(); i++) {
				if (key.compareTo(keyVector.elementAt(i)) == 0) {
					return (contentVector.elementAt(i));
				}
			}
			return (null);
		}

		/**
		 * The getContent method returns the content of the column nColumn, or null
		 * if the column doesn't exist.
		 *
		 * @param nColumn the n column
		 * @return the content
		 */
		public String getContent(int nColumn) {
			if (nColumn >= keyVector.size()) {
				return (null);
			}
			return (contentVector.elementAt(nColumn));
		}
	}

	/**
	 * Adds the comment.
	 * 
	 * @param string
	 *          the comment
	 */
	public void addComment(String string) {
		headerComments.add(string);

	}

	public String getCommentValue(String comment) {

		// The comment name becomes part of the regular expression as it is, so characters with a
		// meaning in regular expressions change the match.
		String regEx = "^# " + comment + "=.*$";

		Iterator<String> it = headerComments.iterator();
		while (it.hasNext()) {
			String headerComment = it.next();
			if (headerComment.matches(regEx)) {
				// The length plus 3 skips the "# " prefix and the '=' sign, e.g. "# obs=ABC" with
				// comment "obs" gives "ABC".
				return headerComment.substring(comment.length() + 3);
			}
		}
		return null;
	}

	/**
	 * checkForConsitency check if the format of the input catalog is correct.
	 * 
	 * @throws RdbNotRdbFile
	 ***************************/
	private String checkForConsistency() throws RdbNotRdbFile {

		String line;
		FileReader fileReader = null;
		BufferedReader bufferedreader = null;
		String separatorAuto = "\t";
		String separatorCSV = ",";
		String separator = separatorAuto;

		LogMessagesFrame logMessagesFrame = LogMessagesFrame.getInstance();

		int count = 0;
		int countRef;
		int errorCounter = 0;

		try {

			/* open File */

			File file = new File(rdbName);
			fileReader = new FileReader(file);
			bufferedreader = new BufferedReader(fileReader);

			/* Read the header (comment lines beginning with '#') */
			do {
				line = bufferedreader.readLine();
			} while (line.startsWith("#"));

			// The separator is decided from the column name line alone: if it has no TAB, the file
			// is treated as CSV.
			if (line.indexOf(separatorAuto) == -1) {
				separator = separatorCSV;
			}

			String tableau[] = line.split(separator, -1);
			// count numbers the non-comment lines from the column names onward, so the line number
			// in the messages skips comment lines.
			count++;
			countRef = tableau.length;

			/* check for RDB (subheader) */

			if (separator.equals(separatorAuto)) {

				/* Read the subheader */

				line = bufferedreader.readLine();
				tableau = line.split(separator, -1);
				for (int i = 0; i < tableau.length; i++) {
					tableau[i] = tableau[i].trim();
				}
				count++;

				/* check format */
				/* check if there is only the "-" character */

				for (int i = 0; i < tableau.length; i++) {
					for (int j = 0; j < tableau[i].length(); j++) {
						// Every character that is not '-' counts as one error, so one bad cell can
						// add several errors; only the first 10 are counted.
						if (tableau[i].substring(j, j + 1).compareTo("-") != 0) {
							errorCounter++;
							logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR, "Bad format in input catalog: ");
							logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, rdbName);
							logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "(list only the first 10 errors)");
							logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "subheader doesn't contain separators (\"-\")");
						}
						if (errorCounter >= 10) {
							break;
						}
					}
					if (errorCounter >= 10) {
						break;
					}
				}

				/* check if the number of columns is correct */

				if (tableau.length != countRef) {
					if (errorCounter == 0) {
						logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR, "Bad format in input catalog: ");
						logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, rdbName);
						logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "(list only the first 10 errors)");
					}
					errorCounter++;
					logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "subheader has " + tableau.length + " columns but needs " + countRef
							+ " Columns");
				}
			}

			/* Read contents */

			while (true) {
				line = bufferedreader.readLine();
				if (line == null) {
					break;
				}

				// Comment lines are skipped both here and in readRdbFile, so they may appear
				// anywhere after the header.
				if (line.startsWith("#")) {
					continue;
				}

				count++;
				tableau = line.split(separator, -1);

				/* check if the number of columns is correct */

				if (tableau.length != countRef) {
					if (errorCounter == 0) {
						logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR, "Bad format in input catalog: ");
						logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, rdbName);
						logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "(list only the first 10 errors)");
					}
					errorCounter++;
					logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "line: " + count + " has " + tableau.length
							+ " columns but needs " + countRef + " Columns");
				}

				/* skip the rest of the input catalog if error counter reached 10 */

				if (errorCounter >= 10) {
					break;
				}
			}
			bufferedreader.close();
			fileReader.close();
		} catch (NullPointerException e) {
			System.out.println("*--IO-ERREUR--checkForConsistency--*:" + e);
			RdbNotRdbFile erdb = new RdbNotRdbFile();
			throw erdb;
		} catch (IOException e) {
			System.out.println("*--IO-ERREUR--checkForConsistency--*:" + e);
			RdbNotRdbFile erdb = new RdbNotRdbFile();
			throw erdb;
		} finally {
			try {
				if (bufferedreader != null) {
					bufferedreader.close();
				}
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ex) {
			}
		}
		// Any counted error, even one, rejects the whole file after the log shows the expected
		// format.
		if (errorCounter != 0) {
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "Remark:");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "The input catalog format looks like:");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "1) RDB format (tab separated columns)");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "-------------------------------------");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "#<comment>");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "<column_name>[<TAB><column_name>...]");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "<separator>[<TAB><separator>...]");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "<content>[<TAB><content>...]");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "<content>[<TAB><content>...]");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "...");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "Example (the columns are TAB separated):");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "alpha delta");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "----- -----");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "12.5 15.5");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "15.5 25.5");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "2) CSV format (comma separated values)");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "--------------------------------------");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "#<comment>");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "<column_name>[,<column_name>...]");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "<content>[,<content>...]");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "<content>[,<content>...]");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "...");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "Example:");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "alpha,delta");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "12.5,15.5");
			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT, "15.5,25.5");

			RdbNotRdbFile e = new RdbNotRdbFile();
			System.out.println("*--IO-ERREUR--checkForConsistency--*:" + e);
			throw e;
		}
		return separator;
	}

/**********************************************************
 * checkForNullColumn() *
 **********************************************************/
	/**
	 * The checkForNullColumn method throws an error message if
	 * one of the columnName is null on the line nLine.
	 *
	 * @param columnNames the column names
	 * @param nLine the n line
	 * @throws rdbNullColumn the rdb null column
	 */
	public void checkForNullColumn(String columnNames[], int nLine)
			throws rdbNullColumn {

		String errorMessage = "";
		for (int i = 0; i < columnNames.length; i++) {
			// A column missing from the line gives null here and throws NullPointerException, so
			// checkForExistingColumn should be called first.
			if (getContent(columnNames[i], nLine).compareTo("null") == 0) {
				if (errorMessage.length() != 0) {
					errorMessage = errorMessage + ", ";
				}
				errorMessage = errorMessage + columnNames[i];
			}
		}
		if (errorMessage.length() != 0) {
			rdbNullColumn e = new rdbNullColumn(errorMessage);
			throw e;
		}
	}

/**********************************************************
 * checkForExistingColumn() *
 **********************************************************/
	/**
	 * The checkForExistingColumn method throws an error message if
	 * one of the columnName doesn't exist.
	 *
	 * @param columnNames the column names
	 * @throws rdbNoExistingColumn the rdb no existing column
	 */
	public void checkForExistingColumn(String columnNames[])
			throws rdbNoExistingColumn {

		String errorMessage = "";
		for (int i = 0; i < columnNames.length; i++) {
			// Existence is checked with the generic rule, so keys may contain the "<_X>" pattern.
			if (!columnGenericExists(columnNames[i])) {
				if (errorMessage.length() != 0) {
					errorMessage = errorMessage + ", ";
				}
				errorMessage = errorMessage + columnNames[i];
			}
		}
		if (errorMessage.length() != 0) {
			rdbNoExistingColumn e = new rdbNoExistingColumn(errorMessage);
			throw e;
		}
	}
}
