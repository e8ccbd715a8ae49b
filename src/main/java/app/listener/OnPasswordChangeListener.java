package app.listener;

/**
 * A password change was asked for. Both parameters are String, so swapped arguments still
 * compile; order matters.
 */
public interface OnPasswordChangeListener {
    void onPasswordChangeRequested(String oldPassword, String newPassword);
}
