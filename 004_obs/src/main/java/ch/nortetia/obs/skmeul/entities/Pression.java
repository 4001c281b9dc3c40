package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table pression, with one reading per row keyed by tunix.
 */
@Table(name = "pression")
@Entity                     // This tells Hibernate to make a table out of this class
public class Pression {
  /**
   * allocationSize=1 draws one sequence value per insert, and the name matches the sequence behind
   * the serial column.
   */
  @Id
  @SequenceGenerator(name="pression_pression_id_seq", sequenceName="pression_pression_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="pression_pression_id_seq")
  @Column(name="pression_id", columnDefinition="serial")
  private int pression_id;
  /**
   * An int tunix holds at most 2147483647. A second row with the same tunix fails if the table has
   * the unique constraint.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * A float keeps about 7 significant digits, so 16777217 is stored as 16777216.
   */
  @Column(name="pression")
  private float                    pression;

  /**
   * @return pression_id
   */
  public int getPression_id() {
    return pression_id;
  }

  /**
   * @param value for pression_id
   */
  public void setPression_id(int value) {
    this.pression_id = value;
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
   * @return pression
   */
  public float getPression() {
    return pression;
  }

  /**
   * @param value for pression
   */
  public void setPression(float value) {
    this.pression = value;
  }
}
