/*
 * Shows the device's position on a map with its coordinates as text, and starts phone calls to
 * fixed numbers when any of five views is tapped. onCreateView inflates the layout, binds the
 * views, forwards creation to the MapView and requests the map asynchronously, and the lifecycle
 * methods below pass each fragment event on to the MapView. Once the map arrives, updateLocation
 * enables the location layer if both location permissions are held, or else asks for them and runs
 * again from onRequestPermissionsResult. A one-shot listener moves the camera to the first
 * reported location and prints it. dial places a call only when CALL_PHONE is granted, and
 * otherwise requests that permission.
 */
package com.sellano.hyundaicare.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.norrolor.android.util.CommonUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.sellano.hyundaicare.R;

/**
 * Fragment with a map of the current position and buttons that dial fixed numbers; it is its own
 * map callback, so onMapReady(googleMap) below receives the map.
 */
public class SOSFragment extends Fragment implements OnMapReadyCallback {

	/**
	 * Takes no arguments, and the fragment reads no arguments bundle.
	 */
	public static Fragment newInstance() {
		return new SOSFragment();
	}

	@InjectView(R.id.mapView)
	MapView mapView;

	@InjectView(R.id.currCoordinates)
	TextView currCoordinates;

	@InjectView(R.id.callButton)
	ImageView callButton;

	/**
	 * Set only in onMapReady and null until then, so updateLocation and the location listener may
	 * run only after the map has arrived.
	 */
	private GoogleMap map;

	private final View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			dial("tel:5550100");
		}
	};

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only warns: the layout is still inflated and the map still requested with no network.
		if (!CommonUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
		}

		View view = inflater.inflate(R.layout.fragment_sos_call, container, false);
		// Must run before mapView is used, since it assigns mapView, currCoordinates and
		// callButton from the inflated view.
		ButterKnife.inject(this, view);

		// Create the map
		mapView.onCreate(savedInstanceState);

		callButton.setOnClickListener(clickListener);

		// Request the map; the callback is queued until the map is created, so onMapReady(googleMap)
		// may run after this method returns.
		mapView.getMapAsync(this);
		return view;
	}

	@Override
	public final void onMapReady(GoogleMap googleMap) {
		this.map = googleMap;

		// Runs before the listener is set. If permissions are missing, it only requests them and
		// leaves the location layer off for now.
		updateLocation();

		map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

		// The listener removes itself after the first fix, so the camera and text follow only the
		// first location, not later movement.
		map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
			@Override
			public final void onMyLocationChange(Location location) {
				CameraUpdate update = CameraUpdateFactory.newLatLng(
						new LatLng(location.getLatitude(), location.getLongitude()));
				// Pans over 1000 ms with no completion callback.
				map.animateCamera(update, 1000, null);

				// Prints six decimals, for example latitude 12.3456789 and longitude -7.1 give
				// "12.345679, -7.100000". String.format uses the default locale, so the decimal
				// separator may be a comma.
				currCoordinates.setText(String.format("%.6f", location.getLatitude()) + ", "
						+ String.format("%.6f", location.getLongitude()));
				map.setOnMyLocationChangeListener(null);
			}
		});
	}

	private void updateLocation() {
		// Both fine and coarse location must be granted; otherwise both are requested, and the
		// result returns through onRequestPermissionsResult(int, String[], int[]).
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			map.setMyLocationEnabled(true);

			// May be null before the first fix. The text is then left as the layout set it, and
			// the listener from onMapReady fills it in later.
			Location location = map.getMyLocation();
			if (location != null) {
				currCoordinates.setText(String.format("%.6f", location.getLatitude()) + ", "
						+ String.format("%.6f", location.getLongitude()));
			}
		} else {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION },
					REQUEST_LOCATION);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public final void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	/**
	 * Request codes passed to requestPermissions; onRequestPermissionsResult tells the replies
	 * apart by them.
	 */
	private static final int REQUEST_LOCATION = 1285;
	private static final int REQUEST_CALL = 1291;

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case REQUEST_LOCATION:
				// An empty grantResults leaves granted true, so updateLocation runs again and
				// re-checks both permissions itself.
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
			// REQUEST_CALL and any other code land here and do nothing, so a call is placed only
			// on a later tap.
			default:
				break;
		}
	}

	@Override
	public final void onDestroyView() {
		// Destroys the map together with the view that holds it, since onCreateView builds a new
		// MapView each time.
		mapView.onDestroy();
		super.onDestroyView();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clears the injected view fields through the injector's reset.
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

	/**
	 * number must be a full tel: URI string, which Uri.parse takes as is.
	 */
	private void dial(String number) {
		// ACTION_CALL dials without confirmation, so it needs CALL_PHONE.
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse(number));
			startActivity(intent);
		} else {
			// Without the permission nothing is dialled, and the tap must be repeated after the
			// user grants it.
			requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, REQUEST_CALL);
		}
	}
}
