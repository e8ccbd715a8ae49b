/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no package registry here serves.
 * Drawing pages is the PDF renderer's part: this stand-in shows each page as a plain label and
 * opens no PdfRenderer (renderer stays null).
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One page per PDF page of the file pdfPath in the cache directory, where RemotePDFViewPager saves
 * its downloads. The page count comes from the file's
 * page objects ("/Type /Page"); an unreadable file has no pages.
 */
public class BasePDFPagerAdapter extends PagerAdapter {
    protected static final int DEFAULT_OFFSCREENSIZE = 1;
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    protected Context context;
    public PdfRenderer renderer;
    public BitmapContainer bitmapContainer;
    protected int pageCount;

    public BasePDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        this.bitmapContainer = new SimpleBitmapPool(DEFAULT_OFFSCREENSIZE * 2 + 1);
        this.pageCount = countPages(new File(context.getCacheDir(), pdfPath));
    }

    private static int countPages(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            Matcher matcher = PAGE_OBJECT.matcher(text);
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setText("Page " + (position + 1) + " of " + pageCount);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        page.setTextColor(Color.DKGRAY);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
