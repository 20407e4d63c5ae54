/*
 * Handles the OK button of the dialog SettingsFragment shows when adding a vehicle fails with
 * error code 1003. It copies the session user's details into a UserLogin, along with the
 * fragment's pendingVehicleNumber and a Device, queues an AccountVerifyJob, and then shows a
 * spinner.
 */
package com.sellano.hyundaicare.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.job.AccountVerifyJob;
import com.sellano.hyundaicare.model.Device;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.model.UserLogin;
import com.sellano.hyundaicare.util.UserSession;

final class ConfirmAddVehicleListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    ConfirmAddVehicleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        UserLogin userLogin = new UserLogin();
        User user = UserSession.getUser(fragment.getActivity());
        userLogin.setFullName(user.getFullName());
        userLogin.setICNumber(user.getICNumber());
        userLogin.setVehicleNumber(fragment.pendingVehicleNumber);
        userLogin.setEmail(user.getEmail());
        userLogin.setPhone(user.getPhoneNumber());
        userLogin.setDevice(new Device(fragment.getActivity()));

        MyApplication.addJob(new AccountVerifyJob(userLogin));
        // The spinner is stored in the fragment's shared progressDialog field so that its
        // AccountVerified or AccountVerifyError handler can dismiss it.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), "", "Loading...");
    }
}
