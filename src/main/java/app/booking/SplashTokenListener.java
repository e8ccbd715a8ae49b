/*
 * Token callback for the splash screen. When a token is issued, it calls Splash.getConfig again on
 * the splash that the owning config listener holds.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.Splash;

public final class SplashTokenListener implements OnTokenIssuedListener {
    public final Splash.ConfigListener owner;

    public SplashTokenListener(Splash.ConfigListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTokenIssued(String token) {
        Splash.getConfig(owner.splash);
    }
}
