// Stand-in for Google Play services (which these machines cannot have): a camera move, here
// just the point the camera is to look at.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
