/*
 * Keeps an elevation-plot panel and its model in step: the constructors build the panel with this
 * plot and the same model instance, and `getPanel` exposes it for embedding. Most setters compare
 * their arguments with the values already held in the model and, only if at least one differs,
 * first forward them to the panel and then write them into the model. The model therefore acts as
 * a record of what was last pushed to the panel, so repeated calls with unchanged values cost
 * nothing. `removeTrajectory` resets part of that record to -1 so the next real values are
 * forwarded again.
 */
package ch.nortetia.obs.skops.elevationPlot;

import ch.nortetia.obs.skops.util.TimeConversion;

import java.awt.Component;

/**
 * Implementation to display a panel with an elevation plot.
 */
public class ElevationPlot implements InterfaceElevationPlot {

    /**
     * Created once in the constructor and never replaced; it does the drawing and is returned by
     * `getPanel` as a plain `Component`.
     */
    private ElevationPlotModelPanel elevationPlotPanel;
    /**
     * Holds the last values forwarded to the panel; its getters are read before every conditional
     * forward, so writing to it from elsewhere changes what the next setter call considers new.
     */
    private InterfaceElevationPlotModel elevationPlotModel;

    /**
     * Creates an Elevation Plot class.
     * @param elevationPlotModel an <code>InterfaceElevationPlotModel</code>
     * @param xPreferredSize prefered width of the panel.
     * @param yPreferredSize prefered height of the panel.
     * @param useUtShadowing use ut shadowing ?
     * @param useDlLimits use DL limits ?
     * @param useExternalCurve use external curve ?
     * @param externalCurveLabel label of the external curve label.
     */
    public ElevationPlot(InterfaceElevationPlotModel elevationPlotModel, int xPreferredSize, int yPreferredSize,
            boolean useUtShadowing, boolean useDlLimits, boolean useExternalCurve, String externalCurveLabel) {
        // The model is stored before the panel is built, and the panel receives this same instance
        // together with this plot as its owner.
        this.elevationPlotModel = elevationPlotModel;
        // This variant also passes the external curve options and label; the shorter constructor
        // leaves them out.
        this.elevationPlotPanel = new ElevationPlotModelPanel(this, elevationPlotModel,
                xPreferredSize, yPreferredSize, useUtShadowing, useDlLimits, useExternalCurve, externalCurveLabel);
    }

    /**
     * Creates an Elevation Plot class.
     * @param elevationPlotModel an <code>InterfaceElevationPlotModel</code>
     * @param xPreferredSize prefered width of the panel.
     * @param yPreferredSize prefered height of the panel.
     * @param useUtShadowing use ut shadowing ?
     * @param useDlLimits use DL limits ?
     */
    public ElevationPlot(InterfaceElevationPlotModel elevationPlotModel, int xPreferredSize, int yPreferredSize,
            boolean useUtShadowing, boolean useDlLimits) {
        this.elevationPlotModel = elevationPlotModel;
        // Same wiring as the longer constructor but without external curve settings.
        this.elevationPlotPanel = new ElevationPlotModelPanel(this, elevationPlotModel,
                xPreferredSize, yPreferredSize, useUtShadowing, useDlLimits);
    }

    /**
     * Return the panel/
     * @return a <code>java.awt.Component</code>
     */
    public Component getPanel() {
        return elevationPlotPanel;
    }

    /**
     * Updates the universal and sideral time of the model when the sideral time changes.
     */
    public void setSideralTime_sec(double sideralTime_sec, double utc_sec) {
        // Only the sideral time is compared: if it is unchanged but `utc_sec` differs, the new UT
        // is not stored. The panel is not called here at all.
        if (this.elevationPlotModel.getSideralTime_sec() != sideralTime_sec) {
            // UT is written before the sideral time, so the model already holds the matching UT
            // when its sideral time setter runs.
            this.elevationPlotModel.setUniversalTime_sec(utc_sec);
            this.elevationPlotModel.setSideralTime_sec(sideralTime_sec);
        }
    }

    public void removeTrajectory() {
        // The panel is cleared first; the model fields below are then set to -1 so that later
        // setters see a difference.
        this.elevationPlotPanel.removeTrajectory();
        // With -1 stored, a later call such as `setTargetParameters(0.5, 0.3)` finds -1 != 0.5 and
        // forwards again; an argument of exactly -1 would instead be treated as unchanged. Station
        // names, location, date, time limits and the tpl arrays are not reset.
        this.elevationPlotModel.setSideralTime_sec(-1.0);
        this.elevationPlotModel.setIntegrationTime_sec(-1.0);
        this.elevationPlotModel.setMaxIntegrationTime_sec(-1.0);
        this.elevationPlotModel.setLstMaxi(-1);
        this.elevationPlotModel.setLstMini(-1);
        this.elevationPlotModel.setAlpha_rad(-1.0);
        this.elevationPlotModel.setDelta_rad(-1.0);

    }

    /**
     *
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setExternalCurve(int[],
     *      double[])
     */
    public void setExternalCurve(int[] sideralTime_sec, double[] normalizedValue) {
        // Forwarded unconditionally; the curve is not recorded in the model, so no comparison is
        // possible.
        this.elevationPlotPanel.setExternalCurve(sideralTime_sec, normalizedValue);
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#externalCurveRemoved()
     */
    public void externalCurveRemoved(){
        // Passed straight to the panel with no change to the model.
        this.elevationPlotPanel.externalCurveRemoved();
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setLocalSideralTime(double)
     */
    public void setLocalSideralTime(double sideralTime_sec) {
        // Unlike `setSideralTime_sec`, this goes only to the panel and leaves the model's sideral
        // time untouched.
        this.elevationPlotPanel.setLocalSideralTime(sideralTime_sec);
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setTargetParameters(double,
     *      double)
     */
    public void setTargetParameters(double alpha_rad, double delta_rad) {
        // Doubles are compared with `!=`, so only bit-for-bit equal values count as unchanged, and
        // a NaN argument is always treated as new.
        if (this.elevationPlotModel.getAlpha_rad() != alpha_rad || this.elevationPlotModel.getDelta_rad() != delta_rad) {
            this.elevationPlotPanel.setTargetParameters(alpha_rad, delta_rad);
            this.elevationPlotModel.setAlpha_rad(alpha_rad);
            this.elevationPlotModel.setDelta_rad(delta_rad);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setBaseline(String, String)
     */
    public void setBaseline(String firstStationName, String secondStationName) {
        // The names are compared with `equals`, so equal text in a different String instance
        // counts as unchanged; if the first name differs the second is not checked.
        if (!this.elevationPlotModel.getFirstStationName().equals(firstStationName) ||
                !this.elevationPlotModel.getSecondStationName().equals(secondStationName)) {
            this.elevationPlotPanel.setBaseline(firstStationName, secondStationName);
            this.elevationPlotModel.setFirstStationName(firstStationName);
            this.elevationPlotModel.setSecondStationName(secondStationName);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setExpositionParameters(double,
     *      double)
     */
    public void setExpositionParameters(double integrationTime_sec, double maxIntegrationTime_sec) {
        // Two-value variant: the start and stop tpl arrays in the model are neither compared nor
        // changed.
        if (this.elevationPlotModel.getIntegrationTime_sec() != integrationTime_sec ||
                this.elevationPlotModel.getMaxIntegrationTime_sec() != maxIntegrationTime_sec) {
            this.elevationPlotPanel.setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec);
            this.elevationPlotModel.setIntegrationTime_sec(integrationTime_sec);
            this.elevationPlotModel.setMaxIntegrationTime_sec(maxIntegrationTime_sec);
        }
    }

    /**
     * 
     * @param integrationTime_sec integration time in seconds.
     * @param maxIntegrationTime_sec maximal Integration time in seconds.
     * @param startTpl start tpl list.
     * @param stopTpl stop tpl list.
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setExpositionParameters(double,
     *      double, double[], double[])
     */
    public void setExpositionParameters(double integrationTime_sec, double maxIntegrationTime_sec, double[] startTpl, double[] stopTpl) {
    	// `flag1` and `flag2` record whether the start and stop lists differ from the model's.
    	boolean flag1 = false;
    	boolean flag2 = false;
    	
    	// A null on either side counts as a change, so passing null while the model also holds
    	// null forwards on every call.
    	if((startTpl == null) || (this.elevationPlotModel.getStartTpl() == null)){
    		flag1 = true;
    	} else {
    		// Lengths are compared first; the element loop runs only when they match. Example:
    		// model {1.0, 2.0} against new {1.0, 2.5} gives equal lengths, the loop finds index 1
    		// different and `flag1` becomes true; against {1.0, 2.0, 3.0} the lengths 2 and 3
    		// differ and the loop is skipped.
    		flag1 = (startTpl.length != this.elevationPlotModel.getStartTpl().length);
    		if(! flag1){
    			for(int i=0; i<startTpl.length; i++){
    				flag1 |= (startTpl[i] != this.elevationPlotModel.getStartTpl()[i]);
    			}
    		}
    	}
    	// Same rule as for the start list: null on either side counts as changed, otherwise
    	// lengths and then every element are compared.
    	if((stopTpl == null) || (this.elevationPlotModel.getStopTpl() == null)){
    		flag2 = true;
    	} else {
    		flag2 = (stopTpl.length != this.elevationPlotModel.getStopTpl().length);
    		if(! flag2){
    			for(int i=0; i<stopTpl.length; i++){
    				flag2 |= stopTpl[i] != this.elevationPlotModel.getStopTpl()[i];
    			}
    		}
    	}
        // Forwards when either time or either list changed; the model is then updated with all
        // four values together.
        if (this.elevationPlotModel.getIntegrationTime_sec() != integrationTime_sec ||
                this.elevationPlotModel.getMaxIntegrationTime_sec() != maxIntegrationTime_sec ||
                flag1 || flag2 ) {
            this.elevationPlotPanel.setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec, startTpl, stopTpl);
            this.elevationPlotModel.setIntegrationTime_sec(integrationTime_sec);
            this.elevationPlotModel.setMaxIntegrationTime_sec(maxIntegrationTime_sec);
            // Later comparisons read the elements through the model's getters, so the arrays
            // stored here are what the next call is checked against.
            this.elevationPlotModel.setStartTpl(startTpl);
            this.elevationPlotModel.setStopTpl(stopTpl);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setExpositionParameters(int,
     *      double, double, int, int)
     */
    public void setExpositionParameters(int sideralTime_sec, double integrationTime_sec, double maxIntegrationTime_sec, int lstMini, int lstMaxi) {
        // The int `sideralTime_sec` is widened to double before comparing, so a model value with a
        // fractional part such as 3600.5 never matches and always forces a forward.
        if (this.elevationPlotModel.getSideralTime_sec() != sideralTime_sec ||
                this.elevationPlotModel.getIntegrationTime_sec() != integrationTime_sec ||
                this.elevationPlotModel.getMaxIntegrationTime_sec() != maxIntegrationTime_sec ||
                this.elevationPlotModel.getLstMini() != lstMini ||
                this.elevationPlotModel.getLstMaxi() != lstMaxi) {
            this.elevationPlotPanel.setExpositionParameters(sideralTime_sec, integrationTime_sec,
                    maxIntegrationTime_sec, lstMini, lstMaxi);
            // The model is written in the order sideral time, times, then the LST maximum before
            // the minimum; the panel has already been updated with all five.
            this.elevationPlotModel.setSideralTime_sec(sideralTime_sec);
            this.elevationPlotModel.setIntegrationTime_sec(integrationTime_sec);
            this.elevationPlotModel.setMaxIntegrationTime_sec(maxIntegrationTime_sec);
            this.elevationPlotModel.setLstMaxi(lstMaxi);
            this.elevationPlotModel.setLstMini(lstMini);
        }
    }

    /**
     * @param sideralTime_sec
     * @param integrationTime_sec
     * @param maxIntegrationTime_sec
     * @param lstMini
     * @param lstMaxi
     * @param startTpl
     * @param stopTpl
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setExpositionParameters(int,
     *      double, double, int, int, double[], double[])
     */
    public void setExpositionParameters(int sideralTime_sec, double integrationTime_sec, double maxIntegrationTime_sec, int lstMini, int lstMaxi, double[] startTpl, double[] stopTpl ) {
    	// Same null, length and element rules as in the four-argument tpl variant.
    	boolean flag1 = false;
    	boolean flag2 = false;
    	
    	if((startTpl == null) || (this.elevationPlotModel.getStartTpl() == null)){
    		flag1 = true;
    	} else {
    		flag1 = (startTpl.length != this.elevationPlotModel.getStartTpl().length);
    		if(! flag1){
    			for(int i=0; i<startTpl.length; i++){
    				flag1 |= (startTpl[i] != this.elevationPlotModel.getStartTpl()[i]);
    			}
    		}
    	}
    	if((stopTpl == null) || (this.elevationPlotModel.getStopTpl() == null)){
    		flag2 = true;
    	} else {
    		flag2 = (stopTpl.length != this.elevationPlotModel.getStopTpl().length);
    		if(! flag2){
    			for(int i=0; i<stopTpl.length; i++){
    				flag2 |= stopTpl[i] != this.elevationPlotModel.getStopTpl()[i];
    			}
    		}
    	}
    	// Any of the five scalar differences or either list difference triggers a single panel
    	// update carrying all seven values.
    	if (this.elevationPlotModel.getSideralTime_sec() != sideralTime_sec ||
                this.elevationPlotModel.getIntegrationTime_sec() != integrationTime_sec ||
                this.elevationPlotModel.getMaxIntegrationTime_sec() != maxIntegrationTime_sec ||
                this.elevationPlotModel.getLstMini() != lstMini ||
                this.elevationPlotModel.getLstMaxi() != lstMaxi ||
                flag1 || flag2) {
    		this.elevationPlotPanel.setExpositionParameters(sideralTime_sec, integrationTime_sec,
                    maxIntegrationTime_sec, lstMini, lstMaxi, startTpl, stopTpl);
            // All seven values are copied to the model only after the panel call returns, so an
            // exception from the panel leaves the model unchanged.
            this.elevationPlotModel.setSideralTime_sec(sideralTime_sec);
            this.elevationPlotModel.setIntegrationTime_sec(integrationTime_sec);
            this.elevationPlotModel.setMaxIntegrationTime_sec(maxIntegrationTime_sec);
            this.elevationPlotModel.setLstMaxi(lstMaxi);
            this.elevationPlotModel.setLstMini(lstMini);
            this.elevationPlotModel.setStartTpl(startTpl);
            this.elevationPlotModel.setStopTpl(stopTpl);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setExpositionParameters(double,
     *      double, int, int)
     */
    public void setExpositionParameters(double integrationTime_sec, double maxIntegrationTime_sec, int lstMini, int lstMaxi) {
        // Sideral time and the tpl arrays are ignored by this variant; only the two times and the
        // LST range are compared.
        if (this.elevationPlotModel.getIntegrationTime_sec() != integrationTime_sec ||
                this.elevationPlotModel.getMaxIntegrationTime_sec() != maxIntegrationTime_sec ||
                this.elevationPlotModel.getLstMini() != lstMini ||
                this.elevationPlotModel.getLstMaxi() != lstMaxi) {
            this.elevationPlotPanel.setExpositionParameters(integrationTime_sec, maxIntegrationTime_sec,
                    lstMini, lstMaxi);
            this.elevationPlotModel.setIntegrationTime_sec(integrationTime_sec);
            this.elevationPlotModel.setMaxIntegrationTime_sec(maxIntegrationTime_sec);
            this.elevationPlotModel.setLstMini(lstMini);
            this.elevationPlotModel.setLstMaxi(lstMaxi);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setExpositionParameters(int,
     *      int)
     */
    public void setExpositionParameters(int lstMini, int lstMaxi) {
        // Only the LST minimum and maximum are compared and stored.
        if (this.elevationPlotModel.getLstMini() != lstMini || this.elevationPlotModel.getLstMaxi() != lstMaxi) {
            this.elevationPlotPanel.setExpositionParameters(lstMini, lstMaxi);
            this.elevationPlotModel.setLstMini(lstMini);
            this.elevationPlotModel.setLstMaxi(lstMaxi);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setObservatoryLocation(double,
     *      double, double)
     */
    public void setObservatoryLocation(double longitude_rad, double latitude_rad, double altitude_m) {
        // All three coordinates are compared exactly; a change in any one forwards all three.
        if(this.elevationPlotModel.getLongitude_rad() != longitude_rad ||
                this.elevationPlotModel.getLatitude_rad() != latitude_rad ||
                this.elevationPlotModel.getAltitude_m() != altitude_m) {
            this.elevationPlotPanel.setObservatoryLocation(longitude_rad, latitude_rad, altitude_m);
            this.elevationPlotModel.setLongitude_rad(longitude_rad);
            this.elevationPlotModel.setLatitude_rad(latitude_rad);
            this.elevationPlotModel.setAltitude_m(altitude_m);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setDate(int, int, int)
     */
    public void setDate(int day, int month, int year) {
        // The calendar date is turned into an MJD before the comparison, so the same day passed
        // twice is a no-op; the panel itself still receives day, month and year.
        double mjd = TimeConversion.convertDayMonthYearToMjd(day, month, year);
        // The MJD limits are left as they are, unlike in the three-value `setDate`.
        if (elevationPlotModel.getMjd() != mjd) {
            this.elevationPlotPanel.setDate(day, month, year);
            this.elevationPlotModel.setMjd(mjd);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setDate(double, double, double)
     */
    public void setDate(double mjd, double mjdLimitMini, double mjdLimitMaxi) {
        // A change in the date or in either limit forwards all three values and stores them.
        if (elevationPlotModel.getMjd() != mjd ||
                elevationPlotModel.getMjdLimitMini() != mjdLimitMini ||
                elevationPlotModel.getMjdLimitMaxi() != mjdLimitMaxi) {
            this.elevationPlotPanel.setDate(mjd, mjdLimitMini, mjdLimitMaxi);
            this.elevationPlotModel.setMjd(mjd);
            this.elevationPlotModel.setMjdLimitMini(mjdLimitMini);
            this.elevationPlotModel.setMjdLimitMaxi(mjdLimitMaxi);
        }
    }

    /**
     * @see ch.nortetia.obs.skops.elevationPlot.InterfaceElevationPlot#setTargetParameters(double,
     *      double, double, double, double, double)
     */
    public void setTargetParameters(double alpha_rad, double delta_rad, double limitUtmin_hour, double limitUting_hour, double limitUtegr_hour,
            double limitUtmax_hour) {
        // All six target values are compared; any difference sends the full set to the panel.
        if (this.elevationPlotModel.getAlpha_rad() != alpha_rad ||
                this.elevationPlotModel.getDelta_rad() != delta_rad ||
                this.elevationPlotModel.getLimitUtmin_hour() != limitUtmin_hour ||
                this.elevationPlotModel.getLimitUting_hour() != limitUting_hour ||
                this.elevationPlotModel.getLimitUtegr_hour() != limitUtegr_hour ||
                this.elevationPlotModel.getLimitUtmax_hour() != limitUtmax_hour) {
            this.elevationPlotPanel.setTargetParameters(alpha_rad, delta_rad, limitUtmin_hour, limitUting_hour, limitUtegr_hour, limitUtmax_hour);
            this.elevationPlotModel.setAlpha_rad(alpha_rad);
            this.elevationPlotModel.setDelta_rad(delta_rad);
            this.elevationPlotModel.setLimitUtmin_hour(limitUtmin_hour);
            this.elevationPlotModel.setLimitUting_hour(limitUting_hour);
            this.elevationPlotModel.setLimitUtegr_hour(limitUtegr_hour);
            this.elevationPlotModel.setLimitUtmax_hour(limitUtmax_hour);
        }
    }

    /**
     * Draws the Target Artwork centered at a given sideral time.
     * @param sideralTime_sec sideral time in seconds.
     */
    public void drawTargetCenteredAtSideralTimeSec(double sideralTime_sec) {
        // The cast truncates toward zero, so 3600.9 becomes 3600 and -0.5 becomes 0; the model is
        // not updated.
        this.elevationPlotPanel.drawTargetCenteredAtSideralTimeSec((int) sideralTime_sec);
    }

    /**
     * Return the model.
     *
     * @return the model.
     */
    public InterfaceElevationPlotModel getElevationPlotModel() {

        // Returns the held instance itself, not a copy: setting a field on it directly to a new
        // value makes the matching setter here skip the panel forward for that value.
        return elevationPlotModel;
    }
}
