package a.g.a.s;

import com.yalantis.ucrop.view.UCropView;

/**
 * Holds the crop view given at construction; the reference never changes.
 */
public class d implements a.g.a.o.c {

  public final UCropView a;

  public d(final UCropView cropView) {
    this.a = cropView;
  }
}
