package ch.nortetia.obs.skops.parallacticAngleWidget;

import java.util.ArrayList;

/** This class is the interface of parallactic angle widget panel, 
 * it also give data about the OTU and observing constraints */
public interface ParallacticAngleOtu {
    /**
     * Declination and right ascension are in degrees; the widget converts both to radians before
     * use.
     */
    public  double getDelta_deg();
    public  double getAlpha_deg();
    public  double getOtuStart_lstSec();
    public  double getOtuEnd_lstSec();
    public  ArrayList<?>  getTplList() ;
}
