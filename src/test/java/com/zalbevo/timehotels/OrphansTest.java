/*
 * Drives screens that are started directly from an Intent, each through to its end state: a spa or
 * table booking that returns home, weather's home button, the filter panel and its close, and a
 * date dialog that will not close empty. The spa and table tests follow the same steps: set
 * guests, pick tomorrow, then findAndOpenTheFirst, then bookAndGoHome. Find and Book both wait on
 * a timed loading step, and the test passes it by advancing the main looper's clock with
 * loadingStep. Helpers such as start, startNext, click and tapDay are called unqualified, so they
 * are inherited through ServerTest.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens nothing in the app opens, each opened by an Intent as the host would:
 * book a spa and book a table through to home, city weather's Home, Filter's close, and a date
 * picker that holds the flow while no date is chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphansTest extends ServerTest {

    /** Lets ThemeUtils.showLoadingThen's 1.5 s loading step run out. */
    private static void loadingStep() {
        // Advances the main looper's virtual clock by 1600 ms, 100 ms past the 1.5 s step, so work
        // posted with that delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    /** Tomorrow, picked in the screen's single-date dialog, which then closes. */
    private static Date pickTomorrow(Activity search) {
        click(search, R.id.llDate);
        Dialog dates = ShadowDialog.getLatestDialog();
        Date day = daysFromToday(1);
        tapDay(dates, day);
        dates.findViewById(R.id.tvApply).performClick();
        // A closed dialog shows Apply accepted the single tapped day; with no day tapped it stays
        // open.
        assertFalse(dates.isShowing());
        return day;
    }

    /** Find (held for the loading step), then the first of the list's nine rows; returns the summary it opens. */
    private static <T extends Activity> T findAndOpenTheFirst(Activity search, Class<? extends Activity> listType, int listId, Class<T> summaryType) {
        click(search, R.id.btnFind);
        // Checked before loadingStep: until the step runs out, Find must not have started the list
        // screen yet.
        assertNull(shadowOf(search).getNextStartedActivity());
        loadingStep();
        Activity list = startNext(search, listType);
        RecyclerView rows = list.findViewById(listId);
        // Both list screens are expected to hold nine rows.
        assertEquals(9, rows.getAdapter().getItemCount());
        clickRow(rows, 0);
        return startNext(list, summaryType);
    }

    /** Book on the summary: after the loading step it goes home. */
    private static void bookAndGoHome(Activity summary) {
        click(summary, R.id.btnBook);
        loadingStep();
        // Book does not go home at once, only after the loading step.
        assertWentHome(summary);
    }

    private static void assertWentHome(Activity from) {
        Intent home = nextStarted(from, MainActivity.class);
        // Home must be started with the task cleared, and the booking screen must be finishing as
        // well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(from.isFinishing());
    }

    @Test
    public void spaIsBookedThroughToHome() {
        BookASpa search = start(BookASpa.class);
        LinearLayout guests = search.findViewById(R.id.llGuestsCounterContainer);
        TextView count = guests.findViewWithTag("count");
        // Sub at the start leaves "1", so the counter does not go below 1; then 1 → add 2 → add 3
        // → sub 2.
        guests.findViewWithTag("sub").performClick();
        assertEquals("1", text(count));
        guests.findViewWithTag("add").performClick();
        guests.findViewWithTag("add").performClick();
        guests.findViewWithTag("sub").performClick();
        assertEquals("2", text(count));

        // The stored date must equal the tapped Date exactly, to the millisecond, as Date.equals
        // compares.
        assertEquals(pickTomorrow(search), search.selectedDate);

        // A time from the time dialog.
        click(search, R.id.ivTime);
        Dialog time = ShadowDialog.getLatestDialog();
        TimePicker picker = time.findViewById(R.id.tpTime);
        picker.setHour(18);
        picker.setMinute(5);
        time.findViewById(R.id.tvApply).performClick();
        // The minute is zero-padded: 18 and 5 show as "18:05".
        assertEquals("18:05", text(search, R.id.tvTime));

        SpaReservationSummary summary = findAndOpenTheFirst(search, SpaList.class, R.id.rvSpas, SpaReservationSummary.class);
        assertEquals(6, ((LinearLayout) summary.findViewById(R.id.llPagerIndicator)).getChildCount());
        bookAndGoHome(summary);
    }

    @Test
    public void tableIsBookedThroughToHome() {
        BookATable search = start(BookATable.class);
        LinearLayout guests = search.findViewById(R.id.llGuestsCounterContainer);
        // One add from the starting count of 1 gives "2".
        guests.findViewWithTag("add").performClick();
        assertEquals("2", text(guests.findViewWithTag("count")));

        assertEquals(pickTomorrow(search), search.selectedDate);

        RestaurantReservationSummary summary = findAndOpenTheFirst(search, RestaurantList.class, R.id.rvRestaurants, RestaurantReservationSummary.class);
        // The restaurant summary's indicator is read through its llIndicator field, not by view
        // id.
        assertEquals(6, summary.llIndicator.getChildCount());
        bookAndGoHome(summary);
    }

    @Test
    public void weatherHomeGoesHome() {
        CityWeather weather = start(CityWeather.class);
        click(weather, R.id.ivHome);
        assertWentHome(weather);
    }

    @Test
    public void filterShowsItsChipsAndCloses() {
        Filter filter = start(Filter.class);
        View panel = filter.findViewById(R.id.rlFilter);
        // The panel starts hidden and is shown only by btnFilterLayer.
        assertEquals(View.GONE, panel.getVisibility());
        click(filter, R.id.btnFilterLayer);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Each chip container holds its ChipGroup as its first child.
        ChipGroup amenities = (ChipGroup) ((ViewGroup) filter.findViewById(R.id.rlAmenitiesChips)).getChildAt(0);
        assertEquals(5, amenities.getChildCount());
        Chip spa = (Chip) amenities.getChildAt(1);
        assertEquals("SPA", spa.getText().toString());
        // One click both checks the chip and gives it the selected highlight.
        spa.performClick();
        assertTrue(spa.isChecked());
        assertTrue(spa.isSelected());
        // Another chip takes the highlight, and the first one gets it back when checked again.
        amenities.getChildAt(0).performClick();
        assertFalse(spa.isSelected());
        spa.performClick();
        assertTrue(spa.isSelected());

        ChipGroup vicinities = (ChipGroup) ((ViewGroup) filter.findViewById(R.id.rlVicinitiesChips)).getChildAt(0);
        assertEquals(3, vicinities.getChildCount());

        SeekBar price = filter.findViewById(R.id.sbPrice);
        price.setProgress(40);

        click(filter, R.id.ivClose);
        // Close finishes the screen.
        assertTrue(filter.isFinishing());
    }

    @Test
    public void dateIsNotTakenUntilOneIsChosen() {
        BookASpa search = start(BookASpa.class);
        click(search, R.id.llDate);
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.tvApply).performClick();
        // Apply with no day tapped keeps the dialog open and leaves selectedDate null.
        assertTrue(dates.isShowing());
        assertNull(search.selectedDate);
    }
}
