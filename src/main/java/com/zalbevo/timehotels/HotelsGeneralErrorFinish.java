package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.collections.h_2;

/**
 * Quit action for hotels errors without an HTTP body. It finishes the Splash cast from c.
 */
public final class HotelsGeneralErrorFinish extends h_2 implements Function0<Unit> {
    @Override
    public Unit invoke() {
        ((Splash) c).finish();
        return Unit.INSTANCE;
    }

    public HotelsGeneralErrorFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
