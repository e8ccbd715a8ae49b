package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.collections.h_2;

/**
 * Yes action for the config timeout dialog. It reruns the config request on c.
 */
public final class ConfigTimeoutRetry extends h_2 implements Function0<Unit> {
    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) c);
        return Unit.INSTANCE;
    }

    public ConfigTimeoutRetry(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }
}
