/*
 * Splash screen that starts push-registration work when Play Services is present, then, if a
 * network is available, opens HomeActivity after a three-second delay while the activity is
 * resumed. The handler doubles as the online flag: it is created only when the network check
 * passes, and onResume and onPause post and remove the delayed start only when it exists. Offline,
 * an alert is shown and the splash stays on screen.
 */
package com.sellano.hyundaicare.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import butterknife.ButterKnife;

import com.norrolor.android.gcm.MyGCMHeartbeatService;
import com.norrolor.android.gcm.RegistrationIntentService;
import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.R;

public class SplashScreenActivity extends BaseToolbarActivity {
    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_activity);

        // The registration service and the heartbeat schedule run only with Play Services
        // available; the rest of the splash does not depend on them.
        if(RegistrationIntentService.isPlayServicesAvailable(this)) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
            MyGCMHeartbeatService.schedule(this);
        }

        if(CommonUtils.isNetworkAvailable(this)) {
            // The network is checked once, in onCreate; coming back online later does not create
            // the handler.
            handler = new Handler();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // use the theme's alert icon for the dialog
            builder.setIconAttribute(android.R.attr.alertDialogIcon);
            builder.setTitle("No internet connection")
            .setMessage("Please make sure internet is connected")
            .setCancelable(true)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {
        ButterKnife.reset(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(handler != null) {
            // Each resume starts a full 3000 ms wait again, because onPause removed any pending
            // post.
            handler.postDelayed(startHomeRunnable, 3000L);
        }
    }

    @Override
    protected void onPause() {
        if(handler != null) {
            // Removing the callback on pause keeps HomeActivity from opening while the splash is
            // in the background.
            handler.removeCallbacks(startHomeRunnable);
        }
        super.onPause();
    }

    private final Runnable startHomeRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(SplashScreenActivity.this, HomeActivity.class);
            // Extras the splash was started with are copied to HomeActivity; getExtras returns
            // null when there are none, hence the check.
            if(getIntent() != null && getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            // finish drops the splash from the back stack, so Back from HomeActivity does not
            // return here.
            finish();
        }
    };


}
