/*
 * Binds a HomeFragment's five view fields to views looked up by id in a source, and clears them
 * again. inject finds each id as a required view and casts it to the field's type, with the field
 * name as the label for a failed lookup. reset nulls the same five fields, so the fragment holds
 * no views once its view is gone.
 */
package com.sellano.hyundaicare.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class HomeFragment$$ViewInjector<T extends HomeFragment>
    implements ButterKnife.Injector<T>{

  /**
   * Every lookup is required, so the first id missing from the source fails injection before any
   * later field is set.
   */
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.list = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.empty = finder.castView((View) finder.findRequiredView(source, R.id.empty, "field 'empty'"), R.id.empty, "field 'empty'");
    target.listContainer = finder.castView((View) finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'"), R.id.listContainer, "field 'listContainer'");
    target.progressContainer = finder.castView((View) finder.findRequiredView(source, R.id.progressContainer, "field 'progressContainer'"), R.id.progressContainer, "field 'progressContainer'");
  }

  public void reset(T target) {
    target.list = null;
    target.swipeRefreshLayout = null;
    target.empty = null;
    target.listContainer = null;
    target.progressContainer = null;
  }
}
