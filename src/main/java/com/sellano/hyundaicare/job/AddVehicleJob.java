/*
 * Sends one POST to the user Add endpoint, with the access token and vehicle number in the query
 * string and an empty body, then reports the outcome on the default EventBus. A 200 reply posts
 * VehicleAddDone, any other status posts VehicleAddError built from the reply body, and a thrown
 * error posts VehicleAddError with its message.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.norrolor.android.util.Logger;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.VehicleEvents.VehicleAddDone;
import com.sellano.hyundaicare.event.VehicleEvents.VehicleAddError;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.util.UserSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class AddVehicleJob extends Job {

    private String vehicleNo;

    /**
     * Shared by every instance of this class; each construction increments it, so it always holds
     * the newest job's id.
     */
    private static final AtomicInteger runCounter = new AtomicInteger(0);
    private final int jobId = runCounter.incrementAndGet();

    public AddVehicleJob(String vehicleNo) {
        super(new Params(Priorities.priorityDefault).requireNetwork());
        this.vehicleNo = vehicleNo;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws InterruptedException, ExecutionException {

        // only the most recently created job of this type does its work
        if (jobId != runCounter.get()) {
            // Ends with no event posted: if jobs 1 and 2 are built before job 1 runs, job 1 sees
            // the counter at 2 and stops here.
            return;
        }

        MyApplication app = MyApplication.getInstance();

        String accessToken = UserSession.getAccessToken(app);
        String _vehicleNo = vehicleNo;

        String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/User/")).buildUpon()
                .appendPath("Add")
                .appendQueryParameter("AccessToken", accessToken)
                .appendQueryParameter("vehicleNo", _vehicleNo)
                .toString();

        String body = "";

        Future<Response<String>> future = Ion.with(app)
                .load("POST", url)
                .addHeader("Content-Type", "application/json")
                .setStringBody(body)
                .asString()
                .withResponse();

        // Blocks this job's thread until the reply arrives; a failed request throws
        // ExecutionException, which reaches shouldReRunOnThrowable.
        Response<String> response = future.get();

        String responseString = response.getResult();

        // The builder encoded the token the same way Uri.encode does, so this replacement finds it
        // and hides it in the log.
        Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
        Logger.debug("response = " + responseString);

        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(responseString);
            EventBus.getDefault().post(new VehicleAddError(e, vehicleNo));
            return;
        }

        EventBus.getDefault().post(new VehicleAddDone());

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new VehicleAddError(new MyException(throwable.getMessage()), vehicleNo));
        // Returning false tells the queue not to run this job again once the error event is
        // posted.
        return false;
    }
}
