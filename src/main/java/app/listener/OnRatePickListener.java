package app.listener;

/**
 * A rate was picked for one requested room; both are indexes, so swapped arguments still
 * compile.
 */
public interface OnRatePickListener {

    void onRatePicked(int reservationIndex, int rateIndex);

}
