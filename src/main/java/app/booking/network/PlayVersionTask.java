/*
 * Fetches the store page in the background, with its address passed through
 * RequestManager.resolveUrl. It reads the whole body as UTF-8 and returns the text of the first
 * softwareVersion span. The argument array is not read.
 */
package app.booking.network;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the app's version from its store page; null when the page cannot be read or names none.
 */
public final class PlayVersionTask extends AsyncTask<String, Void, String> {
    @Override
    protected String doInBackground(String... args) {
        try {
            URL url = new URL(RequestManager.resolveUrl("https://play.google.com/store/apps/details?id=com.zalbevo.timehotels"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // InputStream.read returns at least one byte unless the stream has ended, so the
                // loop stops only at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    page.write(buffer, 0, n);
                }
                Matcher matcher = Pattern.compile("<span itemprop=\"softwareVersion\">\\s*([^<]*?)\\s*</span>")
                        .matcher(new String(page.toByteArray(), StandardCharsets.UTF_8));
                // The reluctant group and the whitespace matches around it trim the version, so a
                // span holding " 1.2 " gives "1.2".
                return matcher.find() ? matcher.group(1) : null;
            } finally {
                // This runs after try-with-resources has closed the stream.
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure ends here, including an error status, which makes getInputStream throw.
            return null;
        }
    }
}
