/*
 * Maps each row of the fp_temp table to an entity with a sequence-generated key, a unique integer
 * tunix and five float columns: tin, text, consigne, gamme and pourcent. The annotations on the
 * fields give the provider direct field access. The accessors pass values through unchanged.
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
@Table(name="fp_temp")

public class Fp_temp {
	
	/**
	 * The key is drawn one value at a time from fp_temp_fp_temp_id_seq (allocationSize=1) and is 0
	 * in a new instance until persisted.
	 */
	@Id
	@SequenceGenerator(
			name="fp_temp_fp_temp_id_seq",
			sequenceName="fp_temp_fp_temp_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="fp_temp_fp_temp_id_seq"
			)
	@Column(name = "fp_temp_id", columnDefinition = "serial")
	private int fp_temp_id;

	/**
	 * Duplicate tunix values are rejected only by a database constraint, which this annotation
	 * adds to generated DDL.
	 */
	@Column(name = "tunix", unique=true)
	private int tunix;

	@Column(name = "tin")
	private float tin;

	/**
	 * The column named text is mapped as a float, like the other readings.
	 */
	@Column(name = "text")
	private float text;

	@Column(name = "consigne")
	private float consigne;

	@Column(name = "gamme")
	private float gamme;

	@Column(name = "pourcent")
	private float pourcent;

	public int getFp_temp_id() {
		return fp_temp_id;
	}

	public void setFp_temp_id(int fp_temp_id) {
		this.fp_temp_id = fp_temp_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public float getTin() {
		return tin;
	}

	public void setTin(float tin) {
		this.tin = tin;
	}

	public float getText() {
		return text;
	}

	public void setText(float text) {
		this.text = text;
	}

	public float getConsigne() {
		return consigne;
	}

	public void setConsigne(float consigne) {
		this.consigne = consigne;
	}

	public float getGamme() {
		return gamme;
	}

	public void setGamme(float gamme) {
		this.gamme = gamme;
	}

	public float getPourcent() {
		return pourcent;
	}

	public void setPourcent(float pourcent) {
		this.pourcent = pourcent;
	}
	
}
