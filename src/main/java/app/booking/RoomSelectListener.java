/*
 * Stores the picked room on one reservation of the room list screen, then chooses the next step.
 * The pager moves to the first reservation that still lacks a room, or, when none remain, the
 * reservations pass through DataCache and RoomRates opens.
 */
package app.booking;

import app.booking.model.HotelStayModel;
import app.booking.model.RoomModel;
import app.booking.model.RoomReservationModel;
import app.listener.OnRoomPickListener;
import app.booking.network.DataCache;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.RoomList;
import com.zalbevo.timehotels.RoomRates;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Handles a room pick on one room page. Once every room reservation has a selected room, it opens
 * the rates screen.
 */
public final class RoomSelectListener implements OnRoomPickListener {
    public final RoomList roomList;

    public RoomSelectListener(RoomList roomList) {
        this.roomList = roomList;
    }

    @Override
    public void onRoomPicked(int reservationIndex, int roomIndex) {
        ArrayList<RoomReservationModel> hotels = roomList.rooms;
        // Nothing happens when this reservation has no selected stay, or when that stay's room
        // list is null or empty.
        if (hotels.get(reservationIndex).selectedHotelStay != null) {
            ArrayList<RoomReservationModel> hotels2 = roomList.rooms;
            HotelStayModel selectedHotelStay = hotels2.get(reservationIndex).selectedHotelStay;
            Collection<RoomModel> collection = selectedHotelStay.rooms;
            if (collection == null || collection.isEmpty()) return;
            ArrayList<RoomReservationModel> hotels3 = roomList.rooms;
            // roomIndex indexes the stay's rooms list, and an index out of range throws.
            hotels3.get(reservationIndex).selectedRoom = selectedHotelStay.rooms.get(roomIndex);
            ArrayList<RoomReservationModel> hotels4 = roomList.rooms;
            // Scans the reservations in list order. For example, with three reservations where
            // only index 1 lacks a room, the pager moves to page 1 and RoomRates does not open.
            // The page index equals the reservation's position, so the pager's pages must follow
            // the order of the rooms list.
            boolean isAllSelected = true;
            int i = 0;
            for (RoomReservationModel roomReservationModel : hotels4) {
                if (roomReservationModel.selectedRoom == null) {
                    ViewPager viewPager = (ViewPager) roomList.getCachedView(ViewIds.vpRooms);
                    viewPager.setCurrentItem(i);
                    isAllSelected = false;
                    break;
                }
                i++;
            }
            if (isAllSelected) {
                Intent intent = new Intent(roomList, RoomRates.class);
                DataCache dataCache = DataCache.getInstance();
                // RoomRates opens even when no cache instance exists.
                if (dataCache != null) {
                    ArrayList<RoomReservationModel> hotels5 = roomList.rooms;
                    dataCache.hotels = hotels5;
                }
                roomList.startActivity(intent);
            }
        }
    }
}
