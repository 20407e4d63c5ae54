/*
 * Binds the fragment's web view and booking button from the source view when injected, and sets
 * both fields back to null on reset.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class ShowroomFragment$$ViewInjector<T extends ShowroomFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout has no view
    // with this id, so both ids must be in the inflated layout.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.bookingBtn, "field 'bookingBtn'");
    target.bookingBtn = finder.castView(view, R.id.bookingBtn, "field 'bookingBtn'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.bookingBtn = null;
  }
}
