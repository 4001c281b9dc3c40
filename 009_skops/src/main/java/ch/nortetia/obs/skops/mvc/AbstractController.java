/*
 * Base for controllers bound to one enum-keyed model: value changes are forwarded to the model's
 * setValue, and listeners are registered on that same model.
 */
package ch.nortetia.obs.skops.mvc;

public abstract class AbstractController<ENUM extends Enum<ENUM>> {
	
	private MvcModelWithEnumAbstract<ENUM> model;

	public AbstractController(MvcModelWithEnumAbstract<ENUM> model) {
		this.model = model;
	}
	
	public void notifyValueChanged(ENUM id, Object value) {
		model.setValue(id, value);
	}
	
	public MvcModelWithEnumAbstract<ENUM> getModel() {
		return model;
	}

	public void addListenerToModel(InterfaceMvcListener interfaceMvcListener)
	{
		model.addValueListener(interfaceMvcListener);
	}
}
