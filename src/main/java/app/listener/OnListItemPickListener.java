package app.listener;

/**
 * An item was picked in a ListDialog; position is its index in the dialog's list.
 */
public interface OnListItemPickListener {
    void onListItemPicked(int position);
}
