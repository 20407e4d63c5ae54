/*
 * Exception that can carry a parsed server error. parse builds one from a response body, and
 * getErrorMessage prefers the parsed error's message over the plain exception message.
 */
package com.sellano.hyundaicare.model;

import com.norrolor.android.util.Logger;

/**
 * Overridde the Exception class to provide additional information
 */
public class MyException extends Exception {

    private MyError mError;

    public MyException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * When MyError.fromJson returns null, the raw body becomes the message and no error is
     * attached; either way the result is logged before it is returned.
     */
    public static MyException parse(String json) {
        String message = json;
        MyError error = MyError.fromJson(json);
        if (error != null) {
            message = error.getErrorMessage();
        }

        MyException ex = new MyException(message);
        ex.setError(error);
        Logger.error(ex.getErrorMessage());
        return ex;
    }

    public MyError getError() {
        return mError;
    }

    public void setError(MyError error) {
        this.mError = error;
    }

    public String getErrorMessage() {
        if (mError != null)
            return mError.getErrorMessage();
        else
            return getMessage();
    }

}
