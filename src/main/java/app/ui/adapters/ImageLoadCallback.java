/*
 * Picasso callback that prints the stack trace of a failed image load and does nothing on success.
 */
package app.ui.adapters;

import com.squareup.picasso.Callback;

public class ImageLoadCallback implements Callback {

    public ImageLoadCallback(RestaurantAdapter adapter) {
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onSuccess() {
    }
}
