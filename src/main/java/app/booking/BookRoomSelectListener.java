/*
 * Click handler for a positional list that opens the BookARoom screen from the given MainActivity,
 * only when position 0 is clicked.
 */
package app.booking;

import android.content.Intent;

import app.listener.OnPositionListener;

import com.zalbevo.timehotels.BookARoom;
import com.zalbevo.timehotels.MainActivity;

public final class BookRoomSelectListener implements OnPositionListener {
	public BookRoomSelectListener(MainActivity activity) {
		this.activity = activity;
	}
	
	public final MainActivity activity;
	
	@Override
	public final void onPositionClick(int position) {
		if (position == 0) {
			activity.startActivity(new Intent(activity, BookARoom.class));
		}
	}
}
