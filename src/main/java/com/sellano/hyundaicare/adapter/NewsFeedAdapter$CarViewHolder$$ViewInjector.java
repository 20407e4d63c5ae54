/*
 * Binds the image and caption views of a new-car card to CarViewHolder's fields. inject requires
 * both ids to be present in the source, and reset sets both fields back to null.
 */
package com.sellano.hyundaicare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class NewsFeedAdapter$CarViewHolder$$ViewInjector<T extends NewsFeedAdapter.CarViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Both lookups are required, so a card layout without either id makes injection fail instead
     * of leaving a null field.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.newModelImage, "field 'newModelImage'");
        target.newModelImage = finder.castView(view, R.id.newModelImage, "field 'newModelImage'");
        view = finder.findRequiredView(source, R.id.newModelDesc, "field 'newModelDesc'");
        target.newModelDesc = finder.castView(view, R.id.newModelDesc, "field 'newModelDesc'");
    }

    @Override public void reset(T target) {
        target.newModelImage = null;
        target.newModelDesc = null;
    }
}
