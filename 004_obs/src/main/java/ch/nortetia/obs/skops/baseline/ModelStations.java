/*
 * Loads station definitions once from the class-path resource cf/StationCoordinates.cf into a
 * fixed array, and serves them by index through one lazily created shared instance. The private
 * constructor parses the file, and each data line becomes a Station marked in use. Every accessor
 * then reads or changes that array by position. Indexes follow file order and run from 0 to
 * getNumberOfStations(), which returns the last index, not the count.
 */
package ch.nortetia.obs.skops.baseline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ModelStations {

    private int numberOfStations;
    /**
     * There is room for 34 stations, so the file must not hold more data lines than that.
     */
    private Station[] stationsList = new Station[34];
    /**
     * Created on the first getInstance call; every caller then shares the same stations and in-use
     * flags.
     */
    private static ModelStations instance = null;

    public static ModelStations getInstance() {
        if (instance == null) {
            instance = new ModelStations();
        }
        return instance;
    }

    private ModelStations() {
        initStationsConfiguration();
    }

    private void initStationsConfiguration() {
        String listOfElements[] = new String[6];
        for (int i = 0; i < listOfElements.length; i++) {
            listOfElements[i] = new String();
        }
        // Starts at -1 and is raised before each store, so it ends as the index of the last
        // station read; with no data lines it stays -1.
        numberOfStations = -1;

        try {
            // The name is relative, so it is looked up beside this class's package on the class
            // path.
            InputStream inputStream=this.getClass().getResourceAsStream("cf/StationCoordinates.cf");
            BufferedReader buff = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = buff.readLine()) != null) {
                // skip comments, empty lines and lines starting with a blank
                if (line.startsWith("#")
                        || (line.trim().length() == 0)
                        || line.startsWith(" ")) {
                    continue;
                }

                // Fields are name, type, longitude and latitude in radians, east and north, so a
                // line needs at least six; only the exact text UT in the second field makes the
                // station type UT.
                listOfElements = line.split(",");
                System.out.println(line + ">>>" + listOfElements[0] + ">>>"+ listOfElements[1]+ ">>>"+ listOfElements[2]+ ">>>"+ listOfElements[3]+ ">>>"+ listOfElements[4]);
                numberOfStations += 1;
                stationsList[numberOfStations] = new Station(listOfElements[0],
                        ((listOfElements[1].compareTo("UT") == 0) ? true : false),
                        true,
                        Double.valueOf(listOfElements[2]),
                        Double.valueOf(listOfElements[3]),
                        Double.valueOf(listOfElements[4]),
                        Double.valueOf(listOfElements[5]));
            }
            buff.close();
        } catch (IOException e) {
            System.out.println("Error during reading config file=" + e.toString());
        }
    }

    public int getNumberOfStations() {
        return numberOfStations;
    }

    public double getStationLongitude_rad(int index) {
        return stationsList[index].getLongitude_rad();
    }

    public double getStationLatitude_rad(int index) {
        return stationsList[index].getLatitude_rad();
    }

    public double getStationEast(int index) {
        return stationsList[index].getEast();
    }

    public double getStationNorth(int index) {
        return stationsList[index].getNorth();
    }

    public String getStationName(int index) {
        return stationsList[index].getName();
    }

    public boolean isStationTypeUT(int index) {
        return stationsList[index].isTypeUT();
    }

    public boolean isStationInUse(int index) {
        return stationsList[index].isInUse();
    }

    /**
     * Changes the shared flag, so every later reader of this instance sees it; it also logs the
     * name, the value and the caller stack.
     */
    public void setStationInUse(int index, boolean value) {
        stationsList[index].setInUse(value);
        System.out.println("setStationInUse : " + stationsList[index].getName() + " mis a " + value);
        showTrace("setStationInUse");
    }

    /**
     * A throwaway Throwable captures the current call stack; frames whose text begins with java
     * are dropped, which hides java.* and javax.* library frames.
     */
    public static void showTrace(String message) {
        Throwable t = new Throwable();
        StackTraceElement[] traces = t.getStackTrace();

        System.out.println("+--------STACK----" + message + "--------------------------------------+");
        for (int i = 0; i < traces.length; i++) {
            if(traces[i].toString().startsWith("java")==false){
            System.out.println("| " + traces[i]);
            }
        }
        System.out.println("+---END--STACK------------------------------------------+");

    }
}
