/*
 * Builds one pager page per RoomReservationModel, showing the room image and name, the rate name
 * and price lines for average nightly rate, subtotal, taxes and stay total, each beside its
 * currency code. instantiateItem inflates a page, fills it from the entry's selected rate and
 * room, adds it to the container and returns the view itself as the page key. destroyItem removes
 * that view and isViewFromObject matches views by identity. An info icon on each page opens a
 * dialog that repeats the price lines and adds stay dates, nights, guest counts, rate description
 * and cancellation policies. A missing rate or amount leaves a field empty, except the stay total,
 * which shows "---".
 */
package app.ui.adapters;

import app.booking.model.PolicyModel;
import app.booking.model.RateModel;
import app.booking.model.RoomModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.ThemeUtils;
import app.util.OutlineSupport;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class RoomSummaryAdapter extends PagerAdapter {
    public final Context context;
    /**
     * Held by reference, not copied, so getCount and every page read the list's current contents.
     */
    public final ArrayList<RoomReservationModel> rooms;

    /**
     * tvTotalForStayPrice is looked up in two branches below, which lint would otherwise report as
     * a repeated lookup of the same id.
     */
    @Override
    @SuppressLint("CutPasteId")
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.room_summary_vp_item, container, false);
        // The price views are null-checked and skipped if the layout lacks them, unlike the
        // thumbnail, room name, rate name and info views further down, which must be present.
        final TextView textView = inflate.findViewById(R.id.tvPricePerNightCurrency);
        if (textView != null) {
            // Each field reads rooms.get(position) again; position must lie in 0..getCount()-1, or
            // get throws IndexOutOfBoundsException.
            final RateModel selectedRate = this.rooms.get(position).selectedRate;
            String currencyCode;
            if (selectedRate != null) {
                currencyCode = selectedRate.currencyCode;
            }
            else {
                currencyCode = null;
            }
            textView.setText(currencyCode);
        }
        final TextView textView2 = inflate.findViewById(R.id.tvPricePerNightPrice);
        if (textView2 != null) {
            final RateModel selectedRate2 = this.rooms.get(position).selectedRate;
            String averageRateText;
            if (selectedRate2 != null) {
                final Number averageRate = selectedRate2.averageRate;
                if (averageRate != null) {
                    final double value = averageRate.doubleValue();
                    try {
                        // "%.02f" rounds half up to two decimals in the default locale, so 89.456
                        // becomes "89.46" and 89.5 becomes "89.50"; in some locales the separator
                        // is a comma.
                        averageRateText = String.format("%.02f", value);
                    }
                    catch (Exception e) {
                        // If formatting throws, the text comes instead from
                        // OutlineSupport.logAndFormat, given the exception and the value.
                        averageRateText = OutlineSupport.logAndFormat(e, e, value);
                    }
                }
                else {
                    averageRateText = null;
                }
            }
            else {
                averageRateText = null;
            }
            textView2.setText(averageRateText);
        }
        final TextView textView3 = inflate.findViewById(R.id.tvRoomSubtotalCurrency);
        if (textView3 != null) {
            final RateModel selectedRate3 = this.rooms.get(position).selectedRate;
            String currencyCode2;
            if (selectedRate3 != null) {
                currencyCode2 = selectedRate3.currencyCode;
            }
            else {
                currencyCode2 = null;
            }
            textView3.setText(currencyCode2);
        }
        final TextView textView4 = inflate.findViewById(R.id.tvRoomSubtotalPrice);
        if (textView4 != null) {
            final RateModel selectedRate4 = this.rooms.get(position).selectedRate;
            String totalBeforeTaxText;
            if (selectedRate4 != null) {
                // The subtotal uses totalBeforeTax, while the stay total below is built from the
                // separate total field plus tax.
                final Number totalBeforeTax = selectedRate4.totalBeforeTax;
                if (totalBeforeTax != null) {
                    final double value = totalBeforeTax.doubleValue();
                    try {
                        totalBeforeTaxText = String.format("%.02f", value);
                    }
                    catch (Exception e) {
                        totalBeforeTaxText = OutlineSupport.logAndFormat(e, e, value);
                    }
                }
                else {
                    totalBeforeTaxText = null;
                }
            }
            else {
                totalBeforeTaxText = null;
            }
            textView4.setText(totalBeforeTaxText);
        }
        final TextView textView5 = inflate.findViewById(R.id.tvTaxesCurrency);
        if (textView5 != null) {
            final RateModel selectedRate5 = this.rooms.get(position).selectedRate;
            String currencyCode3;
            if (selectedRate5 != null) {
                currencyCode3 = selectedRate5.currencyCode;
            }
            else {
                currencyCode3 = null;
            }
            textView5.setText(currencyCode3);
        }
        final TextView textView6 = inflate.findViewById(R.id.tvTaxesPrice);
        if (textView6 != null) {
            final RateModel selectedRate6 = this.rooms.get(position).selectedRate;
            String taxText;
            if (selectedRate6 != null) {
                final Number tax = selectedRate6.tax;
                if (tax != null) {
                    final double value = tax.doubleValue();
                    try {
                        taxText = String.format("%.02f", value);
                    }
                    catch (Exception e) {
                        taxText = OutlineSupport.logAndFormat(e, e, value);
                    }
                }
                else {
                    taxText = null;
                }
            }
            else {
                taxText = null;
            }
            textView6.setText(taxText);
        }
        final TextView textView7 = inflate.findViewById(R.id.tvTotalForStayCurrency);
        if (textView7 != null) {
            final RateModel selectedRate7 = this.rooms.get(position).selectedRate;
            String currencyCode4;
            if (selectedRate7 != null) {
                currencyCode4 = selectedRate7.currencyCode;
            }
            else {
                currencyCode4 = null;
            }
            textView7.setText(currencyCode4);
        }
        // The stay total is the sum of total and tax; "---" when either is missing
        final RateModel selectedRate8 = this.rooms.get(position).selectedRate;
        totalForStay: {
            // Both total and tax must be non-null to reach the sum; any null falls through to the
            // "---" text after the inner block.
            if (selectedRate8 != null && selectedRate8.total != null) {
                final RateModel selectedRate9 = this.rooms.get(position).selectedRate;
                if (selectedRate9 != null && selectedRate9.tax != null) {
                    final RateModel selectedRate10 = this.rooms.get(position).selectedRate;
                    Double total;
                    if (selectedRate10 != null) {
                        total = selectedRate10.total;
                    }
                    else {
                        total = null;
                    }
                    // Unboxing cannot meet null here, since the checks above passed for the same
                    // list entry.
                    final double n = total;
                    final RateModel selectedRate11 = this.rooms.get(position).selectedRate;
                    Double tax2;
                    if (selectedRate11 != null) {
                        tax2 = selectedRate11.tax;
                    }
                    else {
                        tax2 = null;
                    }
                    // For example, total 200.0 and tax 24.5 give 224.5, shown as "224.50".
                    final double n2 = tax2 + n;
                    final TextView textView8 = inflate.findViewById(R.id.tvTotalForStayPrice);
                    if (textView8 != null) {
                        String totalText;
                        try {
                            totalText = String.format("%.02f", n2);
                        }
                        catch (Exception e) {
                            totalText = OutlineSupport.logAndFormat(e, e, n2);
                        }
                        textView8.setText(totalText);
                    }
                    // Leaving the labeled block skips the "---" fallback below.
                    break totalForStay;
                }
            }
            final TextView textView9 = inflate.findViewById(R.id.tvTotalForStayPrice);
            if (textView9 != null) {
                textView9.setText("---");
            }
        }
        // Room thumbnail
        final Picasso imageLoader = Picasso.get();
        // With no selected room the image path passed to Picasso is null.
        final RoomModel room = this.rooms.get(position).selectedRoom;
        final RequestCreator load = imageLoader.load(room != null ? room.roomImage : null);
        // The same gray color stands in both while the image loads and if loading fails.
        load.placeholder(R.color.colorGray40);
        load.error(R.color.colorGray40);
        // fit() defers the request until the ImageView has a measured size and scales to it;
        // centerCrop then fills that size and trims the overflow, and it needs fit or a resize to
        // be set.
        load.fit();
        load.centerCrop();
        // No callback is passed, so load success or failure is not reported back.
        load.into((ImageView)inflate.findViewById(R.id.ivRoomThumb), null);
        final View viewById = inflate.findViewById(R.id.tvRoomName);
        // Cast without a null check, so the layout must contain tvRoomName as a TextView.
        final TextView textView10 = (TextView)viewById;
        String roomName;
        if (this.rooms.get(position).selectedRoom != null) {
            roomName = this.rooms.get(position).selectedRoom.roomName;
        }
        else {
            roomName = null;
        }
        textView10.setText(roomName);
        final View viewById2 = inflate.findViewById(R.id.tvRateName);
        final TextView textView11 = (TextView)viewById2;
        String rateName;
        if (this.rooms.get(position).selectedRate != null) {
            rateName = this.rooms.get(position).selectedRate.rateName;
        }
        else {
            rateName = null;
        }
        textView11.setText(rateName);
        // Shows the rate details of this room in a dialog
        ((ImageView)inflate.findViewById(R.id.ivInfo)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // A new dialog is built on every click. Its fields read rooms.get(position) at
                // click time, so they show whatever entry holds that index then. Dialog needs a
                // context able to show windows, such as an Activity.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.rate_info_dialog);
                dialog.setCancelable(true);
                final Resources resources = context.getResources();
                // Both sides are 90% of the display, truncated by the cast; a 1080 x 2340 screen
                // gives 972 x 2106 pixels.
                final int n = (int)(resources.getDisplayMetrics().widthPixels * 0.9);
                final Resources resources2 = context.getResources();
                final int n2 = (int)(resources2.getDisplayMetrics().heightPixels * 0.9);
                final Window window = dialog.getWindow();
                // getWindow can return null, in which case sizing and the background change are
                // skipped.
                if (window != null) {
                    window.setLayout(n, n2);
                }
                final Window window2 = dialog.getWindow();
                if (window2 != null) {
                    // A transparent window background leaves only the dialog layout's own drawing
                    // visible.
                    window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                final ImageView imageView = dialog.findViewById(R.id.ivClose);
                if (imageView != null) {
                    imageView.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                        public final void onClick(final View view) {
                            // Besides this close icon, setCancelable(true) above lets the back key
                            // dismiss the dialog.
                            dialog.dismiss();
                        }
                    });
                }
                final TextView textView = dialog.findViewById(R.id.tvRateTitle);
                if (textView != null) {
                    final RateModel selectedRate = rooms.get(position).selectedRate;
                    String rateName2;
                    if (selectedRate != null) {
                        rateName2 = selectedRate.rateName;
                    }
                    else {
                        rateName2 = null;
                    }
                    textView.setText(rateName2);
                }
                final TextView textView2 = dialog.findViewById(R.id.tvRoomTitle);
                if (textView2 != null) {
                    final RoomModel selectedRoom = rooms.get(position).selectedRoom;
                    // With no selected room, the room title is left empty.
                    textView2.setText((selectedRoom != null ? selectedRoom.roomName : null));
                }
                final TextView textView3 = dialog.findViewById(R.id.tvCID);
                if (textView3 != null) {
                    final Context ctx = context;
                    // Weekday, day of month and short month of the check-in date are formatted
                    // separately with the "EEE", "dd" and "MMM" patterns and passed as three
                    // arguments to cid_cod_date.
                    final Object[] array = { ThemeUtils.formatDate(rooms.get(position).checkInDate, "EEE"), ThemeUtils.formatDate(rooms.get(position).checkInDate, "dd"), ThemeUtils.formatDate(rooms.get(position).checkInDate, "MMM") };
                    textView3.setText(ctx.getString(R.string.cid_cod_date, array));
                }
                final TextView textView4 = dialog.findViewById(R.id.tvCOD);
                if (textView4 != null) {
                    final Context ctx2 = context;
                    // Same three pieces as above, taken from the check-out date.
                    final Object[] array2 = { ThemeUtils.formatDate(rooms.get(position).checkOutDate, "EEE"), ThemeUtils.formatDate(rooms.get(position).checkOutDate, "dd"), ThemeUtils.formatDate(rooms.get(position).checkOutDate, "MMM") };
                    textView4.setText(ctx2.getString(R.string.cid_cod_date, array2));
                }
                final TextView textView5 = dialog.findViewById(R.id.tvNight);
                if (textView5 != null) {
                    final Context ctx3 = context;
                    final Object[] array3 = new Object[1];
                    final Date checkInDate = rooms.get(position).checkInDate;
                    final Date checkOutDate = rooms.get(position).checkOutDate;
                    long convert;
                    if (checkInDate != null && checkOutDate != null) {
                        // Days between the two dates, rounded to the nearest. For example, 47
                        // hours counts as 2 nights. A check-out date before check-in gives a
                        // negative count.
                        convert = Math.round((checkOutDate.getTime() - checkInDate.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
                    }
                    else {
                        // Zero nights are shown when either date is missing.
                        convert = 0L;
                    }
                    // The long day count is narrowed to int for the nights_count format argument.
                    array3[0] = (int)convert;
                    textView5.setText(ctx3.getString(R.string.nights_count, array3));
                }
                final TextView textView6 = dialog.findViewById(R.id.tvAdults);
                if (textView6 != null) {
                    // numberOfAdults and, below, numberOfChildren are each passed as the single
                    // format argument of their string.
                    textView6.setText(context.getString(R.string.adults_count, new Object[] { rooms.get(position).numberOfAdults }));
                }
                final TextView textView7 = dialog.findViewById(R.id.tvChildren);
                if (textView7 != null) {
                    textView7.setText(context.getString(R.string.child_count, new Object[] { rooms.get(position).numberOfChildren }));
                }
                final TextView textView8 = dialog.findViewById(R.id.tvPricePerNightCurrency);
                if (textView8 != null) {
                    final RateModel selectedRate2 = rooms.get(position).selectedRate;
                    String currencyCode;
                    if (selectedRate2 != null) {
                        currencyCode = selectedRate2.currencyCode;
                    }
                    else {
                        currencyCode = null;
                    }
                    textView8.setText(currencyCode);
                }
                final TextView textView9 = dialog.findViewById(R.id.tvPricePerNightPrice);
                if (textView9 != null) {
                    final RateModel selectedRate3 = rooms.get(position).selectedRate;
                    String averageRateText;
                    if (selectedRate3 != null) {
                        final Number averageRate = selectedRate3.averageRate;
                        if (averageRate != null) {
                            final double value = averageRate.doubleValue();
                            try {
                                averageRateText = String.format("%.02f", value);
                            }
                            catch (Exception e) {
                                averageRateText = OutlineSupport.logAndFormat(e, e, value);
                            }
                        }
                        else {
                            averageRateText = null;
                        }
                    }
                    else {
                        averageRateText = null;
                    }
                    textView9.setText(averageRateText);
                }
                final TextView textView10 = dialog.findViewById(R.id.tvRoomSubtotalCurrency);
                if (textView10 != null) {
                    final RateModel selectedRate4 = rooms.get(position).selectedRate;
                    String currencyCode2;
                    if (selectedRate4 != null) {
                        currencyCode2 = selectedRate4.currencyCode;
                    }
                    else {
                        currencyCode2 = null;
                    }
                    textView10.setText(currencyCode2);
                }
                final TextView textView11 = dialog.findViewById(R.id.tvRoomSubtotalPrice);
                if (textView11 != null) {
                    final RateModel selectedRate5 = rooms.get(position).selectedRate;
                    String totalBeforeTaxText;
                    if (selectedRate5 != null) {
                        final Number totalBeforeTax = selectedRate5.totalBeforeTax;
                        if (totalBeforeTax != null) {
                            final double value = totalBeforeTax.doubleValue();
                            try {
                                totalBeforeTaxText = String.format("%.02f", value);
                            }
                            catch (Exception e) {
                                totalBeforeTaxText = OutlineSupport.logAndFormat(e, e, value);
                            }
                        }
                        else {
                            totalBeforeTaxText = null;
                        }
                    }
                    else {
                        totalBeforeTaxText = null;
                    }
                    textView11.setText(totalBeforeTaxText);
                }
                final TextView textView12 = dialog.findViewById(R.id.tvTaxesCurrency);
                if (textView12 != null) {
                    final RateModel selectedRate6 = rooms.get(position).selectedRate;
                    String currencyCode3;
                    if (selectedRate6 != null) {
                        currencyCode3 = selectedRate6.currencyCode;
                    }
                    else {
                        currencyCode3 = null;
                    }
                    textView12.setText(currencyCode3);
                }
                final TextView textView13 = dialog.findViewById(R.id.tvTaxesPrice);
                if (textView13 != null) {
                    final RateModel selectedRate7 = rooms.get(position).selectedRate;
                    String taxText;
                    if (selectedRate7 != null) {
                        final Number tax = selectedRate7.tax;
                        if (tax != null) {
                            final double value = tax.doubleValue();
                            try {
                                taxText = String.format("%.02f", value);
                            }
                            catch (Exception e) {
                                taxText = OutlineSupport.logAndFormat(e, e, value);
                            }
                        }
                        else {
                            taxText = null;
                        }
                    }
                    else {
                        taxText = null;
                    }
                    textView13.setText(taxText);
                }
                final TextView textView14 = dialog.findViewById(R.id.tvTotalForStayCurrency);
                if (textView14 != null) {
                    final RateModel selectedRate8 = rooms.get(position).selectedRate;
                    String currencyCode4;
                    if (selectedRate8 != null) {
                        currencyCode4 = selectedRate8.currencyCode;
                    }
                    else {
                        currencyCode4 = null;
                    }
                    textView14.setText(currencyCode4);
                }
                final RateModel selectedRate9 = rooms.get(position).selectedRate;
                // Same stay total rule as on the page: total plus tax, or "---" when either is
                // null.
                totalForStay: {
                    if (selectedRate9 != null && selectedRate9.total != null) {
                        final RateModel selectedRate10 = rooms.get(position).selectedRate;
                        if (selectedRate10 != null && selectedRate10.tax != null) {
                            final RateModel selectedRate11 = rooms.get(position).selectedRate;
                            Double total2;
                            if (selectedRate11 != null) {
                                total2 = selectedRate11.total;
                            }
                            else {
                                total2 = null;
                            }
                            final double totalValue = total2;
                            final RateModel selectedRate12 = rooms.get(position).selectedRate;
                            Double tax3;
                            if (selectedRate12 != null) {
                                tax3 = selectedRate12.tax;
                            }
                            else {
                                tax3 = null;
                            }
                            // For example, total 310.0 and tax 37.2 give 347.2, shown as "347.20".
                            final double totalWithTax = tax3 + totalValue;
                            final TextView textView15 = dialog.findViewById(R.id.tvTotalForStayPrice);
                            if (textView15 != null) {
                                String totalText;
                                try {
                                    totalText = String.format("%.02f", totalWithTax);
                                }
                                catch (Exception e) {
                                    totalText = OutlineSupport.logAndFormat(e, e, totalWithTax);
                                }
                                textView15.setText(totalText);
                            }
                            break totalForStay;
                        }
                    }
                    final TextView textView16 = dialog.findViewById(R.id.tvTotalForStayPrice);
                    if (textView16 != null) {
                        textView16.setText("---");
                    }
                }
                final RateModel selectedRate13 = rooms.get(position).selectedRate;
                CharSequence rateDescription;
                if (selectedRate13 != null) {
                    rateDescription = selectedRate13.rateDescription;
                }
                else {
                    rateDescription = null;
                }
                // The description views are made visible only for a non-empty description;
                // otherwise their visibility stays as the layout sets it.
                if (rateDescription != null && rateDescription.length() != 0) {
                    final TextView textView17 = dialog.findViewById(R.id.tvRateDescriptionTitle);
                    if (textView17 != null) {
                        textView17.setVisibility(View.VISIBLE);
                    }
                    final TextView textView18 = dialog.findViewById(R.id.tvRateDescription);
                    if (textView18 != null) {
                        textView18.setVisibility(View.VISIBLE);
                    }
                    final TextView textView19 = dialog.findViewById(R.id.tvRateDescription);
                    if (textView19 != null) {
                        textView19.setText(rateDescription);
                    }
                }
                // One line per cancellation policy
                String policiesText = "";
                final RateModel selectedRate14 = rooms.get(position).selectedRate;
                final Collection<PolicyModel> policies;
                if (selectedRate14 != null) {
                    policies = selectedRate14.policies;
                }
                else {
                    policies = null;
                }
                // A null or empty list leaves policiesText empty, so the cancellation view shows
                // no text.
                if (policies != null && !policies.isEmpty()) {
                    final RateModel selectedRate15 = rooms.get(position).selectedRate;
                    ArrayList<PolicyModel> policies2 = null;
                    if (selectedRate15 != null) {
                        policies2 = selectedRate15.policies;
                    }
                    // Each policy's description is combined with the text so far and "\n" through
                    // OutlineSupport.start and finish, giving one line per policy.
                    for (final PolicyModel policyModel : policies2) {
                        policiesText = OutlineSupport.finish(OutlineSupport.start(policiesText), policyModel.description, "\n");
                    }
                }
                final TextView textView20 = dialog.findViewById(R.id.tvPolicyCancellation);
                if (textView20 != null) {
                    textView20.setText(policiesText);
                }
                // Shown only after every field is filled, so no half-filled state is drawn.
                dialog.show();
            }
        });
        // Paired with destroyItem, which removes the page from the container again.
        container.addView(inflate);
        return inflate;
    }

    /**
     * Both arguments are stored as given. The context inflates pages, resolves strings and hosts
     * the info dialog.
     */
    public RoomSummaryAdapter(final Context context, final ArrayList<RoomReservationModel> rooms) {
        super();
        this.context = context;
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        // Uses the list's current size; after changing the list, notifyDataSetChanged is needed
        // for the pager to see it.
        return this.rooms.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // The position is shifted by one, so the page at position 0 is titled with the number 1.
        return OutlineSupport.start("Room ").append(position + 1).toString();
    }

    /**
     * The override replaces the base implementation, which throws when not overridden. Pages are
     * removed from the container here.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // object is the page view that instantiateItem returned, so it can be removed directly.
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(final View view, final Object o) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == o;
    }
}
