package app.listener;

/**
 * Single int callback; offset sign and range are left to implementers.
 */
public interface OnOffsetListener {

    void onOffsetChanged(int offset);

}
