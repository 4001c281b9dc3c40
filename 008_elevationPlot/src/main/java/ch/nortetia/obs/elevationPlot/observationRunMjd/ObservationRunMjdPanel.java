/*
 * Shows a titled panel with two slider-and-field controls, days before and days after, each
 * spanning 0 to 91, plus a button that sets both back to 0. Slider changes go through
 * sliderAndFieldChanged into the shared ModelObservationRunMjd singleton, paired with the current
 * modified Julian day read from the date model passed to the constructor. Date changes and run
 * changes both end in setLimitsSlider, which re-enables the two controls.
 */
package ch.nortetia.obs.elevationPlot.observationRunMjd;

import ch.nortetia.obs.skops.demo.DateModelEvent;
import ch.nortetia.obs.skops.demo.InterfaceDateModel;
import ch.nortetia.obs.skops.sliderAndField.SliderAndField;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldEvent;
import ch.nortetia.obs.skops.sliderAndField.SliderAndFieldListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import uk.ac.starlink.pal.Pal;
import uk.ac.starlink.pal.palError;

public class ObservationRunMjdPanel extends JPanel implements ListenerObservationRunMjd, SliderAndFieldListener{
	private static final long serialVersionUID = -7002258460714616407L;
	// les deux sliders
	private SliderAndField daysBeforeSliderAndField, daysAfterSliderAndField;
	/**
	 * Supplies the modified Julian day sent with every slider change; it is set in the constructor
	 * before makeViewer registers the listeners.
	 */
	private InterfaceDateModel modelObservationDate;
	private ModelObservationRunMjd modelObservationRunMjd;
	
		
	public ObservationRunMjdPanel(InterfaceDateModel modelObservationDate) {
		super();
		this.modelObservationDate = modelObservationDate;
		modelObservationRunMjd = ModelObservationRunMjd.getInstance();
		makeViewer();
	}
	

	private void makeViewer() {

		// creation des deux sliders + un bouton pour les remettre à zéro
		daysBeforeSliderAndField = new SliderAndField(
				SliderAndField.DECIMAL, "Days Before", 0, 91,
				0.0, "***", "%1$3.0f");
		daysAfterSliderAndField = new SliderAndField(
				SliderAndField.DECIMAL, "Days After", 0, 91,
				0.0, "***", "%1$3.0f");
		
		// The HTML label splits the caption over two lines; clicking puts both sliders back to 0
		// days.
		JButton oneDayButton = new JButton("<html>Reset to<br>One Day</html>");
		oneDayButton.setMaximumSize(new Dimension(100,400));
		oneDayButton.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent e){
		       daysBeforeSliderAndField.getJSlider().setValue(0);
		        daysAfterSliderAndField.getJSlider().setValue(0);
		    }
		});		

		
		JPanel slidersPane = new JPanel();
		slidersPane.setLayout(new BoxLayout(slidersPane, BoxLayout.X_AXIS));

		slidersPane.add(daysBeforeSliderAndField);
		slidersPane.add(daysAfterSliderAndField);
		slidersPane.add(oneDayButton);
		this.setLayout(new BorderLayout());
		this.add(slidersPane, BorderLayout.NORTH);
		this.setBorder(BorderFactory.createTitledBorder("Observability Limit for the Current Run"));
		
		// Listeners are added last, once both controls exist and are laid out in the panel.
		daysBeforeSliderAndField.addSliderAndFieldListener(this);
		daysAfterSliderAndField.addSliderAndFieldListener(this);
	}

	private void setDaysBeforeSlider(int value) {
		daysBeforeSliderAndField.getJSlider().setMinimum(0);
		daysBeforeSliderAndField.getJSlider().setMaximum(value);
	}
	private void setDaysAfterSlider(int value) {
		daysAfterSliderAndField.getJSlider().setMinimum(0);
		daysAfterSliderAndField.getJSlider().setMaximum(value);
	}
	@Override
	public void sliderAndFieldChanged(SliderAndFieldEvent e) {
		System.out.println("-------------------------------------------------------------- " + e.getSource());
		// Events are told apart by the identity of their source; the double value is truncated to
		// whole days, so 12.7 is sent as 12.
		if (e.getSource() == this.daysBeforeSliderAndField){
			modelObservationRunMjd.setDaysBefore(modelObservationDate.getModifiedJulianDay(), (int) e.getValue());
		}else if (e.getSource() == this.daysAfterSliderAndField){
			modelObservationRunMjd.setDaysAfter(modelObservationDate.getModifiedJulianDay(), (int) e.getValue());
		}
	}

	public void setLimitsSlider(){
		// The run bounds are truncated to whole days for the printout, e.g. 59000.75 becomes
		// 59000; they are not applied to the sliders.
		int runStart = (int) modelObservationRunMjd.getMjdRunStart();
		int runStop = (int) modelObservationRunMjd.getMjdRunStop();
		System.out.println("@@@@@@@@@@ ObservationIngEgrPanel setLimitsSlider " + runStart + " " + runStop);
		daysBeforeSliderAndField.setEnabled(true);
		daysAfterSliderAndField.setEnabled(true);
	}
	
	public void demoDateChanged(DateModelEvent e) {
		Pal pal = new Pal();
		String txt;
		try {
			// Djcal gives a calendar date string; a nine-character result gets a leading zero so
			// it is ten characters wide, and a PAL error falls back to a zeroed date.
			txt = pal.Djcal(e.getModifiedJulianDay()).toString();
			if (txt.length() == 9)
				txt = "0"+ txt;
		} catch (palError pe) {
			txt = "00/00/0000";
			System.out.println("*--PAL--ERREUR--*:" + pe);
		}
		setLimitsSlider();
	}

	@Override
	public void observationRunMjdChanged(EventObservationRunMjd e) {
		setLimitsSlider();
	}
	
}
