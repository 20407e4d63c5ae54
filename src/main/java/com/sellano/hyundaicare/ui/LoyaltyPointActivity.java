/*
 * Shows a member's card number, card type and points. onCreate queues a MembershipJob behind a
 * progress dialog when online. MembershipLoaded fills the three views, and MembershipError shows
 * an alert whose OK closes the screen. Registration is plain rather than sticky, so a result
 * posted while the screen is stopped is not delivered.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.job.MembershipJob;
import com.sellano.hyundaicare.model.Membership;

public class LoyaltyPointActivity extends BaseToolbarActivity {


    @InjectView(R.id.memberCardNo)
    TextView cardNo;
    @InjectView(R.id.memberCardType)
    TextView cardType;
    @InjectView(R.id.memberPoints)
    TextView points;
    private ProgressDialog progressDialog;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_point);
        ButterKnife.inject(this);

        // Show the Up button in the action bar and set the toolbar title.
        getSupportActionBar().setTitle("Loyalty Point");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When offline, neither the dialog nor the job is started, and the views keep their layout
        // text.
        if (CommonUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
            MyApplication.getInstance().jobManager.addJob(new MembershipJob());
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    public void onEventMainThread(VehicleEvents.MembershipLoaded event) {
        final Membership member = event.membership;
        cardNo.setText(member.getMemberCardNo());
        cardType.setText(member.getMemberType());
        // Converted with String.valueOf, so a value such as 120 shows as "120".
        points.setText(String.valueOf(member.getPoints()));

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    public void onEventMainThread(VehicleEvents.MembershipError event) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // With a null error, only the dialog is dismissed and the screen stays open.
        if (event.error != null) {
            new AlertDialog.Builder(this).setTitle("Error").setMessage(event.error.getMessage())
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoyaltyPointActivity.this.finish();
                        }
                    }).setCancelable(false).show();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Plain register, so only events posted while started are delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
