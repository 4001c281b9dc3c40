/*
 * Models one baseline between two stations. A baseline is built either from a text line, which
 * gives a name and two dates, or from two station indices. It then computes the orientation angle,
 * the east and north offsets and the horizontal length from station coordinates read through
 * ModelStations.getInstance(). The sort mode is one static value shared by every instance, so
 * compareTo on any baseline follows whatever mode was last set.
 */
package ch.nortetia.obs.skops.baseline;

/***************************************************************************************
 * <p/>
 * <p/>
 * This class manages the geometric coordinates of each baseline.
 *
 ***************************************************************************************/
public class BaseLine implements Comparable<Object> {

    /**
     * Chooses which computed value compareTo orders by.
     */
    public enum SortMode {
        BY_ANGLE,
        BY_BASELINELENGTH;
    }

    /**
     * Static and shared, so changing it changes the ordering for every BaseLine at once; it starts
     * as BY_ANGLE.
     */
    private static SortMode currentTypeOfSorting = SortMode.BY_ANGLE;
    private int startIndex;
    private int stopIndex;
    private String beginDate;
    private String endDate;
    private String baseLineName = "";
    private double angle;
    private double length;
    private double east;
    private double north;
    private double up;
    private int originalIndex;

    /**
     * Splits the line on runs of spaces and expects at least three tokens: name, begin date and
     * end date. With fewer tokens, the println below throws ArrayIndexOutOfBoundsException.
     */
    public BaseLine(String line, int index) {
        ModelBaseLine modelBaseLine = ModelBaseLine.getInstance();
        final String[] listOfElements = line.split(" +");
        System.out.println("BaseLine:constructor:" + line + ">>>" + listOfElements[0] + ">>>" + listOfElements[1]
                + ">>>" + listOfElements[2]);
        baseLineName = listOfElements[0];

        // Start and stop come from the alphabetically ordered station names, not from their
        // written order. For example, "UT1-A0" maps to "W1" and "A0", which gives start "A0" and
        // stop "W1".
        this.startIndex = modelBaseLine.getStationIndexFromStationName(BaseLineNameUtilities.getOrderedFirstNameBaseLine(baseLineName));

        this.stopIndex = modelBaseLine.getStationIndexFromStationName(BaseLineNameUtilities.getOrderedSecondNameBaseLine(baseLineName));

        this.originalIndex = index;
        this.beginDate = listOfElements[1];
        this.endDate = listOfElements[2];

        setParameters();
    }

    /**
     * The name is built as start-stop in the order given, with no reordering, and both dates are
     * set to "undefined".
     */
    public BaseLine(int startIndex, int stopIndex, int index) {
        ModelStations modelStations = ModelStations.getInstance();
        this.startIndex = startIndex;
        this.stopIndex = stopIndex;
        baseLineName = modelStations.getStationName(startIndex) + "-" + modelStations.getStationName(stopIndex);
        originalIndex = index;
        this.beginDate = "undefined";
        this.endDate = "undefined";

        setParameters();
    }

    /**
     * Must run after startIndex and stopIndex are set, because every derived field depends on
     * them.
     */
    private void setParameters() {
        ModelStations modelStations = ModelStations.getInstance();

        angle = Math
                .atan2(modelStations.getStationLatitude_rad(startIndex)
                        - modelStations.getStationLatitude_rad(stopIndex),
                        modelStations.getStationLongitude_rad(startIndex)
                                - modelStations.getStationLongitude_rad(stopIndex));
        // atan2 returns a value in (-π, π]. Adding 2π and then taking the remainder by π folds it
        // into [0, π), so a baseline and its reverse get the same angle. For example, -π/2 becomes
        // 3π/2, and the remainder gives π/2.
        angle += 2 * Math.PI;
        angle = angle % Math.PI;

        north = modelStations.getStationNorth(startIndex) - modelStations.getStationNorth(stopIndex);
        east = modelStations.getStationEast(startIndex) - modelStations.getStationEast(stopIndex);
        // The vertical offset is fixed at zero, so length is the horizontal distance from east and
        // north only.
        up = 0.0;
        length = Math.sqrt(Math.pow(east, 2) + Math.pow(north, 2));
    }

    /**
     * Reads the static sort mode on each call and compares angle or length. Equal doubles return
     * 0, larger returns 1, smaller returns -1. A non-BaseLine argument throws ClassCastException.
     */
    public int compareTo(Object anotherBaseLineArray) throws ClassCastException {
        if (!(anotherBaseLineArray instanceof BaseLine))
            throw new ClassCastException("A BaseLine object expected.");

        if (currentTypeOfSorting.equals(SortMode.BY_ANGLE)) {
            final double anotherAngle = ((BaseLine) anotherBaseLineArray).getAngle();
            if (this.getAngle() == anotherAngle)
                return 0;
            else if (this.getAngle() > anotherAngle)
                return 1;
            else
                return -1;
        } else {
            final double anotherBaseLineLength = ((BaseLine) anotherBaseLineArray).getBaseLineLength();
            if (this.getBaseLineLength() == anotherBaseLineLength)
                return 0;
            else if (this.getBaseLineLength() > anotherBaseLineLength)
                return 1;
            else
                return -1;

        }
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getStopIndex() {
        return stopIndex;
    }

    public double getEast() {
        return east;
    }

    public double getNorth() {
        return north;
    }

    public double getUp() {
        return up;
    }

    public double getBaseLineLength() {
        return length;
    }

    public double getAngle() {
        return angle;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public String getBaseLineName() {
        return baseLineName;
    }

    public static SortMode getCurrentTypeOfSorting() {
        return currentTypeOfSorting;
    }

    /**
     * Set this before sorting; it affects every instance, not only this one.
     */
    public static void setCurrentTypeOfSorting(SortMode currentTypeOfSorting) {
        BaseLine.currentTypeOfSorting = currentTypeOfSorting;
    }
}
