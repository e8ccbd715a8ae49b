/*
 * Binds one card per room, showing its name, lowest rate, currency and a Picasso image. A
 * struck-through price before discount appears when one of the room's rates matches its minRate.
 * Tapping a card reports its position to the room callback through RoomPositionClickListener.
 * RoomPagerAdapter creates one adapter per page and turns that position into a page and room pair.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Objects;

import app.booking.model.RateModel;
import app.booking.model.RoomModel;
import app.listener.OnRoomClickListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * <p>
 *     This adapter shows the list of rooms in
 *     a hotel and their prices.
 * </p>
 */
public final class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomViewHolder> {
    /**
     * Held by reference, so getItemCount and binding read the caller's list directly.
     */
    public final ArrayList<RoomModel> rooms;
    public final Context context;
    public final OnRoomClickListener roomCallback;

    public RoomListAdapter(
            Context ctx,
            ArrayList<RoomModel> data,
            OnRoomClickListener callback
    ) {
        this.context = ctx;
        this.rooms = data;
        this.roomCallback = callback;
    }

    /**
     * Formats a price with two decimals, falling back to its plain value.
     */
    private static String formatPrice(Number value) {
        if (value == null) {
            return null;
        }
        // For example, 74.25 gives "74.25" and 60 gives "60.00" under the default locale. After an
        // exception, the plain text "60.0" is used.
        double doubleValue = value.doubleValue();
        try {
            return String.format("%.02f", doubleValue);
        } catch (Exception exception) {
            exception.printStackTrace();
            return String.valueOf(doubleValue);
        }
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        RoomModel room = rooms.get(position);

        holder.nameView.setText(room.roomName);

        holder.priceView.setText(formatPrice(room.minRate));
        holder.currencyView.setText(room.currencyCode);

        // Hidden first so a recycled card drops an earlier room's discount. Only the first rate
        // whose total equals minRate is checked, and two nulls count as equal. A non-null,
        // positive, non-NaN price before discount such as 95.0 with "USD" shows "95.00 USD" struck
        // through; anything else hides the line.
        holder.discountView.setVisibility(View.GONE);
        if(null != room.rates && room.rates.size() > 0) {
            for (RateModel rate : room.rates) {
                //Show Discounted Price if available
                if (Objects.equals(
                        room.minRate,
                        rate.total
                )) {
                    if (
                            room.priceBeforeDiscount != null &&
                                    room.priceBeforeDiscount > 0 &&
                                    !Double.isNaN(room.priceBeforeDiscount)
                    ) {
                        holder.discountView.setVisibility(View.VISIBLE);
                        holder.discountView.setText(
                                formatPrice(room.priceBeforeDiscount)
                                        + " "
                                        + room.currencyCode
                        );
                        // ORed into the current flags so the other paint flags stay set.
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

        // A null or blank image URL cancels any pending load into this view and clears the image.
        // A recycled card then shows neither the old room's picture nor one that arrives late. No
        // gray color or rounded corners are applied here.
        if(room.roomImage != null && !kotlin.text.StringsKt.isBlank(room.roomImage)) {
            RequestCreator imageRequest = Picasso.get().load(room.roomImage);
            imageRequest.placeholder(R.color.colorGray40);
            imageRequest.error(R.color.colorGray40);
            // fit() waits until the view is measured, which Picasso's centerCrop() needs.
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.into(holder.roomImage, null);
        } else {
            Picasso.get().cancelRequest(holder.roomImage);
            holder.roomImage.setImageDrawable(null);
        }

        // The position is captured at bind time; a tap hands it to roomCallback.onRoomClicked.
        holder.itemView.setOnClickListener(new RoomPositionClickListener(this, position));
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.room_list_item, parent, false);
        return new RoomViewHolder(view);
    }

    /**
     * Views are looked up once per inflated row; a different view type under one of these ids
     * throws ClassCastException.
     */
    public final class RoomViewHolder extends RecyclerView.ViewHolder {

        public final ImageView roomImage;
        public final TextView nameView;
        public final TextView priceView;
        public final TextView currencyView;
        public final TextView discountView;

        public RoomViewHolder(View itemView) {
            super(itemView);

            View ivRoomImg = itemView.findViewById(R.id.ivRoomImage);
            this.roomImage = (ImageView) ivRoomImg;
            View tvRoomName = itemView.findViewById(R.id.tvRoomName);
            this.nameView = (TextView) tvRoomName;
            View tvPrice = itemView.findViewById(R.id.tvRoomPrice);
            this.priceView = (TextView) tvPrice;
            View tvCurrency = itemView.findViewById(R.id.tvRoomCurrency);
            this.currencyView = (TextView) tvCurrency;
            View tvPriceBeforeDiscount = itemView.findViewById(R.id.tvPriceBeforeDiscount);
            discountView = (TextView) tvPriceBeforeDiscount;
        }
    }
}
