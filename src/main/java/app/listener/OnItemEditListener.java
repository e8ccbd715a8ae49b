package app.listener;

/**
 * Places no limits on pos or newValue; implementers must validate both.
 */
public interface OnItemEditListener {
    void onItemEdited(int pos, String newValue);
}
