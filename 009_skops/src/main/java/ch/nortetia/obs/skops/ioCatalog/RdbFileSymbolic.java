package ch.nortetia.obs.skops.ioCatalog;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;

/**
 * A RdbFile in which the name of column is symbolic one (eg: ra, dec, ...) and
 * not which refer to user columns. This class use own class named
 * NameTranslator to link symbolic and user names.
 */
public class RdbFileSymbolic<EnumColumnNames extends Enum<EnumColumnNames>> extends RdbFile {

    /** map between symbolic and user names */
    private NameTranslator<EnumColumnNames> nameTranslator;

    /**
     * constructeur
     * 
     * @param fileName
     *            file name of the rdb
     * @param nameTranslator
     *            name translator for symbol/user names
     */
    public RdbFileSymbolic(final String fileName,
            NameTranslator<EnumColumnNames> nameTranslator)
                    throws RdbNotRdbFile {
        // The parent reads the file before the translator is stored, so a file that is not an rdb
        // file fails here with no translator set.
        super(fileName);
        this.nameTranslator = nameTranslator;
    }

    /**
     * constructeur
     * 
     * @param nameTranslator
     *            name translator for symbol/user names
     */
    public RdbFileSymbolic(NameTranslator<EnumColumnNames> nameTranslator) {
        // This constructor opens no file; the content must come from the parent before any read is
        // made.
        this.nameTranslator = nameTranslator;
    }

    /**
     * get the column number for symbolic symbolicName.
     */
    public int getColumnNumber(EnumColumnNames symbolicName) {
        // An unknown symbolic name gives -1, not an exception, so callers must check for it before
        // using the number as an index.
        String username = nameTranslator.getUserNameFromSymbolicName(
                symbolicName);
        if (username == null) {
            return -1;
        }
        return super.getColumnNumber(username);
    }

    /**
     * 
     * @param symbolicName
     *            symbolic name of the desired column
     * @param nLine
     *            content line
     * @return the raw content in this rdbFile in cell(column, nLine) or null
     *         if content is empty or whitespace.
     */
    public String getRawContent(EnumColumnNames symbolicName, int nLine) {
        String username = nameTranslator.getUserNameFromSymbolicName(
                symbolicName);
        if (username == null) {
            return null;
        }
        String content = super.getContent(username, nLine);
        // A blank cell gives null here, unlike getContent, which puts the default in its place.
        if (content != null && !content.trim().isEmpty()) {
            return content;
        }
        return null;
    }

    /* Return the content in this rdbFile in cell(column, nLine) or */
    /* default if it is empty */
    public String getContent(EnumColumnNames symbolicName, int nLine) {
        String username = nameTranslator.getUserNameFromSymbolicName(
                symbolicName);
        // A symbolic name with no user column falls back to the translator's default for that
        // name. A column that exists but has an empty cell falls back to the column description's
        // default instead.
        if (username == null) {
            return nameTranslator.getDefaultContentFromSymbolicName(
                    symbolicName);
        }
        String content = super.getContent(username, nLine);

        // if content is null or empty replace it by default
        if (content == null || content.trim().isEmpty()) {
            // The default content may itself be null, so this method can still return null.
            content = nameTranslator.getColumnDescriptionFromSymbolicName(
                    symbolicName).getDefaultContent();

        }
        return content;
    }

    /**
     * Does the column exists
     */
    public boolean columnExists(EnumColumnNames symbolicName) {
        String username = nameTranslator.getUserNameFromSymbolicName(
                symbolicName);
        // The user name may be null when the translator does not know the symbolic name; the
        // parent's handling of that decides the result.
        return super.columnExists(username);
    }

    /**
     * Check that common column exists.<br>
     * If not throws an rdbNoExistingColumn.
     * 
     * @param symbolicName
     *            array of columns to check
     * @throws rdbNoExistingColumn
     *             If a column doens't exists, else do nothing.
     */
    public void checkForExistingColumn(EnumColumnNames[] symbolicName)
            throws rdbNoExistingColumn {
        // User names are passed in the same order as the symbolic names, and unknown names stay
        // null in the array.
        String[] username = new String[symbolicName.length];

        for (int i = 0; i < symbolicName.length; i++) {
            username[i] = nameTranslator.getUserNameFromSymbolicName(
                    symbolicName[i]);
        }
        super.checkForExistingColumn(username);
    }

    /**
     * Check that common column are not null .<br>
     * If not throws an rdbNullColumn.
     * 
     * @param symbolicName
     *            array of columns to check
     * @throws rdbNullColumn
     *             If a column is null, else do nothing.
     */
    public void checkForNullColumn(EnumColumnNames[] symbolicName, int nLine)
            throws rdbNullColumn {
        String[] username = new String[symbolicName.length];

        for (int i = 0; i < symbolicName.length; i++) {
            username[i] = nameTranslator.getUserNameFromSymbolicName(
                    symbolicName[i]);
        }
        super.checkForNullColumn(username, nLine);
    }

    public double getDoubleContent(EnumColumnNames symbolicName, int nLine)
            throws RdbNullValue {
        String username = nameTranslator.getUserNameFromSymbolicName(
                symbolicName);
        if (username == null) {
            // With no user column the default is parsed directly; a null or non-numeric default
            // throws from Double.parseDouble.
            return Double.parseDouble(nameTranslator
                    .getDefaultContentFromSymbolicName(symbolicName));
        }

        String content = super.getContent(username, nLine);

        // if content is null or empty replace it by default
        if (content == null || content.trim().isEmpty()) {
            content = nameTranslator.getColumnDescriptionFromSymbolicName(
                    symbolicName).getDefaultContent();

        }
        // A cell that is not a number, or a default that is not one, throws NumberFormatException
        // rather than RdbNullValue.
        return Double.parseDouble(content);
    }

    public String getContentWithWarn(EnumColumnNames symbolicName,
            int lineNumber) {
        // An index of -1 means the plain column name, without any "_index" suffix.
        return this.getContentWithWarn(symbolicName, -1, lineNumber);
    }

    public String getContentWithError(EnumColumnNames symbolicName,
            int lineNumber) throws ExceptionRdbEmptyColumn {
        return this.getContentWithError(symbolicName, -1, lineNumber);
    }

    /*
     * takes into account the index in the lineNumber which corresponds to the
     * position of the line number in the table
     */
    public String getContentWithWarn(EnumColumnNames symbolicName, int index,
            int lineNumber) {
        try {
            return this.getContentWithErrorManagement(symbolicName, index,
                    lineNumber, false);
        } catch (ExceptionRdbEmptyColumn e) {
            // The warn variant calls with stopOnError false, so the empty column exception is not
            // thrown on its own branches; the catch is there only because the signature declares
            // it.
            e.printStackTrace();
            return "";
        }
    }

    /*
     * takes into account the index in the lineNumber which corresponds to the
     * position of the line number in the table
     */
    public String getContentWithError(EnumColumnNames symbolicName, int index,
            int lineNumber) throws ExceptionRdbEmptyColumn {
        return this.getContentWithErrorManagement(symbolicName, index,
                lineNumber, true);
    }

    public String getContentWithErrorManagement(EnumColumnNames symbolicName,
            int index, int lineNumber, boolean stopOnError)
                    throws ExceptionRdbEmptyColumn {
        // Returned value
        String returnValue;
        // column name
        String columnName;
        // Messages frame
        LogMessagesFrame logMessagesFrame = LogMessagesFrame.getInstance();

        // Get the value in the file
        String content;
        // The column name comes from the translator with every "<_X>" removed and, when index is 0
        // or more, "_" plus the index appended; e.g. "flux<_X>" with index 2 reads column
        // "flux_2", and index -1 reads "flux". The translator must know the symbolic name here;
        // a symbol without a user name gives no content.
        columnName = this.indexedUsernameFromSymbolicName(symbolicName, index);
        // This call takes a user column name, so it goes to the inherited lookup and not to the
        // symbolic getContent of this class.
        content = columnName == null ? null : this.getContent(columnName, lineNumber);

        // Value from file null, empty or "~"
        if (content == null || content.trim().length() == 0
                || content.trim().equals("~"))
        {
            // stopOnError = true => no need of alternative case
            if (stopOnError) {
                logMessagesFrame.appendBeep(LogMessagesFrame.ERROR,
                        "On your input file: " + this.getName());
                logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                        "The column for \"" + symbolicName + "\" called \""
                                + columnName + "\" in your file");
                logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                        "do not have content.");
                // In the error mode an empty cell, a blank cell or a cell holding only "~" all end
                // here, after three log lines. The cast needs the enum type to implement
                // InterfaceColumnNames.
                ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(
                        symbolicName.toString(),
                        ((InterfaceColumnNames) symbolicName).getUserName(), index);
                throw e;
            } else {
                // In the warn mode the cell is replaced by the default from the column
                // description. When that default is null or blank, the returned content is "" and
                // the log entry says so.
                content = nameTranslator
                        .getColumnDescriptionFromSymbolicName(symbolicName)
                        .getDefaultContent();

                if (content != null && content.trim().length() != 0) {
                    logMessagesFrame.appendBeep(LogMessagesFrame.WARNING,
                            "On your input file: " + this.getName());
                    logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                            "The column for \"" + symbolicName + "\" called \""
                                    + columnName + "\" in your file");
                    logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                            "doesn't exists or contents no value.");
                    logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                            "We take the default: \"" + content
                                    + "\" from your preferences.");
                } else {
                    logMessagesFrame.appendBeep(LogMessagesFrame.BUG,
                            "On your input file: " + this.getName());
                    logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                            "The column for \"" + symbolicName + "\" called \""
                                    + columnName + "\" in your file");
                    logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                            "doesn't exists or contents no value.");
                    logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                            "!! No default exists ==> set to an empty String !!");
                    logMessagesFrame.appendBeep(LogMessagesFrame.INDENT,
                            "Please contact the maintenance team");
                    content = "";
                }
            }
        }
        // Whatever the path, the result is trimmed; in the warn mode with no usable default it is
        // "", never null.
        returnValue = content.trim();

        // returns value
        return returnValue;
    }

    public double getDoubleContentWithWarn(EnumColumnNames symbolicName,
            int lineNumber) {
        return this.getDoubleContentWithWarn(symbolicName, -1, lineNumber);
    }

    /*
     * takes into account the index in the lineNumber which corresponds to the
     * position of the line number in the table
     */
    public double getDoubleContentWithWarn(EnumColumnNames symbolicName,
            int index, int lineNumber) {
        try {
            return this.getDoubleContentWithErrorManagement(symbolicName, index,
                    lineNumber, false);
        } catch (ExceptionRdbEmptyColumn e) {
            e.printStackTrace();
            // The warn variant returns 0 when the exception is caught. Since stopOnError is false,
            // this happens only if the empty column exception comes from somewhere other than the
            // four special cases.
            return 0;
        }
    }

    public double getDoubleContentWithError(EnumColumnNames symbolicName,
            int lineNumber) throws ExceptionRdbEmptyColumn {
        return this.getDoubleContentWithError(symbolicName, -1, lineNumber);
    }

    /*
     * takes into account the index in the lineNumber which corresponds to the
     * position of the line number in the table
     */
    public double getDoubleContentWithError(EnumColumnNames symbolicName,
            int index, int lineNumber) throws ExceptionRdbEmptyColumn {
        return this.getDoubleContentWithErrorManagement(symbolicName, index,
                lineNumber, true);
    }

    /**
     * 
     * @param index
     *            in the lineNumber which corresponds to the position of the
     *            line number in the table
     */
    public double getDoubleContentWithErrorManagement(
            EnumColumnNames symbolicName, int index, int lineNumber,
            boolean stopOnError) throws ExceptionRdbEmptyColumn {
        double returnValue = 0;
        String content;
        String columnName;
        LogMessagesFrame logMessagesFrame = LogMessagesFrame.getInstance();

        // Get the value in the file
        columnName = this.indexedUsernameFromSymbolicName(symbolicName, index);
        // The double reader checks its special cases in a fixed order: empty or blank, then "~",
        // then "null" in any case, then "nan" in any case. Anything else goes to Double.valueOf,
        // so a cell that is not a number throws NumberFormatException whatever stopOnError says.
        content = columnName == null ? null : this.getContent(columnName, lineNumber);

        // Value from file null or empty
        if (content == null || content.trim().length() == 0) {
            // stopOnError = true => no need of alternative case
            if (stopOnError) {
                logMessagesFrame.appendBeep(LogMessagesFrame.ERROR,
                        "getDoubleContentWithErrorManagement" + // No trailing
                                                               // space here
                                "--empty-String-:-return-null" + " (" +
                                symbolicName + "," + "line:" + lineNumber +
                                ")" + " returns: " +
                                content);
                ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(
                        symbolicName.toString(),
                        ((InterfaceColumnNames) symbolicName).getUserName(),
                        index);
                throw e;
            } else {
                // For an empty or "~" cell in warn mode the value comes from the default; a null
                // default gives 0. A default that is present but blank, or not a number, makes
                // Double.valueOf throw.
                content = nameTranslator
                        .getColumnDescriptionFromSymbolicName(symbolicName)
                        .getDefaultContent();

                if (content == null) {
                    returnValue = 0;
                } else {
                    returnValue = Double.valueOf(content);
                }
                logMessagesFrame.appendBeep(LogMessagesFrame.WARNING,
                        "getDoubleContentWithErrorManagement" + // No trailing
                                                               // space here
                                "--empty-String-:-return-default-value" + " (" +
                                symbolicName + "," + "line:" + lineNumber +
                                ")" + " returns: " +
                                content);
            }
        } else if (content.trim().compareTo("~") == 0)
        {
            if (stopOnError) {
                logMessagesFrame.appendBeep(LogMessagesFrame.ERROR,
                        "getDoubleContentWithErrorManagement" + // No trailing
                                                               // space here
                                "--tilde written-:-return-null" + " (" +
                                symbolicName + "," + "line:" + lineNumber +
                                ")" + " returns: " +
                                content);
                ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(
                        symbolicName.toString(),
                        ((InterfaceColumnNames) symbolicName).getUserName(),
                        index);
                throw e;
            } else {
                content = nameTranslator
                        .getColumnDescriptionFromSymbolicName(symbolicName)
                        .getDefaultContent();

                if (content == null) {
                    returnValue = 0;
                } else {
                    returnValue = Double.valueOf(content);
                }
                logMessagesFrame.appendBeep(LogMessagesFrame.WARNING,
                        "getDoubleContentWithErrorManagement" + // No trailing
                                                               // space here
                                "--tilde written-:-return-default-value" +
                                " (" + symbolicName + "," + "line:" +
                                lineNumber + ")" + " returns: " +
                                content);
            }
        } else if (content.trim().toLowerCase().compareTo("null") == 0) // case
                                                                        // of ra=
                                                                        // " Null"
        {
            if (stopOnError) {
                logMessagesFrame.appendBeep(LogMessagesFrame.ERROR,
                        "getDoubleContentWithErrorManagement"
                                + // No trailing space here
                                "--NULL-written-:-return-null-" + " (" +
                                symbolicName + "," + "line:" + lineNumber +
                                ")");
                ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(
                        symbolicName.toString(),
                        ((InterfaceColumnNames) symbolicName).getUserName(),
                        index);
                throw e;
            } else {
                // A written "null" or "nan" never reads the default; in warn mode it becomes 0,
                // which differs from the empty and "~" cases.
                returnValue = 0;
                logMessagesFrame.appendBeep(LogMessagesFrame.WARNING,
                        "getDoubleContentWithErrorManagement" + // No trailing
                                                               // space here
                                "--NULL-written-:-return-zero-value-" +
                                " (" + symbolicName + "," + "line:" +
                                lineNumber + ")");
            }
        } else if (content.trim().toLowerCase().compareTo("nan") == 0) // case
                                                                       // of
                                                                       // ra=
                                                                       // " nan"
        {
            if (stopOnError) {
                logMessagesFrame.appendBeep(LogMessagesFrame.ERROR,
                        "getDoubleContentWithErrorManagement" + // No trailing
                                                               // space here
                                "--NULL-written-:-return-null-" + " (" +
                                symbolicName + "," + "line:" + lineNumber +
                                ")");
                ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(
                        symbolicName.toString(),
                        ((InterfaceColumnNames) symbolicName).getUserName(),
                        index);
                throw e;
            } else {
                returnValue = 0;
                logMessagesFrame.appendBeep(LogMessagesFrame.WARNING,
                        "getDoubleContentWithErrorManagement" + // No trailing
                                                               // space here
                                "--NULL-written-:-return-zero-value-" +
                                " (" + symbolicName + "," + "line:" +
                                lineNumber + ")");
            }
        } else {
            // Double.valueOf accepts leading and trailing whitespace, so the untrimmed content is
            // read as it is.
            returnValue = Double.valueOf(content);
        }

        return returnValue;
    }

    /**
     * 
     * @param index
     *            (necessary in case of flux or error that appear several times
     *            in a file)
     */
    private String indexedUsernameFromSymbolicName(
            EnumColumnNames symbolicName, int index) {
        String columnName = nameTranslator
                .getUserNameFromSymbolicName(symbolicName);
        if (columnName == null) {
            return null;
        }
        // remove the index placeholder before appending the real index
        columnName = columnName.replaceAll("<_X>", "");
        // Negative indexes add no suffix; 0 still adds "_0".
        if (index >= 0) {
            columnName += "_" + index;
        }
        return columnName;
    }

    public String getColumnNameFromSybolicName(EnumColumnNames symbolicName) {
        return nameTranslator.getUserNameFromSymbolicName(symbolicName);
    }

    public NameTranslator<EnumColumnNames> getNameTranslator() {
        return nameTranslator;
    }

    public boolean isTargetStar(EnumColumnNames enumForKindOfLine, int nLine) {
        String username = nameTranslator.getUserNameFromSymbolicName(
                enumForKindOfLine);
        if (username == null) {
            return false;
        }

        String content = super.getContent(username, nLine);

        // A line counts as a target star only when its cell starts with "T" or "PS"; the check is
        // case sensitive and does not trim. A null cell gives false.
        if (content == null || (!content.startsWith("T") && !content.startsWith("PS"))) {
            return false;
        }

        return true;
    }
}
