/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot draw a map without Play
 * services on a device. Plain classes with only the members Nearby.kt calls; nothing is rendered.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
