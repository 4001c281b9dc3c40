/*
 * Builds a station marker component: a 30-pixel square or a 28-pixel diamond centred on a point.
 * The component is sized to the shape's bounds plus a one-pixel margin, and the shape is moved
 * into the component's own coordinates.
 */
package ch.nortetia.obs.skops.baseline;

import java.awt.Polygon;
import java.awt.Rectangle;

import javax.swing.JComponent;

class PolygonButton extends JComponent {

    private static final long serialVersionUID = -154609952460346075L;
    protected BaseLineSelectionPanel parent;
    protected Polygon polygon;
    protected String stationName;
    protected boolean type;       // true for square,  false for diamond
    protected Rectangle rc;
    protected boolean inUse;
    protected int index;
    /**
     * Centre of the shape in the parent's coordinates, as given to the constructor.
     */
    protected int x, y;

    public PolygonButton(BaseLineSelectionPanel parentToSet, int index, boolean type, int x, int y, String stationName, boolean inUse) {
        this.parent = parentToSet;
        this.index = index;
        this.stationName = stationName;
        this.type = type;
        this.x = x;
        this.y = y;
        this.inUse=inUse;
        Polygon p = new Polygon();
        if (type) {
            p.addPoint(x - 15, y - 15);
            p.addPoint(x + 15, y - 15);
            p.addPoint(x + 15, y + 15);
            p.addPoint(x - 15, y + 15);
            // Repeats the first corner to close the outline.
            p.addPoint(x - 15, y - 15);
        } else {
            p.addPoint(x, y - 14);
            p.addPoint(x + 14, y);
            p.addPoint(x, y + 14);
            p.addPoint(x - 14, y);
            p.addPoint(x, y - 14);
        }
        this.polygon = p;
        // For example, a square at (100, 50) has bounds (85, 35, 30, 30), grown to (84, 34, 32,
        // 32); translating by (-84, -34) then puts its corner at (1, 1).
        rc = new Rectangle(polygon.getBounds());
        rc.grow(1, 1);
        setBounds(rc);
        polygon.translate(-rc.x, -rc.y);
    }

    public void setInUse(boolean value){
        inUse=value;
    }

    public Rectangle getRc() {
        return rc;
    }

    /**
     * Returns the shape's centre rather than the left edge of the component's bounds.
     */
    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public int getY() {
        return this.y;
    }
}
