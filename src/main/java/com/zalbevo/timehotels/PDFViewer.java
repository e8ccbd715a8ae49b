/*
 * Shows a PDF whose path comes in the "restaurantMenu" intent extra, finishing when the extra is
 * missing, null or blank. Otherwise a loading dialog is shown and a RemotePDFViewPager is created
 * with this activity as its download listener, so work continues in onSuccess or onFailure.
 * onSuccess attaches a PDFPagerAdapter to the pager and puts the pager into the menu container;
 * onFailure shows a notice that finishes the screen. onDestroy releases the adapter's pooled
 * bitmaps and renderer when an adapter was built.
 */
package com.zalbevo.timehotels;

import app.booking.PdfCloseListener;
import app.listener.OnDismissListener;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.widgets.MHConstraintLayout;
import com.zalbevo.timehotels.widgets.MHImageView;

import androidx.appcompat.app.AppCompatActivity;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.SimpleBitmapPool;

import java.util.HashMap;

import kotlin.text.StringsKt;

/**
 * <p>Screen to display a PDF in a {@link ViewPager} area.</p>
 */
public final class PDFViewer extends AppCompatActivity implements es.voghdev.pdfviewpager.library.remote.DownloadFile.Listener {
    public String menuPath;

    /**
     * Set only in onSuccess, so onDestroy must cope with it still being null when the download
     * failed or never ended.
     */
    public PDFPagerAdapter pdfAdapter;

    /**
     * Stays null when onCreate finished early, which is why onSuccess checks it.
     */
    public es.voghdev.pdfviewpager.library.RemotePDFViewPager pdfLoader;

    public HashMap<Integer, View> viewCache;

    @Override
    public void onProgressUpdate(final int progress, final int total) {
        //Download progress is not shown
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close button below is wired on every path, even after finish(), because finish()
        // does not return from onCreate.
        setContentView(R.layout.pdf_viewer);

        /*Retrieves the url passed with the intent as an extra*/
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("restaurantMenu")) {
            menuPath = getIntent().getExtras().getString("restaurantMenu");
            // Finishes when the path is null or blank. Otherwise the loader
            // starts behind a loading dialog.
            if (menuPath == null || StringsKt.isBlank(menuPath))
                finish();
            else {
                // The loading dialog singleton may be absent; then nothing is shown, and the
                // dismiss calls in onSuccess and onFailure are guarded the same way.
                final LoadingDialog loadingDialog = LoadingDialog.getInstance();
                if (loadingDialog != null)
                    loadingDialog.show(this, getString(R.string.please_wait), false);

                /*Load the PDF*/
                pdfLoader = new es.voghdev.pdfviewpager.library.RemotePDFViewPager(this, menuPath, this);
            }
        } else
            finish();

        /*Esc-ape!*/
        ((MHImageView) findCachedView(R.id.ivClose)).setOnClickListener(new PdfCloseListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter adapter = pdfAdapter;
        if (adapter != null) {
            /*Recycle all of the pooled page bitmaps*/
            final es.voghdev.pdfviewpager.library.adapter.BitmapContainer bitmapContainer = adapter.bitmapContainer;
            if (bitmapContainer != null) {
                final SimpleBitmapPool bitmapPool = (SimpleBitmapPool) bitmapContainer;
                // Each non-null slot is recycled and then cleared, so the pool holds no reference
                // to a recycled bitmap.
                for (int i = 0; i < bitmapPool.poolSize; i++) {
                    final Bitmap[] bitmaps = bitmapPool.bitmaps;
                    if (bitmaps[i] != null) {
                        bitmaps[i].recycle();
                        bitmapPool.bitmaps[i] = null;
                    }
                }
            }
            final PdfRenderer renderer = adapter.renderer;
            if (renderer != null)
                renderer.close();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSuccess(final String url, final String destination) {
        if (LoadingDialog.getInstance() != null)
            LoadingDialog.getInstance().dismiss();

        // The adapter gets only the name after the last slash: for a url ending in
        // "/menus/dinner.pdf" it gets "dinner.pdf"; with no slash lastIndexOf returns -1 and the
        // whole url is used.
        pdfAdapter = new PDFPagerAdapter(this, url.substring(url.lastIndexOf('/') + 1));
        // Old children of the container are removed before the pager is added, so the container
        // ends up holding only the pager at full size.
        if (pdfLoader != null)
            pdfLoader.setAdapter(pdfAdapter);
        ((MHConstraintLayout) findCachedView(R.id.clMenuContainer)).removeAllViews();
        ((MHConstraintLayout) findCachedView(R.id.clMenuContainer)).addView(pdfLoader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onFailure(Exception e) {
        if (LoadingDialog.getInstance() != null)
            LoadingDialog.getInstance().dismiss();

        // Dismissing the notice finishes the activity, so a failed download always leaves the
        // screen.
        DialogHelper.createNoticeDialog(this, false, getString(R.string.oops), getString(R.string.error_menu), getString(R.string.ok), new OnDismissListener() {
            @Override
            public final void onDismiss() {
                PDFViewer.this.finish();
            }
        }).show();
    }

    /*Finds a view by its id, caching the result for later lookups*/
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A cached null counts as a miss, so an id with no view is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
