package ch.nortetia.obs.skops.fieldDumper;

import javax.swing.event.EventListenerList;

/**
 * Model of the field dumper controls: magnitude limit, zoom (integer scale factor, 10 to 30) and
 * reference catalog
 */
public class ModelFieldDumperControl {

	/**
	 * The first entry is the default catalog. getCatalogList hands out copies, so this shared
	 * array keeps its order.
	 */
	private static final String[] catalogList = { "GSC", "UCAC2" };

	private EventListenerList listeners = new EventListenerList();

	private double magMax = 15.0;
	private double zoom = 10;
	private String catalog = catalogList[0];

	public void addFieldDumperControlListener(InterfaceFieldDumperControlListener listener) {
		listeners.add(InterfaceFieldDumperControlListener.class, listener);
	}

	private void fireFieldDumperControlChanged() {
		// Every setter fires, even if the value did not change. Each listener gets its own event
		// holding the values at firing time.
		for (InterfaceFieldDumperControlListener listener : listeners.getListeners(InterfaceFieldDumperControlListener.class)) {
			listener.fieldDumperControlChanged(new FieldDumperControlEvent(this, magMax, zoom, catalog));
		}
	}

	public double getMagMax() {
		return magMax;
	}

	public void setMagMax(double magMax) {
		this.magMax = magMax;
		fireFieldDumperControlChanged();
	}

	public double getZoom() {
		return zoom;
	}

	public void setZoom(double zoom) {
		this.zoom = zoom;
		fireFieldDumperControlChanged();
	}

	public String getCatalog() {
		return catalog;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
		fireFieldDumperControlChanged();
	}

	/**
	 * @return a copy of the catalog names, which the caller may rename for display
	 */
	public String[] getCatalogList() {
		return catalogList.clone();
	}
}
