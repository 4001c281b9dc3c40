/*
 * Holds one double limit for a sensor and notifies listeners after each change; SensorSlider
 * writes it from a JSlider and reads it back for its label.
 */
package ch.nortetia.obs.skmeul.swing;

import java.util.ArrayList;

/**
 * Value of one vertical slider (the lower or the upper limit of the axis) of a sensor.
 */
public class MeulVerticalSliderModel {

	public static final String							MINI		= "Mini";
	public static final String							MAXI		= "Maxi";

	private String										fullId;
	private String										modelType;
	private double										value;
	private ArrayList<VerticalSliderValueListener>	listeners	= new ArrayList<VerticalSliderValueListener>();

	public MeulVerticalSliderModel(String fullId, String modelType, double value) {
		this.fullId = fullId;
		this.modelType = modelType;
		this.value = value;
	}

	public String getFullId() {
		return fullId;
	}

	public String getModelType() {
		return modelType;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		// Equal values return early, so setting the same value fires no event.
		if (value == this.value) {
			return;
		}
		this.value = value;
		VerticalSliderValueChangedEvent event = new VerticalSliderValueChangedEvent(this);
		// Iterating over a copy lets a listener register listeners during notification without a
		// ConcurrentModificationException.
		for (VerticalSliderValueListener listener : new ArrayList<VerticalSliderValueListener>(listeners)) {
			listener.verticalSliderValueChanged(event);
		}
	}

	public void addVerticalSliderValueListener(VerticalSliderValueListener listener) {
		listeners.add(listener);
	}
}
