/*
 * Shows the hotels found for a search. onCreate reads the reservations held in DataCache and
 * builds stay items from them with RoomReservationModel.selectCheapestStays. It then sorts the
 * items and fills a header with the dates, city, nights and guest counts before binding a
 * RecyclerView. Hotel ids left in the cache's JSON array, once those already listed are removed,
 * are appended as placeholder rows. Views are memoized by findCachedView, and one shared click
 * listener handles the back, home and filter taps.
 */
package com.zalbevo.timehotels;

import app.booking.HotelListFinisher;
import app.booking.HotelListItemListener;
import app.booking.ItemComparator;
import app.booking.ViewIds;
import app.ui.adapters.HotelListAdapter;
import app.dialog.DialogHelper;
import app.listener.OnDismissListener;
import app.booking.model.HotelStayModel;
import app.booking.model.ReservationDataModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.DataCache;
import app.booking.network.ThemeUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.widgets.MHImageView;
import com.zalbevo.timehotels.widgets.MHTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import kotlin.collections.CollectionsKt;

public final class HotelList extends AppCompatActivity {
    /**
     * Id-to-view map filled lazily by findCachedView; it is created on the first lookup.
     */
    public HashMap viewCache;
    /**
     * Result of RoomReservationModel.combineTotals; the header reads dates and guest counts from
     * it, guarding every read against null.
     */
    public ReservationDataModel searchParams;
    /**
     * Rows handed to the adapter: the sorted stay items, followed by one placeholder per cached id
     * that has no stay.
     */
    public ArrayList<HotelStayModel> hotelItems;
    /**
     * Reservations taken from DataCache; element 0 supplies the city for both the analytics event
     * and the header.
     */
    public ArrayList<RoomReservationModel> hotels;
    public HotelListAdapter adapter;
    /**
     * Assigned in the instance initializer, so it already exists when onCreate registers it on the
     * filter, back and home views.
     */
    public final View.OnClickListener clickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Wraps the whole setup so the JSONArray calls below compile without a throws clause;
        // nothing is recovered, since every Throwable goes straight back out.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hotel_list);

            // A null or empty hotels list goes to the error dialog, since hotels.get(0) is read below.
            if (DataCache.getInstance() != null && DataCache.getInstance().hotels != null
                    && !DataCache.getInstance().hotels.isEmpty()) {
                DataCache cache = DataCache.getInstance();
                hotels = cache != null ? cache.hotels : null;
                // Built from the full reservation list before combineTotals reads the same list;
                // it is later sorted and extended in place.
                hotelItems = RoomReservationModel.selectCheapestStays(hotels);

                searchParams = RoomReservationModel.combineTotals(hotels);
                Bundle b = new Bundle();
                // The analytics event carries the first reservation's city and a fixed content
                // type.
                b.putString("city", hotels.get(0).city);
                b.putString("content_type", "RoomBooking");
                AnalyticsLoggerKt.logEvent("bar_hotel_list", b);

                if (hotels == null && hotelItems != null) {
                    DialogHelper.createNoticeDialog(HotelList.this, true,
                            getString(R.string.oops),
                            getString(R.string.error_in_booking_process),
                            getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                            new HotelListFinisher(HotelList.this)).show();

                }

                // A list of 0 or 1 items cannot change order, so the sort is skipped;
                // ItemComparator decides the order otherwise.
                if (hotelItems.size() > 1)
                    CollectionsKt.sortWith(hotelItems, new ItemComparator());

                // Each date is formatted three times, with the day-of-week, day and month
                // patterns, into cid_cod_date; a null searchParams passes null dates to
                // ThemeUtils.formatDate.
                TextView view = (TextView) this.findCachedView(ViewIds.tvCID);
                view.setText(getString(R.string.cid_cod_date,
                        ThemeUtils.formatDate(searchParams != null ? searchParams.checkInDate : null, "EEE"),
                        ThemeUtils.formatDate(searchParams != null ? searchParams.checkInDate : null, "dd"),
                        ThemeUtils.formatDate(searchParams != null ? searchParams.checkInDate : null, "MMM")));


                // Same three-part format as check-in, applied to the check-out date.
                view = (TextView) this.findCachedView(ViewIds.tvCOD);
                view.setText(getString(R.string.cid_cod_date,
                        ThemeUtils.formatDate(searchParams != null ? searchParams.checkOutDate : null, "EEE"),
                        ThemeUtils.formatDate(searchParams != null ? searchParams.checkOutDate : null, "dd"),
                        ThemeUtils.formatDate(searchParams != null ? searchParams.checkOutDate : null, "MMM")));


                view = (TextView) this.findCachedView(ViewIds.tvCountry);
                view.setText(hotels.get(0).city);


                view = (TextView) this.findCachedView(ViewIds.tvNights);
                Date checkIn = searchParams != null ? searchParams.checkInDate : null;
                Date checkOut = searchParams != null ? searchParams.checkOutDate : null;
                int nights;
                if (checkIn != null && checkOut != null) {
                    // The span is rounded to the nearest whole day. For example, 10:00 on day 1 to
                    // 09:00 on day 3 is 47 hours, so it shows 2 nights. A 23-hour span shows 1.
                    nights = (int) Math.round((checkOut.getTime() - checkIn.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
                } else {
                    // Missing either date shows 0 nights instead of failing on the subtraction.
                    nights = 0;
                }
                view.setText(getString(R.string.nights_count, new Object[]{nights}));


                view = (TextView) this.findCachedView(ViewIds.tvAdults);
                // With a null searchParams, null is passed as the format argument in place of a
                // count.
                view.setText(getString(R.string.adults_count, new Object[]{searchParams != null ? Integer.valueOf(searchParams.numOfAdults) : null}));


                view = (TextView) this.findCachedView(ViewIds.tvChildren);
                view.setText(getString(R.string.child_count, new Object[]{searchParams != null ? Integer.valueOf(searchParams.numOfChildren) : null}));


                DataCache dataCache = DataCache.getInstance();
                // This is the array held by the cache, not a copy, so the removals below persist
                // in DataCache.
                JSONArray cachedJson = dataCache.cachedJson;

                // Drop cached ids that already have an item, then add placeholder items for the rest.
                for (HotelStayModel item : hotelItems) {
                    // Length is re-read for each item because a removal in an earlier pass
                    // shortens the array. Only the first match is removed, so a repeated id stays
                    // and becomes a placeholder.
                    int length = cachedJson.length();
                    for (int i = 0; i < length; ++i) {
                        if (cachedJson.getString(i).equals(item.hotelId)) {
                            // The break is needed because remove(i) shifts later indices and makes
                            // length stale.
                            cachedJson.remove(i);
                            break;
                        }
                    }
                }

                // Example: cached ids [A, B, C] with stays for A and C leave [B], so one
                // placeholder row for B is appended after the sorted stays.
                int len = cachedJson.length();
                int index = 0;

                while (index < len) {
                    // The placeholder carries only the hotel id; its other fields are null or
                    // fixed values.
                    hotelItems.add(new HotelStayModel(cachedJson.getString(index), null, null, null, null, null, null, false, 126));
                    ++index;
                }

                HotelListItemListener itemListener = new HotelListItemListener(this);
                adapter = new HotelListAdapter(this, hotelItems, itemListener);
                // Orientation 1 is vertical, and items are not reversed.
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);

                RecyclerView rvHotels = (RecyclerView) this.findCachedView(ViewIds.rvHotels);


                rvHotels.setLayoutManager(layoutManager);
                rvHotels.setItemAnimator(new DefaultItemAnimator());
                // The lookup returns the cached view, so the adapter is set on the same
                // RecyclerView configured above.
                rvHotels = (RecyclerView) this.findCachedView(ViewIds.rvHotels);
                rvHotels.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                MHTextView filterView;
                filterView = (MHTextView) this.findCachedView(ViewIds.tvFilter);

                (filterView).setOnClickListener(this.clickListener);

                MHImageView imageView;
                imageView = (MHImageView) this.findCachedView(ViewIds.ivBack);

                (imageView).setOnClickListener(this.clickListener);
                imageView = (MHImageView) this.findCachedView(ViewIds.ivHome);

                (imageView).setOnClickListener(this.clickListener);
            } else {
                // Reached when the cache or its hotel list is missing or empty; dismissing the
                // dialog finishes the activity.
                DialogHelper.createNoticeDialog(HotelList.this, true,
                        getString(R.string.oops),
                        getString(R.string.error_in_booking_process),
                        getString(R.string.ok).toUpperCase(Locale.ENGLISH),
                        new OnDismissListener() {
                            @Override
                            public final void onDismiss() {
                                HotelList.this.finish();
                            }
                        }).show();

            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    {
        // Dispatches on view id. Back finishes this screen, home calls ThemeUtils.restartToMain,
        // and filter shows an available_soon notice with no dismiss action; any other id does
        // nothing.
        clickListener = (View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                switch (it.getId()) {
                    case R.id.ivBack:
                        finish();
                        break;
                    case R.id.ivHome:
                        ThemeUtils.restartToMain(HotelList.this);
                        break;
                    case R.id.tvFilter:
                        DialogHelper.createNoticeDialog(HotelList.this, true, getString(R.string.oops), getString(R.string.available_soon), getString(R.string.ok), null).show();
                }

            }
        });
    }

    /**
     * Memoizes findViewById, keyed by the autoboxed id. A null result is stored, but since a null
     * get counts as a miss, that id is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
        // type lets callers write throw sneakyThrow(...), though the method never returns.
        throw (T) thrown;
    }


}
