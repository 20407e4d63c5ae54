// Stand-in for Google Play services (which these machines cannot have): the stand-in's calls
// finish at once, so the result is already here and goes to the callback when it is set.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        // The callback runs at once on the caller's thread, unlike the library, which posts it to
        // the main thread.
        callback.onResult(result);
    }
}
