/*
 * Retry action for config failures that are neither timeouts nor readable HTTP errors; invoking it
 * reruns the config request on the bound Splash.
 */
package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ConfigGeneralErrorRetry extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        Splash.getConfig((Splash) receiver);
        return Unit.INSTANCE;
    }

    public ConfigGeneralErrorRetry(Splash splash) {
        // Passes arity 0 and the splash as the bound receiver that invoke casts back.
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }
}
