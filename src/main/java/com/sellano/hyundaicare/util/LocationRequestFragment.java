package com.sellano.hyundaicare.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.sellano.hyundaicare.R;

import java.util.Collections;
import java.util.List;

/**
 * Helper to request location permission, check location settings and receive location updates
 */
public class LocationRequestFragment extends android.support.v4.app.h implements
		com.google.android.gms.common.api.c.b_2,
		com.google.android.gms.common.api.c.c_2,
		com.google.android.gms.common.api.g,
        com.google.android.gms.location.c
 {

    private static final String TAG = LocationRequestFragment.class.getName();
	/**
	 * Set while a resolution intent or error dialog is open. It blocks reconnecting and further
	 * resolutions until a result comes back.
	 */
	private boolean resolvingError = false;

	private com.google.android.gms.common.api.c apiClient;

	private boolean requestingLocation = true;

	 /**
	  * The settings check result lands here. resolvingError is set before the intent is started,
	  * and request code 1011 is handled in the activity-result override. Status codes not listed
	  * are ignored.
	  */
	 @Override
	 public final void a(com.google.android.gms.common.api.f updateResult) {
		 Status status = ((LocationSettingsResult) updateResult).a;
		 switch (status.i) {
			 case 0: // settings satisfied
				 requestLocationUpdates();
				 break;
			 case 6: // resolution required
				 try {
					 resolvingError = true;
					 Activity activity = this.j();
					 if (status.k!=null)
						 activity.startIntentSenderForResult(status.k.getIntentSender(), 1011, null, 0, 0, 0);
				 } catch (IntentSender.SendIntentException e) {
					 e.printStackTrace();
				 }
				 break;
			 case 8502: // settings change unavailable
				 requestLocationUpdates();
				 break;
		 }
	 }

	 /**
	  * Adds a headless instance only if none is registered under TAG, so repeated calls do not
	  * stack fragments.
	  */
	 public static void attach(android.support.v4.app.i activity) {
        android.support.v4.app.m fragmentManager = activity.d();
        android.support.v4.app.h fragment = fragmentManager.a(TAG);
        if (fragment == null) {
            fragmentManager.a().a(new LocationRequestFragment(), TAG).c();
        }
    }

    /**
     * Does nothing when no instance is registered under TAG.
     */
    public static void detach(android.support.v4.app.i activity) {
        android.support.v4.app.m fragmentManager = activity.d();
        android.support.v4.app.h f = fragmentManager.a(TAG);
        if (f != null) {
            fragmentManager.a().b(f).c();
        }
    }

	/**
	 * Builds the client with the location API and this fragment as listener.
	 */
	@Override
	public final void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		com.google.android.gms.common.api.c.a_2 builder = new com.google.android.gms.common.api.c.a_2(this.j());
		com.google.android.gms.common.api.a_2<Object> api = com.google.android.gms.location.d.a;
		com.google.android.gms.common.internal.c.a(api, "Api must not be null");
		builder.d.put(api, null);
		List scopes = Collections.emptyList();
		builder.c_3.addAll(scopes);
		builder.b.addAll(scopes);
		com.google.android.gms.common.internal.c.a(this, "Listener must not be null");
		builder.e.add(this);
		com.google.android.gms.common.internal.c.a(this, "Listener must not be null");
		builder.f.add(this);
		apiClient = builder.b();

		// Restoring the flags keeps a recreated fragment from connecting again while a resolution
		// is still open.
		if (savedInstanceState != null) {
			resolvingError = savedInstanceState.getBoolean("resolving_error", false);
			requestingLocation = savedInstanceState.getBoolean("requesting_loc");
		}
	}

	@Override
	public final void e() {
		super.e();
		// While a resolution is pending, connecting is left to the activity-result path.
		if (!resolvingError) {
			apiClient.b();
		}
	}

	@Override
	public final void q() {
		super.q();
		// Settings are re-checked only when the client is connected and requestingLocation is
		// false.
		if (apiClient.d() && !requestingLocation) {
			checkLocationSettings();
		}
	}

	@Override
	public final void e(Bundle outState) {
		outState.putBoolean("resolving_error", resolvingError);
		outState.putBoolean("requesting_loc", requestingLocation);
		super.e(outState);
	}


	@Override
	public final void f() {
		super.f();
		// Updates are removed only while connected, before disconnecting.
		if (apiClient.d()) {
			com.google.android.gms.location.d.b.a(apiClient, this);
		}
		apiClient.c();
	}


	@Override
	public final void a(int requestCode, int resultCode, Intent data) {
		super.a(requestCode, resultCode, data);
		// Code 1001 is the connection resolution and code 1011 is the settings resolution; both
		// clear resolvingError. After 1011, updates are requested whatever the result code, and
		// requestLocationUpdates still checks permission and connection itself.
		if (requestCode == 1001) {
			resolvingError = false;
			if (resultCode == Activity.RESULT_OK) {
				if (!apiClient.e() && !apiClient.d()) {
					apiClient.b();
				}
			}
		}else if (requestCode == 1011) {
			resolvingError = false;
			requestLocationUpdates();
		}
	}

    @Override
    public final void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);
        // Code 44 matches the ACCESS_COARSE_LOCATION request below, and exactly one granted result
        // is required. A location is passed to LocationProvider before the settings check.
        if (requestCode == 44) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            Location location = com.google.android.gms.location.d.b.a(apiClient);
                LocationProvider.setLocation(location);

	            requestingLocation = true;
                checkLocationSettings();

            }
        }
    }

	/**
	 * Ensures coarse location permission. When C.a(permission) is true, a non-cancelable dialog is
	 * shown before asking; otherwise the permission is requested directly.
	 */
	@Override
    public final void b(Bundle bundle) {
		String permission = android.Manifest.permission.ACCESS_COARSE_LOCATION;
		int permissionState = android.support.v4.app.a_2.a((Context) this.j(), permission);
		if (permissionState!= PackageManager.PERMISSION_GRANTED) {
			if (C != null ? C.a(permission) : false) {
				android.support.v7.app.b_2.a_2 builder = new android.support.v7.app.b_2.a_2(this.j());
				builder.a.h = builder.a.a.getText(R.string.location_permission);
				builder = builder.a(false);
				builder.a.l = builder.a.a.getText(android.R.string.cancel);
				builder.a.n = null;
				builder.a(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								a(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 44);
							}
						})
						.a()
						.show();
			} else {
				a(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 44);
			}
		} else {
			// Already granted: a synthetic grant goes to the result handler, so both paths share
			// the same follow-up.
			a(44, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
		}
	}



	@Override
	public final void b_(int cause) {
	}

	/**
	 * Only one resolution runs at a time, and failures are ignored while resolvingError is set. A
	 * resolvable result starts its intent and any other result shows an error dialog; both use
	 * code 1001.
	 */
	@Override
	public final void a(ConnectionResult result) {
		if (!resolvingError) {
			if (result.a()) {
				try {
					resolvingError = true;
					Activity activity = this.j();
					if (result.a())
						activity.startIntentSenderForResult(result.d.getIntentSender(), 1001, null, 0, 0, 0);
				} catch (IntentSender.SendIntentException e) {
					// There was an error with the resolution intent. Try again.
					apiClient.b();
				}
			} else {
				Dialog dialog = com.google.android.gms.common.b_2.a().a((Activity) this.j(), result.c, 1001, (DialogInterface.OnCancelListener) null);
				dialog.show();
				resolvingError = true;
			}
		}
	}

	/**
	 * Every update overwrites the location held by LocationProvider.
	 */
	@Override
	public final void a(Location location) {
		LocationProvider.setLocation(location);
    }


	/**
	 * The interval is set to 30000 ms, which derives a fastest interval of 30000 / 6 = 5000 ms.
	 * That value is then overwritten with an explicit 10000 ms.
	 */
	private static LocationRequest createLocationRequest() {
		LocationRequest mLocationRequest = new LocationRequest();
		// interval: 30 seconds
		LocationRequest.a(30000L);
		mLocationRequest.b = 30000L;
		if (!mLocationRequest.d) {
			mLocationRequest.c = (long) (mLocationRequest.b / 6.0);
		}
		// fastest interval: 10 seconds
		LocationRequest.a(10000L);
		mLocationRequest.d = true;
		mLocationRequest.c = 10000L;
		mLocationRequest.a = 102;
		return mLocationRequest;
	}

    /**
     * Silently does nothing unless the permission is granted and the client is connected.
     */
    @SuppressWarnings("ResourceType")
    private void requestLocationUpdates() {
        int permissionState = android.support.v4.a.a_2.a(this.j(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permissionState == PackageManager.PERMISSION_GRANTED && apiClient.d()) {
	        LocationRequest LOCATION_REQUEST = createLocationRequest();

			com.google.android.gms.location.d.b.a(apiClient, LOCATION_REQUEST, this);
		}
	}


	/**
	 * The settings result returns to this fragment's result callback above; nothing is sent while
	 * disconnected.
	 */
	private void checkLocationSettings() {
		if (apiClient.d()) {
			LocationRequest LOCATION_REQUEST = createLocationRequest();
			LocationSettingsRequest.a_2 builder = new LocationSettingsRequest.a_2();
			builder.a.add(LOCATION_REQUEST);
			com.google.android.gms.location.d.d_3
					.a(apiClient, new LocationSettingsRequest(builder.a, builder.b, builder.c, null))
					.a(this);
		}

	}


 }
