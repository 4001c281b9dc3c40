package ch.nortetia.obs.skops.elevationPlot;

/**
 * <B>ControllerElevationPlotPreferences</B> is a controller class between
 * the elevation plot preferences model
 * and its preferences graphical user interface.
 */
public class ControllerElevationPlotPreferences {

    /** Elevation plot preferences user interface */
    private ElevationPlotPreferencesFrame elevationPlotPreferencesFrame;

    /**
     * Model of the elevation plot preferences
     */
    private ModelElevationPlotPreferences modelElevationPlotPreferences;


    /** Instanciates a new controller for the elevation plot preferences.
     *
     * @param modelElevationPlotPreferences model of the
     *                                      elevation plot preferences
     */
    public ControllerElevationPlotPreferences(ModelElevationPlotPreferences
                                                  modelElevationPlotPreferences,
                                              boolean useUtShadowing,
                                              boolean useDlLimits,
                                              boolean useExternalCurve,
                                              String externalCurveLabel) {

        // The model must be set before the frame is built, since the frame receives this
        // controller.
        this.modelElevationPlotPreferences = modelElevationPlotPreferences;

        // Instantiate elevation plot preferences user interface
        elevationPlotPreferencesFrame = new
                ElevationPlotPreferencesFrame(this,
                                              useUtShadowing,
                                              useDlLimits,
                                              useExternalCurve,
                                              externalCurveLabel);

        // Listen to preference changes occuring in the model
        modelElevationPlotPreferences.
                addDisplayParametersChangedListener(
                        elevationPlotPreferencesFrame);
    }

    //
    // Own methods
    //

    /**
     * Adds a <B>InterfaceElevationPlotPreferencesListener</B> to the
     * elevation plot preferences model.
     *
     * @param listener elevation plot preferences listener
     */
    public void addListenerToModel(InterfaceElevationPlotPreferencesListener
                                           listener) {
        // Listeners go straight onto the model; this controller keeps no copy of them.
        modelElevationPlotPreferences.
            addDisplayParametersChangedListener(listener);
    }

    /**
     * Sets the elevation plot preferences frame visible or hidden. <p>
     *
     * @param b a boolean : <b>true</b> to see the elevation plot preferences
     *          frame. <b>false</b> to hide it.
     */
    public void setVisible(boolean b) {
        elevationPlotPreferencesFrame.setVisible(b);
    }

    //
    // Methods called by graphical user interface
    //

    /**
     * Notifies that the plot of the airmass scaled state has changed. <p>
     *
     * @param airmassScaled a boolean : <b>true</b> airmass scaled state is
     *                      activated. <b>false</b> disabled.
     */
    public void notifyAirmassScaledChanged(boolean airmassScaled) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isAirmassScaled() != airmassScaled) {
            modelElevationPlotPreferences.setAirmassScaled(airmassScaled);
        }
    }

    /**
     * Notifies that the plot of the civil night state has
     * changed. <p>
     *
     * @param civilNight a boolean : <b>true</b> civil night
     *                   state is activated. <b>false</b> disabled.
     */
    public void notifyCivilNightChanged(boolean civilNight) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isCivilNight() != civilNight) {
            modelElevationPlotPreferences.setCivilNight(civilNight);
        }
    }

    /**
     * Notifies that the plot of the airmass limit has
     * changed. <p>
     *
     * @param airmassLimit an airmass limit
     */
    public void notifyAirmassLimitChanged(double airmassLimit) {
        // Notify it to the model
        if (modelElevationPlotPreferences.getAirmassLimit() != airmassLimit) {
            modelElevationPlotPreferences.setAirmassLimit(airmassLimit);
        }
    }

    /**
     * Notifies that the plot of the elevation limit has
     * changed. <p>
     *
     * @param elevationLimit an elevation limit
     */
    public void notifyElevationLimit_degChanged(double elevationLimit) {
        // Notify it to the model
        if (modelElevationPlotPreferences.getElevationLimit_deg() != elevationLimit) {
            modelElevationPlotPreferences.setElevationLimit_deg(elevationLimit);
        }
    }

    /**
     * Notifies that the plot of the VLT pointing limits state has
     * changed. <p>
     *
     * @param vltPointingLimitPlot a boolean : <b>true</b> VLT pointing
     *                             limits plot state is activated.
     *                             <b>false</b> disabled.
     */
    public void notifyVltPointingLimitPlotChanged(boolean
                                                      vltPointingLimitPlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isVltPointingLimitPlot() != vltPointingLimitPlot) {
            modelElevationPlotPreferences.
                setVltPointingLimitPlot(vltPointingLimitPlot);
        }
    }

    /**
     * Notifies that the plot of the first dome shadowing state has
     * changed. <p>
     *
     * @param vltFirstDomeShadowingPlot a boolean : <b>true</b> first dome
     *                                  shadowing plot state is activated.
     *                                  <b>false</b> disabled.
     */
    public void notifyVltFirstDomeShadowingPlotChanged(boolean
                                                           vltFirstDomeShadowingPlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isVltFirstDomeShadowingPlot() != vltFirstDomeShadowingPlot) {
            modelElevationPlotPreferences.
                setVltFirstDomeShadowingPlot(vltFirstDomeShadowingPlot);
        }
    }

    /**
     * Notifies that the plot of the second dome shadowing state has
     * changed. <p>
     *
     * @param vltSecondDomeShadowingPlot a boolean : <b>true</b> second dome
     *                                  shadowing plot state is activated.
     *                                  <b>false</b> disabled.
     */
    public void notifyVltSecondDomeShadowingPlotChanged(boolean
                                                           vltSecondDomeShadowingPlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isVltSecondDomeShadowingPlot() != vltSecondDomeShadowingPlot) {
            modelElevationPlotPreferences.
                setVltSecondDomeShadowingPlot(vltSecondDomeShadowingPlot);
        }
    }

    /**
     * Notifies that the plot of the VLT DL limits state
     * has changed. <p>
     *
     * @param vltDlLimitPlot a boolean : <b>true</b> VLT DL limits
     *                            plot state is
     *                            activated. <b>false</b> disabled.
     */
    public void notifyVltDlLimitPlotChanged(boolean vltDlLimitPlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isVltDlLimitPlot() != vltDlLimitPlot) {
            modelElevationPlotPreferences.setVltDlLimitPlot(vltDlLimitPlot);
        }
    }

    /**
     * Notifies that the plot of the object azimuth curve state has
     * changed. <p>
     *
     * @param azimuthCurvePlot a boolean : <b>true</b> azimuth of the object curve
     *                     state is activated. <b>false</b> disabled.
     */
    public void notifyAzimuthCurvePlotChanged(boolean azimuthCurvePlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isAzimuthCurvePlot() != azimuthCurvePlot) {
            modelElevationPlotPreferences.setAzimuthCurvePlot(azimuthCurvePlot);
        }
    }

    /**
     * Notifies that the plot of the parallactic angle state has
     * changed. <p>
     *
     * @param parallacticAnglePlot a boolean : <b>true</b> parallactic angle
     *                        state is activated. <b>false</b> disabled.
     */
    public void notifyParallacticAnglePlotChanged(boolean parallacticAnglePlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isParallacticAnglePlot() != parallacticAnglePlot) {
            modelElevationPlotPreferences.setParallacticAnglePlot(parallacticAnglePlot);
        }
    }

    /**
     * Notifies that the plot of external curve state has
     * changed. <p>
     *
     * @param externalCurvePlot a boolean : <b>true</b> external curve
     *                        state is activated. <b>false</b> disabled.
     */
    public void notifyExternalCurvePlotChanged(boolean externalCurvePlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isExternalCurvePlot() != externalCurvePlot) {
            modelElevationPlotPreferences.setExternalCurvePlot(externalCurvePlot);
        }
    }

    /**
     * Notifies that the plot of decoration state has
     * changed. <p>
     *
     * @param decorationPlot a boolean : <b>true</b> decoration curve
     *                        state is activated. <b>false</b> disabled.
     */
    public void notifyDecorationPlotChanged(boolean decorationPlot) {
        // Notify it to the model
        if (modelElevationPlotPreferences.isDecorationPlot() != decorationPlot) {
            modelElevationPlotPreferences.setDecorationPlot(decorationPlot);
        }
    }
}
