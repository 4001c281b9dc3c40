package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "climatisation", one record per tunix, id from its own sequence.
 */
@Entity
@Table(name = "climatisation")
public class Climatisation
{
	@Id
	@SequenceGenerator(
			name = "climatisation_climatisation_id_seq",
			sequenceName = "climatisation_climatisation_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "climatisation_climatisation_id_seq"
	)
	@Column(name = "climatisation_id",
	columnDefinition = "serial")
	private int climatisation_id;

	/**
	 * Unique constraint: at most one row per tunix value.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	/**
	 * Primitive floats default to 0.0, so an unset reading is stored as zero, not NULL.
	 */
	@Column(name = "sonde1")
	private float sonde1;

	@Column(name = "sonde2")
	private float sonde2;

	@Column(name = "sonde3")
	private float sonde3;


	@Column(name = "chazote")
	private float chazote;


	/**
	 * @return the climatisation_id
	 */
	public int getClimatisation_id() {
		return climatisation_id;
	}


	/**
	 * @param climatisation_id the climatisation_id to set
	 */
	public void setClimatisation_id(int climatisation_id) {
		this.climatisation_id = climatisation_id;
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
	 * @return the sonde1
	 */
	public float getSonde1() {
		return sonde1;
	}


	/**
	 * @param sonde1 the sonde1 to set
	 */
	public void setSonde1(float sonde1) {
		this.sonde1 = sonde1;
	}


	/**
	 * @return the sonde2
	 */
	public float getSonde2() {
		return sonde2;
	}


	/**
	 * @param sonde2 the sonde2 to set
	 */
	public void setSonde2(float sonde2) {
		this.sonde2 = sonde2;
	}


	/**
	 * @return the sonde3
	 */
	public float getSonde3() {
		return sonde3;
	}


	/**
	 * @param sonde3 the sonde3 to set
	 */
	public void setSonde3(float sonde3) {
		this.sonde3 = sonde3;
	}


	/**
	 * @return the chazote
	 */
	public float getChazote() {
		return chazote;
	}


	/**
	 * @param chazote the chazote to set
	 */
	public void setChazote(float chazote) {
		this.chazote = chazote;
	}



}
