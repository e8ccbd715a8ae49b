package app.booking;

import com.zalbevo.timehotels.Splash;

import util.collections.h_2;

/**
 * The Splash passed to super is cast back from c, and a() runs getConfig on it.
 */
public final class SplashGetConfigAction extends h_2 implements m.f.a.a_2<m.d> {
    public SplashGetConfigAction(Splash splash) {
        super(0, splash, Splash.class, "getConfig", "getConfig()V", 0);
    }

    @Override
    public Object a() {
        Splash.getConfig((Splash) this.c);
        return m.d.a;
    }
}
