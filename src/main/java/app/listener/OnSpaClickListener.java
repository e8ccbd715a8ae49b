package app.listener;

/**
 * A spa in the list was tapped; position is its index in the list.
 */
public interface OnSpaClickListener {
    void onSpaClicked(int position);
}
