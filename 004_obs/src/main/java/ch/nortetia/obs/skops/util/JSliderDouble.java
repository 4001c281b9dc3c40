package ch.nortetia.obs.skops.util;

import javax.swing.JSlider;

/**
 * Slider over a double range: its integer positions 0..nSteps map linearly onto [min, max].
 */
public class JSliderDouble extends JSlider {

    private static final long serialVersionUID = 1L;
    private double min;
    private double max;
    private int nSteps;

    public JSliderDouble(int orientation, double value, double min, double max, int nSteps, boolean inverted) {
        super(orientation, 0, nSteps, 0);
        this.min = min;
        this.max = max;
        this.nSteps = nSteps;
        setInverted(inverted);
        setFloatValue(value);
    }

    public double getFloatValue() {
        // Position p gives min + p * (max - min) / nSteps; with min 0, max 10 and 100 steps,
        // position 25 gives 2.5.
        return min + getValue() * (max - min) / nSteps;
    }

    /** Moves the knob to the nearest position, which notifies the change listeners. */
    public void setFloatValue(double value) {
        // Rounded to the nearest step, so a value read back can differ from the one set by up to
        // half a step.
        setValue((int) Math.round((value - min) / (max - min) * nSteps));
    }
}
