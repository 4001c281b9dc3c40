/*
 * Maps one row of the c2_lakeshore table through JPA: a sequence-generated key, a tunix integer
 * and five float columns (tccd, tazote, consigne, gamme and pourcent). The getters and setters do
 * no checks, so any float, including NaN, is stored in the field as given.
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
@Table(name = "c2_lakeshore")
public class C2_lakeshore
{

	/**
	 * Ids come from the c2_lakeshore_c2_lakeshore_id_seq sequence with allocationSize 1, so each
	 * insert takes the next sequence value instead of a cached block; the schema declares the
	 * column as serial.
	 */
	@Id
	@SequenceGenerator(
			name = "c2_lakeshore_c2_lakeshore_id_seq",
			sequenceName = "c2_lakeshore_c2_lakeshore_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "c2_lakeshore_c2_lakeshore_id_seq"
	)	@Column(name = "c2_lakeshore_id",
	columnDefinition = "serial")
	private int c2_lakeshore_id;
	
	/**
	 * Because of the unique constraint, persisting a second row with the same tunix value fails at
	 * the database, so callers must not insert one tunix twice.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	@Column(name = "tccd")
	private float tccd;
	
	@Column(name = "tazote")
	private float tazote;
	
	@Column(name = "consigne")
	private float consigne;
	
	@Column(name = "gamme")
	private float gamme;

	@Column(name = "pourcent")
	private float pourcent;

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public float getTccd() {
		return tccd;
	}

	public void setTccd(float tccd) {
		this.tccd = tccd;
	}

	public float getTazote() {
		return tazote;
	}

	public void setTazote(float tazote) {
		this.tazote = tazote;
	}

	public int getC2_lakeshore_id()
	{
		return c2_lakeshore_id;
	}

	public void setC2_lakeshore_id(int c2_lakeshore_id)
	{
		this.c2_lakeshore_id = c2_lakeshore_id;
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
