package org.renvivel.vlt.base.Ccs;

/**
* This class encapsulates CCS related error messages.
*/

public class CcsException extends Exception {
	
	/**
	 * Construct an exception
	 */
  public CcsException() { 
    super(); 
  }

	/**
	 * Construct an exception
	 */
  public CcsException(String s) {
		// CcsEventLoop compares toString() text, so message wording decides whether the loop
		// stops.
		super(s);
	}
}
