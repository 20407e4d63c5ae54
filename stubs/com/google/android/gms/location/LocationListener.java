// Stand-in for Google Play services (which these machines cannot have): receives the positions
// that Android's LocationManager reports.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
