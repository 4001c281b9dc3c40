package ch.nortetia.obs.skops.parallacticAngleWidget;

/** This class is the template of parallactic angle widget panel 
 */
public interface ParallacticAngleTpl {
    /**
     * Only templates answering true get a shaded area on the plot.
     */
    public boolean isAScienceTemplate();
    /**
     * Exposure start and end are local sidereal seconds, converted to hour angle through the OTU
     * right ascension.
     */
    public int getExposureStart_lstSec();
    public int getExposureEnd_lstSec();
}
