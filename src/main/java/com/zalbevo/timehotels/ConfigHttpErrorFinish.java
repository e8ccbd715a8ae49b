package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Quit action for the config HTTP error dialog. It finishes the Splash cast from receiver.
 */
public final class ConfigHttpErrorFinish extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        ((Splash) receiver).finish();
        return Unit.INSTANCE;
    }

    public ConfigHttpErrorFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
