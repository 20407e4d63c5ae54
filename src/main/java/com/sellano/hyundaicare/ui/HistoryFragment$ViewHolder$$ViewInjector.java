/*
 * Binds the four text views of one service-history row onto a ViewHolder; title comes from
 * R.id.title and company from R.id.company_name. The holder's constructor runs this once per newly
 * inflated row, and the holder then rides on the row as its tag, so recycled rows skip the
 * lookups.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class HistoryFragment$ViewHolder$$ViewInjector<T extends com.sellano.hyundaicare.ui.HistoryFragment.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.company = finder.castView((View) finder.findRequiredView(source, R.id.company_name, "field 'company'"), R.id.company_name, "field 'company'");
    target.location = finder.castView((View) finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.date = finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
  }

  @Override public void reset(T target) {
    target.company = null;
    target.location = null;
    target.title = null;
    target.date = null;
  }
}
