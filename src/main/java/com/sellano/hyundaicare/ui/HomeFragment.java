/*
 * Shows a swipe-refreshable news feed list and feeds event bus results into it. Every load goes
 * through loadNewsFeed, which queues a NewsFeedJob with the cached car list. The result comes back
 * on the main thread as NewsFeedLoaded, which replaces the adapter, or as NewsFeedError, which
 * shows an error. Arguments with a notification type act as a deep link: type 1 opens a URL in
 * onViewCreated, and types 50 to 54 stay in notificationType and relatedId until the next loaded
 * feed scrolls to the matching item. Rating, survey and booking events reload the feed, and
 * several handlers dismiss the shared progressDialog. Events arrive only between onStart and
 * onStop, and sticky events are delivered on registration.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolor.android.util.CommonUtils;
import com.norrolor.android.util.Logger;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.BookingEvents;
import com.sellano.hyundaicare.event.NewsFeedEvents;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.adapter.NewsFeedAdapter;
import com.sellano.hyundaicare.job.NewsFeedJob;
import com.sellano.hyundaicare.model.NewCar;
import com.sellano.hyundaicare.model.ServicePromotion;
import com.sellano.hyundaicare.model.ServiceReminder;
import com.sellano.hyundaicare.model.Survey;
import com.sellano.hyundaicare.model.TechnicalService;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.ErrorHandler;
import com.sellano.hyundaicare.util.LocalCache;

import java.util.ArrayList;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.list)
    ListView list;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.empty)
    TextView empty;
    @InjectView(R.id.listContainer)
    FrameLayout listContainer;
    @InjectView(R.id.progressContainer)
    LinearLayout progressContainer;
    private NewsFeedAdapter newsFeedAdapter;
    private ProgressDialog progressDialog;

    /**
     * 0 means no pending deep link. Any non-zero value makes the next NewsFeedLoaded scroll the
     * list once, and that scroll resets it to 0.
     */
    private int notificationType;
    /**
     * Holds either a URL (type 1) or an item id (types 50 to 54). It is "" when the argument is
     * absent or after the link has been used.
     */
    private String relatedId;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Passes the flag unchanged to CommonUtils.setContentShown with both containers. Callers pass
     * false while waiting for the first feed and true once a feed or an error has arrived.
     */
    private void setContentLoading(boolean isLoading) {
        CommonUtils.setContentShown(listContainer, progressContainer, isLoading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only a warning: the view is still built, and onResume still queues the load.
        if (!CommonUtils.isNetworkAvailable(getActivity()))
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must come before the next lines, which use the injected empty and list views.
        ButterKnife.inject(this, view);
        empty.setText("No Feed");
        // The adapter starts with a null feed. onResume uses its isEmpty to decide whether to
        // load.
        newsFeedAdapter = new NewsFeedAdapter(getActivity(), null, getFragmentManager());
        list.setAdapter(newsFeedAdapter);
        list.setEmptyView(empty);

        swipeRefreshLayout.setOnRefreshListener(this);
        // Stays false until NewsFeedLoaded or NewsFeedError passes true.
        setContentLoading(false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            //check for deeplink
            notificationType = 0;
            try {
                // The type arrives as a string. A missing key (parseInt of null) or non-numeric
                // text throws and is caught, which leaves 0, meaning no deep link.
                notificationType = Integer.parseInt(getArguments().getString("NotificationType"));
            }catch (Exception e){
                notificationType = 0;
            }
            relatedId = getArguments().getString("RelatedId", "");
            // A deep link is used once: a recreated view or a later home section does not see it.
            getArguments().remove("NotificationType");
            getActivity().getIntent().removeExtra("NotificationType");
            switch (notificationType) {
                case 1: //url-type news
                    // Only an http or https relatedId opens the browser. An empty or other value,
                    // such as a plain id, breaks out and nothing opens.
                    if (TextUtils.isEmpty(relatedId) || (!URLUtil.isHttpsUrl(relatedId)) && !URLUtil.isHttpUrl(relatedId))
                        break;
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(relatedId));
                        // If no activity can handle the intent, the exception is caught and
                        // printed, and relatedId keeps its value.
                        startActivity(browserIntent);//launch browser
                        // Cleared only after the browser intent has started.
                        relatedId = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume only while the list is empty: a new view loads once, with or without a
        // deep link, and coming back to a filled feed does not queue another job.
        if (newsFeedAdapter.isEmpty()) {
            loadNewsFeed();
        }
    }

    /**
     * Queued even when offline; in that case the toast only warns. The job's outcome returns
     * through the NewsFeedLoaded or NewsFeedError handlers below.
     */
    private void loadNewsFeed() {
        ArrayList<Vehicle> userCarList = LocalCache.getCarList(getActivity());
        NewsFeedJob newsJob = new NewsFeedJob(userCarList);
        MyApplication.getInstance().jobManager.addJob(newsJob);
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(NewsFeedEvents.NewsFeedLoaded event) {
        // A new adapter is built around the loaded feed and replaces the old one, so every load
        // redraws the whole list.
        newsFeedAdapter = new NewsFeedAdapter(getActivity(), event.feed, getFragmentManager());
        list.setAdapter(newsFeedAdapter);
        swipeRefreshLayout.setRefreshing(false);
        setContentLoading(true);

        if (notificationType != 0) {
            // Posted to the list's message queue, so the scroll runs after this handler returns
            // and the new adapter is in place.
            list.post(new Runnable() {
                @Override
                public void run() {
                    int id = 0;
                    try {
                        // A non-numeric relatedId leaves id at 0, so the lookup below searches for
                        // an item with id 0.
                        id = Integer.parseInt(relatedId);
                    } catch (Exception e) {
                    }
                    // locate the feed item the notification refers to
                    int position;
                    switch (notificationType) {
                        case 50:
                            // Each case builds an object that carries only the id and asks indexOf
                            // for its position in the adapter's items. For example, type 51 with
                            // relatedId "12" looks up new ServiceReminder().setReminderId(12).
                            position = newsFeedAdapter.items.indexOf(new TechnicalService().setRecallId(String.valueOf(id)));
                            break;
                        case 51:
                            position = newsFeedAdapter.items.indexOf(new ServiceReminder().setReminderId(id));
                            break;
                        case 52:
                            position = newsFeedAdapter.items.indexOf(new ServicePromotion().setPromotionId(String.valueOf(id)));
                            break;
                        case 53:
                            position = newsFeedAdapter.items.indexOf(new NewCar().setCarId(id));
                            break;
                        case 54:
                            position = newsFeedAdapter.items.indexOf(new Survey().setServiceId(String.valueOf(id)));
                            break;
                        default:
                            position = 0;
                            break;
                    }
                    // A missing item (-1) or an unknown type scrolls to the top: -1 becomes 0.
                    position = position < 0 ? 0 : position;
                    list.smoothScrollToPositionFromTop(position, 0);
                    // Reset so that later loads from refreshes or events do not scroll again.
                    notificationType = 0;
                    relatedId = "";
                }
            });
        }
    }

    public void onEventMainThread(NewsFeedEvents.NewsFeedError event) {
        int errorCode = ErrorHandler.resolveErrorCode(event.error);
        // Either way the content is restored and the refresh spinner stops. Only an unknown error
        // shows the raw message; known codes go to ErrorHandler.
        setContentLoading(true);
        swipeRefreshLayout.setRefreshing(false);
        if (errorCode == ErrorHandler.UNKNOWN_ERROR_CODE) {
            //i dont know what error to display. Just display it
            String errorMessage = event.error.getErrorMessage();

            new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage(errorMessage)
                    .setPositiveButton("OK", null).show();
        }else {
            //general error
            ErrorHandler.handleError(getActivity(), errorCode);
        }
    }

    public void onEventMainThread(VehicleEvents.RatingStarted event) {
        // This dialog is dismissed by the next rating, survey, reminder or error handler below
        // that checks progressDialog.
        progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
    }

    /**
     * Shows the error message from the event, then closes any progress dialog left by
     * RatingStarted.
     */
    public void onEventMainThread(VehicleEvents.ServiceHistoryError event) {
        String errorMessage = event.error.getErrorMessage();
        new AlertDialog.Builder(getActivity())
                .setTitle("Error")
                .setMessage(errorMessage)
                .setPositiveButton("OK", null).show();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Reloads with the cached vehicle list as it is now.
     */
    public void onEventMainThread(NewsFeedEvents.VehiclesChosen event) {
        loadNewsFeed();
        // The spinner is turned on by hand because this load is not started by a swipe. The
        // NewsFeedLoaded or NewsFeedError handler stops it.
        swipeRefreshLayout.setRefreshing(true);
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void onEventMainThread(VehicleEvents.RatingSent event) {
        // Copied into final locals so the share dialog's click listener can read them after this
        // method returns.
        final String rating = event.rating;
        final String centreName = event.centreName;
        loadNewsFeed();
        swipeRefreshLayout.setRefreshing(true);
        if (progressDialog != null)
            progressDialog.dismiss();

        // Sharing is offered only when the rating is "4" or "5". The rating is used as the star
        // count and the centreName as the rated subject in the share text.
        if (rating.equals("4") || rating.equals("5")) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("Do you want to share to Facebook?")
                    .setNegativeButton("Cancel", null)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Activity activity = getActivity();
                            // For example, centreName "City Centre" with rating "5" gives "City
                            // Centre with 5 star rating".
                            String name = centreName + " with " + rating + " star rating";
                            String link = getString(R.string.app_facebook_share_url);
                            String description = "I'm just rate " + centreName + " with " + rating + " star rating";
                            String caption = getString(R.string.app_name);
                            Logger.log("SocialUtil: ShareToFacebook()");
                            // Uses the native share dialog when it can be presented, and otherwise
                            // the web feed dialog keyed by facebook_app_id. Both get the same four
                            // texts.
                            if (FacebookDialog.canPresentShareDialog(activity, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
                                try {
                                    new FacebookDialog.ShareDialogBuilder(activity)
                                            .setName(name)
                                            .setLink(link)
                                            .setDescription(description)
                                            .setCaption(caption)
                                            .setPicture(null)
                                            .build().present();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // fall back to the web feed dialog
                                Logger.log("SocialUtil: webDialogFacebookShare()");
                                Bundle params = new Bundle();
                                params.putString("name", name);
                                params.putString("caption", caption);
                                params.putString("description", description);
                                params.putString("link", link);
                                params.putString("picture", null);
                                new WebDialog.FeedDialogBuilder(activity,
                                        activity.getString(R.string.facebook_app_id), params)
                                        .setOnCompleteListener(null).build().show();
                            }
                            // Closes the confirmation dialog after either share path.
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Reloads after a booking completes.
     */
    public void onEventMainThread(BookingEvents.BookingDone event) {
        loadNewsFeed();
        swipeRefreshLayout.setRefreshing(true);
        // BookingDone can be sticky. Removing it after handling stops registerSticky in a later
        // onStart from delivering it again and reloading once more.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A declined survey reloads the feed, since the survey item may have changed.
     */
    public void onEventMainThread(VehicleEvents.SurveyDeclined event) {
        loadNewsFeed();
        swipeRefreshLayout.setRefreshing(true);
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void onEventMainThread(VehicleEvents.SurveyDeclineError event) {
        // The message is fixed; the event's own error is not shown.
        new AlertDialog.Builder(getActivity())
                .setTitle("Error")
                .setMessage("Rate fail")
                .setPositiveButton("OK", null).show();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Only closes the progress dialog; the feed is not reloaded.
     */
    public void onEventMainThread(VehicleEvents.ServiceReminderDone event) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Like ServiceReminderDone, this shows nothing and only closes the dialog.
     */
    public void onEventMainThread(VehicleEvents.ServiceReminderError event) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky delivers the latest sticky event of each handled type at once, for
        // example a BookingDone posted while this fragment was stopped.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Events posted after this point are not delivered; sticky ones are picked up again on the
        // next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, because the fragment can outlive its view.
        ButterKnife.reset(this);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, and the loaded or error handler stops
        // it.
        loadNewsFeed();
    }
}
