/*
 * Maps each row of the cryostat table to a mutable entity with a sequence-generated key, a unique
 * integer tunix and five float columns: treg, tcryo, consigne, gamme and pourcent. Because the
 * annotations are on the fields, the provider uses field access. The accessors are plain reads and
 * writes.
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
@Table(name="cryostat")

public class Cryostat {
	
	/**
	 * One sequence value is fetched per insert (allocationSize=1), and the serial column
	 * definition is used only if the provider creates the table.
	 */
	@Id
	@SequenceGenerator(
			name="cryostat_cryostat_id_seq",
			sequenceName="cryostat_cryostat_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="cryostat_cryostat_id_seq"
			)
	@Column(name = "cryostat_id", columnDefinition = "serial")
	private int cryostat_id;
	
	/**
	 * The uniqueness of tunix is declared for schema generation only, and the class itself accepts
	 * any value, duplicates included.
	 */
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	@Column(name = "treg")
	private float treg;

	@Column(name = "tcryo")
	private float tcryo;
	
	@Column(name = "consigne")
	private float consigne;
	
	@Column(name = "gamme")
	private float gamme;
	
	@Column(name = "pourcent")
	private float pourcent;

	public int getCryostat_id() {
		return cryostat_id;
	}

	public void setCryostat_id(int cryostat_id) {
		this.cryostat_id = cryostat_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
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

	public float getTreg() {
		return treg;
	}

	public void setTreg(float treg) {
		this.treg = treg;
	}

	public float getTcryo() {
		return tcryo;
	}

	public void setTcryo(float tcryo) {
		this.tcryo = tcryo;
	}
}
