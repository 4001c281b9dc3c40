package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table trh_enclosure. It has the same three columns as Trh_fork but its own table and
 * sequence.
 */
@Table(name = "trh_enclosure")
@Entity                     // This tells Hibernate to make a table out of this class
public class Trh_enclosure {
  /**
   * The sequence name follows table_column_seq, as serial creates it. allocationSize=1 draws one
   * value per insert.
   */
  @Id
  @SequenceGenerator(name="trh_enclosure_trh_enclosure_id_seq", sequenceName="trh_enclosure_trh_enclosure_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="trh_enclosure_trh_enclosure_id_seq")
  @Column(name="trh_enclosure_id", columnDefinition="serial")
  private int trh_enclosure_id;
  /**
   * One row per tunix. The constraint exists only if the table was created with it.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * temp, rh and dewp are separate stored columns. Nothing here derives dewp from the other two or
   * keeps the three consistent.
   */
  @Column(name="temp")
  private float                    temp;
  @Column(name="rh")
  private float                    rh;
  /**
   * An unset dewp is saved as 0.0, the same as a measured 0.0.
   */
  @Column(name="dewp")
  private float                    dewp;

  /**
   * @return trh_enclosure_id
   */
  public int getTrh_enclosure_id() {
    return trh_enclosure_id;
  }

  /**
   * @param value for trh_enclosure_id
   */
  public void setTrh_enclosure_id(int value) {
    this.trh_enclosure_id = value;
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
   * @return temp
   */
  public float getTemp() {
    return temp;
  }

  /**
   * @param value for temp
   */
  public void setTemp(float value) {
    this.temp = value;
  }

  /**
   * @return rh
   */
  public float getRh() {
    return rh;
  }

  /**
   * @param value for rh
   */
  public void setRh(float value) {
    this.rh = value;
  }

  /**
   * @return dewp
   */
  public float getDewp() {
    return dewp;
  }

  /**
   * @param value for dewp
   */
  public void setDewp(float value) {
    this.dewp = value;
  }
}
