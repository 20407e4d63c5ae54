/*
 * Binds the survey dialog's nine views into the fragment and routes clicks on the close and submit
 * buttons to onCloseClick and onSubmitClick. Both click listeners are DebouncingOnClickListeners,
 * which ignore further clicks until they re-enable themselves on the next main-thread pass, so a
 * quick double tap reaches the fragment once. reset nulls each of the nine fields and leaves the
 * listeners on the views.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class SurveyDialogFragment$$ViewInjector<T extends SurveyDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * finder and target are final because the anonymous click listeners capture target and call it
   * after inject returns.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing close view is reported
    // against both bindings.
    view = finder.findRequiredView(source, R.id.close, "field 'mClose' and method 'onCloseClick'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onCloseClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = finder.castView(view, R.id.date, "field 'mDate'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.centre_location, "field 'mCentreLocation'");
    target.mCentreLocation = finder.castView(view, R.id.centre_location, "field 'mCentreLocation'");
    view = finder.findRequiredView(source, R.id.vehicle_number, "field 'mVehicleNumber'");
    target.mVehicleNumber = finder.castView(view, R.id.vehicle_number, "field 'mVehicleNumber'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.castView(view, R.id.ratingBar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.rate_mention, "field 'mRateMention'");
    target.mRateMention = finder.castView(view, R.id.rate_mention, "field 'mRateMention'");
    view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.remark, "field 'mRemark'");
    // The submit view is looked up once and serves both as the field value and as the view that
    // gets the click listener.
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onSubmitClick'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onSubmitClick(clickedView);
        }
      });
  }

  @Override public void reset(T target) {
    target.mClose = null;
    target.mDate = null;
    target.mName = null;
    target.mCentreLocation = null;
    target.mVehicleNumber = null;
    target.mRatingBar = null;
    target.mRateMention = null;
    target.mRemark = null;
    target.mSubmit = null;
  }
}
