/*
 * Stand-in for es.voghdev.pdfviewpager (PdfViewPager), which no package registry here serves.
 */
package es.voghdev.pdfviewpager.library.adapter;

/**
 * Holds the page bitmaps of one document.
 */
public interface BitmapContainer {
}
