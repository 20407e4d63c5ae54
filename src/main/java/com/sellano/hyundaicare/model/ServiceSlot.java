/*
 * Holds the start time of one bookable slot as a Joda DateTime. It can be parsed singly with
 * fromJson or as a whole array with toList, and it prints as JSON.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ServiceSlot {

    private DateTime StartTime;

    public DateTime getStartTime() {
        return StartTime;
    }

    public void setStartTime(DateTime aStartTime) {
        StartTime = aStartTime;
    }

    public static ServiceSlot fromJson(String json) {
        return JsonHelper.getInstance().fromJson(json, ServiceSlot.class);
    }

    /**
     * The TypeToken subclass keeps the element type, so each array item becomes a ServiceSlot.
     */
    public static List<ServiceSlot> toList(String json) {
        return JsonHelper.getInstance().fromJson(json, new TypeToken<ArrayList<ServiceSlot>>() {
        }.getType());
    }

    @Override
    public String toString() {
        return JsonHelper.getInstance().toJson(this);
    }
}
