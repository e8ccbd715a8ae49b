package app.listener;

/**
 * Width comes before height; swapping them compiles silently since both are int.
 */
public interface OnSizeListener {

    void onSizeChanged(int width, int height);

}
