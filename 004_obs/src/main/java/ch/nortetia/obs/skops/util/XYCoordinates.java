package ch.nortetia.obs.skops.util;

/**
 * A point (x, y) in the plane.
 */
public class XYCoordinates {

    /**
     * Set only in the constructor; the class has no setters.
     */
    private double x;
    private double y;

    public XYCoordinates(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
