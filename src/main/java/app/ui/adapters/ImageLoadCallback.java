package app.ui.adapters;

import a.f.a.e;

/**
 * A failure only prints its stack trace, and the no-argument overload does nothing.
 */
public class ImageLoadCallback implements e {

    public ImageLoadCallback(RestaurantAdapter adapter) {
    }

    @Override
    public void a(Exception e) {
        e.printStackTrace();
    }

    @Override
    public void a() {
    }
}
