package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "ccf_th_a", one record per tunix, id from its own sequence.
 */
@Entity
@Table(name = "ccf_th_a")
public class Ccf_th_a
{

	@Id
	@SequenceGenerator(
			name = "ccf_th_a_ccf_th_a_id_seq",
			sequenceName = "ccf_th_a_ccf_th_a_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "ccf_th_a_ccf_th_a_id_seq"
	)
	@Column(name = "ccf_th_a_id",
	columnDefinition = "serial")
	private int ccf_th_a_id;

	/**
	 * Unique constraint: inserting a duplicate tunix is rejected.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	/**
	 * Primitive float: a new entity persists 0.0 for any column not set.
	 */
	@Column(name = "ccf_fwhm")
	private float ccf_fwhm;

	@Column(name = "ccd_sigdet")
	private float ccd_sigdet;
	
	@Column(name = "cal_th_flux_ratio")
	private float cal_th_flux_ratio;
	
	@Column(name = "cal_qc")
	private float cal_qc;

	/**
	 * @return the ccf_th_a_id
	 */
	public int getCcf_th_a_id() {
		return ccf_th_a_id;
	}

	/**
	 * @param ccf_th_a_id the ccf_th_a_id to set
	 */
	public void setCcf_th_a_id(int ccf_th_a_id) {
		this.ccf_th_a_id = ccf_th_a_id;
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
	 * @return the ccf_fwhm
	 */
	public float getCcf_fwhm() {
		return ccf_fwhm;
	}

	/**
	 * @param ccf_fwhm the ccf_fwhm to set
	 */
	public void setCcf_fwhm(float ccf_fwhm) {
		this.ccf_fwhm = ccf_fwhm;
	}

	/**
	 * @return the ccd_sigdet
	 */
	public float getCcd_sigdet() {
		return ccd_sigdet;
	}

	/**
	 * @param ccd_sigdet the ccd_sigdet to set
	 */
	public void setCcd_sigdet(float ccd_sigdet) {
		this.ccd_sigdet = ccd_sigdet;
	}

	/**
	 * @return the cal_th_flux_ratio
	 */
	public float getCal_th_flux_ratio() {
		return cal_th_flux_ratio;
	}

	/**
	 * @param cal_th_flux_ratio the cal_th_flux_ratio to set
	 */
	public void setCal_th_flux_ratio(float cal_th_flux_ratio) {
		this.cal_th_flux_ratio = cal_th_flux_ratio;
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
