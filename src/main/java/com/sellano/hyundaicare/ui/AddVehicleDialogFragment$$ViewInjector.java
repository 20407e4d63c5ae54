/*
 * Binds the add-vehicle dialog's close button, done button and registration-number field from its
 * inflated view into the fragment's fields. It also routes taps on the two buttons to onCloseClick
 * and onDoneClick. findRequiredView fails when an id is absent from the layout. reset clears all
 * three fields again.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class AddVehicleDialogFragment$$ViewInjector<T extends AddVehicleDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.popupClose, "field 'mClose' and method 'onCloseClick'");
    target.mClose = finder.castView(view, R.id.popupClose, "field 'mClose'");
    // The debouncing listener ignores rapid repeat taps, so one quick double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onCloseClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.doneButton, "field 'mDone' and method 'onDoneClick'");
    target.mDone = finder.castView(view, R.id.doneButton, "field 'mDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onDoneClick(clickedView);
      }
    });
    target.mRegNumber = finder.castView(finder.findRequiredView(source, R.id.vehicleRegNo, "field 'mRegNumber'"), R.id.vehicleRegNo, "field 'mRegNumber'");
  }

  /**
   * Reached through ButterKnife.reset in the fragment's onDestroy, after which the view fields
   * must not be used.
   */
  @Override public void reset(T target) {
    target.mClose = null;
    target.mDone = null;
    target.mRegNumber = null;
  }
}
