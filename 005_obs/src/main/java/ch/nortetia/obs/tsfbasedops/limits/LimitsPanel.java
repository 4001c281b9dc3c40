/*
 * Swing panel with two slider-and-field controls that edit the model's exposure limits and follow
 * them both ways. A user edit goes through sliderAndFieldChanged to the model's setter. A real
 * change makes the model fire limitsChanged, which writes both limits back into the controls. If
 * the controls report that written-back value again, the model sees no change and fires nothing,
 * which ends the round trip.
 */
package ch.nortetia.obs.tsfbasedops.limits;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * <br>Panel of limits
 * <br>
 */
public class LimitsPanel extends JPanel implements LimitsModelListener,SliderAndFieldListener {

	/**
	 * default serial UID
	 */
	private static final long serialVersionUID = -8420126180530653151L;


	private SliderAndField texpoMinSliderAndField;
	private SliderAndField texpoMaxSliderAndField;



	private InterfaceLimitsModel limitsModel;

	public LimitsPanel( InterfaceLimitsModel limitsModel ) {
		this.limitsModel=limitsModel;
		createUif();
	}

	/**
	 *  control panel
	 */
	private void createUif() {
		// The min control spans 0 to 7200 s and the max control 0 to 43200 s (12 h), both starting
		// at the model's current value. The format %1$5d prints the value as a decimal,
		// right-aligned in five characters.
		texpoMinSliderAndField= new SliderAndField(SliderAndField.DECIMAL,           "Texpo Min [s]", 0, 7200,limitsModel.getTexpoMin_s(),"*****", "%1$5d");
		texpoMinSliderAndField.setTick(60, 3600);
		texpoMaxSliderAndField= new SliderAndField(SliderAndField.DECIMAL,  "Texpo Max [s]", 0, 43200,limitsModel.getTexpoMax_s(),"*****", "%1$5d");
		texpoMaxSliderAndField.setTick(600, 7200);

		// Snapping makes dragged slider values land on tick marks rather than on arbitrary
		// seconds.
		texpoMinSliderAndField.getJSlider().setSnapToTicks(true);
		texpoMaxSliderAndField.getJSlider().setSnapToTicks(true);
		
		
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		// Exposure panel
		JPanel categoryPanel = new JPanel();
		categoryPanel.setLayout( new BoxLayout(categoryPanel, BoxLayout.Y_AXIS)); 
		JPanel subPanel = new JPanel();
		categoryPanel.setLayout( new BoxLayout(categoryPanel, BoxLayout.Y_AXIS)); 
		subPanel=new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS)); 
		subPanel.add( texpoMinSliderAndField );
		subPanel.add( texpoMaxSliderAndField );
		categoryPanel.add( subPanel );
		categoryPanel.setBorder( BorderFactory.createTitledBorder( "Exposure times limits" ) );

		pane.add(categoryPanel);


		setLayout(new BorderLayout() );
		add( pane, BorderLayout.NORTH);

		texpoMinSliderAndField.addSliderAndFieldListener(this);
		texpoMaxSliderAndField.addSliderAndFieldListener(this);
		
		// Registered last, after both controls exist, because limitsChanged writes into both of
		// them.
		limitsModel.addLimitsModelListener(this);
	}

	@Override
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
		
		// Identity comparison picks the control that fired, and the value is truncated to int
		// before it reaches the model.
		if( e.getSource() == texpoMinSliderAndField ) { limitsModel.setTexpoMin_s( (int)e.getValue() ); } 
		else if( e.getSource() == texpoMaxSliderAndField ) { limitsModel.setTexpoMax_s( (int)e.getValue() ); } 
	}
	@Override
	public void limitsChanged(LimitsModelEvent e) {
		texpoMinSliderAndField.setValue(e.getTexpo_min());
		texpoMaxSliderAndField.setValue(e.getTexpo_max());
	}
}
