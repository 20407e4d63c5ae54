// Stand-in for Google Play services (which these machines cannot have): schedule() checks, as
// the real one does, that the task's service is declared in this package for ACTION_TASK_READY,
// then runs it every period through AlarmManager (a PendingIntent for the service carrying that
// action and the task's tag).
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;

import java.util.List;

public class GcmNetworkManager {
    private final Context context;

    private GcmNetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context);
    }

    public void schedule(Task task) {
        String serviceName = task.getServiceName();
        if (serviceName == null) {
            throw new NullPointerException("GcmTaskService must not be null.");
        }
        Intent readyIntent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK);
        readyIntent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(readyIntent, 0);
        if (services == null || services.isEmpty()) {
            throw new IllegalArgumentException("There is no GcmTaskService component registered within this package. "
                    + "Have you extended GcmTaskService correctly?");
        }
        boolean registered = false;
        for (ResolveInfo info : services) {
            registered |= info.serviceInfo.name.equals(serviceName);
        }
        if (!registered) {
            throw new IllegalArgumentException("The GcmTaskService class you provided " + serviceName
                    + " does not seem to support receiving " + GcmTaskService.SERVICE_ACTION_EXECUTE_TASK + ".");
        }

        Intent runIntent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                .setClassName(context, serviceName)
                .putExtra("tag", task.getTag());
        int requestCode = task.getTag().hashCode();
        // Without updateCurrent a task already scheduled under this tag is kept as it is.
        if (!task.updateCurrent && PendingIntent.getService(context, requestCode, runIntent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
            return;
        }
        PendingIntent operation = PendingIntent.getService(context, requestCode, runIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Only a PeriodicTask can be scheduled here, since any other Task subclass fails this
        // cast, unlike the library, which also schedules one-off tasks.
        long periodMillis = ((PeriodicTask) task).getPeriod() * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + periodMillis, periodMillis, operation);
    }
}
