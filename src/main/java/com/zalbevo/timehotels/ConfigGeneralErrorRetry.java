package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.collections.h_2;

/**
 * Retry action for config errors without an HTTP body. It reruns the config request again.
 */
public final class ConfigGeneralErrorRetry extends h_2 implements Function0<Unit> {
    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) c);
        return Unit.INSTANCE;
    }

    public ConfigGeneralErrorRetry(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }
}
