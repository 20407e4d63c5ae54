/*
 * Books a service slot by sending a POST to the ServiceCentre Make endpoint, with the token, the
 * dealer code, the time and one identifying choice in the query string and an empty body. A 200
 * reply posts BookingDone as a sticky event, any other status posts BookingError from the reply
 * body, and a thrown error posts BookingError with its message. As in the other jobs, only the
 * most recently built instance sends a request.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;
import android.text.TextUtils;

import com.norrolor.android.util.Logger;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.BookingEvents.BookingDone;
import com.sellano.hyundaicare.event.BookingEvents.BookingError;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.util.UserSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import de.greenrobot.event.EventBus;

public final class BookServiceJob extends Job {

    private DateTime time;
    private String reminderId;
    private String recallId;
    private String dealerCode;
    private String vehicleNumber;

    /**
     * Counts constructions of this class only; the newest instance's jobId equals its current
     * value.
     */
    private static final AtomicInteger runCounter = new AtomicInteger(0);
    private final int jobId = runCounter.incrementAndGet();

    public BookServiceJob(DateTime time, String dealerCode, String reminderId, String recallId, String vehicleNumber) {
        super(new Params(Priorities.priorityDefault).requireNetwork());
        this.time = time;
        this.reminderId = reminderId;
        this.recallId = recallId;
        this.dealerCode = dealerCode;
        this.vehicleNumber = vehicleNumber;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws InterruptedException, ExecutionException {

        // only the most recently created job of this type does its work
        if (jobId != runCounter.get()) {
            // A superseded booking posts neither BookingDone nor BookingError, so nothing tells
            // receivers that it was dropped.
            return;
        }

        MyApplication app = MyApplication.getInstance();

        String accessToken = UserSession.getAccessToken(app);
        // Joda's DateTime.toString gives ISO 8601 text that includes the offset, and the builder
        // then percent-encodes it.
        String timestamp = time.toString();

        String body = "";
        Uri.Builder builder = Uri.parse(MyApplication.serverUrl("https://service.example/Api/ServiceCentre/")).buildUpon()
                .appendPath("Make")
                .appendQueryParameter("AccessToken", accessToken)
                .appendQueryParameter("dealerCode", dealerCode)
                .appendQueryParameter("time", timestamp);

        // A reminder id takes precedence over a recall id, which takes precedence over the vehicle
        // number, and the unused ids are still sent empty; TextUtils.isEmpty treats null and ""
        // alike. With reminderId null and recallId "R1", the query ends recallId=R1&reminderId=
        // and carries no vehicleNumber.
        if(!TextUtils.isEmpty(reminderId)) {
            builder.appendQueryParameter("reminderId", reminderId);
            builder.appendQueryParameter("recallId", "");
        } else if(!TextUtils.isEmpty(recallId)) {

            builder.appendQueryParameter("recallId", recallId);
            builder.appendQueryParameter("reminderId", "");
        }
        else {

            // Only this branch sends vehicleNumber.
            builder.appendQueryParameter("vehicleNumber", vehicleNumber);
            builder.appendQueryParameter("recallId", "");
            builder.appendQueryParameter("reminderId", "");
        }

        String url = builder.toString();

        Future<Response<String>> future = Ion.with(app)
                .load("POST", url)
                .addHeader("Content-Type", "application/json")
                .setStringBody(body)
                .asString()
                .withResponse();

        Response<String> response = future.get();

        String responseString = response.getResult();

        Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
        Logger.debug("response = " + responseString);

        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(responseString);
            EventBus.getDefault().post(new BookingError(e));
            return;
        }

        // Sticky, so EventBus keeps this latest BookingDone and hands it to subscribers that
        // register later; BookingError is posted without this.
        EventBus.getDefault().postSticky(new BookingDone());

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new BookingError(new MyException(throwable.getMessage())));
        // Returning false stops the queue from retrying, so a thrown error does not lead to a
        // second booking request.
        return false;
    }
}
