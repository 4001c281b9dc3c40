package ch.nortetia.obs.skmeul.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Read the config files and store them into a HasMap    
 * 
 * Singleton object
 * 
 */
public class SensorConfigUtil {

   /**
    * These maps are static and never cleared. Calling readSensorConfigFiles again adds entries and
    * overwrites existing keys, but never removes any.
    */
   private static HashMap<String, SensorConfig> sensorConfigMap = new HashMap<String, SensorConfig>();
   private static HashMap<String,Double> tableHourFrequencyMap = new HashMap<String,Double> ();
   private static ArrayList<String> selectedTables;
   
   private static long statLastModified_ms = 0;
   
   private static SensorConfigUtil instance;
   private static String internalJarPath = "ch/nortetia/obs/skmeul/util/config/";
   
   /**
    * Sentinel meaning "not set". The value-expected check compares against it, so -99999 cannot be
    * used as a real expected value.
    */
   private float undefinedValue = -99999; 

   

   /**
    * Get SigletonObject
    * @return The SingletonObject
    */
   public static SensorConfigUtil getInstance() {
      // The first call builds the instance, and the constructor reads every config file. Later
      // calls return the same object.
      if ( instance == null ) instance = new SensorConfigUtil();
      return instance;
   }

   /**
    * Construction
    * 
    * Do the job !
    * 
    * Read all the files in one of the directory in the order
    * 1/ Check in USER_HOME directory/SensorConfigs <br/>
    * 2/ In the .jar in the "/config" directory 
    * 
    *
    */
   private SensorConfigUtil() {
      
      try {
         // Read all the files in one of the directory in the order
         // 1/ Check in USER_HOME directory/SensorConfigs 
         // 2/ In the .jar in the "/config" directory
         readSensorConfigFiles();
     } catch (IOException e) {
        e.printStackTrace();
        // Any read error ends the JVM, so a half-loaded configuration is never used.
        System.exit(-1);
     }
      System.out.println("statLastModified_ms = "+statLastModified_ms);
      
   }
   
   /**
    * 
    * Read all the "sensor files" describing the sersors in the following order: <br/>
    * 1/ Check in USER_HOME/SensorConfigs directory <br/>
    * 2/ In the .jar in the "/config" directory 
    * <br/><br/>
    * 
    * Read all the files with the extension: "cfg"
    * 
    * @throws IOException
    */
   public void readSensorConfigFiles() throws IOException {
      System.out.println ("readConfigs: java.class.path   = " + System.getProperty("java.class.path"));
      System.out.println ("readConfigs: java.library.path = " + System.getProperty("java.library.path"));
      System.out.println ("readConfigs: java.io.tmpdir    = " + System.getProperty("java.io.tmpdir"));
      System.out.println ("readConfigs: java.ext.dirs     = " + System.getProperty("java.ext.dirs"));
      System.out.println ("readConfigs: user.dir          = " + System.getProperty("user.dir"));
      System.out.println ("readConfigs: file.separator    = " + System.getProperty("file.separator"));
      System.out.println ("readConfigs: internalJarPath   = " + internalJarPath);
      
      
      // Check if USER_HOME/SensorConfigs exists
      File configDirectory = new File(System.getProperty("user.home") +"/SensorConfigs/");
      File [] listFile = null;
      // listFiles is only called when the directory exists, so listFile can be null only when the
      // directory check below is already false.
      if (configDirectory.isDirectory()) {
         listFile = configDirectory.listFiles( new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
               return name.toLowerCase().endsWith(".cfg");
            }
         } );
      }

      // ---- Current user configuration files
      if ((configDirectory.isDirectory()) && (listFile.length != 0)) { // There are local files available "USER_HOME/SensorConfigs/*.cfg 
         System.out.println ("Read all Config File of type cfg in user Directory: " + configDirectory);
         // Read all the files with the exrension .cfg
         for (File tsfFile : listFile) {
            readOneSensorConfigFile ( tsfFile.getAbsolutePath() );
         }
      } 

      else { // --- Classic configuration files stored in /Config 

         System.out.println ("Read all Config File of type cfg in the distribution package = config/");

         // ---- Get list of available sensor files
         String []  list;   
         try {
            System.out.println("----- tplLibPath ="+internalJarPath);
            list = getResourceListing ( SensorConfigUtil.class, internalJarPath );
            System.out.println("----- list length ="+list.length);
            System.out.println("----- list ="+list);

            // ---- Read all the the file with the extension .cfg
            for (String filename : list ) {
               // Skips the empty name produced for the directory entry itself, and any non-.cfg
               // entry.
               if ( filename.isEmpty() || !filename.endsWith(".cfg") )
                  continue;

               System.out.println ("Read "+ filename);
               
               // get the last modification date of the resource
               URL url = SensorConfigUtil.class.getResource("config/"+filename);
               // The newest modification time among all files read is kept in statLastModified_ms.
               // It is 0 when nothing was read.
               long lastModified_ms = new Date(url.openConnection().getLastModified()).getTime();
               System.out.println ("------------------------------lastModified_ms = "+lastModified_ms);
               
               if ( lastModified_ms > statLastModified_ms ) statLastModified_ms = lastModified_ms;
               
               InputStream inputStream = SensorConfigUtil.class.getResourceAsStream("config/"+filename);
               InputStreamReader inputStreamReader = new InputStreamReader( inputStream );
               readSensorConfigStream (inputStreamReader, filename);
            }
         } catch (URISyntaxException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Read a file and scan it. 
    * 
    * @param filePath
    * @throws IOException
    */
   private void readOneSensorConfigFile ( String filePath ) throws IOException {

      System.out.println("SensorConfigUtil.readSensorConfig(): read " + filePath);
      FileReader fr = null;
      
      
      File f = new File (filePath);
      long lastModified_ms = f.lastModified();
      // Same running maximum as for packaged resources, using the file's own time stamp.
      if ( lastModified_ms > statLastModified_ms ) statLastModified_ms = lastModified_ms;
      
      fr = new FileReader(f);
      readSensorConfigStream (fr, filePath);
      fr.close();
   }


   /**
    * Read the sensor file and store the content into an objectwhere all the configuration variable will be available.
    * 
    * @param in
    * @param fullPath
    * @throws IOException
    */
   private void readSensorConfigStream ( InputStreamReader in, String fullPath  ) throws IOException {

      BufferedReader ibr = null;
      SensorConfig sc = null;
      String sensorName = null;
      

      // --- Computes the filename ( ex: LASILLA.cfg)
     String fileName = fullPath.substring(fullPath.lastIndexOf(System.getProperty("file.separator"))+1);
     
     // Drops the last four characters, assuming a ".cfg" suffix; "LASILLA.cfg" gives "LASILLA".
     String bddName  = fileName.substring(0,fileName.length()-4); // Remove the ".cfg" suffix

     System.out.println("==========================================================================");
     System.out.println("File name = "+fileName);
     System.out.println("==========================================================================");
      try {
         ibr = new BufferedReader( in );
         String line;

         // BDD and TABLE values stay "Undefined" until such a line appears. Once set, they carry
         // over to every later SENSOR in the same file, and they start again at "Undefined" for
         // each file.
         String nextBDD   = "Undefined";
         String nextTable = "Undefined";


         // read one line 
         while ((line = ibr.readLine()) != null) {

            line = line.trim();
            
            // Line starting with # is a comment
            if ( line.startsWith("#") || line.matches("^ *$") ) continue;
            
            //  Handle the case like SensorName = ""
            line = line.replaceFirst ( "\"\"" , "\"@-@\"");
 
            // --- Split the lines
            String [] contents = line.split ( "\"" );
            // An empty value is swapped for the "@-@" placeholder before splitting. Without it,
            // 'LABEL = ""' would split into a single element and be rejected here. With it, the
            // line splits into ["LABEL =", "@-@"]. Any line whose value is not in double quotes
            // stops the program.
            if ( contents.length <=1 ) {
               System.out.println("SensorConfigUtil:readSensorConfig:Rejected Line in config file: " + fullPath+ " Line = "+line);
               System.out.println("SensorConfigUtil:readSensorConfig:Maybe because there is no '\"'");
               System.exit(-1);
            }
            contents[0] = contents[0].trim();
            contents[1] = contents[1].trim();
            // Undo the placeholder so an empty quoted value becomes an empty string.
            contents[1] = contents[1].replaceFirst ( "@-@" , "");

            // 3 kinds of field
            // 1/ Information = BDD....
            // 2/ Information applied to a given sensor SENSORXXXXX.
            // 3/ Information applied to ALL following SENSY

            // --- BDD
            if ( contents[0].equals("BDD") ) {
               nextBDD = contents[1];
               continue; // Jump to next line
            }
            // --- TABLE
            if ( contents[0].equals("TABLE") ) {
               nextTable = contents[1];
               continue; // Jump to next line
            }
            // --- HOUR FREQUENCY
            if ( contents[0].equals("HOURFREQUENCY") ) {
               // Save into the HashMap
               tableHourFrequencyMap.put(nextTable, Double.valueOf(contents[1]) );
               // The hour frequency is keyed by the current TABLE, so it must come after its TABLE
               // line. A later value for the same table replaces the earlier one, including one
               // from another file.
               continue; // Jump to next line
            }
            
            // --- SENSOR.
            // this is the beggining of a new SENSOR
            if ( contents[0].equals("SENSOR")  ) {
               // Check other SENSOR configs is requested
               if ( sc != null ) {
                  // A sensor's block ends only when the next SENSOR line begins. The last sensor
                  // of the file is stored after the loop instead.
                  String fullyQualifiedSensor = sc.getFullId();
                  // Check the sensor configuration is correct
                  sc.check();
                  sensorConfigMap.put( fullyQualifiedSensor, sc );
               }
               
               sensorName = contents[1];               // Just the sensor name (without the prefix "SENSOR"
               sc = new SensorConfig (nextBDD, nextTable, sensorName);

               continue; // Jump to next line
            }
            
            // --- if the line does not start with the upperrcase version of the sensorName, this is probably an error. Quit
            if ( ! contents[0].startsWith( sensorName.toUpperCase() )) {
               // Every field line must start with the upper-cased sensor name. For sensor "Temp1"
               // the key must be "TEMP1.PRECISION". Anything else stops the program.
               System.out.println("SensorConfigUtil:readSensorConfig:in config file: "+fullPath+ " during the configuration of "+
                                   sensorName.toUpperCase()+" this line is misplaced = >" + line  +"<"  );
               System.exit(-1);
            }
            
            //  ---- Configuration is applied to a given registered sensor
            String key = contents[0].split("\\.")[1];
            
            // Only the text between the first and second dot is used, upper-cased, so field names
            // are case-insensitive. An unknown field stops the program. Numeric fields that fail
            // to parse throw NumberFormatException.
            switch (key.toUpperCase() ) {
            case "VALUEEXPECTED" :
               sc.setValueExpected ( Float.valueOf(contents[1]) );
               break;
            case "WARNINGOFFSETHIGH" :
               sc.setWarningOffsetHigh ( Float.valueOf(contents[1]) );
               break;
            case "WARNINGOFFSETLOW" :
               sc.setWarningOffsetLow ( Float.valueOf(contents[1]) );
               break;
            case "ALARMOFFSETHIGH" :
               sc.setAlarmOffsetHigh ( Float.valueOf(contents[1]) );
               break;
            case "ALARMOFFSETLOW" :
               sc.setAlarmOffsetLow ( Float.valueOf(contents[1]) );
               break;
            case "PRECISION" :
               sc.setPrecision ( Float.valueOf(contents[1]) );
               break;
            case "RELATIVETO" :
               sc.setRelativeTo( contents[1] );
               break;
            case "AXISLOG" :
               // Only "YES", in any case, turns the log axis on.
               sc.setAxisLog( contents[1].equalsIgnoreCase("YES") );
               break;
            case "RELATIVEOFFSET" :
               // this is the offset that will be added (could be negative) to the value obtained by the sensor relativeTo
                sc.setRelativeOffset (Float.valueOf(contents[1]) );
               break;
            case "ALARMACTION" :
               sc.setAlarmAction( contents[1] );
               break;
            case "TESTONSENSOR" :
               sc.setTestOnSensor ( contents[1] );
               break;
            case "CONDSENSOR" :
               sc.setCondSensor( contents[1] );
               break;
            case "LABEL" :
               sc.setLabel( contents[1] );
               break;
            case "DESCRIPTION" :
               sc.setDescription( contents[1] );
               break;
            case "SLIDER" :
               sc.setSlider ( contents[1] );
               break;
            case "CONDSENSORVALMIN" :
               sc.setCondSensorValMin( Float.valueOf(contents[1]) );
               break;
            case "CONDSENSORVALMAX" :
               sc.setCondSensorValMax( Float.valueOf(contents[1]) );
               break;
            case "FITS" :
               sc.setWriteInfits ( contents[1].equalsIgnoreCase("YES") );
               break;
            case "SHOWINMEULREPORT" :
               System.out.println("---- SHOWINMEULREPORT from >"+contents[1]+"<");
               // Only the exact string "1" enables this flag.
               sc.setShowInMeulReport( contents[1].equals("1") );
               break;               
            case "DISPLAY" :
               // Display defaults to on for any value except "NO", in any case. This is the
               // opposite of the YES-only flags above.
               sc.setDisplay ( !contents[1].equalsIgnoreCase("NO") );
               break;
            case "UTCBEGINNOCHECK" :
               sc.setUtcBeginNoCheck ( Float.valueOf(contents[1]) );
               break;
            case "UTCENDNOCHECK" :
               sc.setUtcEndNoCheck ( Float.valueOf(contents[1]) );
               break;
            case "UTCMESSAGE" :
               sc.setUtcMessage ( contents[1] );
               break;
            case "URLDOC" :
               sc.setUrlDoc ( contents[1] );
               break;
            case "URLPHOTO" :
               sc.setUrlPhoto ( contents[1] );
               break;
            case "MESSAGE" :
               sc.setMessage ( contents[1] );
               break;
            case "CONDMESSAGE" :
               sc.setCondMessage ( contents[1] );
               break;
            case "TESTONMESSAGE" :
               sc.setTestOnMessage ( contents[1] );
               break;
            case "LONGTERMSAMPLE":
               sc.setLongTermSample( Integer.valueOf(contents[1] ) );
               break;
            default:
               System.out.println("SensorConfigUtil:readSensorConfig:Unknown Key in config file: " + fullPath+ " key = "+ key);
               System.exit(-1);
            }
         }
         ibr.close();
      } catch (IOException e ) {
         System.out.println("IO-ERREUR in SensorConfigUtil:readSensorConfig:() " +e);
         e.printStackTrace();
         System.exit(-1);  // Securite
         throw e;
      }
      
     // Stores the sensor still open at end of file. sc is null when the file has no SENSOR line,
     // and then nothing is stored.
     String fullyQualifiedSensor = (sc != null) ? sc.getFullId() : null;
     // Store the last sensor registration
     if ( sc != null ) {
        sc.check(); // Check the configuration
        sensorConfigMap.put( fullyQualifiedSensor, sc );
     }
   }


   /**
    * List the resource names found under the given path, either in a directory or in the jar.
    * 
    * @param clazz
    * @param path
    * @return the names of the resources found under the path
    * @throws URISyntaxException
    * @throws IOException
    */
   private String [] getResourceListing(Class<SensorConfigUtil> clazz, String path) throws URISyntaxException, IOException {
      

      
      URL dirURL =  clazz.getClassLoader().getResource(path);
      System.out.println("getResourceListing path = "+path);
      System.out.println("getResourceListing dirURL = "+dirURL);

      // When running from a classes directory, the config directory is listed directly.
      if (dirURL != null && dirURL.getProtocol().equals("file")) {
         /* A file path: easy enough */
         return new File(dirURL.toURI()).list();
      } 

      // Jar directories may have no entry of their own. In that case the URL of this class's
      // .class file is used to find out which jar holds it.
      if (dirURL == null) {
         /* 
          * In case of a jar file, we can't actually find a directory.
          * Have to assume the same jar as clazz.
          */
         String me = clazz.getName().replace(".", "/")+".class";
         System.out.println("getResourceListing me = "+me);
         dirURL = clazz.getClassLoader().getResource(me);
         System.out.println("getResourceListing dirURL = "+dirURL);
      }

      System.out.println("dirURL.getProtocol() = "+dirURL.getProtocol());

      // For a jar loaded over HTTP, the whole archive is streamed from the code source. Only .cfg
      // entries under the path are kept, with the path prefix removed.
      if ( dirURL.toString().startsWith("jar:http") ) {
         System.out.println("dirURL protocol starts with >jar:http< protocol="+dirURL.getProtocol() );
         CodeSource src  = clazz.getProtectionDomain().getCodeSource();
         ArrayList<String> list = new ArrayList<String>();
         if ( src != null) {
            URL jar = src.getLocation();
            System.out.println("jar:http => "+jar);
            
            ZipInputStream zip = new ZipInputStream(jar.openStream());
            ZipEntry ze = null;
            while( (ze = zip.getNextEntry()) != null ) {
               String entryName = ze.getName();
               if( entryName.startsWith(path) && entryName.endsWith(".cfg")  ) {
                  System.out.println("jar:http => entryName ADD "+entryName+"  path="+path );
                  list.add( entryName.replace("ch/nortetia/obs/skmeul/util/config/", "") );
               }
            }
         }
         return list.toArray( new String[list.size()] );

      } else if ( dirURL.getProtocol().equals("rsrc") || dirURL.toString().startsWith("jar:file:")  ) {
         System.out.println("dirURL OR protocol starts with >rsrc< or >jar:file:< protocol="+dirURL.getProtocol() + "  dirURL.toString()="+dirURL.toString());

         
         String jarPath ;

         // A relative class path is resolved against user.dir. The class path is used as a single
         // jar file name.
         if ( !System.getProperty("java.class.path").startsWith(System.getProperty("file.separator"))  ) 
            jarPath = System.getProperty("user.dir")+System.getProperty("file.separator")+System.getProperty("java.class.path"); 
         else
            jarPath = System.getProperty("java.class.path");
         
         System.out.println("getResourceListing jarPath = "+jarPath);
         /* A JAR path */
         JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"));
         System.out.println("getResourceListing jar = "+jar);

         Enumeration<JarEntry> entries = jar.entries(); //gives ALL entries in jar
         // A set, so that a subdirectory with many entries shows up only once.
         Set<String> result = new HashSet<String>(); //avoid duplicates in case it is a subdirectory
         while(entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (name.startsWith(path)) { //filter according to the path
               // The directory entry itself gives an empty name here, which callers skip.
               String entry = name.substring(path.length());
               System.out.println("  ----in entrie: path = "+ path+"  name = "+name);
               int checkSubdir = entry.indexOf(System.getProperty("file.separator"));
               System.out.print("entry = "+entry+"   checkSubdir = "+checkSubdir+" path.length() = "+path.length() );
               if (checkSubdir >= 0) {
                  // if it is a subdirectory, we just return the directory name
                  entry = entry.substring(0, checkSubdir);
                  System.out.println("entries = "+name+"   path = "+path+"  entry = "+entry);
               }
               System.out.println("  ----in entrie: add entry = "+entry );
               result.add(entry);
            }
         }
         jar.close();
         return result.toArray(new String[result.size()]);
      } 

      // Any other URL form cannot be listed.
      throw new UnsupportedOperationException("Cannot list files for URL "+dirURL);
   }

   /**
    * Get the list of all Configured Sensors/
    * 
    * @return the list of all senser
    */
   public HashMap<String,SensorConfig>  getSensorConfigMap() {
      return sensorConfigMap;
   }
   
   /**
    * Read the configuration flag associated with one sensor
    * 
    * @param key
    * @return Configuration flag associated with the associated sensor
    */
   public SensorConfig  getSensorConfig( String key) {
      return sensorConfigMap.get(key);
   }
    
    
    
    /**
     * Copies every packaged .cfg file into USER_HOME/SensorConfigs. After that copy, the user
     * directory takes precedence on the next read.
     */
    public void extractConfigFiles() {

        // Create various repository with default configuration files
        String home = System.getProperty("user.home");
        System.out.println("Create locale structure: "+home+"/SensorConfigs");

        File baseDir = new File (home + "/SensorConfigs");
        System.out.println(baseDir);
        baseDir.mkdirs();

        try {

            String [] list = getResourceListing( SensorConfigUtil.class, "ch/nortetia/obs/skmeul/util/config/");

            for (int i=0; i<list.length; i++ ) {
                // Non-.cfg names are nulled rather than removed; copyFile skips nulls and empty
                // names.
                if ( !list[i].endsWith(".cfg") )
                    list[i]=null;
            }
            copyFile ( list, baseDir, "");

        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    private void copyFile(String[] list, File dir, String extension) {
        try {

            for (String filename : list ) {

                if ( filename==null || filename.isEmpty() )
                    continue;

                System.out.println( "Copy config/"+extension+filename );
                InputStream is = SensorConfigUtil.class.getResourceAsStream("config/"+extension+filename);
                // An existing file with the same name is overwritten.
                OutputStream os = new FileOutputStream( dir+"/"+filename );
                byte[] buffer = new byte[4096];
                int bytesRead;
                // read returns -1 at end of stream, so the loop stops there.
                while ((bytesRead = is.read(buffer)) > 0) {
                    os.write(buffer, 0, bytesRead);
                }
                os.close();
                is.close();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    
    
    /**
     * Get the list of all possible tables
     * @return the list of all available table
     */
    public ArrayList<String> getAllTables() {
       
       ArrayList<String> allTables = new  ArrayList<String>();
       // Get a set of the entries
       for (String id : sensorConfigMap.keySet() ) {
          // contains keeps each table once; the result is sorted alphabetically.
          if ( ! allTables.contains( sensorConfigMap.get(id).getTable() ) ) {
             allTables.add( sensorConfigMap.get(id).getTable()  );
          }
       }
       Collections.sort(allTables);
       return allTables;
       
    }
      
    /**
     * Get the list of sensor available, filtered by tables
     * 
     * @param table
     * @return
     */
    public ArrayList<String> getAllSensorsNameFromTable ( String table ) {
       
       
       ArrayList<String> allSensors = new  ArrayList<String>();
       // Get a set of the entries
       for (String id : sensorConfigMap.keySet() ) {
          if ( sensorConfigMap.get(id).getTable().equals( table ) ) {
             allSensors.add( sensorConfigMap.get(id).getName() );
          }
       }
       Collections.sort(allSensors);
       return allSensors;
    }
    
    public ArrayList<SensorConfig> getAllConfigSensorFromTable( String table ) {
       ArrayList<SensorConfig> allConfigSensors = new  ArrayList<SensorConfig>();
       // Get a set of the entries
       for (String id : sensorConfigMap.keySet() ) {
          // Order follows HashMap iteration and is not sorted.
          if ( sensorConfigMap.get(id).getTable().equals( table ) ) {
             allConfigSensors.add(  sensorConfigMap.get(id)  );
          }
       }

       return allConfigSensors;
    }
    
    /**
     * Get the list of all sensors
     * 
     * @return the list of all sensor
     */
    public ArrayList<String> getAllSensorsSorted () {
       // Get a set of the entries
       ArrayList<String> listName = new ArrayList<String>();
       for (String from : sensorConfigMap.keySet() ) {
          listName.add(from);
       }
       Collections.sort(listName);
       //FIXME: test if the result is properly sorted. Don't take in account the subsequence _NS
       return listName;
    }
    /**
     * Returns the same sorted map keys as getAllSensorsSorted.
     */
    public ArrayList<String> getAllSensorsLabelSorted () {
       ArrayList<String> listName = new ArrayList<String>();
       for (String from : sensorConfigMap.keySet() ) {
          listName.add(from);
       }
       Collections.sort(listName);
       return listName;
    }
    
    /**
     * Get the frequency associated with a table
     * @param table
     * @return the table frequency
     */
    public Double getTableHourFrequency ( String table ) {     
       // Null for a table that never had an HOURFREQUENCY line.
       return tableHourFrequencyMap.get(table);
    }
 
   /**
    *  
    * Function to compute HTML + info of the  input fullId (BDD+sensorName)
    * fullId could be a printed to a table, via a mouse pause
    * 
    * @param fullId configuration sensors fullid  
    * @return the sensor HTML-tip 
    */
    public String  getToolTip ( String fullId  ) {
       
       boolean showWarningAlarm = false;
       
       SensorConfigUtil sensorConfigUtil = SensorConfigUtil.getInstance();
       SensorConfig sc = sensorConfigUtil.getSensorConfigMap().get( fullId );
       
       String tip = "<HTML><strong>"+fullId+"</strong><HR>";
       
       
       if ( ! sc.getLabel().isEmpty() ) tip += "<strong>"+sc.getLabel()+"</strong><HR>";
       if ( ! sc.getDescription().isEmpty() ) tip += "<strong>"+sc.getDescription()+"</strong><HR>";

       
       // ---- RelativeTo
       if ( !sc.getRelativeTo().isEmpty() ) {
          tip += (String.format("<strong>Relative to : "+sc.getRelativeTo() ));          
          if ( sc.getRelativeOffset() !=0 ) tip += String.format(" %+.2f", sc.getRelativeOffset() );
          tip += "</strong><BR>";
          
          showWarningAlarm = true;
       }
       // ---- Value expected
       if ( sc.getValueExpected() != undefinedValue) {
          tip += String.format("<strong>Value Expected : %+.2f</strong><BR>", sc.getValueExpected() );
          showWarningAlarm = true;
       }
       // then Warning and Alarm
       if ( showWarningAlarm ) {
          // Low and high offsets both at 0 mean any difference warns. For example, -1.5 and +2.0
          // print as "Warning -1.50 +2.00".
          if ( ( sc.getWarningOffsetLow() == 0 ) && ( sc.getWarningOffsetHigh() == 0 )   )
             tip += String.format("<strong>Warning if differs</strong><BR>" );
          else
             tip += String.format("<strong>Warning %+.2f %+.2f</strong><BR>", sc.getWarningOffsetLow(), sc.getWarningOffsetHigh() );
             
          if ( ( sc.getAlarmOffsetLow() == 0 ) && ( sc.getAlarmOffsetHigh() == 0 ) )
             tip += String.format("<strong>Alarm if differs</strong><BR>" );
          else
             tip += String.format("<strong>Alarm %+.2f %+.2f</strong><BR>", sc.getAlarmOffsetLow(), sc.getAlarmOffsetHigh() );
       } else {
          tip += "<strong>No check on this sensor</strong><HR>";
       }
       
       // --- Test on sensor?
       if ( !sc.getTestOnSensor().isEmpty() ) tip += "<strong>Only if "+sc.getTestOnSensor()+" exists and it's true</strong><BR>";
       
       
       // ---- Conditional Sensor
       if ( !sc.getCondSensor().isEmpty() )   {
          // Equal min and max mean an exact match is required, for example "equals +3.00".
          if ( sc.getCondSensorValMin() == sc.getCondSensorValMax() )
             tip += String.format("<strong>Check Only if "+sc.getCondSensor()+" equals  %+.2f</strong><BR>", sc.getCondSensorValMin() );
          else
             tip += String.format("<strong>Check Only if "+sc.getCondSensor()+" is between %+.2f and %+.2f</strong><BR>", sc.getCondSensorValMin(), sc.getCondSensorValMax() );
       }       

       // ---- Utc Begin no check
       if ( sc.getUtcBeginNoCheck() != sc.getUndefinedValue() ) {
          // Only the begin time is tested, so the end time is printed whatever its value.
          tip += String.format("<strong>No Check between %.2f and  %.2f (UTC hours)</strong><BR>", sc.getUtcBeginNoCheck(), sc.getUtcEndNoCheck() );
       }
       // ---- Alarm action
       if ( !sc.getAlarmAction().isEmpty() )           {
          tip += String.format("<HR><strong>IN CASE OF ALARM</strong><BR><strong>%s</strong>", sc.getAlarmAction() );
       }
       
       return tip;
    }

   /**
    * Get the selected table names
    * @return the selected table names
    */
   public static ArrayList<String> getSelectedTables() {
      // Null until setSelectedTables is called.
      return selectedTables;
   }

   /**
    * Set the selected table names
    * @param selectedTables the selected table names
    */
   public static void setSelectedTables(ArrayList<String> selectedTables) {
      SensorConfigUtil.selectedTables = selectedTables;
   }
   
    
}
