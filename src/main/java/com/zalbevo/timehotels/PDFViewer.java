package com.zalbevo.timehotels;

import app.shared.core.ExitFromWebView;
import app.shared.core.callbacks.OnDismissCallback;
import app.shared.core.ui.DialogFactory;
import app.dialog.LoadingDialog;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zalbevo.timehotels.widgets.MHConstraintLayout;
import com.zalbevo.timehotels.widgets.MHImageView;

import h.b.k.e;

import j.a.a.a.e.d;
import j.a.a.a.e.f;

import java.util.HashMap;

import m.j.g;

/**
 * <p>Screen to display a PDF in a {@link ViewPager} area.</p>
 */
public final class PDFViewer extends e implements j.a.a.a.f.a_2.a_3 {
    public String menuPath;

    public d pdfAdapter;

    public j.a.a.a.d pdfLoader;

    public HashMap<Integer, View> viewCache;

    /**
     * Progress callback from the loader. It is ignored because the loading dialog stays up until
     * the load succeeds or fails.
     */
    @Override
    public void a(final int progress, final int total) {
        //Download progress is not shown
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer);

        /*Retrieves the url passed with the intent as an extra*/
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("restaurantMenu")) {
            menuPath = getIntent().getExtras().getString("restaurantMenu");
            // Finishes when the path is null or g.b() returns true for it. Otherwise the loader
            // starts behind a loading dialog.
            if (menuPath == null || g.b(menuPath))
                finish();
            else {
                final LoadingDialog loadingDialog = LoadingDialog.Companion.getInstance();
                // No dialog instance means no spinner, but the load still starts.
                if (loadingDialog != null)
                    loadingDialog.showLoading(this, getString(R.string.please_wait), false);

                /*Load the PDF*/
                pdfLoader = new j.a.a.a.d(this, menuPath, this);
            }
        } else
            finish();

        /*Esc-ape!*/
        ((MHImageView) findCachedView(R.id.ivClose)).setOnClickListener(new ExitFromWebView(this));
    }

    /**
     * Releases PDF resources only if a load succeeded and pdfAdapter was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        final j.a.a.a.e.a_2 adapter = pdfAdapter;
        if (adapter != null) {
            /*Recycle all of the pooled page bitmaps*/
            final j.a.a.a.e.b bitmapContainer = adapter.f;
            if (bitmapContainer != null) {
                final f bitmapPool = (f) bitmapContainer;
                for (int i = 0; i < bitmapPool.b; i++) {
                    final Bitmap[] bitmaps = bitmapPool.a;
                    if (bitmaps[i] != null) {
                        bitmaps[i].recycle();
                        // Each slot is cleared after recycling, so a bitmap is never recycled or
                        // drawn twice.
                        bitmapPool.a[i] = null;
                    }
                }
            }
            final PdfRenderer renderer = adapter.e;
            // The renderer is closed after its page bitmaps are released.
            if (renderer != null)
                renderer.close();
        }
    }

    /**
     * Success callback. The name passed to the adapter is the text after the last '/', so
     * ".../menu/lunch.pdf" gives "lunch.pdf". A url with no '/' is used whole, since lastIndexOf
     * returns -1.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void a(final String url, final String destination) {
        if (LoadingDialog.Companion.getInstance() != null)
            LoadingDialog.Companion.getInstance().hideLoading();

        pdfAdapter = new d(this, url.substring(url.lastIndexOf('/') + 1));
        if (pdfLoader != null)
            pdfLoader.setAdapter(pdfAdapter);
        ((MHConstraintLayout) findCachedView(R.id.clMenuContainer)).removeAllViews();
        ((MHConstraintLayout) findCachedView(R.id.clMenuContainer)).addView(pdfLoader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Failure callback. It hides the loading dialog, and dismissing the error dialog finishes the
     * screen.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void a(Exception e) {
        if (LoadingDialog.Companion.getInstance() != null)
            LoadingDialog.Companion.getInstance().hideLoading();

        DialogFactory.createDialog(this, false, getString(R.string.oops), getString(R.string.error_menu), getString(R.string.ok), new OnDismissCallback() {
            @Override
            public final void onDismiss() {
                PDFViewer.this.finish();
            }
        });
    }

    /*Finds a view by its id, caching the result for later lookups*/
    public View findCachedView(int id) {
        // A null lookup result is stored as well, so findViewById() runs again for that id on the
        // next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
