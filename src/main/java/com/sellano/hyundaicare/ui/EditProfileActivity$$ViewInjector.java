/*
 * Binds the edit-profile screen's seven text views from the inflated layout onto the activity's
 * fields, and routes taps on the done button to the activity's onDone. Each lookup goes through
 * findRequiredView, so a layout that lacks one of these ids makes injection throw, with the quoted
 * field name in the message, instead of leaving a null field.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class EditProfileActivity$$ViewInjector<T extends com.sellano.hyundaicare.ui.EditProfileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.memberName = finder.castView((View) finder.findRequiredView(source, R.id.memberName, "field 'memberName'"), R.id.memberName, "field 'memberName'");
    target.memberIC = finder.castView((View) finder.findRequiredView(source, R.id.memberIC, "field 'memberIC'"), R.id.memberIC, "field 'memberIC'");
    target.memberPhoneNo = finder.castView((View) finder.findRequiredView(source, R.id.memberPhoneNo, "field 'memberPhoneNo'"), R.id.memberPhoneNo, "field 'memberPhoneNo'");
    target.memberEmail = finder.castView((View) finder.findRequiredView(source, R.id.memberEmail, "field 'memberEmail'"), R.id.memberEmail, "field 'memberEmail'");
    target.memberAddress = finder.castView((View) finder.findRequiredView(source, R.id.memberAddress, "field 'memberAddress'"), R.id.memberAddress, "field 'memberAddress'");
    target.mNameMention = finder.castView((View) finder.findRequiredView(source, R.id.name_mention, "field 'mNameMention'"), R.id.name_mention, "field 'mNameMention'");
    target.mICMention = finder.castView((View) finder.findRequiredView(source, R.id.ic_mention, "field 'mICMention'"), R.id.ic_mention, "field 'mICMention'");
    View view;
    // The button is looked up only to attach the listener and is not stored on the target. The
    // debouncing listener drops a second tap in quick succession, so a double tap runs onDone
    // once.
    view = (View) finder.findRequiredView(source, R.id.doneButton, "method 'onDone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onDone();
        }
      });
  }

  /**
   * Nulls the same seven view fields that inject set, so the target stops holding views. The click
   * listener stays attached to the done button.
   */
  @Override public void reset(T target) {
    target.memberName = null;
    target.memberIC = null;
    target.memberPhoneNo = null;
    target.memberEmail = null;
    target.memberAddress = null;
    target.mNameMention = null;
    target.mICMention = null;
  }
}
