/*
 * Bound zero-argument reference whose metadata names getConfig()V. Each invoke calls
 * Splash.getConfig on the stored Splash receiver, then returns Unit.
 */
package app.booking;

import com.zalbevo.timehotels.Splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SplashConfigReloader extends FunctionReferenceImpl implements Function0 {
    public SplashConfigReloader(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }

    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) this.receiver);
        return Unit.INSTANCE;
    }
}
