/*
 * Reacts to a token being issued by asking BookARoom to request availability for the view model's
 * bookARoom; the passed name is ignored.
 */
package app.booking;

import app.listener.OnTokenIssuedListener;

import com.zalbevo.timehotels.BookARoom;

public final class BookARoomCallback implements OnTokenIssuedListener {
    public final AvailabilityListener viewModel;

    public BookARoomCallback(AvailabilityListener viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onTokenIssued(String newName) {
        BookARoom.requestAvailability(this.viewModel.bookARoom);
    }
}
