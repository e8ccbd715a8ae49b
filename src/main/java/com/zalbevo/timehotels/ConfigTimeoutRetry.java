package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Yes action for the config timeout dialog. It reruns the config request on receiver.
 */
public final class ConfigTimeoutRetry extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) receiver);
        return Unit.INSTANCE;
    }

    public ConfigTimeoutRetry(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }
}
