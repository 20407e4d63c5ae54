/*
 * Binds the reminder card's views to ReminderViewHolder. One holder class serves two card layouts,
 * so three lookups use findOptionalView: days, progress and serviceDoneClick. A layout without
 * those ids leaves the matching fields null, and the adapter checks for null before using them.
 * Every other id is required. reset nulls all ten fields.
 */
package com.sellano.hyundaicare.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class NewsFeedAdapter$ReminderViewHolder$$ViewInjector<T extends NewsFeedAdapter.ReminderViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vehicleNumber, "field 'vehicleNumber'");
        target.vehicleNumber = finder.castView(view, R.id.vehicleNumber, "field 'vehicleNumber'");
        view = finder.findRequiredView(source, R.id.nextService, "field 'nextService'");
        target.nextService = finder.castView(view, R.id.nextService, "field 'nextService'");
        // The optional lookup passes no description, so a missing id gives a null field instead of
        // a failure. The adapter's null checks on days, progressBar and serviceDoneClick rely on
        // this.
        view = finder.findOptionalView(source, R.id.days, null);
        target.days = finder.castView(view, R.id.days, "field 'days'");
        view = finder.findRequiredView(source, R.id.serviceDate, "field 'serviceDate'");
        target.serviceDate = finder.castView(view, R.id.serviceDate, "field 'serviceDate'");
        view = finder.findRequiredView(source, R.id.serviceType, "field 'serviceType'");
        target.serviceType = finder.castView(view, R.id.serviceType, "field 'serviceType'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.appointmentRmdClick, "field 'appointmentRmdClick'");
        target.appointmentRmdClick = finder.castView(view, R.id.appointmentRmdClick, "field 'appointmentRmdClick'");
        view = finder.findOptionalView(source, R.id.progress, null);
        target.progressBar = finder.castView(view, R.id.progress, "field 'progressBar'");
        view = finder.findOptionalView(source, R.id.serviceDoneClick, null);
        target.serviceDoneClick = finder.castView(view, R.id.serviceDoneClick, "field 'serviceDoneClick'");
        // The field name and the layout id differ here: serviceReminderTitle is filled from
        // appointmentRmdTitle, and the description string carries the field name.
        view = finder.findRequiredView(source, R.id.appointmentRmdTitle, "field 'serviceReminderTitle'");
        target.serviceReminderTitle = finder.castView(view, R.id.appointmentRmdTitle, "field 'serviceReminderTitle'");
    }

    /**
     * Clears optional and required fields alike, whether or not inject found them.
     */
    @Override public void reset(T target) {
        target.vehicleNumber = null;
        target.nextService = null;
        target.days = null;
        target.serviceDate = null;
        target.serviceType = null;
        target.price = null;
        target.appointmentRmdClick = null;
        target.progressBar = null;
        target.serviceDoneClick = null;
        target.serviceReminderTitle = null;
    }
}
