/*
 * Panel with two slider-and-field controls for a companion's separation (1 to 6 asec) and position
 * angle (0 to 360 degrees), kept in two-way sync with an InterfaceCompanionModel. A user edit goes
 * to the matching model setter. Each model event writes both values back into the controls.
 */
package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * 
 * This class implements the DEMOFORSKOPS demonstration tool. It
 * shows the usage of the Ops components.
 *
 */


public class DemoViewerCompanion extends JPanel 
		implements CompanionModelListener,SliderAndFieldListener 
{

	private static final long serialVersionUID = -5163130164545158184L;

	// Companion
	private SliderAndField separationSliderAndField;
	private SliderAndField angleSliderAndField;
	
	private InterfaceCompanionModel companionModel;
	
	public DemoViewerCompanion(InterfaceCompanionModel companionModel) {
		
		this.companionModel = companionModel;
		// Starts from the model's current separation, shown in a 9-wide field with three decimals,
		// e.g. 2.5 appears as "    2.500".
		separationSliderAndField = 
				new SliderAndField(SliderAndField.DECIMAL, "Separation Angle [asec]",1,6, 
						companionModel.getCompanionSep_asec(), "*****.***", "%1$9.3f");
		separationSliderAndField.setTick(1,2);
		
		angleSliderAndField = 
				new SliderAndField(SliderAndField.DECIMAL, "Angle[d]",0,360, 
						companionModel.getCompanionPA_deg(), "*****.***", "%1$9.3f");
		angleSliderAndField.setTick(30,60);
		
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane,BoxLayout.Y_AXIS));
		//------------------------------------------------
		JPanel categoryPanel = new JPanel();
		categoryPanel.setLayout(new BoxLayout(categoryPanel, BoxLayout.Y_AXIS));
		JPanel subPanel = new JPanel();
		categoryPanel.setLayout(new BoxLayout(categoryPanel,BoxLayout.Y_AXIS));
		subPanel = new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel,BoxLayout.X_AXIS));
		subPanel.add(separationSliderAndField);
		subPanel.add(angleSliderAndField);
		categoryPanel.add(subPanel);
		categoryPanel.setBorder(
				BorderFactory.createTitledBorder("Companion")
				);
		pane.add(categoryPanel);
		
		setLayout(new BorderLayout());
		add(pane,BorderLayout.NORTH);
		
		separationSliderAndField.addSliderAndFieldListener(this);
		angleSliderAndField.addSliderAndFieldListener(this);
		
		// Registered last, after both controls exist, since companionModelChanged writes into
		// them.
		companionModel.addCompanionModelListener(this);
	}

	@Override
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
	    // The control is identified by reference, and events from any other source are ignored.
	    if (e.getSource() == separationSliderAndField) {
	    	companionModel.setCompanionSep_asec(e.getValue());
		} else if (e.getSource() == angleSliderAndField) {
			companionModel.setCompanionPA_deg(e.getValue());
		}
	}
	
	@Override
	public void companionModelChanged(CompanionModelEvent e) {
		// Both controls are set from the event's values rather than by reading the model again.
		separationSliderAndField.setValue(e.getSeparation_asec());
		angleSliderAndField.setValue(e.getPositionAngle_deg());
	}

}
