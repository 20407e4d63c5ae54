/*
 * Base for the integration tests: one StubServer per test class, plus per-test hooks that clear
 * state Robolectric would otherwise carry into the next test. Subclasses use waitUntil to let the
 * main looper and the job threads progress, signIn for a real session, and offline for a missing
 * connection.
 */
package com.sellano.hyundaicare;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.model.UserLogin;
import com.sellano.hyundaicare.util.UserSession;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Runs a test class against the server stand-in on 127.0.0.1, started once for the class, with
 * the app's server setting pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test starts with a fresh event bus and clickable views: Robolectric drops the main
     * looper messages that would reset the bus's poster and ButterKnife's click guard.
     */
    @Before
    public void pointAppAtServer() {
        MyApplication.serverRoot = "http://127.0.0.1:" + server.port();
        // Nulling the field makes the next EventBus.getDefault() build a new bus; both field names
        // must match the libraries' private fields, or the reflection call throws.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * No job of a test outlives it: queued ones stay unstarted and running ones finish here, so none
     * posts its event into the next test.
     */
    @After
    public void finishJobs() throws Exception {
        // Running jobs finish while this test still owns the server and the bus.
        app().jobManager.stop();
        waitUntil(() -> runningJobs().isEmpty());
    }

    private static Map<?, ?> runningJobs() {
        return ReflectionHelpers.getField(
                ReflectionHelpers.getField(app().jobManager, "jobConsumerExecutor"), "runningJobHolders");
    }

    /** True when no job is queued or running. */
    protected static boolean jobsDone() {
        return app().jobManager.count() == 0 && runningJobs().isEmpty();
    }

    protected static MyApplication app() {
        return MyApplication.getInstance();
    }

    /** Runs the main looper, as a device's main thread does, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The 15-second limit is wall-clock time; idle() runs main-looper tasks already due
        // without moving the fake clock, and the 5 ms sleep gives the job threads real time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Sends a screen to the background until the condition holds, then brings it back. */
    protected static void inBackgroundUntil(ActivityController<?> screen, Callable<Boolean> condition) throws Exception {
        // Follows the device's lifecycle order both ways, so the screen's own hooks run as when it
        // leaves and returns to the foreground.
        screen.pause().stop();
        waitUntil(condition);
        screen.restart().resume();
    }

    /** Points the app at a port of this machine where nothing listens. */
    protected static void offline() throws IOException {
        // Port 0 lets the system pick a free port; once the socket closes, nothing listens there,
        // so connections are refused rather than left hanging.
        ServerSocket socket = new ServerSocket(0);
        MyApplication.serverRoot = "http://127.0.0.1:" + socket.getLocalPort();
        socket.close();
    }

    /** Fails when any log line holds the text. */
    protected static void assertNotLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The line itself is the failure message, which shows where the text appeared.
            assertFalse(item.msg, item.msg.contains(text));
        }
    }

    /** Logs in at the stand-in and keeps the session as LoginActivity does once the terms are agreed. */
    protected static User signIn(String fullName, String icNumber, String vehicleNumber) throws IOException {
        String body = new UserLogin().setFullName(fullName).setICNumber(icNumber)
                .setVehicleNumber(vehicleNumber).toString();
        HttpURLConnection connection = (HttpURLConnection) new URL(
                MyApplication.serverUrl("https://service-portal.example/Api/Account/Login")).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(body.getBytes("UTF-8"));
        // \A matches only the start of input, so next() returns the whole body; an error status
        // makes getInputStream throw IOException.
        User user = User.fromJson(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        UserSession.saveUser(app(), user);
        // commit() writes at once, so the token is present before any screen opens.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("token", user.getAccessToken()).commit();
        return user;
    }
}
