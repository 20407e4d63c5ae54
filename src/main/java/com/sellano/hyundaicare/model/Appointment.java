/*
 * Plain data holder for a booked appointment: its ids, status, Joda-Time dates, service centre and
 * vehicle number, exposed both as public fields and through matching getters and setters.
 */
package com.sellano.hyundaicare.model;

public class Appointment {

    public String AppointmentId;

    public String ReminderId;

    public String RecallId;

    /**
     * No range is defined here, and an unset status reads as 0.
     */
    public int Status;

    /**
     * Both dates stay null until set, so callers must check them before formatting or comparing.
     */
    public org.joda.time.DateTime Date;

    public org.joda.time.DateTime CreateDate;

    public String getAppointmentId() {
        return AppointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        AppointmentId = appointmentId;
    }

    public String getReminderId() {
        return ReminderId;
    }

    public void setReminderId(String reminderId) {
        ReminderId = reminderId;
    }

    public String getRecallId() {
        return RecallId;
    }

    public void setRecallId(String recallId) {
        RecallId = recallId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public org.joda.time.DateTime getDate() {
        return Date;
    }

    public void setDate(org.joda.time.DateTime date) {
        Date = date;
    }

    public org.joda.time.DateTime getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(org.joda.time.DateTime createDate) {
        CreateDate = createDate;
    }

    /**
     * The field shares its name with its type; in type positions, such as the getter's return
     * type, the name still resolves to the ServiceCentre class.
     */
    public ServiceCentre ServiceCentre;

    public ServiceCentre getServiceCentre() {
        return ServiceCentre;
    }

    public void setServiceCentre(ServiceCentre serviceCentre) {
        ServiceCentre = serviceCentre;
    }

    public String VehicleNumber;

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        VehicleNumber = vehicleNumber;
    }


}
