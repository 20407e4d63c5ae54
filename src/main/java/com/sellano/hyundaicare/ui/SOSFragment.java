package com.sellano.hyundaicare.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.NetworkUtil;
import com.google.android.gms.b.c$3;
import com.google.android.gms.common.internal.k;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.model.LatLng;
import com.sellano.hyundaicare.R;

/**
 * Fragment with a map of the current position and buttons that dial fixed numbers; it is its own
 * map callback, so a(googleMap) below receives the map.
 */
public class SOSFragment extends h implements e {

	public static h newInstance() {
		return new SOSFragment();
	}

	@InjectView(R.id.mapView)
	MapView mapView;

	@InjectView(R.id.currCoordinates)
	TextView currCoordinates;

	@InjectView(R.id.callButton)
	ImageView callButton;

	private com.google.android.gms.maps.c map;

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			// dial() expects a full "tel:" URI, not bare digits.
			dial("tel:5550100");
		}
	};

	@Override
	public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only a warning; the view is still inflated and the map still requested.
		if (!NetworkUtil.isConnected(j())) {
			Toast.makeText(j(), "No internet connection", Toast.LENGTH_SHORT).show();
		}

		View view = inflater.inflate(R.layout.fragment_sos_call, container, false);
		ButterKnife.inject(this, view);

		// Create the map; when Google Play services is unavailable, show its error message and a resolve button
		mapView.a.a(savedInstanceState);
		if (mapView.a.a == null) {
			com.google.android.gms.common.b_2 availability = com.google.android.gms.common.b_2.a();
			Context context = mapView.getContext();
			int status = availability.a(context);
			String message = k.c(context, status);
			String buttonText = k.e(context, status);
			LinearLayout layout = new LinearLayout(mapView.getContext());
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			mapView.addView(layout);
			TextView messageView = new TextView(mapView.getContext());
			messageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
			messageView.setText(message);
			layout.addView(messageView);
			Intent intent = availability.a(context, status, null);
			// The resolve button is added only when the status yields an intent; otherwise only
			// the message shows.
			if (intent != null) {
				Button button = new Button(context);
				button.setId(android.R.id.button1);
				button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
				button.setText(buttonText);
				layout.addView(button);
				button.setOnClickListener(new c$3(context, intent));
			}
		}

		callButton.setOnClickListener(clickListener);

		// Request the map; the callback is queued until the map is created
		com.google.android.gms.common.internal.c.b("getMapAsync() must be called on the main thread");
		MapView.b_2 helper = mapView.a;
		if (helper.a != null) {
			helper.a.a(this);
		} else {
			// Queued here when the map does not exist yet, so a(googleMap) may run after this
			// method returns.
			helper.e.add(this);
		}
		return view;
	}

	@Override
	public final void a(com.google.android.gms.maps.c googleMap) {
		// Stored before updateLocation(), which reads this field.
		this.map = googleMap;

		updateLocation();

		// RemoteException is rethrown unchecked here and below, so callers need no catch.
		try {
			map.a.a(1);
		} catch (RemoteException ex) {
			throw new com.google.android.gms.maps.model.c(ex);
		}

		map.a(new com.google.android.gms.maps.c.a_2() {
			@Override
			public final void a(Location location) {
				com.google.android.gms.maps.a_2 update = com.google.android.gms.maps.b_2.a(
						new LatLng(location.getLatitude(), location.getLongitude()));
				try {
					map.a.a(update.a, 1000, null);
				} catch (RemoteException ex) {
					throw new com.google.android.gms.maps.model.c(ex);
				}

				// String.format uses the default locale, so 3.139 becomes "3.139000", or
				// "3,139000" where comma is the decimal separator.
				currCoordinates.setText(String.format("%.6f", location.getLatitude()) + ", "
						+ String.format("%.6f", location.getLongitude()));
				// The listener passes null to the method that installed it after its first fix.
				map.a(null);
			}
		});
	}

	private void updateLocation() {
		// Both fine and coarse location must be granted; otherwise both are requested, and the
		// result returns through a(int, String[], int[]).
		if (android.support.v4.app.a_2.a(i(), Manifest.permission.ACCESS_FINE_LOCATION) == 0
				&& android.support.v4.app.a_2.a(i(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
			try {
				map.a.c(true);
			} catch (RemoteException ex) {
				throw new com.google.android.gms.maps.model.c(ex);
			}

			// May be null before any fix; the text is then left unchanged.
			Location location = map.a();
			if (location != null) {
				currCoordinates.setText(String.format("%.6f", location.getLatitude()) + ", "
						+ String.format("%.6f", location.getLongitude()));
			}
		} else {
			a(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
					REQUEST_LOCATION);
		}
	}

	@Override
	public final void q() {
		super.q();
		mapView.a.a();
	}

	@Override
	public final void r() {
		super.r();
		com.google.android.gms.b.c helper = mapView.a;
		if (helper.a != null) {
			helper.a.b();
		} else {
			// Drop queued lifecycle steps at or beyond the paused state
			while (!helper.c.isEmpty() && ((com.google.android.gms.b.c.a_2) helper.c.getLast()).a() >= 5) {
				helper.c.removeLast();
			}
		}
	}

	@Override
	public final void e(Bundle outState) {
		super.e(outState);
		com.google.android.gms.b.c helper = mapView.a;
		if (helper.a != null) {
			helper.a.b(outState);
		} else if (helper.b != null) {
			outState.putAll(helper.b);
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		com.google.android.gms.b.c helper = mapView.a;
		if (helper.a != null) {
			helper.a.c();
		}
	}

	private static final int REQUEST_LOCATION = 1285;
	private static final int REQUEST_CALL = 1291;

	@Override
	public final void a(int requestCode, String[] permissions, int[] grantResults) {
		super.a(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_LOCATION:
				// An empty grantResults leaves granted true; updateLocation() then checks the
				// permissions itself.
				boolean granted = true;
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
						granted = false;
						break;
					}
				}
				if (granted) {
					updateLocation();
				}
				break;
			// REQUEST_CALL lands here, so a granted call permission does not place the call; the
			// button must be pressed again.
			default:
				break;
		}
	}

	@Override
	public final void g() {
		super.g();
		// Nulls the injected views; they must not be touched after this.
		ButterKnife.reset(this);
	}

	@OnClick(R.id.call1)
	public void onCall1() {
		dial("tel:5550101");
	}

	@OnClick(R.id.call2)
	public void onCall2() {
		dial("tel:5550102");
	}

	@OnClick(R.id.call3)
	public void onCall3() {
		dial("tel:5550103");
	}

	@OnClick(R.id.call4)
	public void onCall4() {
		dial("tel:5550104");
	}

	private void dial(String number) {
		// 0 is PackageManager.PERMISSION_GRANTED. ACTION_CALL dials without confirmation, so it
		// needs CALL_PHONE.
		if (android.support.v4.app.a_2.a(i(), Manifest.permission.CALL_PHONE) == 0) {
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(number));
			a(intent);
		} else {
			a(new String[] { Manifest.permission.CALL_PHONE }, REQUEST_CALL);
		}
	}
}
