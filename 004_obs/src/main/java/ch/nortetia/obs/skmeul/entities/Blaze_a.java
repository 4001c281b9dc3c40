package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "blaze_a", keyed by a sequence id and holding one set of values per tunix.
 */
@Entity
@Table(name = "blaze_a")
public class Blaze_a
{
	@Id
	@SequenceGenerator(
			name = "blaze_a_blaze_a_id_seq",
			sequenceName = "blaze_a_blaze_a_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "blaze_a_blaze_a_id_seq"
	)
	@Column(name = "blaze_a_id",
	columnDefinition = "serial")
	private int blaze_a_id;

	/**
	 * Unique constraint: at most one row per tunix value.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	@Column(name = "spe_ext_sn2")
	private float spe_ext_sn2;
	
	@Column(name = "spe_ext_sn45")
	private float spe_ext_sn45;
	
	@Column(name = "spe_ext_sn68")
	private float spe_ext_sn68;

	@Column(name = "cal_qc")
	private float cal_qc;

	/**
	 * @return the blaze_a_id
	 */
	public int getBlaze_a_id() {
		return blaze_a_id;
	}

	/**
	 * @param blaze_a_id the blaze_a_id to set
	 */
	public void setBlaze_a_id(int blaze_a_id) {
		this.blaze_a_id = blaze_a_id;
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
	 * @return the spe_ext_sn2
	 */
	public float getSpe_ext_sn2() {
		return spe_ext_sn2;
	}

	/**
	 * @param spe_ext_sn2 the spe_ext_sn2 to set
	 */
	public void setSpe_ext_sn2(float spe_ext_sn2) {
		this.spe_ext_sn2 = spe_ext_sn2;
	}

	/**
	 * @return the spe_ext_sn45
	 */
	public float getSpe_ext_sn45() {
		return spe_ext_sn45;
	}

	/**
	 * @param spe_ext_sn45 the spe_ext_sn45 to set
	 */
	public void setSpe_ext_sn45(float spe_ext_sn45) {
		this.spe_ext_sn45 = spe_ext_sn45;
	}

	/**
	 * @return the spe_ext_sn68
	 */
	public float getSpe_ext_sn68() {
		return spe_ext_sn68;
	}

	/**
	 * @param spe_ext_sn68 the spe_ext_sn68 to set
	 */
	public void setSpe_ext_sn68(float spe_ext_sn68) {
		this.spe_ext_sn68 = spe_ext_sn68;
	}

	/**
	 * @return the cal_qc
	 */
	public float getCal_qc() {
		return cal_qc;
	}

	/**
	 * @param cal_qc the cal_qc to set
	 */
	public void setCal_qc(float cal_qc) {
		this.cal_qc = cal_qc;
	}


	
	
	
}
