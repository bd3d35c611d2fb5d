// Stand-in for Play services' Api token (play-services-base is not on the class path): names an API a
// GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
