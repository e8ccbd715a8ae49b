package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Retry action for hotels errors without an HTTP body. It reruns the hotels basic data request on
 * receiver.
 */
public final class HotelsGeneralErrorRetry extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        Splash.getHotelsBasicData((Splash) receiver);
        return Unit.INSTANCE;
    }

    public HotelsGeneralErrorRetry(Splash splash) {
        super(0, splash, Splash.class, "getHotelsBasicData", "getHotelsBasicData()V", 0);
    }
}
