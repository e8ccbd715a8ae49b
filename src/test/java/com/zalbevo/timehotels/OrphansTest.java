package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.savvi.rangedatepicker.CalendarPickerView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens nothing in the app opens (issue 14), each opened by an Intent as the host would:
 * book a spa and book a table through to home, city weather's Home, Filter's close, and a date
 * picker that holds the flow while no date is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphansTest extends ServerTest {

    @Before
    public void picasso() {
        // The list and summary screens load their pictures with Picasso.get(), which needs its provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Lets ThemeUtils.showLoadingThen's 1.5 s loading step run out. */
    private static void loadingStep() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    private static Intent nextStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void tapFirstRow(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(9, list.getAdapter().getItemCount());
        assertTrue(list.getChildCount() > 0);
        list.getChildAt(0).performClick();
    }

    private static Date tomorrow() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private static void assertWentHome(Activity summary) {
        Intent home = nextStarted(summary, MainActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(summary.isFinishing());
    }

    @Test
    public void spaIsBookedThroughToHome() {
        BookASpa search = open(BookASpa.class);
        LinearLayout guests = search.findViewById(R.id.llGuestsCounterContainer);
        TextView count = guests.findViewWithTag("count");
        guests.findViewWithTag("sub").performClick();
        assertEquals("1", count.getText().toString());
        guests.findViewWithTag("add").performClick();
        guests.findViewWithTag("add").performClick();
        guests.findViewWithTag("sub").performClick();
        assertEquals("2", count.getText().toString());

        // A date from the single-date picker.
        search.findViewById(R.id.llDate).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        CalendarPickerView calendar = dates.findViewById(R.id.cpvCal);
        Date day = tomorrow();
        calendar.findViewWithTag(day).performClick();
        dates.findViewById(R.id.tvApply).performClick();
        assertEquals(day, search.selectedDate);
        assertFalse(dates.isShowing());

        // A time from the time dialog.
        search.findViewById(R.id.ivTime).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.tpTime);
        picker.setHour(18);
        picker.setMinute(5);
        time.findViewById(R.id.tvApply).performClick();
        assertEquals("18:05", ((TextView) search.findViewById(R.id.tvTime)).getText().toString());

        search.findViewById(R.id.btnFind).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        loadingStep();
        SpaList list = open(SpaList.class, nextStarted(search, SpaList.class));

        tapFirstRow(list.findViewById(R.id.rvSpas));
        SpaReservationSummary summary = open(SpaReservationSummary.class, nextStarted(list, SpaReservationSummary.class));
        assertEquals(6, ((LinearLayout) summary.findViewById(R.id.llPagerIndicator)).getChildCount());

        summary.findViewById(R.id.btnBook).performClick();
        loadingStep();
        assertWentHome(summary);
    }

    @Test
    public void tableIsBookedThroughToHome() {
        BookATable search = open(BookATable.class);
        LinearLayout guests = search.findViewById(R.id.llGuestsCounterContainer);
        guests.findViewWithTag("add").performClick();
        assertEquals("2", ((TextView) guests.findViewWithTag("count")).getText().toString());

        search.findViewById(R.id.llDate).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        Date day = tomorrow();
        ((CalendarPickerView) dates.findViewById(R.id.cpvCal)).findViewWithTag(day).performClick();
        dates.findViewById(R.id.tvApply).performClick();
        assertEquals(day, search.selectedDate);

        search.findViewById(R.id.btnFind).performClick();
        loadingStep();
        RestaurantList list = open(RestaurantList.class, nextStarted(search, RestaurantList.class));

        tapFirstRow(list.findViewById(R.id.rvRestaurants));
        RestaurantReservationSummary summary =
                open(RestaurantReservationSummary.class, nextStarted(list, RestaurantReservationSummary.class));
        assertEquals(6, summary.llIndicator.getChildCount());

        summary.findViewById(R.id.btnBook).performClick();
        loadingStep();
        assertWentHome(summary);
    }

    @Test
    public void weatherHomeGoesHome() {
        CityWeather weather = open(CityWeather.class);
        weather.findViewById(R.id.ivHome).performClick();
        assertWentHome(weather);
    }

    @Test
    public void filterShowsItsChipsAndCloses() {
        Filter filter = open(Filter.class);
        View panel = filter.findViewById(R.id.rlFilter);
        assertEquals(View.GONE, panel.getVisibility());
        filter.findViewById(R.id.btnFilterLayer).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        ChipGroup amenities = (ChipGroup) ((ViewGroup) filter.findViewById(R.id.rlAmenitiesChips)).getChildAt(0);
        assertEquals(5, amenities.getChildCount());
        Chip spa = (Chip) amenities.getChildAt(1);
        assertEquals("SPA", spa.getText().toString());
        spa.performClick();
        assertTrue(spa.isChecked());
        assertTrue(spa.isSelected());

        ChipGroup vicinities = (ChipGroup) ((ViewGroup) filter.findViewById(R.id.rlVicinitiesChips)).getChildAt(0);
        assertEquals(3, vicinities.getChildCount());

        SeekBar price = filter.findViewById(R.id.sbPrice);
        price.setProgress(40);

        filter.findViewById(R.id.ivClose).performClick();
        assertTrue(filter.isFinishing());
    }

    @Test
    public void dateIsNotTakenUntilOneIsChosen() {
        BookASpa search = open(BookASpa.class);
        search.findViewById(R.id.llDate).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.tvApply).performClick();
        assertTrue(dates.isShowing());
        assertNull(search.selectedDate);
    }
}
