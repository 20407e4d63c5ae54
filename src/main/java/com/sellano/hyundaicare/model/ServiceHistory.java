/*
 * Records one past service: its date as a Joda DateTime, the mileage, the ServiceCentre object
 * that did the work and a details URL. ServiceHistoryVehicle gathers these records under a vehicle
 * number.
 */
package com.sellano.hyundaicare.model;

import org.joda.time.DateTime;

public class ServiceHistory {
    private DateTime ServiceDate;
    private int Mileage;
    /**
     * The field shares its type's name. Within this class, the bare name ServiceCentre in an
     * expression means this field.
     */
    private ServiceCentre ServiceCentre;
    private String ServiceDetailsUrl;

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

    public ServiceCentre getServiceCentre() {
        return ServiceCentre;
    }

    public void setServiceCentre(ServiceCentre aServiceCentre) {
        ServiceCentre = aServiceCentre;
    }

    public String getServiceDetailsUrl() {
        return ServiceDetailsUrl;
    }
}
