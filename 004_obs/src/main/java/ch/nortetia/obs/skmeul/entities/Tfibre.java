package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table tfibre, with one float value per row keyed by tunix.
 */
@Table(name = "tfibre")
@Entity                     // This tells Hibernate to make a table out of this class
public class Tfibre {
  /**
   * allocationSize=1 takes one value per insert from the sequence behind the serial column.
   */
  @Id
  @SequenceGenerator(name="tfibre_tfibre_id_seq", sequenceName="tfibre_tfibre_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="tfibre_tfibre_id_seq")
  @Column(name="tfibre_id", columnDefinition="serial")
  private int tfibre_id;
  /**
   * Unique, so one row per tunix. An int holds at most 2147483647.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * A primitive float is saved as 0.0 when never set, and it cannot hold a NULL from the column.
   */
  @Column(name="tfibre")
  private float                    tfibre;

  /**
   * @return tfibre_id
   */
  public int getTfibre_id() {
    return tfibre_id;
  }

  /**
   * @param value for tfibre_id
   */
  public void setTfibre_id(int value) {
    this.tfibre_id = value;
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
   * @return tfibre
   */
  public float getTfibre() {
    return tfibre;
  }

  /**
   * @param value for tfibre
   */
  public void setTfibre(float value) {
    this.tfibre = value;
  }
}
