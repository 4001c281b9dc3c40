package ch.nortetia.obs.skmeul.util;

/**
 * <p>
 * Title: SensorConfig
 * </p>
 * <p>
 * Description: Classe relative à la configuration d'un capteur
 * </p>
 *
 */
public class SensorConfig implements Comparable<Object> {

	/**
	 * Sentinel meaning "not configured" for the float and double settings below; check() and the
	 * sentinel tests compare against it exactly, so a real reading of -99999 cannot be told apart
	 * from an unset one.
	 */
	public final float undefinedValue = -99999f;

	/** 1. Basic parameters */
	// Database of the sensor.
	private String bdd;
	
	// Table's name where the sensor is written.
	// This value is included in the filename (table.cfg)
	private String table;
	
	// Identifier of the sensor (table.name)
	private String fullId;
	
	// Sensor field's name as the same as in MySQL.
	private String name;
	
	// Short sensor label
	private String label;

	// 3. Local parameters (OPTIONNAL)
	private float valueExpected;
	/**
	 * Set by setValueExpected() and also by setRelativeTo(), so it marks that either an absolute
	 * or a relative reference was given.
	 */
	private boolean valueExpectedIsSet = false; // Flag to know if the variable is already set or not
	/**
	 * Alarm and warning offsets start at the sentinel; check() turns them into 0 only when
	 * valueExpected or relativeTo is set, otherwise they stay at -99999.
	 */
	private float alarmOffsetHigh;
	private float alarmOffsetLow;
	private float warningOffsetHigh;
	private float warningOffsetLow;
	/**
	 * Empty string means no relative reference; check() tests isEmpty(), so it must never be null
	 * when check() runs.
	 */
	private String relativeTo;
	private float relativeOffset;
	// Only to get one or several active period within a sensor's name period. 
	// example: utc chap, the brightness sensor must be less than 10 from 7 to 21 UTC 
	//          and less than 5 from 21 to 7 UTC  
	private String condSensor;
	/**
	 * Stay at the sentinel unless condSensor is non-empty, in which case check() sets a missing
	 * bound to 0 and then requires min <= max.
	 */
	private float condSensorValMin;
	private float condSensorValMax;
	// Default display message in the jPanel and the log file. Shall be included in ALARM message.
	private String message;

	// true if the sensor field must be writen into the DSA HDU
	// Wildcard present forbidden to allow to click on HDU file name in web application.
	// default is false
	private boolean writeInfits;
	
	// Precision is used to select the next a few values to see if a trend is present or not. 
	// The comparison is made with "value[i+1] is >= to value[i] + precision"
	// if other computation apply, keep it to 0 until an other method will be used. 
	private float precision;

	// Slider list in meulSensorPlotter. Values (minRange, maxRange, currentMinValue,
	// currentMaxValue) must be define in this order and separate by coma.
	// Wildcard present forbidden to allow to click on HDU file name in web application.
	// default is @0,100,0,100@
	private String slider;

	// Additionnal parameters
	// Test if OtherSensor exist = 1 then the alarme is sonded to True
	private String testOnSensor;
	/**
	 * Used with testOnSensor; check() rejects a config that sets testOnSensor together with a
	 * no-check UTC window.
	 */
	private String testOnMessage;
	// Time limit to trigger nor not the ALARM. simulate a "if expression"
	// for example: SCO188047 must not viewed at night and Humidity can't be
	// controlled from 10am to 10pm otherwise fans cannot work properly
	// As utc values are usually defined in float, generate periods in jdutc can give a scheduled task
	// for allow ALARM monitoring from jdutc to jdutc. 
	private double utcBeginNoCheck;
	/**
	 * Begin and end must be set together or both left at the sentinel, otherwise check() exits the
	 * process.
	 */
	private double utcEndNoCheck;
	// Default display message in the jPanel and the log file.
	private String utcMessage;
	
	// Called in meulWeb define if sensor (y SensorConfig.table.name.cfg) appears in meulReport.xml
	private boolean showInMeulReport;
	
	// Called in meulSensorPlotter define the average period to flatten long term DB request.
	// hdu export remains the high resolution
	private int longTermSample;

	// Not used into the Application (Map Sensors). Used into the webPage
	private String urlPhoto;
	private String urlDoc;
	
	// This field contains the description of the sensor.
	private String description;
	
	// Alarm action
	private String alarmAction;
	
	// Default is linear axis (false). Set to true if graph must be plot on log10 axis
	private boolean axisLog;
	
	// visplotter et vispanel
	private boolean display;
	/**
	 * Not set in the constructor, so it stays null until setCondMessage() is called.
	 */
	private String condMessage;

	/**
	 * Constructor, instantiating with default values for a complete sensor configuration.
	 */
	public SensorConfig(String bdd, String table, String name) {

        // The fields are filled in before fullId is built at the end of the constructor.
        this.bdd = bdd;
		this.table = table;
		this.name = name;
		
		this.label = "";
		
		// see .check() for conditionnal value configuration
		this.message = "";
		// Strings get non-null defaults because check() calls isEmpty() on relativeTo, condSensor
		// and testOnSensor.
		this.display = true;
		this.writeInfits = false;
		this.relativeTo = "";
		this.condSensor="";
		this.testOnSensor = "";
		this.testOnMessage = "No-message (TBC)";
		this.utcMessage = "No-message (TBC)"; 
		// Four comma-separated values, in the order minRange, maxRange, currentMinValue,
		// currentMaxValue.
		this.slider = "0, 100, 0, 100"; // Default for histogram as 0->100 (present sensor value)
		this.precision = (float) 0.01;
		this.showInMeulReport = false;
		// Averaging period for long-term plots, used when a value is not given in the
		// configuration.
		this.longTermSample = 600;
		this.description = "";
		this.urlPhoto = "";
		this.urlDoc = "";
		this.alarmAction = "";
		this.axisLog = false;

		// By default, data to be check range is not expected
		this.valueExpected = undefinedValue;

		// By default these values are undefined (see check())
		this.alarmOffsetHigh = undefinedValue;
		this.alarmOffsetLow = undefinedValue;
		this.warningOffsetHigh = undefinedValue;
		this.warningOffsetLow = undefinedValue;
		this.relativeOffset = undefinedValue;
		this.condSensorValMin = undefinedValue;
		this.condSensorValMax = undefinedValue;

		// By default values are undefined, no active timed period
		this.utcBeginNoCheck = undefinedValue;
		this.utcEndNoCheck = undefinedValue;

		// Built once from the constructor arguments; setTable() and setName() do not rebuild it,
		// so a change to either must be followed by setFullId().
		this.fullId = table + "." + name;
	}

	/**
	 * Analyse the configuration of the SensorConfig that has just been defined
	 * and attributs default values if appropriate.
	 */
	public void check() {

		// Meant to run once, after every setter from the configuration file has been applied,
		// because it fills defaults based on which fields are still at the sentinel.
		System.out.println("SensorConfig: Check Configuration for " + this.fullId);

		// Check optionnal configuration attributs, defined only if the
		// configuration
		// field is not present. Precondition for configuration file loaded started. 

		// Case 1:
		// If offset is modified, ALARMOFFSETxxx must be defined
		if (!(this.relativeTo.isEmpty()))
			if (this.relativeOffset == undefinedValue) {
				System.out.println("WARNING config file: " + this.table + ".cfg " + " " + this.name.toUpperCase()
						+ ".RELATIVEOFFSET is not defined and set to 0.00 ");
				this.relativeOffset = 0.00f;
			}

		// Case 2:
		// If bounds ALARM limits are defined in absolute or offset mode, ALARMOFFSETxxx must be defined
		if ((this.valueExpected != undefinedValue || !relativeTo.isEmpty()))
			if (this.alarmOffsetHigh == undefinedValue) {
				System.out.println("WARNING config file: " + this.table + ".cfg " + " " + this.name.toUpperCase()
						+ ".ALARMOFFSETHIGH is not defined and set to 0.00 ");
				this.alarmOffsetHigh = 0.00f;
			}
		if ((this.valueExpected != undefinedValue || !relativeTo.isEmpty()))
			if (this.alarmOffsetLow == undefinedValue) {
				System.out.println("WARNING config file: " + this.table + ".cfg " + " " + this.name.toUpperCase()
						+ ".ALARMOFFSETLOW is not defined and set to 0.00 ");
				this.alarmOffsetLow = 0.00f;
			}

		// Case 3: 
		// If bounds WARNING limites are defined in absolute or offset mode, WARNINGOFFSETxxx must be defined
		if ((this.valueExpected != undefinedValue || !relativeTo.isEmpty()))
			if (this.warningOffsetHigh == undefinedValue) {
				System.out.println("WARNING config file: " + this.table + ".cfg " + " " + this.name.toUpperCase()
						+ ".WARNINGOFFSETHIGH is not defined and set to 0.00 ");
				this.warningOffsetHigh = 0.00f;
			}
		if ((this.valueExpected != undefinedValue || !relativeTo.isEmpty()))
			if (this.warningOffsetLow == undefinedValue) {
				System.out.println("WARNING config file: " + this.table + ".cfg " + " " + this.name.toUpperCase()
						+ ".WARNINGOFFSETLOW is not defined and set to 0.00 ");
				this.warningOffsetLow = 0.00f;
			}

		// Case 5:
		// If sensors bounds are defined by CONDSENSORxxx 
		if (!(this.condSensor.isEmpty()))
			if (this.condSensorValMin == undefinedValue) {
				System.out.println("WARNING config file: " + this.table + ".cfg " + " " + this.name.toUpperCase()
						+ ".CONDSENSORVALMIN is not defined and set to 0.00 ");
				this.condSensorValMin = 0.00f;
			}
		if (!(this.condSensor.isEmpty()))
			if (this.condSensorValMax == undefinedValue) {
				System.out.println("WARNING config file: " + this.table + ".cfg " + " " + this.name.toUpperCase()
						+ ".CONDSENSORVALMAX is not defined and set to 0.00 ");
				this.condSensorValMax = 0.00f;
			}

		// Consistency check
		
		// Case 6:
		// A non-checking period's beginning must be defined if an ending is defined
		// the non-checking window in UTC is applied for utcBeginNoCheck to utcEndNoCheck
		// If both value are not set, no check is done.
		if (utcBeginNoCheck == -99999 && utcEndNoCheck != -99999) {
			System.out.println("Bad config file: " + this.table + ".cfg " + " " + this.name.toUpperCase() + " UTCENDNOCHECK must be defined");
			// A bad configuration ends the whole JVM rather than throwing, so callers never get
			// back a half-checked object.
			System.exit(-1);
		}

		// Case 7:
		// A non-checking window's end must be defined if a beginning is defined
		// the non-checking window in UTC is applied for utcBeginNoCheck to utcEndNoCheck
		// If both value are not set, no check is done.
		if (utcBeginNoCheck != -99999 && utcEndNoCheck == -99999) {
			System.out.println("Bad config file: " + this.table + ".cfg " + " " + this.name.toUpperCase() + " UTCBEGINNOCHECK must be defined");
			System.exit(-1);
		}

		// Case 8:
		// if utcxxxNoCheck is used, testOnSensor must not be set
		// because it is used in redondant manner => not necessary.
		if (utcBeginNoCheck != -99999 && !(this.testOnSensor.isEmpty())) {
			System.out.println("Bad config file: " + this.table + ".cfg " + " " + this.name.toUpperCase() + " CHOOSE UTCxxxNOCHECK or TESTONSENSOR");
			System.exit(-1);
		}

		// Case 9:
		// CONDSENSORVALMIN must not be greater than CONDSENSORVALMAX
		if (this.condSensorValMin > this.condSensorValMax){
			System.out.println("Bad config file: " + this.table + ".cfg " + " " + this.name.toUpperCase() + " CONDSENSORVALMIN is greater than CONDSENSORVALMAX");
			System.exit(-1);
		}

		// Case 10:
		if (this.warningOffsetLow > this.warningOffsetHigh){
			System.out.println("Bad config file: " + this.table + ".cfg " + " " + this.name.toUpperCase() + " WARNINGOFFSETLOW is greater than WARNINGOFFSETHIGH");
			System.exit(-1);
		}

		// Case 11:
		if (this.alarmOffsetLow > this.alarmOffsetHigh){
			System.out.println("Bad config file: " + this.table + ".cfg " + " " + this.name.toUpperCase() + " ALARMOFFSETLOW is greater than ALARMOFFSETHIGH");
			System.exit(-1);
		}

	}

	/*
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object othSc) throws ClassCastException {
		// Any other type, including null, is rejected with ClassCastException.
		if (!(othSc instanceof SensorConfig))
			throw new ClassCastException("SensorConfig:compareTo(): A SensorConfig object expected.");
		// Sensors are ordered by label, which defaults to ""; two sensors without labels compare
		// equal.
		return label.compareTo(((SensorConfig) othSc).getLabel());
	}

	// Accessors
	
	/**
	 * Return the bdd of the sensor
	 */
	public String getBdd() {
		return bdd;
	}
	
	/**
	 * Configure bdd of the sensor
	 * @param bdd
	 */
	public void setBdd(String bdd) {
		this.bdd = bdd;
	}
	
	/**
	 * Return the table's name
	 */
	public String getTable() {
		return table;
	}
	
	/**
	 * Configure table's name
	 * @param table
	 */
	public void setTable(String table) {
		this.table = table;
	}
	
	/**
	 * Return the id of the sensor (table.name)
	 */
	public String getFullId() {
		return fullId;
	}
	
	/**
	 * Configure id of the sensor
	 * @param id
	 */
	public void setFullId(String id) {
		// Changes only the identifier; table and name stay as they were.
		this.fullId = id;
	}
	
	/**
	 * Return the name of the sensor
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Configure name of the sensor
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	/**
	 * @return the valueExpected. Return undefinedValue if not set
	 */
	public float getValueExpected() {
		return valueExpected;
	}
	
	/**
	 * @param valueExpected the valueExpected to set
	 */
	public void setValueExpected(float valueExpected) {
		this.valueExpected = valueExpected;
		// Calling this setter counts as configured, even when the value passed is the sentinel.
		valueExpectedIsSet = true; // Indicate that this variable is configured
	}
	
	/**
	 * @return the alarmOffsetHigh
	 */
	public float getAlarmOffsetHigh() {
		return alarmOffsetHigh;
	}
	
	/**
	 * @param alarmOffsetHigh the alarmOffsetHigh to set
	 */
	public void setAlarmOffsetHigh(float alarmOffsetHigh) {
		this.alarmOffsetHigh = alarmOffsetHigh;
	}
	
	/**
	 * @return the alarmOffsetLow
	 */
	public float getAlarmOffsetLow() {
		return alarmOffsetLow;
	}
	
	/**
	 * @param alarmOffsetLow the alarmOffsetLow to set
	 */
	public void setAlarmOffsetLow(float alarmOffsetLow) {
		this.alarmOffsetLow = alarmOffsetLow;
	}

	/**
	 * @return the warningOffsetHigh
	 */
	public float getWarningOffsetHigh() {
		return warningOffsetHigh;
	}
	
	/**
	 * @param warningOffsetHigh the warningOffsetHigh to set
	 */
	public void setWarningOffsetHigh(float warningOffsetHigh) {
		this.warningOffsetHigh = warningOffsetHigh;
	}
	
	/**
	 * @return the warningOffsetLow
	 */
	public float getWarningOffsetLow() {
		return warningOffsetLow;
	}
	/**
	 * @param warningOffsetLow the warningOffsetLow to set
	 */
	public void setWarningOffsetLow(float warningOffsetLow) {
		this.warningOffsetLow = warningOffsetLow;
	}

	/**
	 * 
	 * @return the relativeTo
	 */
	public String getRelativeTo() {
		return relativeTo;
	}
	
	/**
	 * @param relativeTo the relativeTo to set
	 */
	public void setRelativeTo(String relativeTo) {
		this.relativeTo = relativeTo;
		// A relative reference counts as a configured expected value.
		this.valueExpectedIsSet = true;
	}
	
	/**
	 * @return the relativeOffset
	 */
	public float getRelativeOffset() {
		return relativeOffset;
	}
	
	/**
	 * @param relativeOffset the relativeOffset to set
	 */
	public void setRelativeOffset(float relativeOffset) {
		this.relativeOffset = relativeOffset;
	}
	
	/**
	 * @return the condSensor
	 */
	public String getCondSensor() {
		return condSensor;
	}
	
	/**
	 * @param condSensor the condSensor to set
	 */
	public void setCondSensor(String condSensor) {
		this.condSensor = condSensor;
	}
	
	/**
	 * @return the condSensorValMin
	 */
	public float getCondSensorValMin() {
		return condSensorValMin;
	}
	
	/**
	 * @param condSensorValMin the condSensorValMin to set
	 */
	public void setCondSensorValMin(float condSensorValMin) {
		this.condSensorValMin = condSensorValMin;
	}
	
	/**
	 * @return the condSensorValMax
	 */
	public float getCondSensorValMax() {
		return condSensorValMax;
	}
	
	/**
	 * @param condSensorValMax the condSensorValMax to set
	 */
	public void setCondSensorValMax(float condSensorValMax) {
		this.condSensorValMax = condSensorValMax;
	}
	
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * @return the writeInfits
	 */
	public boolean isWriteInfits() {
		return writeInfits;
	}
	
	/**
	 * @param writeInfits the writeInfits to set
	 */
	public void setWriteInfits(boolean writeInfits) {
		this.writeInfits = writeInfits;
	}
	
	/**
	 * @return the precision
	 */
	public float getPrecision() {
		return precision;
	}
	
	/**
	 * @param precision the precision to set
	 */
	public void setPrecision(float precision) {
		this.precision = precision;
	}
	
	/**
	 * @return the testOnSensor
	 */
	public String getTestOnSensor() {
		return testOnSensor;
	}
	
	/**
	 * @param existSensor the existSensor to set
	 */
	public void setTestOnSensor(String existSensor) {
		this.testOnSensor = existSensor;
	}
	
	/**
	 * @return the testOnMessage
	 */
	public String getTestOnMessage() {
		return testOnMessage;
	}
	
	/**
	 * @param existMessage the existMessage to set
	 */
	public void setTestOnMessage(String existMessage) {
		this.testOnMessage = existMessage;
	}
	
	/**
	 * @return the condMessage
	 */
	public String getCondMessage() {
		return condMessage;
	}
	
	/**
	 * @param condMessage the condMessage to set
	 */
	public void setCondMessage(String condMessage) {
		this.condMessage = condMessage;
	}
	
	/**
	 * @return the display
	 */
	public boolean isDisplay() {
		return display;
	}

	/**
	 * @param display the display to set
	 */
	public void setDisplay(boolean display) {
		this.display = display;
	}

	/**
	 * @return the slider
	 */
	public String getSlider() {
		return slider;
	}

	/**
	 * @param slider the slider to set
	 */
	public void setSlider(String slider) {
		this.slider = slider;
	}

	public float getUndefinedValue() {
		// Returns the same sentinel used for the unset fields, so callers can compare against it.
		return (undefinedValue);
	}

	/**
	 * @return the utcBeginNoCheck
	 */
	public double getUtcBeginNoCheck() {
		return utcBeginNoCheck;
	}
	
	/**
	 * @param utcBeginNoCheck the utcBeginNoCheck to set
	 */
	public void setUtcBeginNoCheck(double utcBeginNoCheck) {
		this.utcBeginNoCheck = utcBeginNoCheck;
	}

	/**
	 * @return the utcEndNoCheck
	 */
	public double getUtcEndNoCheck() {
		return utcEndNoCheck;
	}

	/**
	 * @param utcEndNoCheck the utcEndNoCheck to set
	 */
	public void setUtcEndNoCheck(double utcEndNoCheck) {
		this.utcEndNoCheck = utcEndNoCheck;
	}

	/**
	 * @return the utcMessage
	 */
	public String getUtcMessage() {
		return utcMessage;
	}

	/**
	 * @param utcMessage the NoCheckMessage to set
	 */
	public void setUtcMessage(String utcMessage) {
		this.utcMessage = utcMessage;
	}

	/**
	 * @return the showInMeulReport
	 */
	public boolean isShowInMeulReport() {
		return showInMeulReport;
	}

	/**
	 * @param showInMeulReport the showInMeulReport to set
	 */
	public void setShowInMeulReport(boolean showInMeulReport) {
		this.showInMeulReport = showInMeulReport;
	}

	/**
	 * @return the longTermSample
	 */
	public int getLongTermSample() {
		return longTermSample;
	}

	/**
	 * @param longTermSample the longTermSample to set
	 */
	public void setLongTermSample(int longTermSample) {
		this.longTermSample = longTermSample;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the urlPhoto
	 */
	public String getUrlPhoto() {
		return urlPhoto;
	}

	/**
	 * @param urlPhoto the urlPhoto to set
	 */
	public void setUrlPhoto(String urlPhoto) {
		this.urlPhoto = urlPhoto;
	}

	/**
	 * @return the urlDoc
	 */
	public String getUrlDoc() {
		return urlDoc;
	}

	/**
	 * @param urlDoc the urlDoc to set
	 */
	public void setUrlDoc(String urlDoc) {
		this.urlDoc = urlDoc;
	}

	/**
	 * @return the alarmAction
	 */
	public String getAlarmAction() {
		return alarmAction;
	}

	/**
	 * @param alarmAction the alarmAction to set
	 */
	public void setAlarmAction(String alarmAction) {
		this.alarmAction = alarmAction;
	}

	/**
	 * @return the axisLog
	 */
	public boolean isAxisLog() {
		return axisLog;
	}

	/**
	 * @param axisLog the axisLog to set
	 */
	public void setAxisLog(boolean axisLog) {
		this.axisLog = axisLog;
	}
}
