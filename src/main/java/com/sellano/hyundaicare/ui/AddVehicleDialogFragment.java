/*
 * Shows a dialog that collects a vehicle registration number. When the network is up and the field
 * is not empty, it posts a sticky VehicleAddStarted event, queues an AddVehicleJob on the
 * application's job manager and dismisses itself. onCreateView inflates a title-less layout,
 * onViewCreated binds the views and sets the input filters, and onDestroy unbinds them and closes
 * any progress dialog.
 */
package com.sellano.hyundaicare.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.job.AddVehicleJob;

import de.greenrobot.event.EventBus;

public class AddVehicleDialogFragment extends DialogFragment {
    @InjectView(R.id.popupClose) ImageButton mClose;
    @InjectView(R.id.doneButton) Button mDone;
    @InjectView(R.id.vehicleRegNo) EditText mRegNumber;

    private ProgressDialog progressDialog;
    /**
     * Cap on typed characters, enforced by the LengthFilter; keystrokes past 20 characters are
     * dropped as they are typed.
     */
    private int maxRegNumberLength = 20;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why this
        // happens here before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // With a null parent, the inflated root's own layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_settings_add_popup, null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // AllCaps upper-cases letters as they are entered, so typing "abc123" yields "ABC123".
        // This matters because Vehicle equality compares numbers exactly.
        mRegNumber.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(maxRegNumberLength)});

    }

    @OnClick(R.id.popupClose)
    public void onCloseClick(View view) {
        getDialog().dismiss();
    }

    @OnClick(R.id.doneButton)
    public void onDoneClick(View view) {
        // The text is not trimmed, so input made only of spaces is not empty to TextUtils.isEmpty
        // and is submitted.
        String vehicleNumber = mRegNumber.getText().toString();
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            if (!TextUtils.isEmpty(vehicleNumber)) {
                // Kept in a field so onDestroy can dismiss it if it is still showing.
                progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");

                // A sticky post keeps the event after delivery, so a subscriber that registers
                // later still receives it.
                EventBus.getDefault().postSticky(new VehicleEvents.VehicleAddStarted());

                // The job does the adding away from this fragment; the dialog closes right away
                // without waiting for it.
                MyApplication.getInstance().jobManager.addJob(new AddVehicleJob(vehicleNumber));
                getDialog().dismiss();
            } else {
                Toast.makeText(getActivity(), "Field cannot be empty", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the injector's reset.
        ButterKnife.reset(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
