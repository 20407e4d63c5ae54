// Stand-in for Google Play services (which these machines cannot have): receives the map of a
// MapView once it exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
