/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no package registry here serves.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;

/**
 * The pager adapter for one PDF file; see BasePDFPagerAdapter.
 */
public class PDFPagerAdapter extends BasePDFPagerAdapter {
    public PDFPagerAdapter(Context context, String pdfPath) {
        super(context, pdfPath);
    }
}
