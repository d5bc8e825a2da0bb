package com.cyberen.sdk.core.objects;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * This class represents the data that is stored for a location register for push notifications.
 */

@DatabaseTable(tableName = "location")
public class SonicLocation {

    /**
     * Default constructor for ORMlite. Do not use.
     */
    public SonicLocation() {}

    // Private variables for ORMlite persistence
    @DatabaseField
    private long endTime;
    /**
     * regionId is the table's primary key, so two records with the same id cannot both be stored.
     */
    @DatabaseField(id = true)
    private long regionId;
    @DatabaseField
    private int radius;
    @DatabaseField(index = true)
    private float latitude;
    @DatabaseField(index = true)
    private float longitude;
    @DatabaseField(index = true)
    private long timestamp;
    @DatabaseField
    private long startTime;
    @DatabaseField(index = true)
    private long programId;

    /**
     * Checks whether this location's region radius, inflated by up to 200m worth
     * of the passed location's current accuracy, contains the passed location.
     * @param loc
     * 		The location you want to test for containment.
     * @param outer
     * 		Should we use the outer or inner radius for this check? If you pass
     * 		true, it will check for containment inside the whole radius, if you
     * 		pass false, it will check for containment within the inner radius.
     * @return
     * 		True if the passed location is contained, false otherwise.
     */
    public boolean containsLocation(Location loc, boolean outer) {
        // Accuracy is capped at 200 m so a very poor fix cannot make the region match from far
        // away. For example, with radius 100 and accuracy 500, the outer threshold is 100 + 200 =
        // 300 m.
        float currentAccuracyWisdom = Math.min(loc.getAccuracy(), 200f);
        // The inner check uses the fixed 150 m from getInnerRadius, not the stored radius, so with
        // a radius below 150 the inner test accepts more than the outer one.
        return (Math.abs(loc.distanceTo(getLocation())) <= (((outer) ? getRadius() : getInnerRadius())  + currentAccuracyWisdom));
    }

    /**
     * Distance from the center of the region to the passed location.
     * @param loc
     * 		Passed location.
     * @return
     * 		Float: distance in meters.
     */
    public float distanceTo(Location loc) {
        // Only latitude and longitude are set on the region Location, so the result depends on
        // those two values alone.
        return getLocation().distanceTo(loc);
    }

    /**
     * The end time, system time in ms, for this location.
     * @return
     *      Returns the end time, the last moment we expect push from this location.
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * The registered ID for this location
     * @return
     *      long: ID #
     */
    public long getId() {
        return regionId;
    }

    /**
     * The region's inner radius.
     * @return
     * 		The region's inner radius in meters.
     */
    public long getInnerRadius() {
        // This is constant for every region and does not depend on the stored radius.
        return 150;
    }

    /**
     * Latitude
     * @return
     *      float: latitude
     */
    public float getLatitude() {
        return latitude;
    }

    /**
     * Get this region as a location instance
     * @return
     *      Location instance for this SonicLocation
     */
    public Location getLocation() {
        // The region id in the provider name only labels the Location. It plays no part in
        // distance calculations.
        Location location = new Location("Sonic Region: " + getId());
        // Coordinates are stored as float, so the widened double keeps only float precision.
        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());
        return location;
    }

    /**
     * Longitude
     * @return
     *      float: longitude
     */
    public float getLongitude() {
        return longitude;
    }

    /**
     * Registered program ID
     * @return
     *      program ID
     */
    public long getProgramId() {
        return programId;
    }

    /**
     * The standard radius of this registered location (meters).
     * @return
     *      long: the standard radius
     */
    public long getRadius() {
        return radius;
    }

    /**
     * The start time, system time in ms, for this location.
     * @return
     *      Returns the start time, the first moment we expect push from this location.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * The creation time of this location.
     * @return
     *      long: the creation time of this location
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Whether or not this location is currently active on a local time basis.
     * @return
     *      Returns {@code true} if this program/location combo are currently active on a local
     *      time basis, {@code false} otherwise. An end time below 1 means no end.
     */
    public boolean isActiveNow() {
        long now = System.currentTimeMillis();

        // Both comparisons are strict, so a start time equal to now is not yet active. An end time
        // of zero or below means the window never closes.
        return (now > startTime) && ((now < endTime) || (endTime < 1));
    }

    /**
     * The end time, system time in ms, for this location.
     * @param end
     *      Sets the end time, the last moment we expect push from this location.
     */
    public void setEndTime(long end) {
        this.endTime = end;
    }

    /**
     * Instance identifier
     * @param id
     *      long: regionId
     */
    public void setId(long id) {
        regionId = id;
    }

    /**
     * Latitude setter
     * @param latitude
     *      float: latitude
     */
    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    /**
     * Longitude setter
     * @param longitude
     *      float: longitude
     */
    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    /**
     * Program ID setter
     * @param id
     *      long: programId
     */
    public void setProgramId(long id) {
        programId = id;
    }

    /**
     * This region's geofence radius.
     * @param radius
     * 		int: radius distance in meters
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * The start time, system time in ms, for this location.
     * @param start
     *      Sets the start time, the first moment we expect push from this location.
     */
    public void setStartTime(long start) {
        this.startTime = start;
    }

    /**
     * The date and time this location was created.
     * @param date
     *      To set the timestamp.
     */
    public void setTimestamp(long date) {
        this.timestamp = date;
    }
}
