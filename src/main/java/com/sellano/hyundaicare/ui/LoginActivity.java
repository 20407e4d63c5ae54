/*
 * Collects a full name, an IC number and a vehicle number, validates them and queues a LoginJob,
 * whose outcome comes back over the event bus. On LoginDone the user is held and a terms dialog is
 * shown. PdpaAgreed then saves the session and token and opens HomeActivity, while PdpaDisagreed
 * closes the screen. A LoginError with code 1003 passes the entered details to ROIActivity
 * registration, and other errors go to ErrorHandler or a plain alert. The held user survives
 * recreation through the saved instance state.
 */
package com.sellano.hyundaicare.ui;

import de.greenrobot.event.EventBus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.event.PdpaEvents;
import com.sellano.hyundaicare.job.LoginJob;
import com.sellano.hyundaicare.model.Device;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.model.UserLogin;
import com.sellano.hyundaicare.util.ErrorHandler;
import com.sellano.hyundaicare.util.PreferenceHelper;
import com.sellano.hyundaicare.util.UserSession;

public class LoginActivity extends BaseToolbarActivity {

    @InjectView(R.id.loginClick)
    Button login;
    @InjectView(R.id.fullName)
    EditText uFullName;
    @InjectView(R.id.icNumber)
    EditText uIcNumber;
    @InjectView(R.id.vehicleNumber)
    EditText uVecNumber;
    private ProgressDialog progressDialog;
    /**
     * Limit for both the IC and vehicle fields.
     */
    private int maxLength = 20;
    private UserLogin userLogin;
    private User user;
    /**
     * Rejects a whole inserted chunk if any character is whitespace or '-'. Returning "" drops the
     * chunk, and null keeps it as typed. For example, pasting "12-34" inserts nothing, while
     * "1234" goes in unchanged.
     */
    InputFilter icNumberFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((Character.isWhitespace(c)) || (c == '-'))
                    return "";
            }
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        uFullName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        // Filters run in array order: uppercase, then the maxLength cap, then icNumberFilter.
        uIcNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength), icNumberFilter});
        uVecNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxLength)});
        // A recreated screen keeps the user that the restored terms dialog is waiting to save.
        if (savedInstanceState != null) {
            // The user is stored as its toString text under "user" and read back with
            // User.fromJson.
            user = User.fromJson(savedInstanceState.getString("user"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (user != null) {
            outState.putString("user", user.toString());
        }
    }

    @OnClick(R.id.loginClick)
    public void onLoginClick(View view) {
        // When offline, nothing is validated and no dialog is shown.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            return;
        }
        String fullName = uFullName.getText().toString();
        String icNumber = uIcNumber.getText().toString();
        String vehicleNumber = uVecNumber.getText().toString();
        int lengthIc = uIcNumber.getText().length();
        int lengthVn = uVecNumber.getText().length();

        // Checks run in order and only the first failure is marked. For example, an empty name
        // together with an empty IC marks only the name.
        if(TextUtils.isEmpty(fullName))
            uFullName.setError(getString(R.string.field_is_empty));
        else if (TextUtils.isEmpty(icNumber)) {
            uIcNumber.setError(getString(R.string.field_is_empty));
        } else if (lengthIc > maxLength) {
            uIcNumber.setError(getString(R.string.ic_length_more_than));
        } else if (TextUtils.isEmpty(vehicleNumber)) {
            uVecNumber.setError(getString(R.string.field_is_empty));
        } else if (lengthVn > maxLength) {
            uVecNumber.setError(getString(R.string.vehicle_length_more_than));
        } else {
            // Kept in a field so that LoginError can pass the same details to registration.
            userLogin = new UserLogin()
                    .setDevice(new Device(this))
                    .setICNumber(uIcNumber.getText().toString().trim())
                    .setRole(2)
                    .setVehicleNumber(uVecNumber.getText().toString().trim())
                    .setFullName(uFullName.getText().toString().trim());
            LoginJob job = new LoginJob(userLogin);
            MyApplication.getInstance().jobManager.addJob(job);
            // Dismissed in LoginDone or LoginError.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.loading), true);
        }
    }

    public void onEventMainThread(AccountEvents.LoginDone event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        final TermsAndConditionDialogFragment termsAndConditionDialogFragment = new TermsAndConditionDialogFragment();
        termsAndConditionDialogFragment.show(fragmentManager, "TNCDialog");
        // Kept until PdpaAgreed saves it. The terms dialog sits between a successful login and
        // saving the session.
        user = event.user;

    }

    public void onEventMainThread(AccountEvents.LoginError event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only an error code of 1003 in the nested error sends the user to ROIActivity. Any other
        // code, or no nested error, falls through to ErrorHandler.
        if (event.error.getError() != null && event.error.getError().getErrorCode() == 1003) {
            ROIActivity.startRegistration(this, userLogin);
        } else {
            int errorCode = ErrorHandler.resolveErrorCode(event.error);
            if (errorCode == ErrorHandler.UNKNOWN_ERROR_CODE) {
                String errorMessage = event.error.getErrorMessage();
                new AlertDialog.Builder(this)
                        .setMessage(errorMessage)
                        .setPositiveButton("OK", null).show();
            } else {
                ErrorHandler.handleError(this, errorCode);
            }
        }
    }

    public void onEventMainThread(PdpaEvents.PdpaDisagreed event) {
        // The sticky event is removed so that a later registration does not deliver it again.
        finish();
        EventBus.getDefault().removeStickyEvent(event);
    }

    public void onEventMainThread(PdpaEvents.PdpaAgreed event) {
        // Needs the user set by LoginDone. The token is stored in the session and also in the
        // default preferences under "token". commit writes before HomeActivity starts.
        UserSession.saveUser(this, user);
        String token = user.getAccessToken();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("token", token).commit();
        EventBus.getDefault().removeStickyEvent(event);
        Intent intent = new Intent(getApplicationContext(),
                HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only a true result is stored under "Result". A false result leaves any earlier stored value
     * as it is.
     */
    public void onEventMainThread(PdpaEvents.PdpaLoaded event) {
        if (event.pdpa.isResult()) {
            PreferenceHelper.setBoolean(this, "Result", event.pdpa.isResult());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky registration lets login and PDPA events posted while this screen was stopped
        // arrive on return.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the injected views after the activity is destroyed.
        ButterKnife.reset(this);
    }
}
