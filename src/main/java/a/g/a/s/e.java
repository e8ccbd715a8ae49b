package a.g.a.s;

import com.yalantis.ucrop.view.UCropView;

/**
 * Holds the crop view passed in; the field is final.
 */
public class e implements a.g.a.o.d {

  public final UCropView a;

  public e(final UCropView cropView) {
    this.a = cropView;
  }
}
