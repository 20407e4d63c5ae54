/*
 * Lists service history grouped by vehicle, in an expandable list whose groups stay open, with
 * pull to refresh. The vehicle numbers cached in LocalCache are sent as one ServiceHistoryJob.
 * Results return on the EventBus as ServiceHistoryLoaded, which replaces the adapter's items, or
 * ServiceHistoryError; either one swaps the progress view for the list and stops the refresh
 * spinner. The fragment receives events only between onStart and onStop. Tapping a service row
 * opens its details URL in WebViewActivity.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.job.ServiceHistoryJob;
import com.sellano.hyundaicare.model.ServiceHistory;
import com.sellano.hyundaicare.model.ServiceHistoryVehicle;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.LocalCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HistoryFragment
        extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.list)
    ExpandableListView list;

    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.empty)
    TextView empty;

    @InjectView(R.id.listContainer)
    FrameLayout listContainer;

    @InjectView(R.id.progressContainer)
    LinearLayout progressContainer;

    private HistoryAdapter adapter;

    public static Fragment newInstance() {
        return new HistoryFragment();
    }

    private void setContentShown(boolean shown) {
        CommonUtils.setContentShown(listContainer, progressContainer, shown);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.inject(this, view);
        empty.setText("No Record Found");

        // The adapter starts empty and is filled only by ServiceHistoryLoaded.
        adapter = new HistoryAdapter(getActivity(), new ArrayList<ServiceHistoryVehicle>());
        list.setAdapter(adapter);

        // Consume group clicks so the always-expanded groups cannot collapse
        list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });

        list.setEmptyView(empty);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Progress stays visible until ServiceHistoryLoaded or ServiceHistoryError arrives.
        setContentShown(false);
        loadServiceHistory();
        return view;
    }

    /**
     * Collects vehicle numbers in cache order, so three cached cars produce a three-element list.
     * The job is queued even when offline, where only a toast is added, and an empty cache still
     * queues a job with an empty list.
     */
    private void loadServiceHistory() {
        ArrayList<Vehicle> vehicleList = LocalCache.getCarList(getActivity());

        ArrayList<String> vNumberList = new ArrayList<>();

        for(int i=0; i< vehicleList.size(); i++) {
            vNumberList.add(vehicleList.get(i).getVehicleNumber());
        }

        // Each call queues a new job, so pulling to refresh while a load is running queues a
        // second one.
        MyApplication.getInstance().jobManager.addJob(new ServiceHistoryJob(vNumberList));

        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(VehicleEvents.ServiceHistoryLoaded event) {
        // Replaces the items in the list the adapter already holds, then notifies, so the view
        // redraws from the new groups.
        adapter.items.clear();
        adapter.items.addAll(event.vehicles);
        adapter.notifyDataSetChanged();
        setContentShown(true);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void onEventMainThread(VehicleEvents.ServiceHistoryError event) {
        // The previously shown items are kept on error; only the progress view and the spinner are
        // reset.
        setContentShown(true);
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops view references, because the fragment instance can outlive its view.
        ButterKnife.reset(this);
    }

    @Override
    public final void onRefresh() {
        loadServiceHistory();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        ButterKnife.reset(this);
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * Groups are ServiceHistoryVehicle entries, and each group's children are that vehicle's
     * ServiceHistory list.
     */
    final class HistoryAdapter
            extends BaseExpandableListAdapter {

        Context context;
        ArrayList<ServiceHistoryVehicle> items;

        public HistoryAdapter(Context context, ArrayList<ServiceHistoryVehicle> items) {
            this.context = context;
            this.items = items;
        }


        public int getGroupCount() {
            return items.size();
        }

        public int getChildrenCount(int groupPosition) {

            return items.get(groupPosition).getServiceHistoryList().size();
        }

        public Object getGroup(int groupPosition) {
            return items.get(groupPosition);
        }

        public Object getChild(int groupPosition, int childPosition) {
            return items.get(groupPosition).getServiceHistoryList().get(childPosition);
        }

        /**
         * Ids are plain positions and hasStableIds is false, so ids carry no identity once items
         * are replaced.
         */
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        public boolean hasStableIds() {
            return false;
        }

        /**
         * Expanding the group each time its view is built keeps every group open, and the group
         * click listener consumes taps, so groups cannot be collapsed. convertView is ignored and
         * a fresh view is inflated on every call.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.history_group_item, parent, false);

            ServiceHistoryVehicle vehicle = (ServiceHistoryVehicle) getGroup(groupPosition);

            TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
            textView.setText(vehicle.getVehicleNumber());

            return convertView;
        }

        /**
         * Rows are recycled through the ViewHolder tag. The click listener is set again on every
         * bind, so a reused row opens the URL of the item it now shows, not the one it showed
         * before.
         */
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.history_child_item, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            final ServiceHistory history = (ServiceHistory) getChild(groupPosition, childPosition);

            // A mileage of 15000 shows as "15000 KM " with a trailing space.
            holder.title.setText(String.valueOf(history.getMileage()) + " KM ");
            holder.company.setText(history.getServiceCentre().getName());
            holder.location.setText(history.getServiceCentre().getArea());
            // The service date is formatted with the default locale's default date style.
            holder.date.setText(SimpleDateFormat.getDateInstance().format(history.getServiceDate().toDate()));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.openUrl(HistoryFragment.this.getContext(), history.getServiceDetailsUrl());
                }
            });

            return convertView;
        }

        /**
         * Returning false leaves child taps to the row's own click listener set in getChildView.
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Static, so a holder keeps no reference to the fragment. It is built once per inflated child
     * row.
     */
    static class ViewHolder {
        @InjectView(R.id.title)
        TextView title;

        @InjectView(R.id.company_name)
        TextView company;

        @InjectView(R.id.location)
        TextView location;

        @InjectView(R.id.date)
        TextView date;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
