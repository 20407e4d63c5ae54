/*
 * Registration screen: it collects an email and phone number for an existing UserLogin, submits
 * them by queuing AccountSubmitJob, and waits for the outcome on EventBus. startRegistration
 * stores the login in a static field and also puts it in the intent, so onCreate can recover it.
 * onSubmitClick checks the network, email format and phone, then queues the job and shows a
 * progress dialog. The two onEventMainThread handlers close that dialog; success toasts and
 * finishes, and an error toasts its message and keeps the screen open.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.CommonUtils;
import com.norrolor.android.util.JsonHelper;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.job.AccountSubmitJob;
import com.sellano.hyundaicare.model.UserLogin;

public class ROIActivity extends BaseToolbarActivity {

    private ProgressDialog progressDialog;
    @InjectView(R.id.email) EditText mEmail;
    @InjectView(R.id.phone_number) EditText mPhoneNumber;
    @InjectView(R.id.submit_button) Button mSubmit;

    /**
     * Shared between the launcher and the activity; this same object receives the email and phone
     * and is handed to the job, and it stays set until overwritten.
     */
    public static UserLogin userLogin ;

    public static void startRegistration(Activity activity, UserLogin userLogin){
        String name = userLogin.getFullName();
        Intent intent = new Intent(activity, ROIActivity.class);
        intent.putExtra("FullName", name);
        // onCreate parses this string with JsonHelper as a UserLogin, so the fallback works only
        // when UserLogin.toString yields JSON that maps back to it.
        intent.putExtra("UserLogin", userLogin.toString());
        ROIActivity.userLogin = userLogin;
        ActivityCompat.startActivity(activity, intent, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roi);
        // Binds views from the content view, so it must follow setContentView.
        ButterKnife.inject(this);
        // Registered until onDestroy, so a reply that arrives while the screen is in the
        // background still closes its dialog.
        EventBus.getDefault().register(this);
        // After the process was restarted the static field is empty; the intent still holds the
        // login.
        if (userLogin == null) {
            userLogin = JsonHelper.getInstance().fromJson(getIntent().getStringExtra("UserLogin"), UserLogin.class);
        }
        getSupportActionBar().setTitle("Register");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @OnClick(R.id.submit_button)
    public void onSubmitClick(View view) {
        // When offline nothing is validated; only the toast is shown.
        if (CommonUtils.isNetworkAvailable(this)) {
            // The pattern runs on the raw text, so "" fails it and gets field_is_empty, while text
            // such as "abc" fails it and gets invalid_email_format.
            if (!isValidEmail(mEmail.getText().toString())) {
                // Inside this branch the email is already invalid, so emptiness alone picks which
                // message is shown.
                if (TextUtils.isEmpty(mEmail.getText().toString()) && !isValidEmail(mEmail.getText().toString())) {
                    mEmail.setError(getString(R.string.field_is_empty));
                    mEmail.requestFocus();
                } else {
                    mEmail.setError(getString(R.string.invalid_email_format));
                    mEmail.requestFocus();
                }
            } else {
                String email = mEmail.getText().toString();
                String phoneNumber = mPhoneNumber.getText().toString().trim();

                if (TextUtils.isEmpty(email)) {
                    mEmail.setError(getString(R.string.field_is_empty));
                    mEmail.requestFocus();
                }
                else if (TextUtils.isEmpty(phoneNumber)) {
                    mPhoneNumber.setError(getString(R.string.field_is_empty));
                    mPhoneNumber.requestFocus();
                }
                else {
                    // Stored values are trimmed; the email check above ran on the untrimmed text.
                    userLogin.setEmail(mEmail.getText().toString().trim())
                        .setPhone(mPhoneNumber.getText().toString().trim());
                    // The screen learns the outcome only through the RegistrationDone and
                    // RegistrationError handlers below.
                    MyApplication.getInstance().jobManager.addJob(new AccountSubmitJob(userLogin));
                    // This overload creates a dialog that cannot be cancelled, which blocks
                    // further submits until an event handler dismisses it; the field is kept so
                    // those handlers can reach it.
                    progressDialog = ProgressDialog.show(this, "",
                        getString(R.string.loading), true);
                }
            }
        } else {
            Toast.makeText(this.getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread for the event type they
     * take; progressDialog is null if this instance never submitted.
     */
    public void onEventMainThread(AccountEvents.RegistrationDone event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(), getString(R.string.register_success_msg), Toast.LENGTH_SHORT).show();

        // Finishing returns the user to the screen that called startRegistration.
        finish();
    }

    public void onEventMainThread(AccountEvents.RegistrationError event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The screen stays open with its input intact, so the user can correct the fields and
        // submit again.
        Toast.makeText(this, event.error.getErrorMessage(), Toast.LENGTH_LONG).show();


    }

    /**
     * A null value gives false; otherwise the whole text must match Android's EMAIL_ADDRESS
     * pattern.
     */
    private static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen, just as back does.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; without it EventBus would keep the destroyed
        // activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
