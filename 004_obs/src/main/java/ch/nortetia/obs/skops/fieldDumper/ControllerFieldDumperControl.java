package ch.nortetia.obs.skops.fieldDumper;

/**
 * 
 * This class is a controller in MVC concept, linked to controller
 * Controller is a mediator between View and Model
 * It is containing a view for control all fieldDumper parameters
 * It is creating view for Zoom level
 * It is allowing listening to parameter change
 * 
 *
 */
public class ControllerFieldDumperControl {

    ModelFieldDumperControl modelFieldDumperControl;
    FieldDumperControlPanel fieldDumperControlPanel;
    

    /**
     * @param modelFieldDumperControl 
     * 
     */
    public ControllerFieldDumperControl( ModelFieldDumperControl modelFieldDumperControl ) {
	this.modelFieldDumperControl= modelFieldDumperControl;
	// The panel reads magMax, zoom and the catalog list from this controller while it is built, so
	// the model must already be set on the line above.
	fieldDumperControlPanel= new FieldDumperControlPanel(this);
	// The panel is registered on the model right after it is built, so it hears every later
	// change; its handler is empty, so the widgets are not refreshed from the model.
	modelFieldDumperControl.addFieldDumperControlListener( fieldDumperControlPanel );

    }

	/**
	 * registers a listener on the model parameters
	 */
	public void addfieldDumperControlListener( InterfaceFieldDumperControlListener fieldDumperControlListener ){
		modelFieldDumperControl.addFieldDumperControlListener( fieldDumperControlListener );
	}


	/**
	 * every method in model could be call here
	 */

	public void setMagMax ( double magMax ) {
		// Exact double comparison: setting the current value again does nothing, so a slider event
		// that repeats the value stirs up no model call.
		if (magMax != modelFieldDumperControl.getMagMax() )
			modelFieldDumperControl.setMagMax(magMax);
	}

	/**
	 * every method in model could be call here
	 */

	public void setZoom( double zoom ) {
		if (zoom != modelFieldDumperControl.getZoom() )
		modelFieldDumperControl.setZoom(zoom);
	}

	/**
	 * every method in model could be call here
	 */
	public void setCatalog( String catalog ) {
		// A null catalog throws here before the model is reached; an equal name is skipped.
		if ( ! catalog.equals(modelFieldDumperControl.getCatalog()) )
			modelFieldDumperControl.setCatalog(catalog);
	}

	/**
	 * every method in model could be call here
	 */

	public double getMagMax() {
		return modelFieldDumperControl.getMagMax();
	}

	/**
	 * every method in model could be call here
	 */
	public double getZoom() {
		return modelFieldDumperControl.getZoom();
	}

	/**
	 * every method in model could be call here
	 */
	
	public String getCatalog() {
		return modelFieldDumperControl.getCatalog();
	}
	
	/**
	 * every method in model could be call here
	 */
	public String[] getCatalogList() {
		return modelFieldDumperControl.getCatalogList() ;
	}

	/**
	 * @return the control panel (view) of this controller
	 */

	public FieldDumperControlPanel getFieldDumperControlPanel() {
		return fieldDumperControlPanel;
	}

}
