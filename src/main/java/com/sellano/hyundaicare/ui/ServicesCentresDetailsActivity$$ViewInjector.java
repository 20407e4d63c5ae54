/*
 * Binds views in the activity's inflated layout to its fields by id, and routes clicks on the
 * appointment button to onAppointment. inject must run after the layout is set, since each lookup
 * searches source; reset later nulls every field that inject filled.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class ServicesCentresDetailsActivity$$ViewInjector<T extends ServicesCentresDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to build the error message when the id is absent or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.name, "field 'scName'");
    target.scName = finder.castView(view, R.id.name, "field 'scName'");
    view = finder.findRequiredView(source, R.id.area, "field 'scArea'");
    target.scArea = finder.castView(view, R.id.area, "field 'scArea'");
    view = finder.findRequiredView(source, R.id.phone, "field 'scPhone'");
    target.scPhone = finder.castView(view, R.id.phone, "field 'scPhone'");
    view = finder.findRequiredView(source, R.id.email, "field 'scEmail'");
    target.scEmail = finder.castView(view, R.id.email, "field 'scEmail'");
    view = finder.findRequiredView(source, R.id.address, "field 'scAddress'");
    target.scAddress = finder.castView(view, R.id.address, "field 'scAddress'");
    view = finder.findRequiredView(source, R.id.appointmentClick, "field 'appointmentClick' and method 'onAppointment'");
    target.appointmentClick = finder.castView(view, R.id.appointmentClick, "field 'appointmentClick'");
	  // The debouncing listener drops repeat clicks that arrive in quick succession, so one rapid
	  // double tap calls onAppointment only once.
	  view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onAppointment(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.operationHour, "field 'operatingTable'");
    target.operatingTable = finder.castView(view, R.id.operationHour, "field 'operatingTable'");
    view = finder.findRequiredView(source, R.id.service_centre_image, "field 'mServiceCentreImage'");
    target.mServiceCentreImage = finder.castView(view, R.id.service_centre_image, "field 'mServiceCentreImage'");
  }

  /**
   * Nulls the same eight fields inject assigned, so the activity stops holding its views once
   * ButterKnife.reset is called from onDestroy.
   */
  @Override public void reset(T target) {
    target.scName = null;
    target.scArea = null;
    target.scPhone = null;
    target.scEmail = null;
    target.scAddress = null;
    target.appointmentClick = null;
    target.operatingTable = null;
    target.mServiceCentreImage = null;
  }
}
