package ch.nortetia.obs.skops.fieldDumper;

import javax.swing.event.ChangeEvent;

/**
 * 
 * This class is defining parameters  for a fieldDumper-like application
 * zoom is the integer scale factor of the dumped image compared to the real size
 * magMax is the limit magnitude of star to display
 * 
 *
 */
public class FieldDumperControlEvent extends ChangeEvent {

    private static final long serialVersionUID = -2445312624592323262L;

    private double magMax;
    private double zoom;
    private String catalog;

    /**
	 * 
	 * @param source
	 * @param magMax
	 * @param zoom
	 * @param catalog
	 */
     public FieldDumperControlEvent( Object source, double magMax, double zoom,
    		 String catalog) {
	// ChangeEvent throws IllegalArgumentException on a null source.
	super(source);
	this.magMax = magMax;
	// Zoom is held as a double, though the panel slider only ever produces whole numbers.
	this.zoom=zoom;
	this.catalog=catalog;
    }

    /**
     * @return the magMax
     */
    public double getMagMax() {
        return magMax;
    }

    /**
     * @return the zoom
     */
    public double getZoom() {
        return zoom;
    }

    /**
     * @return the catalog
     */
    public String getCatalog() {
        return catalog;
    }
    
}
