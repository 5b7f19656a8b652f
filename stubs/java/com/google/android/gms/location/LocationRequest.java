// Stand-in for com.google.android.gms.location.LocationRequest (Play services location, an AAR).
package com.google.android.gms.location;

/** A request for location updates. */
public final class LocationRequest {
}
