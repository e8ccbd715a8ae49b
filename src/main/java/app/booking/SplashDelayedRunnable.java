/*
 * Acts as a two-step gate on the Splash screen. A run while navigating is false only sets the
 * flag. A run once it is already true opens the next screen.
 */
package app.booking;

import com.zalbevo.timehotels.Splash;

public final class SplashDelayedRunnable implements Runnable {
    public final Splash splash;

    public SplashDelayedRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        Splash splash = this.splash;
        if (splash.navigating) {
            splash.openNextScreen();
        } else {
            splash.navigating = true;
        }
    }
}
