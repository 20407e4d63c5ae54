/*
 * Checks that Robolectric creates MyApplication, that its onCreate registered the instance, and
 * that strings resolve from this app's own resources.
 */
package com.sellano.hyundaicare;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartsTest {

    @Test
    public void applicationStartsWithItsOwnResources() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, MyApplication.getInstance());
        assertEquals("Car Care", app.getString(R.string.app_name));
    }
}
