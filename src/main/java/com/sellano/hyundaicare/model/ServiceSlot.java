package com.sellano.hyundaicare.model;

import com.norrolor.android.a.f;
import com.google.gson.c.a_2;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Stores only StartTime. The slot's end or length is not held here.
 */
public class ServiceSlot {

    private DateTime StartTime;

    public DateTime getStartTime() {
        return StartTime;
    }

    public void setStartTime(DateTime aStartTime) {
        StartTime = aStartTime;
    }

    public static ServiceSlot fromJson(String json) {
        return f.a().a(json, ServiceSlot.class);
    }

    /**
     * Passes ArrayList<ServiceSlot> as the target type and returns it through the List interface.
     */
    public static List<ServiceSlot> toList(String json) {
        return f.a().a(json, new a_2<ArrayList<ServiceSlot>>() {
        }.getType());
    }

    @Override
    public String toString() {
        return f.a().a(this);
    }
}
