package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Cancel action for the hotels timeout dialog. It finishes the Splash cast from receiver.
 */
public final class HotelsTimeoutFinish extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((Splash) receiver).finish();
        return Unit.INSTANCE;
    }

    public HotelsTimeoutFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
