/*
 * Shows the signed-in user's profile, lets them edit email, phone and address, and submits the
 * change as a background UpdateAccountJob. onCreate fills the fields from UserSession and
 * registers with EventBus until onDestroy. onDone validates the input, shows a progress dialog and
 * queues the job. The reply comes back as ProfileUpdated, which closes the screen, or
 * ProfileUpdateError, which shows an alert; progressDialog is the state these handlers share with
 * onDone.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.job.UpdateAccountJob;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.util.UserSession;

public class EditProfileActivity extends BaseToolbarActivity {
    @InjectView(R.id.memberName)
    TextView memberName;

    @InjectView(R.id.memberIC)
    TextView memberIC;

    @InjectView(R.id.memberPhoneNo)
    TextView memberPhoneNo;

    @InjectView(R.id.memberEmail)
    TextView memberEmail;

    @InjectView(R.id.memberAddress)
    TextView memberAddress;

    @InjectView(R.id.name_mention)
    TextView mNameMention;

    @InjectView(R.id.ic_mention)
    TextView mICMention;

    private ProgressDialog progressDialog;

    /**
     * Takes no extras; everything the screen shows is read from UserSession in onCreate.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_info);
        ButterKnife.inject(this);
        // Registered until onDestroy, so a reply that arrives while the screen is in the
        // background still closes its dialog.
        EventBus.getDefault().register(this);
        getSupportActionBar().setTitle(R.string.owner_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().show();

        User user = UserSession.getUser(this);

        // Name and IC are display-only in both branches, because onDone sends only email, phone
        // and address. On a first login they are hidden together with their labels.
        if(user.isFirstTimeLogin()) {
            mNameMention.setVisibility(View.GONE);
            memberName.setVisibility(View.GONE);
            mICMention.setVisibility(View.GONE);
            memberIC.setVisibility(View.GONE);
            memberPhoneNo.setText(user.getPhoneNumber());
            memberEmail.setText(user.getEmail());
            memberAddress.setText(user.getAddress());
        }else{
            memberName.setText(user.getFullName());
            memberIC.setText(user.getICNumber());
            memberPhoneNo.setText(user.getPhoneNumber());
            memberEmail.setText(user.getEmail());
            memberAddress.setText(user.getAddress());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow just finishes this activity instead of navigating to a parent
            // screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void onEventMainThread(AccountEvents.ProfileUpdated event) {
        // progressDialog is null if this instance never submitted, so the null check guards events
        // that arrive without a prior onDone.
        if (progressDialog != null)
            progressDialog.dismiss();

        finish();
    }

    public void onEventMainThread(AccountEvents.ProfileUpdateError event) {
        if (progressDialog != null)
            progressDialog.dismiss();

        // The screen stays open with the typed values, so the user can retry. An error event
        // without an exception only closes the dialog.
        if (event.error != null) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage(event.error.getMessage())
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissing here keeps a dialog that is still showing from outliving its activity's
        // window.
        if (progressDialog != null)
            progressDialog.dismiss();

        super.onDestroy();
    }

    @OnClick(R.id.doneButton)
    public void onDone() {
        String email = memberEmail.getText().toString();
        boolean isValid = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();

        if (!isValid) {
            memberEmail.setError(getString(R.string.invalid_email_format));
            memberEmail.requestFocus();
            return;
        }

        // The connectivity check runs after validation, so a bad email is flagged even when
        // offline.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays up until a ProfileUpdated or ProfileUpdateError event arrives, or the activity is
        // destroyed.
        progressDialog = ProgressDialog.show(this, "", "Loading...");

        // Values are trimmed before they are sent and are passed in the order email, phone,
        // address.
        MyApplication.addJob(new UpdateAccountJob(
                memberEmail.getText().toString().trim(),
                memberPhoneNo.getText().toString().trim(),
                        memberAddress.getText().toString().trim()));
    }
}
