/*
 * Shows a user's bookings in one of two modes fixed at construction, past or future, each backed
 * by its own list. Binding takes the booking at the position from the selected list, fills the row
 * through BookingViewHolder.bind and attaches a BookingActionClickListener for the whole row.
 * Future bookings that are not cancelled also get edit and cancel buttons, and cancelling first
 * goes through a choice dialog. Every outward action goes to the OnBookingActionListener and is
 * skipped when it is null.
 */
package app.ui.adapters;

import kotlin.collections.CollectionsKt;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.booking.model.BookingModel;
import app.booking.network.DatabaseQueriesKt;
import app.booking.network.ThemeUtils;
import app.dialog.DialogHelper;
import app.listener.OnConfirmListener;
import app.listener.OnBookingActionListener;
import app.model.HotelModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.util.OutlineSupport;

public final class MyBookingsAdapter extends RecyclerView.Adapter<MyBookingsAdapter.BookingViewHolder> {
    public final Context context;
    /**
     * Chooses which list backs the adapter and whether rows can show edit and cancel buttons; it
     * cannot change after construction, so switching modes needs a new adapter.
     */
    public final boolean isPast;
    /**
     * Ignored while isPast is true, just as pastBookings is ignored while it is false.
     */
    public final ArrayList<BookingModel> futureBookings;
    /**
     * May be null; every callback site checks it first, so a null listener turns all taps into
     * no-ops.
     */
    public final OnBookingActionListener listener;
    public final ArrayList<BookingModel> pastBookings;

    /**
     * The first list holds past bookings and the second future ones; both are kept as passed in,
     * so item counts follow later changes to them.
     */
    public MyBookingsAdapter(Context context, boolean isPast, ArrayList<BookingModel> arrayList, ArrayList<BookingModel> arrayList2, OnBookingActionListener onItemChangeListener) {
        this.context = context;
        this.isPast = isPast;
        this.pastBookings = arrayList;
        this.futureBookings = arrayList2;
        this.listener = onItemChangeListener;
    }

    /**
     * Both modes inflate the same my_bookings_list_item layout from the adapter context.
     */
    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.my_bookings_list_item, viewGroup, false);
        return new BookingViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(BookingViewHolder bookingViewHolder, int i) {
        BookingModel booking;
        // Position i indexes the list chosen by isPast, the same list whose size getItemCount
        // reports.
        if (this.isPast) {
            booking = this.pastBookings.get(i);
        } else {
            booking = this.futureBookings.get(i);
        }
        bookingViewHolder.bind(booking);
        // A new listener on each bind replaces the one left from the holder's previous row, so the
        // tap reports this bind's position.
        bookingViewHolder.itemView.setOnClickListener(new BookingActionClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        if (this.isPast) {
            return this.pastBookings.size();
        }
        return this.futureBookings.size();
    }

    /**
     * Holds the views of one booking row, looked up once when the row is inflated, and refills
     * them for each booking in bind.
     */
    public final class BookingViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout buttonContainer;
        public final TextView nightsText;
        public final TextView adultsText;
        public final TextView childrenText;
        public final TextView checkInText;
        public final TextView checkOutText;
        public final TextView cancelledText;
        public final TextView hotelNameText;
        public final TextView hotelLocationText;
        public final TextView totalRateText;
        public final TextView reservationNumberText;
        public final View separator;
        public final RelativeLayout cancelButton;
        public final RelativeLayout editButton;

        /**
         * View ids are resolved only here; bind just sets contents and visibility.
         */
        public BookingViewHolder(View view) {
            super(view);
            LinearLayout linearLayout = view.findViewById(R.id.llRatingContainer);
            this.buttonContainer = view.findViewById(R.id.llBtnContainer);
            this.nightsText = view.findViewById(R.id.tvNights);
            this.adultsText = view.findViewById(R.id.tvAdults);
            this.childrenText = view.findViewById(R.id.tvChildren);
            this.checkInText = view.findViewById(R.id.tvCID);
            this.checkOutText = view.findViewById(R.id.tvCOD);
            this.cancelledText = view.findViewById(R.id.tvCancelled);
            this.hotelNameText = view.findViewById(R.id.tvHotelName);
            this.hotelLocationText = view.findViewById(R.id.tvHotelLocation);
            this.totalRateText = view.findViewById(R.id.tvTotalRate);
            this.reservationNumberText = view.findViewById(R.id.tvResNo);
            this.separator = view.findViewById(R.id.vSeparator);
            this.cancelButton = view.findViewById(R.id.rlCancel);
            this.editButton = view.findViewById(R.id.rlEdit);
        }

        /**
         * Every text depends on the adapter context, and with a null context each string is set to
         * null. The cancelled label, the button container and the separator get their visibility
         * set on every path, so a recycled row never keeps that state from its previous booking.
         */
        public final void bind(BookingModel bookingModel) {
            TextView textView = this.nightsText;
            Context ctx = MyBookingsAdapter.this.context;
            textView.setText(ctx != null ? ctx.getString(R.string.nights_count, Integer.valueOf(bookingModel.numberOfNights)) : null);
            TextView textView2 = this.adultsText;
            Context ctx2 = MyBookingsAdapter.this.context;
            textView2.setText(ctx2 != null ? ctx2.getString(R.string.adults_count, Integer.valueOf(bookingModel.numberOfAdults)) : null);
            TextView textView3 = this.childrenText;
            Context ctx3 = MyBookingsAdapter.this.context;
            textView3.setText(ctx3 != null ? ctx3.getString(R.string.child_count, Integer.valueOf(bookingModel.numberOfChildren)) : null);
            TextView textView4 = this.reservationNumberText;
            Context ctx4 = MyBookingsAdapter.this.context;
            textView4.setText(ctx4 != null ? ctx4.getString(R.string.reservation_number, bookingModel.uniqueId) : null);
            TextView textView5 = this.totalRateText;
            Context ctx5 = MyBookingsAdapter.this.context;
            String totalRate;
            if (ctx5 != null) {
                Object[] formatArgs = new Object[1];
                // Two decimals in the default locale, for example 125.5 becomes 125.50, which is
                // then passed into the total_rate string.
                double ratePrice = bookingModel.ratePrice;
                String formattedRate;
                try {
                    formattedRate = String.format("%.02f", ratePrice);
                } catch (Exception formatException) {
                    // If formatting throws, the text returned by OutlineSupport.logAndFormat is
                    // used instead.
                    formattedRate = OutlineSupport.logAndFormat(formatException, formatException, ratePrice);
                }
                formatArgs[0] = formattedRate;
                totalRate = ctx5.getString(R.string.total_rate, formatArgs);
            } else {
                totalRate = null;
            }
            textView5.setText(totalRate);
            // The hotel is looked up by the booking's partnerHotelId on every bind.
            HotelModel hotel = CollectionsKt.firstOrNull(DatabaseQueriesKt.getHotels(bookingModel.partnerHotelId));
            // With no matching hotel firstOrNull gives null, and both the name and the location
            // are then set to null.
            TextView textView6 = this.hotelNameText;
            textView6.setText(hotel != null ? hotel.hotelName : null);
            TextView textView7 = this.hotelLocationText;
            textView7.setText(hotel != null ? hotel.address : null);
            // Stored dates are read as year-month-day with an English locale; each display text
            // puts three pieces of the parsed date, formatted by ThemeUtils.formatDate with the
            // patterns EEE, dd and MMM, into cid_cod_date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date checkInDate = simpleDateFormat.parse(bookingModel.checkInDate);
                Date checkOutDate = simpleDateFormat.parse(bookingModel.checkOutDate);
                // The texts are set only when both dates parsed; if check-in fails to parse,
                // check-out is not tried.
                if (!(checkOutDate == null || checkInDate == null)) {
                    TextView textView8 = this.checkInText;
                    Context ctx6 = MyBookingsAdapter.this.context;
                    textView8.setText(ctx6 != null ? ctx6.getString(R.string.cid_cod_date, ThemeUtils.formatDate(checkInDate, "EEE"), ThemeUtils.formatDate(checkInDate, "dd"), ThemeUtils.formatDate(checkInDate, "MMM")) : null);
                    TextView textView9 = this.checkOutText;
                    Context ctx7 = MyBookingsAdapter.this.context;
                    textView9.setText(ctx7 != null ? ctx7.getString(R.string.cid_cod_date, ThemeUtils.formatDate(checkOutDate, "EEE"), ThemeUtils.formatDate(checkOutDate, "dd"), ThemeUtils.formatDate(checkOutDate, "MMM")) : null);
                }
            } catch (ParseException parseException) {
                // After a parse failure the error is printed and sent to Crashlytics, and both
                // date texts keep whatever they held before, which for a recycled row is the
                // previous booking's dates.
                parseException.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(parseException);
            }
            if (bookingModel.cancelled) {
                TextView textView10 = this.cancelledText;
                textView10.setVisibility(View.VISIBLE);
            } else {
                TextView textView11 = this.cancelledText;
                textView11.setVisibility(View.GONE);
            }
            // Buttons appear only for future bookings: the edit button follows modifiable, and the
            // container as a whole appears only if the booking is not cancelled.
            if (!MyBookingsAdapter.this.isPast) {
                if (!bookingModel.modifiable) {
                    RelativeLayout relativeLayout = this.editButton;
                    relativeLayout.setVisibility(View.GONE);
                } else {
                    this.editButton.setVisibility(View.VISIBLE);
                }
                if (!bookingModel.cancelled) {
                    // These listeners capture the booking object itself, so the edit and cancel
                    // callbacks receive the booking rather than a position.
                    this.cancelButton.setOnClickListener(new CancelBookingClickListener(this, bookingModel));
                    this.editButton.setOnClickListener(new EditBookingClickListener(this, bookingModel));
                    LinearLayout linearLayout = this.buttonContainer;
                    linearLayout.setVisibility(View.VISIBLE);
                    View view = this.separator;
                    view.setVisibility(View.VISIBLE);
                    // Returning here skips the hiding below; every other path, past mode or a
                    // cancelled booking, falls through and hides the container and separator.
                    return;
                }
            }
            LinearLayout linearLayout2 = this.buttonContainer;
            linearLayout2.setVisibility(View.GONE);
            View view2 = this.separator;
            view2.setVisibility(View.GONE);
        }

        /**
         * Hands the booking to onModifyBookingClicked. Nothing happens without a listener.
         */
        public final class EditBookingClickListener implements View.OnClickListener {
            final MyBookingsAdapter.BookingViewHolder holder;
            final BookingModel booking;

            EditBookingClickListener(BookingViewHolder bookingViewHolder, BookingModel bookingModel) {
                this.holder = bookingViewHolder;
                this.booking = bookingModel;
            }

            @Override
            public final void onClick(View view) {
                OnBookingActionListener itemChangeListener = MyBookingsAdapter.this.listener;
                if (itemChangeListener != null) {
                    itemChangeListener.onModifyBookingClicked(this.booking);
                }
            }
        }

        /**
         * Click on a row's cancel button; it shows a choice dialog and passes
         * CancelBookingConfirmListener as the confirm handler.
         */
        public final class CancelBookingClickListener implements View.OnClickListener {
            public final MyBookingsAdapter.BookingViewHolder holder;
            public final BookingModel booking;

            /**
             * Runs only on confirmation, and hands the booking to onCancelBookingConfirmed if a listener
             * exists.
             */
            public final class CancelBookingConfirmListener implements OnConfirmListener {
                /**
                 * Reached from the confirm handler to get the booking to report.
                 */
                public final MyBookingsAdapter.BookingViewHolder.CancelBookingClickListener clickListener;

                public CancelBookingConfirmListener(CancelBookingClickListener cancelBookingClickListener) {
                    this.clickListener = cancelBookingClickListener;
                }

                @Override
                public final void onConfirm() {
                    OnBookingActionListener itemChangeListener = MyBookingsAdapter.this.listener;
                    if (itemChangeListener != null) {
                        itemChangeListener.onCancelBookingConfirmed(this.clickListener.booking);
                    }
                }
            }

            public CancelBookingClickListener(BookingViewHolder bookingViewHolder, BookingModel bookingModel) {
                this.holder = bookingViewHolder;
                this.booking = bookingModel;
            }

            @Override
            public final void onClick(View view) {
                // Title, question and both button labels come from the context and are null when
                // it is null; the question embeds the booking's uniqueId.
                Context ctx = MyBookingsAdapter.this.context;
                DialogHelper.createChoiceDialog(ctx, true, ctx != null ? ctx.getString(R.string.warning) : null, ctx != null ? ctx.getString(R.string.cancel_booking_question, this.booking.uniqueId) : null, ctx != null ? ctx.getString(R.string.no) : null, ctx != null ? ctx.getString(R.string.yes) : null, null, new CancelBookingConfirmListener(this)).show();
            }
        }
    }
}
