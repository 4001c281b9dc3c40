package ch.nortetia.obs.skops.elevationPlot;

import java.util.EventObject;

/**
 * Position of the target dragged on the elevation plot: its LST, its pixel position in the panel of
 * the given size, whether it lies in the night and the matching fraction of the day.
 */
public class TargetEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    private int lst_sec;
    private int x;
    private int y;
    private int width;
    private int height;
    private boolean onNight;
    private double dayFraction;

    /**
     * Values are stored as given, and no range is checked; x and y are pixels in a panel of width
     * by height.
     */
    public TargetEvent(Object source, int lst_sec, int x, int y, int width, int height, boolean onNight, double dayFraction) {
        super(source);
        this.lst_sec = lst_sec;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.onNight = onNight;
        this.dayFraction = dayFraction;
    }
}
