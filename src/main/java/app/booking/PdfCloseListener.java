/*
 * Click handler that finishes the PDF viewer activity it was built with, whichever view was
 * clicked.
 */
package app.booking;

import android.view.View;

import com.zalbevo.timehotels.PDFViewer;

public final class PdfCloseListener implements View.OnClickListener {
    public final PDFViewer viewer;

    public PdfCloseListener(PDFViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View view) {
        viewer.finish();
    }
}
