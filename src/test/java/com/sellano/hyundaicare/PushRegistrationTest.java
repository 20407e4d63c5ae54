/*
 * Covers push registration from both ends. The splash must start RegistrationIntentService, which
 * sends its token to the server and records that in the "GCM" preferences. A token refresh
 * delivered to the instance-id listener must then start that registration again.
 */
package com.sellano.hyundaicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.norrolor.android.gcm.GCMInstanceIDListenerService;
import com.norrolor.android.gcm.RegistrationIntentService;
import com.sellano.hyundaicare.ui.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushRegistrationTest extends AppTest {

    @Test
    public void splashRegistersThePushTokenWithTheServer() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent registration = shadowOf(app()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), registration.getComponent().getClassName());

        // IntentService hands the intent to its own worker thread, as on a device.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().startCommand(0, 1);
        final SharedPreferences gcm = app().getSharedPreferences("GCM", Context.MODE_PRIVATE);
        // The worker thread finishes at its own pace, so this waits on the key instead of sleeping
        // a fixed time.
        waitUntil(() -> gcm.contains("sentTokenToServer"));

        assertTrue(server.requests().contains("POST /api/Device/Register"));
        assertTrue(gcm.getBoolean("sentTokenToServer", false));
        assertFalse(TextUtils.isEmpty(gcm.getString("token", null)));
    }

    @Test
    public void tokenRefreshStartsTheRegistrationAgain() {
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app().getPackageName());
        // Resolving the action inside this package checks that the manifest routes it to the
        // listener service before that service is run directly.
        ResolveInfo listener = app().getPackageManager().resolveService(refresh, 0);
        assertEquals(GCMInstanceIDListenerService.class.getName(), listener.serviceInfo.name);

        // Robolectric records service starts without running them, so the next started service is
        // the one the listener asked for.
        Robolectric.buildService(GCMInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
