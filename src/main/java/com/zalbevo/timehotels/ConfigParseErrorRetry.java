package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.collections.h_2;

/**
 * Retry action when the config error body is unreadable. It reruns the config request again.
 */
public final class ConfigParseErrorRetry extends h_2 implements Function0<Unit> {
    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) c);
        return Unit.INSTANCE;
    }

    public ConfigParseErrorRetry(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }
}
