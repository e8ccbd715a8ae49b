package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Quit action when the hotels import throws. It finishes the Splash cast from receiver.
 */
public final class HotelsParseErrorFinish extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((Splash) receiver).finish();
        return Unit.INSTANCE;
    }

    public HotelsParseErrorFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
