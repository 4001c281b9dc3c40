package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Maps to table shutters. Each open and closed state is its own float column, so nothing here
 * stops both the open and the closed value being set for the same part.
 */
@Table(name = "shutters")
@Entity                     // This tells Hibernate to make a table out of this class
public class Shutters {
  /**
   * The sequence name follows table_column_seq, the name PostgreSQL gives the sequence of a serial
   * column. allocationSize=1 takes one value per insert with no block cached.
   */
  @Id
  @SequenceGenerator(name="shutters_shutters_id_seq", sequenceName="shutters_shutters_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="shutters_shutters_id_seq")
  @Column(name="shutters_id", columnDefinition="serial")
  private int shutters_id;
  /**
   * One row per tunix. The unique constraint comes from this annotation only when the schema is
   * generated from it.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * All fields below are primitive floats. Unset ones are saved as 0.0 rather than NULL, and a
   * NULL already in the table cannot be loaded into them.
   */
  @Column(name="top_open")
  private float                    top_open;
  @Column(name="top_closed")
  private float                    top_closed;
  @Column(name="bottom_open")
  private float                    bottom_open;
  @Column(name="bottom_closed")
  private float                    bottom_closed;
  /**
   * Only the odd-numbered flaps 1, 3, 5, 7, 9 and 11 have columns. Another flap needs a column in
   * the table as well as a field here.
   */
  @Column(name="flap1_closed")
  private float                    flap1_closed;
  @Column(name="flap3_closed")
  private float                    flap3_closed;
  @Column(name="flap5_closed")
  private float                    flap5_closed;
  @Column(name="flap7_closed")
  private float                    flap7_closed;
  @Column(name="flap9_closed")
  private float                    flap9_closed;
  @Column(name="flap11_closed")
  private float                    flap11_closed;
  /**
   * The open flags list the same six flaps as the closed flags above. Keep both lists in step when
   * adding a flap.
   */
  @Column(name="flap1_open")
  private float                    flap1_open;
  @Column(name="flap3_open")
  private float                    flap3_open;
  @Column(name="flap5_open")
  private float                    flap5_open;
  @Column(name="flap7_open")
  private float                    flap7_open;
  @Column(name="flap9_open")
  private float                    flap9_open;
  @Column(name="flap11_open")
  private float                    flap11_open;

  /**
   * @return shutters_id
   */
  public int getShutters_id() {
    // Field access is used, so this getter plays no part in loading the row.
    return shutters_id;
  }

  /**
   * @param value for shutters_id
   */
  public void setShutters_id(int value) {
    this.shutters_id = value;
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
   * @return top_open
   */
  public float getTop_open() {
    return top_open;
  }

  /**
   * @param value for top_open
   */
  public void setTop_open(float value) {
    this.top_open = value;
  }

  /**
   * @return top_closed
   */
  public float getTop_closed() {
    return top_closed;
  }

  /**
   * @param value for top_closed
   */
  public void setTop_closed(float value) {
    this.top_closed = value;
  }

  /**
   * @return bottom_open
   */
  public float getBottom_open() {
    return bottom_open;
  }

  /**
   * @param value for bottom_open
   */
  public void setBottom_open(float value) {
    this.bottom_open = value;
  }

  /**
   * @return bottom_closed
   */
  public float getBottom_closed() {
    return bottom_closed;
  }

  /**
   * @param value for bottom_closed
   */
  public void setBottom_closed(float value) {
    this.bottom_closed = value;
  }

  /**
   * @return flap1_closed
   */
  public float getFlap1_closed() {
    return flap1_closed;
  }

  /**
   * @param value for flap1_closed
   */
  public void setFlap1_closed(float value) {
    this.flap1_closed = value;
  }

  /**
   * @return flap3_closed
   */
  public float getFlap3_closed() {
    return flap3_closed;
  }

  /**
   * @param value for flap3_closed
   */
  public void setFlap3_closed(float value) {
    this.flap3_closed = value;
  }

  /**
   * @return flap5_closed
   */
  public float getFlap5_closed() {
    return flap5_closed;
  }

  /**
   * @param value for flap5_closed
   */
  public void setFlap5_closed(float value) {
    this.flap5_closed = value;
  }

  /**
   * @return flap7_closed
   */
  public float getFlap7_closed() {
    return flap7_closed;
  }

  /**
   * @param value for flap7_closed
   */
  public void setFlap7_closed(float value) {
    this.flap7_closed = value;
  }

  /**
   * @return flap9_closed
   */
  public float getFlap9_closed() {
    return flap9_closed;
  }

  /**
   * @param value for flap9_closed
   */
  public void setFlap9_closed(float value) {
    this.flap9_closed = value;
  }

  /**
   * @return flap11_closed
   */
  public float getFlap11_closed() {
    return flap11_closed;
  }

  /**
   * @param value for flap11_closed
   */
  public void setFlap11_closed(float value) {
    this.flap11_closed = value;
  }

  /**
   * @return flap1_open
   */
  public float getFlap1_open() {
    return flap1_open;
  }

  /**
   * @param value for flap1_open
   */
  public void setFlap1_open(float value) {
    this.flap1_open = value;
  }

  /**
   * @return flap3_open
   */
  public float getFlap3_open() {
    return flap3_open;
  }

  /**
   * @param value for flap3_open
   */
  public void setFlap3_open(float value) {
    this.flap3_open = value;
  }

  /**
   * @return flap5_open
   */
  public float getFlap5_open() {
    return flap5_open;
  }

  /**
   * @param value for flap5_open
   */
  public void setFlap5_open(float value) {
    this.flap5_open = value;
  }

  /**
   * @return flap7_open
   */
  public float getFlap7_open() {
    return flap7_open;
  }

  /**
   * @param value for flap7_open
   */
  public void setFlap7_open(float value) {
    this.flap7_open = value;
  }

  /**
   * @return flap9_open
   */
  public float getFlap9_open() {
    return flap9_open;
  }

  /**
   * @param value for flap9_open
   */
  public void setFlap9_open(float value) {
    this.flap9_open = value;
  }

  /**
   * @return flap11_open
   */
  public float getFlap11_open() {
    return flap11_open;
  }

  /**
   * @param value for flap11_open
   */
  public void setFlap11_open(float value) {
    this.flap11_open = value;
  }
}
