/*
 * Terms dialog that loads the agreement page and reports the user's choice. Agree and Disagree
 * each queue a PdpaJob with "true" or "false" and post a sticky PdpaAgreed or PdpaDisagreed; Back
 * posts PdpaDisagreed only. EventBus keeps the latest sticky event of each type, so subscribers
 * that register later still receive it. The views are bound in onViewCreated and cleared in
 * onDestroy.
 */
package com.sellano.hyundaicare.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import de.greenrobot.event.EventBus;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.PdpaEvents;
import com.sellano.hyundaicare.job.PdpaJob;

public class TermsAndConditionDialogFragment extends DialogFragment {
    @InjectView(R.id.web_view) WebView mWebView;
    @InjectView(R.id.disagree_button) Button mDisagree;
    @InjectView(R.id.agree_button) Button mAgree;
    private ProgressDialog progressDialog;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key listener is set on the dialog the superclass builds, so Back is seen before the
        // dialog's own handling, which still runs afterwards.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Back, once released, hands PdpaDisagreed to postSticky, just as Disagree does, but
                // it queues no PdpaJob.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    EventBus.getDefault().postSticky(new PdpaEvents.PdpaDisagreed());
                }
                return false; // pass on to be processed as well
            }
        });
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.tnc_dialog_layout, null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // JavaScript is left at the WebView default, which is off.
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        // No network check is made here; offline, both buttons still work even if the page does
        // not load.
        mWebView.loadUrl("https://www.carbrand.example/Terms/Agreement.htm");

    }

    @OnClick(R.id.agree_button)
    public void onAgree(View view) {
        // Agree queues PdpaJob("true") before handing PdpaAgreed to postSticky, and then it closes
        // the dialog.
        MyApplication.getInstance().jobManager.addJob(new PdpaJob("true"));
        EventBus.getDefault().postSticky(new PdpaEvents.PdpaAgreed());
        getDialog().dismiss();
    }


    @OnClick(R.id.disagree_button)
    public void onDisagree(View view) {
        // Disagree closes the dialog first, then queues PdpaJob("false") and hands PdpaDisagreed to
        // postSticky.
        getDialog().dismiss();
        MyApplication.getInstance().jobManager.addJob(new PdpaJob("false"));
        EventBus.getDefault().postSticky(new PdpaEvents.PdpaDisagreed());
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
        // Nulls the three bound views after the fragment is destroyed.
        ButterKnife.reset(this);

        if(progressDialog != null)        {
            progressDialog.dismiss();
        }
    }
}
