package ch.nortetia.obs.skops.baseline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import javax.swing.event.EventListenerList;

/**
 * Model for the baseline Selection Used in the widget selection of the baseline
 * and also in the array base line selection (correlation)
 */
public class ModelBaseLine {

    // For firing
    private EventListenerList baseLineListenerList;

    /** Base line Vector in the current base */
    private double[] bvect = { 0, 0, 0 };

    /**
     * Fixed capacity of 528 entries. Generated pairs and config lines beyond that raise
     * ArrayIndexOutOfBoundsException. Only slots 0..indexMaxOfAuthorisedBaseLines are meaningful.
     */
    private BaseLine[] baseLineArray = new BaseLine[528];

    /** index of the last authorised baseline in baseLineArray */
    private int indexMaxOfAuthorisedBaseLines;

    /** current index of the selected baseline in baseLineArray */
    private int indexBaseLineArrayCrt = -1;

    private ModelStations modelStations;

    /**
     * Stays false until the constructor ends; nothing shown reads it afterwards.
     */
    private boolean isEnabledToPropagateChange = false;

    private static ModelBaseLine instance;

    private String baseLineName;
    
    private boolean mapChanged;

    /**
     * @return the instance of the singleton
     */
    public static ModelBaseLine getInstance() {
	// Lazy, unsynchronised creation; access is assumed to come from a single thread, such as the
	// Swing event thread.
	if (instance == null) {
	    instance = new ModelBaseLine();
	}
	return instance;
    }

    private ModelBaseLine() {
	/** List where all listeners are registered */
	this.baseLineListenerList = new EventListenerList();

	// The sort mode must be set before sortBaseLineSelection, because BaseLine ordering follows
	// this static mode.
	BaseLine.setCurrentTypeOfSorting(BaseLine.SortMode.BY_ANGLE);

	// Set default int base line array
	baseLineName = "A0-J4";
	mapChanged = false;
	this.modelStations = ModelStations.getInstance();
	generateBaseLineArrayForAllAuthorisedBaseLines();
	sortBaseLineSelection();

	// Left empty so the first setBaseLine with any real name is seen as a change and fires an
	// event. The empty name gives index -1, so bvect stays at zeros, with a warning printed.
	baseLineName = ""; // No selection
	indexBaseLineArrayCrt = getBaseLineArrayIndexesFromBaseLineName(baseLineName);

	assignBvectFromIndexBaseLineArray(indexBaseLineArrayCrt);
	isEnabledToPropagateChange = true;
    }

    /**
     * Set default one baseline selected in function of the index of the
     * selected array base
     */
    public void setBaseLineFromBaseLineArrayIndex(int index) {

	// Only the upper bound is clamped. A negative index, or a maximum of -1 from an empty array,
	// selects no baseline.
	index = Math.min(index, indexMaxOfAuthorisedBaseLines);
	indexBaseLineArrayCrt = index;

	if (index < 0) {
	    // indexBaseLineArrayCrt was just set to a negative value, so this test is false and the
	    // empty-name branch is the one taken.
	    if (indexBaseLineArrayCrt == 0)
	    {
		setBaseLineFromBaseLineArrayIndex(0);
	    } else {
		setBaseLine("");
	    }
	} else {
	    setBaseLine(baseLineArray[indexBaseLineArrayCrt]
		    .getBaseLineName());
	}
    }

    /**
     * To get the index sation from the first station of the name of the current
     * baseline
     */
    public int getStartBaseLineArrayIndexFromBaseLineName(String baseLineName) {

	String firstBaseLineName = BaseLineNameUtilities
		.getOrderedFirstNameBaseLine(baseLineName);
	int startIndex = getStationIndexFromStationName(firstBaseLineName);
	return startIndex;
    }

    /**
     * To get the index sation from the second station of the name of the
     * current baseline
     */
    public int getStopBaseLineArrayIndexFromBaseLineName(String baseLineName) {

	String secondBaseLineName = BaseLineNameUtilities
		.getOrderedSecondNameBaseLine(baseLineName);
	int stopIndex = getStationIndexFromStationName(secondBaseLineName);
	return stopIndex;
    }

    public int getBaseLineArrayIndexesFromBaseLineName(String baseLineName) {

	int startIndex = getStartBaseLineArrayIndexFromBaseLineName(baseLineName);
	int stopIndex = getStopBaseLineArrayIndexFromBaseLineName(baseLineName);
	return getIndexBaseLineArrayFromIndexes(startIndex, stopIndex);
    }

    /**
     * Get the index of the first station by comparing the station name with the
     * array
     */
    public int getStationIndexFromStationName(String stationName) {

	// An empty or blank name gives -1 without a search; a name found nowhere also ends as -1. If a
	// name occurs twice, the last match wins.
	if (stationName.trim().length() == 0) {
	    return -1;
	}

	int index = -1;
	String station;
	// Runs up to and including getNumberOfStations, so that value is used as the highest station
	// index, not as a count.
	for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
	    station = modelStations.getStationName(i);
	    if (station.compareTo(stationName) == 0) {
		index = i;
	    }
	}

	return index;
    }

    /**
     * To read the config file containing the correlation baselines. It
     * generates also the sequence of all baselines
     */
    public void readConfigFileWithAvailableBaseLines() {
	InputStream inputStream;
	String line;

	// In order to generate a first configuration where no station are seen
	for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
	    modelStations.setStationInUse(i, false);
	}
	try {
	    // The resource is found relative to this class's package. If it is absent, the stream is
	    // null and the reader fails on first use with an exception that is not an IOException, so
	    // it is not caught here.
	    inputStream = getClass().getResourceAsStream(
		    "cf/AvailableBaselines.cf");
	    BufferedReader buff = new BufferedReader(new InputStreamReader(
		    inputStream));
	    // The array is refilled from slot 0. Station flags were all cleared above, so only
	    // stations named in the file end up in use.
	    indexMaxOfAuthorisedBaseLines = -1; // set end of array

	    while ((line = buff.readLine()) != null) {

		// Lines that start with '#' or a space, and blank lines, are skipped; every other line
		// becomes one BaseLine at the next index.
		if (line.startsWith("#") || line.trim().length() == 0
			|| line.startsWith(" ")) {
		    continue;
		}
		indexMaxOfAuthorisedBaseLines++;
		baseLineArray[indexMaxOfAuthorisedBaseLines] = new BaseLine(
			line, indexMaxOfAuthorisedBaseLines);
		System.out.println("On stocke >" + line + "< dans position "
			+ indexMaxOfAuthorisedBaseLines);
		// modification of the station choice
		modelStations.setStationInUse(
			baseLineArray[indexMaxOfAuthorisedBaseLines]
				.getStartIndex(), true);
		modelStations.setStationInUse(
			baseLineArray[indexMaxOfAuthorisedBaseLines]
				.getStopIndex(), true);

	    }
	    buff.close();
	    // inform the widget
	    setStationMvcSendEvent();
	} catch (IOException e) {
	    System.out
		    .println("readConfigFileWithAvailableBaseLines: Error during reading config file="
			    + e.toString());
	}
	System.out
		.println("readConfigFileWithAvailableBaseLines end, indexMaxOfAuthorisedBaseLines="
			+ indexMaxOfAuthorisedBaseLines);
    }

    /**
     * Load only one baseline ; used when correlation are calculated
     */
    public void setSingleBaseLine(String baseLineName) {

	int startIndex, stopIndex;

	// In order to generate a first configuration where no station are seen
	// by default
	for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
	    modelStations.setStationInUse(i, false);
	}
	startIndex = getStartBaseLineArrayIndexFromBaseLineName(baseLineName);
	stopIndex = getStopBaseLineArrayIndexFromBaseLineName(baseLineName);

	// The array holds just this pair until generateBaseLineArrayForAllAuthorisedBaseLines runs
	// below and rebuilds it from the two stations now in use.
	indexMaxOfAuthorisedBaseLines = 0; // only one set of array
	baseLineArray[indexMaxOfAuthorisedBaseLines] = new BaseLine(startIndex,
		stopIndex, indexMaxOfAuthorisedBaseLines);

	// modification of the station choice
	modelStations
		.setStationInUse(baseLineArray[indexMaxOfAuthorisedBaseLines]
			.getStartIndex(), true);
	modelStations.setStationInUse(
		baseLineArray[indexMaxOfAuthorisedBaseLines].getStopIndex(),
		true);

	// have to regenerate the index in the baselineArray
	// since the stations in use have been changed
	generateBaseLineArrayForAllAuthorisedBaseLines();
	indexBaseLineArrayCrt = getBaseLineArrayIndexesFromBaseLineName(baseLineName);
	assignBvectFromIndexBaseLineArray(indexBaseLineArrayCrt);
	// save the name base line and send an event to update the widgets
	setBaseLine(baseLineName);
	// inform the widget
	setStationMvcSendEvent();
    }

    /**
     * Select the UTs and regenerate the baseline array
     */
    public void selectVLT() {
	// Stations 0 to 3 are the ones treated as the UTs.
	for (int i = 0; i <= 3; i++) {
	    modelStations.setStationInUse(i, true);
	}

	// generate the base list array for is station updates
	generateBaseLineArrayForAllAuthorisedBaseLines();
	setStationMvcSendEvent();
    }

    /**
     * Enable all the stations and regenerate the baseline array
     */
    public void enableAllStations() {
	for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
	    modelStations.setStationInUse(i, true);
	}

	// generate the base list array for is station updates
	generateBaseLineArrayForAllAuthorisedBaseLines();
	setStationMvcSendEvent();
    }

    /**
     * Unselect the UTs and regenerate the baseline array
     */
    public void unselectVLT() {
	for (int i = 0; i <= 3; i++) {
	    modelStations.setStationInUse(i, false);
	}

	// generate the base list array for is station updates
	generateBaseLineArrayForAllAuthorisedBaseLines();
	setStationMvcSendEvent();
    }

    /**
     * Disable all the stations and regenerate the baseline array
     */
    public void disableAllStations() {
	for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
	    modelStations.setStationInUse(i, false);
	}

	// generate the base list array for is station updates
	generateBaseLineArrayForAllAuthorisedBaseLines();
	setStationMvcSendEvent();
    }

    /**
     * Hook for notifying the station views; currently does nothing
     */
    public void setStationMvcSendEvent() {
    }

    /**
     * Build the array of all allowed baselines between the stations in use.
     * It is used to build the bvect
     */
    public void generateBaseLineArrayForAllAuthorisedBaseLines() {
	// Reset the index
	indexMaxOfAuthorisedBaseLines = -1;

	// Iteration over all stations
	for (int i = 0; i <= modelStations.getNumberOfStations(); i++) {
	    // Only pairs with i < j are built, so each unordered pair appears once, in station order.
	    // Pairs with equal names are skipped as well as pairs refused by isBaseAllowed.
	    if (modelStations.isStationInUse(i)) {
		for (int j = i + 1; j <= modelStations.getNumberOfStations(); j++) {
		    if (modelStations.getStationName(i).compareTo(
			    modelStations.getStationName(j)) != 0) {
			if (modelStations.isStationInUse(j)) {
			    if (isBaseAllowed(modelStations.getStationName(i),
				    modelStations.getStationName(j))) {
				indexMaxOfAuthorisedBaseLines++;
				baseLineArray[indexMaxOfAuthorisedBaseLines] = new BaseLine(
					i, j, indexMaxOfAuthorisedBaseLines);

			    }
			}
		    }
		}
	    }
	}
    }

    /**
     * Test if the correlation is possible. Correlation on same telescope is not
     * possible Same generation telescope can not be correlated
     * 
     * @param base1
     *                Name of the first station
     * @param base2
     *                Name of the second station
     * @return True if no rules applied
     */
    public Boolean isBaseAllowed(String base1, String base2) {

	// Interdiction of the auto_correlation

	if (base1.compareTo(base2) == 0) {
	    // A station cannot be correlated with itself.
	    return false;
	}

	// Interdiction ofthe inter generation correlation
	Boolean side1, side2;
	// Stations whose names start with the same letter are refused, except for G and J. For G, G2
	// pairs only with another G; for J, J1 and J2 pair only with J stations outside that pair. For
	// example, G1 with G2 is allowed, G1 with G3 is refused, J1 with J3 is allowed and J3 with J4
	// is refused. This method only compares names and throws on an empty base1.
	String startName = base1.substring(0, 1);
	if (base2.startsWith(startName)) {
	    if (startName.compareTo("G") == 0) {
		side1 = (base1.compareTo("G2") == 0);
		side2 = (base2.compareTo("G2") != 0);

		if (side1 ^ side2) {
		    return false;
		}
	    } else if (startName.compareTo("J") == 0) {
		side1 = (base1.compareTo("J1") == 0)
			|| (base1.compareTo("J2") == 0);
		side2 = (base2.compareTo("J1") != 0)
			&& (base2.compareTo("J2") != 0);
		if (side1 ^ side2) {
		    return false;
		}
	    } else {
		return false;
	    }
	}
	return true;
    }

    /**
     * return the name of the first station which corresponds to the characters
     * before the "-"
     * 
     * @return First station_name
     */
    public String getFirstStationName() {
	String baseLineName = getBaseLine();
	if (baseLineName.trim().length() == 0) {
	    return "";
	}
	// Return only the string before - charachter
	return baseLineName
		.substring(0, baseLineName.indexOf("-"));
    }

    /**
     * return the name of the second station which corresponds to the second str
     * start at + 1 to get completed station name
     * 
     * @return Second station_name
     */
    public String getSecondStationName() {
	String baseLineName = getBaseLine();
	if (baseLineName.trim().length() == 0) {
	    return "";
	}
	// Return the string after - charachter
	return baseLineName
		.substring(baseLineName.indexOf("-") + 1);
    }

    /** Sort baseline selection according to the current mode */
    public void sortBaseLineSelection() {
	// Only the filled part of the array is sorted, since the slots past the last index may be null
	// or stale.
	Arrays.sort(baseLineArray, 0, indexMaxOfAuthorisedBaseLines + 1);
    }

    /**
     * Get the index of the baseline array from station index
     */
    public int getIndexBaseLineArrayFromStationIndexes(int startIndex,
	    int stopIndex) {

	for (int i = 0; i <= indexMaxOfAuthorisedBaseLines; i++) {
	    if (((baseLineArray[i].getStartIndex() == startIndex) && (baseLineArray[i]
		    .getStopIndex() == stopIndex))
		    || ((baseLineArray[i].getStartIndex() == stopIndex) && (baseLineArray[i]
			    .getStopIndex() == startIndex))) {
		return i;
	    }
	}
	return -1;
    }

    /**
     * To get the baseline vector need for VLTI
     */
    private void assignBvectFromIndexBaseLineArray(int index) {

	// a negative index leaves bvect unchanged
	if (index >= 0) {
	    bvect[0] = baseLineArray[index].getNorth();
	    bvect[1] = baseLineArray[index].getEast();
	    bvect[2] = baseLineArray[index].getUp();
	} else {
	    System.out
		    .println("ModelBaseLine:!!!!!!!WARNING negatif index in assignBvectFromIndexBaseLineArray()");
	}
    }

    /**
     * To get the baselineArray index from the indexStation which is different
     * from the baseline array index due to unused stations.
     */
    private int getIndexBaseLineArrayFromIndexes(int startIndex, int stopIndex) {
	// Matches the pair either way round, so A0-J4 and J4-A0 give the same index. Returns -1 when
	// the pair is not authorised.
	for (int i = 0; i <= indexMaxOfAuthorisedBaseLines; i++) {
	    if (((baseLineArray[i].getStartIndex() == startIndex) && (baseLineArray[i]
		    .getStopIndex() == stopIndex))
		    || ((baseLineArray[i].getStartIndex() == stopIndex) && (baseLineArray[i]
			    .getStopIndex() == startIndex))) {
		return i;
	    }
	}
	return -1;
    }

    // geters and setters for model Base Line
    /**
     * Base line Vector of the current baseline
     */
    public double[] getBVect() {
	// The live array is returned; callers see later updates and can change the model's vector.
	return this.bvect;
    }

    public int getIndexBaseLineArrayCrt() {
	return indexBaseLineArrayCrt;
    }

    /**
     * Return the maximum index of the array baseline
     */
    public int getIndexMaxOfAuthorisedBaseLines() {
	return indexMaxOfAuthorisedBaseLines;
    }

    /**
     * Baseline name current
     */
    public String getBaseLine() {
	return baseLineName;
    }

    /**
     * Get a BaseLine from a specified index for example to have access to the
     * baseline length
     */
    public BaseLine getBaseLine(int index) {
	return baseLineArray[index];
    }

    /** Return the baseline array */
    public BaseLine[] getBaseLineArray() {
	return baseLineArray;
    }

    public void setIndexBaseLineArrayCrt(int indexBaseLineArrayCrt) {
	this.indexBaseLineArrayCrt = indexBaseLineArrayCrt;
    }

    public void setIndexBaseLineArrayCrtFromBaseLineName(String baseLine) {

	// update index baseLineCrt
	indexBaseLineArrayCrt = getBaseLineArrayIndexesFromBaseLineName(baseLine);

    }

    /**
     * Set baseline name This also sets the vector b info current
     */
    public void setBaseLine(String baseLine) {
	// Equal names return at once, so a listener that sets the same name again does not cause an
	// endless loop of events.
	if (baseLine.equals(baseLineName)) { // avoid event loops
	    return; // when no change
	}

	// update index baseLineCrt
	indexBaseLineArrayCrt = getBaseLineArrayIndexesFromBaseLineName(baseLine);
	// update bvect variable
	assignBvectFromIndexBaseLineArray(indexBaseLineArrayCrt);

	this.baseLineName = baseLine;

	fireBaseLineChangedChanged();

    }

    /** Register a BaseLine listener. */
    public void addBaseLineChangedListener(BaseLineListener listener) {
	baseLineListenerList.add(BaseLineListener.class, listener);
	System.out.println("-------addBaseLineChangedListener listener = "
		+ listener);

    }

    /** UnRegister a BaseLine listener. */
    public void removeBaseLineChangedListener(BaseLineListener listener) {
	baseLineListenerList.remove(BaseLineListener.class, listener);
    }

    public void fireBaseLineChangedChanged() {

	BaseLineListener[] listenerList = baseLineListenerList
		.getListeners(BaseLineListener.class);
	System.out.println("--------fireBaseLineChangedChanged");

	for (BaseLineListener listener : listenerList) {
	    System.out
		    .println("-------fireBaseLineChangedChanged listener = "
			    + listener);
	    // A new event is built for each listener, and both station names are read from the current
	    // baseline.
	    listener.baseLineChanged(new BaseLineEvent(this,
		    getFirstStationName(), getSecondStationName()));
	}
    }

	public boolean isMapChanged() {
		return mapChanged;
	}
	
	public void setMapChanged(boolean mapChanged) {
		this.mapChanged = mapChanged;
	}

}
