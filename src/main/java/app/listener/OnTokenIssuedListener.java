package app.listener;

/**
 * A new token was issued and stored; implementers send the refused request again.
 */
public interface OnTokenIssuedListener {

    void onTokenIssued(String token);

}
