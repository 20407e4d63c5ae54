/*
 * Requests the news feed for a list of vehicles by POSTing the list's toString text to the
 * NewsFeed List endpoint, with the access token in the query string. A 200 reply becomes a
 * NewsFeed through NewsFeed.fromJson and is posted as NewsFeedLoaded; any other status posts
 * NewsFeedError from the reply body, and a thrown error posts NewsFeedError with its message
 * without a retry.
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
import com.sellano.hyundaicare.event.NewsFeedEvents.NewsFeedError;
import com.sellano.hyundaicare.event.NewsFeedEvents.NewsFeedLoaded;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.NewsFeed;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.UserSession;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class NewsFeedJob extends Job {

    /**
     * Held by reference from construction, so changes made to the list before onRun appear in the
     * request body.
     */
    private ArrayList<Vehicle> vehicles;

    private static final AtomicInteger runCounter = new AtomicInteger(0);
    private final int jobId = runCounter.incrementAndGet();

    public NewsFeedJob(ArrayList<Vehicle> vehicles) {
        super(new Params(Priorities.priorityDefault).requireNetwork());
        this.vehicles = vehicles;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws InterruptedException, ExecutionException {

        // only the most recently created job of this type does its work
        if (jobId != runCounter.get()) {
            // A newer NewsFeedJob supersedes this one, which ends here without posting any event.
            return;
        }

        MyApplication app = MyApplication.getInstance();
        String accessToken = UserSession.getAccessToken(app);

        String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/NewsFeed/")).buildUpon()
                .appendPath("List")
                .appendQueryParameter("AccessToken", accessToken)
                .toString();

        // ArrayList.toString joins the toString of each Vehicle inside brackets, as in [a, b]; an
        // empty list sends [].
        String body = vehicles.toString();

        Future<Response<String>> future = Ion.with(app)
                .load("POST", url)
                .addHeader("Content-Type", "application/json")
                .setStringBody(body)
                .asString()
                .withResponse();

        Response<String> response = future.get();
        String responseString = response.getResult();

        Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
        // Unlike the other jobs here, this one also logs the request body.
        Logger.debug("body = " + body);
        Logger.debug("response = " + responseString);

        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(responseString);
            EventBus.getDefault().post(new NewsFeedError(e));
            return;
        }

        // Parsing happens only after the status check, so error bodies never reach
        // NewsFeed.fromJson.
        NewsFeed newsFeed = NewsFeed.fromJson(responseString);
        EventBus.getDefault().post(new NewsFeedLoaded(newsFeed));

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new NewsFeedError(new MyException(throwable.getMessage())));
        return false;
    }
}
