/*
 * Models a service reminder news item: the last and next service, an estimated charge, a reminder
 * day, the vehicle, and an optional linked appointment. Its identity is the integer ReminderId, so
 * equality and hashing ignore every other field.
 */
package com.sellano.hyundaicare.model;

import org.joda.time.DateTime;

public class ServiceReminder extends News {

    private DateTime LastServiceDate;
    private int ReminderId;
    private DateTime Date;
    private String ServiceType;
    private String NextService;
    private Double EstimateCharge;
    private int ReminderDay;
    /**
     * Kept as plain text here, while Survey and ServiceHistory hold a full ServiceCentre object.
     */
    private String ServiceCentre;
    private String VehicleNumber;
    private String Vehicle;
    /**
     * Stored apart from the Appointment object below, so the two values can differ. Neither is
     * derived from the other in this class.
     */
    private DateTime AppointmentDate;
    private Appointment Appointment;
    private String VehicleModel;

    public DateTime getLastServiceDate() {
        return LastServiceDate;
    }

    public void setLastServiceDate(DateTime aLastServiceDate) {
        LastServiceDate = aLastServiceDate;
    }

    public int getReminderId() {
        return ReminderId;
    }

    /**
     * Returns this, so a reminder can be created and given its id in one expression, for example
     * to look it up in a collection.
     */
    public ServiceReminder setReminderId(int aReminderId) {
        ReminderId = aReminderId;
        return this;
    }

    public DateTime getDate() {
        return Date;
    }

    public void setDate(DateTime aDate) {
        Date = aDate;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String aServiceType) {
        ServiceType = aServiceType;
    }

    public String getNextService() {
        return NextService;
    }

    public void setNextService(String aNextService) {
        NextService = aNextService;
    }

    public Double getEstimateCharge() {
        return EstimateCharge;
    }

    public void setEstimateCharge(Double aEstimateCharge) {
        EstimateCharge = aEstimateCharge;
    }

    public int getReminderDay() {
        return ReminderDay;
    }

    public void setReminderDay(int aReminderDay) {
        ReminderDay = aReminderDay;
    }

    public String getServiceCentre() {
        return ServiceCentre;
    }

    public void setServiceCentre(String aServiceCentre) {
        ServiceCentre = aServiceCentre;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String aVehicleNumber) {
        VehicleNumber = aVehicleNumber;
    }

    public String getVehicle() {
        return Vehicle;
    }

    public void setVehicle(String aVehicle) {
        Vehicle = aVehicle;
    }

    public DateTime getAppointmentDate() {
        return AppointmentDate;
    }

    public void setAppointmentDate(DateTime aAppointmentdate) {
        AppointmentDate = aAppointmentdate;
    }

    public Appointment getAppointment() {
        return Appointment;
    }

    public void setAppointment(Appointment aAppointment) {
        this.Appointment = aAppointment;
    }

    public String getVehicleModel() {
        return VehicleModel;
    }

    public void setVehicleModel(String aVehicleModel) {
        VehicleModel = aVehicleModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ServiceReminder)) return false;

        ServiceReminder that = (ServiceReminder) o;

        // The int id defaults to 0, so any two reminders that never got an id compare as equal.
        return getReminderId() == that.getReminderId();

    }

    @Override
    public int hashCode() {
        // The id serves directly as the hash, which keeps it consistent with equals. Reminders
        // with id 0 all share one bucket.
        return getReminderId();
    }
}
