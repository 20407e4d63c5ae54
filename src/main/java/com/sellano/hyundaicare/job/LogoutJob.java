/*
 * Tells the server to end the session for the given access token, sent as a query parameter on an
 * empty-bodied POST, then posts LogoutDone. The reply's status is logged but not checked, and a
 * thrown error also ends in LogoutDone. Listeners therefore get the same event whether or not the
 * server accepted the logout. As in the other jobs, only the most recently created instance sends
 * anything.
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

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class LogoutJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// This job's ID
	private final int jobId;

	// The accessToken
	private String accessToken;

	public LogoutJob(String accessToken) {
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();
		this.accessToken = accessToken;
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one
		if (jobId != idCounter.get()) {
			// Superseded jobs return without posting LogoutDone, so only the newest logout reports
			// completion.
			return;
		}

		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/Account/"))
				.buildUpon().appendPath("Logout")
				.appendQueryParameter("AccessToken", accessToken)
				.toString();
		Response<String> response = Ion.with(MyApplication.getInstance()).load("POST", url)
				.addHeader("Content-Type", "application/json")
				.setStringBody("")
				.asString().withResponse().get();
		String responseString = response.getResult();
		Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
		Logger.debug("response = " + responseString);
		EventBus.getDefault().post(new AccountEvents.LogoutDone());
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Failures still post LogoutDone and are not retried.
		EventBus.getDefault().post(new AccountEvents.LogoutDone());
		return false;
	}
}
