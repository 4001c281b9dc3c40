/*
 * Maps each row of the hydrau table to a mutable entity with a sequence-generated key, a unique
 * integer tunix and eight float columns. These are f_setpoint, the f_, praw_ and p_ columns
 * suffixed cufs and cufi, and t_bearing. The provider uses field access, and the accessors copy
 * values in and out unchanged.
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
@Table(name="hydrau")

public class Hydrau {
	
	/**
	 * The key comes from hydrau_hydrau_id_seq one value per insert (allocationSize=1), and an
	 * unpersisted instance holds 0 unless set.
	 */
	@Id
	@SequenceGenerator(
			name="hydrau_hydrau_id_seq",
			sequenceName="hydrau_hydrau_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="hydrau_hydrau_id_seq"
			)
	@Column(name = "hydrau_id", columnDefinition = "serial")
	private int hydrau_id;
	
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	@Column(name = "f_setpoint")
	private float f_setpoint;
	
	@Column(name = "f_cufs")
	private float f_cufs;

	@Column(name = "f_cufi")
	private float f_cufi;
	
	/**
	 * The praw_ and p_ values are separate columns, and nothing in this class computes one from
	 * the other, so each is stored exactly as set.
	 */
	@Column(name = "praw_cufs")
	private float praw_cufs;

	@Column(name = "praw_cufi")
	private float praw_cufi;
	
	@Column(name = "p_cufs")
	private float p_cufs;

	@Column(name = "p_cufi")
	private float p_cufi;
	
	@Column(name = "t_bearing")
	private float t_bearing;

	public int getHydrau_id() {
		return hydrau_id;
	}

	/**
	 * JPA does not allow changing the key of a managed entity, so call this only on new or
	 * detached instances.
	 */
	public void setHydrau_id(int hydrau_id) {
		this.hydrau_id = hydrau_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public float getF_setpoint() {
		return f_setpoint;
	}

	public void setF_setpoint(float f_setpoint) {
		this.f_setpoint = f_setpoint;
	}

	public float getF_cufs() {
		return f_cufs;
	}

	public void setF_cufs(float f_cufs) {
		this.f_cufs = f_cufs;
	}

	public float getF_cufi() {
		return f_cufi;
	}

	public void setF_cufi(float f_cufi) {
		this.f_cufi = f_cufi;
	}

	public float getPraw_cufs() {
		return praw_cufs;
	}

	public void setPraw_cufs(float praw_cufs) {
		this.praw_cufs = praw_cufs;
	}

	public float getPraw_cufi() {
		return praw_cufi;
	}

	public void setPraw_cufi(float praw_cufi) {
		this.praw_cufi = praw_cufi;
	}

	public float getP_cufs() {
		return p_cufs;
	}

	public void setP_cufs(float p_cufs) {
		this.p_cufs = p_cufs;
	}

	public float getP_cufi() {
		return p_cufi;
	}

	public void setP_cufi(float p_cufi) {
		this.p_cufi = p_cufi;
	}

	public float getT_bearing() {
		return t_bearing;
	}

	public void setT_bearing(float t_bearing) {
		this.t_bearing = t_bearing;
	}
	
}
