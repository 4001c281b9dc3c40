/*
 * Maps each row of the externe table to an entity holding a sequence-generated key, a unique
 * integer tunix and one float column named externe. The annotations are on the fields, so the
 * provider accesses them directly.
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
@Table(name="externe")

public class Externe {
	
	/**
	 * allocationSize=1 takes exactly one value from externe_externe_id_seq for each insert, with
	 * no reserved block.
	 */
	@Id
	@SequenceGenerator(
			name="externe_externe_id_seq",
			sequenceName="externe_externe_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="externe_externe_id_seq"
			)
	@Column(name = "externe_id", columnDefinition = "serial")
	private int externe_id;
	
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	@Column(name = "externe")
	private float externe;

	public int getExterne_id() {
		return externe_id;
	}

	public void setExterne_id(int externe_id) {
		this.externe_id = externe_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public float getExterne() {
		return externe;
	}

	public void setExterne(float externe) {
		this.externe = externe;
	}

}
