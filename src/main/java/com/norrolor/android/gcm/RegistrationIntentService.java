package com.norrolor.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.iid.InstanceID;
import com.sellano.hyundaicare.R;

/**
 * Fetches a GCM token, registers it with the server and stores the result.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        // The name is given to IntentService's worker thread, where onHandleIntent runs.
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Success and failure are both recorded in this private "GCM" preferences file.
        SharedPreferences sharedPreferences =
                getApplicationContext().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        String token = "";


        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.google_project_id);

            // Token requests block, so they must not run on the main thread: there getToken throws
            // IOException, which is caught below like any other failure.
            token = instanceID.getToken(senderId, "GCM", null);

            DeviceRegistrar.registerDevice(getApplicationContext(), token);



            // Persist the regID - no need to register again.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).putString("token", token).apply();
        } catch (Exception e) {
            // Marks the token as not sent so that registration is attempted again later.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).putString("token", null).apply();

        }

    }

    public static boolean isPlayServicesAvailable(Context context) {

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        // SUCCESS means Google Play Services is available
        return resultCode == ConnectionResult.SUCCESS;

    }
}
