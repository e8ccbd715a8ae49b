package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Quit action for a failed hotels response. It finishes the Splash cast from receiver.
 */
public final class HotelsResponseErrorFinish extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((Splash) receiver).finish();
        return Unit.INSTANCE;
    }

    public HotelsResponseErrorFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
