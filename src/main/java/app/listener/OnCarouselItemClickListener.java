/*
 * Callback that CarouselFragment calls when its container is tapped.
 */
package app.listener;

public interface OnCarouselItemClickListener {
    void onCarouselItemClicked();
}
