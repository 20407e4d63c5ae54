/*
 * Binds the three views of an anytime-survey card to the holder's fields. inject looks up each
 * view by id in the source, fails if one is missing, and stores it cast to the field's type. reset
 * clears the fields again. ButterKnife.inject in the adapter's AnytimeSurveyViewHolder constructor
 * is what runs inject.
 */
package com.sellano.hyundaicare.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class NewsFeedAdapter$AnytimeSurveyViewHolder$$ViewInjector<T extends NewsFeedAdapter.AnytimeSurveyViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.description, "field 'description'");
        target.description = finder.castView(view, R.id.description, "field 'description'");
        view = finder.findRequiredView(source, R.id.surveyBtn, "field 'surveyBtn'");
        target.surveyBtn = finder.castView(view, R.id.surveyBtn, "field 'surveyBtn'");
    }

    /**
     * Nulls every field bound by inject, so the holder no longer keeps the card's views.
     */
    @Override public void reset(T target) {
        target.title = null;
        target.description = null;
        target.surveyBtn = null;
    }
}
