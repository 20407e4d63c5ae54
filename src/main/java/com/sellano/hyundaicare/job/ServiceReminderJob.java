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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * Sends a POST for one reminder ID. Success posts ServiceReminderDone; a non-200 reply or a thrown
 * error posts ServiceReminderError.
 */
public final class ServiceReminderJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// The latest job ID for each reminder
	private static final Map<Integer, Integer> latestJobIds = Collections.synchronizedMap(new HashMap<Integer, Integer>());

	// This job's ID
	private final int jobId;

	// The reminder's ID
	private int reminderId;

	public ServiceReminderJob(int reminderId) {
		// Medium priority, unlike the other jobs here, which use the default value.
		super(new Params(Priorities.priorityMedium).requireNetwork());
		jobId = idCounter.incrementAndGet();
		this.reminderId = reminderId;
		latestJobIds.put(reminderId, jobId);
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one for its reminder
		if (jobId != latestJobIds.get(reminderId)) {
			// A newer job for the same reminder was created, and that one sends it.
			return;
		}

		MyApplication app = MyApplication.getInstance();
		String accessToken = UserSession.getAccessToken(app);
		String reminderId = String.valueOf(this.reminderId);
		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/NewsFeed/"))
				.buildUpon().appendPath("Service")
				.appendQueryParameter("accessToken", accessToken)
				.appendQueryParameter("reminderId", reminderId).toString();
		// The body is empty; the reminder ID travels only in the query string.
		Response<String> response = Ion.with(app)
				.load("POST", url)
				.addHeader("Content-Type", "application/json")
				.setStringBody("")
				.asString().withResponse().get();
		String responseString = response.getResult();
		Logger.debug("url = " + url.replace("accessToken=" + Uri.encode(accessToken), "accessToken=***"));
		Logger.debug("response = " + responseString);
		if (response.getHeaders().code() != 200) {
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new VehicleEvents.ServiceReminderError(myException));
		} else {
			EventBus.getDefault().post(new VehicleEvents.ServiceReminderDone());
		}
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// No retry; the failure is reported once as ServiceReminderError.
		MyException myException = new MyException(throwable.getMessage());
		EventBus.getDefault().post(new VehicleEvents.ServiceReminderError(myException));
		return false;
	}
}
