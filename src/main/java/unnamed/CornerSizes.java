/*
 * Four immutable corner sizes plus a shared zero-size constant. The constructor takes corners in
 * the order top-left, bottom-right, top-right, bottom-left, which differs from the field order, so
 * arguments must follow it.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;

/** Holds one corner size per corner. */
public final class CornerSizes {
    public final CornerSize topLeft;
    public final CornerSize topRight;
    public final CornerSize bottomLeft;
    public final CornerSize bottomRight;
    public static final FixedCornerSize ZERO = new FixedCornerSize(0.0f);

    public CornerSizes(CornerSize topLeft, CornerSize bottomRight, CornerSize topRight, CornerSize bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }
}
