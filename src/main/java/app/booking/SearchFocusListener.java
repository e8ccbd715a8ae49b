/*
 * Switches the BookARoom search mode with the search field's focus. Gaining focus shows the
 * overlay, disables the nearby container and empties the shared hotel list so suggestions start
 * blank. Losing focus hides the overlay and search container, clears the search text and
 * re-enables the nearby container.
 */
package app.booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.widgets.MHEditText;
import com.zalbevo.timehotels.widgets.MHLinearLayout;

public final class SearchFocusListener implements View.OnFocusChangeListener {
	public SearchFocusListener(BookARoom bookARoom) {
		this.bookARoom = bookARoom;
	}
	
	public final BookARoom bookARoom;
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			
			View vOverlay = bookARoom.findCachedView(ViewIds.vOverlay);
			vOverlay.setVisibility(View.VISIBLE);
			
			LinearLayout llNearbyContainer = (MHLinearLayout) bookARoom.findCachedView(ViewIds.llNearbyContainer);
			llNearbyContainer.setEnabled(false);
			
			// After this the list stays empty until text is typed; notifying the adapter redraws
			// the emptied list.
			bookARoom.hotels.clear();
			RecyclerView.Adapter adapter = bookARoom.hotelAdapter;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
		} else {
			
			View vOverlay = bookARoom.findCachedView(ViewIds.vOverlay);
			vOverlay.setVisibility(View.GONE);
			
			((MHEditText) bookARoom.findCachedView(ViewIds.etSearch)).setText("");
			
			LinearLayout llNearbyContainer = (MHLinearLayout) bookARoom.findCachedView(ViewIds.llNearbyContainer);
			llNearbyContainer.setEnabled(true);
			
			RelativeLayout rlSearchContainer = (RelativeLayout) bookARoom.findCachedView(ViewIds.rlSearchContainer);
			// Hidden here because HotelSearchTextWatcher only ever makes it visible.
			rlSearchContainer.setVisibility(View.GONE);
		}
	}
}
