/*
 * Binds one card per hotel stay in a RecyclerView. Each bind looks up hotels by the stay's hotelId
 * and uses only the first result for the name, thumbnail, star count and amenities. Price,
 * currency, discount and availability come from the stay itself. Tapping the card's policy area
 * calls requestTerms, which builds a HotelTermsRequest, shows the loading dialog and queues the
 * request with the request manager. HotelTermsClickListener reaches this adapter through
 * HotelViewHolder.getAdapter, and TermsResponseListener calls requestTerms again after a token is
 * issued.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import com.android.volley.DefaultRetryPolicy;
import kotlin.collections.CollectionsKt;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.booking.model.HotelStayModel;
import app.booking.model.RateModel;
import app.booking.model.RoomModel;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.RequestManager;
import app.dialog.LoadingDialog;
import app.listener.OnSelectListener;
import app.model.HotelModel;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import kotlin.text.StringsKt;

/**
 * <p>
 *     This adapter shows the list of hotels matching the
 *     search query and the price per night with the
 *     specified rating
 * </p>
 */
public final class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.HotelViewHolder> {
    /**
     * The caller's list is kept by reference, not copied, so getItemCount and binding read its
     * current contents and a position indexes straight into it.
     */
    public final ArrayList<HotelStayModel> hotels;
    public final Context context;
    public final OnSelectListener hotelCallback;

    public HotelListAdapter(
            Context ctx,
            ArrayList<HotelStayModel> data,
            OnSelectListener callback
    ) {
        this.context = ctx;
        this.hotels = data;
        this.hotelCallback = callback;
    }

    /**
     * Formats a price with two decimals, falling back to its plain value.
     */
    private static String formatPrice(Number value) {
        // A null amount gives null text rather than "0.00".
        if (value == null) {
            return null;
        }
        // For example, a minRate of 89.5 becomes "89.50" and 120 becomes "120.00", using the
        // default locale's number format.
        double doubleValue = value.doubleValue();
        try {
            return String.format("%.02f", doubleValue);
        } catch (Exception exception) {
            // The fallback uses the plain double text, for example "89.5".
            exception.printStackTrace();
            return String.valueOf(doubleValue);
        }
    }

    @Override
    public int getItemCount() {
        // Counts stays, not looked-up hotels, so a stay whose lookup returns nothing still takes a
        // row.
        return hotels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HotelViewHolder holder, int position) {
        HotelStayModel hotelStay = hotels.get(position);

        // Only the first element of this list is used below. When the list is empty, every view
        // update is skipped, so a recycled holder keeps the previous row's text, image and
        // visibility, and only the click listener at the end is replaced.
        ArrayList<HotelModel> hotelModels = DatabaseQueriesKt.getHotels(hotelStay.hotelId);

        if(hotelModels.size() > 0) {
            holder.nameView.setText(CollectionsKt.first(hotelModels).hotelName);

            holder.priceView.setText(formatPrice(hotelStay.minRate));
            holder.currencyView.setText(hotelStay.currencyCode);

            //Get Discounted Price
            holder.discountView.setVisibility(View.GONE);
            // Each room is searched for the first rate whose total equals the stay's minRate. The
            // break only leaves the rate loop, so every room is scanned and the last room with a
            // matching rate decides what the discount line shows.
            if(hotelStay.rooms != null) {
                for (
                        RoomModel room : hotelStay.rooms
                        ) {
                    if (room.rates != null && room.rates.size() > 0) {
                        for (RateModel rate : room.rates
                        ) {
                            //Show Discounted Price if available
                            if (Objects.equals(
                                    hotelStay.minRate,
                                    rate.total
                            )) {
                                // Objects.equals treats two nulls as a match. The price before
                                // discount must be non-null, positive and not NaN: 120.0 with
                                // "EUR" shows "120.00 EUR" struck through, while 0 or null hides
                                // the line.
                                if (
                                        room.priceBeforeDiscount != null &&
                                                room.priceBeforeDiscount > 0 &&
                                                !Double.isNaN(room.priceBeforeDiscount)
                                ) {
                                    holder.discountView.setVisibility(View.VISIBLE);
                                    holder.discountView.setText(
                                            formatPrice(room.priceBeforeDiscount)
                                                    + " "
                                                    + hotelStay.currencyCode
                                    );
                                    // The strike-through flag is ORed into the existing flags, so
                                    // the other paint flags stay set.
                                    holder.discountView.setPaintFlags(
                                            holder.discountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                                    );
                                    break;
                                } else {
                                    holder.discountView.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            String thumbnail = CollectionsKt.first(hotelModels).thumbnail;
            RequestCreator imageRequest;
            RoundedCornersTransformation corners;
            // A null or whitespace-only thumbnail loads the gray color resource instead of a URL,
            // so the card still gets a rounded gray box. Both branches use a radius and margin of
            // 10.
            if(thumbnail != null && !StringsKt.isBlank(thumbnail)) {
                imageRequest = Picasso.get().load(CollectionsKt.first(hotelModels).thumbnail);
                corners = new RoundedCornersTransformation(10, 10);
            } else {
                imageRequest = Picasso.get().load(R.color.colorGray40);
                corners = new RoundedCornersTransformation(10, 10);
            }

            // All settings go onto the same RequestCreator before into() starts the load. The gray
            // color is shown while loading and on failure.
            imageRequest.transform(corners);
            imageRequest.placeholder(R.color.colorGray40);
            imageRequest.error(R.color.colorGray40);
            // fit() waits until the ImageView is measured and resizes to it, which Picasso's
            // centerCrop() needs. into() with a null callback gives no success or error notice.
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(holder.imageView, null);

            // Show as many rating views as the hotel has stars
            int ratingPosition = 0;
            // Star views beyond the star count are hidden. Integer.parseInt throws
            // NumberFormatException when stars is null or not a whole number, such as "4.5".
            for (Iterator<View> iterator = ViewGroupKt.getChildren(holder.ratingContainer).iterator(); iterator.hasNext(); ) {
                View v = iterator.next();
                // For example, with stars "3" and five child views, positions 1 to 3 are shown and
                // positions 4 and 5 are hidden. The string is parsed again for every child.
                if (++ratingPosition <= Integer.parseInt(CollectionsKt.first(hotelModels).stars)) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }

            // The listener keeps this holder and the looked-up list. A tap reads the hotel id from
            // the list and reaches this adapter through getAdapter.
            holder.policyContainer.setOnClickListener(new HotelTermsClickListener(holder, hotelModels));

            // A new AmenityAdapter and a horizontal LinearLayoutManager are created on each bind
            // that has amenities, so a recycled card does not keep another hotel's list. With no
            // amenities, the list is hidden.
            if(CollectionsKt.first(hotelModels).amenities.size() > 0) {
                holder.amenitiesView.setVisibility(View.VISIBLE);
                holder.amenitiesAdapter = new AmenityAdapter(
                        CollectionsKt.first(hotelModels).amenities,
                        context
                );
                holder.amenitiesView.setLayoutManager(
                        new LinearLayoutManager(
                                context,
                                RecyclerView.HORIZONTAL,
                                false
                        )
                );
                holder.amenitiesView.setAdapter(holder.amenitiesAdapter);
            } else {
                holder.amenitiesView.setVisibility(View.GONE);
            }

            // Exactly one of the price block and the unavailable label is visible, and both are
            // set on every bind so recycled cards are reset.
            if(!hotelStay.available) {
                holder.priceContainer.setVisibility(View.GONE);
                holder.unavailableView.setVisibility(View.VISIBLE);
            } else {
                holder.priceContainer.setVisibility(View.VISIBLE);
                holder.unavailableView.setVisibility(View.GONE);
            }
        }

        // The position is captured at bind time. The listener is set even when the lookup found no
        // hotel.
        holder.itemView.setOnClickListener(new HotelRowClickListener(this, position));
    }

    @NonNull
    @Override
    public HotelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hotel_list_item, parent, false);
        return new HotelViewHolder(view);
    }

    /**
     * The first argument is the adapter, whose context is used for the dialog and the request
     * queue. The id becomes the hotelId form parameter in HotelTermsRequest.getParams. The token
     * handler gets the adapter and id, and TermsResponseListener later calls this method again
     * with the handler's adapter and tag.
     */
    public static void requestTerms(final HotelListAdapter holder, final String id) {
        // The 1 goes to the post parameter and matches Volley's Request.Method.POST. The body is
        // form-encoded.
        HotelTermsRequest termsRequest = new HotelTermsRequest(
                holder,
                id,
                "application/x-www-form-urlencoded; charset=UTF-8",
                1,
                "https://apps.example/SDA/getTermsAndConditionsByHotel",
                new TokenErrorResponseHandler<>(holder, id),
                new NetworkErrorHandler(holder, id)
        );

        // Starts with a 15000 ms timeout and allows one retry. Volley adds the timeout times the
        // 1.0 multiplier before retrying, so the second attempt waits 30000 ms.
        termsRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));

        // Each singleton is null-checked on its own and skipped silently. The request can
        // therefore be queued with no dialog shown, or the dialog shown with no request queued.
        final LoadingDialog dialog = LoadingDialog.getInstance();
        if(null != dialog) {
            dialog.show(
                    holder.context,
                    holder.context.getString(R.string.please_wait),
                    false
            );
        }

        final RequestManager requestManager = RequestManager.getInstance();
        if(null != requestManager) {
            requestManager.add(
                    holder.context,
                    termsRequest,
                    false,
                    "TAG_SDA_HOTEL_LIST_TERMS_CONDITIONS",
                    "10170"
            );
        }
    }

    /**
     * An inner class, so each holder carries its adapter. Views are looked up once per inflated
     * row and cast to their expected types; a different view type under an id throws
     * ClassCastException.
     */
    public final class HotelViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public TextView priceView;
        public TextView currencyView;
        public final TextView discountView;
        public final TextView unavailableView;
        public LinearLayout ratingContainer;
        public LinearLayout priceContainer;
        public LinearLayout policyContainer;

        /**
         * Replaced on each bind that has amenities and otherwise left from an earlier bind.
         */
        public AmenityAdapter amenitiesAdapter;
        public RecyclerView amenitiesView;


        public HotelViewHolder(View itemView) {
            super(itemView);

            View ivHotelThumb = itemView.findViewById(R.id.ivHotelMainImage);
            this.imageView = (ImageView) ivHotelThumb;
            View tvHotelName = itemView.findViewById(R.id.tvHotelName);
            this.nameView = (TextView) tvHotelName;
            View tvPrice = itemView.findViewById(R.id.tvPrice);
            this.priceView = (TextView) tvPrice;
            View tvCurrency = itemView.findViewById(R.id.tvCurrency);
            this.currencyView = (TextView) tvCurrency;
            View tvPriceBeforeDiscount = itemView.findViewById(R.id.tvPriceBeforeDiscount);
            discountView = (TextView) tvPriceBeforeDiscount;
            View tvHotelNotAvailable = itemView.findViewById(R.id.tvHotelNotAvailable);
            this.unavailableView = (TextView) tvHotelNotAvailable;
            View llRatingContainer = itemView.findViewById(R.id.llRatingContainer);
            this.ratingContainer = (LinearLayout) llRatingContainer;
            View llPriceContainer = itemView.findViewById(R.id.llPriceContainer);
            this.priceContainer = (LinearLayout) llPriceContainer;
            View llHotelPolicyContainer = itemView.findViewById(R.id.llHotelPolicyContainer);
            this.policyContainer = (LinearLayout) llHotelPolicyContainer;
            View rvAmenities = itemView.findViewById(R.id.rvAmenities);
            this.amenitiesView = (RecyclerView) rvAmenities;
        }

        /**
         * Adapter that owns this holder.
         */
        HotelListAdapter getAdapter() {
            // Used by HotelTermsClickListener to call requestTerms with the adapter that bound
            // this row.
            return HotelListAdapter.this;
        }
    }
}
