package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Quit action for config errors without an HTTP body. It finishes the Splash cast from receiver.
 */
public final class ConfigGeneralErrorFinish extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((Splash) receiver).finish();
        return Unit.INSTANCE;
    }

    public ConfigGeneralErrorFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
