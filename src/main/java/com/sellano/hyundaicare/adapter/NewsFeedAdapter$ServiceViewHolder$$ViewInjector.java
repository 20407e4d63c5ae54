/*
 * Binds the ten views of a technical-service card to ServiceViewHolder's fields. inject requires
 * every id to be present in the source. Each view is cast to its field's type, except the divider,
 * which is kept as a plain View. reset nulls the same ten fields.
 */
package com.sellano.hyundaicare.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class NewsFeedAdapter$ServiceViewHolder$$ViewInjector<T extends NewsFeedAdapter.ServiceViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.techService, "field 'techService'");
        target.techService = finder.castView(view, R.id.techService, "field 'techService'");
        // techServiceDivView is declared as View, so the found view is assigned directly with no
        // castView step.
        view = finder.findRequiredView(source, R.id.techServiceDivView, "field 'techServiceDivView'");
        target.techServiceDivView = view;
        view = finder.findRequiredView(source, R.id.techServiceText, "field 'techServiceText'");
        target.techServiceText = finder.castView(view, R.id.techServiceText, "field 'techServiceText'");
        view = finder.findRequiredView(source, R.id.techServiceTitle, "field 'techServiceTitle'");
        target.techServiceTitle = finder.castView(view, R.id.techServiceTitle, "field 'techServiceTitle'");
        view = finder.findRequiredView(source, R.id.chassisNo, "field 'chassisNo'");
        target.chassisNo = finder.castView(view, R.id.chassisNo, "field 'chassisNo'");
        // The layout id vehicle_number fills the field mVehicleNumber. The survey card's holder
        // reads the same id into a field with a different name.
        view = finder.findRequiredView(source, R.id.vehicle_number, "field 'mVehicleNumber'");
        target.mVehicleNumber = finder.castView(view, R.id.vehicle_number, "field 'mVehicleNumber'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.dateTitle, "field 'dateTitle'");
        target.dateTitle = finder.castView(view, R.id.dateTitle, "field 'dateTitle'");
        view = finder.findRequiredView(source, R.id.techServiceDetail, "field 'techServiceDetail'");
        target.techServiceDetail = finder.castView(view, R.id.techServiceDetail, "field 'techServiceDetail'");
        view = finder.findRequiredView(source, R.id.techServiceClick, "field 'techServiceClick'");
        // techServiceClick must resolve to a Button, because the adapter sets its text, background
        // and click listener on every bind.
        target.techServiceClick = finder.castView(view, R.id.techServiceClick, "field 'techServiceClick'");
    }

    /**
     * Releases all ten view references, including the divider and the two layouts.
     */
    @Override public void reset(T target) {
        target.techService = null;
        target.techServiceDivView = null;
        target.techServiceText = null;
        target.techServiceTitle = null;
        target.chassisNo = null;
        target.mVehicleNumber = null;
        target.date = null;
        target.dateTitle = null;
        target.techServiceDetail = null;
        target.techServiceClick = null;
    }
}
