/*
 * Models a technical service news item with a title, chassis number, description, vehicle details,
 * an integer status and an optional appointment. Its identity is the RecallId alone: equals and
 * hashCode ignore status and every other field.
 */
package com.sellano.hyundaicare.model;

public class TechnicalService extends News {

    private String Title;
    private String ChassisNo;
    private String Description;
    private String Vehicle;
    private Appointment Appointment;
    private String VehicleNumber;
    private String VehicleModel;
    private String RecallId;
    /**
     * Stored as a raw int that defaults to 0. This class does not limit which values it may take.
     */
    private int Status;

    public String getRecallId() {
        return RecallId;
    }

    /**
     * Returns this, so an item can be created and keyed by its recall id in one expression.
     */
    public TechnicalService setRecallId(String aRecallId) {
        RecallId = aRecallId;
        return this;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String aTitle) {
        Title = aTitle;
    }

    public String getChassisNo() {
        return ChassisNo;
    }

    public void setChassisNo(String aChassisNo) {
        ChassisNo = aChassisNo;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String aDescription) {
        Description = aDescription;
    }

    public String getVehicle() {
        return Vehicle;
    }

    public void setVehicle(String aVehicle) {
        Vehicle = aVehicle;
    }

    public Appointment getAppointment() {
        return Appointment;
    }

    public void setAppointment(Appointment aAppointment) {
        this.Appointment = aAppointment;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String aVehicleNumber) {
        VehicleNumber = aVehicleNumber;
    }

    public String getVehicleModel() {
        return VehicleModel;
    }

    public void setVehicleModel(String aVehicleModel) {
        VehicleModel = aVehicleModel;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int aStatus) {
        Status = aStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TechnicalService)) return false;

        TechnicalService tech = (TechnicalService) o;

        // Matching null recall ids count as equal. Otherwise the ids are compared with
        // String.equals.
        return !(getRecallId() != null ? !getRecallId().equals(tech.getRecallId()) : tech.getRecallId() != null);

    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, in line with equals.
        return getRecallId() != null ? getRecallId().hashCode() : 0;
    }


}
