/*
 * Fetches the service slots a dealer has free on one day and reports them over EventBus as
 * SlotsLoaded or SlotsError. The constructor captures the date and dealer code and takes a number
 * from a class-wide counter. onRun sends a GET carrying the session access token, dealer code and
 * formatted date, then parses a 200 reply into ServiceSlot objects. When several instances are
 * queued, only the one built last does any work, so rapid date changes send just the newest query.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.norrolor.android.util.Logger;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.BookingEvents;
import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.model.ServiceSlot;
import com.sellano.hyundaicare.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import de.greenrobot.event.EventBus;

public final class GetServiceSlotsJob extends Job {

	// Job ID counter
	private static final AtomicInteger idCounter = new AtomicInteger(0);

	// This job's ID
	private final int jobId;

	// The slot's date
	private DateTime date;
	private String dealerCode;

	public GetServiceSlotsJob(DateTime date, String dealerCode) {
		super(new Params(Priorities.priorityDefault).requireNetwork());
		jobId = idCounter.incrementAndGet();
		this.date = date;
		this.dealerCode = dealerCode;
	}

	@Override
	public void onAdded() {}

	@Override
	public void onRun() throws InterruptedException, ExecutionException {
		// If this job is the latest one
		if (jobId != idCounter.get()) {
			// An older query returns here without posting anything, so listeners hear only about
			// the newest date.
			return;
		}

		MyApplication app = MyApplication.getInstance();
		String accessToken = UserSession.getAccessToken(app);
		// Formatted with a fixed US locale so the pattern and digits stay the same whatever the
		// device language is.
		String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date.toDate());
		String url = Uri.parse(MyApplication.serverUrl("https://service-portal.example/Api/ServiceCentre/"))
				.buildUpon().appendPath("Get")
				.appendQueryParameter("AccessToken", accessToken)
				.appendQueryParameter("dealerCode", dealerCode)
				.appendQueryParameter("date", dateString)
				.toString();
		Response<String> response = Ion.with(app)
				.load("GET", url)
				.addHeader("Content-Type", "application/json")
				.asString().withResponse().get();
		String responseString = response.getResult();
		// appendQueryParameter stored the token percent-encoded, so the mask must match
		// Uri.encode(accessToken) rather than the raw token.
		Logger.debug("url = " + url.replace("AccessToken=" + Uri.encode(accessToken), "AccessToken=***"));
		Logger.debug("response = " + responseString);
		if (response.getHeaders().code() != 200) {
			MyException myException = MyException.parse(responseString);
			EventBus.getDefault().post(new BookingEvents.SlotsError(myException));
		} else {
			ArrayList<ServiceSlot> serviceSlots = (ArrayList<ServiceSlot>) ServiceSlot.toList(responseString);
			EventBus.getDefault().post(new BookingEvents.SlotsLoaded(serviceSlots));
		}
	}

	@Override
	protected void onCancel() {}

	@Override
	protected boolean shouldReRunOnThrowable(Throwable throwable) {
		MyException myException = new MyException(throwable.getMessage());
		// Returning false drops the job after one SlotsError, with the exception message as its
		// text.
		EventBus.getDefault().post(new BookingEvents.SlotsError(myException));
		return false;
	}
}
