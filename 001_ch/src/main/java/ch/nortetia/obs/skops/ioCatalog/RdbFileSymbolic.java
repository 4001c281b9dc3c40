package ch.nortetia.obs.skops.ioCatalog;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;

/**
 * Rdb file whose columns are accessed through symbolic names, translated into user column names by a NameTranslator.
 * 
 *  getRawContent : if converted name is not defined --> return null; if content is missing or blank --> return null
 *  getContent : if converted name is not defined --> return default content; if content is missing or blank --> return default content.
 *
 * @param <EnumColumnNames> Enum Of column names
 */
public class RdbFileSymbolic<EnumColumnNames extends Enum<EnumColumnNames>> extends RdbFile {
	/**
	 * Maps each enum constant to the user column name and default content; every lookup in this
	 * class goes through it, so it must not be null when a lookup runs.
	 */
	private NameTranslator<EnumColumnNames> nameTranslator;

	/**
	 * open the rdb file
	 * @param fileName rdb file
	 * @param nameTranslator between symbolic name and user name
	 * @throws  throws RdbNotRdbFile if not a RDB FILE
	 */
	public RdbFileSymbolic(String fileName, NameTranslator<EnumColumnNames> nameTranslator) throws RdbNotRdbFile{
		super(fileName);
		this.nameTranslator=nameTranslator;		
	}
	/**
	 * Create without opening a file.
	 * @param nameTranslator between symbolic name and user name
	 */
	public RdbFileSymbolic(NameTranslator<EnumColumnNames> nameTranslator){
		// Leaves the underlying RdbFile unopened; content lookups depend on the base class state
		// set up by the file-name constructor.
		this.nameTranslator=nameTranslator;
	}
	
	/**
	 * Convert column symbolic name to its column number. If column name does not exist into file return -1
	 * @param symbolicName column name
	 * @return column number
	 */
	public int getColumnNumber(EnumColumnNames symbolicName){
		// A symbolic name with no user name gives -1, the same value as a user name absent from
		// the file, so callers cannot tell the two cases apart.
		String username=nameTranslator.getUserNameFromSymbolicName(symbolicName);
		if(username==null)
			return -1;
		return(super.getColumnNumber(username));
	}
	
	/**
	 * Search content of a column identified by symbolic name from a line
	 * @param symbolicName column name
	 * @param nLine line number
	 * @return column content
	 */
	public String getRawContent(EnumColumnNames symbolicName, int nLine) {
		String username=nameTranslator.getUserNameFromSymbolicName(symbolicName);
		if(username==null)
			return(null);
        // Whitespace-only content counts as missing, so "   " gives null, the same as an absent
        // column.
        String content = super.getContent(username,nLine);
        if(content==null || content.trim().isEmpty())
        	return(null);
        
        return content;
	}

	/**
	 * Search content of a column identified by symbolic name from a line from internal symbolic name to user name.
	 * @param symbolicName symbolic column name
	 * @param nLine line number
	 * @return column content (String), if column does not exists: in that case contents default.
	 */
	public String getContent(EnumColumnNames symbolicName, int nLine) {
		String username=nameTranslator.getUserNameFromSymbolicName(symbolicName);
		// With no user name, the default comes from getDefaultContentFromSymbolicName, while a
		// blank cell takes it from the column description; both paths must return the same value
		// for consistent results.
		if(username==null)	// symbolic name has no user name
			return(nameTranslator.getDefaultContentFromSymbolicName(symbolicName));
        String content = super.getContent(username,nLine);
        if( (content==null || content.trim().isEmpty()) ){	// column does not exist or content is blank
        	content=nameTranslator.getColumnDescriptionFromSymbolicName(symbolicName).getDefaultContent();
        }  
        return content;
	}
	
	/**
	 * Return double content of a column identified by symbolic name from a line from internal symbolic name to user name.
	 * @param symbolicName symbolic column name
	 * @param nLine line number we start at 0
	 * @return column content (double), if column does not exists: in that case contents default.
	 * @throws RdbNullValue
	 */
	public double getDoubleContent(EnumColumnNames symbolicName, int nLine) throws RdbNullValue {
		// Every path ends in Double.parseDouble, so a null default gives a NullPointerException
		// and a non-numeric default or cell gives a NumberFormatException; RdbNullValue is not
		// thrown from this body.
		String username=nameTranslator.getUserNameFromSymbolicName(symbolicName);
		if(username==null)	// symbolic name has no user name
			return Double.parseDouble(nameTranslator.getDefaultContentFromSymbolicName(symbolicName));
        String content = super.getContent(username,nLine);
        if( (content==null || content.trim().isEmpty()) ){	// column does not exist or content is blank
        	content=nameTranslator.getColumnDescriptionFromSymbolicName(symbolicName).getDefaultContent();
        }  
        return Double.parseDouble(content);
	}
	
	/**
	 * Search if column exists
	 * @param symbolicName column name
	 * @return true if column exist, else false
	 */
	public boolean columnExists(EnumColumnNames symbolicName) {
		// The user name may be null here and is passed on unchanged, so the result for an
		// untranslated symbol depends on the base columnExists.
		String username=nameTranslator.getUserNameFromSymbolicName(symbolicName);
        return super.columnExists(username);
	}
	
   /**
    * Check if the given symbolic name for a column exists on the catalog. If at least one not exists, trigger an error.
    * @param symbolicName
    * @throws rdbNoExistingColumn
    */
	public void checkForExistingColumn(EnumColumnNames symbolicName[]) throws rdbNoExistingColumn{
		// The result array has the same length and order as the input, so a name the base check
		// reports can be matched back to its enum by position; untranslated entries stay null.
		String ss[]=new String[symbolicName.length];
		for(int i=0;i < symbolicName.length;++i)
			ss[i]=nameTranslator.getUserNameFromSymbolicName(symbolicName[i]);
		super.checkForExistingColumn(ss);
	}
	
	/**
	 * Check if column exists and does not contain "null"
	 * @param symbolicName column name
	 * @param nLine line number
	 * @throws rdbNullColumn
	 */
	public void checkForNullColumn(EnumColumnNames symbolicName[], int nLine)  throws rdbNullColumn{
		String ss[]=new String[symbolicName.length];
		for(int i=0;i < symbolicName.length;++i)
			ss[i]=nameTranslator.getUserNameFromSymbolicName(symbolicName[i]);
		super.checkForNullColumn(ss,nLine);
	}
	
	/**
	 * Search column content and manage error (if value is empty String)
	 * @param symbolicName column name
	 * @param lineNumber line number
	 * @return column content (String)
	 */
	public String getContentWithWarn(EnumColumnNames symbolicName, int lineNumber){
		 // Index -1 means the plain column name, with no "_n" suffix added.
		 return getContentWithWarn(symbolicName, -1, lineNumber);		
	}
	
	/**
	 * Search column content (vector type) from file, returning java.lang.String content and managing error (if value is empty String).
	 * @param symbolicName column name
	 * @param lineNumber line number
	 * @return column content (String)
	 * @throws ExceptionRdbEmptyColumn 
	 */
	public String getContentWithError(EnumColumnNames symbolicName, int lineNumber) throws ExceptionRdbEmptyColumn{
		 return getContentWithError(symbolicName, -1, lineNumber);		
	}
	
	
	/**
	 * Get Column content  (Vector type) if content exists from file, returning java.lang.String content and managing errors.
	 * Error: if value is empty String or "~"
	 * @param symbolicName symbolic column name
	 * @param index index when the column is repeated on the file
	 * @param lineNumber line number to search
	 * @return column content
	 */
	public String getContentWithWarn(EnumColumnNames symbolicName, int index, int lineNumber){
		 try{
			 // With stopOnError false the callee never throws ExceptionRdbEmptyColumn, so this
			 // catch is only there to satisfy the compiler.
			 return(getContentWithErrorManagement(symbolicName, index, lineNumber,false)); 
		 }catch(ExceptionRdbEmptyColumn e){
			 e.printStackTrace();
			 // should never occurs
			 return("");
		 }
	}
	
	/**
	 * Search column content (vector type) from file, returning java.lang.String content and managing error (if value is empty String or "~").
	 * @param symbolicName column name
	 * @param index index when the column is repeated on the file
	 * @param lineNumber line number
	 * @return column content (String)
	 * @throws ExceptionRdbEmptyColumn 
	 */
	public String getContentWithError(EnumColumnNames symbolicName, int index, int lineNumber) throws ExceptionRdbEmptyColumn{
		 return(getContentWithErrorManagement(symbolicName, index, lineNumber,true));		
	}
	
	/**
	 * Error management, that is ExceptionRdbEmptyColumn: an error occurs if content is empty String or "~"
	 * @param symbolicName symbolic column name
	 * @param index index when the column is repeated on the file
	 * @param lineNumber line to search
	 * @param stopOnError indicate if an error (Exception) must occur: 'true', else 'false' to use default value
	 * @return column content
	 * @throws ExceptionRdbEmptyColumn
	 */
	@SuppressWarnings("unused")
	public String getContentWithErrorManagement(EnumColumnNames symbolicName, int index, int lineNumber, boolean stopOnError) throws  ExceptionRdbEmptyColumn{
		String content;
		
		// The user name is stripped of "<_X>" and suffixed with the index before lookup, so a
		// repeated column is read as, for example, "flux_2".
		String columnName=indexedUsernameFromSymbolicName(symbolicName,index);
		content = columnName==null ? null : getContent(columnName,lineNumber);		

        LogMessagesFrame logMessagesFrame=LogMessagesFrame.getInstance();
       
		// Empty, whitespace-only and "~" cells are all treated as missing; other text, including
		// "null", is returned as it is.
		if (content == null || content.trim().length() == 0 || content.trim().equals("~")) {
			if (stopOnError) {
				logMessagesFrame.appendBeep(LogMessagesFrame.ERROR, "On your input file: "+this.getName());
				logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "The column for \""+symbolicName+"\" called \""+columnName+"\" in your file");
				logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "do not have content.");
				// The cast assumes the enum also implements InterfaceColumnNames; an enum that
				// does not will throw ClassCastException here instead of the empty-column
				// exception.
				ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(symbolicName.toString(), ((InterfaceColumnNames)symbolicName).getUserName(),index);
				throw e;
			}else{
				// default value instead of empty content
	        	content=nameTranslator.getColumnDescriptionFromSymbolicName(symbolicName).getDefaultContent();

	        	// A default made only of whitespace counts as no default and falls through to the
	        	// empty-string branch.
	        	if( content != null && content.trim().length() != 0){
					logMessagesFrame.appendBeep(LogMessagesFrame.WARNING, "On your input file: "+this.getName());
					logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "The column for \""+symbolicName+"\" called \""+columnName+"\" in your file");
					logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "doesn't exists or contents no value.");
		        	logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "We take the default: \""+content+"\" from your preferences.");
	        	}else{		
					logMessagesFrame.appendBeep(LogMessagesFrame.BUG, "On your input file: "+this.getName());
					logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "The column for \""+symbolicName+"\" called \""+columnName+"\" in your file");
		        	logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "doesn't exists or contents no value.");
					logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "!! No default exists ==> set to an empty String !!");
					logMessagesFrame.appendBeep(LogMessagesFrame.INDENT, "Please contact the maintenance team");
					content="";
				}
			}
		}		
		// The result is always trimmed, and a default is trimmed the same way as file content.
		return content.trim();
	}
	
	/**
	 * Get Column content from column symbolic name if content exists from file, returning {@code double} type and managing errors.
	 * @param symbolicName symbolic column name
	 * @param lineNumber line number when searching
	 * @return column content
	 */
	public double getDoubleContentWithWarn(EnumColumnNames symbolicName, int lineNumber){
		 return getDoubleContentWithWarn(symbolicName, -1, lineNumber);
	}
	
	/**
	 * Get column value with default or error management.
	 * @param symbolicName symbolic column name
	 * @param index index when the column is repeated on the file
	 * @param lineNumber line number
	 * @return column content
	 */
	public double getDoubleContentWithWarn(EnumColumnNames symbolicName, int index, int lineNumber ){
		 try{
			 // stopOnError is false, so no empty-column exception can reach this catch; parse
			 // errors from Double.valueOf still propagate.
			 return(getDoubleContentWithErrorManagement(symbolicName, index, lineNumber,false));			
		 }catch(ExceptionRdbEmptyColumn e){
			 e.printStackTrace();
			 // should never occurs.
			 return(0.0);
		 }
	}
	
	
	/**
	 * Get column content from column symbolic name if content exists from file, returning {@code double} type and managing errors.
	 * @param symbolicName symbolic column name
	 * @param lineNumber line number
	 * @return column content
	 * @throws ExceptionRdbEmptyColumn
	 */
	public double getDoubleContentWithError(EnumColumnNames symbolicName, int lineNumber) throws ExceptionRdbEmptyColumn{
		 return getDoubleContentWithError(symbolicName, -1, lineNumber);		
	}
	
	/**
	 * Search content of a column identified by symbolic_name in the RDB File
	 * @param symbolicName symbolic column name
	 * @param index index when the column is repeated on the file
	 * @param lineNumber line number
	 * @return column content
	 * @throws ExceptionRdbEmptyColumn
	 */
	public double getDoubleContentWithError(EnumColumnNames symbolicName, int index, int lineNumber) throws ExceptionRdbEmptyColumn{
		 return getDoubleContentWithErrorManagement(symbolicName, index, lineNumber,true);		
	}
	
	/**
	 * Get Column content from column symbolic name if content exists from file, returning {@code double} type and managing errors.
	 * Empty content, "~", "null" and "nan" are managed.
	 * @param symbolicName column name
	 * @param index index when the column is repeated on the file
	 * @param lineNumber line number
	 * @param stopOnError 'true' to throw an exception on missing content, 'false' to use the default value (or zero)
	 * @return column content
	 * @throws ExceptionRdbEmptyColumn
	 */
	@SuppressWarnings("unused")
	public double getDoubleContentWithErrorManagement(EnumColumnNames symbolicName, int index, int lineNumber, boolean stopOnError) throws ExceptionRdbEmptyColumn{
		String content;
		
		String columnName=indexedUsernameFromSymbolicName(symbolicName,index);
		// getContent(String,int) is the inherited lookup by user column name, not the symbolic
		// getContent above.
		content = columnName==null ? null : getContent(columnName,lineNumber);
		
        LogMessagesFrame logMessagesFrame=LogMessagesFrame.getInstance();
        double returnValue=0d;
        
		// Order matters: empty is tested first, then "~", "null" and "nan" (case-insensitive), and
		// any other text is parsed. So "NaN" gives 0 in warn mode, while "Infinity" is parsed as a
		// double.
		if( content == null || content.trim().length() == 0){
			if (stopOnError) {
				logMessagesFrame.appendBeep(LogMessagesFrame.ERROR, "getDoubleContentWithErrorManagement--empty-String-:-return-null ("+symbolicName+",line:"+lineNumber+") returns: "+content);
				ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(symbolicName.toString(), ((InterfaceColumnNames)symbolicName).getUserName(),index);
				throw e;
			}else{
				// default value instead of empty content
	        	content=nameTranslator.getColumnDescriptionFromSymbolicName(symbolicName).getDefaultContent();
	        	// A null default gives 0, but a blank or non-numeric default throws
	        	// NumberFormatException from Double.valueOf.
	        	if(content==null)
	        		returnValue=0d;
	        	else
	        		returnValue=Double.valueOf(content);   // Warning: exception may occurs here !!
				logMessagesFrame.appendBeep(LogMessagesFrame.WARNING, "getDoubleContentWithErrorManagement--empty-String-:-return-default-value ("+symbolicName+",line:"+lineNumber+") returns: "+content);
			}
		}
		else{
			// Check for tilde "~"
			if(content.trim().compareTo("~")==0){
				if (stopOnError){
					logMessagesFrame.appendBeep(LogMessagesFrame.ERROR, "getDoubleContentWithErrorManagement--tilde written-:-return-null ("+symbolicName+",line:"+lineNumber+") returns: "+content);
					ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(symbolicName.toString(), ((InterfaceColumnNames)symbolicName).getUserName(),index);
					throw e;
				}else{
					// default value instead of empty content
		        	content=nameTranslator.getColumnDescriptionFromSymbolicName(symbolicName).getDefaultContent();
		        	if(content==null)
		        		returnValue=0d;
		        	else
		        		returnValue=Double.valueOf(content);  
					logMessagesFrame.appendBeep(LogMessagesFrame.WARNING, "getDoubleContentWithErrorManagement--tilde written-:-return-default-value ("+symbolicName+",line:"+lineNumber+") returns: "+content);              
				}
			}else if(content.trim().toLowerCase().compareTo("null")==0){
				if (stopOnError){
					logMessagesFrame.appendBeep(LogMessagesFrame.ERROR, "getDoubleContentWithErrorManagement--NULL-written-:-return-null- ("+symbolicName+",line:"+lineNumber+")");
					ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(symbolicName.toString(), ((InterfaceColumnNames)symbolicName).getUserName(),index);
					throw e;
				}else{
					// zero value instead of "null" content
		        	returnValue=0d;  
					logMessagesFrame.appendBeep(LogMessagesFrame.WARNING, "getDoubleContentWithErrorManagement--NULL-written-:-return-zero-value- ("+symbolicName+",line:"+lineNumber+")");              
				}
			}else if(content.trim().toLowerCase().compareTo("nan")==0){
				if (stopOnError){
					logMessagesFrame.appendBeep(LogMessagesFrame.ERROR, "getDoubleContentWithErrorManagement--NULL-written-:-return-null- ("+symbolicName+",line:"+lineNumber+")");
					ExceptionRdbEmptyColumn e = new ExceptionRdbEmptyColumn(symbolicName.toString(), ((InterfaceColumnNames)symbolicName).getUserName(),index);
					throw e;
				}else{
					// zero value instead of "nan" content
		        	returnValue=0d;  
					logMessagesFrame.appendBeep(LogMessagesFrame.WARNING, "getDoubleContentWithErrorManagement--NULL-written-:-return-zero-value- ("+symbolicName+",line:"+lineNumber+")");              
				}			
			}else{
				// Double.valueOf trims surrounding whitespace itself, so " 3.5 " parses as 3.5;
				// non-numeric text throws NumberFormatException out of this method.
				returnValue=Double.valueOf(content);      
			}
		}
		return(returnValue);		
	}
	
	private String indexedUsernameFromSymbolicName(EnumColumnNames symbolicName, int index){
		String columnName;
		// Returns null if the symbol has no user name, as getRawContent does.
		columnName=nameTranslator.getUserNameFromSymbolicName(symbolicName);
		if(columnName==null)
			return(null);
		// "<_X>" is treated as a regex here; the brackets and underscore are literal, so only that
		// exact marker is removed.
		columnName=columnName.replaceAll("<_X>", "");
		if(index>=0)
			columnName=columnName+"_"+index;
		return(columnName);
	}

	/**
	 * Get column name from column symbolic name
	 * @param symbolicName enumeration value
	 * @return column name
	 */
	public String getColumnNameFromSybolicName(EnumColumnNames symbolicName){
		return nameTranslator.getUserNameFromSymbolicName(symbolicName);
	}
	
	public NameTranslator<EnumColumnNames> getNameTranslator(){
		return nameTranslator;
	}
	
	/**target may be a star ?
	 * @param enumForKindOfLine
	 * @param nLine
	 * @return
	 */
	public boolean isTargetStar(EnumColumnNames enumForKindOfLine, int nLine){
		String username=nameTranslator.getUserNameFromSymbolicName(enumForKindOfLine);
		if(username==null)
			return(false);
		
		String content = super.getContent(username,nLine);	
		// A null cell gives false. Only values beginning with an uppercase
		// "T" or "PS" count, so matching is case-sensitive.
		return(content!=null && (content.startsWith("T") || content.startsWith("PS")) );
	}
	
	
}
