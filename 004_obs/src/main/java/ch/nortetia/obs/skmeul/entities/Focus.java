/*
 * Maps each row of the focus table to an entity with a sequence-generated key, a unique integer
 * tunix, an integer nuit and a float m2z. All of these are mapped through field annotations.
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
@Table(name="focus")

public class Focus {
	
	@Id
	@SequenceGenerator(
			name="focus_focus_id_seq",
			sequenceName="focus_focus_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="focus_focus_id_seq"
			)
	@Column(name = "focus_id", columnDefinition = "serial")
	private int focus_id;
	
	/**
	 * unique=true affects only generated DDL, so duplicate tunix values are caught by the
	 * database, not by this class.
	 */
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	/**
	 * nuit is its own integer column and is not derived from tunix here.
	 */
	@Column(name = "nuit")
	private int nuit;

	@Column(name = "m2z")
	private float m2z;

	public int getFocus_id() {
		return focus_id;
	}

	public void setFocus_id(int focus_id) {
		this.focus_id = focus_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public int getNuit() {
		return nuit;
	}

	public void setNuit(int nuit) {
		this.nuit = nuit;
	}

	public float getM2z() {
		return m2z;
	}

	public void setM2z(float m2z) {
		this.m2z = m2z;
	}
}
