/*
 * Describes one exposure template: a filter name, an integer exposure time, optional alpha and
 * delta offsets, a phi angle and a defocus in mm. It is a tree-table node, so an Otu can hold its
 * templates as children. Otu parses templates from a sequence string, sums their exposure times
 * into its total time and copies them with clone. The four constructors differ only in how many of
 * the optional values they take, leaving the rest at 0.
 */
package ch.nortetia.obs.ecamops.data;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

public class Tpl extends DefaultMutableTreeTableNode implements Cloneable {
  /**
   * Whole units only; Otu truncates parsed values to int and counts this value as seconds in its
   * total time.
   */
  private int expoTime;
  private String filter;
  private double offsetAlpha;
  private double offsetDelta;
  private double phi_degre;
  private double defocus_mm;

  public Tpl(String filter, int expoTime) {
    this.filter = filter;
    this.expoTime = expoTime;
    offsetAlpha = 0;
    offsetDelta = 0;
    phi_degre = 0;
    defocus_mm = 0;
  }

  public Tpl(String filter, int expoTime, double offsetAlpha, double offsetDelta) {
    this.filter = filter;
    this.expoTime = expoTime;
    this.offsetAlpha = offsetAlpha;
    this.offsetDelta = offsetDelta;
    phi_degre = 0;
    defocus_mm = 0;
  }

  public Tpl(String filter, int expoTime, double offsetAlpha, double offsetDelta, double phi_degre) {
    this.filter = filter;
    this.expoTime = expoTime;
    this.offsetAlpha = offsetAlpha;
    this.offsetDelta = offsetDelta;
    this.phi_degre = phi_degre;
    defocus_mm = 0;
  }

  public Tpl(String filter, int expoTime, double offsetAlpha, double offsetDelta, double phi_degre,
      double defocus_mm) {
    this.filter = filter;
    this.expoTime = expoTime;
    this.offsetAlpha = offsetAlpha;
    this.offsetDelta = offsetDelta;
    this.phi_degre = phi_degre;
    this.defocus_mm = defocus_mm;

  }

  @Override
  public Object clone() {
    Tpl tpl = null;
    try {
      // shallow copy through the superclass clone
      tpl = (Tpl) super.clone();
    } catch (CloneNotSupportedException cnse) {
      cnse.printStackTrace(System.err);
    }
    return tpl;
  }



  public int getExpoTime() {
    return expoTime;
  }

  public void setExpoTime(int expoTime) {
    this.expoTime = expoTime;
  }

  public String getFilter() {
    return filter;
  }

  public void setFilter(String filter) {
    this.filter = filter;
  }

  @Override
  public String toString() {
    return new StringBuilder("TPL: filter=").append(filter).append(" texp=").append(expoTime).toString();
  }

  public double getDefocus_mm() {
    return defocus_mm;
  }

  public void setDefocus_mm(double defocus_mm) {
    this.defocus_mm = defocus_mm;
  }


  public double getOffsetAlpha() {
    return offsetAlpha;
  }

  public void setOffsetAlpha(double offsetAlpha) {
    this.offsetAlpha = offsetAlpha;
  }

  public double getOffsetDelta() {
    return offsetDelta;
  }

  public void setOffsetDelta(double offsetDelta) {
    this.offsetDelta = offsetDelta;
  }


  public double getPhi_degre() {
    return phi_degre;
  }


  public void setPhi_degre(double phi_degre) {
    this.phi_degre = phi_degre;
  }


}
