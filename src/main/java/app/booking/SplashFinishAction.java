package app.booking;

import com.zalbevo.timehotels.Splash;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The Splash passed to super is cast back from receiver, and invoke() finishes that activity.
 */
public final class SplashFinishAction extends FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    public SplashFinishAction(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }

    @Override
    public kotlin.Unit invoke() {
        ((Splash) this.receiver).finish();
        return kotlin.Unit.INSTANCE;
    }
}
