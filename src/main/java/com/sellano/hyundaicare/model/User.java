/*
 * Holds a signed-in user's profile, access token, vehicles, membership and device. It is read from
 * JSON with fromJson and written back through toString, both using JsonHelper. Two pairs of
 * accessors read and write the same membership field.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;

import java.util.ArrayList;

public class User {

    private String UserId;
    private String FullName;
    private String ICNumber;
    /**
     * PhoneNumber and Phone below are separate fields, and setting one leaves the other unchanged.
     */
    private String PhoneNumber;
    private String Email;
    private String Address;
    private String AccessToken;
    private ArrayList<Vehicle> VehicleList;
    private Membership MemberShip;
    private boolean IsFirstTimeLogin;
    private Device Device;
    private String Phone;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String aUserId) {
        UserId = aUserId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String aFullName) {
        FullName = aFullName;
    }

    public String getICNumber() {
        return ICNumber;
    }

    public void setICNumber(String aICNumber) {
        ICNumber = aICNumber;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String aPhoneNumber) {
        PhoneNumber = aPhoneNumber;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String aEmail) {
        Email = aEmail;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String aAddress) {
        Address = aAddress;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String aAccessToken) {
        AccessToken = aAccessToken;
    }

    public ArrayList<Vehicle> getVehicleList() {
        // When no list has been set, each call returns a new empty list that is not stored.
        // Anything added to that list is lost, so call setVehicleList to attach vehicles.
        return VehicleList == null ? new ArrayList<Vehicle>() : VehicleList;
    }

    public void setVehicleList(ArrayList<Vehicle> aVehicleList) {
        VehicleList = aVehicleList;
    }

    /**
     * getMembership/setMembership and getMemberShip/setMemberShip all use the single MemberShip
     * field, so a change through either pair shows up in the other.
     */
    public Membership getMembership() {
        return MemberShip;
    }

    public void setMembership(Membership aMembership) {
        MemberShip = aMembership;
    }

    public boolean isFirstTimeLogin() {
        return IsFirstTimeLogin;
    }

    public void setIsFirstTimeLogin(boolean aFirstTimeLogin) {
        IsFirstTimeLogin = aFirstTimeLogin;
    }


    public Membership getMemberShip() {
        return MemberShip;
    }

    public void setMemberShip(Membership aMemberShip) {
        MemberShip = aMemberShip;
    }

    public Device getDevice() {
        return Device;
    }

    public void setDevice(Device aDevice) {
        Device = aDevice;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String aPhone) {
        Phone = aPhone;
    }

    public static User fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, User.class);
    }

    @Override
    public String toString() {
        // Serializes every field that has been set, so the string holds the whole user object.
        return JsonHelper.getInstance().toJson(this);
    }
}
