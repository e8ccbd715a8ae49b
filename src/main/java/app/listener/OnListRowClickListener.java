package app.listener;

/**
 * A row of ListDialog's list was tapped; position is its index.
 */
public interface OnListRowClickListener {
    void onListRowClicked(int position);
}
