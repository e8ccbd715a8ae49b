package app.listener;

/**
 * A title row was tapped: its position and its title. Nothing here limits either.
 */
public interface OnTitlePickListener {
    void onTitlePicked(int position, String title);
}
