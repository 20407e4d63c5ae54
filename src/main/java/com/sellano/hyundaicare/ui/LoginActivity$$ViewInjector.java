/*
 * Binds LoginActivity's three text fields and its login button to views by required id, and wires
 * the button's clicks to onLoginClick. A missing id fails injection with the field or method name
 * as the label. Clicks go through DebouncingOnClickListener, so rapid repeat taps do not each
 * start a login. reset nulls the four fields and leaves the listener on the view.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sellano.hyundaicare.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity>
    implements ButterKnife.Injector<T>{

  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.uFullName = finder.castView((View) finder.findRequiredView(source, R.id.fullName, "field 'uFullName'"), R.id.fullName, "field 'uFullName'");
    target.uIcNumber = finder.castView((View) finder.findRequiredView(source, R.id.icNumber, "field 'uIcNumber'"), R.id.icNumber, "field 'uIcNumber'");
    target.uVecNumber = finder.castView((View) finder.findRequiredView(source, R.id.vehicleNumber, "field 'uVecNumber'"), R.id.vehicleNumber, "field 'uVecNumber'");
    // The button view is kept in a local because it is used twice: once for the field and once for
    // the click listener.
    view = finder.findRequiredView(source, R.id.loginClick, "field 'login' and method 'onLoginClick'");
    target.login = finder.castView(view, R.id.loginClick, "field 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(android.view.View clickedView) {
          target.onLoginClick(clickedView);
        }
      });
  }

  public void reset(T target) {
    target.uFullName = null;
    target.uIcNumber = null;
    target.uVecNumber = null;
    target.login = null;
  }
}
