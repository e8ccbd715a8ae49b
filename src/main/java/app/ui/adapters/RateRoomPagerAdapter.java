/*
 * Feeds a ViewPager with one page per room reservation, titled Room 1, Room 2 and so on. Each page
 * is a RecyclerView that lists the selected room's rates through RoomRateAdapter. Picking a rate
 * reports the page and rate index to the OnRatePickListener. The info action builds a dialog on
 * the spot with that rate's stay dates, nights, guests, prices, description and policy bullets.
 * Pages are added to the container in instantiateItem and removed in destroyItem, and each page
 * view is also the key object the pager tracks.
 */
package app.ui.adapters;

import app.booking.model.PolicyModel;
import app.booking.model.RateModel;
import app.booking.model.RoomReservationModel;
import app.booking.network.ThemeUtils;
import app.listener.OnRateClickListener;
import app.listener.OnRatePickListener;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.zalbevo.timehotels.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class RateRoomPagerAdapter extends PagerAdapter {
    public final Context context;
    /**
     * The constructor stores the caller's list itself, not a copy, and every lookup below indexes
     * it by page position.
     */
    public final ArrayList<RoomReservationModel> rates;
    public final OnRatePickListener listener;

    @Override
    public final int getCount() {
        // One page per room reservation in the list.
        return this.rates.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key, so identity is the right test.
        return view == obj;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Page index 0 gives "Room 1", index 2 gives "Room 3".
        return new StringBuilder("Room ")
                .append(i + 1)
                .toString();
    }

    @Override
    public final Object instantiateItem(ViewGroup vg, final int position) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with attachToRoot false so inflate returns the page itself and not the
        // container; the page is added to the container explicitly at the end.
        View view = inflater.inflate(R.layout.rate_list_vp_item, vg, false);
        RecyclerView rvRates = view.findViewById(R.id.rvRates);

        // The rate list is set up only when the room has a selected room with a non-empty rate
        // list. Otherwise the page is still added, but its RecyclerView gets no adapter and shows
        // nothing.
        if ((((RoomReservationModel) this.rates.get(position)).selectedRoom != null) && (((RoomReservationModel) this.rates.get(position)).selectedRoom.rates != null) && (!((RoomReservationModel) this.rates.get(position)).selectedRoom.rates.isEmpty())) {
            Object roomRates = ((RoomReservationModel) this.rates.get(position)).selectedRoom.rates;
            RoomRateAdapter adapter = new RoomRateAdapter(this.context, (ArrayList) roomRates, ((RoomReservationModel) this.rates.get(position)).selectedRoom
                    .roomDescription, new OnRateClickListener() {
                @Override
                public void onRateClicked(int i) {
                    // position is the final parameter captured by this listener, so each page
                    // reports its own index together with the rate index i that RoomRateAdapter
                    // passes in.
                    listener.onRatePicked(position, i);
                }

                @SuppressLint("CutPasteId")
                @Override
                public void onRateInfoClicked(int i) {
                    // A new dialog is built on every info click. Nothing is cached, so it always
                    // shows the rate's current data.
                    Dialog dialog = new Dialog(RateRoomPagerAdapter.this.context);
                    dialog.setContentView(R.layout.rate_info_dialog);
                    dialog.setCancelable(true);
                    // The dialog is sized to 90% of the screen in each direction; for example,
                    // 1080x2340 pixels gives 972x2106.
                    int width = (int) (RateRoomPagerAdapter.this.context.getResources().getDisplayMetrics().widthPixels * 0.9);
                    int height = (int) (RateRoomPagerAdapter.this.context.getResources().getDisplayMetrics().heightPixels * 0.9);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout(width, height);
                    }
                    Window window2 = dialog.getWindow();
                    if (window2 != null) {
                        // ColorDrawable(0) is a fully transparent color, so the window draws no
                        // background of its own around the layout.
                        window2.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // Each view lookup may return null, and a missing view is skipped rather than
                    // failing the whole dialog.
                    ImageView imageView = dialog.findViewById(R.id.ivClose);
                    if (imageView != null) {
                        imageView.setOnClickListener((View.OnClickListener) new DialogDismissListener(dialog));
                    }
                    TextView textView = dialog.findViewById(R.id.tvRateTitle);
                    if (textView != null) {
                        // The rate shown is the one at index i in this page's room rate list; the
                        // same lookup repeats for every field below.
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        textView.setText(
                                ((RateModel) ((ArrayList) rateList)
                                        .get(i))
                                        .rateName);
                    }
                    TextView textView2 = dialog.findViewById(R.id.tvRoomTitle);
                    if (textView2 != null) {
                        textView2.setText(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.roomName);
                    }
                    TextView textView3 = dialog.findViewById(R.id.tvCID);
                    if (textView3 != null) {
                        // The cid_cod_date string is filled with three parts of the check-in date,
                        // formatted by ThemeUtils.formatDate with the patterns EEE, dd and MMM.
                        textView3.setText(RateRoomPagerAdapter.this.context.getString(R.string.cid_cod_date,
                                ThemeUtils.formatDate(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkInDate, "EEE"),
                                ThemeUtils.formatDate(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkInDate, "dd"),
                                ThemeUtils.formatDate(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkInDate, "MMM")));
                    }
                    TextView textView4 = dialog.findViewById(R.id.tvCOD);
                    if (textView4 != null) {
                        // Same three-part format as the check-in line, taken from the check-out
                        // date.
                        textView4.setText(RateRoomPagerAdapter.this.context.getString(R.string.cid_cod_date,
                                ThemeUtils.formatDate(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkOutDate, "EEE"),
                                ThemeUtils.formatDate(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkOutDate, "dd"),
                                ThemeUtils.formatDate(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkOutDate, "MMM")));
                    }
                    TextView textView5 = dialog.findViewById(R.id.tvNight);
                    if (textView5 != null) {
                        Context context = RateRoomPagerAdapter.this.context;
                        Date checkInDate = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkInDate;
                        Date checkOutDate = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).checkOutDate;
                        int size;
                        // Nights are 0 when either date is missing
                        if (checkInDate != null && checkOutDate != null) {
                            // Counts days, rounded to the nearest. Check-in at 14:00 on day 1 and
                            // check-out at 11:00 on day 3 is 45 hours, which shows as 2 nights. A
                            // check-out before the check-in gives a negative count.
                            size = (int) Math.round((checkOutDate.getTime() - checkInDate.getTime())
                                            / (double) TimeUnit.DAYS.toMillis(1));
                        } else {
                            size = 0;
                        }
                        textView5.setText(context.getString(R.string.nights_count, new Object[]{Integer.valueOf(size)}));
                    }
                    TextView textView6 = dialog.findViewById(R.id.tvAdults);
                    if (textView6 != null) {
                        // The adults_count and child_count strings receive the reservation's guest
                        // counts as integers.
                        textView6.setText(RateRoomPagerAdapter.this.context.getString(R.string.adults_count, Integer.valueOf(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).numberOfAdults)));
                    }
                    TextView textView7 = dialog.findViewById(R.id.tvChildren);
                    if (textView7 != null) {
                        textView7.setText(RateRoomPagerAdapter.this.context.getString(R.string.child_count, Integer.valueOf(((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).numberOfChildren)));
                    }
                    TextView textView8 = dialog.findViewById(R.id.tvPricePerNightCurrency);
                    if (textView8 != null) {
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        textView8.setText(
                                ((RateModel) ((ArrayList) rateList)
                                        .get(i))
                                        .currencyCode);
                    }
                    TextView textView9 = dialog.findViewById(R.id.tvPricePerNightPrice);
                    if (textView9 != null) {
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        Double averageRate = ((RateModel) ((ArrayList) rateList)
                                .get(i))
                                .averageRate;
                        // A null average rate leaves str null, and TextView shows null as empty
                        // text, so the field ends up blank.
                        String str = null;
                        if (averageRate != null) {
                            double value = averageRate;
                            try {
                                // String.format without a Locale uses the device default, so 89.5
                                // gives "89.50" in English but "89,50" in locales with a comma
                                // decimal separator. If formatting throws, the catch falls back to
                                // String.valueOf, which gives "89.5".
                                String format = String.format("%.02f", Arrays.copyOf(new Object[]{value}, 1));
                                str = format;
                            } catch (Exception e) {
                                e.printStackTrace();
                                str = String.valueOf(value);
                            }
                        }
                        textView9.setText(str);
                    }
                    TextView textView10 = dialog.findViewById(R.id.tvRoomSubtotalCurrency);
                    if (textView10 != null) {
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        textView10.setText(
                                ((RateModel) ((ArrayList) rateList)
                                        .get(i))
                                        .currencyCode);
                    }
                    TextView textView11 = dialog.findViewById(R.id.tvRoomSubtotalPrice);
                    if (textView11 != null) {
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        Double totalBeforeTax = ((RateModel) ((ArrayList) rateList)
                                .get(i))
                                .totalBeforeTax;
                        // Same null-to-blank and two-decimal rule as the average rate, applied to
                        // the subtotal before tax.
                        String str2 = null;
                        if (totalBeforeTax != null) {
                            double value2 = totalBeforeTax;
                            try {
                                String format2 = String.format("%.02f", Arrays.copyOf(new Object[]{value2}, 1));
                                str2 = format2;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                str2 = String.valueOf(value2);
                            }
                        }
                        textView11.setText(str2);
                    }
                    TextView textView12 = dialog.findViewById(R.id.tvTaxesCurrency);
                    if (textView12 != null) {
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        textView12.setText(
                                ((RateModel) ((ArrayList) rateList)
                                        .get(i))
                                        .currencyCode);
                    }
                    TextView textView13 = dialog.findViewById(R.id.tvTaxesPrice);
                    if (textView13 != null) {
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        Double tax = ((RateModel) ((ArrayList) rateList)
                                .get(i))
                                .tax;
                        // Same formatting rule for the tax amount.
                        String str3 = null;
                        if (tax != null) {
                            double value3 = tax;
                            try {
                                String format3 = String.format("%.02f", Arrays.copyOf(new Object[]{value3}, 1));
                                str3 = format3;
                            } catch (Exception e3) {
                                e3.printStackTrace();
                                str3 = String.valueOf(value3);
                            }
                        }
                        textView13.setText(str3);
                    }
                    TextView textView14 = dialog.findViewById(R.id.tvTotalForStayCurrency);
                    if (textView14 != null) {
                        Object rateList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        textView14.setText(
                                ((RateModel) ((ArrayList) rateList)
                                        .get(i))
                                        .currencyCode);
                    }
                    Object ratesForTotal = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                    // The stay total is shown only when both total and tax are present, and it is
                    // computed as total plus tax. For example, 200.0 and 24.5 give "224.50". If
                    // either value is null, the field shows "---" instead.
                    if ((((RateModel) ((ArrayList) ratesForTotal).get(i)).total != null) && (((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates
                            .get(i).tax != null)) {
                        Object ratesForTotalValue = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        Double total = ((RateModel) ((ArrayList) ratesForTotalValue).get(i)).total;
                        double doubleValue = total;
                        Object ratesForTax = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        Double totalTax = ((RateModel) ((ArrayList) ratesForTax).get(i)).tax;
                        double totalForStay = doubleValue + totalTax;
                        TextView textView15 = dialog.findViewById(R.id.tvTotalForStayPrice);
                        String str4 = null;
                        // The value is formatted only when the price view exists, so str4 stays
                        // null otherwise and is never used.
                        if (textView15 != null) {
                            double value4 = totalForStay;
                            try {
                                String format4 = String.format("%.02f", Arrays.copyOf(new Object[]{value4}, 1));
                                str4 = format4;
                            } catch (Exception e4) {
                                e4.printStackTrace();
                                str4 = String.valueOf(value4);
                            }
                        }
                        if (textView15 != null) {
                            textView15.setText(str4);
                        }
                    } else {
                        TextView textView16 = dialog.findViewById(R.id.tvTotalForStayPrice);
                        if (textView16 != null) {
                            textView16.setText("---");
                        }
                    }
                    Object ratesForDescription = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                    CharSequence charSequence = ((RateModel) ((ArrayList) ratesForDescription).get(i)).rateDescription;
                    // The description heading and body are made visible only when the description
                    // is non-empty; otherwise both keep whatever visibility the layout gives them.
                    if (!(charSequence == null || charSequence.length() == 0)) {
                        TextView textView17 = dialog.findViewById(R.id.tvRateDescriptionTitle);
                        if (textView17 != null) {
                            textView17.setVisibility(View.VISIBLE);
                        }
                        TextView textView18 = dialog.findViewById(R.id.tvRateDescription);
                        if (textView18 != null) {
                            textView18.setVisibility(View.VISIBLE);
                        }
                        TextView textView19 = dialog.findViewById(R.id.tvRateDescription);
                        if (textView19 != null) {
                            textView19.setText(charSequence);
                        }
                    }
                    // Collects one bullet line per policy sentence; it stays empty when there are
                    // no policies, which clears the cancellation field.
                    String str5 = "";
                    Object ratesForPolicies = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                    Collection<PolicyModel> collection = ((RateModel) ((ArrayList) ratesForPolicies).get(i)).policies;
                    if (!(collection == null || collection.isEmpty())) {
                        Object ratesForPolicyList = ((RoomReservationModel) RateRoomPagerAdapter.this.rates.get(position)).selectedRoom.rates;
                        Iterable iterable = ((RateModel) ((ArrayList) ratesForPolicyList).get(i)).policies;
                        // Each sentence of a policy description becomes its own bullet line
                        for (Object element : iterable) {
                            CharSequence charSequence2 = ((PolicyModel) element).description;
                            // Policies with a null or empty description add no lines.
                            if (!(charSequence2 == null || charSequence2.length() == 0)) {
                                String str6 = ((PolicyModel) element).description;
                                // The split is on period plus space, with no limit and
                                // case-sensitive matching. The description was checked non-null
                                // just above, so list is never null here. For example, "No
                                // refunds. Pay at hotel." becomes "• No refunds\n• Pay at
                                // hotel.\n", and only the last piece keeps its period.
                                List list = str6 != null ? kotlin.text.StringsKt.split(str6, new String[]{". "}, false, 0) : null;
                                Iterator it = ((List) list).iterator();
                                while (it.hasNext()) {
                                    str5 = str5 + "• " + it.next() + "\n";
                                }
                            }
                        }
                    }
                    TextView textView20 = dialog.findViewById(R.id.tvPolicyCancellation);
                    if (textView20 != null) {
                        textView20.setText(str5);
                    }
                    // Shown only after every field has been filled, so the user never sees a
                    // partly set dialog.
                    dialog.show();
                }
            });
            // The default LinearLayoutManager lays out the rates as a vertical list.
            rvRates.setLayoutManager(new LinearLayoutManager(this.context));
            rvRates.setItemAnimator(new DefaultItemAnimator());
            rvRates.setAdapter(adapter);
        }

        // The page has to be in the container before it is returned, because destroyItem later
        // removes this same view.
        vg.addView(view);

        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it undoes the add made
        // there.
        container.removeView((View) object);
    }

    public RateRoomPagerAdapter(Context ctx, ArrayList<RoomReservationModel> data, OnRatePickListener callback) {
        this.context = ctx;
        this.rates = data;
        this.listener = callback;
    }
}
