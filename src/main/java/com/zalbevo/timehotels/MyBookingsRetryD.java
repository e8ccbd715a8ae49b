package com.zalbevo.timehotels;

import m.Unit;
import m.f.a.Function0;
import util.collections.FunctionReferenceImpl;

/**
 * Retry action; invoking it reloads bookings through MyBookings.reload on the stored receiver.
 */
public final class MyBookingsRetryD extends FunctionReferenceImpl implements Function0<Unit> {
    public MyBookingsRetryD(MyBookings myBookings) {
        super(0, myBookings, MyBookings.class, "getBookings", "getBookings()V", 0);
    }

    @Override
    public Unit invoke() {
        MyBookings.reload((MyBookings) receiver);
        return Unit.INSTANCE;
    }
}
