/*
 * Function reference bound to a Splash receiver, with finish()V as its recorded target. invoke
 * finishes that activity and returns Unit.
 */
package app.booking;

import com.zalbevo.timehotels.Splash;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SplashFinishRef extends FunctionReferenceImpl implements Function0 {
    public SplashFinishRef(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }

    @Override
    public Unit invoke() {
        ((Splash) this.receiver).finish();
        return Unit.INSTANCE;
    }
}
