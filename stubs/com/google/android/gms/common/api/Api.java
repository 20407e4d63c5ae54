// Stand-in for Google Play services (which these machines cannot have): names an API a
// GoogleApiClient is built with; the stand-in's APIs need no set-up, so it is only a token.
package com.google.android.gms.common.api;

public final class Api {
}
