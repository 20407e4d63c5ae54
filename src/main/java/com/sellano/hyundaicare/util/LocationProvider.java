/*
 * One static slot for the whole process: setLocation overwrites it, and both getters return that
 * same stored Location.
 */
package com.sellano.hyundaicare.util;

import android.location.Location;

/**
 * Holds the latest position LocationRequestFragment received; null until the first one.
 */
public final class LocationProvider {

    private static Location location;

    public static void setLocation(Location location) {
        LocationProvider.location = location;
    }

    public static Location getLastLocation() {
        return location;
    }

    public static Location getCurrentLocation() {
        return location;
    }
}
