/*
 * Shows the signed-in user's saved profile (name, IC number, phone, email, address) in a dialog
 * without a title, with cancel and edit buttons. onCreateView inflates the layout and
 * onViewCreated binds the views through the injector. It then clears the first-login flag in
 * preferences and fills each field from the session user. onDestroyView releases the bound views.
 * Both buttons dismiss the dialog, and confirm then opens EditProfileActivity.
 */
package com.sellano.hyundaicare.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.util.PreferenceHelper;
import com.sellano.hyundaicare.util.UserSession;

public class OwnerInfoDialogFragment extends android.support.v4.app.DialogFragment{

    /**
     * These are package-visible so the injector can assign them; they hold views only between
     * onViewCreated and onDestroyView.
     */
    @InjectView(R.id.member_name) TextView mName;
    @InjectView(R.id.member_ic) TextView mIC;
    @InjectView(R.id.member_phone_no) TextView mPhone;
    @InjectView(R.id.member_email) TextView mEmail;
    @InjectView(R.id.member_address) TextView mAddress;
    @InjectView(R.id.cancel_button) Button mCancel;
    @InjectView(R.id.confirm_button) Button mConfirm;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public OwnerInfoDialogFragment() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, and onCreateView runs
        // before DialogFragment installs the returned view, so the title bar is removed in time.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent; DialogFragment puts the returned view into the dialog itself.
        return inflater.inflate(R.layout.owner_info_dialog_layout, null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // The flag is cleared as soon as the view is built, so the dialog counts as seen even if
        // the user cancels.
        PreferenceHelper.setBoolean(getActivity(), "is_first_time_login", false);
        // With no session user the fields keep whatever text the layout gives them.
        User user = UserSession.getUser(getActivity());
        if (user != null) {
            // Each field shows "-" for a null value, while an empty string is shown as is, which
            // leaves the field blank.
            if (user.getFullName() != null)
                mName.setText(user.getFullName());
            else
                mName.setText("-");

            if (user.getICNumber() != null)
                mIC.setText(user.getICNumber());
            else
                mIC.setText("-");

            if (user.getPhoneNumber() !=  null)
                mPhone.setText(user.getPhoneNumber());
            else
                mPhone.setText("-");

            if (user.getEmail() != null)
                mEmail.setText(user.getEmail());
            else
                mEmail.setText("-");

            if (user.getAddress() != null)
                mAddress.setText(user.getAddress());
            else
                mAddress.setText("-");
        }
    }


    @OnClick(R.id.cancel_button)
    public void onCancelClick(View view) {
        getDialog().dismiss();
    }

    @OnClick(R.id.confirm_button)
    public void onEdit(View view) {
        // Dismissing first means the dialog is gone when the user returns from the editor.
        getDialog().dismiss();
        EditProfileActivity.start(getActivity());
    }


    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the fragment drops its references to the destroyed views; touching a
        // field after this gives null.
        ButterKnife.reset(this);
    }



}
