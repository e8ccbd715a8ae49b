package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.collections.h_2;

/**
 * Quit action for the hotels HTTP error dialog. It finishes the Splash cast from c.
 */
public final class HotelsHttpErrorFinish extends h_2 implements Function0<Unit> {
    @Override
    public Unit invoke() {
        ((Splash) c).finish();
        return Unit.INSTANCE;
    }

    public HotelsHttpErrorFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
