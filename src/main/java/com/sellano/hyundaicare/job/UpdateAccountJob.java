/*
 * Updates the signed-in user's email, phone number and address on the server, stores the returned
 * user in the session and reports the outcome on the default EventBus. The constructor takes an id
 * from a counter shared by all instances, and onRun sends a blocking PUT only while that id is the
 * newest. Exceptions from onRun reach shouldReRunOnThrowable, which posts ProfileUpdateError with
 * the throwable's message and declines a retry.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.norrolor.android.util.Logger;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.util.UserSession;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class UpdateAccountJob
        extends Job {

    /**
     * Holds the newest job's id; building a second update before the first runs turns the first
     * into a no-op, so only the latest edits are sent.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);

    private final int jobId;

    private String email;
    private String phoneNo;
    private String address;

    public UpdateAccountJob(String email, String phoneNo, String address) {
        super(new Params(Priorities.priorityDefault).requireNetwork());
        this.jobId = instanceCounter.incrementAndGet();
        this.email = email;
        this.phoneNo = phoneNo;
        this.address = address;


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

            // All three values travel in the query string beside the access token, each encoded by
            // the builder.
            String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/Account/")).buildUpon().appendPath("Update")
                    .appendQueryParameter("AccessToken", accessToken)
                    .appendQueryParameter("email", email)
                    .appendQueryParameter("phoneNo", phoneNo)
                    .appendQueryParameter("Address", address)
                    .toString();

            // The body is empty, and get blocks this job's thread until the response or an
            // exception arrives.
            Response<String> response = Ion.with(context).load("PUT", url)
                    .addHeader("Content-Type", "application/json")
                    .setStringBody("")
                    .asString().withResponse().get();
            String result = response.getResult();
            Logger.debug("url = " + Uri.parse(url).getPath());
            Logger.debug("response = " + result);

            // Failure is reported as AccountEvents.ProfileUpdateError and success as ProfileUpdated.
            if (response.getHeaders().code() != 200) {
                // PUT failed
                MyException myException = MyException.parse(result);
                EventBus.getDefault().post(new AccountEvents.ProfileUpdateError(myException));
            } else {
                // PUT succeed

                UserSession.saveUser(context, User.fromJson(result));

                // The user is saved before ProfileUpdated is published, so receivers that read the
                // session see the updated account.
                EventBus.getDefault().post(new AccountEvents.ProfileUpdated());

            }
        }
    }


    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Returning false after posting the error means the queue does not run this job again.
        EventBus.getDefault().post(new AccountEvents.ProfileUpdateError(new MyException(throwable.getMessage())));
        return false;
    }

    @Override
    protected void onCancel() {

    }


}
