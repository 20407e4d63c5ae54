/*
 * ButterKnife injector for WebViewActivity. inject finds the webView and progress views in the
 * given source and assigns them to the activity's package-visible fields, failing if either view
 * is absent. reset sets both fields back to null.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class WebViewActivity$$ViewInjector<T extends com.sellano.hyundaicare.ui.WebViewActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    }

    @Override public void reset(T target) {
        // Reached through ButterKnife.reset in the activity's onDestroy, so the activity stops
        // holding its views.
        target.webView = null;
        target.progress = null;
    }
}
