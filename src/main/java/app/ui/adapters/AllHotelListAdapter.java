/*
 * Binds each hotel of a shared list to a card row: name, location, a rounded image loaded through
 * Picasso, a star row, a horizontal amenity list and three click targets. Clicks on the card, its
 * book-now label and its policy area go to small listener objects built on each bind with the
 * holder or the position. The static fetchTermsAndConditions posts the hotel id to the terms
 * endpoint, shows the shared loading dialog and hands the reply to AllHotelTermsResponseListener.
 * That listener can call the method again once a fresh token is issued.
 */
package app.ui.adapters;

import app.booking.network.RequestManager;
import app.dialog.LoadingDialog;
import app.listener.OnHotelCardListener;
import app.model.HotelModel;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class AllHotelListAdapter
        extends RecyclerView.Adapter {
    public final Context context;
    /**
     * The caller's list itself is stored, not a copy, so the caller must use the notify methods
     * after changing it.
     */
    public final ArrayList<HotelModel> hotels;
    public final OnHotelCardListener callback;

    public AllHotelListAdapter(Context ctx, ArrayList<HotelModel> data, OnHotelCardListener cb) {
        super();

        context = ctx;
        hotels = data;
        callback = cb;
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    /**
     * Declared as an inner class so each holder can reach the adapter that created it; every view
     * is looked up once here, so binding only sets values.
     */
    public final class HotelViewHolder
            extends RecyclerView.ViewHolder {
        public ImageView hotelImage;
        public TextView hotelNameText;
        public TextView bookNowText;
        public TextView countryCityText;
        public LinearLayout ratingContainer;
        public LinearLayout policyContainer;
        public RecyclerView amenitiesList;
        /**
         * Replaced on each bind that has amenities, and left unchanged when the hotel has none.
         */
        public AmenityAdapter amenitiesAdapter;
        // The adapter this row belongs to, read by the row click listeners.
        public final AllHotelListAdapter adapter = AllHotelListAdapter.this;

        public HotelViewHolder(View itemView) {
            super(itemView);

            // image
            View v = itemView.findViewById(R.id.ivHotelMainImage);
            hotelImage = (ImageView) v;

            // hotel name
            v = itemView.findViewById(R.id.tvHotelName);
            hotelNameText = (TextView) v;

            // book now
            v = itemView.findViewById(R.id.tvBookNow);
            bookNowText = (TextView) v;

            // country & city
            v = itemView.findViewById(R.id.tvCountryCity);
            countryCityText = (TextView) v;

            // rating container
            v = itemView.findViewById(R.id.llRatingContainer);
            ratingContainer = (LinearLayout) v;

            // policy container
            v = itemView.findViewById(R.id.llHotelPolicyContainer);
            policyContainer = (LinearLayout) v;

            // amenities container
            v = itemView.findViewById(R.id.rvAmenities);
            amenitiesList = (RecyclerView) v;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int p) {
        // The cast holds because onCreateViewHolder only builds HotelViewHolder.
        final HotelViewHolder holder = (HotelViewHolder) vh;
        HotelModel hotel = hotels.get(p);

        final HotelModel finalHotel = hotel;
        final int finalPos = p;

        // hotel name
        holder.hotelNameText.setText(finalHotel.hotelName);

        // country & city
        holder.countryCityText.setText(context.getString(R.string.city_country, finalHotel.country, finalHotel.city));

        // image: the thumbnail if there is one, else a gray placeholder
        RequestCreator req;
        RoundedCornersTransformation chosenTransform;
        String thumbnail = finalHotel.thumbnail;
        // Null and whitespace-only thumbnails both take the color-resource branch; the null test
        // comes first because isBlank needs a string.
        if (thumbnail != null && !StringsKt.isBlank(thumbnail)) {
            req = Picasso.get()
                    .load(finalHotel.thumbnail);
            // Both branches use the same rounded corners, with radius 10 and margin 10.
            chosenTransform = new RoundedCornersTransformation(10, 10);
        } else {
            req = Picasso.get()
                    .load(R.color.colorGray40);
            chosenTransform = new RoundedCornersTransformation(10, 10);
        }
        req.transform(chosenTransform);
        req.placeholder(R.color.colorGray40);
        req.error(R.color.colorGray40);
        // fit() waits until the ImageView is measured and resizes to its bounds, and centerCrop
        // then fills those bounds without distortion.
        req.fit();
        req.centerCrop();

        req.into(holder.hotelImage, null);

        // rating: show as many stars as the hotel has
        int starCount = 0;
        // Stars are counted from 1, and child k is shown only while k is at most the parsed stars
        // value. With stars "3" and five children, the first three are visible and the last two
        // are gone. The stars string must parse as an integer.
        for (Iterator<View> iterator = ViewGroupKt.getChildren(holder.ratingContainer).iterator(); iterator.hasNext(); ) {
            View star = iterator.next();
            starCount++;
            if (starCount <= Integer.parseInt(finalHotel.stars)) {
                star.setVisibility(View.VISIBLE);
            } else {
                star.setVisibility(View.GONE);
            }
        }

        // set onclick listener for hotel policy
        holder.policyContainer.setOnClickListener(new TextLinkClickListener(holder, finalHotel));

        // amenities
        if (finalHotel.amenities.size() > 0) {
            holder.amenitiesList.setVisibility(View.VISIBLE);
            holder.amenitiesAdapter = new AmenityAdapter(
                    finalHotel.amenities,
                    context
            );
            // A fresh horizontal, non-reversed layout manager is set on every bind, since the
            // holder may be recycled from another hotel.
            holder.amenitiesList.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL,
                    false
            ));
            holder.amenitiesList.setAdapter(holder.amenitiesAdapter);
        } else {
            holder.amenitiesList.setVisibility(View.GONE);
        }

        // on book now click
        holder.bookNowText.setOnClickListener(new BookNowClickListener(holder, finalPos));

        // main view onclick
        holder.itemView.setOnClickListener(new PositionClickListener(this, finalPos));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = inflater.inflate(R.layout.all_hotel_list_item, parent, false);

        return new HotelViewHolder(view);
    }

    /**
     * Declared static so that code holding only the adapter and the hotel id, such as
     * TermsRetryListener, can rerun the request. Each call builds a new request and shows the
     * loading dialog again.
     */
    public static final void fetchTermsAndConditions(AllHotelListAdapter adapter, String finalHotelId) {
        final AllHotelListAdapter hlAdapter = adapter;
        final String requestTag = "TAG_SDA_HOTEL_LIST_TERMS_CONDITIONS";
        final String responseTag = "10170";
        final String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        final String url = "https://apps.hotelbooking.example/SDA/getTermsAndConditionsByHotel";
        final AllHotelTermsResponseListener<String> respListener = new AllHotelTermsResponseListener<>(adapter, finalHotelId);
        final RetryErrorListener errorListener = new RetryErrorListener(adapter, finalHotelId);

        // Method 1 is Volley's POST; AllHotelTermsRequest adds the hotel id to the form parameters
        // sent with it.
        Request request = new AllHotelTermsRequest(adapter,
                finalHotelId,
                contentType,
                1,
                url,
                respListener,
                errorListener
        );
        // The first timeout is 15 seconds with one retry. Volley adds timeout times multiplier
        // before retrying, so the retry gets 30 seconds before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
        // AllHotelTermsResponseListener dismisses this dialog when the response arrives.
        LoadingDialog dialog = LoadingDialog.getInstance();
        if (dialog != null) {
            dialog.show(hlAdapter.context, hlAdapter.context.getString(R.string.please_wait), false);
        }

        RequestManager mgr = RequestManager.getInstance();
        if (mgr != null) {
            mgr.add(hlAdapter.context, request, false, requestTag, responseTag);
        }
    }
}
