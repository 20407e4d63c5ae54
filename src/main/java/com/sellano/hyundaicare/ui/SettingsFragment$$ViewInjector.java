/*
 * Binds SettingsFragment's layout views to its package-private fields and wires four container
 * clicks to its share, rate, faq and feedback methods; reset clears the fields again.
 * ButterKnife.inject(this, view) in onCreateView calls inject with the inflated view as source,
 * and ButterKnife.reset in onDestroyView and onDestroy calls reset. The fragment's onViewCreated
 * dereferences logoutBtn, addVehicle, ownerEdit and ownerDetail, so it depends on inject having
 * already run. The fields can only be assigned from here because they are not private and this
 * class shares their package.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

// ButterKnife locates this class by its name
public class SettingsFragment$$ViewInjector<T extends com.sellano.hyundaicare.ui.SettingsFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is absent from the
        // inflated layout, and castView fails if the view is not of the field's type. A layout
        // change that drops or retypes any of these ids therefore fails at injection rather than
        // later.
        target.ownerEdit = ((TextView) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.ownerEdit, "field 'ownerEdit'"), com.sellano.hyundaicare.R.id.ownerEdit, "field 'ownerEdit'"));
        target.ownerCont = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.ownerCont, "field 'ownerCont'"), com.sellano.hyundaicare.R.id.ownerCont, "field 'ownerCont'"));
        target.view = ((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.view, "field 'view'"));
        target.memberName = ((TextView) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.memberName, "field 'memberName'"), com.sellano.hyundaicare.R.id.memberName, "field 'memberName'"));
        target.memberIC = ((TextView) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.memberIC, "field 'memberIC'"), com.sellano.hyundaicare.R.id.memberIC, "field 'memberIC'"));
        target.memberPhoneNo = ((TextView) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.memberPhoneNo, "field 'memberPhoneNo'"), com.sellano.hyundaicare.R.id.memberPhoneNo, "field 'memberPhoneNo'"));
        target.memberEmail = ((TextView) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.memberEmail, "field 'memberEmail'"), com.sellano.hyundaicare.R.id.memberEmail, "field 'memberEmail'"));
        target.memberAddress = ((TextView) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.memberAddress, "field 'memberAddress'"), com.sellano.hyundaicare.R.id.memberAddress, "field 'memberAddress'"));
        target.ownerDetail = ((RelativeLayout) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.ownerDetail, "field 'ownerDetail'"), com.sellano.hyundaicare.R.id.ownerDetail, "field 'ownerDetail'"));
        target.addVehicle = ((Button) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.addVehicle, "field 'addVehicle'"), com.sellano.hyundaicare.R.id.addVehicle, "field 'addVehicle'"));
        target.logoutBtn = ((Button) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.logoutBtn, "field 'logoutBtn'"), com.sellano.hyundaicare.R.id.logoutBtn, "field 'logoutBtn'"));
        target.vehicleListContainer = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.vehicleListContainer, "field 'vehicleListContainer'"), com.sellano.hyundaicare.R.id.vehicleListContainer, "field 'vehicleListContainer'"));
        // One lookup serves both the shareContainer field and its click binding, so the
        // description string names both the field and the method for the error message.
        View shareView = (View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.shareContainer, "field 'shareContainer' and method 'share'");
        target.shareContainer = ((RelativeLayout) finder.castView(shareView, com.sellano.hyundaicare.R.id.shareContainer, "field 'shareContainer'"));
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself
        // after the previous one, so a quick double tap on the row calls share once rather than
        // opening two choosers.
        shareView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) {
                target.share();
            }
        });

        View rateView = (View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.rateContainer, "field 'rateContainer' and method 'rate'");
        target.rateContainer = ((RelativeLayout) finder.castView(rateView, com.sellano.hyundaicare.R.id.rateContainer, "field 'rateContainer'"));
        // Same pattern as share: one lookup is stored in rateContainer and also routes debounced
        // clicks to rate.
        rateView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) {
                target.rate();
            }
        });

        View faqView = (View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.faqContainer, "field 'faqContainer' and method 'faq'");
        target.faqContainer = ((RelativeLayout) finder.castView(faqView, com.sellano.hyundaicare.R.id.faqContainer, "field 'faqContainer'"));
        faqView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) {
                target.faq();
            }
        });

        ((View) finder.findRequiredView(source, com.sellano.hyundaicare.R.id.feedbackContainer, "method 'feedback'")).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked) {
                // feedbackContainer has only this click binding and no field, which is why reset
                // has nothing to clear for it.
                target.feedback();
            }
        });

    }

    /**
     * Nulls every field inject assigned so the fragment holds no references into a destroyed view
     * tree. The click listeners set in inject are not removed; they remain on the views and go
     * away with them.
     */
    @Override
    public void reset(T target) {
        target.ownerEdit = null;
        target.ownerCont = null;
        target.view = null;
        target.memberName = null;
        target.memberIC = null;
        target.memberPhoneNo = null;
        target.memberEmail = null;
        target.memberAddress = null;
        target.ownerDetail = null;
        target.addVehicle = null;
        target.logoutBtn = null;
        target.vehicleListContainer = null;
        target.shareContainer = null;
        target.rateContainer = null;
        target.faqContainer = null;
    }
}
