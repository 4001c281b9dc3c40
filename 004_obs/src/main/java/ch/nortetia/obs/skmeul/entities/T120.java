package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table t120. The fields mix float positions and RMS values, two primitive booleans, and
 * int diff and torque values.
 */
@Table(name = "t120")
@Entity                     // This tells Hibernate to make a table out of this class
public class T120 {
  /**
   * allocationSize=1 draws one value per insert from the same sequence the serial column uses,
   * named table_column_seq.
   */
  @Id
  @SequenceGenerator(name="t120_t120_id_seq", sequenceName="t120_t120_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="t120_t120_id_seq")
  @Column(name="t120_id", columnDefinition="serial")
  private int t120_id;
  /**
   * Unique per row. An int tunix tops out at 2147483647.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * azi, ele and rot are floats with about 7 significant digits, so 16777217 would be stored as
   * 16777216.
   */
  @Column(name="azi")
  private float                    azi;
  @Column(name="ele")
  private float                    ele;
  @Column(name="rot")
  private float                    rot;
  /**
   * The RMS columns share the float precision of the axis values above.
   */
  @Column(name="rms_azi")
  private float                    rms_azi;
  @Column(name="rms_ele")
  private float                    rms_ele;
  @Column(name="rms_rot")
  private float                    rms_rot;
  /**
   * Primitive booleans are saved as false when never set, and a NULL in these columns cannot be
   * loaded into them.
   */
  @Column(name="axes_ready")
  private boolean                 axes_ready;
  @Column(name="tracking_on")
  private boolean                 tracking_on;
  /**
   * Azimuth has diff columns for h2, h3 and h4, but elevation has one only for h2. A new one needs
   * a column in the table too.
   */
  @Column(name="diff_azi_h2")
  private int                    diff_azi_h2;
  @Column(name="diff_azi_h3")
  private int                    diff_azi_h3;
  @Column(name="diff_azi_h4")
  private int                    diff_azi_h4;
  @Column(name="diff_ele_h2")
  private int                    diff_ele_h2;
  /**
   * The torque values are ints, so a value stored as a fraction in the table is cut to a whole
   * number here. An unset one is saved as 0.
   */
  @Column(name="torque_azi")
  private int                    torque_azi;
  @Column(name="torque_abl")
  private int                    torque_abl;
  @Column(name="torque_ele")
  private int                    torque_ele;
  @Column(name="torque_rot")
  private int                    torque_rot;

  /**
   * @return t120_id
   */
  public int getT120_id() {
    return t120_id;
  }

  /**
   * @param value for t120_id
   */
  public void setT120_id(int value) {
    this.t120_id = value;
  }

  /**
   * @return tunix
   */
  public int getTunix() {
    return tunix;
  }

  /**
   * @param value for tunix
   */
  public void setTunix(int value) {
    this.tunix = value;
  }

  /**
   * @return azi
   */
  public float getAzi() {
    return azi;
  }

  /**
   * @param value for azi
   */
  public void setAzi(float value) {
    this.azi = value;
  }

  /**
   * @return ele
   */
  public float getEle() {
    return ele;
  }

  /**
   * @param value for ele
   */
  public void setEle(float value) {
    this.ele = value;
  }

  /**
   * @return rot
   */
  public float getRot() {
    return rot;
  }

  /**
   * @param value for rot
   */
  public void setRot(float value) {
    this.rot = value;
  }

  /**
   * @return rms_azi
   */
  public float getRms_azi() {
    return rms_azi;
  }

  /**
   * @param value for rms_azi
   */
  public void setRms_azi(float value) {
    this.rms_azi = value;
  }

  /**
   * @return rms_ele
   */
  public float getRms_ele() {
    return rms_ele;
  }

  /**
   * @param value for rms_ele
   */
  public void setRms_ele(float value) {
    this.rms_ele = value;
  }

  /**
   * @return rms_rot
   */
  public float getRms_rot() {
    return rms_rot;
  }

  /**
   * @param value for rms_rot
   */
  public void setRms_rot(float value) {
    this.rms_rot = value;
  }

  /**
   * @return axes_ready
   */
  public boolean isAxes_ready() {
    // The is prefix follows the JavaBeans rule for boolean getters. Hibernate reads the field
    // directly either way.
    return axes_ready;
  }

  /**
   * @param value for axes_ready
   */
  public void setAxes_ready(boolean value) {
    this.axes_ready = value;
  }

  /**
   * @return tracking_on
   */
  public boolean isTracking_on() {
    return tracking_on;
  }

  /**
   * @param value for tracking_on
   */
  public void setTracking_on(boolean value) {
    this.tracking_on = value;
  }

  /**
   * @return diff_azi_h2
   */
  public int getDiff_azi_h2() {
    return diff_azi_h2;
  }

  /**
   * @param value for diff_azi_h2
   */
  public void setDiff_azi_h2(int value) {
    this.diff_azi_h2 = value;
  }

  /**
   * @return diff_azi_h3
   */
  public int getDiff_azi_h3() {
    return diff_azi_h3;
  }

  /**
   * @param value for diff_azi_h3
   */
  public void setDiff_azi_h3(int value) {
    this.diff_azi_h3 = value;
  }

  /**
   * @return diff_azi_h4
   */
  public int getDiff_azi_h4() {
    return diff_azi_h4;
  }

  /**
   * @param value for diff_azi_h4
   */
  public void setDiff_azi_h4(int value) {
    this.diff_azi_h4 = value;
  }

  /**
   * @return diff_ele_h2
   */
  public int getDiff_ele_h2() {
    return diff_ele_h2;
  }

  /**
   * @param value for diff_ele_h2
   */
  public void setDiff_ele_h2(int value) {
    this.diff_ele_h2 = value;
  }

  /**
   * @return torque_azi
   */
  public int getTorque_azi() {
    return torque_azi;
  }

  /**
   * @param value for torque_azi
   */
  public void setTorque_azi(int value) {
    this.torque_azi = value;
  }

  /**
   * @return torque_abl
   */
  public int getTorque_abl() {
    return torque_abl;
  }

  /**
   * @param value for torque_abl
   */
  public void setTorque_abl(int value) {
    this.torque_abl = value;
  }

  /**
   * @return torque_ele
   */
  public int getTorque_ele() {
    return torque_ele;
  }

  /**
   * @param value for torque_ele
   */
  public void setTorque_ele(int value) {
    this.torque_ele = value;
  }

  /**
   * @return torque_rot
   */
  public int getTorque_rot() {
    return torque_rot;
  }

  /**
   * @param value for torque_rot
   */
  public void setTorque_rot(int value) {
    this.torque_rot = value;
  }
}
