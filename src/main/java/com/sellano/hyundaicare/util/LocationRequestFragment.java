/*
 * Headless fragment, attached to an activity by tag, that drives location access. Once the Play
 * services client connects, it checks coarse location permission, then the device location
 * settings, then subscribes to fused location updates. Every fix is passed to LocationProvider.
 * Resolution flows for a failed connection (request code 1001) and for unmet settings (1011)
 * return through onActivityResult. While one of them is open, resolvingError blocks reconnecting.
 * The client connects in onStart and disconnects in onStop after updates are removed, and both
 * flags are kept in the saved state.
 */
package com.sellano.hyundaicare.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.sellano.hyundaicare.R;

/**
 * Helper to request location permission, check location settings and receive location updates
 */
public class LocationRequestFragment extends Fragment implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		ResultCallback<LocationSettingsResult>,
        LocationListener
 {

    private static final String TAG = LocationRequestFragment.class.getName();
	/**
	 * True while a resolution screen or error dialog is showing; onStart skips connecting while it
	 * is set.
	 */
	private boolean resolvingError = false;

	private GoogleApiClient apiClient;

	/**
	 * Set to true when permission is granted and the settings check starts; onResume re-runs the
	 * check only when it is false.
	 */
	private boolean requestingLocation = true;

	 @Override
	 public final void onResult(LocationSettingsResult updateResult) {
		 Status status = updateResult.getStatus();
		 // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE both go straight to requesting updates; any
		 // other status code does nothing.
		 switch (status.getStatusCode()) {
			 case LocationSettingsStatusCodes.SUCCESS: // settings satisfied
				 requestLocationUpdates();
				 break;
			 case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: // resolution required
				 try {
					 resolvingError = true;
					 // The outcome comes back in onActivityResult under 1011, which requests
					 // updates whatever the user chose.
					 status.startResolutionForResult(getActivity(), 1011);
				 } catch (IntentSender.SendIntentException e) {
					 e.printStackTrace();
				 }
				 break;
			 case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: // settings change unavailable
				 requestLocationUpdates();
				 break;
		 }
	 }

	 /**
	  * Adds an instance only when none is registered under TAG. The add is committed
	  * asynchronously, so the lookup only sees fragments whose transaction has already run.
	  */
	 public static void attach(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragmentManager.beginTransaction().add(new LocationRequestFragment(), TAG).commit();
        }
    }

    /**
     * Does nothing when no instance is registered under TAG. It is called from the activity's
     * onDestroy, after its state is saved, so the removal allows state loss.
     */
    public static void detach(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment f = fragmentManager.findFragmentByTag(TAG);
        if (f != null) {
            fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient.Builder(getActivity())
				.addApi(LocationServices.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();

		if (savedInstanceState != null) {
			resolvingError = savedInstanceState.getBoolean("resolving_error", false);
			// A missing key reads as false, so onResume would then run the settings check if the
			// client is already connected.
			requestingLocation = savedInstanceState.getBoolean("requesting_loc");
		}
	}

	@Override
	public final void onStart() {
		super.onStart();
		if (!resolvingError) {
			// The outcome arrives in onConnected or onConnectionFailed.
			apiClient.connect();
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs only when the client is already connected and requestingLocation is false. With the
		// initial value true, the check is left to the permission-result path.
		if (apiClient.isConnected() && !requestingLocation) {
			checkLocationSettings();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("resolving_error", resolvingError);
		outState.putBoolean("requesting_loc", requestingLocation);
		super.onSaveInstanceState(outState);
	}


	@Override
	public final void onStop() {
		super.onStop();
		if (apiClient.isConnected()) {
			// Updates can only be removed through a connected client; disconnect runs either way.
			LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
		}
		apiClient.disconnect();
	}


	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 follows a connection resolution or the error dialog; on RESULT_OK the client
		// reconnects unless a connect is already under way.
		if (requestCode == 1001) {
			resolvingError = false;
			if (resultCode == Activity.RESULT_OK) {
				if (!apiClient.isConnecting() && !apiClient.isConnected()) {
					apiClient.connect();
				}
			}
		}else if (requestCode == 1011) {
			// 1011 follows the settings dialog. Updates are requested regardless of resultCode,
			// and requestLocationUpdates checks permission and connection itself.
			resolvingError = false;
			requestLocationUpdates();
		}
	}

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 44) {
            // Exactly one permission was requested, so exactly one granted result is required.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            // The last known fix, which may be null, is published at once, before the settings
	            // check and updates.
	            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                LocationProvider.setLocation(location);

	            requestingLocation = true;
                checkLocationSettings();

            }
        }
    }

	/**
	 * Ensures coarse location permission. When shouldShowRequestPermissionRationale(permission) is
	 * true, a non-cancelable dialog is shown before asking; otherwise the permission is requested
	 * directly.
	 */
	@Override
    public final void onConnected(Bundle bundle) {
		String permission = android.Manifest.permission.ACCESS_COARSE_LOCATION;
		int permissionState = ActivityCompat.checkSelfPermission(getActivity(), permission);
		if (permissionState!= PackageManager.PERMISSION_GRANTED) {
			if (shouldShowRequestPermissionRationale(permission)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(R.string.location_permission);
				builder.setCancelable(false);
				// Cancel only dismisses the dialog, so no request or settings check happens until
				// the next onConnected.
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 44);
							}
						})
						.create()
						.show();
			} else {
				requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 44);
			}
		} else {
			// Reuses the permission-result path with a granted result, so both the granted and
			// newly-granted cases reach the same location and settings steps.
			onRequestPermissionsResult(44, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
		}
	}



	@Override
	public final void onConnectionSuspended(int cause) {
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		// Further failures are ignored while a resolution is pending.
		if (!resolvingError) {
			if (result.hasResolution()) {
				try {
					resolvingError = true;
					result.startResolutionForResult(getActivity(), 1001);
				} catch (IntentSender.SendIntentException e) {
					// There was an error with the resolution intent. Try again.
					apiClient.connect();
				}
			} else {
				// With no resolution available, Play services builds its error dialog under the
				// same 1001 request code.
				Dialog dialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), result.getErrorCode(), 1001, null);
				// Closing the dialog lets a later start connect again.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialogInterface) {
						resolvingError = false;
					}
				});
				dialog.show();
				// Set after show, so onStart will not reconnect while the dialog is up; the
				// dismiss listener clears it again.
				resolvingError = true;
			}
		}
	}

	@Override
	public final void onLocationChanged(Location location) {
		LocationProvider.setLocation(location);
    }


	/**
	 * The same request is built for both the settings check and the updates, so the settings
	 * checked match what the updates ask for.
	 */
	private static LocationRequest createLocationRequest() {
		LocationRequest locationRequest = new LocationRequest();
		// interval: 30 seconds
		locationRequest.setInterval(30000L);
		// fastest interval: 10 seconds
		locationRequest.setFastestInterval(10000L);
		locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
		return locationRequest;
	}

    @SuppressWarnings("ResourceType")
    private void requestLocationUpdates() {
        int permissionState = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // Does nothing without permission or a connected client; the 1011 and settings paths call
        // it without checking either first.
        if (permissionState == PackageManager.PERMISSION_GRANTED && apiClient.isConnected()) {
			LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, createLocationRequest(), this);
		}
	}


	private void checkLocationSettings() {
		// The result is delivered to this fragment's onResult.
		if (apiClient.isConnected()) {
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
			builder.addLocationRequest(createLocationRequest());
			LocationServices.SettingsApi
					.checkLocationSettings(apiClient, builder.build())
					.setResultCallback(this);
		}

	}


 }
