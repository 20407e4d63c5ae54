/*
 * Binds the seven views of a survey card to SurveyViewHolder's fields: text views, the two rating
 * buttons and the RatingBar. inject requires each id to be present in the source and casts it to
 * the field type. reset nulls them all. The adapter uses ratingBar without a null check, so its
 * required lookup here is what keeps that safe from a missing view.
 */
package com.sellano.hyundaicare.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class NewsFeedAdapter$SurveyViewHolder$$ViewInjector<T extends NewsFeedAdapter.SurveyViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        // The ids date and vehicle_number are also used by the technical-service card, but each
        // card inflates its own layout, so the lookups do not collide.
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.vehicle_number, "field 'vehicleNumber'");
        target.vehicleNumber = finder.castView(view, R.id.vehicle_number, "field 'vehicleNumber'");
        view = finder.findRequiredView(source, R.id.centre_location, "field 'centreLocation'");
        target.centreLocation = finder.castView(view, R.id.centre_location, "field 'centreLocation'");
        view = finder.findRequiredView(source, R.id.noRate, "field 'noRate'");
        target.noRate = finder.castView(view, R.id.noRate, "field 'noRate'");
        view = finder.findRequiredView(source, R.id.doneRate, "field 'doneRate'");
        target.doneRate = finder.castView(view, R.id.doneRate, "field 'doneRate'");
        // The adapter resets this rating to 0 on every bind and reads it when doneRate is tapped.
        view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    }

    /**
     * Sets all seven fields to null, the same set that inject fills.
     */
    @Override public void reset(T target) {
        target.name = null;
        target.date = null;
        target.vehicleNumber = null;
        target.centreLocation = null;
        target.noRate = null;
        target.doneRate = null;
        target.ratingBar = null;
    }
}
