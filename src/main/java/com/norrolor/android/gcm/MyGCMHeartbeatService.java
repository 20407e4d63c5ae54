package com.norrolor.android.gcm;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.TaskParams;

/**
 * A service that periodically broadcasts the GTALK_HEARTBEAT and MCS_HEARTBEAT intents.
 */
public class MyGCMHeartbeatService extends GcmTaskService {
    /**
     * Schedules this service to run periodically.
     */
    public static void schedule(Context context) {
        PeriodicTask.Builder builder = new PeriodicTask.Builder().setService(MyGCMHeartbeatService.class);
        builder.setPeriod(300L); // every 5 min
        builder.setFlex(10L); // with a little flex
        Task task = builder
                .setTag("validator")
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setRequiresCharging(false)
                .setUpdateCurrent(true)
                .build();

        // Scheduling stops with an exception when no service in this package can take the task.
        GcmNetworkManager.getInstance(context).schedule(task);
    }


    /**
     * Each run sends both heartbeat broadcasts one after the other.
     */
    @Override
    public final int onRunTask(TaskParams params) {
        // The application context keeps the broadcasts from depending on this service's lifetime.
        Context context = getApplicationContext();
        context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        return 0;
    }
}
