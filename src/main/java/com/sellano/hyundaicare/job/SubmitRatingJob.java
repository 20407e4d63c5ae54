/*
 * Posts a service rating and remark to the server as a JSON body and reports the result on the
 * default EventBus as survey-decline events. Construction takes an id from a counter shared by all
 * instances, and onRun sends the blocking POST only while that id is still the newest. It posts
 * SurveyDeclined on status 200 and SurveyDeclineError with the parsed server error otherwise.
 * Exceptions from onRun, including a JSONException from building the body, reach
 * shouldReRunOnThrowable, which posts SurveyDeclineError with the throwable's message and declines
 * a retry.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.norrolor.android.util.Logger;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.util.UserSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public final class SubmitRatingJob
        extends Job {

    /**
     * Holds the id of the newest job built, so when two rating jobs are constructed before either
     * runs, only the later one sends its request.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);

    private final int jobId;

    private boolean isReject;
    private String serviceId;
    private String remark;
    private String rating;

    public SubmitRatingJob(String serviceId, String rating, String remark) {
        super(new Params(Priorities.priorityDefault).requireNetwork());
        this.jobId = instanceCounter.incrementAndGet();
        this.serviceId = serviceId;
        this.rating = rating;
        this.remark = remark;
        // Every job built by this constructor sends isReject as the text true in the query string.
        this.isReject = true;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws InterruptedException, ExecutionException, JSONException {
        // only the most recently created job of this kind does the request
        if (jobId == instanceCounter.get()) {

            MyApplication context = MyApplication.getInstance();
            String accessToken = UserSession.getAccessToken(context);
            String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/User/")).buildUpon().appendPath("Rating")
                    .appendQueryParameter("AccessToken", accessToken)
                    .appendQueryParameter("isReject",String.valueOf(isReject))
                    .toString();

            // Rating goes in as a string, so a rating of 4 appears quoted, as "Rating":"4"; a null
            // remark leaves the Remark key out, because JSONObject.put with a null value removes
            // the key.
            JSONObject json = new JSONObject();
            json.put("ServiceId", serviceId);
            json.put("Rating", rating);
            json.put("Remark", remark);


            Response<String> response = Ion.with(context).load("POST", url)
                    .addHeader("Content-Type", "application/json")
                    .setStringBody(json.toString())
                    .asString().withResponse().get();
            String result = response.getResult();
            Logger.debug("url = " + Uri.parse(url).getPath());
            Logger.debug("response = " + result);

            if (response.getHeaders().code() != 200) {
                // POST failed
                MyException myException = MyException.parse(result);
                EventBus.getDefault().post(new VehicleEvents.SurveyDeclineError(myException));
            } else {
                // POST succeed
                EventBus.getDefault().post(new VehicleEvents.SurveyDeclined());
            }
        }
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new VehicleEvents.SurveyDeclineError(new MyException(throwable.getMessage())));
        return false;
    }

    @Override
    protected void onCancel() {

    }


}
