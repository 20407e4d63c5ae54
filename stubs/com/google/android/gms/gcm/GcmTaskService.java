// Stand-in for Google Play services (which these machines cannot have): GcmNetworkManager's
// alarm starts this service with ACTION_TASK_READY and the task's tag; the task then runs
// (directly, on the thread that starts the service) and the service stops itself.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";

    public abstract int onRunTask(TaskParams params);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            // The value onRunTask returns is ignored, so a task that asks to be rescheduled is not
            // run again early, as the library would do.
            onRunTask(new TaskParams(intent.getStringExtra("tag")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
