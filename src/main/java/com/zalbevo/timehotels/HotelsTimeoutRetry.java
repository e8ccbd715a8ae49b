package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Yes action for the hotels timeout dialog. It reruns the hotels basic data request on receiver.
 */
public final class HotelsTimeoutRetry extends FunctionReferenceImpl implements Function0 {
    @Override
    public Unit invoke() {
        Splash.getHotelsBasicData((Splash) receiver);
        return Unit.INSTANCE;
    }

    public HotelsTimeoutRetry(Splash splash) {
        super(0, splash, Splash.class, "getHotelsBasicData", "getHotelsBasicData()V", 0);
    }
}
