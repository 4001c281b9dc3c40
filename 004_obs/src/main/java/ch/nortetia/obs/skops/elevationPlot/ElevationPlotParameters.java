package ch.nortetia.obs.skops.elevationPlot;

/**
 * Class describing a singleton holding the display parameters of the elevation plot.
 */
public class ElevationPlotParameters {

    // lst time displayed at left side of the Curves Canvas.
    private int lstAtCanvasLeftSide_sec;
    // ut time displayed at left side of the Curves Canvas.
    private int utcAtCanvasLeftSide_sec;
    // Total Width of the Curves Canvas in lst seconds.
    private int lstCanvasWidth_sec;
    // Total Width of the Curves Canvas in utc seconds.
    private int utcCanvasWidth_sec;

    // horizon state indicator
    private int civilHorizonStatus;
    /**
     * Set together with civilHorizonStatus; only integer codes are stored here, with no checks.
     */
    private int nauticHorizonStatus;
    private int astroHorizonStatus;

    // begin sun lst sec civil nautic and astro.
    private int[] beginCivilLstSecArray;
    /**
     * The begin and end twilight arrays are stored and returned by reference, not copied, so
     * callers share them with this class.
     */
    private int[] beginNauticLstSecArray;
    private int[] beginAstroLstSecArray;

    // end sun lst sec civil nautic and astro.
    private int[] endCivilLstSecArray;
    private int[] endNauticLstSecArray;
    private int[] endAstroLstSecArray;

    // Maps of lst seconds and position given in absolute pixels. (counted for the whole
    // display area).
    // Lst Sec Array. Top to bottom orientation.
    private int[] yPixelPositionLstSecArrayTopBottom;
    // Lst Sec Array. Bottom to top orientation.
    private int[] yPixelPositionLstSecArrayBottomTop;
    // scale type : air mass, Elevation
    private boolean verticalScaleAirMass;
    // The vertical scale lower limit.
    private double verticalScaleLowerLimit;
    // The vertical scale upper limit.
    private double verticalScaleUpperLimit;

    // Plot dot size.
    private final int xDotSize = 60;
    /**
     * Fixed dot size with no setter; xDotSize is 60 and yDotSize is 59.
     */
    private final int yDotSize = 59;

    // mjd min and mjd Max for the plot area.
    private double mjdLimitMini;
    /**
     * Plot area limits in MJD; they default to 0.0 until a setter is called.
     */
    private double mjdLimitMaxi;

    // Instance;
    private static ElevationPlotParameters instance = null;

    /**
     * Return the instance of the class.
     *
     * @return the instance of the class.
     */
    public static ElevationPlotParameters getInstance() {
        // Lazy creation with no synchronization, so two threads calling this for the first time at
        // once could each build a separate instance.
        if (instance == null) instance = new ElevationPlotParameters();

        return instance;
    }
    
    /**
     * Constructor.
     */
    private ElevationPlotParameters() {
    }

    /**
     * @return the lstAtCanvasLeftSide_sec.
     */
    public int getLstAtCanvasLeftSide_sec() {
        return lstAtCanvasLeftSide_sec;
    }

    /**
     * @param lstAtCanvasLeftSide_sec the lstAtCanvasLeftSide_sec to set.
     */
    public void setLstAtCanvasLeftSide_sec(int lstAtCanvasLeftSide_sec) {
        this.lstAtCanvasLeftSide_sec = lstAtCanvasLeftSide_sec;
    }

    /**
     * @return the utcAtCanvasLeftSide_sec.
     */
    public int getUtcAtCanvasLeftSide_sec() {
        return utcAtCanvasLeftSide_sec;
    }

    /**
     * @param utcAtCanvasLeftSide_sec the utcAtCanvasLeftSide_sec to set.
     */
    public void setUtcAtCanvasLeftSide_sec(int utcAtCanvasLeftSide_sec) {
        this.utcAtCanvasLeftSide_sec = utcAtCanvasLeftSide_sec;
    }

    /**
     * @return the lstCanvasWidth_sec.
     */
    public int getLstCanvasWidth_sec() {
        return lstCanvasWidth_sec;
    }

    /**
     * @param lstCanvasWidth_sec the lstCanvasWidth_sec to set.
     */
    public void setLstCanvasWidth_sec(int lstCanvasWidth_sec) {
        this.lstCanvasWidth_sec = lstCanvasWidth_sec;
    }

    /**
     * @return the utcCanvasWidth_sec.
     */
    public int getUtcCanvasWidth_sec() {
        return utcCanvasWidth_sec;
    }

    /**
     * @param utcCanvasWidth_sec the utcCanvasWidth_sec to set.
     */
    public void setUtcCanvasWidth_sec(int utcCanvasWidth_sec) {
        this.utcCanvasWidth_sec = utcCanvasWidth_sec;
    }

    /**
     * @return the beginCivilLstSecArray.
     */
    public int[] getBeginCivilLstSecArray() {
        // Returns the stored reference, which is null until the setter has been called.
        return this.beginCivilLstSecArray;
    }

    /**
     * @param beginCivilLstSecArray the beginCivilLstSecArray to set.
     */
    public void setBeginCivilLstSecArray(int[] beginCivilLstSecArray) {
        this.beginCivilLstSecArray = beginCivilLstSecArray;
    }

    /**
     * @return the beginNauticLstSecArray.
     */
    public int[] getBeginNauticLstSecArray() {
        return this.beginNauticLstSecArray;
    }

    /**
     * @param beginNauticLstSecArray the beginNauticLstSecArray to set.
     */
    public void setBeginNauticLstSecArray(int[] beginNauticLstSecArray) {
        this.beginNauticLstSecArray = beginNauticLstSecArray;
    }

    /**
     * @return the beginAstroLstSecArray.
     */
    public int[] getBeginAstroLstSecArray() {
        return this.beginAstroLstSecArray;
    }

    /**
     * @param beginAstroLstSecArray the beginAstroLstSecArray to set.
     */
    public void setBeginAstroLstSecArray(int[] beginAstroLstSecArray) {
        this.beginAstroLstSecArray = beginAstroLstSecArray;
    }

    /**
     * @return the endCivilLstSecArray.
     */
    public int[] getEndCivilLstSecArray() {
        return this.endCivilLstSecArray;
    }

    /**
     * @param endCivilLstSecArray the endCivilLstSecArray to set.
     */
    public void setEndCivilLstSecArray(int[] endCivilLstSecArray) {
        this.endCivilLstSecArray = endCivilLstSecArray;
    }

    /**
     * @return the endNauticLstSecArray.
     */
    public int[] getEndNauticLstSecArray() {
        return this.endNauticLstSecArray;
    }

    /**
     * @param endNauticLstSecArray the endNauticLstSecArray to set.
     */
    public void setEndNauticLstSecArray(int[] endNauticLstSecArray) {
        this.endNauticLstSecArray = endNauticLstSecArray;
    }

    /**
     * @return the endAstroLstSecArray.
     */
    public int[] getEndAstroLstSecArray() {
        return this.endAstroLstSecArray;
    }

    /**
     * @param endAstroLstSecArray the endAstroLstSecArray to set.
     */
    public void setEndAstroLstSecArray(int[] endAstroLstSecArray) {
        this.endAstroLstSecArray = endAstroLstSecArray;
    }

    /**
     * @return the yPixelPositionLstSecArrayTopBottom.
     */
    public int[] getyPixelPositionLstSecArrayTopBottom() {
        return this.yPixelPositionLstSecArrayTopBottom;
    }

    /**
     * @param yPixelPositionLstSecArrayTopBottom the yPixelPositionLstSecArrayTopBottom to set.
     */
    public void setyPixelPositionLstSecArrayTopBottom(int[] yPixelPositionLstSecArrayTopBottom) {
        this.yPixelPositionLstSecArrayTopBottom = yPixelPositionLstSecArrayTopBottom;
    }

    /**
     * @return the yPixelPositionLstSecArrayBottomTop.
     */
    public int[] getyPixelPositionLstSecArrayBottomTop() {
        return this.yPixelPositionLstSecArrayBottomTop;
    }

    /**
     * @param yPixelPositionLstSecArrayBottomTop the yPixelPositionLstSecArrayBottomTop to set.
     */
    public void setyPixelPositionLstSecArrayBottomTop(int[] yPixelPositionLstSecArrayBottomTop) {
        this.yPixelPositionLstSecArrayBottomTop = yPixelPositionLstSecArrayBottomTop;
    }

    /**
     * @return the verticalScaleAirMass.
     */
    public boolean isVerticalScaleAirMass() {
        return verticalScaleAirMass;
    }

    /**
     * @param verticalScaleAirMass the verticalScaleAirMass to set.
     */
    public void setVerticalScaleAirMass(boolean verticalScaleAirMass) {
        this.verticalScaleAirMass = verticalScaleAirMass;
    }

    /**
     * @return the verticalScaleLowerLimit.
     */
    public double getVerticalScaleLowerLimit() {
        return verticalScaleLowerLimit;
    }

    /**
     * @param verticalScaleLowerLimit the verticalScaleLowerLimit to set.
     */
    public void setVerticalScaleLowerLimit(double verticalScaleLowerLimit) {
        this.verticalScaleLowerLimit = verticalScaleLowerLimit;
    }

    /**
     * @return the verticalScaleUpperLimit.
     */
    public double getVerticalScaleUpperLimit() {
        return verticalScaleUpperLimit;
    }

    /**
     * @param verticalScaleUpperLimit the verticalScaleUpperLimit to set.
     */
    public void setVerticalScaleUpperLimit(double verticalScaleUpperLimit) {
        this.verticalScaleUpperLimit = verticalScaleUpperLimit;
    }

    /**
     * @return the xDotSize
     */
    public int getxDotSize() {
        return xDotSize;
    }

    /**
     * @return the yDotSize
     */
    public int getyDotSize() {
        return yDotSize;
    }

    /**
     * @return the mjdLimitMini
     */
    public double getMjdLimitMini() {
        return mjdLimitMini;
    }

    /**
     * @param mjdLimitMini
     *            the mjdLimitMini to set
     */
    public void setMjdLimitMini(double mjdLimitMini) {
        this.mjdLimitMini = mjdLimitMini;
    }

    /**
     * @return the mjdLimitMaxi
     */
    public double getMjdLimitMaxi() {
        return mjdLimitMaxi;
    }

    /**
     * @param mjdLimitMaxi
     *            the mjdLimitMaxi to set
     */
    public void setMjdLimitMaxi(double mjdLimitMaxi) {
        this.mjdLimitMaxi = mjdLimitMaxi;
    }

    /**
     * @return the civilHorizonStatus
     */
    public int getCivilHorizonStatus() {
        return civilHorizonStatus;
    }

    /**
     * @param civilHorizonStatus the civilHorizonStatus to set
     */
    public void setCivilHorizonStatus(int civilHorizonStatus) {
        this.civilHorizonStatus = civilHorizonStatus;
    }

    /**
     * @return the nauticHorizonStatus
     */
    public int getNauticHorizonStatus() {
        return nauticHorizonStatus;
    }

    /**
     * @param nauticHorizonStatus the nauticHorizonStatus to set
     */
    public void setNauticHorizonStatus(int nauticHorizonStatus) {
        this.nauticHorizonStatus = nauticHorizonStatus;
    }

    /**
     * @return the astroHorizonStatus
     */
    public int getAstroHorizonStatus() {
        return astroHorizonStatus;
    }

    /**
     * @param astroHorizonStatus the astroHorizonStatus to set
     */
    public void setAstroHorizonStatus(int astroHorizonStatus) {
        this.astroHorizonStatus = astroHorizonStatus;
    }
}
