/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no package registry here serves.
 * Downloads for real: HttpURLConnection on a background thread, callbacks on the main thread.
 */
package es.voghdev.pdfviewpager.library.remote;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with HttpURLConnection into destinationPath. A response of 400 or more, or any I/O
 * error, ends in onFailure and leaves no partial file behind.
 */
public class DownloadFileUrlConnectionImpl implements DownloadFile {
    private static final int TIMEOUT_MS = 15000;
    private static final int BUFFER_SIZE = 8192;

    private final Handler uiHandler;
    private final Listener listener;

    public DownloadFileUrlConnectionImpl(Handler uiHandler, Listener listener) {
        this.uiHandler = uiHandler;
        this.listener = listener;
    }

    @Override
    public void download(final String url, final String destinationPath) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            File destination = new File(destinationPath);
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int status = connection.getResponseCode();
                if (status >= 400) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
                final int total = connection.getContentLength();
                int done = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        final int progress = done;
                        uiHandler.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
                uiHandler.post(() -> listener.onSuccess(url, destinationPath));
            } catch (final Exception e) {
                destination.delete();
                uiHandler.post(() -> listener.onFailure(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "pdf-download").start();
    }
}
