package ch.nortetia.obs.skops.modelEnums;

/**
 * Enumeration describing all global parameters depending on the modified
 * Julian date of an observation.
 */
public enum EnumObservationDate {
    
    /** The modified Julian date. */
    MODIFIEDJULIANDATE_DBL ,

    /** The day of the year. */
    DAYOFYEAR_INT ,
    
    /** The modified Julian Day of the observation run start.*/
    MJDRUNSTART_DBL , 

    /** The modified Julian Day of the observation run stop.*/
    MJDRUNSTOP_DBL , 

    /** The number of days before the observation. */
    DAYSBEFORE_INT,
    
    /** The number of days after the observation. */
    DAYSAFTER_INT ,
    
    /** The modified Julian Day of the minimum value for this observing period.*/
    MJDLIMITMINI_DBL , 

    /** The modified Julian Day of the maximum value for this observing period.*/
    MJDLIMITMAXI_DBL ,
    
	/** The day of the month. */
	DAY,
    
	/** The month of the observation. */
	MONTH,
    
	/** The year of the observation. */
	YEAR ,
	    
    /** The offset time in hours.*/
    OFFSETTIME_HOURS ,
	
	/** Flag for summer time. */
	SUMMER ,
	
    /** The tUnix related to this observation.*/
    TUNIX,

    /** The daylight saving time quantity.*/
    DAYLIGHTSAVINGTIME , 

    /** The time zone name related to this observation.*/
    TIMEZONENAME ,

    /** The formatted date related to this observation.*/
    FORMATTEDDATE,

    /** The flag condition for working mode in observation.*/
    WORKINGINOBSERVATIONMODE_BOOL ,
    
    /** The time in milliseconds. */
    TIMEINMILLIS ;
}
