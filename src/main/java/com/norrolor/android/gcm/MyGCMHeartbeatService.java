package com.norrolor.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.Task;
import com.google.android.gms.gcm.c;
import com.google.android.gms.gcm.d;
import com.google.android.gms.iid.e;

import java.util.Iterator;
import java.util.List;

/**
 * A service that periodically broadcasts the GTALK_HEARTBEAT and MCS_HEARTBEAT intents.
 */
public class MyGCMHeartbeatService extends c {
    /**
     * Schedules this service to run periodically.
     */
    public static void schedule(Context context) {
        PeriodicTask.a_2 builder = new PeriodicTask.a_2().a(MyGCMHeartbeatService.class);
        builder.a = 300L; // every 5 min
        builder.b = 10L; // with a little flex
        Task task = builder
                .a("validator")
                .c()
                .a()
                .b()
                .d()
                .e();

        // The checks below stop scheduling with an exception when no service in this package can
        // take the task.
        com.google.android.gms.gcm.b_2 networkManager = com.google.android.gms.gcm.b_2.a(context);
        String serviceName = task.c_3;
        com.google.android.gms.common.internal.c.a((Object) serviceName, "GcmTaskService must not be null.");

        // The task's service has to handle ACTION_TASK_READY in this package
        Intent readyIntent = new Intent("com.google.android.gms.gcm.ACTION_TASK_READY");
        // Limiting the query to this package means only this app's own services count as handlers.
        readyIntent.setPackage(networkManager.a.getPackageName());
        List<ResolveInfo> services = networkManager.a.getPackageManager().queryIntentServices(readyIntent, 0);
        // This fails when no service here handles ACTION_TASK_READY at all.
        com.google.android.gms.common.internal.c.b(services != null && services.size() != 0,
                "There is no GcmTaskService component registered within this package. Have you extended GcmTaskService correctly?");
        boolean registered = false;
        Iterator<ResolveInfo> iterator = services.iterator();
        while (iterator.hasNext()) {
            // A handler only counts if its class name equals the task's service name.
            if (iterator.next().serviceInfo.name.equals(serviceName)) {
                registered = true;
                break;
            }
        }
        com.google.android.gms.common.internal.c.b(registered,
                "The GcmTaskService class you provided " + serviceName
                        + " does not seem to support receiving com.google.android.gms.gcm.ACTION_TASK_READY.");

        // Only schedule when a recent enough Google Play Services is installed
        String gmsPackage = e.a(networkManager.a);
        // -1 stays as the reported code when no Play Services package is found.
        int gmsVersion = -1;
        if (gmsPackage != null) {
            gmsVersion = d.a(networkManager.a);
        }
        Intent scheduleIntent;
        // A request is built only when the package exists and its version reaches d.a; otherwise
        // it is dropped.
        if (gmsPackage != null && gmsVersion >= d.a) {
            scheduleIntent = new Intent("com.google.android.gms.gcm.ACTION_SCHEDULE");
            scheduleIntent.setPackage(gmsPackage);
            scheduleIntent.putExtra("app", networkManager.b);
            scheduleIntent.putExtra("source", 4);
            scheduleIntent.putExtra("source_version", 10400000);
        } else {
            new StringBuilder(91)
                    .append("Google Play Services is not available, dropping GcmNetworkManager request. code=")
                    .append(gmsVersion);
            scheduleIntent = null;
        }
        if (scheduleIntent != null) {
            // The extras are never null here, because putExtra was already called on this intent.
            Bundle extras = scheduleIntent.getExtras();
            extras.putString("scheduler_action", "SCHEDULE_TASK");
            task.a(extras);
            // getExtras hands back a copy, so the filled bundle has to be put back before the
            // broadcast.
            scheduleIntent.putExtras(extras);
            networkManager.a.sendBroadcast(scheduleIntent);
        }
    }


    /**
     * Each run sends both heartbeat broadcasts one after the other.
     */
    @Override
    public final int a() {
        // The application context keeps the broadcasts from depending on this service's lifetime.
        Context context = getApplicationContext();
        context.sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
        context.sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
        return 0;
    }
}
