/*
 * ViewPager page transformer. Pages at or left of centre stay opaque and full size. The page to
 * the right fades, shrinks toward 75% scale and is shifted back over the current page, giving a
 * stacked zoom-out effect.
 */
package com.sellano.hyundaicare.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.75f;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View view, float position) {

        int pageWidth = view.getWidth();

        // Pages more than one width off-screen on either side are fully transparent.
        if (position < -1) {
            view.setAlpha(0);

        } else if (position <= 0) { // [-1,0]

            view.setAlpha(1);

            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]

            view.setAlpha(1 - position);
            view.setTranslationX(pageWidth * -position);

            // For example, position 0.5 gives a scale of 0.75 + 0.25 × 0.5 = 0.875, with alpha 0.5
            // and a translation of −pageWidth/2.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else {
            view.setAlpha(0);
        }
    }
}
