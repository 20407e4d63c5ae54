/*
 * Data holder for a new-car news item, with a title, photo, image and link URLs, start and end
 * dates, and hidden and deleted flags. Identity rests on CarId alone: equals and hashCode ignore
 * every other field, so hash-based collections treat items with the same id as one.
 */
package com.sellano.hyundaicare.model;

import org.joda.time.DateTime;

public class NewCar extends News {

    private int CarId;

    public int getCarId() {
        return CarId;
    }

    /**
     * Unlike the other setters, it returns this, so the call can be chained.
     */
    public NewCar setCarId(int carId) {
        this.CarId = carId;
        return this;
    }

    private String PhotoId;

    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String photoId) {
        this.PhotoId = photoId;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    private DateTime StartDate;

    public DateTime getStartDate() {
        return StartDate;
    }

    public void setStartDate(DateTime startDate) {
        this.StartDate = startDate;
    }

    private DateTime EndDate;

    public DateTime getEndDate() {
        return EndDate;
    }

    public void setEndDate(DateTime endDate) {
        this.EndDate = endDate;
    }

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {

        this.ImageUrl = imageUrl;
    }

    private String AssociateUrl;

    public String getAssociateUrl() {
        return AssociateUrl;
    }

    public void setAssociateUrl(String associateUrl) {
        this.AssociateUrl = associateUrl;
    }

    private DateTime CreateDate;

    public DateTime getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(DateTime createDate) {
        this.CreateDate = createDate;
    }

    /**
     * IsHidden and IsDelete are plain flags, and nothing in this class filters on them.
     */
    private boolean IsHidden;

    public boolean isHidden() {
        return IsHidden;
    }

    public void setIsHidden(boolean isHidden) {
        this.IsHidden = isHidden;
    }

    private boolean IsDelete;

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.IsDelete = isDelete;
    }

    private String Photo;

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String photo) {
        Photo = photo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // instanceof also accepts subclasses of NewCar and rejects null, so equals(null) returns
        // false.
        if (!(o instanceof NewCar)) {
            return false;
        }

        NewCar newCar = (NewCar) o;
        if (this.getCarId() != newCar.getCarId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, so two items with CarId 7 but
        // different titles are equal and both hash to 7.
        return getCarId();
    }

}
