/*
 * Holds a longitude and latitude as boxed Doubles, so either can be null when unset rather than
 * defaulting to 0.0.
 */
package com.sellano.hyundaicare.model;

public class Coordinate {

    private Double Longitude;

    private Double Latitude;

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }
}
