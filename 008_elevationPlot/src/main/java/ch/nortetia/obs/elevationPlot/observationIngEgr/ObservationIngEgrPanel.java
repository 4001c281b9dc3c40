/*
 * Stacks five slider-and-field controls vertically under one titled border, one per hour limit,
 * and forwards each user change to the shared ingress/egress model. The panel registers itself on
 * every control after laying them out. It does not listen to the model, so the controls are not
 * updated when the model changes elsewhere.
 */
package ch.nortetia.obs.elevationPlot.observationIngEgr;

import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class ObservationIngEgrPanel extends JPanel implements SliderAndFieldListener {

	private static final long serialVersionUID = -7002258460714616407L;

	private SliderAndField limitUtMin_hourSliderAndField;
	private SliderAndField limitUtIng_hourSliderAndField;
	private SliderAndField limitUtMid_hourSliderAndField;
	private SliderAndField limitUtEgr_hourSliderAndField;
	private SliderAndField limitUtMax_hourSliderAndField;

	/**
	 * Taken from the singleton when the panel is built, so this panel writes to the same instance
	 * the rest of the program reads.
	 */
	private ModelObservationIngEgr modelObservationIngEgr = ModelObservationIngEgr.getInstance();

	
	public ObservationIngEgrPanel() { 
		makeViewer(); 
	}

	private void makeViewer() {
		// All five controls get the same numeric arguments 0, 24 and 0. and the same Formatter
		// pattern, which renders a number with no decimals in a field three characters wide; only
		// the label differs.
		limitUtMin_hourSliderAndField = new SliderAndField(SliderAndField.DECIMAL,"Mini",0,24,0.,"***","%1$3.0f");
		limitUtIng_hourSliderAndField = new SliderAndField(SliderAndField.DECIMAL,"Ingress",0,24,0.,"***","%1$3.0f");
		limitUtMid_hourSliderAndField = new SliderAndField(SliderAndField.DECIMAL,"Middle",0,24,0.,"***","%1$3.0f");
		limitUtEgr_hourSliderAndField = new SliderAndField(SliderAndField.DECIMAL,"Egress",0,24,0.,"***","%1$3.0f");
		limitUtMax_hourSliderAndField = new SliderAndField(SliderAndField.DECIMAL,"Maxi",0,24,0.,"***","%1$3.0f");
		
		JPanel slidersPane = new JPanel();
		slidersPane.setLayout(new BoxLayout(slidersPane, BoxLayout.Y_AXIS));
		slidersPane.add(limitUtMin_hourSliderAndField);
		slidersPane.add(limitUtIng_hourSliderAndField);
		slidersPane.add(limitUtMid_hourSliderAndField);
		slidersPane.add(limitUtEgr_hourSliderAndField);
		slidersPane.add(limitUtMax_hourSliderAndField);
		
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(slidersPane);
		setBorder(BorderFactory.createTitledBorder("Transit Moment (hour)"));
		limitUtMin_hourSliderAndField.addSliderAndFieldListener(this);
		limitUtIng_hourSliderAndField.addSliderAndFieldListener(this);
		limitUtMid_hourSliderAndField.addSliderAndFieldListener(this);
		limitUtEgr_hourSliderAndField.addSliderAndFieldListener(this);
		limitUtMax_hourSliderAndField.addSliderAndFieldListener(this);
	}
	
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
		System.out.println("-------------------------------------------------------------- "+e.getSource());
		// Each event's source is compared by reference to pick the matching model setter, and an
		// event from any other source is ignored. The model fires its own event only if the value
		// actually changed.
		if (e.getSource() == limitUtMin_hourSliderAndField) modelObservationIngEgr.setLimitUtmin_hour(e.getValue());
		else if (e.getSource() == limitUtIng_hourSliderAndField) modelObservationIngEgr.setLimitUting_hour(e.getValue());
		else if (e.getSource() == limitUtMid_hourSliderAndField) modelObservationIngEgr.setLimitUtmid_hour(e.getValue());
		else if (e.getSource() == limitUtEgr_hourSliderAndField) modelObservationIngEgr.setLimitUtegr_hour(e.getValue());
		else if (e.getSource() == limitUtMax_hourSliderAndField) modelObservationIngEgr.setLimitUtmax_hour(e.getValue());
	}
	
}
