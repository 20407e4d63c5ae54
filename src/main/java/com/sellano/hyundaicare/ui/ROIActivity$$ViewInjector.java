/*
 * Binds ROIActivity's email and phone inputs and its submit button from the source into the
 * target's fields. Submit clicks are routed through a debouncing listener to onSubmitClick. Each
 * lookup throws, quoting its description, when the id is missing. reset clears all three fields.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class ROIActivity$$ViewInjector<T extends com.sellano.hyundaicare.ui.ROIActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'mPhoneNumber'");
    target.mPhoneNumber = finder.castView(view, R.id.phone_number, "field 'mPhoneNumber'");
    // A single lookup supplies both the field and the listener, so the listener sits on the same
    // button stored in mSubmit.
    view = finder.findRequiredView(source, R.id.submit_button, "field 'mSubmit' and method 'onSubmitClick'");
    target.mSubmit = finder.castView(view, R.id.submit_button, "field 'mSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onSubmitClick(view);
        }
      });
  }

  @Override public void reset(T target) {
    target.mEmail = null;
    target.mPhoneNumber = null;
    target.mSubmit = null;
  }
}
