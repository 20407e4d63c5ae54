/*
 * Collects sign-in details: email, name, vehicle number, IC number, role, device and phone. Every
 * setter returns this, so a request can be built in one chain, for example new
 * UserLogin().setEmail(e).setRole(r). toString turns the object into JSON through JsonHelper. The
 * class has no method for reading JSON back.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;

public class UserLogin {

    private String Email;
    private String FullName;
    private String VehicleNumber;
    private String ICNumber;
    /**
     * Stored as a raw int that defaults to 0. This class does not limit which values it may take.
     */
    private int Role;
    private Device Device;
    private String Phone;

    public String getFullName() {
        return FullName;
    }

    public UserLogin setFullName(String aFullname) {
        FullName = aFullname;
        return this;
    }

    public String getICNumber() {
        return ICNumber;
    }

    public UserLogin setICNumber(String aIC) {
        ICNumber = aIC;
        return this;
    }

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public UserLogin setVehicleNumber(String aVehicleNumber) {
        VehicleNumber = aVehicleNumber;
        return this;

    }

    public int getRole() {
        return Role;
    }

    public UserLogin setRole(int aRole) {
        Role = aRole;
        return this;

    }

    public Device getDevice() {
        return Device;
    }

    public UserLogin setDevice(Device aDevice) {
        Device = aDevice;
        return this;
    }

    public String getEmail() {
        return Email;
    }

    public UserLogin setEmail(String aEmail) {
        Email = aEmail;
        return this;
    }

    public String getPhone() {
        return Phone;
    }

    public UserLogin setPhone(String aPhone) {
        Phone = aPhone;
        return this;
    }

    @Override
    public String toString() {
        // The chained setters end here: the built object is usually turned into JSON with this
        // call.
        return JsonHelper.getInstance().toJson(this);
    }
}
