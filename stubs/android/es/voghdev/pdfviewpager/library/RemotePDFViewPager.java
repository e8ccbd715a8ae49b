/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no package registry here serves.
 * Only the members the app calls are written.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.remote.DownloadFileUrlConnectionImpl;

import java.io.File;

/**
 * A ViewPager that starts downloading pdfUrl as soon as it is built. The file lands in the cache
 * directory under the URL's last path segment (".../menus/lunch.pdf" gives "lunch.pdf"), which is
 * the name a PDFPagerAdapter is then given. The listener hears onProgressUpdate, then onSuccess(url,
 * destinationPath) or onFailure(e), on the main thread.
 */
public class RemotePDFViewPager extends ViewPager implements DownloadFile.Listener {
    protected DownloadFile.Listener listener;

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        this.listener = listener;
        String fileName = pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1);
        DownloadFile downloadFile = new DownloadFileUrlConnectionImpl(new Handler(Looper.getMainLooper()), this);
        downloadFile.download(pdfUrl, new File(context.getCacheDir(), fileName).getAbsolutePath());
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        listener.onSuccess(url, destinationPath);
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        listener.onProgressUpdate(progress, total);
    }
}
