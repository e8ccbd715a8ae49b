package com.zalbevo.timehotels;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

/**
 * Response listener of the profile picture upload. It keeps the screen and the bitmap, so that
 * after a new token the same picture can be uploaded again (ProfileUpdateListener).
 */
public abstract class ProfileUploadCallback implements Response.Listener<NetworkResponse> {
    public final Profile profile;
    public final Bitmap bitmap;

    public ProfileUploadCallback(Profile profile, Bitmap bitmap) {
        this.profile = profile;
        this.bitmap = bitmap;
    }
}
