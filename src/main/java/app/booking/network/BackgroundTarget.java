/*
 * Puts the bitmap from an image load behind a view as its background. A failed load or the start
 * of a load changes nothing, so the old background stays.
 */
package app.booking.network;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that puts the loaded bitmap behind the view as its background.
 */
public final class BackgroundTarget implements Target {
    public final View view;

    public BackgroundTarget(View view) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Wrapping the bitmap with the view's resources gives the drawable that screen's density.
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
