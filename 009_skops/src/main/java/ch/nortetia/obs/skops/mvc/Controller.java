/*
 * Concrete controller that adds nothing to AbstractController's forwarding to the model.
 */
package ch.nortetia.obs.skops.mvc;

public class Controller<ENUM extends Enum<ENUM>> extends AbstractController<ENUM>{
	
	public Controller(MvcModelWithEnumAbstract<ENUM> model) {
		super(model);
	}
}
