/*
 * Holds one station's name, whether its type is UT, an in-use flag, and its position as longitude
 * and latitude in radians plus east and north values; only the in-use flag can change after
 * construction.
 */
package ch.nortetia.obs.skops.baseline;

public class Station {

    private String name;
    private boolean typeUT;
    private boolean inUse;
    private double longitude_rad;
    private double latitude_rad;
    private double east;
    private double north;

    public Station(String name, boolean typeUT, boolean inUse, double longitude_rad, double latitude_rad, double east, double north) {
        this.name = name;
        this.typeUT = typeUT;
        this.inUse=inUse;
        this.longitude_rad = longitude_rad;
        this.latitude_rad = latitude_rad;
        this.east = east;
        this.north = north;
    }

    public String getName() {
        return name;
    }

    public boolean isTypeUT() {
        return typeUT;
    }

    public boolean isInUse() {
        return inUse;
    }

    public double getLongitude_rad() {
        return longitude_rad;
    }

    public double getLatitude_rad() {
        return latitude_rad;
    }

    public double getEast() {
        return east;
    }

    public double getNorth() {
        return north;
    }

    /**
     * ModelStations calls this to switch a station on or off for every user of its shared
     * instance.
     */
    public void setInUse(boolean value) {
        inUse = value;
    }
}
