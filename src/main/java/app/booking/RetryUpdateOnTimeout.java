/*
 * A zero-argument function bound to one Profile that calls Profile.updateProfile on it;
 * ProfileErrorListener uses it as the retry after a Volley TimeoutError.
 */
package app.booking;

import com.zalbevo.timehotels.Profile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RetryUpdateOnTimeout extends FunctionReferenceImpl
        implements Function0 {
    @Override
    public Unit invoke() {
        Profile.updateProfile((Profile) receiver);
        return Unit.INSTANCE;
    }

    public RetryUpdateOnTimeout(Profile profile) {
        super(0, profile, Profile.class, "updateProfile", "updateProfile()V", 0);
    }
}
