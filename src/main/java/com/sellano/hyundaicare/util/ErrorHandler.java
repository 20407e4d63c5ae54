/*
 * Maps a MyException to one of three error codes and reacts to a code. An expired session clears
 * the stored session and returns to login, a connection error shows a toast, and any other code
 * does nothing.
 */
package com.sellano.hyundaicare.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sellano.hyundaicare.model.MyException;
import com.sellano.hyundaicare.ui.LoginActivity;

public final class ErrorHandler {

	public static int SESSION_EXPIRED_CODE = 1000;
	public static int CONNECTION_ERROR_CODE = 2000;
	public static int UNKNOWN_ERROR_CODE = 5000;


	public static int resolveErrorCode(MyException error) {
		// An exception with no server error body is treated as a connection failure.
		if (error.getError() == null) {
			return CONNECTION_ERROR_CODE;
		} else if (error.getError().getErrorCode() == SESSION_EXPIRED_CODE) {
			return SESSION_EXPIRED_CODE;
		} else {
			return UNKNOWN_ERROR_CODE;
		}
	}


	public static void handleError(Activity activity, int errorCode) {
		if (errorCode == SESSION_EXPIRED_CODE) {
			Toast.makeText(activity, "Session expired, please try to login again.", Toast.LENGTH_SHORT).show();
			UserSession.clearSession(activity);
			Intent intent = new Intent(activity, LoginActivity.class);
			// CLEAR_TOP finishes activities above an existing LoginActivity in the task instead of
			// stacking a new login screen on them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else if (errorCode == CONNECTION_ERROR_CODE) {
			Toast.makeText(activity, "Connection error, please try again later.", Toast.LENGTH_SHORT).show();
		}
	}

}
