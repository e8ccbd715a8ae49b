package app.booking;

import com.zalbevo.timehotels.Splash;

import util.collections.h_2;

/**
 * The Splash passed to super is cast back from c, and a() finishes that activity.
 */
public final class SplashFinishAction extends h_2 implements m.f.a.a_2<m.d> {
    public SplashFinishAction(Splash splash) {
        super(0, splash, Splash.class, "finish", "finish()V", 0);
    }

    @Override
    public Object a() {
        ((Splash) this.c).finish();
        return m.d.a;
    }
}
