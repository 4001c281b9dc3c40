package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table tele, with four float readings per row keyed by tunix.
 */
@Table(name = "tele")
@Entity                     // This tells Hibernate to make a table out of this class
public class Tele {
  /**
   * The sequence name matches the sequence behind the serial column, and allocationSize=1 draws
   * one value per insert.
   */
  @Id
  @SequenceGenerator(name="tele_tele_id_seq", sequenceName="tele_tele_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="tele_tele_id_seq")
  @Column(name="tele_id", columnDefinition="serial")
  private int tele_id;
  /**
   * One row per tunix. The constraint comes from this annotation only when the schema is generated
   * from it.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * socle, rem, rpm and fourche are primitive floats. An unset one is saved as 0.0 and a NULL
   * cannot be loaded.
   */
  @Column(name="socle")
  private float                    socle;
  @Column(name="rem")
  private float                    rem;
  @Column(name="rpm")
  private float                    rpm;
  @Column(name="fourche")
  private float                    fourche;

  /**
   * @return tele_id
   */
  public int getTele_id() {
    return tele_id;
  }

  /**
   * @param value for tele_id
   */
  public void setTele_id(int value) {
    this.tele_id = value;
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
   * @return socle
   */
  public float getSocle() {
    return socle;
  }

  /**
   * @param value for socle
   */
  public void setSocle(float value) {
    this.socle = value;
  }

  /**
   * @return rem
   */
  public float getRem() {
    return rem;
  }

  /**
   * @param value for rem
   */
  public void setRem(float value) {
    this.rem = value;
  }

  /**
   * @return rpm
   */
  public float getRpm() {
    return rpm;
  }

  /**
   * @param value for rpm
   */
  public void setRpm(float value) {
    this.rpm = value;
  }

  /**
   * @return fourche
   */
  public float getFourche() {
    return fourche;
  }

  /**
   * @param value for fourche
   */
  public void setFourche(float value) {
    this.fourche = value;
  }
}
