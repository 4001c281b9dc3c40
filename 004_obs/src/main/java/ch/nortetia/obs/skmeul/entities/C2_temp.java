package ch.nortetia.obs.skmeul.entities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Row of table "c2_temp" with ten float columns, one record per tunix.
 */
@Entity
@Table(name = "c2_temp")
public class C2_temp
{
	/**
	 * allocationSize 1 keeps every id equal to the sequence value fetched for that insert.
	 */
	@Id
	@SequenceGenerator(
			name = "c2_temp_c2_temp_id_seq",
			sequenceName = "c2_temp_c2_temp_id_seq",
			allocationSize = 1
	)
	@GeneratedValue(
			strategy = GenerationType.AUTO,
			generator = "c2_temp_c2_temp_id_seq"
	)
	@Column(name = "c2_temp_id",
	columnDefinition = "serial")
	private int c2_temp_id;

	/**
	 * Unique constraint: at most one row per tunix value.
	 */
	@Column(name = "tunix", unique = true)
	private int tunix;

	/**
	 * Primitive float fields cannot hold SQL NULL; loading a row with a null column fails instead
	 * of yielding a value.
	 */
	@Column(name = "interne")
	private float interne;

	@Column(name = "extgui")
	private float extgui;
	
	@Column(name = "extimg")
	private float extimg;
	
	@Column(name = "rfi1")
	private float rfi1;
	
	
	@Column(name = "rfi2")
	private float rfi2;
	
	@Column(name = "ampli")
	private float ampli;
	
	@Column(name = "alimimg")
	private float alimimg;
	
	@Column(name = "alimpc")
	private float alimpc;
	
	@Column(name = "alimgui")
	private float alimgui;
	
	@Column(name = "alimdiaph")
	private float alimdiaph;


	/**
	 * @return the c2_temp_id
	 */
	public int getC2_temp_id() {
		return c2_temp_id;
	}

	/**
	 * @param c2_temp_id the c2_temp_id to set
	 */
	public void setC2_temp_id(int c2_temp_id) {
		this.c2_temp_id = c2_temp_id;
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
	 * @return the interne
	 */
	public float getInterne() {
		return interne;
	}

	/**
	 * @param interne the interne to set
	 */
	public void setInterne(float interne) {
		this.interne = interne;
	}

	/**
	 * @return the extgui
	 */
	public float getExtgui() {
		return extgui;
	}

	/**
	 * @param extgui the extgui to set
	 */
	public void setExtgui(float extgui) {
		this.extgui = extgui;
	}

	/**
	 * @return the extimg
	 */
	public float getExtimg() {
		return extimg;
	}

	/**
	 * @param extimg the extimg to set
	 */
	public void setExtimg(float extimg) {
		this.extimg = extimg;
	}

	/**
	 * @return the rfi1
	 */
	public float getRfi1() {
		return rfi1;
	}

	/**
	 * @param rfi1 the rfi1 to set
	 */
	public void setRfi1(float rfi1) {
		this.rfi1 = rfi1;
	}

	/**
	 * @return the rfi2
	 */
	public float getRfi2() {
		return rfi2;
	}

	/**
	 * @param rfi2 the rfi2 to set
	 */
	public void setRfi2(float rfi2) {
		this.rfi2 = rfi2;
	}

	/**
	 * @return the ampli
	 */
	public float getAmpli() {
		return ampli;
	}

	/**
	 * @param ampli the ampli to set
	 */
	public void setAmpli(float ampli) {
		this.ampli = ampli;
	}

	/**
	 * @return the alimimg
	 */
	public float getAlimimg() {
		return alimimg;
	}

	/**
	 * @param alimimg the alimimg to set
	 */
	public void setAlimimg(float alimimg) {
		this.alimimg = alimimg;
	}

	/**
	 * @return the alimpc
	 */
	public float getAlimpc() {
		return alimpc;
	}

	/**
	 * @param alimpc the alimpc to set
	 */
	public void setAlimpc(float alimpc) {
		this.alimpc = alimpc;
	}

	/**
	 * @return the alimgui
	 */
	public float getAlimgui() {
		return alimgui;
	}

	/**
	 * @param alimgui the alimgui to set
	 */
	public void setAlimgui(float alimgui) {
		this.alimgui = alimgui;
	}

	/**
	 * @return the alimdiaph
	 */
	public float getAlimdiaph() {
		return alimdiaph;
	}

	/**
	 * @param alimdiaph the alimdiaph to set
	 */
	public void setAlimdiaph(float alimdiaph) {
		this.alimdiaph = alimdiaph;
	}


	
}
