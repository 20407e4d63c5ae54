/*
 * Follows a promotion card from the home feed to the full-screen photo viewer. HomeScreenTest's
 * openFeed, given an owner's details, yields the feed fragment, and the test walks its adapter to
 * the first ServicePromotion and clicks its image. It then takes started intents until the
 * PhotoViewActivity one and builds that activity from it. Finally it checks the single pager
 * page's caption, the image request seen by the server, and that one tap finishes the activity.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.model.ServicePromotion;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import uk.co.senab.photoview.PhotoView;

/** A promotion's photo opened from the feed, loaded from the server, with its caption; a tap closes it. */
public class PhotoViewActivityTest extends HomeScreenTest {

    @Test
    public void promotionPhotoShowsItsCaptionAndATapClosesIt() throws Exception {
        HomeFragment feed = openFeed(new Intent(), "Siti Hassan", "780303-08-1122", "PQR 1357");
        ListAdapter cards = feed.list.getAdapter();
        int at = 0;
        // The loop has no bound of its own, so the feed must hold at least one ServicePromotion or
        // it runs past the adapter's end.
        while (!(cards.getItem(at) instanceof ServicePromotion)) {
            at++;
        }
        // the first promotion has no page of its own, so its photo opens
        cards.getView(at, null, feed.list).findViewById(R.id.promoImage).performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Other activities may be started before the viewer, so intents are taken off the queue
        // until one names PhotoViewActivity; an empty queue yields null and the loop fails on
        // getComponent.
        while (!PhotoViewActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app()).getNextStartedActivity();
        }

        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        // Drains posted work so the pager has built its page before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) photos.findViewById(R.id.pager);
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("20% off brake pads this month",
                ((TextView) page.findViewById(R.id.description)).getText().toString());

        final PhotoView photo = (PhotoView) page.findViewById(R.id.photoView);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertTrue(server.requests().contains("GET /Content/promo/41.png"));
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart make one tap, which counts as single only once the
        // double-tap timeout has passed. The clock is therefore advanced 50 ms beyond that timeout
        // before isFinishing is checked.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        assertTrue(photos.isFinishing());
    }
}
