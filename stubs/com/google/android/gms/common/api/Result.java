// Stand-in for Google Play services (which these machines cannot have): a call's result with its
// Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
