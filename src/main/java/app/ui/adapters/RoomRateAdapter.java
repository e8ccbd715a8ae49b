/*
 * Lists a room's rates, optionally preceded by one row showing the cancellation policy. With no
 * policy, positions map straight to data; with one, position 0 is a DescriptionHolder and position
 * n shows data.get(n - 1). getItemViewType returns the position, which lets onCreateViewHolder
 * recognise the policy row by type 0. Rate rows report taps through RoomRateClickListener and info
 * taps through callback.onRateInfoClicked, both with the index into data.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnRateClickListener;
import app.booking.model.NightlyRateModel;
import app.booking.model.RateModel;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.ListIterator;

public final class RoomRateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context ctx;
    public final ArrayList<RateModel> data;
    /**
     * Null and empty both mean no policy row; count, create and bind each test it the same way,
     * and the field being final keeps the three in agreement.
     */
    public final String cancellationPolicy;
    public final OnRateClickListener callback;

    public RoomRateAdapter(Context ctx, ArrayList<RateModel> data, String cancellationPolicy, OnRateClickListener callback) {
        this.ctx = ctx;
        this.data = data;
        this.cancellationPolicy = cancellationPolicy;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // For example, three rates and a policy give four rows, while three rates and no policy
        // give three.
        return TextUtils.isEmpty(cancellationPolicy) ? data.size() : data.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (TextUtils.isEmpty(cancellationPolicy)) {
            final View view = LayoutInflater.from(ctx).inflate(R.layout.room_rate_item, parent, false);
            holder = new RoomRateHolder(view);
        } else {
            // viewType equals the position here, so only position 0 gets the description layout
            // when a policy is present.
            if (viewType == 0) {
                final View view = LayoutInflater.from(ctx).inflate(R.layout.room_rate_description_item, parent, false);
                holder = new DescriptionHolder(view);
            } else {
                final View view = LayoutInflater.from(ctx).inflate(R.layout.room_rate_item, parent, false);
                holder = new RoomRateHolder(view);
            }
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Because every position has its own type, the policy row's holder is never reused for a
        // rate row.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (TextUtils.isEmpty(cancellationPolicy)) {
            final RoomRateHolder rate = (RoomRateHolder) holder;
            final RateModel model = data.get(position);
            rate.bind(model, position);
            rate.itemView.setOnClickListener(new RoomRateClickListener(0, position, this));
        } else {
            if (position == 0) {
                final DescriptionHolder description = (DescriptionHolder) holder;
                final String policy = cancellationPolicy;
                description.bindCancellationPolicy(policy);
            } else {
                final RoomRateHolder rate = (RoomRateHolder) holder;
                // Shift by one to skip the policy row: position 2 binds data.get(1) and passes 1
                // to bind for the info icon, while the row listener gets 2 with type 1 and
                // subtracts one itself.
                final RateModel model = data.get(position - 1);
                rate.bind(model, position - 1);
                rate.itemView.setOnClickListener(new RoomRateClickListener(1, position, this));
            }
        }
    }

    public final class RoomRateHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView priceText;
        public final TextView beforeDiscountText;
        public final TextView currencyText;
        public final ImageView infoIcon;

        public RoomRateHolder(@NonNull View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvRateTitle);
            this.priceText = itemView.findViewById(R.id.tvPrice);
            this.beforeDiscountText = itemView.findViewById(R.id.tvPriceBeforeDiscount);
            this.currencyText = itemView.findViewById(R.id.tvCurrencyCode);
            this.infoIcon = itemView.findViewById(R.id.ivInfo);
        }

        public final void bind(@NonNull RateModel data, int position) {
            titleText.setText(data.rateName);
            // A null total leaves the price view with null text; otherwise it is formatted to two
            // decimals in the default locale, so 12.5 shows as 12.50, or 12,50 where the comma is
            // the decimal mark.
            Number total = data.total;
            String price;
            if (total != null) {
                double value = total.doubleValue();
                try {
                    price = String.format("%.02f", value);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If formatting throws, the plain double text, such as 12.5, is used instead.
                    price = String.valueOf(value);
                }
            } else {
                price = null;
            }
            priceText.setText(price);
            // A rate without nightly rates hides the before-discount text; a rate with them shows
            // it struck through.
            boolean validate = data.nightlyRates == null || data.nightlyRates.isEmpty();
            if (!validate) {
                double beforeDiscountTotal = 0.0;
                ArrayList<NightlyRateModel> rates = data.nightlyRates;
                ListIterator<NightlyRateModel> iterator;
                iterator = rates.listIterator();
                while (iterator.hasNext()) {
                    iterator.next();
                    // The rate holds one night's before-discount amount (RoomStayParser keeps the last
                    // night's), so it is added once per nightly rate
                    Double amount = data.amtTotalBeforeDiscount;
                    // These checks accept any non-null amount that is not NaN, negative ones
                    // included; with 40.0 and three nightly rates the total becomes 120.0, while a
                    // null or NaN amount leaves it at 0.0.
                    boolean validAmount;
                    if (amount != null) {
                        if (!(amount >= 0)) {
                            amount = data.amtTotalBeforeDiscount;
                            if (Double.isNaN(amount))
                                validAmount = false;
                            else
                                validAmount = true;
                        }
                        else
                            validAmount = true;
                    }
                    else
                        validAmount = false;
                    if (validAmount)
                        beforeDiscountTotal += data.amtTotalBeforeDiscount;
                }
                // Visibility is set in both branches because a recycled row may come from a rate
                // that had it hidden.
                beforeDiscountText.setVisibility(View.VISIBLE);
                if (!Double.isNaN(beforeDiscountTotal)) {
                    String beforeDiscount;
                    try {
                        beforeDiscount = String.format("%.02f", beforeDiscountTotal);
                    } catch (Exception e) {
                        e.printStackTrace();
                        beforeDiscount = String.valueOf(beforeDiscountTotal);
                    }
                    // Amount and currency code are joined with a space, such as "120.00 EUR".
                    beforeDiscountText.setText(new StringBuilder().append(beforeDiscount).append(' ').append(data.currencyCode).toString());
                }
                // The strike-through flag is OR-ed into the existing paint flags and nothing in
                // this adapter removes it, so it stays on the view once set.
                beforeDiscountText.setPaintFlags(beforeDiscountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
                beforeDiscountText.setVisibility(View.GONE);
            currencyText.setText(data.currencyCode);
            // A new listener on each bind carries the data index given to bind, so the callback
            // receives that index whether or not a policy row comes first.
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onRateInfoClicked(position);
                }
            });
        }
    }

    public final class DescriptionHolder extends RecyclerView.ViewHolder {

        public final TextView descriptionText;
        public final ImageView toggleArrow;

        public DescriptionHolder(@NonNull View itemView) {
            super(itemView);
            this.descriptionText = itemView.findViewById(R.id.tvRateDescription);
            this.toggleArrow = itemView.findViewById(R.id.ivToggleArrow);
        }

        /**
         * Only the text and the arrow's ReadMoreClickListener are set here, and that listener is
         * given this holder.
         */
        private void bindCancellationPolicy(@NonNull String cancellationPolicy) {
            descriptionText.setText(cancellationPolicy);
            toggleArrow.setOnClickListener(new ReadMoreClickListener(this));
        }
    }
}
