/*
 * Binds the terms dialog's web view and two buttons into the fragment, and wires Disagree to
 * onDisagree and Agree to onAgree through debouncing listeners that ignore quick repeat taps.
 * reset nulls the three fields.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class TermsAndConditionDialogFragment$$ViewInjector<T extends TermsAndConditionDialogFragment> implements ButterKnife.Injector<T> {
  /**
   * target is final because the anonymous listeners call back into it after inject returns.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    // A missing disagree or agree view is reported naming both the field and its click method.
    view = finder.findRequiredView(source, R.id.disagree_button, "field 'mDisagree' and method 'onDisagree'");
    target.mDisagree = finder.castView(view, R.id.disagree_button, "field 'mDisagree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onDisagree(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.agree_button, "field 'mAgree' and method 'onAgree'");
    target.mAgree = finder.castView(view, R.id.agree_button, "field 'mAgree'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onAgree(clickedView);
        }
      });
  }

  @Override public void reset(T target) {
    target.mWebView = null;
    target.mDisagree = null;
    target.mAgree = null;
  }
}
