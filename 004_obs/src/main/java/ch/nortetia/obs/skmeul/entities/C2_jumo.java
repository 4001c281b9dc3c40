package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "c2_jumo", one record per tunix, id from its own sequence.
 */
@Entity
@Table(name = "c2_jumo")
public class C2_jumo
{
	/**
	 * allocationSize 1 means one sequence call per insert, with no id blocks reserved in memory.
	 */
	@Id
	@SequenceGenerator(
			name = "c2_jumo_c2_jumo_id_seq",
			sequenceName = "c2_jumo_c2_jumo_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "c2_jumo_c2_jumo_id_seq"
	)
	@Column(name = "c2_jumo_id",
	columnDefinition = "serial")
	private int c2_jumo_id;

	/**
	 * Unique constraint: at most one row per tunix value.
	 */
	@Column(name = "tunix", unique = true)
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

	/**
	 * @return the c2_jumo_id
	 */
	public int getC2_jumo_id() {
		return c2_jumo_id;
	}

	/**
	 * @param c2_jumo_id the c2_jumo_id to set
	 */
	public void setC2_jumo_id(int c2_jumo_id) {
		this.c2_jumo_id = c2_jumo_id;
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
	 * @return the tair
	 */
	public float getTair() {
		return tair;
	}

	/**
	 * @param tair the tair to set
	 */
	public void setTair(float tair) {
		this.tair = tair;
	}

	/**
	 * @return the trepri
	 */
	public float getTrepri() {
		return trepri;
	}

	/**
	 * @param trepri the trepri to set
	 */
	public void setTrepri(float trepri) {
		this.trepri = trepri;
	}

	/**
	 * @return the consigne
	 */
	public float getConsigne() {
		return consigne;
	}

	/**
	 * @param consigne the consigne to set
	 */
	public void setConsigne(float consigne) {
		this.consigne = consigne;
	}

	/**
	 * @return the gamme
	 */
	public float getGamme() {
		return gamme;
	}

	/**
	 * @param gamme the gamme to set
	 */
	public void setGamme(float gamme) {
		this.gamme = gamme;
	}


	/**
	 * @return the pourcent
	 */
	public float getPourcent() {
		return pourcent;
	}

	/**
	 * @param pourcent the pourcent to set
	 */
	public void setPourcent(float pourcent) {
		this.pourcent = pourcent;
	}


}
