/*
 * Retry action used when a config HTTP error body cannot be parsed as JSON; invoking it reruns the
 * config request on the bound Splash.
 */
package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConfigParseErrorRetry extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) receiver);
        return Unit.INSTANCE;
    }

    public ConfigParseErrorRetry(Splash splash) {
        // Passes arity 0 and the splash as the bound receiver that invoke casts back.
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }
}
