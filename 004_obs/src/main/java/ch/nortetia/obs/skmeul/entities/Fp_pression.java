/*
 * Maps each row of the fp_pression table to an entity with a sequence-generated key, a unique
 * integer tunix and a single float pression. The provider accesses all three through the fields.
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
@Table(name="fp_pression")

public class Fp_pression {
	
	/**
	 * allocationSize=1 means one draw from fp_pression_fp_pression_id_seq per new row, and serial
	 * applies only to provider-generated schemas.
	 */
	@Id
	@SequenceGenerator(
			name="fp_pression_fp_pression_id_seq",
			sequenceName="fp_pression_fp_pression_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="fp_pression_fp_pression_id_seq"
			)
	@Column(name = "fp_pression_id", columnDefinition = "serial")
	private int fp_pression_id;
	
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	/**
	 * As a primitive, pression cannot be null and is written as 0.0 when never set.
	 */
	@Column(name = "pression")
	private float pression;

	public int getFp_pression_id() {
		return fp_pression_id;
	}

	public void setFp_pression_id(int fp_pression_id) {
		this.fp_pression_id = fp_pression_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public float getPression() {
		return pression;
	}

	public void setPression(float pression) {
		this.pression = pression;
	}
}
