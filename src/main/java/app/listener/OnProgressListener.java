package app.listener;

/**
 * Single int callback; no progress bounds are enforced by the interface.
 */
public interface OnProgressListener {

    void onProgressChanged(int progress) ;
}
