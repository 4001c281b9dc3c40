/*
 * Shows the five template-order counts as a row of spinners and keeps them in step with
 * TplManagerModel in both directions. A user change on a spinner's model reaches the controller,
 * which updates the model and then this panel; the model's event comes back through
 * tplManagerChanged and rewrites all five spinners. The loop stops because SpinnerNumberModel only
 * fires when its value really changes, and the controller and model both ignore a value they
 * already hold. The configuration methods only hide or show sub-panels; hidden counts keep their
 * values in the model.
 */
package ch.nortetia.obs.nacoops.tplManager;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TplManagerPanel extends JPanel implements TplManagerListener
{
	private static final long serialVersionUID = 2488529609822855038L;
	
	// ATTRIBUTES
	
    // View
    private JPanel subPanelAcquisition;
    /**
     * Each sub-panel holds one label and spinner pair, kept as a field so the configuration
     * methods can hide or show it.
     */
    private JPanel subPanelFirstPhotometry;
    private JPanel subPanelGroupTargetSky;
    private JPanel subPanelTarget;
    private JPanel subPanelLastPhotometry;

    private JSpinner numberOfAcquisitionSpinner; 
    private JSpinner numberOfFirstPhotometrySpinner; 
    private JSpinner numberOfTargetSpinner; 
    private JSpinner numberOfGroupTargetSkySpinner; 
    private JSpinner numberOfLastPhotometrySpinner; 

    // Models
	private SpinnerNumberModel numberOfAcquisitionSpinnerModel;
	/**
	 * The listeners read these models and the setters write them; every value put in through this
	 * class is an int boxed to Integer, which the listeners' casts rely on.
	 */
	private SpinnerNumberModel numberOfFirstPhotometrySpinnerModel;
	private SpinnerNumberModel numberOfTargetSpinnerModel;
	private SpinnerNumberModel numberOfGroupTargetSkySpinnerModel;
	private SpinnerNumberModel numberOfLastPhotometrySpinnerModel;
	
    // Controller
    private TplManagerController tplManagerController;

    
    /**
     * Constructor
     * 
     * @param tplManagerController
     */    
    public TplManagerPanel(TplManagerController tplManagerController) 
    {
        // The controller is set
        this.tplManagerController = tplManagerController;
        // Builds the spinners and attaches their listeners; the controller registers this panel
        // with the model only after this constructor returns.
        createUif();
        
    }
    

    
    /**
     * UI creation of the panel
     */
    private void createUif()
    {
    	this.setLayout(new BorderLayout());
    	
    	// A vertical box holding just the titled category row, which lays its sub-panels out left
    	// to right: acquisition, first photometry, group target-sky, target, last photometry.
    	JPanel mainPane = new JPanel();
    	mainPane.setLayout(new BoxLayout(mainPane,BoxLayout.Y_AXIS));
    		    	
    	JPanel categoryPanel = new JPanel();
    	categoryPanel.setLayout(new BoxLayout(categoryPanel, BoxLayout.X_AXIS));
    	categoryPanel.setBorder(BorderFactory.createTitledBorder("Tpl order:"));
    	
    	mainPane.add(categoryPanel);
    	
    	subPanelAcquisition = new JPanel();
    	subPanelAcquisition.setLayout(new BoxLayout(subPanelAcquisition, BoxLayout.X_AXIS));
    	JLabel label = new JLabel("Aquisition: ");
    	// Minimum and maximum are both 1, so the user cannot step the acquisition count off 1 with
    	// this spinner.
    	numberOfAcquisitionSpinnerModel = new SpinnerNumberModel(1, 1, 1, 1);
    	numberOfAcquisitionSpinner = new JSpinner(numberOfAcquisitionSpinnerModel);
    	subPanelAcquisition.add(label);
    	subPanelAcquisition.add(numberOfAcquisitionSpinner);    			
    	categoryPanel.add(subPanelAcquisition);
    	
    	subPanelFirstPhotometry = new JPanel();
    	subPanelFirstPhotometry.setLayout(new BoxLayout(subPanelFirstPhotometry, BoxLayout.X_AXIS));
		label = new JLabel("     First Photometry: ");
		// Starts at 1 and allows 1 to 100 in steps of 1; the three spinners below use the same
		// bounds.
		numberOfFirstPhotometrySpinnerModel = new SpinnerNumberModel(1, 1, 100, 1);
    	numberOfFirstPhotometrySpinner = new JSpinner(numberOfFirstPhotometrySpinnerModel);
    	subPanelFirstPhotometry.add(label);
    	subPanelFirstPhotometry.add(numberOfFirstPhotometrySpinner);    	
    	categoryPanel.add(subPanelFirstPhotometry);
    	
    	subPanelGroupTargetSky = new JPanel();
    	subPanelGroupTargetSky.setLayout(new BoxLayout(subPanelGroupTargetSky, BoxLayout.X_AXIS));
		label = new JLabel("     Groups Target-Sky: ");
		numberOfGroupTargetSkySpinnerModel = new SpinnerNumberModel(1, 1, 100, 1);
    	numberOfGroupTargetSkySpinner = new JSpinner(numberOfGroupTargetSkySpinnerModel);
    	subPanelGroupTargetSky.add(label);
    	subPanelGroupTargetSky.add(numberOfGroupTargetSkySpinner);    	
    	categoryPanel.add(subPanelGroupTargetSky);
    	
    	subPanelTarget = new JPanel();
    	subPanelTarget.setLayout(new BoxLayout(subPanelTarget, BoxLayout.X_AXIS));
		label = new JLabel("     Targets: ");
		numberOfTargetSpinnerModel = new SpinnerNumberModel(1, 1, 100, 1);
    	numberOfTargetSpinner = new JSpinner(numberOfTargetSpinnerModel);
    	subPanelTarget.add(label);
    	subPanelTarget.add(numberOfTargetSpinner);    	
    	categoryPanel.add(subPanelTarget);    		
    	
    	subPanelLastPhotometry = new JPanel();
    	subPanelLastPhotometry.setLayout(new BoxLayout(subPanelLastPhotometry, BoxLayout.X_AXIS));
		label = new JLabel("     Last photometry: ");
		numberOfLastPhotometrySpinnerModel = new SpinnerNumberModel(1, 1, 100, 1);
    	numberOfLastPhotometrySpinner = new JSpinner(numberOfLastPhotometrySpinnerModel);
    	subPanelLastPhotometry.add(label);
    	subPanelLastPhotometry.add(numberOfLastPhotometrySpinner);
    	categoryPanel.add(subPanelLastPhotometry);
    	
    	
    	this.setLayout(new BorderLayout());
    	
    	// NORTH keeps the row at its preferred height at the top of the panel, stretched only in
    	// width.
    	this.add(mainPane,  BorderLayout.NORTH);	    	

    	// Add Event Listeners on the spinners
    	this.numberOfAcquisitionSpinnerModel.addChangeListener( 
    	new ChangeListener() 
    		{
    			// Runs on every value change of the model; when the change came from
    			// tplManagerChanged, the model already holds the new value, so the controller
    			// returns at once.
    			public void stateChanged(ChangeEvent e) 
    			{
		            // Notification of the controller when the spinner is modified by the user
    				tplManagerController.notifyNumberOfAcquisitionChanged((Integer) numberOfAcquisitionSpinnerModel.getValue());
    			}
    		}
		);
    	
    	this.numberOfFirstPhotometrySpinnerModel.addChangeListener( 
        	    	new ChangeListener() 
        	    		{
        	    			public void stateChanged(ChangeEvent e) 
        	    			{
        			            // Notification of the controller when the spinner is modified by the user
        	    				tplManagerController.notifyNumberOfFirstPhotometryChanged((Integer) numberOfFirstPhotometrySpinnerModel.getValue());
        	    			}
        	    		}
        			);
    	
    	this.numberOfGroupTargetSkySpinnerModel.addChangeListener( 
			    	new ChangeListener() 
			    		{
			    			public void stateChanged(ChangeEvent e) 
			    			{
					            // Notification of the controller when the spinner is modified by the user
			    				tplManagerController.notifyNumberOfGroupTargetSkyChanged((Integer) numberOfGroupTargetSkySpinnerModel.getValue());
			    			}
			    		}
					);
    	
    	this.numberOfTargetSpinnerModel.addChangeListener( 
		    	new ChangeListener() 
		    		{
		    			public void stateChanged(ChangeEvent e) 
		    			{
				            // Notification of the controller when the spinner is modified by the user
		    				tplManagerController.notifyNumberOfTargetChanged((Integer) numberOfTargetSpinnerModel.getValue());
		    			}
		    		}
				);
    	
    	// Registered on the JSpinner rather than its model and reading the JSpinner's value;
    	// JSpinner relays its model's change events, so it reacts to the same changes as the other
    	// four.
    	this.numberOfLastPhotometrySpinner.addChangeListener( 
    	    	new ChangeListener() 
    	    		{
    	    			public void stateChanged(ChangeEvent e) 
    	    			{
    			            // Notification of the controller when the spinner is modified by the user
    	    				tplManagerController.notifyNumberOfLastPhotometryChanged((Integer) numberOfLastPhotometrySpinner.getValue());
    	    			}
    	    		}
    			);
    	 
    }
    
    /* SETTERS */
	public void setNumberOfAcquisition(int value)
	{
		// setValue fires only when the value differs, so the controller calling this after the
		// model has already pushed the same value through tplManagerChanged has no further effect.
		this.numberOfAcquisitionSpinnerModel.setValue(value);
	}
	
	public void setNumberOfFirstPhotometry(int value)
	{
		this.numberOfFirstPhotometrySpinnerModel.setValue(value);
	}
	
	public void setNumberOfTarget(int value)
	{
		this.numberOfTargetSpinnerModel.setValue(value);
	}

	public void setNumberOfGroupTargetSky(int value)
	{
		this.numberOfGroupTargetSkySpinnerModel.setValue(value);
	}
	
	public void setNumberOfLastPhotometry(int value)
	{
		this.numberOfLastPhotometrySpinnerModel.setValue(value);
	}
	
	
	/* GETTERS */
	public SpinnerNumberModel getNumberOfAcquisitionSpinnerModel() 
	{
		// Changes made through a returned model go through the same listeners and so reach the
		// controller and model.
		return numberOfAcquisitionSpinnerModel;
	}

	public SpinnerNumberModel  getNumberOfFirstPhotometrySpinnerModel() 
	{
		return numberOfFirstPhotometrySpinnerModel;
	}

	public SpinnerNumberModel  getNumberOfTargetSpinnerSpinnerModel() 
	{
		return numberOfTargetSpinnerModel;
	}

	public SpinnerNumberModel  getNumberOfGroupTargetSkySpinnerSpinnerModel() 
	{
		return numberOfGroupTargetSkySpinnerModel;
	}

	public SpinnerNumberModel  getNumberOfLastPhotometrySpinnerModel() 
	{
		return numberOfLastPhotometrySpinnerModel;
	}

	/**
	 * Set AGPM panel enabled for AGPM configuration
	 */
	public void setAgpmConfiguration() 
	{
		// AGPM shows every count except targets; the target count stays unchanged in the model
		// while hidden.
		subPanelAcquisition.setVisible(true);
		subPanelFirstPhotometry.setVisible(true);
		subPanelGroupTargetSky.setVisible(true);
		subPanelTarget.setVisible(false);
		subPanelLastPhotometry.setVisible(true);
	}
	
	/**
	 * Set Sat PSF panel enabled for SAT PSF configuration
	 */
	public void setSatPsfConfiguration() 
	{
		subPanelAcquisition.setVisible(true);
		subPanelFirstPhotometry.setVisible(true);
		// Sat PSF swaps the hidden field: group target-sky is hidden and targets are shown.
		subPanelGroupTargetSky.setVisible(false);
		subPanelTarget.setVisible(true);
		subPanelLastPhotometry.setVisible(true);
	}
	
	@Override
	public void tplManagerChanged(TplManagerChangedEvent event) 
	{
		// Example: after the user moves first photometry from 1 to 2, the model fires and this
		// method writes 2 into a spinner already at 2, so no event fires, and the other four
		// already match and stay silent too.
		numberOfAcquisitionSpinnerModel.setValue(event.getNumberOfAcquisition()); 
		numberOfFirstPhotometrySpinnerModel.setValue(event.getNumberOfFirstPhotometry());  
		numberOfGroupTargetSkySpinnerModel.setValue(event.getNumberOfGroupTargetSky()); 
		numberOfTargetSpinnerModel.setValue(event.getNumberOfTarget());
		numberOfLastPhotometrySpinnerModel.setValue(event.getNumberOfLastPhotometry());
	}
	

	    
}
