package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import util.collections.h_2;

/**
 * Quit action when the config error body is unreadable. It finishes the Splash cast from c.
 */
public final class ConfigParseErrorFinish extends h_2 implements Function0<Unit> {
    @Override
    public Unit invoke() {
        ((Splash) c).finish();
        return Unit.INSTANCE;
    }

    public ConfigParseErrorFinish(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }
}
