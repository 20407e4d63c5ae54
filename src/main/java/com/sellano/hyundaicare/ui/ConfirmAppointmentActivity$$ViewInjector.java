/*
 * Looks up each view the appointment screen needs from the activity layout, casts it to the
 * field's type and stores it on the activity. The booking button also gets a debouncing click
 * listener that calls onMakeAppointment. findRequiredView fails when an id is missing, and
 * castView fails when the found view's type does not match the field. reset nulls every bound
 * field and is reached from ButterKnife.reset in the activity's onDestroy.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class ConfirmAppointmentActivity$$ViewInjector<T extends ConfirmAppointmentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description is used only in the failure message when the lookup or cast fails.
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.contact = finder.castView(finder.findRequiredView(source, R.id.contact, "field 'contact'"), R.id.contact, "field 'contact'");
    target.regNo = finder.castView(finder.findRequiredView(source, R.id.regNo, "field 'regNo'"), R.id.regNo, "field 'regNo'");
    target.model = finder.castView(finder.findRequiredView(source, R.id.model, "field 'model'"), R.id.model, "field 'model'");
    target.thumbnail = finder.castView(finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnail'"), R.id.thumbnail, "field 'thumbnail'");
    target.serviceCentreName = finder.castView(finder.findRequiredView(source, R.id.serviceCentreName, "field 'serviceCentreName'"), R.id.serviceCentreName, "field 'serviceCentreName'");
    target.area = finder.castView(finder.findRequiredView(source, R.id.area, "field 'area'"), R.id.area, "field 'area'");
    target.distance = finder.castView(finder.findRequiredView(source, R.id.distance, "field 'distance'"), R.id.distance, "field 'distance'");
    // This variable is needed only for the one binding that takes both a field and a click
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.appointmentClick, "field 'appointmentClick' and method 'onMakeAppointment'");
    target.appointmentClick = finder.castView(view, R.id.appointmentClick, "field 'appointmentClick'");
    // Rapid repeat taps are ignored, so one quick double tap calls onMakeAppointment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onMakeAppointment();
      }
    });
    target.date = finder.castView(finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
    target.dateContainer = finder.castView(finder.findRequiredView(source, R.id.dateContainer, "field 'dateContainer'"), R.id.dateContainer, "field 'dateContainer'");
    target.timeContainer = finder.castView(finder.findRequiredView(source, R.id.timeContainer, "field 'timeContainer'"), R.id.timeContainer, "field 'timeContainer'");
  }

  /**
   * After this, every bound view field is null and must not be touched by late callbacks.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.contact = null;
    target.regNo = null;
    target.model = null;
    target.thumbnail = null;
    target.serviceCentreName = null;
    target.area = null;
    target.distance = null;
    target.appointmentClick = null;
    target.date = null;
    target.dateContainer = null;
    target.timeContainer = null;
  }
}
