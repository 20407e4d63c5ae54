/*
 * Binds the image and description views of a promotion card to PromoViewHolder's fields. inject
 * requires both ids in the source, and reset nulls the two fields.
 */
package com.sellano.hyundaicare.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class NewsFeedAdapter$PromoViewHolder$$ViewInjector<T extends NewsFeedAdapter.PromoViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up and then cast to the declared field type, so an id that points to the
     * wrong widget class fails here.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.promoImage, "field 'promoImage'");
        target.promoImage = finder.castView(view, R.id.promoImage, "field 'promoImage'");
        view = finder.findRequiredView(source, R.id.promoDesc, "field 'promoDesc'");
        target.promoDesc = finder.castView(view, R.id.promoDesc, "field 'promoDesc'");
    }

    @Override public void reset(T target) {
        target.promoImage = null;
        target.promoDesc = null;
    }
}
