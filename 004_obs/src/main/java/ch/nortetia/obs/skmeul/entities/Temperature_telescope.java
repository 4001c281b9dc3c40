package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table temperature_telescope, with seven float columns per row keyed by tunix.
 */
@Table(name = "temperature_telescope")
@Entity                     // This tells Hibernate to make a table out of this class
public class Temperature_telescope {
  /**
   * The sequence name is table_column_seq in full. That is 21 + 1 + 24 + 4 = 50 characters, within
   * the 63-character limit PostgreSQL sets on identifiers. Renaming the table or the column
   * changes the name serial would give the sequence.
   */
  @Id
  @SequenceGenerator(name="temperature_telescope_temperature_telescope_id_seq", sequenceName="temperature_telescope_temperature_telescope_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="temperature_telescope_temperature_telescope_id_seq")
  @Column(name="temperature_telescope_id", columnDefinition="serial")
  private int temperature_telescope_id;
  /**
   * Unique per row. An int holds values up to 2147483647.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * All seven values are primitive floats. An unset one is stored as 0.0 rather than NULL, which a
   * reader cannot tell from a real 0.0.
   */
  @Column(name="temt1m1")
  private float                    temt1m1;
  @Column(name="temt1m2")
  private float                    temt1m2;
  @Column(name="temt2m2")
  private float                    temt2m2;
  /**
   * eaufroide is stored the same way as the temt columns around it, as a float with about 7
   * significant digits.
   */
  @Column(name="eaufroide")
  private float                    eaufroide;
  @Column(name="temttb")
  private float                    temttb;
  @Column(name="temtth")
  private float                    temtth;
  @Column(name="temthp")
  private float                    temthp;

  /**
   * @return temperature_telescope_id
   */
  public int getTemperature_telescope_id() {
    return temperature_telescope_id;
  }

  /**
   * @param value for temperature_telescope_id
   */
  public void setTemperature_telescope_id(int value) {
    this.temperature_telescope_id = value;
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
   * @return temt1m1
   */
  public float getTemt1m1() {
    return temt1m1;
  }

  /**
   * @param value for temt1m1
   */
  public void setTemt1m1(float value) {
    this.temt1m1 = value;
  }

  /**
   * @return temt1m2
   */
  public float getTemt1m2() {
    return temt1m2;
  }

  /**
   * @param value for temt1m2
   */
  public void setTemt1m2(float value) {
    this.temt1m2 = value;
  }

  /**
   * @return temt2m2
   */
  public float getTemt2m2() {
    return temt2m2;
  }

  /**
   * @param value for temt2m2
   */
  public void setTemt2m2(float value) {
    this.temt2m2 = value;
  }

  /**
   * @return eaufroide
   */
  public float getEaufroide() {
    return eaufroide;
  }

  /**
   * @param value for eaufroide
   */
  public void setEaufroide(float value) {
    this.eaufroide = value;
  }

  /**
   * @return temttb
   */
  public float getTemttb() {
    return temttb;
  }

  /**
   * @param value for temttb
   */
  public void setTemttb(float value) {
    this.temttb = value;
  }

  /**
   * @return temtth
   */
  public float getTemtth() {
    return temtth;
  }

  /**
   * @param value for temtth
   */
  public void setTemtth(float value) {
    this.temtth = value;
  }

  /**
   * @return temthp
   */
  public float getTemthp() {
    return temthp;
  }

  /**
   * @param value for temthp
   */
  public void setTemthp(float value) {
    this.temthp = value;
  }
}
