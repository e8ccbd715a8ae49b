/*
 * After a token is issued, reloads the MyBookings activity held by the ReloadHandler. The token
 * name is ignored.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.MyBookings;

public final class MyBookingsRefreshCallback implements OnTokenIssuedListener {

    public final MyBookings.ReloadHandler holder;

    public MyBookingsRefreshCallback(MyBookings.ReloadHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onTokenIssued(String name) {
        MyBookings.reload(holder.outer);
    }
}
