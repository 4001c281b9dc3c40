/*
 * Holds one observation unit as a tree-table node whose children are Tpl exposure templates. The
 * constructor reads the current values of the ModelTargetStar singleton: coordinates, catalog
 * position, UT limits, names, reference stars and a column/content data table. For types starting
 * with CAM_, it also turns the model's sequence string into Tpl children. Callers then adjust it
 * through setters and add or remove templates. computeTotalIntegrationTime sums overheads and
 * template exposure times into exposureTime_sec, which setExposureTime_sec caps at 3600 s. clone
 * builds a fresh Otu from the model and then overwrites its fields and templates with this one's
 * values.
 */
package ch.nortetia.obs.ecamops.data;

import ch.nortetia.obs.skops.util.RaDecCoordinates;

import java.util.ArrayList;
import java.util.Enumeration;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

public class Otu extends DefaultMutableTreeTableNode {

  /**
   * Stays 0 until setExposureTime_sec or computeTotalIntegrationTime writes it.
   */
  private double exposureTime_sec; // total for the otu as defined in the TPLs
  private RaDecCoordinates raDecCoordinates;
  private RaDecCoordinates originalCoordinates;
  private String otuName;
  private String otuType;
  private String ampName;
  private double magV;
  private double alphaCatalog_degre;
  private double deltaCatalog_degre;
  private double limitUtMin_hour;
  private double limitUtIng_hour;
  private double limitUtMid_hour;
  private double limitUtEgr_hour;
  private double limitUtMax_hour;
  private String piscoMod;

  private ArrayList<RaDecCoordinates> referenceStars = new ArrayList<RaDecCoordinates>();
  private RaDecCoordinates targetStar = null;

  /**
   * Parallel lists of data keys and their string values, matched by index and read through
   * getDataContent.
   */
  private ArrayList<String> columns = new ArrayList<String>();
  private ArrayList<String> contents = new ArrayList<String>();

  /**
   * Takes its values from ModelTargetStar at the moment of construction, so an Otu built later
   * reflects whatever the model holds then. A non-numeric sequence value makes Double.valueOf
   * throw NumberFormatException out of the constructor.
   */
  public Otu() {
    super();
    // now collect information from the Target form
    ModelTargetStar modelTargetStar = ModelTargetStar.getInstance();

    double alpha_deg = modelTargetStar.getAlphaDegre();
    double delta_deg = modelTargetStar.getDeltaDegre();
    double equinox = modelTargetStar.getEquinox();
    double alphapm = modelTargetStar.getAlphaPMMasPerYear();
    double deltapm = modelTargetStar.getDeltaPMMasPerYear();
    setCoordinates(new RaDecCoordinates(alpha_deg, delta_deg, equinox, alphapm, deltapm));
    // The original and current coordinates start as the same object; setCoordinates later replaces
    // only the current one.
    setOriginalCoordinates(raDecCoordinates);
    alphaCatalog_degre = modelTargetStar.getAlphaCatalogDegre();
    deltaCatalog_degre = modelTargetStar.getDeltaCatalogDegre();
    otuName = modelTargetStar.getObjectName();
    otuType = modelTargetStar.getExposureType();
    ampName = modelTargetStar.getAmpName();
    magV = modelTargetStar.getMagV();
    limitUtMin_hour = modelTargetStar.getLimitUtMin_hour();
    limitUtIng_hour = modelTargetStar.getLimitUtIng_hour();
    limitUtMid_hour = modelTargetStar.getLimitUtMid_hour();
    limitUtEgr_hour = modelTargetStar.getLimitUtEgr_hour();
    limitUtMax_hour = modelTargetStar.getLimitUtMax_hour();
    piscoMod = modelTargetStar.getPiscoMod();
    targetStar = modelTargetStar.getTargetStar();

    referenceStars = modelTargetStar.getCopyOfReferenceStars();
    columns = modelTargetStar.getDataColumnsList();
    contents = modelTargetStar.getDataContentsList();
    // so far nothing is copied as TPls

    // Now the object is constructed based on the sequence
    if (otuType.startsWith("CAM_")) {
      String sequence = modelTargetStar.getSequence();
      if (sequence.length() > 0) {
        // exposures are separated by ',' and their parameters by '/'
        String expo[] = sequence.split(",");
        // An empty entry, as in "a,,b", splits into a single part and reaches the bad-formed
        // branch, while trailing commas produce no entries because String.split drops them.
        for (String exposure : expo) {
          String expoparam[] = exposure.split("/");
          // The number of '/' parts picks the Tpl constructor: 6 parts give filter, exposure,
          // alpha offset, delta offset, phi and defocus; 5 parts drop defocus; 4 keep only the
          // offsets; 2 or 3 keep filter and exposure, ignoring any third part. Example:
          // "R/60.7/1.5/-2" has 4 parts and gives Tpl("R", 60, 1.5, -2.0), since the exposure is
          // parsed as a double and truncated to int.
          if (expoparam.length > 5) {
            addTpl(new Tpl(expoparam[0], (int) (double) Double.valueOf(expoparam[1]), Double.valueOf(expoparam[2]),
                Double.valueOf(expoparam[3]), Double.valueOf(expoparam[4]), Double.valueOf(expoparam[5])));
          } else {
            if (expoparam.length > 4) {
              addTpl(new Tpl(expoparam[0], (int) (double) Double.valueOf(expoparam[1]),
                  Double.valueOf(expoparam[2]), Double.valueOf(expoparam[3]), Double.valueOf(expoparam[4])));
            } else {
              if (expoparam.length > 3) {
                addTpl(new Tpl(expoparam[0], (int) (double) Double.valueOf(expoparam[1]),
                    Double.valueOf(expoparam[2]), Double.valueOf(expoparam[3])));
              } else {
                if (expoparam.length > 1) {
                  addTpl(new Tpl(expoparam[0], (int) (double) Double.valueOf(expoparam[1])));
                } else {
                  // A lone part carries no exposure time, so it is reported along with the project
                  // stack frames and no template is added.
                  System.out.println("Bad formed exposure");
                  showTrace();
                }
              }
            }
          }

        }
      }
    }
  }

  @Override
  public String toString() {

    return
        new StringBuilder("Otu Name=").append(getOtuName()).append(" type= ").append(getOtuType())
            .append(" alpha[d] = ").append(getCoordinates().getAlpha_deg()).toString();
  }

  public void addTpl(Tpl tpl) {
    add(tpl);
  }

  public void removeTpl(int index) {

    remove(index);
  }

  public void removeTplList() {
    // Removes from the last index down, so the lower indices still to be removed stay valid while
    // the child list shrinks.
    for (int i = getChildCount() - 1; i >= 0; i--) {
      remove(i);
    }
  }

  public Tpl getTplAt(int index) {
    return (Tpl) getChildAt(index);
  }

  public int getNumberOfTpl() {
    return getChildCount();
  }

  /**
   * The constructor fills the copy from the shared model and may add templates, so those are
   * cleared before this Otu's own templates are copied. All fields are then taken from this Otu.
   * The target star and original coordinates are shared, not copied.
   */
  @Override
  public Otu clone() {
    Otu otu = new Otu();
    // remove the list collected so far
    otu.removeTplList();
    // then adjust
    otu.setCoordinates(new RaDecCoordinates(getCoordinates()));
    // Going through the setter applies the 3600 s cap again.
    otu.setExposureTime_sec(getExposureTime_sec());
    otu.setOtuName(getOtuName());
    otu.setOtuType(getOtuType());
    otu.setTargetStar(getTargetStar());
    otu.setReferenceStars(getCopyOfReferenceStars());
    otu.setOriginalCoordinates(getOriginalCoordinates());
    otu.setAlphaCatalog_degre(getAlphaCatalog_degre());
    otu.setDeltaCatalog_degre(getDeltaCatalog_degre());
    otu.setAmpName(getAmpName());
    otu.setMagV(getMagV());
    otu.setLimitUtMin_hour(getLimitUtMin_hour());
    otu.setLimitUtIng_hour(getLimitUtIng_hour());
    otu.setLimitUtMid_hour(getLimitUtMid_hour());
    otu.setLimitUtEgr_hour(getLimitUtEgr_hour());
    otu.setLimitUtMax_hour(getLimitUtMax_hour());
    otu.setPiscoMod(getPiscoMod());
    // Fresh lists, so clearData on one Otu does not empty the other's table; the strings
    // themselves are shared.
    otu.columns = new ArrayList<String>(columns);
    otu.contents = new ArrayList<String>(contents);
    
    // Each template is copied with Tpl.clone before being attached, which keeps this Otu's child
    // order.
    for (Enumeration<?> e = children(); e.hasMoreElements();) {
      Tpl tpl = (Tpl) e.nextElement();
      tpl = (Tpl) tpl.clone();
      otu.add(tpl);
    }
    return otu;
  }

  public double getExposureTime_sec() {
    return exposureTime_sec;
  }

  /**
   * Values above 3600 s are replaced by 3600; smaller, zero or negative values pass unchanged, and
   * NaN stays NaN because Math.min returns NaN.
   */
  public void setExposureTime_sec(double exposureTime_sec) {
    // protection against too long exposure time
    double maxExposureTime_sec = 3600;
    exposureTime_sec = Math.min(exposureTime_sec, maxExposureTime_sec);

    this.exposureTime_sec = exposureTime_sec;
  }

  public String getOtuName() {
    return otuName;
  }

  public void setOtuName(String otuName) {
    this.otuName = otuName;
  }

  public RaDecCoordinates getCoordinates() {
    return raDecCoordinates;
  }

  public void setCoordinates(RaDecCoordinates raDecCoordinates) {
    this.raDecCoordinates = raDecCoordinates;
  }

  public RaDecCoordinates getOriginalCoordinates() {
    return originalCoordinates;
  }

  public void setOriginalCoordinates(RaDecCoordinates originalCoordinates) {
    this.originalCoordinates = originalCoordinates;
  }

  public String getOtuType() {
    return otuType;
  }

  public void setOtuType(String otuType) {
    this.otuType = otuType;
  }

  public String getAmpName() {
    return ampName;
  }
  
  public void setAmpName(String ampName) {
    this.ampName = ampName;
  }

  public double getMagV() {
    return magV;
  }

  public void setMagV(double magV) {
    this.magV = magV;
  }


  /**
   * Returns the live list, so changes made by the caller affect this Otu; getCopyOfReferenceStars
   * gives a separate list.
   */
  public ArrayList<RaDecCoordinates> getReferenceStars() {

    return referenceStars;
  }
  
  /**
   * Builds a new list holding a new RaDecCoordinates for each element, made with the copy
   * constructor and kept in the same order; an empty list gives an empty copy.
   */
  public ArrayList<RaDecCoordinates> getCopyOfReferenceStars() {
    
    final ArrayList<RaDecCoordinates> clonedReferenceStar = new ArrayList<RaDecCoordinates>();
    for (RaDecCoordinates coordinate : referenceStars) {
      final RaDecCoordinates coord = new RaDecCoordinates(coordinate);
      clonedReferenceStar.add(coord);
    }
    return clonedReferenceStar;
  }
  

  public void setReferenceStars(ArrayList<RaDecCoordinates> referenceStars) {

    this.referenceStars = referenceStars;
  }

  public RaDecCoordinates getTargetStar() {

    return targetStar;
  }

  public void setTargetStar(RaDecCoordinates targetStar) {

    this.targetStar = targetStar;
  }


  public double getAlphaCatalog_degre() {

    return alphaCatalog_degre;
  }


  public void setAlphaCatalog_degre(double alphaCatalog_degre) {

    this.alphaCatalog_degre = alphaCatalog_degre;
  }


  public double getDeltaCatalog_degre() {

    return deltaCatalog_degre;
  }


  public void setDeltaCatalog_degre(double deltaCatalog_degre) {

    this.deltaCatalog_degre = deltaCatalog_degre;
  }

  /**
   * Prints the current call stack between banner lines, keeping only frames whose text starts with
   * ch.nortetia.obs, so the output points at the project code that built the Otu from the bad
   * sequence.
   */
  private void showTrace() {
    Throwable t = new Throwable();

    StackTraceElement[] traces = t.getStackTrace();
    System.out.println("+--------STACK------------------------------------------+");
    for (StackTraceElement trace : traces) {
      if (trace.toString().startsWith("ch.nortetia.obs")) {
        System.out.println(new StringBuilder("| ").append(trace).toString());
      }
    }
    System.out.println("+---END--STACK------------------------------------------+");

  }


  public double getLimitUtMin_hour() {
    return limitUtMin_hour;
  }

  public void setLimitUtMin_hour(double hour) {
    limitUtMin_hour = hour;
  }

  public double getLimitUtMid_hour() {
    return limitUtMid_hour;
  }

  public void setLimitUtMid_hour(double hour) {
    limitUtMid_hour = hour;
  }


  public double getLimitUtMax_hour() {
    return limitUtMax_hour;
  }

  public void setLimitUtMax_hour(double hour) {
    limitUtMax_hour = hour;
  }


  public double getLimitUtIng_hour() {
    return limitUtIng_hour;
  }

  public void setLimitUtIng_hour(double hour) {
    limitUtIng_hour = hour;
  }

  public double getLimitUtEgr_hour() {
    return limitUtEgr_hour;
  }

  public void setLimitUtEgr_hour(double hour) {
    limitUtEgr_hour = hour;
  }

  public String getPiscoMod() {
    return piscoMod;
  }

  public void setPiscoMod(String piscoMod) {
    this.piscoMod = piscoMod;
  }




  /*
   * This procedure approximates the total integration+overhead time
   * 
   * All values in seconds
   * 
   * CR: No overheads are computed yet for the attitude Phi, so that overheads might be underestimated.
   */
  public void computeTotalIntegrationTime() {
    double overHeadOtu = 900; // [sec]
    double overHeadTpl = 100; // [sec]
    double overHeadNDit = 100; // [sec]

    // Starts again from the per-Otu overhead, discarding any earlier value.
    exposureTime_sec = overHeadOtu;
    for (Enumeration<?> e = children(); e.hasMoreElements();) {
      Tpl tpl = (Tpl) e.nextElement();
      // With ndit fixed at 1, the (ndit - 1) * overHeadNDit term is zero, and each template adds
      // 100 s plus its exposure time.
      double ndit = 1;
      double dit = tpl.getExpoTime();
      // Example: templates of 60 s and 120 s give 900 + 160 + 220 = 1280 s; twenty templates of
      // 200 s give 6900 s, which the setter below reduces to 3600.
      exposureTime_sec += overHeadTpl + dit * ndit + (ndit - 1) * overHeadNDit;
    }

    // make sure that the protection is done through setExposureTime_sec()
    setExposureTime_sec(exposureTime_sec);

  }
  
  /**
   * Empties both lists in place, so any list previously returned by getDataColumnsList or
   * getDataContentsList is emptied as well.
   */
  public void clearData() {
    columns.clear();
    contents.clear();
  }
  
  public ArrayList<String> getDataColumnsList() {
    return columns;
  }
  
  public ArrayList<String> getDataContentsList() {
    return contents;
  }
  
  /**
   * The value for a key sits at the same index in contents as the key does in columns. An unknown
   * key gives an empty string, and with duplicate keys the first match wins. Example: columns
   * [MAGV, EPOCH] and contents [7.2, 2000] give "2000" for EPOCH.
   */
  public String getDataContent(String key) {
    int index = columns.indexOf(key);
    if (index == -1) return "";
    return contents.get(index);
  }
  


}
