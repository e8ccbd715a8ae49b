/*
 * Stand-in for the Google Maps SDK (play-services-maps), which cannot draw a map without Play
 * services on a device. Plain classes with only the members Nearby.kt calls; nothing is rendered.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** Made by CameraUpdateFactory: the camera position a move leads to. */
public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
