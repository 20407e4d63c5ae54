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
import com.sellano.hyundaicare.model.UserLogin;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * Posts the login body to Account/Login. Success posts LoginDone only when the returned user has
 * a non-empty access token. Every failure path posts LoginError.
 */
public final class LoginJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// This job's ID
	private final int jobId;

	// The login object
	private UserLogin login;

	/**
	 * The request body is login.toString(), so that method has to produce the JSON the server
	 * expects.
	 */
	public LoginJob(UserLogin login) {
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();
		this.login = login;
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one
		if (jobId != idCounter.get()) {
			// Superseded by a newer login attempt; this one sends nothing.
			return;
		}

		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/Account/"))
				.buildUpon().appendPath("Login").toString();
		Response<String> response = Ion.with(MyApplication.getInstance()).load("POST", url)
				.addHeader("Content-Type", "application/json")
				.setStringBody(login.toString())
				.asString().withResponse().get();
		String responseString = response.getResult();
		Logger.debug("url = " + url);
		// The reply carries the access token, so only its status is logged.
		Logger.debug("response code = " + response.getHeaders().code());
		if (response.getHeaders().code() != 200) {
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new AccountEvents.LoginError(myException));
		} else {
			User user = User.fromJson(responseString);
			// A 200 reply with an empty token still counts as a failure. A null token would throw
			// here and be reported through shouldReRunOnThrowable.
			if (!user.getAccessToken().isEmpty()) {
				EventBus.getDefault().post(new AccountEvents.LoginDone(user));
			} else {
				MyException myException = MyException.parse("Failed to get access token. Please try again later.");
				EventBus.getDefault().post(new AccountEvents.LoginError(myException));
			}
		}
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// No retry; the exception message becomes the LoginError text.
		MyException myException = new MyException(throwable.getMessage());
		EventBus.getDefault().post(new AccountEvents.LoginError(myException));
		return false;
	}
}
