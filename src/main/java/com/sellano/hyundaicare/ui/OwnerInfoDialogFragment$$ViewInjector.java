/*
 * Binds the owner-info dialog's name, IC, phone, email and address text views and its cancel and
 * confirm buttons from a layout source into the target fragment's fields. It also wires the two
 * buttons to the fragment's click handlers. inject looks up each id, casts the view to the field's
 * type and stores it. reset clears every field that inject set, so the fields are non-null only
 * between the fragment's inject and reset calls.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class OwnerInfoDialogFragment$$ViewInjector<T extends com.sellano.hyundaicare.ui.OwnerInfoDialogFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the given description, when the id is absent from source,
    // so a layout without this id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.member_name, "field 'mName'");
    // castView converts the found view to the field's declared type (TextView here), reusing the
    // same description if the cast fails.
    target.mName = finder.castView(view, R.id.member_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.member_ic, "field 'mIC'");
    target.mIC = finder.castView(view, R.id.member_ic, "field 'mIC'");
    view = finder.findRequiredView(source, R.id.member_phone_no, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.member_phone_no, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.member_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.member_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.member_address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.member_address, "field 'mAddress'");
    // The cancel button's view fills mCancel and also gets a listener that calls onCancelClick.
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancel' and method 'onCancelClick'");
    target.mCancel = finder.castView(view, R.id.cancel_button, "field 'mCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onCancelClick(view);
        }
      });
    // The confirm button follows the same pattern: one lookup fills mConfirm and gets a listener
    // that calls onEdit.
    view = finder.findRequiredView(source, R.id.confirm_button, "field 'mConfirm' and method 'onEdit'");
    target.mConfirm = finder.castView(view, R.id.confirm_button, "field 'mConfirm'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap opens the edit screen once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.onEdit(view);
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners stay on the views, which are dropped
   * along with the fragment's view.
   */
  @Override public void reset(T target) {
    target.mName = null;
    target.mIC = null;
    target.mPhone = null;
    target.mEmail = null;
    target.mAddress = null;
    target.mCancel = null;
    target.mConfirm = null;
  }
}
