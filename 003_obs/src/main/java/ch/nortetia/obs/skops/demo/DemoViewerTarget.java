/*
 * A Swing panel that keeps four slider-and-field controls and a target model in step in both
 * directions. Edits from a control go into the model through the matching setter, and model change
 * events push all four values back into the controls. The constructor seeds each control from the
 * model's current getters, lays the controls out in two rows inside a titled box, and then
 * registers the panel as a listener on each control and on the model.
 */
package ch.nortetia.obs.skops.demo;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class DemoViewerTarget extends JPanel implements DemoTargetModelListener, SliderAndFieldListener {

	private static final long serialVersionUID = -5163130164545158184L;
	private SliderAndField alphaSliderAndField;
	private SliderAndField deltaSliderAndField;
	private SliderAndField alphaProperMotionSliderAndField;
	private SliderAndField deltaProperMotionSliderAndField;
	/**
	 * Model that receives every edit and is also observed for changes. It is passed in and kept,
	 * not created here.
	 */
	private InterfaceDemoTargetModel targetModel;
	
	/**
	 * Each control is built with a unit mode, a label, a range, an initial value from the model,
	 * an input mask and a Formatter pattern. For example, %1$10.3f prints a proper motion at width
	 * 10 with three decimals, so 12.5 becomes "    12.500".
	 */
	public DemoViewerTarget(InterfaceDemoTargetModel targetModel){
		this.targetModel=targetModel;
		// Creates alpha slider
		this.alphaSliderAndField = new SliderAndField(SliderAndField.HOURS, "Alpha", 0, 24, targetModel.getAlpha_hour(), "**:**:**", "%tT");
		this.alphaSliderAndField.setTick(1, 4);
		
		// Creates delta slider
		this.deltaSliderAndField = new SliderAndField(SliderAndField.DEGREES, "Delta", -90, 90, targetModel.getDelta_deg(), "***:**:**", "");
		this.deltaSliderAndField.setTick(10, 30);
		
		// Creates alpha proper motion slider
		this.alphaProperMotionSliderAndField = new SliderAndField(SliderAndField.DECIMAL, "Alpha Proper Motion [mAsec/Year]", -5000, 5000, targetModel.getAlphaPm_masy(), "******.***", "%1$10.3f");
		this.alphaProperMotionSliderAndField.setTick(1000, 5000);

		// Creates delta proper motion slider
		this.deltaProperMotionSliderAndField = new SliderAndField(SliderAndField.DECIMAL, "Delta Proper Motion [mAsec/Year]", -5000, 5000, targetModel.getDeltaPm_masy(), "******.***", "%1$10.3f");
		this.deltaProperMotionSliderAndField.setTick(1000, 5000);
		
		// Creates the target panel
		JPanel pane = new JPanel();
		// The outer pane stacks vertically; categoryPanel holds two horizontal rows, with
		// positions above proper motions.
		pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
		JPanel categoryPanel = new JPanel();
		categoryPanel.setLayout(new BoxLayout(categoryPanel, BoxLayout.Y_AXIS));
		JPanel subPanel = new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS));
		subPanel.add(this.alphaSliderAndField);
		subPanel.add(this.deltaSliderAndField);
		categoryPanel.add(subPanel);
		// Reusing the variable is harmless because the first row is already attached to
		// categoryPanel.
		subPanel = new JPanel();
		subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS));
		subPanel.add(this.alphaProperMotionSliderAndField);
		subPanel.add(this.deltaProperMotionSliderAndField);
		categoryPanel.add(subPanel);
		categoryPanel.setBorder(BorderFactory.createTitledBorder("Target"));
		pane.add(categoryPanel);
		this.setLayout(new BorderLayout());
		// NORTH keeps the box at its preferred height at the top instead of stretching it over the
		// whole panel.
		add(pane, BorderLayout.NORTH);

		// Adds the listener
		this.alphaSliderAndField.addSliderAndFieldListener(this);
		// One listener serves all four controls; sliderAndFieldChanged tells them apart by event
		// source.
		this.deltaSliderAndField.addSliderAndFieldListener(this);
		this.alphaProperMotionSliderAndField.addSliderAndFieldListener(this);
		this.deltaProperMotionSliderAndField.addSliderAndFieldListener(this);
		// From here on the model may call demoTargetChanged on this panel.
		targetModel.addTargetModelListener(this);
	}

	@Override
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
		// Dispatch is by reference identity against the four fields; an event from any other
		// source changes nothing.
		if (e.getSource() == this.alphaSliderAndField) {
			targetModel.setAlpha_hour(e.getValue());
		} else if (e.getSource() == this.deltaSliderAndField) {
			targetModel.setDelta_deg(e.getValue());
		} else if (e.getSource() == this.alphaProperMotionSliderAndField) {
			targetModel.setAlphaPm_masy(e.getValue());
		} else if (e.getSource() == this.deltaProperMotionSliderAndField) {
			targetModel.setDeltaPm_masy(e.getValue());
		}	
	}

	@Override
	public void demoTargetChanged(DemoTargetModelEvent e) {
		// All four controls are refreshed from the event, whichever value changed.
		alphaSliderAndField.setValue(e.getAlpha_hour());
		deltaSliderAndField.setValue(e.getDelta_deg());
		alphaProperMotionSliderAndField.setValue(e.getAlphaPm_mas());
		deltaProperMotionSliderAndField.setValue(e.getDeltaPm_mas());		
	}
}
