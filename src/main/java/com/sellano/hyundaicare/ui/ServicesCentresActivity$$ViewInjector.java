/*
 * Binds each view the activity needs, found by id in the source, to the matching field of
 * ServicesCentresActivity, and routes clicks on the location button to onSettingClick. inject must
 * run after the layout is set and before any field is read. reset undoes the binding. Every lookup
 * uses findRequiredView, so a layout missing any of these ids fails at inject time instead of
 * leaving a field null.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class ServicesCentresActivity$$ViewInjector<T extends ServicesCentresActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'");
    target.progressContainer = finder.castView(view, R.id.progressContainer, "field 'progressContainer'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.no_location_view, "field 'mNoLocationView'");
    target.mNoLocationView = finder.castView(view, R.id.no_location_view, "field 'mNoLocationView'");
    // One view feeds both a field and a click method, so the description names both for the error
    // message.
    view = finder.findRequiredView(source, R.id.location, "field 'mLocation' and method 'onSettingClick'");
    target.mLocation = finder.castView(view, R.id.location, "field 'mLocation'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap opens settings only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onSettingClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  /**
   * Nulls all nine bound fields so the activity holds no view references after onDestroy calls
   * ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.list = null;
    target.empty = null;
    target.listContainer = null;
    target.progressContainer = null;
    target.searchView = null;
    target.swipeRefreshLayout = null;
    target.mNoLocationView = null;
    target.mLocation = null;
    target.mToolbar = null;
  }
}
