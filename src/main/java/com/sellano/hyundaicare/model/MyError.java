/*
 * Holds the server's error reply and parses it by hand with org.json rather than Gson; fromJson is
 * the only place its fields are set.
 */
package com.sellano.hyundaicare.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The error object the server sends with a failed request: {"ErrorCode": int, "ErrorMessage":
 * string}.
 */
public class MyError {

    private int ErrorCode;

    private String ErrorMessage;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    /**
     * Returns null when the body is not a JSON object holding an ErrorCode.
     */
    public static MyError fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            // A body that is not a JSON object, such as an array, throws here and yields null.
            JSONObject object = new JSONObject(json);
            if (!object.has("ErrorCode")) {
                return null;
            }
            MyError error = new MyError();
            // Also accepts a numeric string such as "1000"; other text throws, which yields null.
            error.ErrorCode = object.getInt("ErrorCode");
            error.ErrorMessage = object.optString("ErrorMessage", null);
            return error;
        } catch (JSONException e) {
            return null;
        }
    }
}
