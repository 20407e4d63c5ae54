/*
 * Shows one service centre's details and lets the user call, e-mail, map or book with it. onCreate
 * reads the dealer code and optional vehicle extras, queues ServiceCentreDetailJob and shows a
 * loading dialog; the answer arrives as an EventBus CentreLoaded or CentreError event while the
 * activity is registered between onStart and onStop. CentreLoaded fills the views and stores
 * serviceCentre, which the contact, map and appointment handlers then read. For dealers, a
 * vehicles extra makes the appointment button fetch the news feed and offer a vehicle list;
 * otherwise it opens ConfirmAppointmentActivity directly.
 */
package com.sellano.hyundaicare.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import de.greenrobot.event.EventBus;

import com.norrolor.android.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.BookingEvents;
import com.sellano.hyundaicare.event.NewsFeedEvents;
import com.sellano.hyundaicare.job.NewsFeedJob;
import com.sellano.hyundaicare.job.ServiceCentreDetailJob;
import com.sellano.hyundaicare.model.Appointment;
import com.sellano.hyundaicare.model.OperatingHour;
import com.sellano.hyundaicare.model.ServiceCentre;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.AppointmentInfoDialog;
import com.sellano.hyundaicare.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServicesCentresDetailsActivity extends BaseToolbarActivity {

    /**
     * Holds the vehicle list as Gson JSON; its mere presence in the intent selects the
     * vehicle-picking path in onAppointment.
     */
    public static final String VEHICLES_EXTRA = ServicesCentresDetailsActivity.class.getName() + ".VEHICLES";

    private ImageView phoneCallView;
    private ImageView emailSendView;
    private ImageView mapLocationView;

    private ServiceCentre serviceCentre;
    private String dealerCode;
    @InjectView(R.id.name)
    TextView scName;
    @InjectView(R.id.area)
    TextView scArea;
    @InjectView(R.id.phone)
    TextView scPhone;
    @InjectView(R.id.email)
    TextView scEmail;
    @InjectView(R.id.address)
    TextView scAddress;
    @InjectView(R.id.appointmentClick)
    Button appointmentClick;
    @InjectView(R.id.operationHour)
    TableLayout operatingTable;
    @InjectView(R.id.service_centre_image)
    ImageView mServiceCentreImage;
    private ProgressDialog progressDialog;

    /**
     * Copy of the centre's e-mail taken on CentreLoaded; emailListener reads this field rather
     * than serviceCentre.
     */
    String email;
    private String vehicleNumber;
    private String vehicleModel;
    /**
     * Stays null unless the intent carries the key, and is then passed on unchanged to
     * ConfirmAppointmentActivity.
     */
    private String reminderId = null;
    private String recallId = null;

    /**
     * With no vehicles extra, the appointment button opens ConfirmAppointmentActivity directly
     * with these vehicle, reminder and recall values.
     */
    public static void start(Context context, String dealerCode, String vehicleNumber, String vehicleModel, String reminderId, String recallId) {
        final Intent intent = new Intent(context, ServicesCentresDetailsActivity.class);
        intent.putExtra("DealerCode", dealerCode);
        intent.putExtra("vehicleNumber", vehicleNumber);
        intent.putExtra("vehicleModel", vehicleModel);
        intent.putExtra("reminderId", reminderId);
        intent.putExtra("recallId", recallId);
        context.startActivity(intent);
    }

    /**
     * This variant puts no vehicleNumber, vehicleModel, reminderId or recallId extras, so those
     * fields stay null and onAppointment relies on VEHICLES_EXTRA instead.
     */
    public static void start(Context context, String dealerCode, List<Vehicle> vehicles) {
        final Intent intent = new Intent(context, ServicesCentresDetailsActivity.class);
        intent.putExtra("DealerCode", dealerCode);
        intent.putExtra(VEHICLES_EXTRA, CommonUtils.getGson().toJson(vehicles));
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_centres_details);

        // Must follow setContentView, because the injector looks the annotated views up in the
        // layout just set.
        ButterKnife.inject(this);

        // Retrieve intent extras
        Bundle b = getIntent().getExtras();
        if (b != null) {
            dealerCode = b.getString("DealerCode");
            vehicleNumber = b.getString("vehicleNumber");
            vehicleModel = b.getString("vehicleModel");

            // The first start always puts both keys, even when their values are null, so hasExtra
            // is true there and getStringExtra may still yield null.
            if (getIntent().hasExtra("reminderId"))
                reminderId = getIntent().getStringExtra("reminderId");

            if (getIntent().hasExtra("recallId"))
                recallId = getIntent().getStringExtra("recallId");
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        phoneCallView = (ImageView) findViewById(R.id.phoneCall);
        emailSendView = (ImageView) findViewById(R.id.emailSend);
        mapLocationView = (ImageView) findViewById(R.id.mapLocation);

        phoneCallView.setOnClickListener(phoneCallListener);
        emailSendView.setOnClickListener(emailListener);
        mapLocationView.setOnClickListener(mapListener);

        // The job is queued on every onCreate, including recreation, and its result is expected
        // back as a BookingEvents event.
        MyApplication.getInstance().jobManager.addJob(new ServiceCentreDetailJob(dealerCode));

        // Kept in a field because CentreLoaded, CentreError and onStop dismiss it, and
        // onAppointment shows the same dialog again for the news-feed request.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
    }

    public void onEventMainThread(BookingEvents.CentreLoaded event) {
        serviceCentre = event.centre;
        // Only the name is parsed as HTML; the other fields are shown as plain text.
        scName.setText(Html.fromHtml(serviceCentre.getName()));
        scArea.setText(serviceCentre.getArea());
        scPhone.setText(serviceCentre.getPhoneNumber());
        scEmail.setText(serviceCentre.getEmail());
        scAddress.setText(serviceCentre.getAddress());

        email = serviceCentre.getEmail();

        // A null image URL falls back to the bundled placeholder drawable.
        if (serviceCentre.getImageUrl() != null) {
            ImageLoader.getInstance().displayImage(serviceCentre.getImageUrl(), mServiceCentreImage);
        } else
            mServiceCentreImage.setImageResource(R.drawable.servicecenter_ph);


        // The same isDealer flag also picks the branch in onAppointment, so the label matches what
        // a tap will do.
        if (serviceCentre.isDealer()) {
            appointmentClick.setText(R.string.sc_make_appointment);
        } else {
            appointmentClick.setText(R.string.sc_contact_centre);

        }

        // Clearing first means a second CentreLoaded replaces the rows instead of appending
        // duplicates.
        operatingTable.removeAllViews();
        if (serviceCentre.getOperatingHours() != null) {
            for (OperatingHour operatingHour : serviceCentre.getOperatingHours()) {
                // Inflating against the table with attachToRoot false gives the row the table's
                // layout params while leaving the explicit addView below to insert it.
                View row = LayoutInflater.from(this).inflate(R.layout.operating_hour_row, operatingTable, false);

                final TextView dayTextView = ButterKnife.findById(row, R.id.day);
                dayTextView.setText(operatingHour.getWorkingDay());

                final TextView timeTextView = ButterKnife.findById(row, R.id.time);
                timeTextView.setText(operatingHour.getWorkingHour());

                operatingTable.addView(row);
            }
        }
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * A failed load shows the error text and closes the screen, since there is nothing to display.
     */
    public void onEventMainThread(BookingEvents.CentreError event) {
        Toast.makeText(ServicesCentresDetailsActivity.this, event.error.getErrorMessage(), Toast.LENGTH_LONG).show();
        if (progressDialog != null)
            progressDialog.dismiss();
        finish();
    }

    private final View.OnClickListener phoneCallListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callServiceCentre();
        }
    };

    private void callServiceCentre() {
        // Without CALL_PHONE the permission is requested instead; onRequestPermissionsResult calls
        // this method again once it is granted, so a single tap ends in a call.
        if (ActivityCompat.checkSelfPermission(ServicesCentresDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ServicesCentresDetailsActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    PHONE_PERMISSION_REQUEST_CODE);
        } else {
            Intent callDealer = new Intent(Intent.ACTION_CALL);
            callDealer.setData(Uri.parse("tel:" + serviceCentre.getPhoneNumber()));
            startActivity(callDealer);
        }
    }

    /**
     * Any value works as long as onRequestPermissionsResult compares against the same constant.
     */
    private static final int PHONE_PERMISSION_REQUEST_CODE = 1229;

    private final View.OnClickListener emailListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String emailAddress = ServicesCentresDetailsActivity.this.email;
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
            i.putExtra(Intent.EXTRA_SUBJECT, "SERVICE APPOINTMENT");
            i.putExtra(Intent.EXTRA_TEXT, "Customer would like to make service appointment on");
            // The message/rfc822 type limits the chooser to apps that handle e-mail messages.
            i.setType("message/rfc822");
            startActivity(Intent.createChooser(i,
                    "Choose Email client"));

        }
    };

    private final View.OnClickListener mapListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Locale.ENGLISH keeps the decimal point a dot: a latitude of 3.139 formats through %f
            // as "3.139000", whereas a comma-decimal locale would give "3,139000" and break the
            // coordinate pair.
            String geoUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f (%s)",
                    serviceCentre.getCoordinate().getLatitude(), serviceCentre.getCoordinate().getLongitude(),
                    Html.fromHtml(serviceCentre.getName()));
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(geoUri));
            // First targets the named maps activity; if it is not installed, the same URI goes to
            // any app that can view it, and only if none exists does the user get a toast.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {

                try {
                    Intent unrestrictedIntent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(geoUri));
                    startActivity(unrestrictedIntent);
                } catch (ActivityNotFoundException innerEx) {
                    Toast.makeText(ServicesCentresDetailsActivity.this,
                            "Please install a maps application", Toast.LENGTH_LONG).show();
                }
            }
        }
    };


    @OnClick(R.id.appointmentClick)
    public void onAppointment(final View view) {
        // Dealers can be booked with, while non-dealers can only be contacted by phone or e-mail.
        if (serviceCentre.isDealer()) {

            // The connectivity check guards only the booking path, since both branches below lead
            // to network work.
            if (!CommonUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.no_internet, Toast.LENGTH_SHORT).show();
            } else {
                if (getIntent().hasExtra(VEHICLES_EXTRA)) {
                    // The same dialog is reused and shown again if it was dismissed earlier.
                    // NewsFeedLoaded or NewsFeedError closes it.
                    if (!progressDialog.isShowing())
                        progressDialog.show();

                    // The vehicles are re-parsed from the intent JSON; the result returns as
                    // NewsFeedLoaded or NewsFeedError.
                    MyApplication.getInstance().jobManager.addJobInBackground(new NewsFeedJob(new ArrayList<Vehicle>(Vehicle.toList(getIntent().getStringExtra(VEHICLES_EXTRA)))));
                } else {
                    // Passes on whatever the first start supplied, possibly null reminder and
                    // recall ids.
                    ConfirmAppointmentActivity.start(this, serviceCentre, vehicleNumber, vehicleModel, reminderId, recallId);
                }
            }

        } else {
            // Let the user choose between calling and e-mailing the centre
            String callOption[] = new String[]{"Call", "Email"};

            // Index 0 is "Call", and any other index means "Email"; reusing the listeners means a
            // call still goes through the permission check.
            new AlertDialog.Builder(this)
                    .setTitle("Contact Via")
                    .setItems(callOption, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //phoneCallView
                            if (which == 0) {
                                phoneCallListener.onClick(view);
                            } else {
                                emailListener.onClick(view);
                            }
                        }
                    }).setNeutralButton(android.R.string.cancel, null).create().show();


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow simply finishes this screen instead of navigating to a declared
        // parent.
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A completed booking elsewhere also closes this screen while it is registered.
     */
    public void onEventMainThread(BookingEvents.BookingDone e) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers the latest sticky event of each subscribed type at
        // registration, so a result posted as sticky while the activity was stopped still reaches
        // it.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Events posted while stopped are not delivered unless sticky, and the loading dialog is
        // dismissed here, so it is not visible after returning.
        EventBus.getDefault().unregister(this);
        super.onStop();

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Triggers the injector's reset, which nulls every injected view field.
        ButterKnife.reset(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The permission is re-checked rather than read from grantResults; if the user denies it,
        // nothing further happens.
        if (requestCode == PHONE_PERMISSION_REQUEST_CODE) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED)
                callServiceCentre();
        }

    }

    /**
     * Vehicle numbers are listed in the same order as vehicles, so the tapped index selects the
     * matching Vehicle.
     */
    public void onEventMainThread(NewsFeedEvents.NewsFeedLoaded e) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        List<Vehicle> vehicles = Vehicle.toList(getIntent().getStringExtra(VEHICLES_EXTRA));
        List<String> list = new ArrayList<>();
        for (Vehicle v : vehicles) {
            list.add(v.getVehicleNumber());
        }

        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Select Vehicles");
        builder.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With vehicles [A, B], tapping index 1 picks B; the first feed appointment whose
                // vehicle number equals B's is shown in an info dialog, and only when none matches
                // does booking start.
                for (Appointment appointment : e.feed.getAppointment()) {
                    if (appointment.getVehicleNumber().equals(vehicles.get(which).getVehicleNumber())) {
                        AppointmentInfoDialog.show(ServicesCentresDetailsActivity.this, appointment);
                        return;
                    }
                }
                // Empty strings, not nulls, are passed as the reminder and recall ids on this
                // path.
                ConfirmAppointmentActivity.start(ServicesCentresDetailsActivity.this, serviceCentre, vehicles.get(which).getVehicleNumber(), vehicles.get(which).getCarModel(), "", "");
            }
        }).setPositiveButton(android.R.string.cancel, null).create().show();
    }

    public void onEventMainThread(NewsFeedEvents.NewsFeedError e) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // The raw error is mapped to one of ErrorHandler's codes, which decides between its
        // handling and the plain message dialog.
        int errorCode = ErrorHandler.resolveErrorCode(e.error);
        // Unknown error codes show the server's message.
        if (errorCode != ErrorHandler.UNKNOWN_ERROR_CODE)
            ErrorHandler.handleError(this, errorCode);
        else
            new AlertDialog.Builder(this).setMessage(e.error.getErrorMessage()).setPositiveButton("OK", null).show();
    }


}
