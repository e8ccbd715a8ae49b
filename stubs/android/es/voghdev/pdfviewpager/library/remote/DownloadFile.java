/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no package registry here serves.
 * Only the members the app calls are written: see RemotePDFViewPager.
 */
package es.voghdev.pdfviewpager.library.remote;

/**
 * Downloads one file to a local path and reports to a Listener.
 */
public interface DownloadFile {
    void download(String url, String destinationPath);

    /**
     * Download callbacks, each delivered on the main thread.
     */
    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
