/*
 * Loads the user's membership with a GET to the user Member endpoint carrying the access token,
 * turns a 200 reply body into a Membership with Membership.fromJson and posts it as
 * MembershipLoaded. Any other status posts MembershipError from the reply body, and a thrown error
 * posts MembershipError with its message and is not retried.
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
import com.sellano.hyundaicare.event.VehicleEvents.MembershipError;
import com.sellano.hyundaicare.event.VehicleEvents.MembershipLoaded;
import com.sellano.hyundaicare.model.Membership;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.util.UserSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class MembershipJob extends Job {

    /**
     * Counts constructions of this class; only the instance built last, whose jobId matches, sends
     * the request.
     */
    private static final AtomicInteger runCounter = new AtomicInteger(0);
    private final int jobId = runCounter.incrementAndGet();

    public MembershipJob() {
        super(new Params(Priorities.priorityDefault).requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws InterruptedException, ExecutionException {

        // only the most recently created job of this type does its work
        if (jobId != runCounter.get()) {
            // Skipped jobs post nothing, so a screen waiting on MembershipLoaded hears only from
            // the newest job.
            return;
        }

        MyApplication app = MyApplication.getInstance();
        String accessToken = UserSession.getAccessToken(app);

        String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/User/")).buildUpon()
                .appendPath("Member")
                .appendQueryParameter("AccessToken", accessToken)
                .toString();

        // No body is set for this GET; only the header and the token in the query go out.
        Future<Response<String>> future = Ion.with(app)
                .load("GET", url)
                .addHeader("Content-Type", "application/json")
                .asString()
                .withResponse();

        Response<String> response = future.get();
        String responseString = response.getResult();

        Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
        Logger.debug("response = " + responseString);

        // Any status other than 200 is treated as a failure, and the raw body is handed to
        // MyException.parse.
        if (response.getHeaders().code() != 200) {
            MyException e = MyException.parse(responseString);
            EventBus.getDefault().post(new MembershipError(e));
            return;
        }

        Membership membership = Membership.fromJson(responseString);
        EventBus.getDefault().post(new MembershipLoaded(membership));

    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new MembershipError(new MyException(throwable.getMessage())));
        return false;
    }
}
