package com.sellano.hyundaicare.job;

import android.net.Uri;

public final class RegisterUrl extends JobTags {

    /**
     * Appends Register to the account base path. No access token or query is added here.
     */
    public static String buildRegisterUrl() {

        return Uri.parse("https://service.example/Api/Account/").buildUpon().appendPath("Register")
                .toString();

    }
}
