package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.collections.h_2;

/**
 * Retry action when the hotels import throws. It reruns the hotels basic data request on c.
 */
public final class HotelsParseErrorRetry extends h_2 implements Function0<Unit> {
    @Override
    public Unit invoke() {
        Splash.getHotelsBasicData((Splash) c);
        return Unit.INSTANCE;
    }

    public HotelsParseErrorRetry(Splash splash) {
        super(0, splash, Splash.class, "getHotelsBasicData", "getHotelsBasicData()V", 0);
    }
}
