/*
 * Maps each row of the coupo table to a mutable entity with a sequence-generated key, a unique
 * integer tunix, separate integer date and time columns, and eight float readings. The provider
 * reads and writes the annotated fields directly. The getters and setters are for application code
 * and carry no logic or validation.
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
@Table(name="coupo")

public class Coupo {
	
	/**
	 * Because allocationSize is 1, each insert takes one value from coupo_coupo_id_seq. Until the
	 * entity is persisted, the primitive int holds 0 unless set.
	 */
	@Id
	@SequenceGenerator(
			name="coupo_coupo_id_seq",
			sequenceName="coupo_coupo_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="coupo_coupo_id_seq"
			)
	@Column(name = "coupo_id", columnDefinition = "serial")
	private int coupo_id;
	
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	/**
	 * date and time are stored as plain integers beside tunix, and nothing in this class keeps the
	 * three consistent with each other.
	 */
	@Column(name = "date")
	private int date;

	@Column(name = "time")
	private int time;
	
	/**
	 * Readings are primitive floats that keep about seven significant digits, so
	 * setTmot_pv(1234.5678f) reads back as 1234.5677.
	 */
	@Column(name = "tmot_pv")
	private float tmot_pv;
	
	@Column(name = "tambiant_z")
	private float tambiant_z;
	
	@Column(name = "tmot_cimier")
	private float tmot_cimier;
	
	@Column(name = "tambiant_e")
	private float tambiant_e;

	@Column(name = "tambiant_o")
	private float tambiant_o;
	
	@Column(name = "tambiant_cb")
	private float tambiant_cb;

	@Column(name = "tambiant_rt")
	private float tambiant_rt;
	
	@Column(name = "tambiant_b")
	private float tambiant_b;

	public int getCoupo_id() {
		return coupo_id;
	}

	/**
	 * JPA does not allow the key of a managed entity to be changed, so this setter suits only new
	 * or detached instances.
	 */
	public void setCoupo_id(int coupo_id) {
		this.coupo_id = coupo_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public float getTmot_pv() {
		return tmot_pv;
	}

	public void setTmot_pv(float tmot_pv) {
		this.tmot_pv = tmot_pv;
	}

	public float getTambiant_z() {
		return tambiant_z;
	}

	public void setTambiant_z(float tambiant_z) {
		this.tambiant_z = tambiant_z;
	}

	public float getTmot_cimier() {
		return tmot_cimier;
	}

	public void setTmot_cimier(float tmot_cimier) {
		this.tmot_cimier = tmot_cimier;
	}

	public float getTambiant_e() {
		return tambiant_e;
	}

	public void setTambiant_e(float tambiant_e) {
		this.tambiant_e = tambiant_e;
	}

	public float getTambiant_o() {
		return tambiant_o;
	}

	public void setTambiant_o(float tambiant_o) {
		this.tambiant_o = tambiant_o;
	}

	public float getTambiant_cb() {
		return tambiant_cb;
	}

	public void setTambiant_cb(float tambiant_cb) {
		this.tambiant_cb = tambiant_cb;
	}

	public float getTambiant_rt() {
		return tambiant_rt;
	}

	public void setTambiant_rt(float tambiant_rt) {
		this.tambiant_rt = tambiant_rt;
	}

	public float getTambiant_b() {
		return tambiant_b;
	}

	public void setTambiant_b(float tambiant_b) {
		this.tambiant_b = tambiant_b;
	}

}
