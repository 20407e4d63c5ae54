// Stand-in for Google Play services (which these machines cannot have): there is no settings
// dialog to offer, so a location settings check answers SUCCESS and updates are then asked of
// Android's LocationManager as they are.
package com.google.android.gms.location;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        return new PendingResult<>(new LocationSettingsResult(
                new Status(LocationSettingsStatusCodes.SUCCESS, null)));
    }
}
