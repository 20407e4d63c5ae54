/*
 * Shows the signed-in user's profile, vehicle list and app links, queues jobs for logout, vehicle
 * deletion and user reloads, and reacts to account and vehicle events from EventBus on the main
 * thread. onCreateView queues GetUserJob and injects the views. onResume and every UserLoaded
 * event rebuild the screen from UserSession. The onEventMainThread handlers receive events only
 * between registerSticky in onStart and unregister in onStop. One progressDialog field is shared
 * by all requests: the code that starts a request shows it, and the matching done or error handler
 * dismisses it.
 */
package com.sellano.hyundaicare.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import de.greenrobot.event.EventBus;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.event.VehicleEvents;
import com.sellano.hyundaicare.job.DeleteVehicleJob;
import com.sellano.hyundaicare.job.GetUserJob;
import com.sellano.hyundaicare.job.LogoutJob;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.UserSession;

public class SettingsFragment extends Fragment {

    @InjectView(R.id.ownerEdit)
    TextView ownerEdit;
    @InjectView(R.id.ownerCont)
    RelativeLayout ownerCont;
    @InjectView(R.id.view)
    View view;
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
    @InjectView(R.id.ownerDetail)
    RelativeLayout ownerDetail;
    @InjectView(R.id.addVehicle)
    Button addVehicle;
    @InjectView(R.id.logoutBtn)
    Button logoutBtn;
    /**
     * This field is only dismissed, never set back to null, so after the first spinner it stays
     * non-null. As a result, the null checks in VehicleDeleteDone and VehicleAddDone create a new
     * spinner only if none was ever created in this fragment instance.
     */
    ProgressDialog progressDialog;

    @InjectView(R.id.vehicleListContainer)
    LinearLayout vehicleListContainer;
    @InjectView(R.id.shareContainer)
    RelativeLayout shareContainer;
    @InjectView(R.id.rateContainer)
    RelativeLayout rateContainer;
    @InjectView(R.id.faqContainer)
    RelativeLayout faqContainer;

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Vehicle number from the last add-vehicle error. ConfirmAddVehicleListener and the
     * AccountVerified title both read it, so it must be set before either runs.
     */
    String pendingVehicleNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The offline toast is only a warning: the layout is still inflated and GetUserJob is
        // still queued.
        if (!CommonUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Queued on every view creation, before injection, and with no spinner shown for this
        // request.
        MyApplication.getInstance().jobManager.addJob(new GetUserJob());
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is refused while offline. Otherwise the spinner goes up and LogoutJob
                // receives the stored access token; the LogoutDone handler later clears the
                // session.
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
                    MyApplication.addJob(new LogoutJob(UserSession.getAccessToken(getActivity())));
                }
            }
        });
        addVehicle.setOnClickListener(addVehicleClickListener);

        ownerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditProfileActivity.start(getActivity());
            }
        });
        ownerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new OwnerInfoDialogFragment().show(getFragmentManager(), "OwnerInfoDialog");
            }
        });
        // loyaltyContainer has no injected field, so it is looked up directly in the inflated
        // view.
        view.findViewById(R.id.loyaltyContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), LoyaltyPointActivity.class));
            }
        });
    }

    private final View.OnClickListener addVehicleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fm = getFragmentManager();
            AddVehicleDialogFragment addVehicleDialog = new AddVehicleDialogFragment();
            addVehicleDialog.show(fm, "AddVehicleDialog");
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the screen reflects whatever UserSession holds after the user
        // returns from another screen such as EditProfileActivity.
        refreshProfile();
    }

    /**
     * Rebuilds the screen from the cached session user: the text fields first, then one row per
     * vehicle. Nothing here is null-checked, so it expects a user with a non-null vehicle list,
     * and a non-null Car on each Vehicle.
     */
    private void refreshProfile() {
        final User user = UserSession.getUser(getActivity());
        memberName.setText(user.getFullName());
        memberIC.setText(user.getICNumber());
        memberPhoneNo.setText(user.getPhoneNumber());
        memberEmail.setText(user.getEmail());
        memberAddress.setText(user.getAddress());

        // Clearing first keeps repeated calls (on resume and on each UserLoaded) from stacking
        // duplicate rows.
        vehicleListContainer.removeAllViews();
        final List<Vehicle> vehicles = user.getVehicleList();
        for (final Vehicle v : vehicles) {
            // The row is inflated with the container as parent but attachToRoot false, so it gets
            // the container's layout params; addView at the end of the loop attaches it.
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.settings_vehicle_item, vehicleListContainer, false);
            TextView carNumberTv = ButterKnife.findById(item, R.id.carNumber);
            carNumberTv.setText(v.getVehicleNumber());
            TextView carModelTv = ButterKnife.findById(item, R.id.carModel);
            carModelTv.setText(v.getCar().getCarModelName());
            ImageView im = ButterKnife.findById(item, R.id.vehicleImage);
            // TextUtils.isEmpty treats null and "" alike, so a vehicle with either kind of
            // thumbnail URL gets the placeholder background instead of an image load.
            if (!TextUtils.isEmpty(v.getCar().getThumbnailUrl())) {
                ImageLoader.getInstance().displayImage(v.getCar().getThumbnailUrl(), im);
            } else {
                im.setBackgroundResource(R.drawable.hyundai_ph);
            }
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Delete Vehicle")
                            .setMessage("Do you want to remove " + v.getVehicleNumber() + "(" + v.getCar().getCarModelName() + ") from your vehicle fleet?")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (CommonUtils.isNetworkAvailable(getActivity())) {
                                        // Checks the user captured when this row was built, not a
                                        // fresh session read. For example, a list of 1 shows the
                                        // refusal dialog, while a list of 2 shows the spinner and
                                        // queues DeleteVehicleJob for this row's vehicle number.
                                        if (user.getVehicleList().size() <= 1) {
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle("Delete Vehicle")
                                                    .setMessage("Unable to remove last vehicle in your fleet. Please try Logout instead.")
                                                    .setPositiveButton("OK", null)
                                                    .show();
                                        } else {
                                            progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
                                            MyApplication.addJob(new DeleteVehicleJob(v.getVehicleNumber()));
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton("Cancel", null)
                            .show();
                    return false;
                }
            });
            vehicleListContainer.addView(item);
        }
    }

    @OnClick(R.id.shareContainer)
    public void share() {
        // The link is built from the runtime package name, so it follows whichever application id
        // the build uses.
        String url = "http://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download " + getResources().getString(R.string.app_name) + " from " + url);
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }

    @OnClick(R.id.faqContainer)
    public void faq() {
        WebViewActivity.openFaq(getActivity());
    }

    @OnClick(R.id.rateContainer)
    public void rate() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.app_name))
                .setMessage("If you enjoy using " + getString(R.string.app_name) + ", would you mind taking a moment to rate it? It won't take more than a minute. Thanks for your support!")
                .setPositiveButton("Rate it", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String url = "http://play.google.com/store/apps/details?id=" + getActivity().getApplication().getPackageName();
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        // resolveActivity returns null when no installed app handles the VIEW
                        // intent, and startActivity would then throw ActivityNotFoundException;
                        // the toast is shown instead.
                        if (marketIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(marketIntent);
                        } else {
                            Toast.makeText(getActivity(), "No browser app installed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).setNegativeButton("No, thanks", null)
                .show();
    }

    @OnClick(R.id.feedbackContainer)
    public void feedback() {
        // ACTION_SENDTO with a mailto Uri limits the chooser to email apps. The recipient is also
        // passed in EXTRA_EMAIL, and the subject and body start empty.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@support.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
        startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }

    /**
     * Ends the reload queued by onCreateView, VehicleDeleteDone or VehicleAddDone, then redraws
     * from UserSession.
     */
    public void onEventMainThread(AccountEvents.UserLoaded e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        refreshProfile();
    }

    public void onEventMainThread(AccountEvents.UserLoadError e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A UserLoadError with no error object only dismisses the spinner and shows nothing.
        if (e.error != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage(e.error.getErrorMessage())
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    /**
     * A completed delete leads straight into a GetUserJob reload. The spinner from the delete
     * click stays up, because the field is non-null, until UserLoaded or UserLoadError dismisses
     * it.
     */
    public void onEventMainThread(VehicleEvents.VehicleDeleteDone e) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
        }

        MyApplication.addJob(new GetUserJob());
    }

    public void onEventMainThread(VehicleEvents.VehicleDeleteError e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Unlike the other error handlers, this one expects e.error to be non-null and reads its
        // message directly.
        new AlertDialog.Builder(getActivity())
                .setMessage(e.error.getErrorMessage())
                .setPositiveButton("OK", null)
                .show();
    }

    public void onEventMainThread(VehicleEvents.VehicleAddStarted e) {
        // VehicleAddStarted is sticky, so registerSticky in a later onStart would deliver it
        // again. Removing it on first delivery keeps a restart from opening another spinner.
        EventBus.getDefault().removeStickyEvent(e);
        progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
    }

    public void onEventMainThread(VehicleEvents.VehicleAddDone e) {
        // Same reload step as after a delete: the spinner stays up until the user reload reports
        // back.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
        }

        MyApplication.addJob(new GetUserJob());
    }

    public void onEventMainThread(VehicleEvents.VehicleAddError e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        pendingVehicleNumber = e.vehicleNo;
        if (e.error != null) {
            // Branches on the server error code. Code 9 gets a fixed message, 1003 gets the
            // OK/Cancel dialog whose OK runs ConfirmAddVehicleListener, and any other code shows
            // the server's own message. It expects e.error.getError() to be non-null.
            if (e.error.getError().getErrorCode() == 9) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("Add Vehicle")
                        .setMessage("Vehicle already in your fleet.")
                        .setPositiveButton("OK", null)
                        .show();
            } else if (e.error.getError().getErrorCode() == 1003) {
                // Offer to send a registration request for the vehicle instead
                String msg = "Vehicle " + pendingVehicleNumber + " belongs to your fleet? Click OK to register vehicle into your fleet. Our Customer Care Center will contact you for verifications.";
                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("OK", new ConfirmAddVehicleListener(this))
                        .setNegativeButton("Cancel", null)
                        .show();
            } else {
                String msg = e.error.getErrorMessage();
                new AlertDialog.Builder(getActivity())
                        .setTitle("Error")
                        .setMessage(msg)
                        .setPositiveButton("OK", null)
                        .show();
            }
        }
    }

    public void onEventMainThread(AccountEvents.LogoutDone e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // The stored session is cleared before navigating, so UserSession no longer holds the old
        // user. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing HomeActivity in
        // the task.
        UserSession.clear(getActivity());

        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void onEventMainThread(AccountEvents.AccountVerified e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // pendingVehicleNumber was set by the VehicleAddError that led to
        // ConfirmAddVehicleListener; if that never ran, the title ends in "null".
        String title = "Register Vehicle " + pendingVehicleNumber;
        String msg = "Your request has been sent to our Customer Care Center. Our officer will contact your for verifications.";
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    public void onEventMainThread(AccountEvents.AccountVerifyError e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (e.error != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Error")
                    .setMessage(e.error.getErrorMessage())
                    .setPositiveButton("OK", null)
                    .show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers, at once, the latest sticky event of each type handled
        // here, which is why VehicleAddStarted removes itself. Non-sticky events posted while the
        // fragment is stopped are not received.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The spinner is an Activity window, not part of this view tree, so it must be dismissed
        // separately from unbinding the views, or the window would outlive the fragment's views.
        ButterKnife.reset(this);
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
