package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Table(name = "necamfans")
@Entity                     // This tells Hibernate to make a table out of this class
public class Necamfans {
  /**
   * The sequence name follows the PostgreSQL serial pattern table_column_seq, so it names the same
   * sequence the serial column draws from. With allocationSize=1 each insert takes exactly one
   * value and none are held in memory.
   */
  @Id
  @SequenceGenerator(name="necamfans_necamfans_id_seq", sequenceName="necamfans_necamfans_id_seq", allocationSize=1)
  @GeneratedValue(strategy = GenerationType.AUTO, generator="necamfans_necamfans_id_seq")
  @Column(name="necamfans_id", columnDefinition="serial")
  private int necamfans_id;
  /**
   * One row per tunix value. The annotation only creates the constraint when the schema is
   * generated from these classes.
   */
  @Column(name="tunix", unique = true)
  private int tunix;
  /**
   * fan1 to fan6 are primitive floats. A field never set is stored as 0.0, and a NULL in these
   * columns cannot be loaded into them.
   */
  @Column(name="fan1")
  private float                    fan1;
  @Column(name="fan2")
  private float                    fan2;
  @Column(name="fan3")
  private float                    fan3;
  @Column(name="fan4")
  private float                    fan4;
  @Column(name="fan5")
  private float                    fan5;
  @Column(name="fan6")
  private float                    fan6;

  /**
   * @return necamfans_id
   */
  public int getNecamfans_id() {
    return necamfans_id;
  }

  /**
   * @param value for necamfans_id
   */
  public void setNecamfans_id(int value) {
    this.necamfans_id = value;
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
   * @return fan1
   */
  public float getFan1() {
    return fan1;
  }

  /**
   * @param value for fan1
   */
  public void setFan1(float value) {
    this.fan1 = value;
  }

  /**
   * @return fan2
   */
  public float getFan2() {
    return fan2;
  }

  /**
   * @param value for fan2
   */
  public void setFan2(float value) {
    this.fan2 = value;
  }

  /**
   * @return fan3
   */
  public float getFan3() {
    return fan3;
  }

  /**
   * @param value for fan3
   */
  public void setFan3(float value) {
    this.fan3 = value;
  }

  /**
   * @return fan4
   */
  public float getFan4() {
    return fan4;
  }

  /**
   * @param value for fan4
   */
  public void setFan4(float value) {
    this.fan4 = value;
  }

  /**
   * @return fan5
   */
  public float getFan5() {
    return fan5;
  }

  /**
   * @param value for fan5
   */
  public void setFan5(float value) {
    this.fan5 = value;
  }

  /**
   * @return fan6
   */
  public float getFan6() {
    return fan6;
  }

  /**
   * @param value for fan6
   */
  public void setFan6(float value) {
    this.fan6 = value;
  }
}
