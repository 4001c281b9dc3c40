/*
 * Builds a Swing panel of four SliderAndField controls for a target's alpha, delta and the two
 * proper motions, and keeps them synced both ways with an InterfaceTargetModel. The constructor
 * seeds each control from the model, stacks them in two rows inside a titled "Target" border, then
 * listens to the controls and to the model. A user edit goes through sliderAndFieldChanged to the
 * matching model setter, and model changes come back through targetModelChanged into all four
 * controls.
 */
package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class DemoViewerTarget extends JPanel implements TargetModelListener, SliderAndFieldListener {

	private static final long serialVersionUID = -5163130164545158184L;

	private SliderAndField alphaSliderAndField;
	private SliderAndField deltaSliderAndField;
	private SliderAndField alphaProperMotionSliderAndField;
	private SliderAndField deltaProperMotionSliderAndField;

	private InterfaceTargetModel targetModel;
	
	public DemoViewerTarget(InterfaceTargetModel targetModel) {
		super();
		this.targetModel = targetModel;

		// Alpha spans 0 to 24 hours; %tT is the Formatter HH:MM:SS time conversion, the same shape
		// as the eight-character mask.
		alphaSliderAndField = new SliderAndField(SliderAndField.HOURS,
				"Alpha",
				0,
				24,
				targetModel.getAlpha_hour(),
				"**:**:**",
				"%tT");
		
		alphaSliderAndField.setTick(1, 4);
		
		// Delta spans -90 to 90 degrees, with a nine-character mask and an empty format string.
		deltaSliderAndField = new SliderAndField(SliderAndField.DEGREES,
			"Delta",
			-90, 
			90, 
			targetModel.getDelta_deg(), 
			"***:**:**", 
			"");
			
		deltaSliderAndField.setTick(10, 30);

		// %1$10.3f formats the first argument ten characters wide with three decimals, the same
		// width as the mask; for example, 1234.5 becomes "  1234.500".
		alphaProperMotionSliderAndField = new SliderAndField(SliderAndField.DECIMAL,
				"Alpha Proper Motion [mAsec/Year]",
				-5000, 
				5000, 
				targetModel.getAlphaPm_masy(),
				"******.***",
				"%1$10.3f");
		alphaProperMotionSliderAndField.setTick(1000, 5000);
		
		deltaProperMotionSliderAndField = new SliderAndField(SliderAndField.DECIMAL,
				"Delta Proper Motion [mAsec/Year]",
				-5000, 
				5000, 
				targetModel.getDeltaPm_masy(),
				"******.***",
				"%1$10.3f");
		deltaProperMotionSliderAndField.setTick(1000, 5000);
		
		JPanel pane = new JPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));

		JPanel categoryPanel = new JPanel();
		categoryPanel.setLayout(new BoxLayout(categoryPanel, BoxLayout.Y_AXIS));

		JPanel subPanel = new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS));
		subPanel.add(alphaSliderAndField);
		subPanel.add(deltaSliderAndField);
		categoryPanel.add(subPanel);

		subPanel = new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS));
		subPanel.add(alphaProperMotionSliderAndField);
		subPanel.add(deltaProperMotionSliderAndField);
		categoryPanel.add(subPanel);
		
		categoryPanel.setBorder(BorderFactory.createTitledBorder("Target"));
		pane.add(categoryPanel);
		
		setLayout(new BorderLayout());
		add(pane, BorderLayout.NORTH);

		alphaSliderAndField.addSliderAndFieldListener(this);
		deltaSliderAndField.addSliderAndFieldListener(this);
		alphaProperMotionSliderAndField.addSliderAndFieldListener(this);
		deltaProperMotionSliderAndField.addSliderAndFieldListener(this);

		
		// This is registered last, after every control field is assigned, so targetModelChanged
		// never meets a null control.
		targetModel.addTargetModelListener(this);
	}

	//
	// SliderAndFieldListener interface
	//
	@Override
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
		// Sources are matched by identity, so an event from any other source changes nothing.
		if (e.getSource() == alphaSliderAndField) {
			targetModel.setAlpha_hour(e.getValue());
		} else if(e.getSource() == deltaSliderAndField) {
			targetModel.setDelta_deg(e.getValue());
		} else if(e.getSource() == alphaProperMotionSliderAndField) {
			targetModel.setAlphaPm_masy(e.getValue());
		} else if(e.getSource() == deltaProperMotionSliderAndField) {
			targetModel.setDeltaPm_masy(e.getValue());
		}
	}

	//
	// TargetModelListener interface
	//
	@Override
	public void targetModelChanged(TargetModelEvent e) {
		// Every control is refreshed from the event, not just the one whose value changed.
		alphaSliderAndField.setValue(e.getAlpha_hour());
		deltaSliderAndField.setValue(e.getDelta_deg());
		alphaProperMotionSliderAndField.setValue(e.getAlphaPm_mas());
		deltaProperMotionSliderAndField.setValue(e.getDeltaPm_mas());
	}
}
