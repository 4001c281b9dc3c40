package ch.nortetia.obs.skops.ioSwing;

/**
 * 
 * Exception to launch, when an Rdb file is empty (no lines)<br>
 * 
 */

public class ExceptionRdbEmptyFile extends Exception {

	/**
	 * Fixed serialisation identifier of this exception class.
	 */
	private static final long serialVersionUID = 3580512406738381958L;

	public ExceptionRdbEmptyFile() {
		super();

	}

}
