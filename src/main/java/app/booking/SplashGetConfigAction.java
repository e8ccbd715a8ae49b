package app.booking;

import com.zalbevo.timehotels.Splash;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The Splash passed to super is cast back from receiver, and invoke() runs getConfig on it.
 */
public final class SplashGetConfigAction extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public SplashGetConfigAction(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        Splash.getConfig((Splash) this.receiver);
        return kotlin.Unit.INSTANCE;
    }
}
