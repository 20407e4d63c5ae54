/*
 * Rating dialog for a service visit. onCreateView reads a JSON survey and an optional starting
 * rating from the arguments. onViewCreated binds the views and fills them from the survey, showing
 * " - " where data is missing, and the rating bar's listener keeps a text label in step with the
 * stars. Submit, when online and with a non-zero rating, posts RatingStarted, queues a RatingJob,
 * posts RatingSent and dismisses; close only dismisses.
 */
package com.sellano.hyundaicare.ui;

import android.app.Dialog;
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.CommonUtils;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.job.RatingJob;
import com.sellano.hyundaicare.model.Survey;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class SurveyDialogFragment extends DialogFragment {
    @InjectView(R.id.close) ImageButton mClose;
    @InjectView(R.id.date) TextView mDate;
    @InjectView(R.id.name) TextView mName;
    @InjectView(R.id.centre_location) TextView mCentreLocation;
    @InjectView(R.id.vehicle_number) TextView mVehicleNumber;
    @InjectView(R.id.ratingBar) RatingBar mRatingBar;
    @InjectView(R.id.rate_mention) TextView mRateMention;
    @InjectView(R.id.remark) EditText mRemark;
    @InjectView(R.id.submit) Button mSubmit;

    private Bundle args;
    /**
     * Parsed from the "survey" argument in onCreateView and read by onViewCreated and
     * onSubmitClick; the fragment must be created with arguments holding that JSON string.
     */
    private Survey survey;
    /**
     * Starting rating from the arguments; 0, also the default when the key is absent, means none
     * was given.
     */
    private int rating;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        args = getArguments();
        survey = Survey.fromJson(args.getString("survey")) ;
        rating = args.getInt("rating", 0);
        return inflater.inflate(R.layout.survey_dialog_layout, null);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Caps the remark at 4000 characters, whether typed or pasted.
        mRemark.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4000) });
        // The listener is attached before the starting rating is set further down, so those
        // setRating calls also refresh the label through it.
        mRatingBar.setOnRatingBarChangeListener(ratingChangeListener);
        // Formats as a two-digit day, the full month name in the device language and a four-digit
        // year.
        SimpleDateFormat fmt = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        if(survey.getServiceDate() != null) {
            String date = fmt.format(survey.getServiceDate().toDate());
            mDate.setText(date);
        }else {
            mDate.setText(" - ");
        }

        if(survey.getServiceCentre() != null && !TextUtils.isEmpty(survey.getServiceCentre().getName())) {
            mName.setText(survey.getServiceCentre().getName());
        }else {
            mName.setText(" - ");
        }

        String area = survey.getServiceCentre() == null ? null : survey.getServiceCentre().getArea();
        String state = survey.getServiceCentre() == null ? null : survey.getServiceCentre().getState();

        // An area with a null state shows only the area, and both give "area, state"; an empty
        // string still counts as present here, unlike the name and vehicle checks, which use
        // isEmpty.
        if(area != null && state != null) {
            mCentreLocation.setText(String.format("%s, %s", area, state));
        }else if (area != null) {
            mCentreLocation.setText(area);
        }else if(state != null) {
            mCentreLocation.setText(state);
        }else {
            mCentreLocation.setText(" - ");
        }

        if(!TextUtils.isEmpty(survey.getVehicleNumber())) {
            mVehicleNumber.setText(survey.getVehicleNumber());
        }else {
            mVehicleNumber.setText(" - ");
        }

        // A passed rating of 4 sets four stars and "Very Good!"; with none, the bar starts at 3
        // stars with "OK".
        if(rating != 0) {
            mRatingBar.setRating(rating);
            updateRatingText(rating);
        }else {
            mRatingBar.setRating(3f);
            mRateMention.setText("OK");
        }

    }

    @OnClick(R.id.close)
    public void onCloseClick(View view) {
        getDialog().dismiss();
    }

    @OnClick(R.id.submit)
    public void onSubmitClick(View view) {
        if(CommonUtils.isNetworkAvailable(view.getContext())) {
            // The cast truncates any fraction, so 3.5 stars is sent as 3 and anything below one
            // star becomes 0.
            int rating = (int) mRatingBar.getRating();
            String remark = mRemark.getText().toString().trim();
            // A zero rating is refused with a toast and the dialog stays open.
            if(rating == 0) {
                Toast.makeText(view.getContext(), "Please select a rating value", Toast.LENGTH_SHORT).show();
            }else {
                EventBus.getDefault().post(new VehicleEvents.RatingStarted());
                // The rating travels as text, for example "4", together with the trimmed remark
                // and the centre name (null for a survey with no centre).
                String centreName = survey.getServiceCentre() == null ? null : survey.getServiceCentre().getName();
                MyApplication.addJob(new RatingJob(survey.getServiceId(), String.valueOf(rating), remark, centreName));
                EventBus.getDefault().post(new VehicleEvents.RatingSent(String.valueOf(rating), centreName));
                // The dialog closes right after queuing, without waiting for the RatingJob to
                // finish.
                getDialog().dismiss();
            }
        }else {
            Toast.makeText(view.getContext(), "This app requires Internet connectivity", Toast.LENGTH_SHORT).show();
        }
    }


    public RatingBar.OnRatingBarChangeListener ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            // Uses the bar's current value cut to whole stars, so 2.5 shows "Please Improve".
            int ratingInt = (int) ratingBar.getRating();
            updateRatingText(ratingInt);
        }
    };

    /**
     * Maps whole stars 1 to 5 to labels; 0 or any value outside that range shows " - ".
     */
    private void updateRatingText(int ratingInt) {
        if(ratingInt == 1) {
            mRateMention.setText("Not Happy");
        }else if(ratingInt == 2) {
            mRateMention.setText("Please Improve");
        }else if(ratingInt == 3) {
            mRateMention.setText("OK");
        }else if(ratingInt == 4) {
            mRateMention.setText("Very Good!");
        }else if(ratingInt == 5) {
            mRateMention.setText("Love it!");
        }else {
            mRateMention.setText(" - ");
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
        // Nulls the nine bound views; the click listeners set by the injector stay on the views.
        ButterKnife.reset(this);
    }
}
