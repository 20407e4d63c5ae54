package com.norrolor.android.gcm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.model.Device;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

/**
 * Helper class used to register the device's GCM token with the server.
 */
public final class DeviceRegistrar {

    private static final Random random = new Random();


    /**
     * Registers this device and its registration id with the server.
     */
    public static boolean registerDevice(Context context, final String regId) {
        String serverUrl = Uri.parse(MyApplication.serverUrl("https://portal.service.example/")).buildUpon().appendPath("api")
                .appendPath("Device").appendPath("Register").toString();
        // The first wait is between 2000 and 2999 ms, because nextInt(1000) yields 0 to 999.
        long backoff = random.nextInt(1000) + 2000;
        // The server might be down, so registration is retried a couple of times.
        Device device = new Device(context);
        device.setRegistrationId(regId);


        // There are at most five attempts; with a 2000 ms start the waits are 2000, 4000, 8000 and
        // 16000 ms, which is 30 s in all.
        for (int i = 1; i <= 5; i++) {
            try {
                // Construct an HTTP POST request
                String data = device.toString();
                // The body is encoded once, so the length declared below is its byte count, not
                // its character count.
                byte[] body = data.getBytes("UTF-8");
                URL url = new URL(serverUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Cache-Control", "no-cache");
                connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
                connection.setRequestProperty("Accept", "*/*");
                connection.setDoOutput(true);
                // The declared length must match the bytes written exactly.
                connection.setFixedLengthStreamingMode(body.length);

                // Write HTTP message
                try {
                    // A write failure is only printed, and the status is still read in the finally
                    // block.
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Post the request and get response status
                    int status = connection.getResponseCode();
                    String responseMessage = connection.getResponseMessage();
                    connection.disconnect();

                    // Any status other than 200 throws, and the outer catch turns that into
                    // another attempt.
                    if (status != 200) {
                        Log.wtf("GCM", responseMessage);
                        throw new IOException("Post failed with error code " + status);
                    }
                }
                return true;
            } catch (Exception e) {
                // Any error leads to a retry.
                e.printStackTrace();

                // After the fifth failure the loop ends without sleeping.
                if (i == 5) {
                    break;
                }
                try {
                    Thread.sleep(backoff);
                } catch (InterruptedException e1) {
                    // The interrupt flag is restored, and the retries stop at once.
                    Thread.currentThread().interrupt();
                    return false;
                }
                // increase backoff exponentially
                backoff *= 2;
            }
        }
        // This is reached only after all five attempts have failed.
        return false;
    }

    /*
     * @return Application's version code from the {@code PackageManager}, or -1 if it is not found.
     */
    public static int getAppVersion(Context context) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }
}
