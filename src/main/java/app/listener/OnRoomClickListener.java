package app.listener;

/**
 * A room card was tapped; roomIndex is its index in the list.
 */
public interface OnRoomClickListener {
    void onRoomClicked(int roomIndex);
}
