package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "ccf_th_b" holding only cal_qc per tunix.
 */
@Entity
@Table(name = "ccf_th_b")
public class Ccf_th_b
{

	@Id
	@SequenceGenerator(
			name = "ccf_th_b_ccf_th_b_id_seq",
			sequenceName = "ccf_th_b_ccf_th_b_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "ccf_th_b_ccf_th_b_id_seq"
	)
	@Column(name = "ccf_th_b_id",
	columnDefinition = "serial")
	private int ccf_th_b_id;

	/**
	 * Unique constraint: at most one row per tunix value.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	@Column(name = "cal_qc")
	private float cal_qc;

	/**
	 * @return the ccf_th_b_id
	 */
	public int getCcf_th_b_id() {
		return ccf_th_b_id;
	}

	/**
	 * @param ccf_th_b_id the ccf_th_b_id to set
	 */
	public void setCcf_th_b_id(int ccf_th_b_id) {
		this.ccf_th_b_id = ccf_th_b_id;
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
