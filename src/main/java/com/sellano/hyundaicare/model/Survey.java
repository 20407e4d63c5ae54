/*
 * Models a service survey news item that records which service it covers, where and when it took
 * place, the mileage, and the customer's rating and remarks. Its identity is the ServiceId alone.
 * It is read from JSON with fromJson and written back through toString, both using JsonHelper.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;

import org.joda.time.DateTime;

public class Survey extends News {

    private String ServiceId;
    /**
     * Holds a whole ServiceCentre next to separate DealerCode, Area and State fields. Nothing in
     * this class keeps these values in step with each other.
     */
    private ServiceCentre ServiceCentre;
    private DateTime ServiceDate;
    private int Mileage;
    private String VehicleNumber;
    private String DealerCode;
    private int Rating;
    private String Remarks;
    private String Area, State;
    /**
     * A String, while ServiceDate is a DateTime, so no date parsing or checking happens for it
     * here.
     */
    private String ServiceCompleteDate;

    public String getServiceId() {
        return ServiceId;
    }

    /**
     * Returns this, so a survey can be built and keyed by its service id in one expression.
     */
    public Survey setServiceId(String aServiceId) {
        ServiceId = aServiceId;
        return this;
    }

    public ServiceCentre getServiceCentre() {
        return ServiceCentre;
    }

    public void setServiceCentre(ServiceCentre aServiceCentre) {
        ServiceCentre = aServiceCentre;
    }

    public DateTime getServiceDate() {
        return ServiceDate;
    }

    public void setServiceDate(DateTime aServiceDate) {
        ServiceDate = aServiceDate;
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int aMileage) {
        Mileage = aMileage;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String aVehicleNumber) {
        VehicleNumber = aVehicleNumber;
    }

    public String getDealerCode() {
        return DealerCode;
    }

    public void setDealerCode(String aDealerCode) {
        DealerCode = aDealerCode;
    }

    public int getRating() {
        return Rating;
    }

    public void setRating(int aRating) {
        Rating = aRating;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String aRemarks) {
        Remarks = aRemarks;
    }

    public String getServiceCompleteDate() {
        return ServiceCompleteDate;
    }

    public void setServiceCompleteDate(String aCompletedDate) {
        ServiceCompleteDate = aCompletedDate;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String aArea) {
        Area = aArea;
    }

    public String getState() {
        return State;
    }

    public void setState(String aState) {
        State = aState;
    }

    @Override
    public String toString() {
        // Serializes the whole survey, nested ServiceCentre included, so printing or string
        // concatenation produces JSON.
        return JsonHelper.getInstance().toJson(this);
    }

    public static Survey fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, Survey.class);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Survey)) return false;

        Survey survey = (Survey) o;

        // Two surveys with null service ids are equal, and a survey with an id never equals one
        // whose id is null.
        return !(getServiceId() != null ? !getServiceId().equals(survey.getServiceId()) : survey.getServiceId() != null);

    }

    @Override
    public int hashCode() {
        return getServiceId() != null ? getServiceId().hashCode() : 0;
    }
}
