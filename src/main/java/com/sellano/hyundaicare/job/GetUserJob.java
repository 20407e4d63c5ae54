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

/**
 * Fetches the current user with the session's access token, saves it to UserSession and posts
 * UserLoaded. A non-200 reply or a thrown error posts UserLoadError instead.
 */
public final class GetUserJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// This job's ID
	private final int jobId;

	/**
	 * Each construction takes the next ID, so creating another GetUserJob turns any earlier, not
	 * yet run one into a no-op.
	 */
	public GetUserJob() {
		// requireNetwork keeps the job queued until a connection is available.
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one
		if (jobId != idCounter.get()) {
			// A newer job of this class exists, so this one ends with no request and no event.
			return;
		}

		MyApplication app = MyApplication.getInstance();
		String accessToken = UserSession.getAccessToken(app);
		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/User/"))
				.buildUpon().appendPath("Get")
				.appendQueryParameter("AccessToken", accessToken).toString();
		// get() blocks this job's thread until the reply arrives. Failures are thrown here and end
		// up in shouldReRunOnThrowable.
		Response<String> response = Ion.with(app)
				.load("GET", url)
				.addHeader("Content-Type", "application/json")
				.asString().withResponse().get();
		String responseString = response.getResult();
		Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
		// The reply carries the access token, so only its status is logged.
		Logger.debug("response code = " + response.getHeaders().code());
		if (response.getHeaders().code() != 200) {
			// On a non-200 reply the body is read as the server's error message.
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new AccountEvents.UserLoadError(myException));
		} else {
			User user = User.fromJson(responseString);
			// Saved before posting, so UserLoaded listeners that read UserSession see the new
			// user.
			UserSession.saveUser(app, user);
			EventBus.getDefault().post(new AccountEvents.UserLoaded(user));
		}
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// Returning false means no retry; the failure is reported once as UserLoadError.
		MyException myException = new MyException(throwable.getMessage());
		EventBus.getDefault().post(new AccountEvents.UserLoadError(myException));
		return false;
	}
}
