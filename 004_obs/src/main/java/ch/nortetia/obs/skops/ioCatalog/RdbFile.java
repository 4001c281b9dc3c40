package ch.nortetia.obs.skops.ioCatalog;

import ch.nortetia.obs.skops.gui.LogMessagesFrame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class RdbFile{

   
  /** Vecteur regroupant les paires cle/contenu de toutes les lignes
   *  utiliser une interface List est plus general car dans ce cas, rdbParams peut etre un vecteur, une liste de hashmap,...
   *  A tester... */
  private Vector<RdbParam> rdbParamVector =new Vector<RdbParam>() ;
  /** Nom du fichier RDB */
  private String rdbName;
  /** Array of column names containing generic names <_X> */
  private String[] columnNames;

  /** ArrayList avec les commentaires du header */
  private ArrayList<String> headerComments = new ArrayList<String>();

  /** Constructeur */
  public RdbFile() {
    rdbParamVector.clear();
    headerComments.clear();
  }
  
  /** Constructeur à partir d'un nom */
  public RdbFile(String fileName) throws RdbNotRdbFile {
    // The name is stored before reading, because readRdbFile and checkForConsistency open the file
    // by rdbName.
    rdbName = fileName;
    headerComments.clear();
    // get the LogMessagesFrame instance
    LogMessagesFrame logMessagesFrame=LogMessagesFrame.getInstance();
    // write message to the LogMessagesFrame instance
    logMessagesFrame.appendQuietDate(LogMessagesFrame.INFO,"open: "+fileName);
    readRdbFile();
  }

  /** Retourne le nom du fichier chargé */
  public String getName(){
    return rdbName;
  }

  /** Teste si le fichier est vide (sans ligne) */
  public boolean isEmpty() {
    if(rdbParamVector.size() == 0) {
      return true;
    }
    return false;
  }

  
  /** Lecture physique du fichier 
   *  - les commentaires dans le header sont stockes dans un vecteur de String pour
   *    etre reecrit dans le fichier de sortie.
   *  - les colonnes sont stockees dans des vecteurs.
   *  - les lignes suivantes sont stockees dans un vecteur (un element par ligne)
   *    contenant deux vecteurs "keys" de type String (nom des colonnes) 
   *    et "contentVector" de type String (le corps des cellules de la ligne concernee)
   */
  public void readRdbFile() throws RdbNotRdbFile {
	  
    FileReader fileReader = null;
    BufferedReader bufferedreader=null;    
    // verify that the file is a rdb file
    String separator=checkForConsistency();     // separator contient le caractère de séparation des colonnes (TAB ou ,)

    // attempt to open the file and read rdb data 
    // delete data of rdbparamvector
    rdbParamVector.clear();
    String line;
    String [] contents;

    try {
      File file=new File(rdbName);
      fileReader=new FileReader(file);
      bufferedreader=new BufferedReader(fileReader);
      
      // read columns names and store the header comments in a vector
      do {
        // Leading "#" lines are kept as header comments. The first non-"#" line is taken as the
        // column names.
        line=bufferedreader.readLine();
        if (line.startsWith("#"))
          headerComments.add(line);
      } while (line.startsWith("#"));
      // The -1 limit keeps trailing empty fields, so "a,b," gives 3 columns, the same count
      // checkForConsistency compared.
      columnNames=line.split(separator, -1);
      // trim column names
      for (int i=0; i < columnNames.length; i++)
        columnNames[i]=columnNames[i].trim();

      // if tab separated file, skip subheader (----- -----  -----)
      if(separator.equals("\t")) {
        // In TAB files the dash line after the names is consumed and discarded. Comment lines
        // found before it are still kept.
        do {
          line=bufferedreader.readLine();
          if (line.startsWith("#"))
            headerComments.add(line);
        } while (line.startsWith("#"));
      }
       
      while ((line=bufferedreader.readLine()) != null) {
        // read the header if comments in rdb file after the subheader
        if (line.startsWith("#")) {
          if (line.startsWith("#"))
            headerComments.add(line);
          continue;
        }
        contents=line.split(separator, -1);
        // trim data
        for (int i=0; i < contents.length; i++) 
          contents[i]=contents[i].trim();
        // set the lines in the rdbParams vector
        // rdbParamVector -> RdbParam line -> RdbParam.keyVector -> key
        //                                 -> RdbParam.contentVector -> data
        rdbParamVector.add(new RdbParam(columnNames, contents));
      }
      
      bufferedreader.close();
      fileReader.close();
    } catch(IOException e) {
      System.out.println("*--IO-ERREUR--readRdbFile--*:"+e);
	  // Any read error is turned into RdbNotRdbFile, and the IOException itself only goes to
	  // standard output.
	  RdbNotRdbFile erdb=new RdbNotRdbFile();
	  throw erdb;      
    } finally{
      try  {
        if (bufferedreader !=null) bufferedreader.close();
        if (fileReader !=null) fileReader.close();
       }
       catch (IOException e)  { }
    }
  }

  
  /** Ajout d'une ligne
   * TBD: verifier que nb colonnes de key et content sont identiques  */
  public void addLine(Vector<String> key, Vector<String> content) {
    rdbParamVector.add(new RdbParam(key,content));
  }

  /** Ajout d'une ligne
   * TBD: verifier que nb colonnes de key et content sont identiques  */
  public void addLine(ArrayList<String> key, ArrayList<String> content) {
    rdbParamVector.add(new RdbParam(key,content));
  }

  /** Ecrit le Rdb dans le fichier out_rdbFile */
  public void writeRdbFile(String outRdbFile, boolean hasReference) {
    String headerSubLine = "---------------------------------------------------------";

    RdbParam param;
    int lineToWrite=1;
    
    if ( rdbParamVector.size()==0 ) {
      System.out.println("*--WARNING--writeRdbFile--*: No line to write");
      // Nothing is written and no file is created when there are no lines.
      return ;
    }
    // Dumps every cell to standard output before writing.
    printAll();
    try {
      File file=new File(outRdbFile);
      FileWriter fileWriter=new FileWriter(file);
      BufferedWriter bufferedWriter=new BufferedWriter(fileWriter);

      // 1) find the index of the line with the highest nb of columns
      int maxsize=0;
      int index=0;
      for (int i=0; i < rdbParamVector.size(); i++) { // line of data
        param=rdbParamVector.elementAt(i);
        if(param.keyVector.size() > maxsize) {
          maxsize=param.keyVector.size();
          index=i;
        }
      }


      // 2) write the header comments
      for(String comment : headerComments) {
        bufferedWriter.write(comment,0,comment.length());
        bufferedWriter.write("\n");
      }
      // 3) get column names from Vector keyVector and write only the columns names after the header comments
      param=rdbParamVector.elementAt(index);
      
      String line="";
      for (int j=0; j < param.keyVector.size(); j++) {
        line+=param.keyVector.elementAt(j);
        if (j != (param.keyVector.size()-1))
          line+="\t";
      }
      line+="\n";
      bufferedWriter.write(line,0,line.length());

      // 4) write the subheader (dashes as long as each column name)
      line="";
      for (int j=0; j < param.keyVector.size(); j++) {
        // Each dash run is as long as its column name, cut from a fixed 57-dash string. "alpha"
        // gives "-----".
        line+=headerSubLine.substring(0,param.keyVector.elementAt(j).length());
        if (j != (param.keyVector.size()-1))
          line+="\t";
      }
      line+="\n";
      bufferedWriter.write(line,0,line.length());
 
      
      // 5) write the data
      if(hasReference) lineToWrite=2;
      
      // One sort entry per written group. lineToWrite is 1 for plain output and 2 when every data
      // line is followed by its reference line, so 10 lines with a reference give 5 entries.
      Object[] array = new Object[(rdbParamVector.size()+lineToWrite-1)/lineToWrite];
      // create an array containing the line number and the corresponding start_sidt value
      for (int i=0; i < rdbParamVector.size(); i+=lineToWrite) {
      	// Each entry pairs a starting line index with that line's start_sidt value. With a
      	// reference, lines go in pairs (0,1), (2,3), ..., and only the first line of each pair is
      	// keyed, so a pair is never split.
      	String contentBegin = rdbParamVector.elementAt(i).getContent("start_sidt");
      	double begin;
      	// a line without a "start_sidt" column is sorted as 0
      	if(contentBegin == null) {
      		begin = 0.0; 
      	}
      	else {
    		try {
    			begin = Double.valueOf(contentBegin).doubleValue();
    		} catch (NumberFormatException e) {
    			begin = 0.0;
    		}
    	}
      	array[i/lineToWrite] = new RDBSortingClass(i, begin);
      }
      
      // RDBSortingClass compares on value only, so entries with equal start_sidt keep no defined
      // line order.
      java.util.Arrays.sort(array);// then sort this array in increasing start value
      // we now need to rearrange the sorted array: if the difference between two consecutive values > 10,
      // the output starts at the second of them and wraps around
      int startLine=0;
      // The first gap above 10 between neighbouring sorted values becomes the start of the output.
      // For values 1, 2, 20, 21 the gap 2→20 gives startLine=2, and the output order is 20, 21, 1,
      // 2. Without such a gap startLine stays 0 and the plain sorted order is kept.
      for(int k=1; k<array.length; k++) {
    	  if((((RDBSortingClass)(array[k])).value - ((RDBSortingClass)(array[k-1])).value )>10.0) {
    	      startLine=k;
    	    	  break;
    	  }
      }
      Object[] finalArray = new Object[array.length];
      for(int k=0; k<array.length; k++) {
    	  // This rotates the sorted array. Index k reads element (k+startLine) modulo the length,
    	  // so the entries before startLine move to the end.
    	  finalArray[k] = array[ ((k+startLine) % array.length) ];
      }
      	  
      for(int k=0; k<finalArray.length; k++) {
    	  int indexLineNumber = ((RDBSortingClass)(finalArray[k])).lineNumber;
        // Writes the keyed line and, when lineToWrite is 2, the reference line right after it, so
        // each pair stays adjacent in the output.
        for (int i=indexLineNumber; i <= indexLineNumber + (lineToWrite-1) && i < rdbParamVector.size(); i++) {
            line="";
            for (int j=0; j < param.keyVector.size(); j++) {
              // Cells are looked up by name using the widest line's keys. A line that lacks a key
              // gets the text "null" from string concatenation of the null result.
              line+=getContent(param.keyVector.elementAt(j), i);
              if (j != (param.keyVector.size()-1))
                line+="\t";
            }
            line+="\n";
            bufferedWriter.write(line,0,line.length());
        }
      }
      bufferedWriter.close();
    } catch(IOException e) {
      System.out.println("*--ERREUR--writeRdbFile--*:"+e);
      throw new RuntimeException("writeRdbFile: "+outRdbFile, e);
	}  
  }
  
	/**
	 * Sort key for writeRdbFile. It holds the index of the first line of a group and its
	 * start_sidt value, and orders by value only.
	 */
	private class RDBSortingClass implements Comparable<Object> {
	int lineNumber;
	double value;
	  
	public RDBSortingClass(int lineNumber, double value) {
	  this.lineNumber = lineNumber;
	  this.value = value;
	}
	  
	@Override
	public int compareTo(Object anotherRDBSortingClass) {
	  if (this.value==((RDBSortingClass)anotherRDBSortingClass).value) return 0;
	  else if (this.value > ((RDBSortingClass)anotherRDBSortingClass).value) return 1;
	  else return -1;
	}
  }

  /** Affiche le contenu du fichier avec les cles  */
  public void printAll() {
    for (int i=0; i < rdbParamVector.size(); i++) { // line of data
      RdbParam param=rdbParamVector.elementAt(i);
      for (int j=0; j < param.keyVector.size(); j++) {
        System.out.println("line: "+i+" "+param.keyVector.elementAt(j)+"="+param.contentVector.elementAt(j));
      }
    }
  }

  /** Teste qu'une colonne generique existe deja  */
  public boolean columnGenericExists(String column) {
    String newColumn;
    String localName;
    // remove generic name
    newColumn=column.replaceAll("<_X>","");
    // get first line
    RdbParam param=rdbParamVector.elementAt(0);
    for (int j=0; j < param.keyVector.size(); j++) {
      // remove generic name.
      localName=param.keyVector.elementAt(j).replaceAll("_[1-9]+","");
      if(newColumn.compareTo(localName) == 0)
        return true;
    }
    return false;
  }

 /** Teste qu'une colonne existe deja  */
 public boolean columnExists(String column) {

    // get first line
    RdbParam param=rdbParamVector.elementAt(0);
    for (int j=0; j < param.keyVector.size(); j++) {
      if(column.compareTo(param.keyVector.elementAt(j)) == 0)
        return true;
    }
    return false;
  }

  /** Retourne le numero de la collone d'un colonne donnee ou -1 s'il n'existe pas  */
  public int getColumnNumber(String column) {
    RdbParam param=rdbParamVector.elementAt(0);
    for (int j=0; j < param.keyVector.size(); j++) {
       if(column.compareTo(param.keyVector.elementAt(j)) == 0)
    	   return j;
    }
    return -1;
  }

  /** Ajoute une colonne si elle n'existe pas deja  */
  public void addColumn(String column, String contents) {
    // teste si la colonne existe
    if(columnGenericExists(column)) {
      return;
    }
    for (int i=0; i < rdbParamVector.size(); i++) { // line of data
      RdbParam param=rdbParamVector.elementAt(i);
      // ajoute une clole keyVector et contentVector
      param.addColumn(column,contents);
    }
  }
  
  /** Retourne la valeur d'une colonne donnee. Remarque: on commence a numerotter les lignes a 0  */
  public String getContent(String key, int nLine) {
    String content;
    // limite le nb de lignes
    if(nLine > rdbParamVector.size())
      return null;
    content = rdbParamVector.elementAt(nLine).getContent(key);
    return content;
  }
  
  /** Retourne la valeur d'une colonne donnee. Remarque: on commence a numerotter les lignes a 0  */
  public Boolean getBooleanContent(String key, int nLine) {
	    String content;
	    // limite le nb de lignes
	    if(nLine > rdbParamVector.size())
	      return null;
	    Boolean b = false;
	    content = rdbParamVector.elementAt(nLine).getContent(key);
	    // Only the exact text "1" is true. Any other text, "true" included, gives false.
	    if(content.equals("1")) b= true;
	    return b;
	  }
  
 /** Retourne le contenu de la cellule (nColumn,nLine)  */
  public String getContent(int nColumn, int nLine) {
    String content;
    // limite le nb de lignes
    if(nLine > rdbParamVector.size())
    	return null;
    // limite le nb de colonnes
    if(nColumn > getNbColumns())
    	return null;
    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
    return content;
  }

  /** Retourne le contenu de la cellule (nColumn,nLine) avec des modifications des caracteres speciaux */
   public String getModifiedContent(int nColumn, int nLine) {
     // limite le nb de lignes
    if(nLine > rdbParamVector.size())
    	return null;
	// limite le nb de colonnes
	if(nColumn > getNbColumns())
	  	return null;
	
	String val = rdbParamVector.elementAt(nLine).getContent(nColumn);
	// The Unicode replacement character and single quotes become ":" and double quotes are
	// removed.
	val = val.replaceAll("\\ufffd", ":");
  	val = val.replace("'", ":");
  	val = val.replace("\"", "");		
  	return val;
  }

  /** Retourne la valeur d'une colonne donnee de type double */
  public double getDoubleContent(String key, int nLine) throws RdbNullValue {
    String content;
    double x = 0.;
    // limite le nombre de lignes
    if(nLine > rdbParamVector.size()) return 0.;
    // teste si la colonne existe
    int nColumn = getColumnNumber(key);
    if(nColumn == -1)  return 0.;
    
    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
    // handle the null case
    if (content.compareTo("null") == 0) {
      LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,"RdbFile.getDoubleContent() Null value returned in:"+rdbName+" key="+key+" nline="+nLine);
      RdbNullValue e = new RdbNullValue("RdbFile.getDoubleContent() Null value returned in:"+rdbName+" key="+key+" nline="+nLine);
      throw e;
    }
    try  {
      x = Double.valueOf(content).doubleValue();
    } catch (NumberFormatException e)  {
      System.out.println("getIntContent nline="+nLine+" key="+key);
      e.printStackTrace();
      // A cell that does not parse ends the whole program. The by-name int and float readers do
      // the same.
      System.exit(-1);
    }
    return x;
  }

  /** Retourne la valeur d'une colonne donnee de type float */
  public float getFloatContent(String key, int nLine) throws RdbNullValue {
    String content;
    float x = 0;
    // limite le nombre de lignes
    if(nLine > rdbParamVector.size()) return 0;
    // teste si la colonne existe
    int nColumn = getColumnNumber(key);
    if(nColumn == -1)  return 0;
    
    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
    // handle the null case
    if (content.compareTo("null") == 0) {
      LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,"RdbFile.getFloatContent() Null value returned in:"+rdbName+" key="+key+" nline="+nLine);
      RdbNullValue e = new RdbNullValue("RdbFile.getDoubleContent() Null value returned in:"+rdbName+" key="+key+" nline="+nLine);
      throw e;
    }
    try  {
      x = Float.valueOf(content).floatValue();
    } catch (NumberFormatException e)  {
      System.out.println("getIntContent nline="+nLine+" key="+key);
      e.printStackTrace();
      System.exit(-1);
    }
    return x;
  }


  /** Retourne la valeur d'une colonne donnee de type int  */
  public int getIntContent(String key, int nLine) throws RdbNullValue {
    String content;
    int x = 0;
    // limite le nombre de lignes
    if(nLine > rdbParamVector.size()) return 0;
    // teste si la colonne existe
    int nColumn = getColumnNumber(key);
    if(nColumn == -1)  return 0;
    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
    // handle the null case
    if (content.compareTo("null") == 0) {
      LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,"RdbFile.getIntContent() Null value returned in:"+rdbName+" key="+key+" nline="+nLine);
      RdbNullValue e = new RdbNullValue("RdbFile.getIntContent() Null value returned in:"+rdbName+" key="+key+" nline="+nLine);
      throw e;
    }
    try  {
      x = Integer.valueOf(content).intValue();
    } catch (NumberFormatException e)  {
      System.out.println("getIntContent nline="+nLine+" key="+key);
      e.printStackTrace();
      System.exit(-1);
    }
    return x;
  }

  /** Retourne la valeur d'une colonne de type double a partir de son numero de colonne  */
  public double getDoubleContent(int nColumn, int nLine) throws RdbNullValue {
    String content;
    double x = 0.;
    // limite le nombre de lignes
    if(nLine > rdbParamVector.size()) return 0.;

    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
    // handle the null case
    if (content.compareTo("null") == 0) {
      LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,"RdbFile.getDoubleContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
      RdbNullValue e = new RdbNullValue("RdbFile.getDoubleContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
      throw e;
    }
    // In the by-number readers a lone dash means empty and reads as 0, or false for booleans.
    if (content.equals("-")) // a dash is read as 0
      return 0.;

    try  {
      x = Double.valueOf(content).doubleValue();
    } catch (NumberFormatException e)  {
      System.out.println("getIntContent nline="+nLine+" column="+nColumn);
      e.printStackTrace();
      System.exit(-1);
    }
    return x;
  }

 /** Retourne la valeur d'une colonne de type float a partir de son numero de colonne  */
  public float getFloatContent(int nColumn, int nLine) throws RdbNullValue {
    String content;
    float x = 0;
    // limite le nombre de lignes
    if(nLine > rdbParamVector.size()) return 0;

    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
    // handle the null case
    if (content.compareTo("null") == 0) {
      LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,"RdbFile.getFloatContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
      RdbNullValue e = new RdbNullValue("RdbFile.getDoubleContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
      throw e;
    }
    if (content.equals("-")) // a dash is read as 0
      return 0;

    try  {
      x = Float.valueOf(content).floatValue();
    } catch (NumberFormatException e)  {
      // Unlike the by-name readers, an unparsable cell here is logged and returns 0 without
      // stopping the program.
      System.out.println("getFloatContent nline="+nLine+" column="+nColumn+" ("+content+") ===> set to 0.");
      e.printStackTrace();
    }
    return x;
  }


  /** Retourne la valeur d'une colonne de type int a partir de son numero de colonne  */
  public int getIntContent(int nColumn, int nLine) throws RdbNullValue {
    String content;
    int x = 0;
    // limite le nombre de lignes
    if(nLine > rdbParamVector.size()) return 0;

    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
    // handle the null case
    if (content.compareTo("null") == 0) {
      LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,"RdbFile.getIntContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
      RdbNullValue e = new RdbNullValue("RdbFile.getIntContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
      throw e;
    }
    if (content.equals("-")) // a dash is read as 0
      return 0;

    try  {
      x = Integer.valueOf(content).intValue();
    } catch (NumberFormatException e)  {
      System.out.println("getIntContent nline="+nLine+" column="+nColumn+" ("+content+") ===> set to 0");
      e.printStackTrace();
    }
    return x;
  }

  /** Retourne la valeur d'une colonne de type boolean a partir de son numero de colonne */

  public Boolean getBooleanContent(int nColumn, int nLine) throws RdbNullValue  {
	    String content;
	    Boolean x;
	    // limite le nombre de lignes
	    if(nLine > rdbParamVector.size()) return null;

	    content = rdbParamVector.elementAt(nLine).getContent(nColumn);
	    // handle the null case
	    if (content.compareTo("null") == 0) {
	      LogMessagesFrame.getInstance().appendQuietDate(LogMessagesFrame.WARNING,"RdbFile.getBooleanContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
	      RdbNullValue e = new RdbNullValue("RdbFile.getBooleanContent() Null value returned in:"+rdbName+" nColumn="+nColumn+" nline="+nLine);
	      throw e;
	    }
	    if (content.equals("-")) // a dash is read as false
	      return false;
	    x = content.equals("1");
	    return x;
	  }
  
  /** Retourne le nombre de colonnes */
  public int getNbColumns() {
    RdbParam param=rdbParamVector.elementAt(0);
    return(param.keyVector.size());
  }

  /** Retourne le nombre de lignes */
  public int getNbLines() {
    return(rdbParamVector.size());
  }


  /** Retourne le nom d'une colonne donnee */
  public String getKey(int nColumn) {
    RdbParam param=rdbParamVector.elementAt(0);
    return(param.keyVector.elementAt(nColumn));
  }

  /** Retourne noms des colonnes */
  public String[] getAllKeys() {
    String[] keys=new String[getNbColumns()];
    for (int i=0; i < keys.length; i++) 
      keys[i]=getKey(i);
    return(keys);
  }

  /* Retourne noms des colonnes */
  public Vector<String> getAllKeysVector() {
    Vector<String> keys=new Vector<String>();
    for (int i=0; i < getNbColumns(); i++)
      keys.add( getKey(i) );
    return(keys);
  }
  
  /**
   * Verifie que le fichier est un fichier RDB :
   *  - le nombre de colonnes est identique pour toutes les lignes
   *  - la presence d'un TAB dans la ligne des noms de colonnes determine
   *    si c'est un fichier en format texte (TAB separator)
   *    ou un fichier CSV (comma separated values)
   *  - pour un fichier TAB, la ligne apres les colonnes ne doit contenir que des '-'
   *  - la premiere ligne contient les noms des colonnes
   *  
   * TBD: 
   *  - Attention, certains fichiers output ont comme separator le caractere |
   *  - ne check aussi qu'une partie des ligne !!!
   *  
   * return the column separator found in the file
   */
  private String checkForConsistency() throws RdbNotRdbFile {
    FileReader fileReader = null;
    BufferedReader bufferedreader=null;
    String line;
    String [] contents;
    String separator="\t";                          // the field separator by default is TAB
    LogMessagesFrame logMessagesFrame=LogMessagesFrame.getInstance();
    int errorCounter=0;                             // error couner
    int count=0;                                    // line counter
    int countRef=0;                                 // column counter
    int nbRow=10;                                   // maximum number of errors to list

    try {
      File file=new File(rdbName);
      fileReader=new FileReader(file);
      bufferedreader=new BufferedReader(fileReader);
      do {
        // If the file ends before a non-comment line, readLine returns null and startsWith throws
        // NullPointerException. The catch below turns that into RdbNotRdbFile.
        line=bufferedreader.readLine();
      } while (line.startsWith("#"));
      // the first line read must be the header,
      // and we must determine the separator used (tab or comma) 
      if (line.indexOf("\t") == -1) // if there is no tab then it is a comma separated file (super-weak test !!!)
        separator=",";
      // The header's field count, countRef, is the reference every later line must match.
      contents=line.split(separator, -1);
      count++;
      countRef=contents.length;
      // if TAB separated file, the subheader consists of dashes: ----- -----
      if(separator.equals("\t")) {
    		// For TAB files the line after the header must hold only dashes, with whitespace
    		// trimmed per field. Each non-dash character counts as one error.
    		line=bufferedreader.readLine();
    		contents = line.split(separator, -1);   
    		// trim column names
    		for (int i=0; i < contents.length; i++)
    			contents[i]=contents[i].trim();
    		// check that subheader contains only dashes
    		count++;
    		for(int i=0; i < contents.length; i++) {
    			for(int j=0; j < contents[i].length(); j++) {
    				if(contents[i].substring(j,j+1).compareTo("-") != 0) {
    					errorCounter++;
    					logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR,"Bad format in input catalog: ");
    					logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,rdbName);
    					logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"(list only the first "+nbRow+" errors)");
    					logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"subheader doesn't contain separators (\"-\")");
    				}
    				// The check stops after nbRow (10) errors so a badly formed file does not
    				// flood the log.
    				if(errorCounter >= nbRow)
    					break;
    			}
    			if(errorCounter >= nbRow)
    				break;
    		}
    		// check that subheader as the same number of columns
    		if(contents.length != countRef) {
    			// The banner is printed only before the first error, so it appears once.
    			if(errorCounter == 0) {
    				logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR,"Bad format in input catalog: ");
    				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,rdbName);
    				logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"(list only the first "+nbRow+" errors)");
    			}
    			errorCounter++;
    			logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"subheader has "+contents.length+" columns but needs "+countRef+" Columns");
    		}
      }
      // check all the other lines
      while ((line=bufferedreader.readLine()) != null) {
        // read the header if comments in rdb file after the subheader
        if (line.startsWith("#"))
          continue;
        // count numbers non-comment lines from 1, including the header and subheader, so the
        // logged line number skips comment lines.
        count++; // line counter beginning at 1
        contents=line.split(separator, -1);
        // test the numbers of columns for this line
        if(contents.length != countRef) {
          if(errorCounter == 0) {
            logMessagesFrame.appendQuietDate(LogMessagesFrame.ERROR,"Bad format in input catalog: ");
            logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,rdbName);
            logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"(list only the first "+nbRow+" errors)");
          }
          errorCounter++;
          logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"line: "+count+" has "+contents.length+" columns but needs "+countRef+" Columns");
        }
        if(errorCounter >= nbRow)
          break;
      }
      bufferedreader.close();
      fileReader.close();
      
      // error raising if errorCounter > 0
      if(errorCounter != 0) {
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"Remark:");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"The input catalog format looks like:"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"1) RDB format (tab separated columns)"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"-------------------------------------"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"#<comment>");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<column_name>[<TAB><column_name>...]"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<separator>[<TAB><separator>...]"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[<TAB><content>...]");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[<TAB><content>...]");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"..."); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"Example (the columns are TAB separated):"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"alpha delta"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"----- -----"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"12.5 15.5"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"15.5 25.5"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"2) CSV format (comma separated values)"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"--------------------------------------"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,""); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"#<comment>");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<column_name>[,<column_name>...]");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[,<content>...]");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"<content>[,<content>...]");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"..."); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"Example:");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"");
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"alpha,delta"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"12.5,15.5"); 
        logMessagesFrame.appendQuiet(LogMessagesFrame.INDENT,"15.5,25.5"); 
        RdbNotRdbFile e=new RdbNotRdbFile();
        System.out.println("*--IO-ERREUR--checkForConsistency--*:"+e);
        throw e;
      }
    } catch(NullPointerException e) {
        System.out.println("*--IO-ERREUR--checkForConsistency--*:"+e);
        RdbNotRdbFile erdb=new RdbNotRdbFile();
        throw erdb;      
    } catch(IOException e) {
      System.out.println("*--IO-ERREUR--checkForConsistency--*:"+e);
      RdbNotRdbFile erdb=new RdbNotRdbFile();
      throw erdb;
    } finally {
      try  {
        if (bufferedreader !=null) bufferedreader.close();
        if (fileReader !=null) fileReader.close();
      } catch (IOException e)  { }
    }
    return(separator);
  }

  public void checkForNullColumn(String [] columns, int nLine) throws rdbNullColumn {
    String string="";
    for(int i=0; i < columns.length; i++ ) {
      // Checks one line for cells holding the text "null" and throws once, listing all such
      // columns joined by ", ".
      if(getContent(columns[i],nLine).compareTo("null") == 0) {
        if(string.length() != 0 )
          string+=", ";
        string+=columns[i];
      }
    }
    if(string.length() != 0) {
      rdbNullColumn e = new rdbNullColumn(string);
      throw e;
    }
  }
  
  public void checkForExistingColumn(String [] columns) throws rdbNoExistingColumn {
    String string="";
    for(int i=0; i < columns.length; i++ ) {
      // Uses the generic match, so "flux<_X>" counts as existing if any "flux_N" column does. All
      // missing names are reported together.
      if(!columnGenericExists(columns[i])) {
        if(string.length() != 0 )
          string+=", ";
        string+=columns[i];
      }
    }
    if(string.length() != 0) {
      rdbNoExistingColumn e = new rdbNoExistingColumn(string);
      throw e;
    }
  }
  /** Class used to store data */
  private class RdbParam {

    private Vector<String> keyVector=new Vector<String>();
    private Vector<String> contentVector=new Vector<String>();

    /** Constructeur  */
    public RdbParam(String [] key, String [] content) {
      for (int i=0; i < key.length; i++) {
        // Pairs are built by index over the keys, so content needs at least as many fields as
        // there are keys.
        keyVector.add(new String(key[i]));
        contentVector.add(new String(content[i]));
      }
    }

    /** Constructeur  */
    RdbParam(ArrayList<String> key, ArrayList<String> content) {
      for (int i=0; i < key.size(); i++) {
        keyVector.add(key.get(i));
        contentVector.add(content.get(i));
      }
    }

    /** Constructeur  */
    RdbParam(Vector<String> key, Vector<String> content) {
      // The given vectors are stored as they are, not copied, so later changes by the caller show
      // up in this line and the reverse.
      this.keyVector=key;
      this.contentVector=content;
    }

    /** Ajoute une cle et son contenu 
     * TBD: verifier qu'il n'exsite pas deja
     */
    public void addColumn(String key, String content) {
      // cree une nouvelle paire cle/contenu
      keyVector.add(new String(key));
      contentVector.add(new String(content));
    }
    
    /** Supprime une cle et son contenu  */
    public void removeColumn(String key) {
      // Removes only the first column whose name matches. Keys and contents are removed at the
      // same index so they stay aligned.
      for (int i=0; i < keyVector.size(); i++) {
        // cherche la colonne
        if(key.compareTo( keyVector.elementAt(i)) == 0 ) {
    	// remove one element
          keyVector.removeElementAt(i);
          contentVector.removeElementAt(i);
          return;
        }
      }    
    }

    /** Retourne le contenu d'une cle donnee  */
    public String getContent(String key) {
      // Exact, case-sensitive name match. The first matching key wins and null is returned if none
      // match.
      for (int i=0; i < keyVector.size(); i++) {
        // cherche la cle
       if(key.compareTo(keyVector.elementAt(i)) == 0 )
          return (contentVector.elementAt(i));
      }
      return null;
    }
    
    /** Retourne le contenu d'une colonne donnee  */
    public String getContent(int nColumn) {
      String content;
      // limite le nb de colonnes
      if(nColumn >= keyVector.size())
        return null;
      content = contentVector.elementAt(nColumn);
      return content;
    }
    
  }

  /** Ajoute une ligne en commentaire dans le header */
  public void addComment(String string) {
    headerComments.add(string);
  }
  
  /** Retourne la valeur du commentaire dont la cle est donnee ou null si elle n'existe pas */
  public String getCommentValue(String key) {
    // Matches comments of the exact form "# key=value". The key is used as a regular expression,
    // so its special characters are not taken literally.
    String regExp="^# "+key+"=.*$";
    for(String comment : headerComments) {
      if (comment.matches(regExp))
        return(comment.substring(key.length()+3));
    }
    return(null);
  }
  
  /** Classe pour les exceptions potentielles generees */
  public class RdbNotRdbFile  extends java.lang.Exception
  {
	private static final long serialVersionUID = -1913203543715735214L;
	/** Constructeur  */
    public RdbNotRdbFile() { super(); }
    /** Constructeur  */
    public RdbNotRdbFile(String msg) { super(msg); }
  }

  /** Classe pour les exceptions potentielles generees */
  public class RdbNullValue  extends java.lang.Exception
  {
	private static final long serialVersionUID = 2938226503203476708L;
	/** Constructeur  */
    public RdbNullValue() { super(); }
    /** Constructeur  */
    public RdbNullValue(String msg) { super(msg); }
  }

  /** Classe pour les exceptions potentielles generees */
  public class rdbNoExistingColumn  extends java.lang.Exception
  {
	private static final long serialVersionUID = -3334151203201806890L;
	/** Constructeur  */
    public rdbNoExistingColumn() { super(); }
    /** Constructeur  */
    public rdbNoExistingColumn(String msg) { super(msg); }
  }

  /** Classe pour les exceptions potentielles generees */
  public class rdbNullColumn  extends java.lang.Exception
  {
	private static final long serialVersionUID = 2010043006432157219L;
	/** Constructeur  */
    public rdbNullColumn() { super(); }
    /** Constructeur  */
    public rdbNullColumn(String msg) { super(msg); }
  }

}
