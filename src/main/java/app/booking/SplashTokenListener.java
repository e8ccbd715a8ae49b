package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.Splash;

/**
 * Fetches the splash configuration again after a new token arrives.
 */
public final class SplashTokenListener implements OnNameListener {
    public final Splash.ConfigListener owner;

    public SplashTokenListener(Splash.ConfigListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNameChanged(String token) {
        Splash.getConfig(owner.splash);
    }
}
