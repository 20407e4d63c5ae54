/*
 * Loads one page of service centres near a position, optionally filtered by search text, and
 * reports the result on the default EventBus. Each job takes a number from a counter shared by all
 * instances, and onRun issues a blocking GET only if no newer job has been built since. On status
 * 200 it posts CentreListLoaded with the parsed list, and otherwise CentreListError with the
 * server's error. Exceptions thrown by onRun go to shouldReRunOnThrowable, which posts
 * CentreListError with the throwable's message and declines a retry.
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
import com.sellano.hyundaicare.model.ServiceCentre;
import com.sellano.hyundaicare.util.UserSession;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import de.greenrobot.event.EventBus;

public final class ServiceCentreListJob
        extends Job {

    /**
     * Holds the id of the newest job built; older jobs compare against it and become no-ops.
     */
    private static final AtomicInteger instanceCounter = new AtomicInteger(0);

    private final int jobId;

    private String searchText;
    private int skip;
    private int take;
    private Double longitude;
    private Double latitude;


    public ServiceCentreListJob(Double longitude, Double latitude, int skip, String searchText) {
        super(new Params(Priorities.priorityDefault).requireNetwork());
        this.jobId = instanceCounter.incrementAndGet();
        this.latitude = latitude;
        this.longitude = longitude;
        this.skip = skip;
        // Page size is fixed at 30, so callers move through results by raising skip: 0, 30, 60 and
        // so on.
        this.take = 30;
        this.searchText = searchText;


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

            // String.valueOf on a Double field picks the Object overload, so a null latitude or
            // longitude is sent as the text null; the builder encodes each query value.
            String url = Uri.parse(MyApplication.serverUrl("https://service.example/Api/ServiceCentre/")).buildUpon().appendPath("List")
                    .appendQueryParameter("take", String.valueOf(take))
                    .appendQueryParameter("skip", String.valueOf(skip))
                    .appendQueryParameter("lat", String.valueOf(latitude))
                    .appendQueryParameter("lng", String.valueOf(longitude))
                    .appendQueryParameter("AccessToken", accessToken)
                    .appendQueryParameter("search",searchText)
                    .toString();

            Response<String> response = Ion.with(context).load("GET", url)
                    .addHeader("Content-Type", "application/json")
                    .asString().withResponse().get();
            String result = response.getResult();
            Logger.debug("url = " + Uri.parse(url).getPath());
            Logger.debug("response = " + result);

            if (response.getHeaders().code() != 200) {
                // GET failed
                MyException myException = MyException.parse(result);
                EventBus.getDefault().post(new BookingEvents.CentreListError(myException));
            } else {
                // GET succeed
                ArrayList<ServiceCentre> centreList =  (ArrayList<ServiceCentre>) ServiceCentre.toList(result);
                // The second argument is true only for the first page: skip 0 gives true, while
                // skip 30 gives false.
                EventBus.getDefault().post(new BookingEvents.CentreListLoaded(centreList,this.skip == 0));
            }
        }
    }


    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        EventBus.getDefault().post(new BookingEvents.CentreListError(new MyException(throwable.getMessage())));
        return false;
    }

    @Override
    protected void onCancel() {

    }


}
