package app.listener;

/**
 * A room type was picked for one requested room; both are indexes, so swapped arguments still
 * compile.
 */
public interface OnRoomPickListener {

    void onRoomPicked(int reservationIndex, int roomIndex);

}
