/*
 * Shows a booking summary with a swipeable image pager and a row of indicator dots. The pager's
 * adapter shares the imageUrls list, which onCreate fills after setting the adapter. One dot is
 * then created per URL, so the dot count equals the page count. A SpaReservationPageListener is
 * registered on the pager and holds this activity; the static highlightIndicatorFor gives it a
 * route to highlightIndicator, which recolours the dots. The book button logs a completion event,
 * shows a loading state through ThemeUtils, and then restarts to the main screen.
 */
package com.zalbevo.timehotels;

import app.booking.SpaReservationPageListener;
import app.ui.adapters.ImagePagerAdapter;
import app.dialog.BaseActivity;
import app.booking.network.AnalyticsLoggerKt;
import app.booking.network.ThemeUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class SpaReservationSummary extends BaseActivity {
    /**
     * Adapter for the image pager.
     * */
    public ImagePagerAdapter pagerAdapter;

    /**
     * Image urls for the image slider.
     * */
    public final ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Container for the page indicator dots of the image slider.
     * */
    public LinearLayout indicatorContainer;

    /**
     * Highlights the indicator dot of the given page; used by the page change listener.
     * */
    public static void highlightIndicatorFor(SpaReservationSummary component, int position) {
        // Delegates to the instance method so that code outside the activity can trigger a dot
        // update.
        component.highlightIndicator(position);
    }

    /**
     * Listener for the top buttons.
     * */
    public final View.OnClickListener clickListener = view -> {
        switch (view.getId()) {
            case R.id.ivBack: finish(); break;
            // The booking event carries fixed values: a value of 300 in the currency "AED", along
            // with city, spa and content type strings.
            case R.id.btnBook:
                Bundle params = new Bundle();
                params.putString("city", "Dubai");
                params.putString("spa", "Amara Spa");
                params.putDouble("value", 300);
                params.putString("currency", "AED");
                params.putString("content_type", "SpaBooking");
                AnalyticsLoggerKt.logEvent("bas_booking_complete", params);

                // The restart runs as the callback passed to showLoadingThen. The false argument
                // is passed through to ThemeUtils unchanged.
                ThemeUtils.showLoadingThen(this, "Booking...", false, () -> ThemeUtils.restartToMain(SpaReservationSummary.this));
                break;
            case R.id.ivHome:
                ThemeUtils.restartToMain(this);
                break;
            default: break;
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spa_reservation_summary);

        // Clipping to the outline makes each container's children follow the shape of its
        // background outline.
        findViewById(R.id.llRestaurantContainer).setClipToOutline(true);
        findViewById(R.id.llDateContainer).setClipToOutline(true);
        findViewById(R.id.llUserInfoContainer).setClipToOutline(true);

        ViewPager viewPager = findViewById(R.id.vpImages);
        pagerAdapter = new ImagePagerAdapter(this, imageUrls);

        viewPager.setAdapter(pagerAdapter);
        // With six images and a limit of 10 pages on each side, every page stays instantiated once
        // created.
        viewPager.setOffscreenPageLimit(10);
        // The listener receives this activity before indicatorContainer is assigned. The
        // assignment still happens within onCreate, before any user swipe can occur.
        viewPager.addOnPageChangeListener(new SpaReservationPageListener(this));
        indicatorContainer = findViewById(R.id.llPagerIndicator);

        findViewById(R.id.ivBack).setOnClickListener(clickListener);
        findViewById(R.id.ivHome).setOnClickListener(clickListener);
        findViewById(R.id.btnBook).setOnClickListener(clickListener);

        imageUrls.clear();
        imageUrls.add("https://www.riversidehotel.com.au/wp-content/uploads/2016/01/RH-12.jpg");
        imageUrls.add("https://www.regalhotel.com/uploads/rrh/accommodations/720x475/DeluxeSuite_FINAL_large.jpg");
        imageUrls.add("https://www.brandonhousehotel.ie/cmsGallery/imagerow/8359/resized/1600x800/dx7c6067.jpg");
        imageUrls.add("https://www.riversidehotel.com.au/wp-content/uploads/2016/01/RH-12.jpg");
        imageUrls.add("https://www.regalhotel.com/uploads/rrh/accommodations/720x475/DeluxeSuite_FINAL_large.jpg");
        imageUrls.add("https://www.brandonhousehotel.ie/cmsGallery/imagerow/8359/resized/1600x800/dx7c6067.jpg");
        pagerAdapter.notifyDataSetChanged();

        // One 8dp-square dot with a 5dp end margin is created per URL. This loop must run after
        // the list is filled, or no dots would be created.
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ThemeUtils.dpToPx(8), ThemeUtils.dpToPx(8));
            layoutParams.setMarginEnd(ThemeUtils.dpToPx(5));
            iv.setLayoutParams(layoutParams);
            iv.setImageDrawable(getDrawable(R.drawable.ic_dot));
            indicatorContainer.addView(iv);
        }
        // Page 0 is the pager's starting page, so its dot starts highlighted.
        highlightIndicator(0);

        Bundle params = new Bundle();
        params.putString("city", "Dubai");
        params.putString("spa", "Amara Spa");
        params.putString("content_type", "SpaBooking");
        AnalyticsLoggerKt.logEvent("bas_summary", params);
    }

    /**
     * Colors the dot of the current page white and the others gray.
     * */
    public final void highlightIndicator(int position) {
        // Every dot is recoloured on each call. For example, with position 2 and six dots, dot 2
        // turns white and dots 0, 1, 3, 4 and 5 turn gray. A position outside the range leaves all
        // dots gray.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView iv = (ImageView) indicatorContainer.getChildAt(i);
            iv.setColorFilter(ContextCompat.getColor(this, i == position ? R.color.colorWhite : R.color.colorGray50));
        }
    }
}
