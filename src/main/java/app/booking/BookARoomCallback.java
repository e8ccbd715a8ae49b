package app.booking;

import app.listener.OnNameListener;

import com.zalbevo.timehotels.BookARoom;

public final class BookARoomCallback implements OnNameListener {
    public final AvailabilityListener viewModel;

    public BookARoomCallback(AvailabilityListener viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onNameChanged(String newName) {
        BookARoom.requestAvailability(this.viewModel.bookARoom);
    }
}
