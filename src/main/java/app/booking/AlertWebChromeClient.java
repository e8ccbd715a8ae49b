/*
 * Handles JavaScript alerts by passing them straight to the base WebChromeClient, so pages in a
 * WebView using this client get the platform's default alert behaviour.
 */
package app.booking;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class AlertWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }
}
