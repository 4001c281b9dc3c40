/*
 * Maps each row of the groupefroid table to a mutable entity with a sequence-generated key, a
 * unique integer tunix, integer date and time columns, and eighteen float columns. All mapping is
 * on the fields, so the provider reads and writes them directly. Each getter and setter is a plain
 * pass-through with no validation.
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
@Table(name="groupefroid")

public class Groupefroid {
	
	/**
	 * allocationSize=1 makes each insert take one value from groupefroid_groupefroid_id_seq, so no
	 * block of ids is reserved ahead. The serial definition only counts when the provider builds
	 * the table.
	 */
	@Id
	@SequenceGenerator(
			name="groupefroid_groupefroid_id_seq",
			sequenceName="groupefroid_groupefroid_id_seq",
			allocationSize=1
			
			)
	@GeneratedValue(
			strategy=GenerationType.AUTO,
			generator="groupefroid_groupefroid_id_seq"
			)
	@Column(name = "groupefroid_id", columnDefinition = "serial")
	private int groupefroid_id;
	
	/**
	 * unique=true is a DDL hint. If that constraint exists, inserting a second row with an
	 * existing tunix fails at flush with a database error.
	 */
	@Column(name = "tunix", unique=true)
	private int tunix;
	
	/**
	 * date and time are stored independently of tunix, and this class does not check that the
	 * three agree.
	 */
	@Column(name = "date")
	private int date;

	@Column(name = "time")
	private int time;
	
	/**
	 * Every reading is a primitive float. It cannot be null, defaults to 0.0 when not set, and
	 * keeps about seven significant digits, so 1234.5678f reads back as 1234.5677.
	 */
	@Column(name = "ext")
	private float ext;
	
	@Column(name = "cool")
	private float cool;

	@Column(name = "ineau")
	private float ineau;
	
	@Column(name = "outeau")
	private float outeau;
	
	@Column(name = "motor")
	private float motor;

	@Column(name = "localsw")
	private float localsw;
	
	@Column(name = "noa")
	private float noa;
	
	@Column(name = "nob")
	private float nob;

	@Column(name = "moya")
	private float moya;
	
	@Column(name = "localpo")
	private float localpo;
	
	@Column(name = "areau")
	private float areau;

	@Column(name = "depeau")
	private float depeau;
	
	@Column(name = "arhuile")
	private float arhuile;
	
	@Column(name = "dephuile")
	private float dephuile;

	@Column(name = "rephuile")
	private float rephuile;
	
	@Column(name = "bac")
	private float bac;
	
	@Column(name = "noc")
	private float noc;
	
	@Column(name = "moyb")
	private float moyb;

	public int getGroupefroid_id() {
		return groupefroid_id;
	}

	/**
	 * JPA does not allow the key of a managed entity to be changed, so this setter is only usable
	 * before persisting or on detached copies.
	 */
	public void setGroupefroid_id(int groupefroid_id) {
		this.groupefroid_id = groupefroid_id;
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

	public float getExt() {
		return ext;
	}

	public void setExt(float ext) {
		this.ext = ext;
	}

	public float getCool() {
		return cool;
	}

	public void setCool(float cool) {
		this.cool = cool;
	}

	public float getIneau() {
		return ineau;
	}

	public void setIneau(float ineau) {
		this.ineau = ineau;
	}

	public float getOuteau() {
		return outeau;
	}

	public void setOuteau(float outeau) {
		this.outeau = outeau;
	}

	public float getMotor() {
		return motor;
	}

	public void setMotor(float motor) {
		this.motor = motor;
	}

	public float getLocalsw() {
		return localsw;
	}

	public void setLocalsw(float localsw) {
		this.localsw = localsw;
	}

	public float getNoa() {
		return noa;
	}

	public void setNoa(float noa) {
		this.noa = noa;
	}

	public float getNob() {
		return nob;
	}

	public void setNob(float nob) {
		this.nob = nob;
	}

	public float getMoya() {
		return moya;
	}

	public void setMoya(float moya) {
		this.moya = moya;
	}

	public float getLocalpo() {
		return localpo;
	}

	public void setLocalpo(float localpo) {
		this.localpo = localpo;
	}

	public float getAreau() {
		return areau;
	}

	public void setAreau(float areau) {
		this.areau = areau;
	}

	public float getDepeau() {
		return depeau;
	}

	public void setDepeau(float depeau) {
		this.depeau = depeau;
	}

	public float getArhuile() {
		return arhuile;
	}

	public void setArhuile(float arhuile) {
		this.arhuile = arhuile;
	}

	public float getDephuile() {
		return dephuile;
	}

	public void setDephuile(float dephuile) {
		this.dephuile = dephuile;
	}

	public float getRephuile() {
		return rephuile;
	}

	public void setRephuile(float rephuile) {
		this.rephuile = rephuile;
	}

	public float getBac() {
		return bac;
	}

	public void setBac(float bac) {
		this.bac = bac;
	}

	public float getNoc() {
		return noc;
	}

	public void setNoc(float noc) {
		this.noc = noc;
	}

	public float getMoyb() {
		return moyb;
	}

	public void setMoyb(float moyb) {
		this.moyb = moyb;
	}

}
