/*
 * Event carrying the widget's value at the moment of a change, created by SliderAndField for its
 * listeners.
 */
package ch.nortetia.obs.skops.sliderAndField;

import java.util.EventObject;

public class SliderAndFieldEvent extends EventObject {

    private static final long serialVersionUID = -6363503399866226522L;
    private double value;

    public SliderAndFieldEvent(Object source, double value) {
	super(source);
	this.value = value;
    }

    public double getValue() {
	return value;
    }

}
