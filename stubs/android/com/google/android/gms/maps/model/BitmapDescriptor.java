/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot draw a map without Play
 * services on a device. Plain classes with only the members Nearby.kt calls; nothing is rendered.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
