/*
 * Drives the hotel-exploration screens under Robolectric. Each test opens ExploreHotel for one
 * seed hotel, taps a section row and follows the started intents into that section's screens,
 * asserting the text, visibility and counts the server data produces. openExploreHotel runs
 * startApp before it reads the hotel with getHotels, so the hotel tables are filled before the
 * intent is built. openSection turns a section id into a list position, and startNext carries each
 * test from one screen to the next in the order a user would tap through them.
 */
package com.zalbevo.timehotels;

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

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Explore a hotel. Every test starts the app at Splash (which loads the hotels from the
 * stand-in server) and opens ExploreHotel for a hotel of the seed as AllHotelList does: extras
 * "hotel" and "allowBooking". Harbor Inn Lisbon (101) has every section; Harbor Inn Belem (102) has
 * no meeting venues and no spa.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends ServerTest {

    @Test
    public void theHotelPageShowsOverviewGalleryContactsAndSections() {
        ExploreHotel explore = openExploreHotel("101");
        assertEquals("Harbor Inn Lisbon", text(explore, R.id.tvHotelName));
        // openExploreHotel always passes allowBooking as true, and with that extra the book-now
        // label is expected to be visible.
        assertEquals(View.VISIBLE, explore.findViewById(R.id.tvBookNow).getVisibility());
        // Two gallery pictures, one dot each.
        assertEquals(2, ((ViewPager) explore.findViewById(R.id.vpImages)).getAdapter().getCount());
        // The indicator row holds one child view per gallery page, so its child count must equal
        // the pager adapter's count of 2.
        assertEquals(2, ((LinearLayout) explore.findViewById(R.id.llPagerIndicator)).getChildCount());

        RecyclerView list = explore.findViewById(R.id.rvExploreHotel);
        // Row 0 is the header, which holds the description and the contact cards. The section rows
        // start at position 1.
        View header = rowAt(list, 0);
        assertEquals("A riverside hotel in the heart of Lisbon.", text(header, R.id.tvExploreDescription).trim());
        // The ten sections of the seed, in their order, under the header.
        assertEquals(11, list.getAdapter().getItemCount());

        // Tapping the phone card starts an ACTION_DIAL intent whose tel: URI carries the hotel's
        // number exactly as stored, spaces included.
        header.findViewById(R.id.cvPhone).performClick();
        Intent dial = shadowOf(explore).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+351 210 000 101", dial.getData().toString());
        // The social link card starts an activity whose data is that link's URL. The next card
        // stays GONE for this hotel.
        header.findViewById(R.id.cvFacebook).performClick();
        assertEquals("https://facebook.example/harborinn", shadowOf(explore).getNextStartedActivity().getData().toString());
        assertEquals(View.GONE, header.findViewById(R.id.cvTwitter).getVisibility());

        // Without a hotel the screen gives its notice and closes once it is read.
        ExploreHotel none = start(ExploreHotel.class);
        // Started with no extras at all, the screen shows the booking-process error notice instead
        // of the hotel.
        assertEquals(none.getString(R.string.error_in_booking_process), dialogMessage());
        // The screen must still be open while the notice is up. Only the neutral button, followed
        // by idle(), leads to it finishing.
        assertTrue(!none.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        idle();
        assertTrue(none.isFinishing());
    }

    @Test
    public void anInfoPageOpensWithTheServersText() {
        ExploreHotel explore = openExploreHotel("101");
        // Section id "3" is the Facilities entry, as the title check below confirms.
        openSection(explore, "3");
        ExploreHotelGeneralData page = startNext(explore, ExploreHotelGeneralData.class);
        assertEquals("Facilities", text(page, R.id.tvTitle));
        WebView web = page.findViewById(R.id.wvData);
        // The shadow WebView records the last loadDataWithBaseURL call. The section text is
        // checked as HTML data passed in, not as a loaded URL.
        assertEquals("<p>Pool, gym, spa, 24h reception.</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void attractionsOpenWithTheirDetail() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "5");
        // Section id "5" opens the attractions list. Its first row is the attraction checked on
        // the detail screen.
        CityAttractions attractions = startNext(explore, CityAttractions.class);
        assertEquals("Attractions", text(attractions, R.id.tvTitle));
        RecyclerView list = attractions.findViewById(R.id.rvData);
        clickRow(list, 0);

        CityAttractionsDetails details = startNext(attractions, CityAttractionsDetails.class);
        assertEquals("Belem Tower", text(details, R.id.tvTitle));
        assertEquals("Lisbon", text(details, R.id.tvCity));
        // For this attraction the phone card is shown and the social card is hidden, as the first
        // two assertions check.
        assertEquals(View.VISIBLE, details.findViewById(R.id.cvPhone).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.cvFacebook).getVisibility());
        // The detail gallery has two images, checked through the pager adapter's count.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.vpImages)).getAdapter().getCount());
        // Opening hours and description each keep their own line.
        assertTrue(text(details, R.id.tvOpeningHours).contains("10:00-18:30"));
        assertTrue(text(details, R.id.tvDescription).contains("Sixteenth-century fort on the river."));
    }

    @Test
    public void theCityGuideOpensATopic() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "6");
        CityGuide guide = startNext(explore, CityGuide.class);
        RecyclerView list = guide.findViewById(R.id.rvCityGuideTitles);
        // The city guide lists nine titles in sorted order.
        assertEquals(9, list.getAdapter().getItemCount());
        // Titles are sorted: "Car hire" first, "Local transport" sixth.
        assertEquals("Car hire", text(rowAt(list, 0), R.id.tvTitle));
        assertEquals("Local transport", text(rowAt(list, 5), R.id.tvTitle));
        // Row 5 is "Local transport". The topic opens in the same ExploreHotelGeneralData screen
        // that the info sections use.
        clickRow(list, 5);

        ExploreHotelGeneralData topic = startNext(guide, ExploreHotelGeneralData.class);
        assertEquals("Local transport", text(topic, R.id.tvTitle));
        // As with the info pages, the topic text reaches the WebView as data, so
        // loadDataWithBaseURL is checked rather than a URL.
        assertEquals("Metro, trams and buses", shadowOf((WebView) topic.findViewById(R.id.wvData)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void meetingsAndEventsShowAVenueWithItsCapacities() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "8");
        MeetingsEvents meetings = startNext(explore, MeetingsEvents.class);
        RecyclerView list = meetings.findViewById(R.id.rvData);
        // Hotel 101 has exactly one venue in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        clickRow(list, 0);

        SingleMeetingEvent venue = startNext(meetings, SingleMeetingEvent.class);
        assertEquals("Tejo Ballroom", text(venue, R.id.tvName));
        LinearLayout capacities = venue.findViewById(R.id.llStyleCapacities);
        // llStyleCapacities gets one inflated child per seating style. There are two here, and the
        // first is Theatre with a capacity of 200.
        assertEquals(2, capacities.getChildCount());
        assertEquals("Theatre", text(capacities.getChildAt(0), R.id.tvName));
        assertEquals("200", text(capacities.getChildAt(0), R.id.tvCapacity));
        assertEquals(View.VISIBLE, venue.findViewById(R.id.cvTel).getVisibility());
        venue.findViewById(R.id.cvTel).performClick();
        // Tapping the venue's phone card starts an intent whose data is a tel: URI built from the
        // venue's number.
        assertEquals("tel:+351 210 000 130", shadowOf(venue).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theServiceDirectoryListsEntriesThatOpenTheirText() {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "9");
        ServiceDirectory directory = startNext(explore, ServiceDirectory.class);
        assertEquals("Service directory", text(directory, R.id.tvTitle));
        RecyclerView list = directory.findViewById(R.id.rvData);
        // The directory has two entries, and row 1 is "Room service".
        assertEquals(2, list.getAdapter().getItemCount());
        View row = rowAt(list, 1);
        assertEquals("Room service", text(row, R.id.tvTitle));
        TextView description = row.findViewById(R.id.tvData);
        // The entry's text starts out GONE. Tapping the title shows it in place without starting
        // another activity.
        assertEquals(View.GONE, description.getVisibility());
        row.findViewById(R.id.tvTitle).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Dial 3, 07:00-23:00", description.getText().toString());
    }

    @Test
    public void aRestaurantsMenuIsDownloadedAndPaged() throws Exception {
        ExploreHotel explore = openExploreHotel("101");
        openSection(explore, "7");
        RestaurantsBarsExplore restaurants = startNext(explore, RestaurantsBarsExplore.class);
        RecyclerView list = restaurants.findViewById(R.id.rvData);
        // In the restaurant list, tvLocation shows the country.
        assertEquals("Portugal", text(rowAt(list, 0), R.id.tvLocation));
        clickRow(list, 0);

        SingleRestaurantBar restaurant = startNext(restaurants, SingleRestaurantBar.class);
        assertEquals("Cais Grill", text(restaurant, R.id.tvName));
        // The dress code is compared with the R.string.dress_code format filled with the stored
        // value, so the wording comes from resources, not from the test.
        assertEquals(restaurant.getString(R.string.dress_code, "Smart casual"), text(restaurant, R.id.tvDressCode));
        // One menu: it opens straight in the viewer.
        click(restaurant, R.id.tvMenu);
        // With one menu, tvMenu starts PDFViewer directly, without a choice in between.
        PDFViewer viewer = startNext(restaurant, PDFViewer.class);
        String url = viewer.menuPath;
        // menuPath must point at the server's base URL and end in ".pdf".
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith(".pdf"));

        ViewGroup container = viewer.findViewById(R.id.clMenuContainer);
        // The download finishes later. The viewer is ready once its container holds exactly one
        // child and pdfAdapter is set.
        waitFor(() -> container.getChildCount() == 1 && viewer.pdfAdapter != null);
        RemotePDFViewPager pager = (RemotePDFViewPager) container.getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        // The file is looked for in the cache directory under the URL's last path segment. For
        // example, ".../files/menu.pdf" becomes "menu.pdf".
        File saved = new File(viewer.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
        // ISO_8859_1 maps each byte to one char, so the file's leading bytes can be compared with
        // "%PDF" without decoding errors on binary content.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        click(viewer, R.id.ivClose);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aMenuThatCannotBeDownloadedShowsTheNoticeAndClosingItClosesTheViewer() {
        // PDFViewer is started directly with a "restaurantMenu" extra, so only startApp is needed,
        // with no hotel screen before it.
        startApp();
        // A placeholder host goes to the stand-in server, which has no such file.
        Intent intent = new Intent(HotelApp.instance, PDFViewer.class).putExtra("restaurantMenu", "https://menus.example/files/no-such-menu.bin");
        PDFViewer viewer = start(PDFViewer.class, intent);
        // The failed download shows the menu notice. The viewer stays open until the neutral
        // button is tapped and idle() has run.
        waitFor(() -> viewer.getString(R.string.error_menu).equals(dialogMessage()));
        assertTrue(!viewer.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNeutral).performClick();
        idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aSpaShowsItsTreatmentsAndFeatures() {
        ExploreHotel explore = openExploreHotel("101");
        // Section id "10" opens the spa list.
        openSection(explore, "10");
        SpasExplore spas = startNext(explore, SpasExplore.class);
        clickRow(spas.findViewById(R.id.rvData), 0);

        SingleSpa spa = startNext(spas, SingleSpa.class);
        assertEquals("Tejo Spa", text(spa, R.id.tvName));
        // The features are joined with " - " after the "Features: " label.
        assertEquals("Features: Sauna - Steam room", text(spa, R.id.tvFeatures));
        LinearLayout treatments = spa.findViewById(R.id.llTreatments);
        // llTreatments holds one child per treatment. There are two here, and the first is
        // "Swedish massage".
        assertEquals(2, treatments.getChildCount());
        assertEquals("Swedish massage", text(treatments.getChildAt(0), R.id.tvName));
        assertEquals(View.VISIBLE, spa.findViewById(R.id.cvEmail).getVisibility());
    }

    @Test
    public void aSectionWithNothingOnTheServerShowsItsNotice() {
        // Harbor Inn Belem has no meeting venues on the server.
        ExploreHotel explore = openExploreHotel("102");
        // Section id "8" is meetings and events. Hotel 102 has none on the server.
        openSection(explore, "8");
        waitFor(() -> explore.getString(R.string.error_no_meetings_events).equals(dialogMessage()));
        // With no venues, only the notice appears and no activity is started.
        assertEquals(null, shadowOf(explore).getNextStartedActivity());
    }

    // ---- Through the screens ----

    /** The app started, then ExploreHotel for the hotel as AllHotelList opens it. */
    private static ExploreHotel openExploreHotel(String hotelId) {
        startApp();
        HotelModel hotel = DatabaseQueriesKt.getHotels(hotelId).get(0);
        // The extras match the ones AllHotelList sends: the HotelModel under "hotel" and
        // allowBooking set to true.
        Intent intent = new Intent(HotelApp.instance, ExploreHotel.class).putExtra("hotel", hotel).putExtra("allowBooking", true);
        return start(ExploreHotel.class, intent);
    }

    /** Taps the section with this exploreHotelId (row 0 is the hotel's description). */
    private static void openSection(ExploreHotel explore, String exploreHotelId) {
        RecyclerView list = explore.findViewById(R.id.rvExploreHotel);
        ExploreHotelAdapter adapter = (ExploreHotelAdapter) list.getAdapter();
        // adapter.items holds only the sections and not the header row, so a section's list
        // position is its index plus one. For example, items index 2 is row 3.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).exploreHotelId.equals(exploreHotelId)) {
                clickRow(list, i + 1);
                return;
            }
        }
        // A missing id fails the test and names the id, rather than tapping a wrong row.
        throw new AssertionError("no section " + exploreHotelId);
    }
}
