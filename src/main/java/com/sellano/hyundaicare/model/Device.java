/*
 * Describes this device to the server by its id, registration id, app version and a type code, and
 * toString serialises it to JSON.
 */
package com.sellano.hyundaicare.model;

import android.content.Context;

import com.norrolor.android.gcm.DeviceIdProvider;
import com.norrolor.android.gcm.DeviceRegistrar;
import com.norrolor.android.util.JsonHelper;

public class Device {

    /**
     * Reads the device id and app version from the context and starts with an empty registration
     * id, which stays empty until setRegistrationId is called.
     */
    public Device(Context context) {
        this.DeviceId = DeviceIdProvider.getDeviceId(context);
        this.RegistrationId = "";
        this.GuiVersion = DeviceRegistrar.getAppVersion(context);
    }

    /**
     * Every instance starts at 2 unless setDeviceType changes it.
     */
    public int DeviceType = 2;
    public String DeviceId;
    public String RegistrationId;
    public int GuiVersion;

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        this.DeviceType = deviceType;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.RegistrationId = registrationId;
    }

    public int getGuiVersion() {
        return GuiVersion;
    }

    public void setGuiVersion(int guiVersion) {
        this.GuiVersion = guiVersion;
    }

    @Override
    public String toString() {
        return JsonHelper.getInstance().toJson(this);
    }

}
