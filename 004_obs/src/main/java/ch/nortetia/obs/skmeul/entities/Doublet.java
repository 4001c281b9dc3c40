/*
 * Holds an id, a tunix and a double value as a plain mutable object outside JPA. Its only
 * constructor requires all three.
 */
package ch.nortetia.obs.skmeul.entities;

public class Doublet {
	private int id;
	private int tunix;
	private double value;

	public Doublet(int id, int tunix, double value) {
		this.id=id;
		this.tunix=tunix;
		this.value=value;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTunix() {
		return tunix;
	}
	public void setTunix(int tunix) {
		this.tunix = tunix;
	}
	public double getValue() {
		return value;
	}
	public void setValue(double value) {
		this.value = value;
	}
	
}
