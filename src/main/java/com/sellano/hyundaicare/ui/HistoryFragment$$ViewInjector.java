/*
 * Binds the history screen's expandable list, pull-to-refresh wrapper, empty-state text, and list
 * and progress containers onto the fragment's fields from its inflated view. Every lookup is
 * required, so a layout missing any of these ids makes injection throw. reset, called from the
 * fragment's onDestroyView and onDestroy, nulls the same five fields.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class HistoryFragment$$ViewInjector<T extends com.sellano.hyundaicare.ui.HistoryFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.list = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.empty = finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");
    target.listContainer = finder.castView((View) finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'"), R.id.listContainer, "field 'listContainer'");
    target.progressContainer = finder.castView((View) finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'"), R.id.progressContainer, "field 'progressContainer'");
  }

  @Override public void reset(T target) {
    target.list = null;
    target.swipeRefreshLayout = null;
    target.empty = null;
    target.listContainer = null;
    target.progressContainer = null;
  }
}
