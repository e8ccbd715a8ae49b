/*
 * Retry action used when a hotels HTTP error body cannot be parsed as JSON; invoking it reruns the
 * hotels basic data request on the bound Splash.
 */
package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class HotelsHttpParseRetry extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        Splash.getHotelsBasicData((Splash) receiver);
        return Unit.INSTANCE;
    }

    public HotelsHttpParseRetry(Splash splash) {
        // Passes arity 0 and the splash as the bound receiver that invoke casts back.
        super(0, splash, Splash.class, "getHotelsBasicData", "getHotelsBasicData()V", 0);
    }
}
