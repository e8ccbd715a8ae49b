/*
 * Builds one ViewPager page per room reservation. Each page holds a vertical RecyclerView of the
 * rooms from that reservation's selected hotel stay. Room taps come back through the room pick
 * callback as the page position and the room index.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import app.booking.model.RoomReservationModel;
import app.listener.OnRoomClickListener;
import app.listener.OnRoomPickListener;

/**
 * <p>
 *     Pages the room lists of each room reservation.
 * </p>
 */
public final class RoomPagerAdapter extends PagerAdapter {

    public final ArrayList<RoomReservationModel> roomGroups;
    public final OnRoomPickListener roomCallback;
    public final Context context;

    public RoomPagerAdapter(
            Context ctx,
            ArrayList<RoomReservationModel> data,
            OnRoomPickListener callback
    ) {
        this.context = ctx;
        this.roomGroups = data;
        this.roomCallback = callback;
    }

    @Override
    public int getCount() {
        return roomGroups.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check matches a view to its
        // page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.room_list_vp_item, container, false);

        RecyclerView roomsView = view.findViewById(R.id.rvRooms);

        // With no selected stay, or a null or empty room list, the page is still added, holding a
        // RecyclerView with no adapter.
        if(null != roomGroups.get(position).selectedHotelStay
                && roomGroups.get(position).selectedHotelStay.rooms != null
                && !roomGroups.get(position).selectedHotelStay.rooms.isEmpty()) {

            RoomListAdapter adapter = new RoomListAdapter(
                    context,
                    roomGroups.get(position).selectedHotelStay.rooms,
                    new OnRoomClickListener() {
                        @Override
                        public void onRoomClicked(int index) {
                            roomCallback.onRoomPicked(position, index);
                        }
                    }
            );
            roomsView.setLayoutManager(new LinearLayoutManager(context));
            roomsView.setItemAnimator(new DefaultItemAnimator());
            roomsView.setAdapter(adapter);
        }

        // The page must be added to the container here; destroyItem later removes this same view.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view is removed from the container.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Titles count from 1, so position 0 gives "Room 1".
        return "Room " + (position + 1);
    }
}
