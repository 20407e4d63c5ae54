/*
 * Groups service records under a single vehicle number. Like the other models, it has a JSON round
 * trip through JsonHelper. asList parses a JSON array into a list with one entry per vehicle.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ServiceHistoryVehicle {
    private String VehicleNumber;
    private ArrayList<ServiceHistory> ServiceHistoryList;

    public String getVehicleNumber() {
        return VehicleNumber;
    }

    public void setVehicleNumber(String aVehicleNumber) {
        VehicleNumber = aVehicleNumber;
    }

    public ArrayList<ServiceHistory> getServiceHistoryList() {
        return ServiceHistoryList;
    }

    public void setServiceHistoryList(ArrayList<ServiceHistory> aServiceHistoryList) {
        ServiceHistoryList = aServiceHistoryList;
    }

    /**
     * Written out explicitly, so instances can still be built with no arguments if other
     * constructors are added later.
     */
    public ServiceHistoryVehicle() {

    }

    public String toJson() {
        return JsonHelper.getInstance().toJson(this);
    }

    public static ServiceHistoryVehicle fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, ServiceHistoryVehicle.class);
    }

    /**
     * The TypeToken subclass keeps the ArrayList<ServiceHistoryVehicle> element type through
     * erasure. The list is returned as an ArrayList, the exact type given to the token.
     */
    public static ArrayList<ServiceHistoryVehicle> asList(String json) {
        return JsonHelper.getInstance().fromJson(json, new TypeToken<ArrayList<ServiceHistoryVehicle>>() {
        }.getType());
    }
}
