package com.norrolor.android.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Listens for InstanceID token refreshes and starts the registration again.
 */
public class GCMInstanceIDListenerService extends InstanceIDListenerService {

    /**
     * Starts {@link RegistrationIntentService} to fetch and register a new token.
     */
    @Override
    public final void onTokenRefresh() {
        // A refreshed token has to be fetched and sent to the server again, so registration runs
        // from the start.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }

}
