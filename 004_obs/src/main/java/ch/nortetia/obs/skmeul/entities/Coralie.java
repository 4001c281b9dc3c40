/*
 * Maps each row of the coralie table to a mutable entity with a sequence-generated key, an integer
 * tunix marked unique, and five float readings. The annotations sit on the fields, so the provider
 * reads and writes the fields directly. The getters and setters serve application code only.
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
@Table(name="coralie")

public class Coralie {
	
	/**
	 * allocationSize=1 draws one value from coralie_coralie_id_seq for each inserted row rather
	 * than reserving a block, and columnDefinition "serial" matters only when the provider
	 * generates the schema.
	 */
	@Id
	@SequenceGenerator(
			name="coralie_coralie_id_seq",
			sequenceName="coralie_coralie_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="coralie_coralie_id_seq"
			)
	@Column(name = "coralie_id", columnDefinition = "serial")
	private int coralie_id;
	
	/**
	 * unique=true only adds a constraint to generated DDL, so a duplicate tunix is rejected by the
	 * database at flush, not by this class.
	 */
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	@Column(name = "reseau")
	private float reseau;

	@Column(name = "objectif")
	private float objectif;
	
	@Column(name = "enceinte")
	private float enceinte;
	
	@Column(name = "cryostat")
	private float cryostat;
	
	@Column(name = "localc")
	private float localc;

	public int getCoralie_id() {
		return coralie_id;
	}

	public void setCoralie_id(int coralie_id) {
		this.coralie_id = coralie_id;
	}

	public int getTunix() {
		return tunix;
	}

	public void setTunix(int tunix) {
		this.tunix = tunix;
	}

	public float getReseau() {
		return reseau;
	}

	public void setReseau(float reseau) {
		this.reseau = reseau;
	}

	public float getObjectif() {
		return objectif;
	}

	public void setObjectif(float objectif) {
		this.objectif = objectif;
	}

	public float getEnceinte() {
		return enceinte;
	}

	public void setEnceinte(float enceinte) {
		this.enceinte = enceinte;
	}

	public float getCryostat() {
		return cryostat;
	}

	public void setCryostat(float cryostat) {
		this.cryostat = cryostat;
	}

	public float getLocalc() {
		return localc;
	}

	public void setLocalc(float localc) {
		this.localc = localc;
	}
}
