/*
 * The vehicle IDs are serialised by Gson into a JSON array that forms the POST body, and the
 * session access token goes in the query. A class-wide counter numbers each instance so that only
 * the most recently created job queries the server, and older ones end without an event. A 200
 * reply is turned into ServiceHistoryVehicle objects by ServiceHistoryVehicle.asList.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.norrolor.android.util.Logger;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.ServiceHistoryVehicle;
import com.sellano.hyundaicare.util.UserSession;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

/**
 * Requests service history for the given vehicle IDs and posts ServiceHistoryLoaded, or
 * ServiceHistoryError on a non-200 reply or a thrown error.
 */
public final class ServiceHistoryJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// This job's ID
	private final int jobId;

	// IDs to be sent to server
	private ArrayList<String> vehicleIds;

	public ServiceHistoryJob(ArrayList<String> vehicleIds) {
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();
		this.vehicleIds = vehicleIds;
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one
		if (jobId != idCounter.get()) {
			// Returning here posts nothing, so a listener waiting on an older request hears only
			// the newest one's result.
			return;
		}

		MyApplication app = MyApplication.getInstance();
		String accessToken = UserSession.getAccessToken(app);
		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/User/"))
				.buildUpon().appendPath("History")
				.appendQueryParameter("AccessToken", accessToken)
				.toString();
		// Example: IDs V1 and V2 give the body ["V1","V2"], and an empty list sends [].
		Response<String> response = Ion.with(app)
				.load("POST", url)
				.addHeader("Content-Type", "application/json")
				.setStringBody(new Gson().toJson(vehicleIds))
				.asString().withResponse().get();
		String responseString = response.getResult();
		// The token is matched in its percent-encoded form because appendQueryParameter encoded it
		// in the URL.
		Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
		// ArrayList.toString logs the IDs as [V1, V2], not as the JSON that was sent.
		Logger.debug("body = " + vehicleIds.toString());
		Logger.debug("response = " + responseString);
		// Any status other than 200 has its body parsed as an error by MyException.parse.
		if (response.getHeaders().code() != 200) {
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new VehicleEvents.ServiceHistoryError(myException));
		} else {
			ArrayList<ServiceHistoryVehicle> serviceHistoryVehicles = ServiceHistoryVehicle.asList(responseString);
			EventBus.getDefault().post(new VehicleEvents.ServiceHistoryLoaded(serviceHistoryVehicles));
		}
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		// No retry; the failure is reported once as ServiceHistoryError.
		MyException myException = new MyException(throwable.getMessage());
		EventBus.getDefault().post(new VehicleEvents.ServiceHistoryError(myException));
		return false;
	}
}
