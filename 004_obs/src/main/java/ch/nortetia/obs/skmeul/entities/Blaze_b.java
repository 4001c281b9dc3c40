package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "blaze_b"; same layout as Blaze_a without the spe_ext_sn68 column.
 */
@Entity
@Table(name = "blaze_b")
public class Blaze_b
{
	@Id
	@SequenceGenerator(
			name = "blaze_b_blaze_b_id_seq",
			sequenceName = "blaze_b_blaze_b_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "blaze_b_blaze_b_id_seq"
	)
	@Column(name = "blaze_b_id",
	columnDefinition = "serial")
	private int blaze_b_id;

	/**
	 * Unique constraint: inserting a duplicate tunix is rejected by the database.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	@Column(name = "spe_ext_sn2")
	private float spe_ext_sn2;
	
	@Column(name = "spe_ext_sn45")
	private float spe_ext_sn45;
	
	@Column(name = "cal_qc")
	private float cal_qc;

	/**
	 * @return the blaze_b_id
	 */
	public int getBlaze_b_id() {
		return blaze_b_id;
	}

	/**
	 * @param blaze_b_id the blaze_b_id to set
	 */
	public void setBlaze_b_id(int blaze_b_id) {
		this.blaze_b_id = blaze_b_id;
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
