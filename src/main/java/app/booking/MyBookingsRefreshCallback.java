package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.MyBookings;

public final class MyBookingsRefreshCallback implements OnNameListener {

    public final MyBookings.ReloadHandler holder;

    public MyBookingsRefreshCallback(MyBookings.ReloadHandler holder) {
        this.holder = holder;
    }

    /**
     * The new name is ignored. Any change reloads the bookings owned by holder.outer.
     */
    @Override
    public void onNameChanged(String name) {
        MyBookings.reload(holder.outer);
    }
}
