/*
 * Carries one snapshot of a target's settings to InterfaceModelTargetChangedListener
 * implementations: exposure type, object code, amplifier name, position, magnitude, UT limits, the
 * exposure template values, the target star and the reference stars. All values are fixed in the
 * constructor and read back through getters only, with units given by the name suffixes (degrees,
 * hours, seconds, arcseconds, millimetres).
 */
package ch.nortetia.obs.ecamops.data;

import ch.nortetia.obs.skops.util.RaDecCoordinates;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;

public class ModelTargetChangeEvent extends ChangeEvent {

  private static final long serialVersionUID = -3977332031175888618L;
  
  private String exposureType;
  private String objectCode;
  private String ampName;
  private double rightAscension_degrees;
  private double declination_degrees;
  private double magv;
  private double limitUtMin_hours;
  private double limitUtIng_hours;
  private double limitUtEgr_hours;
  private double limitUtMax_hours; 
  private String piscoMod;
  private double expoTime_sec;
  private String filter;
  private double offsetAlpha_asec;
  private double offsetDelta_asec;
  private double defocus_mm;
  private ArrayList<RaDecCoordinates> referenceStars;
  private RaDecCoordinates targetStar;

  /**
   * Each argument is stored as given, with objectTargetCode kept as objectCode. The source goes to
   * ChangeEvent, whose EventObject base throws IllegalArgumentException on a null source. The
   * reference star list is kept as the same object, so later changes to it by the sender show
   * through getReferenceStars.
   */
  public ModelTargetChangeEvent(Object source, String exposureType, String objectTargetCode, String ampName,
      double rightAscension_degrees, double declination_degrees, double magv, double limitUtMin_hours,
      double limitUtIng_hours, double limitUtEgr_hours, double limitUtMax_hours, String piscoMod, 
      double expoTime_sec, String filter, double offsetAlpha_asec, double offsetDelta_asec, double defocus_mm, 
      RaDecCoordinates targetStar, ArrayList<RaDecCoordinates> referenceStars) {

    super(source);
    this.exposureType = exposureType;
    this.objectCode = objectTargetCode;
    this.ampName = ampName;
    this.rightAscension_degrees = rightAscension_degrees;
    this.declination_degrees = declination_degrees;
    this.magv = magv;
    this.limitUtMin_hours = limitUtMin_hours;
    this.limitUtIng_hours = limitUtIng_hours;
    this.limitUtEgr_hours = limitUtEgr_hours;
    this.limitUtMax_hours = limitUtMax_hours;
    this.piscoMod = piscoMod;
    this.expoTime_sec = expoTime_sec;
    this.filter = filter;
    this.offsetAlpha_asec = offsetAlpha_asec;
    this.offsetDelta_asec = offsetDelta_asec;
    this.defocus_mm = defocus_mm;
    this.targetStar = targetStar;
    this.referenceStars = referenceStars;
    
  }

  
  public String getExposureType() {

    return exposureType;

  }

  public String getObjectCode() {

    return objectCode;

  }
  
  public String getAmpName() {

    return ampName;

  }

  public double getRightAscension_degrees() {

    return rightAscension_degrees;

  }

  public double getDeclination_degrees() {

    return declination_degrees;

  }

  public double getMagV() {

    return magv;

  }

  public double getLimitUtMin_hours() {

    return limitUtMin_hours;
  }

  public double getLimitUtIng_hours() {

    return limitUtIng_hours;
  }

  public double getLimitUtEgr_hours() {

    return limitUtEgr_hours;
  }

  public double getLimitUtMax_hours() {

    return limitUtMax_hours;
  }
  
  
  public String getPiscoMod() {

    return piscoMod;
  }

  public double getExpoTime_sec() {

    return expoTime_sec;

  }

  public String getFilter() {

    return filter;
  }

  public double getOffsetAlpha_asec() {
   
    return offsetAlpha_asec;
  }
  
  public double getOffsetDelta_asec() {
    
    return offsetDelta_asec;
  }
  
  public double getDefocus_mm() {
    
    return defocus_mm;
  }
  
  /**
   * Returns the list object held by the event itself, so a listener that modifies it also changes
   * what the sender and any other listener see.
   */
  public ArrayList<RaDecCoordinates> getReferenceStars() {

    return referenceStars;
  }

  public RaDecCoordinates getTargetStar() {
  
    return targetStar;
  }
  
  

}
