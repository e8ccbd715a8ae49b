package app.listener;

/**
 * Two methods, so no lambda; implementers must handle selection and reselection.
 */
public interface OnTabListener {

    void onTabSelected(int index);

    void onTabReselected(int index);
}
