/*
 * Checks the heartbeat chain. Setting up the splash must schedule a repeating alarm every 300000
 * ms (five minutes) whose PendingIntent starts MyGCMHeartbeatService. One run of that service must
 * then send the two heartbeat broadcasts.
 */
package com.sellano.hyundaicare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.norrolor.android.gcm.MyGCMHeartbeatService;
import com.sellano.hyundaicare.ui.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HeartbeatTest extends AppTest {

    @Test
    public void splashSchedulesTheHeartbeatAndEachRunSendsBothBroadcasts() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(300000L, alarm.interval);
        Intent run = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(MyGCMHeartbeatService.class.getName(), run.getComponent().getClassName());

        // The alarm never fires here, so the test runs the service with its saved intent;
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MyGCMHeartbeatService.class, run).create().startCommand(0, 1);
        List<String> sent = new ArrayList<>();
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            sent.add(broadcast.getAction());
        }
        // Comparing whole lists also checks the order and that no other broadcast was sent.
        assertEquals(Arrays.asList("com.google.android.intent.action.GTALK_HEARTBEAT",
                "com.google.android.intent.action.MCS_HEARTBEAT"), sent);
    }
}
