/*
 * Holds a placeholder class whose constructor only prints a greeting to standard output.
 */
package ch.nortetia.obs.nacotsf.templates;

/**
 * Dummy class.
 * 
 */
public class Distrib {

	public Distrib() {
		System.out.println("Hi from the dummy class Distrib");
	}
	
}
