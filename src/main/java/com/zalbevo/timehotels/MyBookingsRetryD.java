/*
 * Retry callback for the generic non-timeout error dialog; invoke calls MyBookings.reload on the
 * bound screen and returns Unit.
 */
package com.zalbevo.timehotels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MyBookingsRetryD extends FunctionReferenceImpl implements Function0 {
    public MyBookingsRetryD(MyBookings myBookings) {
        super(0, myBookings, MyBookings.class, "getBookings", "getBookings()V", 0);
    }

    @Override
    public Unit invoke() {
        MyBookings.reload((MyBookings) receiver);
        return Unit.INSTANCE;
    }
}
