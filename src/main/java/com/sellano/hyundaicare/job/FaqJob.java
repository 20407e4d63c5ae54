/*
 * Fetches the FAQ text with a GET to the user FAQ endpoint, sent with no access token, and after a
 * 200 reply posts FaqLoaded holding the reply's WYSIWYG string. Any other status posts FaqError
 * from the reply body; a thrown error, including a JSONException from a body that is not a JSON
 * object, posts FaqError with its message.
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
import com.sellano.hyundaicare.event.VehicleEvents.FaqError;
import com.sellano.hyundaicare.event.VehicleEvents.FaqLoaded;
import com.sellano.hyundaicare.model.MyException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public final class FaqJob extends Job {

    private static final AtomicInteger runCounter = new AtomicInteger(0);
    private final int jobId = runCounter.incrementAndGet();

    public FaqJob() {
        super(new Params(Priorities.priorityDefault).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws InterruptedException, ExecutionException, JSONException {

        // only the most recently created job of this type does its work
        if (jobId != runCounter.get()) {
            // Stops with no event when a newer FaqJob exists, leaving that one to post the result.
            return;
        }

        MyApplication app = MyApplication.getInstance();

        String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/User/")).buildUpon()
                .appendPath("FAQ")
                .toString();

        Future<Response<String>> future = Ion.with(app)
                .load("GET", url)
                .addHeader("Content-Type", "application/json")
                .asString()
                .withResponse();

        Response<String> response = future.get();
        String responseString = response.getResult();

        // The URL holds no token here, so it is logged without masking.
        Logger.debug("url = " + url);
        Logger.debug("response = " + responseString);

        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(responseString);
            EventBus.getDefault().post(new FaqError(e));
            return;
        }

        JSONObject faq = new JSONObject(responseString);
        // A 200 reply without the WYSIWYG key yields an empty string rather than an error.
        String text = faq.has("WYSIWYG") ? faq.getString("WYSIWYG") : "";

        EventBus.getDefault().post(new FaqLoaded(text));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new FaqError(new MyException(throwable.getMessage())));
        // No retry follows, so the error event is the only signal of the failure.
        return false;
    }
}
