/*
 * Maps one row of the accelerometre table through JPA. A row holds a generated integer key, a
 * tunix integer that the unique constraint allows only once per table, and one float reading.
 * Plain getters and setters expose each field to the persistence provider and to callers.
 */
package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "accelerometre")
public class Accelerometre
{
	/**
	 * The key comes from the named database sequence one value at a time (allocationSize 1), and
	 * the column is declared serial, so a new entity keeps the int default 0 until it is
	 * persisted.
	 */
	@Id
	@SequenceGenerator(
			name = "accelerometre_accelerometre_id_seq",
			sequenceName = "accelerometre_accelerometre_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "accelerometre_accelerometre_id_seq"
	)
	@Column(name = "accelerometre_id",
	columnDefinition = "serial")
	private int accelerometre_id;

	@Column(name = "tunix", unique = true)
	private int tunix;

	@Column(name = "accelerometre")
	private float accelerometre;

	/**
	 * @return the accelerometre_id
	 */
	public int getAccelerometre_id() {
		return accelerometre_id;
	}

	/**
	 * @param accelerometre_id the accelerometre_id to set
	 */
	public void setAccelerometre_id(int accelerometre_id) {
		this.accelerometre_id = accelerometre_id;
	}

	/**
	 * @return the tunix
	 */
	public int getTunix() {
		return tunix;
	}

	/**
	 * @param tunix the tunix to set
	 */
	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	/**
	 * @return the accelerometre
	 */
	public float getAccelerometre() {
		return accelerometre;
	}

	/**
	 * @param accelerometre the accelerometre to set
	 */
	public void setAccelerometre(float accelerometre) {
		this.accelerometre = accelerometre;
	}

}
