/*
 * Removes a vehicle by sending a DELETE request to the user Delete endpoint, with the access token
 * and vehicle number in the query string and an empty body. A 200 reply posts VehicleDeleteDone,
 * any other status posts VehicleDeleteError from the reply body, and a thrown error posts
 * VehicleDeleteError with its message, after which the job is not retried.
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
import com.sellano.hyundaicare.event.VehicleEvents.VehicleDeleteDone;
import com.sellano.hyundaicare.event.VehicleEvents.VehicleDeleteError;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.util.UserSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class DeleteVehicleJob extends Job {

    private String vehicleNo;

    /**
     * This counter is separate from AddVehicleJob's, so a newer add does not skip a pending
     * delete; only a newer delete does.
     */
    private static final AtomicInteger runCounter = new AtomicInteger(0);
    private final int jobId = runCounter.incrementAndGet();

    public DeleteVehicleJob(String vehicleNo) {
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
            // Stops with no event, so if several deletes are built before any runs, only the last
            // one's vehicle number is sent.
            return;
        }

        MyApplication app = MyApplication.getInstance();

        String accessToken = UserSession.getAccessToken(app);
        String _vehicleNo = vehicleNo;

        String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/User/")).buildUpon()
                .appendPath("Delete")
                .appendQueryParameter("AccessToken", accessToken)
                .appendQueryParameter("vehicleNo", _vehicleNo)
                .toString();

        String body = "";

        Future<Response<String>> future = Ion.with(app)
                .load("DELETE", url)
                .addHeader("Content-Type", "application/json")
                .setStringBody(body)
                .asString()
                .withResponse();

        // Waits for the reply; any status other than 200 counts as an error, even another success
        // code such as 204.
        Response<String> response = future.get();

        String responseString = response.getResult();

        // Masks the token in the logged URL; the reply body is logged in full.
        Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
        Logger.debug("response = " + responseString);

        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(responseString);
            EventBus.getDefault().post(new VehicleDeleteError(e));
            return;
        }

        EventBus.getDefault().post(new VehicleDeleteDone());

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new VehicleDeleteError(new MyException(throwable.getMessage())));
        return false;
    }
}
