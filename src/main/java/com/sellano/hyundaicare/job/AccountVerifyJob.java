package com.sellano.hyundaicare.job;

import com.norrolor.android.util.Logger;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.UserLogin;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * Posts the login body to the register URL. Success posts AccountVerified; a non-200 reply or a
 * thrown error posts AccountVerifyError.
 */
public final class AccountVerifyJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// This job's ID
	private final int jobId;

	// The login object
	private UserLogin login;

	public AccountVerifyJob(UserLogin login) {
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();

		this.login = login;
	}

	@Override
	public void onAdded() { }

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one
		if (jobId != idCounter.get()) {
			// Superseded by a newer verify job; nothing is sent or posted.
			return;
		}

		// Same endpoint and body as AccountSubmitJob; only the events differ.
		String url = RegisterUrl.buildRegisterUrl();
		Response<String> response = Ion.with(MyApplication.getInstance()).load("POST", url)
				.addHeader("Content-Type", "application/json")
				.setStringBody(login.toString())
				.asString().withResponse().get();
		String responseString = response.getResult();
		Logger.debug("url = " + url);
		Logger.debug("response = " + responseString);
		if (response.getHeaders().code() != 200) {
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new AccountEvents.AccountVerifyError(myException));
		} else {
			EventBus.getDefault().post(new AccountEvents.AccountVerified());
		}
	}

	@Override
	protected void onCancel() { }

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// No retry; the failure is reported once as AccountVerifyError.
		MyException myException = new MyException(throwable.getMessage());
		EventBus.getDefault().post(new AccountEvents.AccountVerifyError(myException));
		return false;
	}
}
