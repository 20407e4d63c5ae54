/*
 * ViewPager that catches IllegalArgumentException thrown during touch interception. It prints the
 * exception and reports the event as not intercepted.
 */
package com.sellano.hyundaicare.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean returnValue;
		try {
			returnValue = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e){
			e.printStackTrace();
			// Only the failing event is left with the child views; later events go through normal
			// interception again.
			returnValue=false;
		}
		return returnValue;
	}

}
