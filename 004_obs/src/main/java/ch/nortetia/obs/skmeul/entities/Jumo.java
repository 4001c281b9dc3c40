/*
 * Maps each row of the jumo table to an entity with a sequence-generated key, a unique integer
 * tunix and five float columns: tair, trepri, consigne, gamme and pourcent. The annotations on the
 * fields give the provider field access, and the accessors are plain reads and writes.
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
@Table(name="jumo")

public class Jumo {
	
	/**
	 * allocationSize=1 fetches a single value from jumo_jumo_id_seq per new row, and
	 * columnDefinition serial is used only for generated schemas.
	 */
	@Id
	@SequenceGenerator(
			name="jumo_jumo_id_seq",
			sequenceName="jumo_jumo_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="jumo_jumo_id_seq"
			)
	@Column(name = "jumo_id", columnDefinition = "serial")
	private int jumo_id;
	
	/**
	 * The uniqueness of tunix is enforced only by a database constraint, which this annotation
	 * adds to generated DDL.
	 */
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	@Column(name = "tair")
	private float tair;

	@Column(name = "trepri")
	private float trepri;
	
	@Column(name = "consigne")
	private float consigne;
	
	@Column(name = "gamme")
	private float gamme;
	
	@Column(name = "pourcent")
	private float pourcent;

	public int getJumo_id() {
		return jumo_id;
	}

	public void setJumo_id(int jumo_id) {
		this.jumo_id = jumo_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public float getTair() {
		return tair;
	}

	public void setTair(float tair) {
		this.tair = tair;
	}

	public float getTrepri() {
		return trepri;
	}

	public void setTrepri(float trepri) {
		this.trepri = trepri;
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
