/*
 * Holds a car model's name and the URL of its thumbnail image, both null until set through the
 * setters.
 */
package com.sellano.hyundaicare.model;

public class Car {

    private String CarModelName;

    public String getCarModelName() {
        return CarModelName;
    }

    public void setCarModelName(String carModelName) {
        CarModelName = carModelName;
    }

    public String getThumbnailUrl() {
        return ThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        ThumbnailUrl = thumbnailUrl;
    }

    private String ThumbnailUrl;

}
