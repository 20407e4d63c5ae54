/*
 * Holds one vehicle record and converts it to and from JSON through the shared Gson instance from
 * CommonUtils. fromJson parses a single object, toList parses an array, and toString writes the
 * record back out as JSON. Equality and hashing depend only on the vehicle number. Two records
 * with the same number but different ids, owners or dates therefore compare equal and land in the
 * same hash bucket.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.CommonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class Vehicle {
	private String VehicleId;
	private String VehicleNumber;
	private Car Car;
    private String CarModel;
	private String ChasisNo;
	private String UserId;
	private DateTime CreateDate;
	private boolean IsDelete;

	public String getVehicleId() {
		return VehicleId;
	}

	public void setVehicleId(String vehicleId) {
		VehicleId = vehicleId;
	}

	public String getVehicleNumber() {
		return VehicleNumber;
	}

	public void setVehicleNumber(String vehicleNumber) {
		VehicleNumber = vehicleNumber;
	}

	public Car getCar() {
		return Car;
	}

	public void setCar(Car car) {
		Car = car;
	}

    public String getCarModel() {
        return CarModel;
    }

    public void setCarModel(String carModel) {
        CarModel = carModel;
    }

    public String getChasisNo() {
		return ChasisNo;
	}

	public void setChasisNo(String chasisNo) {
		ChasisNo = chasisNo;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public DateTime getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(DateTime createDate) {
		CreateDate = createDate;
	}

	public boolean isDelete() {
		return IsDelete;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
	}

	public static Vehicle fromJson(String jsonString) {
		return CommonUtils.getGson().fromJson(jsonString, Vehicle.class);
	}

	public static List<Vehicle> toList(String jsonString) {
		// The anonymous TypeToken subclass keeps the full ArrayList<Vehicle> type at runtime, so
		// Gson builds Vehicle elements rather than generic maps.
		Type listType = new TypeToken<ArrayList<Vehicle>>(){}.getType();
		return CommonUtils.getGson().fromJson(jsonString, listType);
	}

	@Override
	public String toString() {
		// The output is JSON, so a vehicle's string form can be read back with fromJson.
		return CommonUtils.getGson().toJson(this);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Vehicle))
			return false;

		Vehicle vehicle = (Vehicle) o;

		// Null-safe comparison of vehicle numbers: two null numbers are equal, while one null and
		// one non-null are not.
		if (getVehicleNumber() != null ? !getVehicleNumber().equals(vehicle.getVehicleNumber()) : vehicle.getVehicleNumber() != null)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Kept consistent with equals: a null number hashes to 0, so equal vehicles always share a
		// hash code.
		return getVehicleNumber() != null ? getVehicleNumber().hashCode() : 0;
	}
}
