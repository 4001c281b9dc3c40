package ch.nortetia.obs.nacoops.tplManager;

/**
 * Controller of the MVC pattern for the template order manager.
 * This controller received notification from the view panels when a spinner value is modified.
 * Then it updates the model and the view.
 */
public class TplManagerController 
{
    /* ATTRIBUTES */
	private TplManagerModel model;
	/**
	 * The controller creates this panel and owns it. The panel calls back into the controller from
	 * its spinner listeners.
	 */
	private TplManagerPanel tplManagerPanel;

    /**
     * Constructor
     * 
     * @param model	template manager model
     */
	public TplManagerController(TplManagerModel model) 
	{
		this.model = model;
		
		tplManagerPanel = new TplManagerPanel(this);
		
		// The panel is a listener of the Model
		this.model.addTplManagerListener(this.tplManagerPanel);
	}   
    
    /**
     * Manages the value of the number of acquisition : notifies model and tplManagerPanel
     * 
     * @param value	new number of acquisition templates
     */
	public void notifyNumberOfAcquisitionChanged(int value)
	{
		// Returning early on an unchanged value stops an endless loop: the panel update below
		// fires the spinner listener again, and that calls this method again.
		if (model.getNumberOfAcquisition() == value )
			return;
		
		this.model.setNumberOfAcquisition(value);
		// The model setter has already fired an event that updates the panel, so this second
		// update sees a value that is already equal.
		this.tplManagerPanel.setNumberOfAcquisition(value);
	}

	public void notifyNumberOfFirstPhotometryChanged(int value)
	{
		if (model.getNumberOfFirstPhotometry() == value )
			return;
		
		this.model.setNumberOfFirstPhotometry(value);
		this.tplManagerPanel.setNumberOfFirstPhotometry(value);
	}

	public void notifyNumberOfGroupTargetSkyChanged(int value)
	{
		if (model.getNumberOfGroupTargetSky() == value )
			return;
		
		this.model.setNumberOfGroupTargetSky(value);
		this.tplManagerPanel.setNumberOfGroupTargetSky(value);
	}
	
	public void notifyNumberOfTargetChanged(int value)
	{
		if (model.getNumberOfTarget() == value )
			return;
		
		this.model.setNumberOfTarget(value);
		this.tplManagerPanel.setNumberOfTarget(value);
	}
	
	public void notifyNumberOfLastPhotometryChanged(int value)
	{
		if (model.getNumberOfLastPhotometry() == value )
			return;
		
		this.model.setNumberOfLastPhotometry(value);
		this.tplManagerPanel.setNumberOfLastPhotometry(value);
	}
	
	public TplManagerPanel getTplManagerPanel() 
	{
		return tplManagerPanel;
	}

	
	public void initValues(int numberOfAcquisition,
			   			   int numberOfFirstPhotometry,
			   			   int numberOfTarget,
			   			   int numberOfGroupTargetSky,
			   			   int numberOfLastPhotometry)
	{
		// disable fire Event
		this.model.setFireEnable(false);
		this.model.setNumberOfAcquisition(numberOfAcquisition);
		this.model.setNumberOfFirstPhotometry(numberOfFirstPhotometry);
		this.model.setNumberOfGroupTargetSky(numberOfGroupTargetSky);
		this.model.setNumberOfTarget(numberOfTarget);
		this.model.setNumberOfLastPhotometry(numberOfLastPhotometry);
		
		// enable fire Event
		this.model.setFireEnable(true);
		// update the panel with the fire
		this.model.fireTplManagerChanged();
	}

	/**
	 * Set AGPM panel enabled for AGPM configuration
	 */
	public void setAgpmConfiguration() 
	{
		tplManagerPanel.setAgpmConfiguration();
	}
	
	/**
	 * Set Sat PSF panel enabled for SAT PSF configuration
	 */
	public void setSatPsfConfiguration() 
	{
		tplManagerPanel.setSatPsfConfiguration();
	}
	
	
}
