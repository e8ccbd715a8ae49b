package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Retry action for the config HTTP error dialog. It reruns the config request on receiver.
 */
public final class ConfigHttpErrorRetry extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) receiver);
        return Unit.INSTANCE;
    }

    public ConfigHttpErrorRetry(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }
}
