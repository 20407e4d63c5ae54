/*
 * Shows the booking screen for one vehicle at one service centre. start packs the vehicle details
 * and the centre into the intent. onCreate fills in the user, vehicle, centre and distance, fixes
 * the earliest bookable day and requests slots for it. Slot loading and booking run as jobs whose
 * results arrive as BookingEvents on the main thread, delivered only while the activity is
 * registered between onStart and onStop. Each result dismisses the shared progressDialog,
 * showTimeSlots rebuilds the slot grid from timeSlots and selectedSlotTime, and onMakeAppointment
 * books the chosen slot.
 */
package com.sellano.hyundaicare.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import de.greenrobot.event.EventBus;

import com.norrolor.android.util.Logger;
import com.norrolor.android.util.CommonUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.BookingEvents;
import com.sellano.hyundaicare.job.BookServiceJob;
import com.sellano.hyundaicare.job.GetServiceSlotsJob;
import com.sellano.hyundaicare.model.ServiceCentre;
import com.sellano.hyundaicare.model.ServiceSlot;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.LocationProvider;
import com.sellano.hyundaicare.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.MutableDateTime;

public class ConfirmAppointmentActivity extends BaseToolbarActivity {

    /**
     * The centre travels as its toString text and is parsed back with ServiceCentre.fromJson in
     * onCreate, so the two must agree on format. Both id keys are always put, even when their
     * value is null.
     */
    public static void start(Context context, ServiceCentre center, String vehicleNumber, String vehicleModel, String reminderId, String recallId) {
        Intent intent = new Intent(context, ConfirmAppointmentActivity.class);
        intent.putExtra("vehicleNumber", vehicleNumber);
        intent.putExtra("vehicleModel", vehicleModel);
        intent.putExtra("serviceCentre", center.toString());
        intent.putExtra("reminderId", reminderId);
        intent.putExtra("recallId", recallId);
        context.startActivity(intent);
    }

    @InjectView(R.id.name) TextView name;
    @InjectView(R.id.contact) TextView contact;
    @InjectView(R.id.regNo) TextView regNo;
    @InjectView(R.id.model) TextView model;

    @InjectView(R.id.thumbnail) ImageView thumbnail;

    @InjectView(R.id.serviceCentreName) TextView serviceCentreName;
    @InjectView(R.id.area) TextView area;
    @InjectView(R.id.distance) TextView distance;

    @InjectView(R.id.appointmentClick) Button appointmentClick;

    @InjectView(R.id.date) TextView date;
    @InjectView(R.id.dateContainer) RelativeLayout dateContainer;
    @InjectView(R.id.timeContainer) LinearLayout timeContainer;

    /**
     * Midnight of the day currently shown and queried; the date picker and the slot request both
     * read it.
     */
    private MutableDateTime selectedDate;
    /**
     * Midnight of the earliest bookable day; slots starting before it are drawn disabled.
     */
    private MutableDateTime minAllowedDate;
    /**
     * Latest list from SlotsLoaded; a slot tap redraws the grid from this list.
     */
    ArrayList<ServiceSlot> timeSlots;
    /**
     * Null until the user taps a slot and reset on every new slot load; onMakeAppointment refuses
     * to book while it is null.
     */
    DateTime selectedSlotTime;

    ProgressDialog progressDialog;

    private Vehicle vehicle;
    private ServiceCentre serviceCentre;

    /**
     * A non-empty recallId switches to the tech-appointment lead time and adds the seven-day rule
     * in showTimeSlots.
     */
    private String reminderId = null;
    private String recallId = null;

    private String vehicleNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        ButterKnife.inject(this);

        // This only warns; the screen still loads and requests slots.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

        vehicleNumber = getIntent().getStringExtra("vehicleNumber");
        String vehicleModel = getIntent().getStringExtra("vehicleModel");
        Logger.log("KM: vehicle number" + vehicleNumber);
        serviceCentre = ServiceCentre.fromJson(getIntent().getStringExtra("serviceCentre"));

        // Because start always puts both keys, these values may still be null here.
        if (getIntent().hasExtra("reminderId")) {
            reminderId = getIntent().getStringExtra("reminderId");
        }

        if (getIntent().hasExtra("recallId")) {
            recallId = getIntent().getStringExtra("recallId");
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.sc_make_appointment);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        /**
         * Load user contact details
         */
        User user = UserSession.getUser(this);
        name.setText(user.getFullName());
        contact.setText(user.getPhoneNumber());

        // Every listed vehicle needs a non-null number for this comparison. If several vehicles
        // match, the last match wins.
        for (Vehicle v : user.getVehicleList()) {
            if (v.getVehicleNumber().equals(vehicleNumber)) {
                vehicle = v;
            }
        }

        // The vehicleModel check below always overwrites this text, so the intent extra decides
        // what is shown.
        if (vehicle != null) {
            model.setText(vehicle.getCarModel());
        } else {
            model.setText("-");
        }

        if (vehicleNumber != null) {
            regNo.setText(vehicleNumber);
        } else {
            regNo.setText("-");
        }

        if (vehicleModel != null) {
            model.setText(vehicleModel);
        } else {
            model.setText("-");
        }

        /**
         * load service center details
         */
        serviceCentreName.setText(serviceCentre.getName());
        if (serviceCentre.getImageUrl() != null) {
            ImageLoader.getInstance().displayImage(serviceCentre.getImageUrl(), thumbnail);
        } else {
            thumbnail.setImageResource(R.drawable.hyundai_logo_2);
        }

        area.setText(serviceCentre.getArea() + ", " + serviceCentre.getState());

        // The location has an empty provider because it serves only as a coordinate holder for
        // distanceTo.
        Location start = new Location("");
        start.setLongitude(serviceCentre.getCoordinate().getLongitude());
        start.setLatitude(serviceCentre.getCoordinate().getLatitude());

        // getCurrentLocation must return a location here, or distanceTo cannot be called.
        Location end = LocationProvider.getCurrentLocation();
        float meter = end.distanceTo(start);
        String distanceFormat;
        // The test is strict: 1534.5 m shows as "1.53 km", while exactly 1000 m shows as "1000.00
        // m". The format uses the default locale's decimal separator.
        if (meter > 1000) {
            distanceFormat = String.format("%.2f km", meter / 1000);
        } else {
            distanceFormat = String.format("%.2f m", meter);
        }
        distance.setText(distanceFormat);

        // In Joda, setMinuteOfDay and setSecondOfDay also reset the larger fields, so this
        // sequence yields 00:00:00.000 today in the default zone.
        selectedDate = MutableDateTime.now();
        selectedDate.setHourOfDay(0);
        selectedDate.setMinuteOfDay(0);
        selectedDate.setSecondOfDay(0);
        selectedDate.setMillisOfSecond(0);

        minAllowedDate = MutableDateTime.now();
        minAllowedDate.setHourOfDay(0);
        minAllowedDate.setMinuteOfDay(0);
        minAllowedDate.setSecondOfDay(0);
        minAllowedDate.setMillisOfSecond(0);

        // For example, a lead time of 2 moves both dates to today plus 2 days at 00:00, and slots
        // for that day are requested first.
        if (!TextUtils.isEmpty(recallId)) {
            selectedDate.addDays(serviceCentre.getDaysInAdvance_TechAppointment());
            minAllowedDate.addDays(serviceCentre.getDaysInAdvance_TechAppointment());
        } else {
            selectedDate.addDays(serviceCentre.getDaysInAdvance_NextServiceAppointment());
            minAllowedDate.addDays(serviceCentre.getDaysInAdvance_NextServiceAppointment());
        }


        // The date is formatted in the device's default date style and locale.
        date.setText(SimpleDateFormat.getDateInstance().format(selectedDate.toDate()));
        requestTimeSlots(selectedDate);


        dateContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker takes a zero-based month while Joda's month is 1-based, hence the -1
                // here and the +1 in the listener.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(dateSetListener, selectedDate.getYear(), selectedDate.getMonthOfYear()-1, selectedDate.getDayOfMonth());

                datePickerDialog.setYearRange(DateTime.now().getYear(), 2037);
                datePickerDialog.show(getSupportFragmentManager(), null);
            }
        });
    }

    /**
     * The dialog opened here is closed by the SlotsLoaded or SlotsError handler. The query sends
     * the chosen day's midnight with the centre's dealer code.
     */
    private void requestTimeSlots(MutableDateTime date) {
        progressDialog = ProgressDialog.show(this, "", "Loading...");
        MyApplication.addJob(new GetServiceSlotsJob(date.toDateTime(), serviceCentre.getDealerCode()));
    }

    /**
     * The picker may return a day before minAllowedDate; it is not rejected here, and its slots
     * simply come out disabled in showTimeSlots.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
            selectedDate.setYear(year);
            selectedDate.setMonthOfYear(month + 1);
            selectedDate.setDayOfMonth(day);
            selectedDate.setHourOfDay(0);
            selectedDate.setMinuteOfDay(0);
            selectedDate.setSecondOfDay(0);
            selectedDate.setMillisOfSecond(0);

            date.setText(SimpleDateFormat.getDateInstance().format(selectedDate.toDate()));

            requestTimeSlots(selectedDate);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The selection is cleared because a slot chosen on the previous day may not exist in the new
     * list.
     */
    public void onEventMainThread(BookingEvents.SlotsLoaded event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        selectedSlotTime = null;

        timeSlots = event.slots;

        showTimeSlots(timeSlots);

        // The grid has already been cleared for an empty list before the notice appears.
        if (timeSlots.isEmpty()) {
            new AlertDialog.Builder(this).setTitle("Info").setMessage("Sorry, no time slot available for today. Please try to make on another day. Thank you.").setPositiveButton("OK", null).show();
        }
    }

    /**
     * Lays slots out four per row, using (n + 3) / 4 rows, which rounds up. For example, 10 slots
     * give 3 rows, and the last row holds the 2 remaining slot views.
     */
    final void showTimeSlots(final ArrayList<ServiceSlot> slots) {
        // A 12-hour US format, so a slot starting at 14:05 shows as "02:05 PM".
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

        // clean timeContainer
        timeContainer.removeAllViews();
        for (int i = 0; i < ((slots.size() + 3) / 4); i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for(int slotIndex = 0; slotIndex < 4; slotIndex++) {
                TextView slotView = (TextView)LayoutInflater.from(this).inflate(R.layout.slot_item, row, false);

                // The flat index into slots is i * 4 + slotIndex, so row 1, column 2 reads slot 6.
                if (slots.size() > (i * 4) + slotIndex) {
                    final ServiceSlot slot = slots.get((i * 4) + slotIndex);
                    slotView.setText(timeFormat.format(slot.getStartTime().toDate()));

                    // The checks run in order: already started, before the earliest bookable day,
                    // then recall bookings fewer than seven whole days from today's midnight. With
                    // a recall, a slot six days ahead gives daysBetween 6 and stays disabled,
                    // while seven days ahead is enabled. Disabled slots get no click listener.
                    if (slot.getStartTime().isBeforeNow()) {
                        slotView.setEnabled(false);
                    } else if (slot.getStartTime().isBefore(minAllowedDate)) {
                        slotView.setEnabled(false);
                    } else if (!TextUtils.isEmpty(recallId) && Days.daysBetween(new DateTime().withTimeAtStartOfDay(), slot.getStartTime()).isLessThan(Days.SEVEN)) {
                        slotView.setEnabled(false);
                     } else {
                        slotView.setEnabled(true);
                        slotView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                selectedSlotTime = slot.getStartTime();

                                // Rebuilding the whole grid is how the previously chosen slot
                                // loses its highlight.
                                showTimeSlots(timeSlots);
                            }
                        });

                        // The comparison is by instant in milliseconds, so the same moment matches
                        // even when the two values carry different time zones.
                        if (selectedSlotTime != null && selectedSlotTime.isEqual(slot.getStartTime().getMillis())) {
                            slotView.setSelected(true);
                        } else {
                            slotView.setSelected(false);
                        }
                    }


                    row.addView(slotView);
                    slotView.setVisibility(View.VISIBLE);

                } else {
                    slotView.setVisibility(View.INVISIBLE);

                }
            }
            timeContainer.addView(row);
        }
    }

    /**
     * The previous grid and selection are left as they were.
     */
    public void onEventMainThread(BookingEvents.SlotsError event) {
        Toast.makeText(this, event.error.getErrorMessage(), Toast.LENGTH_LONG).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The selection is kept, so the user can retry the booking with the same slot.
     */
    public void onEventMainThread(BookingEvents.BookingError event) {
        String errorMsg = event.error.getErrorMessage();
        new AlertDialog.Builder(this).setTitle("Fail").setMessage(errorMsg).setPositiveButton("OK", null).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The activity finishes only when the user presses OK on the success dialog.
     */
    public void onEventMainThread(BookingEvents.BookingDone event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        new AlertDialog.Builder(this).setTitle("Success").setMessage("You had successfully make an appointment").setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ConfirmAppointmentActivity.this.finish();
            }
        }).show();
    }

    @OnClick(R.id.appointmentClick)
    public void onMakeAppointment() {
        if (CommonUtils.isNetworkAvailable(this)) {
            if (selectedSlotTime != null) {
                // The arguments make the dialog indeterminate and cancelable, so the user can
                // dismiss it with back.
                progressDialog = ProgressDialog.show(this, "", "Loading...", true, true);
                // The ids may be null when the screen was not opened from a reminder or recall.
                MyApplication.addJob(new BookServiceJob(selectedSlotTime, serviceCentre.getDealerCode(), reminderId, recallId, vehicleNumber));
            } else {
                Toast.makeText(this, "Please select a time slot", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.no_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound views through the injector before the dialog cleanup and the super call.
        ButterKnife.reset(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
