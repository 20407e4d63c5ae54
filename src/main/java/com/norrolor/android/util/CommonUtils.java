/*
 * Static helpers for views and the device: a connectivity check, a swap between a content view and
 * its progress view, and access to the shared Gson that JsonHelper builds.
 */
package com.norrolor.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.gson.Gson;

public final class CommonUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not yet connected.
        return info != null && info.isConnected();
    }

    /**
     * Shows the content and hides the progress view when shown is true, and the other way round.
     */
    public static void setContentShown(View content, View progress, boolean shown) {
        content.setVisibility(shown ? View.VISIBLE : View.GONE);
        progress.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    /**
     * The same Gson as JsonHelper's.
     */
    public static Gson getGson() {
        return JsonHelper.getInstance().getGson();
    }
}
