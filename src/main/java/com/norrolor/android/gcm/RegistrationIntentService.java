package com.norrolor.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.iid.e;
import com.sellano.hyundaicare.R;

import java.io.IOException;
import java.security.KeyPair;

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
            com.google.android.gms.iid.a_2 instanceID = com.google.android.gms.iid.a_2.c(this);
            String senderId = getString(R.string.google_project_id);

            // Token requests block, so they must not run on the main thread
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // This is caught below like any other failure, so a call from the main thread
                // clears the stored token.
                throw new IOException("MAIN_THREAD");
            }

            // Look for a stored token first
            if (com.google.android.gms.iid.a_2.b()) {
                // A null token forces a fresh request below.
                token = null;
            } else {
                token = com.google.android.gms.iid.a_2.c.a(instanceID.f, senderId, "GCM");
            }

            if (token == null) {
                Bundle extras = new Bundle();
                boolean cacheToken = extras.getString("ttl") == null;
                if ("jwt".equals(extras.getString("type"))) {
                    cacheToken = false;
                }
                extras.putString("scope", "GCM");
                extras.putString("sender", senderId);
                String subtype;
                // When the instance's f is empty, the sender id is used as the subtype instead.
                if ("".equals(instanceID.f)) {
                    subtype = senderId;
                } else {
                    subtype = instanceID.f;
                }
                if (!extras.containsKey("legacy.register")) {
                    extras.putString("subscription", senderId);
                    extras.putString("subtype", subtype);
                    extras.putString("X-subscription", senderId);
                    extras.putString("X-subtype", subtype);
                }
                e rpc = com.google.android.gms.iid.a_2.d;
                // The stored key pair is loaded first, and a new one is made only if none exists.
                if (instanceID.e == null) {
                    instanceID.e = com.google.android.gms.iid.a_2.c.d(instanceID.f);
                }
                if (instanceID.e == null) {
                    // g is set to the current time and passed along when the new key pair is made.
                    instanceID.g = System.currentTimeMillis();
                    instanceID.e = com.google.android.gms.iid.a_2.c.a(instanceID.f, instanceID.g);
                }
                KeyPair keyPair = instanceID.e;
                Intent response = rpc.a(extras, keyPair);
                // A reply carrying only a messenger is retried once
                if (response != null && response.hasExtra("google.messenger")) {
                    response = rpc.a(extras, keyPair);
                    if (response != null && response.hasExtra("google.messenger")) {
                        response = null;
                    }
                }
                token = e.a(response);
                // A token is cached only when one was actually returned and caching was not turned
                // off above.
                if (token != null && cacheToken) {
                    com.google.android.gms.iid.a_2.c.a(instanceID.f, senderId, "GCM", token,
                            com.google.android.gms.iid.a_2.h);
                }
            }

            DeviceRegistrar.registerDevice(getApplicationContext(), token);



            // Persist the regID - no need to register again.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).putString("token", token).apply();
        } catch (Exception e) {
            // Marks the token as not sent so that registration is attempted again later.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).putString("token", null).apply();

        }

    }

    public static boolean isPlayServicesAvailable(Context context) {

        com.google.android.gms.common.b_2 apiAvailability = com.google.android.gms.common.b_2.a();
        int resultCode = apiAvailability.a(context);

        // 0 means Google Play Services is available
        return resultCode == 0;

    }
}
