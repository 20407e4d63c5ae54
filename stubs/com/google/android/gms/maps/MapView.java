// Stand-in for Google Play services (which these machines cannot have): a plain FrameLayout
// with no map tiles; its GoogleMap exists from onCreate on and follows onResume/onPause/onDestroy.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap(getContext());
        }
        for (OnMapReadyCallback callback : pending) {
            callback.onMapReady(map);
        }
        pending.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }

    public void onResume() {
        if (map != null) {
            map.setResumed(true);
        }
    }

    public void onPause() {
        if (map != null) {
            map.setResumed(false);
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // A plain view with no tiles keeps no state of its own.
    }

    public void onLowMemory() {
        // No tiles are cached, so there is nothing to free.
    }
}
