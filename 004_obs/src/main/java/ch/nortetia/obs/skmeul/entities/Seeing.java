package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table seeing, with one value per row keyed by tunix.
 */
@Table(name = "seeing")
@Entity                     // This tells Hibernate to make a table out of this class
public class Seeing {
  /**
   * allocationSize=1 draws one sequence value per insert, and the name matches the sequence behind
   * the serial column.
   */
  @Id
  @SequenceGenerator(name="seeing_seeing_id_seq", sequenceName="seeing_seeing_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="seeing_seeing_id_seq")
  @Column(name="seeing_id", columnDefinition="serial")
  private int seeing_id;
  /**
   * Unique, so one row per tunix. An int holds at most 2147483647.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * A primitive float writes 0.0 when never set, and it cannot load a NULL from the column.
   */
  @Column(name="seeing")
  private float                    seeing;

  /**
   * @return seeing_id
   */
  public int getSeeing_id() {
    return seeing_id;
  }

  /**
   * @param value for seeing_id
   */
  public void setSeeing_id(int value) {
    this.seeing_id = value;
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
   * @return seeing
   */
  public float getSeeing() {
    return seeing;
  }

  /**
   * @param value for seeing
   */
  public void setSeeing(float value) {
    this.seeing = value;
  }
}
