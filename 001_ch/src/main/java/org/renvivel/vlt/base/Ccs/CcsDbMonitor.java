/*
 * Wraps the native CCS database calls in CcsJni for one named attribute, and typed subclasses
 * build getValue and setValue on dbRead and dbWrite, which exchange values as string arrays.
 * Overloads that take an attrName argument reach any attribute, while the no-argument forms use
 * the public attrName field set at construction. Most calls pass the inherited event loop evl to
 * the native layer, and many log a failure through CcsDebug before rethrowing it unchanged. The
 * table, vector and type helpers parse the whitespace-separated text from dbGetAttrInfo to size
 * arrays and to flatten or unflatten rows.
 */
package org.renvivel.vlt.base.Ccs;

import java.util.StringTokenizer;

/**
* Base class for all database access attribute access classes. The set() and get()
* methods are specialized to a CCS datatype in the NativeTypeDbMonitor classes.
*/
abstract class CcsDbMonitor extends CcsEventMonitor {

  /**
  * Construct CcsDbMonitor that accesses the attribute attrName. 
  * This CcsDbMonitor is subclassed for all CCS data types.
  * @param attrName full name of our attribute.
  */
  public CcsDbMonitor(String attrName) throws CcsException {
    // The implicit super() call into CcsEventMonitor() runs first and registers this monitor with
    // the event loop under an UNKNOWN key with an empty command and status 0.
    this.attrName = attrName;
  }

  /**
   * Returns false for every event, so a database monitor takes no action on messages the event
   * loop dispatches to it.
   */
  boolean msgDispatch(CcsMessageEvent theEvent) {
    return false;
  }

  
  /**
   * Writes the monitor's own attribute; a failure is logged at level 5, which CcsDebug prints only
   * after its level is raised to 5 or more, then rethrown.
   */
  protected void dbWrite(String [] values) throws CcsException {
    try {
      CcsJni.dbWriteSymbolic(attrName, values, evl);
    } catch (CcsException ce) {
      CcsDebug.println(5, "CcsDbMonitor::dbWrite: failed - " + ce);
      throw ce;
    }
  }

  /**
   * The parameter shadows the attrName field, so this overload writes any named attribute; the
   * table and vector assemblers go through it.
   */
  protected void dbWrite(String attrName, String [] values) throws CcsException {
    try {
      CcsJni.dbWriteSymbolic(attrName, values, evl);
    } catch (CcsException ce) {
      CcsDebug.println(5, "CcsDbMonitor::dbWrite: failed - " + ce);
      throw ce;
    }
  }
  
  /**
   * Read failures log at level 0, which CcsDebug prints at its default level, then propagate, so
   * readback is returned only after a successful native read.
   */
  protected String [] dbRead() throws CcsException {
    String [] readback = null;
    try {
      readback =  CcsJni.dbReadSymbolic(attrName, evl);
    }
    catch (CcsException ce) {
      CcsDebug.println(0, "CcsDbMonitor::dbRead: failed - " + ce.getMessage());
      throw ce;
    }
    return readback;
  }
  
  /**
   * Same as dbRead() but for the attribute named by the parameter, which shadows the field; the
   * table and vector disassemblers use it.
   */
  protected String [] dbRead(String attrName) throws CcsException {
    String [] readback = null;
    try {
      readback =  CcsJni.dbReadSymbolic(attrName, evl);
    }
    catch (CcsException ce) {
      CcsDebug.println(0, "CcsDbMonitor::dbRead: failed - " + ce.getMessage());
      throw ce;
    }
    return readback;
  }

  public String ccsGetMyEnvName() throws CcsException {
    String envName = new String(""); 
    try {
      envName =  CcsJni.ccsGetMyEnvName();
    }
    catch (CcsException ce) {
      CcsDebug.println(0, "ccsGetMyEnvName failed" +ce);
      throw ce;
    }
    return envName;
  }
	
  public void dbOpen(String envName) throws CcsException{ 
    try {
      CcsJni.dbOpen(envName, evl);
    }catch (CcsException ce) {
      CcsDebug.println(0, "dbOpen failed" + ce);
      throw ce;
    }
  }
	
  /**
   * Unlike its neighbours this call neither passes evl nor logs, so any CcsException goes straight
   * to the caller.
   */
  public void dbExit(String envName) throws CcsException{ 
      CcsJni.dbExit(envName);
  }

  public String dbGetCwp(String envName) throws CcsException{ 
    String cwp = new String("");
    try {
      cwp = CcsJni.dbGetCwp(envName, evl);
    } catch (CcsException ce) {
      CcsDebug.println(0, "ERROR GetCwp:");
      throw ce;
    }
    return cwp;
  }

  public String dbGetCe(String envName) throws CcsException{ 
    String ce = new String("");
    try {
      ce = CcsJni.dbGetCe(envName, evl);
    } catch (CcsException cce) {
      CcsDebug.println(0, "ERROR GetCe:");
      throw cce;
    }
    return ce;
  }
  
  /**
   * Passes this monitor's attribute name in the slot where the overload above passes an
   * environment name.
   */
  public String dbGetCe() throws CcsException{ 
    String ce = new String("");
    try {
      ce = CcsJni.dbGetCe(attrName, evl);
    } catch (CcsException cce) {
      CcsDebug.println(0, "ERROR GetCe:");
      throw cce;
    }
    return ce;
  }

  public void dbSetCe(String envName, String ce) throws CcsException{ 
    try {
      CcsJni.dbSetCe(envName, ce, evl);
    } catch (CcsException cce) {
      CcsDebug.println(0, "ERROR GetCe:");
      throw cce;
    }
  }

  public void dbSetCe(String ce) throws CcsException{ 
    try {
      CcsJni.dbSetCe(attrName, ce, evl);
    } catch (CcsException cce) {
      CcsDebug.println(0, "ERROR SetCe:");
      throw cce;
    }
  }

  /**
   * Takes no environment name; only the new path and evl reach the native call.
   */
  public void dbSetCwp(String cwp) throws CcsException{ 
     try {
      CcsJni.dbSetCwp(cwp, evl);
    } catch (CcsException ce) {
      CcsDebug.println(0, "dbSetCwp failed" + ce);
      throw ce;
    }
  }

  public String[] dbGetFamilyNames(String classNames, String ifStatePattern) throws CcsException{
    String[] familyNames;
    familyNames = CcsJni.dbGetFamilyNames(classNames, ifStatePattern, evl);
    return familyNames;
  }

  public String[] dbGetAttrNames(String familyName) throws CcsException{
    String[] attrNames;
    attrNames = CcsJni.dbGetAttrNames(familyName, evl);
    return attrNames;
  }
   

  /**
   * The one-element placeholder is never returned: either the native result replaces it or the
   * exception is rethrown without a log line.
   */
  public String[] dbGetFieldNames(String attrName) throws CcsException {
    String [] fieldNames = new String[1];
    fieldNames[0] = "";
    try {
      fieldNames = CcsJni.dbGetFieldNames(attrName, evl);
    }
    catch (CcsException ce) {
			throw ce;
    }
    return fieldNames;
  }

  public String dbGetAttrInfo(String attrName) throws CcsException{
    String attrInfo = CcsJni.dbGetAttrInfo(attrName, evl);
    return attrInfo;
  }

  public String dbGetAlias(String attrName) throws CcsException{
    String alias = CcsJni.dbGetAlias(attrName, evl);
    return alias;
  }

  /*************************************************************************
    ccsDbGetAttrTypes
   *************************************************************************
  DESCRIPTION
  returns the element types of an attribute, each prefixed by its index;
  handles TABLE, VECTOR and scalar attributes
  *************************************************************************/
  public String[] dbGetAttrTypes(String attrName) throws CcsException {
      String[] attrTypes;
      int attrLength = 0;
      Integer attrFormat = new Integer(0);
      Integer attrElementCount = new Integer(1);
      String attrTypeString;

      // The first info token is the type word, and which tokens are read after it depends on
      // whether that word starts with TABLE or VECTOR.
      String attrInfo = dbGetAttrInfo(attrName);
      StringTokenizer st = new StringTokenizer(attrInfo) ;
      String type =  st.nextToken();
      
      // Scalar default: one type code is read into a two-slot array, and the loop below fills only
      // slot 0.
      attrElementCount = 1;
      attrTypes = new String[attrElementCount + 1];
      // For a TABLE the tokens after the type are a length, a column count, one skipped token,
      // then one type code per column; for example TABLE 10 3 0 6 9 29 yields (0) vltINT32, (1)
      // vltDOUBLE, (2) vltDATE.
      if (type.startsWith("TABLE")) {
	  attrLength = new Integer(st.nextToken()).intValue();
	  attrFormat = new Integer(st.nextToken());
	  st.nextToken();
	  attrElementCount = attrFormat;
	  attrTypes = new String[attrElementCount];
      }

      // For a VECTOR the next token is its length, the array gets length+1 slots and the loop runs
      // once, and the inner loop copies that single type code into every slot; VECTOR 4 8 gives
      // five entries, (0) through (4) vltFLOAT.
      if (type.startsWith("VECTOR")) {
          attrLength= new Integer(st.nextToken()).intValue();
          attrElementCount = attrLength;
          attrTypes = new String[attrElementCount + 1];
          attrElementCount=1;
      }

      for(int index=0; index<attrElementCount; index++) {
          attrTypeString =  st.nextToken();
          attrTypes[index] = "(" + index + ") " +  dbGetAttrDBTypes(attrTypeString);
          if (type.startsWith("VECTOR")) {
              for(int index2=0; index2<=attrLength; index2++)
                attrTypes[index2] = "(" + index2 + ") " + dbGetAttrDBTypes(attrTypeString);
          }
      }
      return attrTypes;
  }


  // dbGetAttrDBTypes
  // maps a numeric CCS type code to its type name
  private String dbGetAttrDBTypes(String attrTypeString) {
      // Codes are matched as decimal strings, and any code not listed here, such as 12 to 15 or
      // 27, falls through to UNDEFINED.
      if (attrTypeString.equals("0"))
	  return "UNDEFINED";
      else if (attrTypeString.equals("1"))
	  return "vltLOGICAL";
      else if (attrTypeString.equals("2"))
	  return "vltINT8";
      else if (attrTypeString.equals("3"))
	  return "vltUINT8";
      else if (attrTypeString.equals("4"))
	  return "vltINT16";
      else if (attrTypeString.equals("5"))
	  return "vltUINT16";
      else if (attrTypeString.equals("6"))
	  return "vltINT32";
      else if (attrTypeString.equals("7"))
	  return "vltUINT32";
      else if (attrTypeString.equals("8"))
	  return "vltFLOAT";
      else if (attrTypeString.equals("9"))
	  return "vltDOUBLE";
      else if (attrTypeString.equals("10"))
	  return "vltPOLAR";
      else if (attrTypeString.equals("11"))
	  return "vltRECTANGULAR";
      else if (attrTypeString.equals("16"))
	  return "vltBYTES4";
      else if (attrTypeString.equals("17"))
	  return "vltBYTES8";
      else if (attrTypeString.equals("18"))
	  return "vltBYTES12";
      else if (attrTypeString.equals("19"))
	  return "vltBYTES16";
      else if (attrTypeString.equals("20"))
	  return "vltBYTES20";
      else if (attrTypeString.equals("21"))
	  return "vltBYTES32";
      else if (attrTypeString.equals("22"))
	  return "vltBYTES48";
      else if (attrTypeString.equals("23"))
	  return "vltBYTES64";
      else if (attrTypeString.equals("24"))
	  return "vltBYTES80";
      else if (attrTypeString.equals("25"))
	  return "vltBYTES128";
      else if (attrTypeString.equals("26"))
	  return "vltBYTES256";
      else if (attrTypeString.equals("28"))
	  return "vltDBXREF";
      else if (attrTypeString.equals("29"))
	  return "vltDATE";
      else if (attrTypeString.equals("30"))
	  return "vltTIME_OF_DAY";
      else if (attrTypeString.equals("31"))
	  return "vltABS_TIME";
      return "UNDEFINED";
  }
  
  /**
   * function returns a 2-dim array containing the full contents of the given 
   * db-attribute, which is assumed to be a table.<p>
   *   
   * @param attrName The full name of the db-attribute to read
   * @return a 2-dim string array containing the result of the read
   */
  public String[][] dbDisassembleTable(String attrName)  throws CcsException {
    // The second and third info tokens give the row count maxDim and the column count used;
    // readback is row-major, so with used 2 the cell at row 1, column 1 comes from index 1*2+1 =
    // 3.
    String attrInfo = dbGetAttrInfo(attrName);
    StringTokenizer st = new StringTokenizer(attrInfo) ;
    String type =  st.nextToken();

    Integer maxDim = new Integer(st.nextToken()); 
    Integer used = new Integer(st.nextToken());
    String [][] data = (String [][])null;
    // A maxDim of 0 or less skips the read entirely and the method returns null.
    if (maxDim.intValue() > 0) {
      data = new String[maxDim.intValue()][used.intValue()];
      String [] readback=null;
      try {
        readback = dbRead(attrName);
      }
      catch (CcsException ce) {
        CcsDebug.println(0,"ERROR disassembling TABLE");
        throw ce;
      }
			
      for (int row = 0; row < maxDim.intValue(); row++) {
        for (int col = 0; col < used.intValue(); col++) {
          data[row][col] = readback[row * used.intValue() + col];
        }
      }
    }
    return data;
  }
  
    
  public void dbAssembleTable(String attrName, String[][] values)  throws CcsException {
    String attrInfo = dbGetAttrInfo(attrName);
    StringTokenizer st = new StringTokenizer(attrInfo) ;
    String dummy =  st.nextToken();
    Integer maxDim = new Integer(st.nextToken()); 
    Integer used = new Integer(st.nextToken());
        
    // Inverse of dbDisassembleTable: values must supply maxDim rows of at least used columns each,
    // flattened row-major into one maxDim*used array, so 3 rows of 2 give 6 strings for a single
    // write.
    String [] data = new String [maxDim.intValue() * used.intValue()];
    for (int row = 0; row < maxDim.intValue(); row++) {
      for (int col = 0; col < used.intValue(); col++) {
        data[row * used.intValue() + col] = values[row][col];
      }
    }
    dbWrite(attrName, data);
  }

  public String[] dbDisassembleVector(String attrName) throws CcsException {
    String attrInfo = dbGetAttrInfo(attrName);
    StringTokenizer st = new StringTokenizer(attrInfo);
    String type =  st.nextToken(); 
    
    Integer maxDim = new Integer(st.nextToken());
    Integer used = new Integer("1");
    String [] result = null;
    try {
      // Returns the flat dbRead result as it comes back, with no reshaping.
      result = dbRead(attrName);
    }catch (CcsException ce) {
      CcsDebug.println(0, "ERROR disassembling VECTOR");
      throw ce;
    }
    return result;
  }

  public void dbAssembleVector(String attrName, String[] values) throws CcsException {
    dbWrite(attrName, values);
  }
  
  /**
   * Subclasses build one typed value from dbRead and cast the Object they are given to their own
   * type, so a value of the wrong type fails with ClassCastException.
   */
  public abstract Object getValue() throws CcsException;
  public abstract void setValue(Object value) throws CcsException;

  /**
   * Public and not final; the no-argument read, write and Ce calls use whatever name it holds at
   * call time.
   */
  public String attrName;
}
