/*
 * Posts a user's rating of one service, with the session access token in the query and ServiceId,
 * Rating and Remark as a JSON body. Each constructor call records its job number under the service
 * ID in a shared map. When one service is rated several times before the queue runs, only the last
 * rating is sent. A 200 reply posts no event, and a non-200 status or a thrown error posts
 * RatingError.
 */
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

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public final class RatingJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// The latest job ID for each service
	private static final Map<String, Integer> latestJobIds = Collections.synchronizedMap(new HashMap<String, Integer>());

	// This job's ID
	private final int jobId;

	private String serviceId;
	private String rating;
	private String remark;
	private String comment;

	public RatingJob(String serviceId, String rating, String remark, String comment) {
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();
		this.serviceId = serviceId;
		this.rating = rating;
		this.remark = remark;
		this.comment = comment;
		// Written at construction, not at run time, so a rating queued later supersedes one queued
		// earlier even if the earlier one has not run yet. Example: jobs 5 and 6 for the same
		// service leave 6 in the map, and job 5 returns at its check.
		latestJobIds.put(serviceId, jobId);
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException, JSONException {
		// If this job is the latest one for its service
		if (jobId != latestJobIds.get(serviceId)) {
			// Superseded by a newer rating of the same service; this one is never sent.
			return;
		}

		MyApplication app = MyApplication.getInstance();
		String accessToken = UserSession.getAccessToken(app);
		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/User/"))
				.buildUpon()
				.appendPath("Rating")
				.appendQueryParameter("AccessToken", accessToken)
				.toString();

		// org.json keeps the values as strings, so Rating is sent as whatever text the caller
		// gave.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("ServiceId", serviceId);
		jsonObject.put("Rating", rating);
		jsonObject.put("Remark", remark);

		Logger.debug("KM:" + serviceId);
		Logger.debug("KM:" + rating);
		Logger.debug("KM:" + remark);

		Response<String> response = Ion.with(app).load("POST", url)
				.addHeader("Content-Type", "application/json")
				.setStringBody(jsonObject.toString())
				.asString().withResponse().get();

		String responseString = response.getResult();
		Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
		Logger.debug("response = " + responseString);

		// Success is silent: listeners learn only of failures.
		if (response.getHeaders().code() != 200) {
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new VehicleEvents.RatingError(myException));
		}
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		MyException myException = new MyException(throwable.getMessage());
		EventBus.getDefault().post(new VehicleEvents.RatingError(myException));
		// No retry; the exception message becomes the RatingError text.
		return false;
	}
}
