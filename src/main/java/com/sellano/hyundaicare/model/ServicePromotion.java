/*
 * Models a promotion news item with an id, photo, title, validity window, links, creation date and
 * hidden and deleted flags. Its identity is the promotion id alone: equals and hashCode both use
 * only that field. A promotion therefore behaves as a single entry in hash-based sets and maps,
 * whatever its other content.
 */
package com.sellano.hyundaicare.model;

import com.google.gson.Gson;

import org.joda.time.DateTime;

public class ServicePromotion extends News {
    private String PromotionId;
    private String PhotoId;
    private String Title;
    private DateTime StartDate;
    private DateTime EndDate;
    private String ImageUrl;
    private String AssociateUrl;
    private DateTime CreateDate;
    /**
     * The hidden and deleted flags are kept apart and both default to false. Neither one affects
     * equality.
     */
    private boolean IsHidden;
    private boolean IsDelete;
    private String Photo;

    public String getPromotionId() {
        return PromotionId;
    }

    /**
     * Returns this, unlike the other setters, so a lookup key can be built in a single expression,
     * such as new ServicePromotion().setPromotionId(id).
     */
    public ServicePromotion setPromotionId(String aPromotionId) {
        PromotionId = aPromotionId;
        return this;
    }

    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String aPhotoId) {
        PhotoId = aPhotoId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String aTitle) {
        Title = aTitle;
    }

    public DateTime getStartDate() {
        return StartDate;
    }

    public void setStartDate(DateTime aStartDate) {
        this.StartDate = aStartDate;
    }

    public DateTime getEndDate() {
        return EndDate;
    }

    public void setEndDate(DateTime aEndDate) {
        this.EndDate = aEndDate;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String aImageUrl) {
        ImageUrl = aImageUrl;
    }

    public DateTime getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(DateTime aCreateDate) {
        CreateDate = aCreateDate;
    }

    public boolean isHidden() {
        return IsHidden;
    }

    public void setIsHidden(boolean aHidden) {
        IsHidden = aHidden;
    }

    public boolean isDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean aDelete) {
        IsDelete = aDelete;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String aPhoto) {
        Photo = aPhoto;
    }

    public String getAssociateUrl() {
        return AssociateUrl;
    }

    public void setAssociateUrl(String aAssociateUrl) {
        AssociateUrl = aAssociateUrl;
    }

    /**
     * Builds a new Gson on every call instead of going through JsonHelper as the other models
     * do.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServicePromotion)) return false;

        ServicePromotion that = (ServicePromotion) o;

        // Two promotions whose ids are both null count as equal, because the null branch returns
        // true when the other id is also null. Any ServicePromotion subclass instance passes the
        // instanceof check and is compared in the same way.
        return !(getPromotionId() != null ? !getPromotionId().equals(that.getPromotionId()) : that.getPromotionId() != null);

    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id, which matches equals treating all null ids as one value.
        return getPromotionId() != null ? getPromotionId().hashCode() : 0;
    }
}
