/*
 * The isAccept string goes into the URL query exactly as given. The request body is the text of a
 * Device built from the application context at run time. A class-wide counter numbers each
 * instance, and only the most recently created one sends its request, while earlier ones end
 * silently. A 200 reply is parsed with PDPA.fromJson, and any other status with MyException.parse.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.norrolor.android.util.Logger;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.PdpaEvents;
import com.sellano.hyundaicare.model.Device;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.PDPA;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * Sends the consent choice with this device's details and posts the parsed PDPA reply, or PdpaError
 * when the request fails.
 */
public final class PdpaJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// This job's ID
	private final int jobId;

	// if PDPA accepted or not
	private String isAccept;
	/**
	 * Left null until onRun builds it, so it reflects the device at send time rather than when the
	 * job was queued.
	 */
	private Device device;

	public PdpaJob(String isAccept) {
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();
		this.isAccept = isAccept;
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one
		if (jobId != idCounter.get()) {
			// An older consent job returns here without posting, so only the latest choice reaches
			// the server.
			return;
		}

		MyApplication app = MyApplication.getInstance();
		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/Account/"))
				.buildUpon().appendPath("PDPA")
				.appendQueryParameter("isAccept", isAccept)
				.toString();
		device = new Device(app);
		Response<String> response = Ion.with(app).load("POST", url)
				.addHeader("Content-Type", "application/json")
				.setStringBody(device.toString())
				.asString().withResponse().get();
		String responseString = response.getResult();
		Logger.debug("url = " + url);
		Logger.debug("response = " + responseString);
		// Any status other than 200, including other 2xx codes, goes down the error path.
		if (response.getHeaders().code() != 200) {
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new PdpaEvents.PdpaError(myException));
		} else {
			PDPA pdpa = PDPA.fromJson(responseString);
			EventBus.getDefault().post(new PdpaEvents.PdpaLoaded(pdpa));
		}
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// No retry; the failure is reported once as PdpaError.
		MyException myException = new MyException(throwable.getMessage());
		EventBus.getDefault().post(new PdpaEvents.PdpaError(myException));
		return false;
	}
}
