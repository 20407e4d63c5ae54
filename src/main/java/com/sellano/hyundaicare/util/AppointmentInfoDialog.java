/*
 * Shows an alert with an appointment's service centre name, its location and a formatted date and
 * time, closed by a single OK button.
 */
package com.sellano.hyundaicare.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.sellano.hyundaicare.model.Appointment;

import java.text.SimpleDateFormat;

public final class AppointmentInfoDialog {

	/**
	 * getServiceCentre() and getDate() must be non-null.
	 */
	public static void show(Context context, Appointment appointment){
		String dealerName = appointment.getServiceCentre().getName();
		// Produces day, short month name and year, then two spaces and a 12-hour time with AM/PM,
		// using the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy  h:mm a");
		String date = format.format(appointment.getDate().toDate());

		String area = appointment.getServiceCentre().getArea();
		String address = area;

		String state = appointment.getServiceCentre().getState();
		// Without a state, the location line shows only the area, as "(Area)"; with a state, it
		// becomes "(Area, State)".
		if (!TextUtils.isEmpty(state)){
			address = String.format("%s, %s", area, state);
		}

		new AlertDialog.Builder(context)
				.setTitle("Appointment Info")
				.setMessage(dealerName + "\n(" + address + ")" + "\n" + date)
				.setPositiveButton("OK", null)
				.show();
	}


}
