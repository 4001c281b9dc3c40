package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table trh_fork. It has the same three columns as Trh_enclosure but its own table and
 * sequence.
 */
@Table(name = "trh_fork")
@Entity                     // This tells Hibernate to make a table out of this class
public class Trh_fork {
  /**
   * allocationSize=1 takes one sequence value per insert, from the sequence named the way serial
   * names it.
   */
  @Id
  @SequenceGenerator(name="trh_fork_trh_fork_id_seq", sequenceName="trh_fork_trh_fork_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="trh_fork_trh_fork_id_seq")
  @Column(name="trh_fork_id", columnDefinition="serial")
  private int trh_fork_id;
  /**
   * Unique per row. An int tunix tops out at 2147483647.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * temp, rh and dewp are stored independently. Nothing here computes one from the others.
   */
  @Column(name="temp")
  private float                    temp;
  @Column(name="rh")
  private float                    rh;
  /**
   * A primitive float cannot load a NULL, and it writes 0.0 when never set.
   */
  @Column(name="dewp")
  private float                    dewp;

  /**
   * @return trh_fork_id
   */
  public int getTrh_fork_id() {
    return trh_fork_id;
  }

  /**
   * @param value for trh_fork_id
   */
  public void setTrh_fork_id(int value) {
    this.trh_fork_id = value;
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
