/*
 * Shows a swipeable image gallery for one restaurant, with a row of page-indicator dots and a Book
 * button. Book logs a completed-booking event and returns to the main screen after a loading step.
 * onCreate wires the pager and gives RestaurantPageListener this activity. It then builds one dot
 * per image and highlights the first. The static highlightIndicator lets outside code move the
 * highlight. The dots must exist before updateIndicators runs, because it only walks the children
 * already in llIndicator.
 */
package com.zalbevo.timehotels;

import app.booking.RestaurantPageListener;
import app.ui.adapters.ImagePagerAdapter;
import app.dialog.BaseActivity;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.ThemeUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class RestaurantReservationSummary extends BaseActivity {

    public final ArrayList<String> imageUrls = new ArrayList<>();

    public ImagePagerAdapter imagePagerAdapter;

    public LinearLayout llIndicator;

    /**
     * Back and home behave as on the restaurant list, and Book is the only case that logs and
     * waits on a loading step.
     */
    public final View.OnClickListener clickListener = v -> {
        switch (v.getId())
        {
            case R.id.ivBack: finish();
                break;
            case R.id.ivHome: ThemeUtils.restartToMain(this);
                break;
            case R.id.btnBook: {
                Bundle bundle = new Bundle();
                bundle.putString("city", "Dubai");
                bundle.putString("restaurant", "Al Dawaar Revolving Restaurant");
                // The booked value, currency and restaurant name are fixed literals, not read from
                // the screen.
                bundle.putDouble("value", 600.00);
                bundle.putString("currency", "AED");
                bundle.putString("content_type", "TableBooking");

                AnalyticsLoggerKt.logEvent("bat_booking_complete", bundle);

                // restartToMain is passed as a callback rather than called here, so the main
                // screen opens only when showLoadingThen invokes it.
                ThemeUtils.showLoadingThen(this, "Booking...", false, () -> ThemeUtils.restartToMain(this));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restaurant_reservation_summary);

        findViewById(R.id.llRestaurantContainer).setClipToOutline(true);
        findViewById(R.id.llDateContainer).setClipToOutline(true);
        findViewById(R.id.llUserInfoContainer).setClipToOutline(true);

        ViewPager vpPager = findViewById(R.id.vpImages);
        imagePagerAdapter = new ImagePagerAdapter(this, imageUrls);
        vpPager.setAdapter(imagePagerAdapter);
        // A limit of 10 is larger than the six pages, so every page stays within the limit of any
        // other page and is kept once created.
        vpPager.setOffscreenPageLimit(10);

        vpPager.addOnPageChangeListener(new RestaurantPageListener(this));

        llIndicator = findViewById(R.id.llPagerIndicator);

        findViewById(R.id.ivBack).setOnClickListener(clickListener);
        findViewById(R.id.ivHome).setOnClickListener(clickListener);
        findViewById(R.id.btnBook).setOnClickListener(clickListener);

        // Three images are added twice each, giving six pages and, below, six dots.
        imageUrls.clear();
        imageUrls.add("https://www.riversidehotel.com.au/wp-content/uploads/2016/01/RH-12.jpg");
        imageUrls.add("https://www.regalhotel.com/uploads/rrh/accommodations/720x475/DeluxeSuite_FINAL_large.jpg");
        imageUrls.add("https://www.brandonhousehotel.ie/cmsGallery/imagerow/8359/resized/1600x800/dx7c6067.jpg");
        imageUrls.add("https://www.riversidehotel.com.au/wp-content/uploads/2016/01/RH-12.jpg");
        imageUrls.add("https://www.regalhotel.com/uploads/rrh/accommodations/720x475/DeluxeSuite_FINAL_large.jpg");
        imageUrls.add("https://www.brandonhousehotel.ie/cmsGallery/imagerow/8359/resized/1600x800/dx7c6067.jpg");
        imagePagerAdapter.notifyDataSetChanged();

        // one indicator dot per image
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(this);
            // Each dot is 8dp square with a 5dp end margin, converted to pixels by dpToPx.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ThemeUtils.dpToPx(8), ThemeUtils.dpToPx(8));
            params.setMarginEnd(ThemeUtils.dpToPx(5));
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(getDrawable(R.drawable.ic_dot));
            llIndicator.addView(imageView);
        }
        // Page 0 is highlighted to match the pager's starting page. Without this call, every dot
        // keeps its untinted drawable color until the first highlight call.
        updateIndicators(0);

        Bundle bundle = new Bundle();
        bundle.putString("city", "Dubai");
        bundle.putString("restaurant", "Al Dawaar Revolving Restaurant");
        bundle.putString("content_type", "TableBooking");

        AnalyticsLoggerKt.logEvent("bat_summary", bundle);
    }

    /**
     * Static wrapper that forwards the position to updateIndicators on the given activity.
     */
    public static void highlightIndicator(RestaurantReservationSummary activity, int position) {
        activity.updateIndicators(position);
    }

    public final void updateIndicators(int position) {

        for (int j = 0; j < llIndicator.getChildCount(); j++) {
            // Only the dot whose index equals position is tinted white, and all others are tinted
            // gray. With six dots, position 2 tints index 2 white and indices 0, 1, 3, 4 and 5
            // gray. A position outside 0 to 5 leaves every dot gray.
            int resId = (j == position) ? R.color.colorWhite : R.color.colorGray50;
            int color = androidx.core.content.ContextCompat.getColor(this, resId);
            ((ImageView) llIndicator.getChildAt(j)).setColorFilter(color);
        }
    }
}
