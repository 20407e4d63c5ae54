/*
 * Binds the view fields and click handlers of SOSFragment to views found by id in a source,
 * through ButterKnife's Finder. inject looks up each required view, casts it to its field's type
 * and stores it on the target. It then gives each of the four call views a debouncing listener
 * that forwards to the matching onCallN method. reset undoes only the field part.
 */
package com.sellano.hyundaicare.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.MapView;
import com.sellano.hyundaicare.R;

/**
 * T is bounded by SOSFragment so inject can write its package-private fields and call its onCall
 * methods directly.
 */
public class SOSFragment$$ViewInjector<T extends SOSFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails on a missing id rather than returning null, and the description
		// string names the field in ButterKnife's error; castView then checks the view's type.
		target.mapView = (MapView) finder.castView((View) finder
				.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
		target.currCoordinates = (TextView) finder.castView((View) finder
				.findRequiredView(source, R.id.currCoordinates, "field 'currCoordinates'"),
				R.id.currCoordinates, "field 'currCoordinates'");
		target.callButton = (ImageView) finder.castView((View) finder
				.findRequiredView(source, R.id.callButton, "field 'callButton'"), R.id.callButton, "field 'callButton'");
		((View) finder.findRequiredView(source, R.id.call1, "method 'onCall1'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View view) {
						target.onCall1();
					}
				}
		);
		((View) finder.findRequiredView(source, R.id.call2, "method 'onCall2'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View view) {
						target.onCall2();
					}
				}
		);
		((View) finder.findRequiredView(source, R.id.call3, "method 'onCall3'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View view) {
						target.onCall3();
					}
				}
		);
		((View) finder.findRequiredView(source, R.id.call4, "method 'onCall4'")).setOnClickListener(
				new DebouncingOnClickListener() {
					@Override public void doClick(View view) {
						target.onCall4();
					}
				}
		);
	}

	@Override
	public void reset(T target) {
		target.mapView = null;
		target.currCoordinates = null;
		target.callButton = null;
	}
}
