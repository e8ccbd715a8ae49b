package app.listener;

/**
 * Both parameters are String, so swapped arguments still compile; order matters.
 */
public interface OnTextListener {
    void onTextChanged(String to, String text);
}
