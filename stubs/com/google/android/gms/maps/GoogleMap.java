// Stand-in for Google Play services (which these machines cannot have): draws no map tiles; it
// holds its map type and camera target, and its my-location layer reports the position Android's
// LocationManager gives (through the stand-in's LocationServices), while its MapView is resumed.
package com.google.android.gms.maps;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final GoogleApiClient client;
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget = new LatLng(0, 0);
    private boolean myLocationEnabled;
    private boolean resumed;
    private OnMyLocationChangeListener myLocationChangeListener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (myLocationChangeListener != null) {
                myLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    GoogleMap(Context context) {
        client = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        client.connect();
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationLayer();
    }

    public Location getMyLocation() {
        return myLocationEnabled ? LocationServices.FusedLocationApi.getLastLocation(client) : null;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
        // The layer reports its position as soon as it has one.
        Location location = getMyLocation();
        if (listener != null && location != null) {
            listener.onMyLocationChange(location);
        }
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // The move happens at once and onFinish runs before this returns, with durationMs unused,
        // unlike the library, which animates and calls back afterwards.
        cameraTarget = update.target;
        if (callback != null) {
            callback.onFinish();
        }
    }

    void setResumed(boolean resumed) {
        this.resumed = resumed;
        updateLocationLayer();
    }

    void destroy() {
        setResumed(false);
        client.disconnect();
    }

    private void updateLocationLayer() {
        if (myLocationEnabled && resumed) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client,
                    new LocationRequest().setInterval(1000L), locationListener);
        } else {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, locationListener);
        }
    }
}
