/*
 * Fetches one service centre's details by dealer code in a background job that needs network, and
 * reports the outcome on the default EventBus. onRun sends a blocking GET only when no newer
 * instance has been built since, then posts CentreLoaded with the parsed centre or CentreError
 * with the server's error. Any exception thrown by onRun goes to shouldReRunOnThrowable instead.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.norrolor.android.util.Logger;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.BookingEvents;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.ServiceCentre;
import com.sellano.hyundaicare.util.UserSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class ServiceCentreDetailJob
        extends Job {

    /**
     * Shared by all instances; its value is the newest job's id, so building a job silences every
     * older one still waiting in the queue.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);

    private final int jobId;

    private String dealerCode;

    public ServiceCentreDetailJob(String dealerCode) {
        super(new Params(Priorities.priorityDefault).requireNetwork());
        this.jobId = instanceCounter.incrementAndGet();

        this.dealerCode = dealerCode;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws InterruptedException, ExecutionException {
        // only the most recently created job of this kind does the request
        if (jobId == instanceCounter.get()) {

            MyApplication context = MyApplication.getInstance();
            String accessToken = UserSession.getAccessToken(context);


            String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/ServiceCentre/")).buildUpon().appendPath("Get")
                    .appendQueryParameter("AccessToken", accessToken)
                    .appendQueryParameter("dealerCode", dealerCode)
                    .toString();

            Response<String> response = Ion.with(context).load("GET", url)
                    .addHeader("Content-Type", "application/json")
                    .asString().withResponse().get();
            String result = response.getResult();
            Logger.debug("url = " + Uri.parse(url).getPath());
            Logger.debug("response = " + result);

            // Only exactly 200 counts as success; any other code, including other 2xx codes, sends
            // the body to MyException.parse.
            if (response.getHeaders().code() != 200) {
                // GET failed
                MyException myException = MyException.parse(result);
                EventBus.getDefault().post(new BookingEvents.CentreError(myException));
            } else {
                // GET succeed
                ServiceCentre serviceCentre =  ServiceCentre.fromJson(result);
                EventBus.getDefault().post(new BookingEvents.CentreLoaded(serviceCentre));
            }
        }
    }


    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // The message is always the timeout string, whatever the throwable was; returning false
        // asks the queue not to run the job again.
        EventBus.getDefault().post(new BookingEvents.CentreError(new MyException(MyApplication.getInstance().getString(R.string.server_timeout))));
        return false;
    }

    @Override
    protected void onCancel() {

    }


}
