/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no package registry here serves.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.graphics.Bitmap;

/**
 * A fixed number of bitmap slots, recycled by their owner. The stand-in pages draw no bitmaps, so
 * the slots stay empty.
 */
public class SimpleBitmapPool implements BitmapContainer {
    public Bitmap[] bitmaps;
    public int poolSize;

    public SimpleBitmapPool(int poolSize) {
        this.poolSize = poolSize;
        this.bitmaps = new Bitmap[poolSize];
    }
}
