/*
 * Filters the BookARoom hotel suggestions as the user types. On each text change it clears
 * bookARoom.hotels, refills it with every hotel from getHotels("") whose name contains the typed
 * text, ignoring case, shows the search container when there are matches, and tells the hotel
 * adapter to redraw. The list is shared with that adapter, so it is changed in place rather than
 * replaced.
 */
package app.booking;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.model.HotelModel;
import app.booking.network.DatabaseQueriesKt;

import com.zalbevo.timehotels.BookARoom;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class HotelSearchTextWatcher implements TextWatcher {
	public HotelSearchTextWatcher(BookARoom bookARoom) {
		this.bookARoom = bookARoom;
	}
	
	public final BookARoom bookARoom;
	
	@Override
	public void afterTextChanged(Editable str) {}
	
	@Override
	public void beforeTextChanged(CharSequence str, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence str, int start, int before, int count) {
		bookARoom.hotels.clear();
		
		// Empty text skips the lookup, so the list stays empty and the adapter shows no
		// suggestions.
		if (str.length() != 0) {
			ArrayList<HotelModel> hotels = DatabaseQueriesKt.getHotels("");
			
			for (HotelModel hotel : hotels) {
				String hotelName = hotel.hotelName;
				if (hotelName != null) {
					// third argument: ignore case
					if (StringsKt.contains(hotelName, str, true)) {
						bookARoom.hotels.add(hotel);
					}
				}
			}
		}
		
		// The container is only ever shown here. Hiding it is left to SearchFocusListener when
		// focus is lost.
		if (bookARoom.hotels.size() > 0) {
			RelativeLayout rlSearchContainer = (RelativeLayout) bookARoom.findCachedView(ViewIds.rlSearchContainer);
			rlSearchContainer.setVisibility(View.VISIBLE);
		}
		
		RecyclerView.Adapter adapter = bookARoom.hotelAdapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
