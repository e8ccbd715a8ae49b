package com.zalbevo.timehotels;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.booking.network.DatabaseQueriesKt;
import app.model.HotelModel;
import app.ui.adapters.ExploreHotelAdapter;

import com.squareup.picasso.PicassoProvider;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 13: explore a hotel. Every test starts the app at Splash (which loads the hotels from the
 * stand-in server) and opens ExploreHotel for a hotel of the seed as AllHotelList does: extras
 * "hotel" and "allowBooking". Harbor Inn Lisbon (101) has every section; Harbor Inn Belem (102) has
 * no meeting venues and no spa.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends ServerTest {

    @Before
    public void pictures() {
        // The galleries and list cards load their pictures with Picasso.get(), which needs its provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void theHotelPageShowsOverviewGalleryContactsAndSections() {
        ExploreHotel explore = openExploreHotel("101");
        assertEquals("Harbor Inn Lisbon", text(explore, R.id.tvHotelName));
        assertEquals(View.VISIBLE, explore.findViewById(R.id.tvBookNow).getVisibility());
        // Two gallery pictures, one dot each.
        assertEquals(2, ((ViewPager) explore.findViewById(R.id.vpImages)).getAdapter().getCount());
        assertEquals(2, ((LinearLayout) explore.findViewById(R.id.llPagerIndicator)).getChildCount());

        RecyclerView list = explore.findViewById(R.id.rvExploreHotel);
        layout(list);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A riverside hotel in the heart of Lisbon.", ((TextView) header.findViewById(R.id.tvExploreDescription)).getText().toString().trim());
        // The ten sections of the seed, in their order, under the header.
        assertEquals(11, list.getAdapter().getItemCount());

        header.findViewById(R.id.cvPhone).performClick();
        Intent dial = shadowOf(explore).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+351 210 000 101", dial.getData().toString());
        header.findViewById(R.id.cvFacebook).performClick();
        assertEquals("https://facebook.example/harborinn", shadowOf(explore).getNextStartedActivity().getData().toString());
        assertEquals(View.GONE, header.findViewById(R.id.cvTwitter).getVisibility());

        // Without a hotel the screen gives its notice and closes.
        ExploreHotel none = start(ExploreHotel.class, new Intent(HotelApp.instance, ExploreHotel.class));
        assertEquals(none.getString(R.string.error_in_booking_process), dialogMessage());
        assertTrue(none.isFinishing());
    }

    @Test
    public void anInfoPageOpensWithTheServersText() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "3");
        ExploreHotelGeneralData page = next(explore, ExploreHotelGeneralData.class);
        assertEquals("Facilities", text(page, R.id.tvTitle));
        WebView web = page.findViewById(R.id.wvData);
        assertEquals("<p>Pool, gym, spa, 24h reception.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void attractionsOpenWithTheirDetail() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "5");
        CityAttractions attractions = next(explore, CityAttractions.class);
        assertEquals("Attractions", text(attractions, R.id.tvTitle));
        RecyclerView list = attractions.findViewById(R.id.rvData);
        clickRow(list, 0);

        CityAttractionsDetails details = next(attractions, CityAttractionsDetails.class);
        assertEquals("Belem Tower", text(details, R.id.tvTitle));
        assertEquals("Lisbon", text(details, R.id.tvCity));
        assertEquals(View.VISIBLE, details.findViewById(R.id.cvPhone).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.cvFacebook).getVisibility());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.vpImages)).getAdapter().getCount());
    }

    @Test
    public void theCityGuideOpensATopic() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "6");
        CityGuide guide = next(explore, CityGuide.class);
        RecyclerView list = guide.findViewById(R.id.rvCityGuideTitles);
        assertEquals(9, list.getAdapter().getItemCount());
        // Titles are sorted: "Car hire" first, "Local transport" sixth.
        layout(list);
        assertEquals("Car hire", rowText(list, 0));
        assertEquals("Local transport", rowText(list, 5));
        clickRow(list, 5);

        ExploreHotelGeneralData topic = next(guide, ExploreHotelGeneralData.class);
        assertEquals("Local transport", text(topic, R.id.tvTitle));
        assertEquals("Metro, trams and buses", shadowOf((WebView) topic.findViewById(R.id.wvData)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void meetingsAndEventsShowAVenueWithItsCapacities() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "8");
        MeetingsEvents meetings = next(explore, MeetingsEvents.class);
        RecyclerView list = meetings.findViewById(R.id.rvData);
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);

        SingleMeetingEvent venue = next(meetings, SingleMeetingEvent.class);
        assertEquals("Tejo Ballroom", text(venue, R.id.tvName));
        LinearLayout capacities = venue.findViewById(R.id.llStyleCapacities);
        assertEquals(2, capacities.getChildCount());
        assertEquals("Theatre", ((TextView) capacities.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("200", ((TextView) capacities.getChildAt(0).findViewById(R.id.tvCapacity)).getText().toString());
        assertEquals(View.VISIBLE, venue.findViewById(R.id.cvTel).getVisibility());
        venue.findViewById(R.id.cvTel).performClick();
        assertEquals("tel:+351 210 000 130", shadowOf(venue).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theServiceDirectoryListsEntriesThatOpenTheirText() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "9");
        ServiceDirectory directory = next(explore, ServiceDirectory.class);
        assertEquals("Service directory", text(directory, R.id.tvTitle));
        RecyclerView list = directory.findViewById(R.id.rvData);
        assertEquals(2, list.getAdapter().getItemCount());
        layout(list);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Room service", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        TextView description = row.findViewById(R.id.tvData);
        assertEquals(View.GONE, description.getVisibility());
        row.findViewById(R.id.tvTitle).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Dial 3, 07:00-23:00", description.getText().toString());
    }

    @Test
    public void aRestaurantsMenuIsDownloadedAndPaged() throws Exception {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "7");
        RestaurantsBarsExplore restaurants = next(explore, RestaurantsBarsExplore.class);
        RecyclerView list = restaurants.findViewById(R.id.rvData);
        layout(list);
        assertEquals("Portugal", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLocation)).getText().toString());
        clickRow(list, 0);

        SingleRestaurantBar restaurant = next(restaurants, SingleRestaurantBar.class);
        assertEquals("Cais Grill", text(restaurant, R.id.tvName));
        assertEquals(restaurant.getString(R.string.dress_code, "Smart casual"), text(restaurant, R.id.tvDressCode));
        // One menu: it opens straight in the viewer.
        click(restaurant, R.id.tvMenu);
        PDFViewer viewer = next(restaurant, PDFViewer.class);
        String url = viewer.menuPath;
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith(".pdf"));

        ViewGroup container = viewer.findViewById(R.id.clMenuContainer);
        waitFor(() -> container.getChildCount() == 1 && viewer.pdfAdapter != null);
        RemotePDFViewPager pager = (RemotePDFViewPager) container.getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        File saved = new File(viewer.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        click(viewer, R.id.ivClose);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aMenuThatCannotBeDownloadedShowsTheNoticeAndClosingItClosesTheViewer() {
        startApp();
        // A placeholder host goes to the stand-in server, which has no such file.
        Intent intent = new Intent(HotelApp.instance, PDFViewer.class).putExtra("restaurantMenu", "https://menus.example/files/no-such-menu.bin");
        PDFViewer viewer = start(PDFViewer.class, intent);
        waitFor(() -> viewer.getString(R.string.error_menu).equals(dialogMessage()));
        assertTrue(!viewer.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aSpaShowsItsTreatmentsAndFeatures() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "10");
        SpasExplore spas = next(explore, SpasExplore.class);
        clickRow(spas.findViewById(R.id.rvData), 0);

        SingleSpa spa = next(spas, SingleSpa.class);
        assertEquals("Tejo Spa", text(spa, R.id.tvName));
        assertEquals("Features: Sauna - Steam room", text(spa, R.id.tvFeatures));
        LinearLayout treatments = spa.findViewById(R.id.llTreatments);
        assertEquals(2, treatments.getChildCount());
        assertEquals("Swedish massage", ((TextView) treatments.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, spa.findViewById(R.id.cvEmail).getVisibility());
    }

    @Test
    public void aSectionWithNothingOnTheServerShowsItsNotice() {
        // Harbor Inn Belem has no meeting venues on the server.
        ExploreHotel explore = openExploreHotel("102");
        openSection(explore, "8");
        waitFor(() -> explore.getString(R.string.error_no_meetings_events).equals(dialogMessage()));
        assertEquals(null, shadowOf(explore).getNextStartedActivity());
    }

    // ---- Through the screens ----

    /** Splash loads the config and the hotels, then opens Login (no member yet). */
    private static void startApp() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The app started, then ExploreHotel for the hotel as AllHotelList opens it. */
    private static ExploreHotel openExploreHotel(String hotelId) {
        startApp();
        HotelModel hotel = DatabaseQueriesKt.getHotels(hotelId).get(0);
        Intent intent = new Intent(HotelApp.instance, ExploreHotel.class).putExtra("hotel", hotel).putExtra("allowBooking", true);
        return start(ExploreHotel.class, intent);
    }

    /** Taps the section with this exploreHotelId (row 0 is the hotel's description). */
    private static void openSection(ExploreHotel explore, String exploreHotelId) {
        RecyclerView list = explore.findViewById(R.id.rvExploreHotel);
        ExploreHotelAdapter adapter = (ExploreHotelAdapter) list.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).exploreHotelId.equals(exploreHotelId)) {
                clickRow(list, i + 1);
                return;
            }
        }
        throw new AssertionError("no section " + exploreHotelId);
    }

    /** Waits for the screen that `from` starts (after a server answer, for most) and opens it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    // ---- Small helpers ----

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    /** Lays the view out on a phone-sized area, so that a list shows its rows. */
    private static void layout(View view) {
        idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Taps a list row; the test's window is small, so the row is brought into view first. */
    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvTitle)).getText().toString();
    }
}
