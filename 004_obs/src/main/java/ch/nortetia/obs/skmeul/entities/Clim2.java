package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "clim2", one record per tunix, id from its own sequence.
 */
@Entity
@Table(name = "clim2")
public class Clim2
{
	/**
	 * allocationSize 1 means one sequence call per insert, so ids are not reserved in blocks.
	 */
	@Id
	@SequenceGenerator(
			name = "clim2_clim2_id_seq",
			sequenceName = "clim2_clim2_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "clim2_clim2_id_seq"
	)
	@Column(name = "clim2_id",
	columnDefinition = "serial")
	private int clim2_id;

	/**
	 * Unique constraint: a duplicate tunix makes the insert fail.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	@Column(name = "tpulsed")
	private float tpulsed;

	@Column(name = "trecovery")
	private float trecovery;

	@Column(name = "tsetpoint")
	private float tsetpoint;
	
	@Column(name = "vsetpoint")
	private float vsetpoint;

	/**
	 * Column named "error"; some databases treat such names as keywords and may need quoting if
	 * the mapping changes.
	 */
	@Column(name = "error")
	private float error;

	@Column(name = "integ")
	private float integ;

	@Column(name = "up_a")
	private float up_a;

	@Column(name = "up_b")
	private float up_b;

	/**
	 * @return the clim2_id
	 */
	public int getClim2_id() {
		return clim2_id;
	}

	/**
	 * @param clim2_id the clim2_id to set
	 */
	public void setClim2_id(int clim2_id) {
		this.clim2_id = clim2_id;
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
	 * @return the tpulsed
	 */
	public float getTpulsed() {
		return tpulsed;
	}

	/**
	 * @param tpulsed the tpulsed to set
	 */
	public void setTpulsed(float tpulsed) {
		this.tpulsed = tpulsed;
	}

	/**
	 * @return the trecovery
	 */
	public float getTrecovery() {
		return trecovery;
	}

	/**
	 * @param trecovery the trecovery to set
	 */
	public void setTrecovery(float trecovery) {
		this.trecovery = trecovery;
	}

	/**
	 * @return the tsetpoint
	 */
	public float getTsetpoint() {
		return tsetpoint;
	}

	/**
	 * @param tsetpoint the tsetpoint to set
	 */
	public void setTsetpoint(float tsetpoint) {
		this.tsetpoint = tsetpoint;
	}

	/**
	 * @return the vsetpoint
	 */
	public float getVsetpoint()
	{
		return vsetpoint;
	}

	/**
	 * @param vsetpoint the vsetpoint to set
	 */
	public void setVsetpoint(float vsetpoint)
	{
		this.vsetpoint = vsetpoint;
	}

	/**
	 * @return the error
	 */
	public float getError() {
		return error;
	}

	/**
	 * @param error the error to set
	 */
	public void setError(float error) {
		this.error = error;
	}

	/**
	 * @return the integ
	 */
	public float getInteg() {
		return integ;
	}

	/**
	 * @param integ the integ to set
	 */
	public void setInteg(float integ) {
		this.integ = integ;
	}

	/**
	 * @return the up_a
	 */
	public float getUp_a() {
		return up_a;
	}

	/**
	 * @param up_a the up_a to set
	 */
	public void setUp_a(float up_a) {
		this.up_a = up_a;
	}

	/**
	 * @return the up_b
	 */
	public float getUp_b() {
		return up_b;
	}

	/**
	 * @param up_b the up_b to set
	 */
	public void setUp_b(float up_b) {
		this.up_b = up_b;
	}

}
