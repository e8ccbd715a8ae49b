/*
 * Shows the rooms of a pending hotel booking. It reads room reservations from the DataCache
 * singleton and looks up the hotel from the first room's stay. It then fills the header with hotel
 * details, stars, dates, nights and guest counts, and pages through the rooms with a tab strip. If
 * the cache has no rooms, it only shows an error dialog, and FinishCallback finishes the activity
 * when that dialog is dismissed. If the hotel lookup fails, it shows a similar dialog but still
 * builds the screen with empty hotel fields. Views come through the memoizing getCachedView.
 */
package com.zalbevo.timehotels;

import app.util.OutlineSupport;
import app.booking.RoomListBackListener;
import app.booking.RoomSelectListener;
import app.booking.ViewIds;
import app.ui.adapters.RoomPagerAdapter;
import app.dialog.DialogHelper;
import app.model.HotelModel;
import app.booking.model.ReservationDataModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.DataCache;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.ThemeUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.widgets.MHButton;
import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHLinearLayout;
import com.zalbevo.timehotels.widgets.MHTabLayout;
import com.zalbevo.timehotels.widgets.MHTextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class RoomList extends AppCompatActivity {

    /**
     * Raw HashMap from the boxed int view id to its View. It is created on the first getCachedView
     * call.
     */
    public HashMap viewCache;

    /**
     * Assigned from DataCache's hotels list, and only when that list has at least one entry.
     */
    public ArrayList<RoomReservationModel> rooms;

    public RoomPagerAdapter roomsAdapter;

    /**
     * Totals that RoomReservationModel.combineTotals builds across all rooms. They supply the
     * check-in and check-out dates and the guest counts for the header.
     */
    public ReservationDataModel searchParams;

    /**
     * Null when the first room has no stay, its stay has no hotel id, or the id matches no hotel.
     * Every use in this class checks it for null first.
     */
    public HotelModel selectedHotel;

    /**
     * Offers and explore both send selectedHotel as the "hotel" extra and do nothing when the
     * lookup failed. Filter only shows a notice dialog.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v)
        {
            Intent intent;
            switch (v.getId())
            {
                case R.id.ivBack:
                    RoomList.this.finish();
                    return;
                case R.id.tvFilter:
                {
                    // Unlike the error dialogs in onCreate, this dialog gets no dismiss listener.
                    Activity context = RoomList.this;
                    DialogHelper.createNoticeDialog
                    (
                        context,true, context.getString(R.string.oops),
                        RoomList.this.getString(R.string.available_soon),
                        RoomList.this.getString(R.string.ok),null).show();
                    return;
                }
                case R.id.btnRoomOffers:
                // This guard is needed because onCreate keeps building the screen even when the
                // hotel lookup fails.
                if (RoomList.this.selectedHotel == null)
                {
                    return;
                }

                intent = new Intent(RoomList.this, RoomOffers.class);
                HotelModel hotel = RoomList.this.selectedHotel;
                RoomList activity = RoomList.this;
                intent.putExtra("hotel", hotel);
                activity.startActivity(intent);
                return;
                case R.id.btnExploreHotel:
                if (RoomList.this.selectedHotel == null)
                {
                    return;
                }

                intent = new Intent(RoomList.this, ExploreHotel.class);
                hotel = RoomList.this.selectedHotel;


                activity = RoomList.this;
                intent.putExtra("hotel", hotel);
                activity.startActivity(intent);
                return;
                case R.id.ivHome:
                   ThemeUtils.restartToMain(RoomList.this);
                   break;
                default:
            }
        }
    };

    // looks views up once and keeps them by id
    public View getCachedView(int key)
    {
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap();
        }

        // A stored null, from an id missing in the layout, counts as a miss, so findViewById runs
        // again on the next call.
        View view = (View) this.viewCache.get(key);
        if (view == null)
        {
            view = findViewById(key);
            this.viewCache.put(key, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_list);

        // The screen is built only when the cached list exists and is non-empty. Otherwise the
        // last branch shows an error dialog and sets nothing else up.
        if (DataCache.getInstance() != null && DataCache.getInstance().hotels != null
                && !DataCache.getInstance().hotels.isEmpty())
        {
            rooms = DataCache.getInstance() != null ? DataCache.getInstance().hotels : null;

            // Computed before the hotel lookup, so dates and guest counts still fill in when no
            // hotel is found.
            searchParams = RoomReservationModel.combineTotals(rooms);

            // Only the first entry's stay is used to find the hotel. An empty list goes to the
            // else branch above, so get(0) is safe here.
            if (rooms.get(0).selectedHotelStay != null &&
                    rooms.get(0).selectedHotelStay.hotelId != null &&
                    !DatabaseQueriesKt.getHotels(rooms.get(0).selectedHotelStay.hotelId).isEmpty())
            {
                // getHotels runs twice with the same id, once for the emptiness test and once
                // here. Only its first match is kept.
                selectedHotel = (HotelModel) (DatabaseQueriesKt.getHotels(rooms.get(0).selectedHotelStay.hotelId)).get(0);
            }
            else
            {
                String string = getString(R.string.oops);
                String string2 = getString(R.string.error_in_booking_process);
                String string3 = getString(R.string.ok);
                Locale locale = Locale.ENGLISH;

                // Mode 1 makes dismissal finish this activity. show() does not stop onCreate, so
                // the code below still runs with selectedHotel null.
                DialogHelper.createNoticeDialog
                        (
                            this,true, string,
                            string2, OutlineSupport.toUpperCase(locale, "Locale.ENGLISH", string3, locale, "(this as java.lang.String).toUpperCase(locale)"),
                            new FinishCallback(1, this)
                        )         .show();
            }

            // When the lookup failed, the city and hotel parameters are logged as null.
            Bundle bundle = new Bundle();
            bundle.putString("city", selectedHotel != null ? selectedHotel.city : null);
            bundle.putString("hotel", selectedHotel != null ? selectedHotel.hotelName : null);
            bundle.putString("content_type", "RoomBooking");

            AnalyticsLoggerKt.logEvent("bar_room_list", bundle);

            if (rooms == null)
            {
                String string = this.getString(R.string.oops);
                String string2 = this.getString(R.string.error_in_booking_process);
                String string3 = this.getString(R.string.ok);
                Locale locale = Locale.ENGLISH;
                RoomListBackListener backListener = new RoomListBackListener(this);
                DialogHelper.createNoticeDialog(this,true, string, string2, OutlineSupport.toUpperCase(locale, "Locale.ENGLISH", string3, locale, "(this as java.lang.String).toUpperCase(locale)"), backListener).show();
            }

            // Name, address and phone are set to null text when no hotel was found.
            TextView textView = (TextView)this.getCachedView(ViewIds.tvHotelName);
            textView.setText(selectedHotel != null ? selectedHotel.hotelName : null);
            textView = (TextView)this.getCachedView(ViewIds.tvHotelCityCountry);
            textView.setText(selectedHotel != null ? selectedHotel.address : null);
            textView = (TextView)this.getCachedView(ViewIds.tvPhoneNumber);
            textView.setText(selectedHotel != null ? selectedHotel.tel : null);
            MHLinearLayout linearLayout = (MHLinearLayout)this.getCachedView(ViewIds.llRatingContainer);

            // show one star per rating point of the hotel
            int index = 0;
            for (Iterator<View> iterator = androidx.core.view.ViewGroupKt.getChildren(linearLayout).iterator();
                 iterator.hasNext(); ++index)
            {
                View star = iterator.next();

                if (selectedHotel != null)
                {
                    // parseInt throws NumberFormatException if stars is not a plain integer
                    // string. With stars "3", the children at index 0, 1 and 2 are made visible.
                    // The rest keep the visibility the layout gives them.
                    if (index + 1 <= Integer.parseInt(selectedHotel.stars))
                    {
                        star.setVisibility(View.VISIBLE);
                    }
                }
            }

            textView = (TextView)this.getCachedView(ViewIds.tvCID);

            // Each date label passes day-of-week, day-of-month and month-abbreviation patterns as
            // three format arguments to cid_cod_date.
            Object[] dateArgs = new Object[]{ThemeUtils.formatDate(searchParams != null ? searchParams.checkInDate : null, "EEE"), ThemeUtils.formatDate(searchParams != null ? searchParams.checkInDate : null, "dd"), ThemeUtils.formatDate(searchParams != null ? searchParams.checkInDate : null, "MMM")};
            String text = this.getString(R.string.cid_cod_date, dateArgs);
            textView.setText(text);
            textView = (TextView)this.getCachedView(ViewIds.tvCOD);

            dateArgs = new Object[]{ThemeUtils.formatDate(searchParams != null ? searchParams.checkOutDate : null, "EEE"), ThemeUtils.formatDate(searchParams != null ? searchParams.checkOutDate : null, "dd"), ThemeUtils.formatDate(searchParams != null ? searchParams.checkOutDate : null, "MMM")};
            text = this.getString(R.string.cid_cod_date, dateArgs);
            textView.setText(text);
            textView = (TextView)this.getCachedView(ViewIds.tvNights);
            Date checkInDate = searchParams != null ? searchParams.checkInDate : null;
            Date checkOutDate = searchParams != null ? searchParams.checkOutDate : null;

            // Days, rounded to the nearest: a 47-hour difference over a clock change gives 2
            // nights. A missing date gives 0, and checkout before check-in gives a negative count.
            int nights = 0;
            if (checkInDate != null && checkOutDate != null)
            {
                long diff = checkOutDate.getTime() - checkInDate.getTime();
                // For example, a difference of 259,200,000 ms divided by 86,400,000 is 3.0, which
                // gives 3 nights.
                nights = (int)Math.round(diff / (double)TimeUnit.DAYS.toMillis(1));
            }
            Object[] countArgs = new Object[]{nights};
            text = this.getString(R.string.nights_count, countArgs);
            textView.setText(text);
            textView = (TextView)this.getCachedView(ViewIds.tvAdults);
            // Adult and child counts are boxed into the format arguments, and are null when
            // searchParams is null.
            countArgs = new Object[]{searchParams != null ? searchParams.numOfAdults : null};
            text = this.getString(R.string.adults_count, countArgs);
            textView.setText(text);
            textView = (TextView)this.getCachedView(ViewIds.tvChildren);

            countArgs = new Object[]{(searchParams != null) ? searchParams.numOfChildren : null};
            text = this.getString(R.string.child_count, countArgs);
            textView.setText(text);
            // An empty list never reaches this code, so the tab strip is hidden only for exactly
            // one room.
            if (rooms.size() <= 1)
            {
                HorizontalScrollView roomTabs = (HorizontalScrollView)this.getCachedView(ViewIds.tlRooms);
                roomTabs.setVisibility(View.GONE);
            }

            // RoomSelectListener is given this activity and handed to the adapter together with
            // the rooms.
            roomsAdapter = new RoomPagerAdapter(this, rooms, new RoomSelectListener(this));

            ViewPager roomsPager = (ViewPager)this.getCachedView(ViewIds.vpRooms);
            // setupWithViewPager below runs after setAdapter, so the tab strip is attached to a
            // pager that already has its adapter.
            roomsPager.setAdapter(roomsAdapter);

            ((MHTabLayout)this.getCachedView(ViewIds.tlRooms)).setupWithViewPager((ViewPager)this.getCachedView(ViewIds.vpRooms));

            if (roomsAdapter != null) {
                roomsAdapter.notifyDataSetChanged();
            }

            ((MHImageView)this.getCachedView(ViewIds.ivBack)).setOnClickListener(this.clickListener);
            ((MHTextView)this.getCachedView(ViewIds.tvFilter)).setOnClickListener(this.clickListener);
            ((MHButton)this.getCachedView(ViewIds.btnExploreHotel)).setOnClickListener(this.clickListener);
            ((MHButton)this.getCachedView(ViewIds.btnRoomOffers)).setOnClickListener(this.clickListener);
            ((MHImageView)this.getCachedView(ViewIds.ivHome)).setOnClickListener(this.clickListener);
        }
        else
        {
            String string = getString(R.string.oops);
            String string2 = getString(R.string.error_in_booking_process);
            String string3 = getString(R.string.ok);
            Locale locale = Locale.ENGLISH;

            // Mode 0 reaches the same finish call as mode 1 in FinishCallback. This dialog is all
            // onCreate does when the cache is empty, so no click listeners are wired.
            DialogHelper.createNoticeDialog
            (
                this,true, string,
                string2, OutlineSupport.toUpperCase(locale, "Locale.ENGLISH", string3, locale, "(this as java.lang.String).toUpperCase(locale)"),
                new FinishCallback(0, this)
            )         .show();
        }
    }
}
