/*
 * Builds the registration endpoint URL by appending an encoded Register path segment to the
 * account API base returned by serverUrl.
 */
package com.sellano.hyundaicare.job;

import android.net.Uri;

import com.sellano.hyundaicare.MyApplication;

public final class RegisterUrl extends JobTags {

    public static String buildRegisterUrl() {

        return Uri.parse(MyApplication.serverUrl("https://service.example/Api/Account/")).buildUpon().appendPath("Register")
                .toString();

    }
}
