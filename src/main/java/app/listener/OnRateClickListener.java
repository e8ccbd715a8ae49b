package app.listener;

/**
 * A rate row, or its info icon, was tapped; rateIndex is the rate's index in the data.
 */
public interface OnRateClickListener {
    void onRateClicked(int rateIndex);
    void onRateInfoClicked(int rateIndex);
}
