/*
 * Holds the state behind an elevation plot: current and begin-of-night sideral and universal
 * times, MJD and its limits, site coordinates in radians, target position, integration time and UT
 * limits, template arrays and station names. Most setters only store their value. Only
 * setSideralTime_sec and setSideralTimeBeginOfTheNight_sec notify listeners, through
 * fireSideralTimeChanged and fireBeginOfTheNightChanged, and fireAdjustingEnded is never triggered
 * from inside the class. Each fire method takes a snapshot of the registered
 * ElevationPlotModelListeners and gives each one a fresh ElevationPLotModelEvent built from the
 * current getters. Because the sideral setters fire at once, the matching universal time has to be
 * set first for the event to carry it.
 */
package ch.nortetia.obs.skops.elevationPlot;

import javax.swing.event.EventListenerList;

public class DefaultElevationPlotModel implements InterfaceElevationPlotModel {

    /**
     * Current LST and UT in seconds; both start at 0 and are read together into every sideral-time
     * and adjusting-ended event.
     */
    private double sideralTime_sec = 0;
    private double universalTime_sec = 0;
    /**
     * Begin-of-night LST and UT in seconds, the pair carried by beginOfTheNightChanged events.
     */
    private double sideralTimeBeginOfTheNight_sec = 0;
    private double universalTimeBeginOfTheNight_sec = 0;
    private int offsetTime_hour;

    /**
     * MJD and its lower and upper limits are stored as given; no setter here checks that mjd lies
     * between them.
     */
    private double mjd;
    private double mjdLimitMini;
    private double mjdLimitMaxi;

    /**
     * These are radians, while InterfaceLocationModel and LocationModelEvent carry degrees, so
     * whoever copies a location into this model must convert it; for example, 45 degrees becomes
     * about 0.785 rad.
     */
    private double longitude_rad;
    private double latitude_rad;
    private double altitude_m;

    /**
     * Both start at -9999, far outside any radian angle, and keep that value until setAlpha_rad
     * and setDelta_rad are called; the getters return it as is.
     */
    private double alpha_rad = -9999;
    private double delta_rad = -9999;

    /**
     * The integration times and UT limits are plain stored values; nothing in this class relates
     * them to each other or to the times above.
     */
    private double integrationTime_sec;
    private double limitUtegr_hour;
    private double limitUting_hour;
    private double limitUtmax_hour;
    private double limitUtmid_hour;
    private double limitUtmin_hour;
    private double maxIntegrationTime_sec;

    /**
     * Arrays are kept by reference: setters store the caller's array and getters return that same
     * array, so changes made on either side are shared.
     */
    private double[] normalizedValue;
    private double[] startTpl;
    private double[] stopTpl;

    /**
     * The LST bounds are whole numbers, stored without any range check.
     */
    private int lstMaxi, lstMini;

    /**
     * Station names start empty rather than null, so the getters return a non-null string until a
     * caller sets null.
     */
    private String firstStationName = "";
    private String secondStationName = "";

    /**
     * The registered ElevationPlotModelListeners; setListeners replaces the whole list.
     */
    private EventListenerList listeners = new EventListenerList();
    /**
     * Starts true and is only stored and returned; none of the fire methods in this class reads
     * it, so setting it false does not stop the notifications sent from here.
     */
    private boolean fireValueEnabled = true;


    /**
     * Gets LST (sideral time) in sec.
     *
     * @return a double : LST (sideral time) in sec
     */
    @Override
    public double getSideralTime_sec() {
        return sideralTime_sec;
    }

    /**
     * Gets the Universal Time. <p>
     * @return a double: Universal Time in sec.
     */
    @Override
    public double getUniversalTime_sec() {
        return universalTime_sec;
    }

    /**
     * Set LST (sideral time) in sec.<br>
     * <br>
     * <i>Note: After the value is set, listeners are fired.</i>
     *
     * @param sideralTime_sec a LST (sideral time) in sec
     */
    @Override
    public void setSideralTime_sec(double sideralTime_sec) {
        // Store before firing, because fireSideralTimeChanged builds its event from
        // getSideralTime_sec; in the reverse order it would send the old value.
        this.sideralTime_sec = sideralTime_sec;
        fireSideralTimeChanged();
    }

    /**
     * Set UT (Universal Time) in sec.
     *
     * @param universalTime_sec a UT (Universal Time) in sec
     */
    @Override
    public void setUniversalTime_sec(double universalTime_sec) {
        // Does not fire. Set it before setSideralTime_sec so that the event from that setter
        // carries this UT; for example, setting UT 3600 and then LST 7200 sends the pair (7200,
        // 3600).
        this.universalTime_sec = universalTime_sec;
    }

    /**
     * Set the LST(sideral time) at the begin of the night in sec.<br>
     * <br>
     * <i>Note: After the value is set, listeners are fired.</i>
     *
     * @param sideralTimeBeginOfTheNight_sec a LST(sideral time) at the begin
     * of the night in sec
     */
    @Override
    public void setSideralTimeBeginOfTheNight_sec(
            double sideralTimeBeginOfTheNight_sec) {
        // Assigned before fireBeginOfTheNightChanged, which reads it back through the getter.
        this.sideralTimeBeginOfTheNight_sec =
                sideralTimeBeginOfTheNight_sec;
        fireBeginOfTheNightChanged();
    }

    /** Gets the Universal Time at the begin of the night in sec.
     *
     */
    @Override
    public double getUniversalTimeBeginOfTheNight_sec() {
	return universalTimeBeginOfTheNight_sec;
    }

    /** Set UT at the begin of the night in sec.
     *
     * @param universalTimeBeginOfTheNight_sec a UT at the begin
     * of the night in sec
     */
    @Override
    public void setUniversalTimeBeginOfTheNight_sec(double universalTimeBeginOfTheNight_sec) {
	// No event here. Call this before setSideralTimeBeginOfTheNight_sec so that its
	// beginOfTheNightChanged event pairs the new LST with this UT.
	this.universalTimeBeginOfTheNight_sec = universalTimeBeginOfTheNight_sec;
    }

    /**
     * Gets the LST (sideral time) at the begin of the night in sec. <p>
     *
     * @return a double: LST (sideral time) at the begin of the night in sec
     */
    @Override
    public double getSideralTimeBeginOfTheNight_sec() {
        return sideralTimeBeginOfTheNight_sec;
    }

    /** Adds a ElevationPlotModelListener to the model.
     *
     * @param l ElevationPlotModelListener
     */
    @Override
    public void addElevationPLotModelListener(ElevationPlotModelListener l) {
        // EventListenerList does not reject duplicates, so adding the same listener twice gets it
        // notified twice.
        listeners.add(ElevationPlotModelListener.class, l);
    }

    /** Removes a ElevationPlotModelListener from the model.
     *
     * @param l ElevationPlotModelListener
     */
    @Override
    public void removeElevationPLotListener(ElevationPlotModelListener l) {
        // EventListenerList.remove drops one matching registration, so a listener added twice
        // needs two removals.
        listeners.remove(ElevationPlotModelListener.class, l);
    }

    @Override
    public void setFireValueEnabled(boolean b) {
        fireValueEnabled = b;
    }

    @Override
    public void fireSideralTimeChanged() {
        // getListeners returns a fresh array, so listeners added or removed inside a callback do
        // not change this loop; each listener gets its own event object.
        ElevationPlotModelListener[] listenerList =
                listeners.getListeners(ElevationPlotModelListener.class);
        for (ElevationPlotModelListener listener : listenerList) {
            listener.sideralTimeChanged(new ElevationPLotModelEvent(this,
                    getSideralTime_sec(),
                    getUniversalTime_sec()));
        }
    }

    @Override
    public void fireAdjustingEnded() {
        // No setter here triggers this, so callers invoke it themselves. It sends the current LST
        // and UT, the same fields as a sideral-time event.
        ElevationPlotModelListener[] listenerList =
                listeners.getListeners(ElevationPlotModelListener.class);
        for (ElevationPlotModelListener listener : listenerList) {
            listener.adjustingEnded(new ElevationPLotModelEvent(this,
                    getSideralTime_sec(),
                    getUniversalTime_sec()));
        }
    }

    @Override
    public void fireBeginOfTheNightChanged() {
        ElevationPlotModelListener[] listenerList =
                listeners.getListeners(ElevationPlotModelListener.class);
        for (ElevationPlotModelListener listener : listenerList) {
            // Uses the same event type as the other fire methods, but fills the slots those events
            // use for current LST and UT with the begin-of-night pair.
            listener.beginOfTheNightChanged(new ElevationPLotModelEvent(this,
                    getSideralTimeBeginOfTheNight_sec(),
		    getUniversalTimeBeginOfTheNight_sec()));
        }
    }

    @Override
    public double getMjd() {
        return mjd;
    }

    @Override
    public void setMjd(double mjd) {
        this.mjd = mjd;
    }

    @Override
    public double getMjdLimitMini() {
        return mjdLimitMini;
    }

    @Override
    public void setMjdLimitMini(double mjdLimitMini) {
        this.mjdLimitMini = mjdLimitMini;
    }

    @Override
    public double getMjdLimitMaxi() {
        return mjdLimitMaxi;
    }

    @Override
    public void setMjdLimitMaxi(double mjdLimitMaxi) {
        this.mjdLimitMaxi = mjdLimitMaxi;
    }

    @Override
    public double getLongitude_rad() {
        return longitude_rad;
    }

    @Override
    public void setLongitude_rad(double longitude_rad) {
        this.longitude_rad = longitude_rad;
    }

    @Override
    public double getLatitude_rad() {
        return latitude_rad;
    }

    @Override
    public void setLatitude_rad(double latitude_rad) {
        this.latitude_rad = latitude_rad;
    }

    @Override
    public double getAltitude_m() {
        return altitude_m;
    }

    @Override
    public void setAltitude_m(double altitude_m) {
        this.altitude_m = altitude_m;
    }

    @Override
    public double getAlpha_rad() {
        return alpha_rad;
    }

    @Override
    public void setAlpha_rad(double alpha_rad) {
        this.alpha_rad = alpha_rad;
    }

    @Override
    public double getDelta_rad() {
        return delta_rad;
    }

    @Override
    public void setDelta_rad(double delta_rad) {
        this.delta_rad = delta_rad;
    }

    /**
     * Returns the live list, not a copy, so registrations made through it affect later fire calls.
     */
    public EventListenerList getListeners() {
        return listeners;
    }

    /**
     * Replaces the list, so listeners added earlier through addElevationPLotModelListener are no
     * longer notified.
     */
    public void setListeners(EventListenerList listeners) {
        this.listeners = listeners;
    }

    public boolean isFireValueEnabled() {
        return fireValueEnabled;
    }

    @Override
    public double getIntegrationTime_sec() {
        return integrationTime_sec;
    }

    @Override
    public void setIntegrationTime_sec(double integrationTime_sec) {
        this.integrationTime_sec = integrationTime_sec;
    }

    @Override
    public double getLimitUtegr_hour() {
        return limitUtegr_hour;
    }

    @Override
    public void setLimitUtegr_hour(double limitUtegr_hour) {
        this.limitUtegr_hour = limitUtegr_hour;
    }

    @Override
    public double getLimitUting_hour() {
        return limitUting_hour;
    }

    @Override
    public void setLimitUting_hour(double limitUting_hour) {
        this.limitUting_hour = limitUting_hour;
    }

    @Override
    public double getLimitUtmax_hour() {
        return limitUtmax_hour;
    }

    @Override
    public void setLimitUtmax_hour(double limitUtmax_hour) {
        this.limitUtmax_hour = limitUtmax_hour;
    }

    @Override
    public double getLimitUtmid_hour() {
        return limitUtmid_hour;
    }

    @Override
    public void setLimitUtmid_hour(double limitUtmid_hour) {
        this.limitUtmid_hour = limitUtmid_hour;
    }

    @Override
    public double getLimitUtmin_hour() {
        return limitUtmin_hour;
    }

    @Override
    public void setLimitUtmin_hour(double limitUtmin_hour) {
        this.limitUtmin_hour = limitUtmin_hour;
    }

    @Override
    public double getMaxIntegrationTime_sec() {
        return maxIntegrationTime_sec;
    }

    @Override
    public void setMaxIntegrationTime_sec(double maxIntegrationTime_sec) {
        this.maxIntegrationTime_sec = maxIntegrationTime_sec;
    }

    @Override
    public double[] getNormalizedValue() {
        return normalizedValue;
    }

    @Override
    public void setNormalizedValue(double[] normalizedValue) {
        this.normalizedValue = normalizedValue;
    }

    @Override
    public double[] getStartTpl() {
        return startTpl;
    }

    @Override
    public void setStartTpl(double[] startTpl) {
        this.startTpl = startTpl;
    }

    @Override
    public double[] getStopTpl() {
        return stopTpl;
    }

    @Override
    public void setStopTpl(double[] stopTpl) {
        this.stopTpl = stopTpl;
    }

    @Override
    public int getLstMaxi() {
        return lstMaxi;
    }

    @Override
    public void setLstMaxi(int lstMaxi) {
        this.lstMaxi = lstMaxi;
    }

    @Override
    public int getLstMini() {
        return lstMini;
    }

    @Override
    public void setLstMini(int lstMini) {
        this.lstMini = lstMini;
    }

    @Override
    public String getFirstStationName() {
        return firstStationName;
    }

    @Override
    public void setFirstStationName(String firstStationName) {
        this.firstStationName = firstStationName;
    }

    @Override
    public String getSecondStationName() {
        return secondStationName;
    }

    @Override
    public void setSecondStationName(String secondStationName) {
        this.secondStationName = secondStationName;
    }


}
