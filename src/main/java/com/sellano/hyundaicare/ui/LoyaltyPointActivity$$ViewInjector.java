/*
 * Binds LoyaltyPointActivity's three TextViews to views by required id, so a missing id fails
 * injection with the field name, and reset nulls all three again.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellano.hyundaicare.R;

public class LoyaltyPointActivity$$ViewInjector<T extends LoyaltyPointActivity>
    implements ButterKnife.Injector<T>{

  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.cardNo = finder.castView((View) finder.findRequiredView(source, R.id.memberCardNo, "field 'cardNo'"), R.id.memberCardNo, "field 'cardNo'");
    target.cardType = finder.castView((View) finder.findRequiredView(source, R.id.memberCardType, "field 'cardType'"), R.id.memberCardType, "field 'cardType'");
    target.points = finder.castView((View) finder.findRequiredView(source, R.id.memberPoints, "field 'points'"), R.id.memberPoints, "field 'points'");
  }

  public void reset(T target) {
    target.cardNo = null;
    target.cardType = null;
    target.points = null;
  }
}
