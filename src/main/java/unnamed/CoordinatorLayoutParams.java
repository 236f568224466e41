/*
 * Layout parameters for a CoordinatorLayout child: gravity, anchor, keyline, inset edges and an
 * optional Behavior, all read from XML attributes. The XML constructor resolves the behavior class
 * name and finds its (Context, AttributeSet) constructor by reflection, using a per-thread cache.
 * It then creates the behavior and calls onAttachedToLayoutParams on it. The other constructors
 * copy only the base margin params and leave these fields at their defaults. changed, the
 * nested-scroll flags, the anchor views and lastChildRect are public state for layout code to read
 * and write.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    // CoordinatorLayout's own statics for inflating behaviors (package-private there).
    static final String WIDGET_PACKAGE_NAME =
            CoordinatorLayout.class.getPackage() != null ? CoordinatorLayout.class.getPackage().getName() : null;
    static final Class<?>[] CONSTRUCTOR_PARAMS = new Class<?>[]{Context.class, AttributeSet.class};
    /**
     * Each thread gets its own name-to-constructor map, created lazily on that thread's first
     * behavior lookup, so the cache needs no locking.
     */
    static final ThreadLocal<Map<String, Constructor<?>>> CONSTRUCTORS = new ThreadLocal<>();

    public int offsetX;

    public int offsetY;

    public View anchorView;

    public View anchorChild;

    public boolean changed;

    public boolean nestedScrollTouch;

    public boolean nestedScrollNonTouch;

    public boolean behaviorResolved = false;

    public int gravity = 0;

    public int anchorGravity = 0;

    /**
     * Stays -1 when the attribute is absent, because that is the default passed to getInteger
     * below.
     */
    public int keyline = -1;

    /**
     * Stays -1 when no anchor attribute is given, because that is the default passed to
     * getResourceId below.
     */
    public int anchorId = -1;

    public int insetEdge = 0;

    public int dodgeInsetEdges = 0;

    public final Rect lastChildRect = new Rect();

    public Behavior behavior;

    public CoordinatorLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        super(-2, -2);
    }

    // Type 0 and type 1 each keep their own accepted flag
    public final boolean isNestedScrollAccepted(int i) {
        if (i == 0) {
            return this.nestedScrollTouch;
        }
        // Any type other than 0 or 1 reports false.
        if (i != 1) {
            return false;
        }
        return this.nestedScrollNonTouch;
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams coordinatorLayoutParams) {
        super((ViewGroup.MarginLayoutParams) coordinatorLayoutParams);
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Behavior behavior;
        // Attribute indexes 0 to 6 follow the order of AttrIds.attrsSecondary. Reordering that
        // array changes which value lands in each field.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.attrsSecondary);
        this.gravity = obtainStyledAttributes.getInteger(0, 0);
        this.anchorId = obtainStyledAttributes.getResourceId(1, -1);
        this.anchorGravity = obtainStyledAttributes.getInteger(2, 0);
        this.keyline = obtainStyledAttributes.getInteger(6, -1);
        this.insetEdge = obtainStyledAttributes.getInt(5, 0);
        this.dodgeInsetEdges = obtainStyledAttributes.getInt(4, 0);
        boolean hasValue = obtainStyledAttributes.hasValue(3);
        // behaviorResolved becomes true whenever the attribute is present, even if its value is
        // empty and no behavior is created.
        this.behaviorResolved = hasValue;
        if (hasValue) {
            String string = obtainStyledAttributes.getString(3);
            String str = WIDGET_PACKAGE_NAME;
            if (TextUtils.isEmpty(string)) {
                behavior = null;
            } else {
                // Resolve relative class names against the app or the layout package
                if (string.startsWith(".")) {
                    string = context.getPackageName() + string;
                } else if (string.indexOf(46) < 0) {
                    String str2 = WIDGET_PACKAGE_NAME;
                    if (!TextUtils.isEmpty(str2)) {
                        string = str2 + '.' + string;
                    }
                }
                try {
                    ThreadLocal threadLocal = CONSTRUCTORS;
                    Map map = (Map) threadLocal.get();
                    if (map == null) {
                        map = new HashMap();
                        threadLocal.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(string);
                    if (constructor == null) {
                        // The class is loaded through the context's class loader without being
                        // initialized. getConstructor requires a public constructor taking
                        // (Context, AttributeSet).
                        constructor = Class.forName(string, false, context.getClassLoader()).getConstructor(CONSTRUCTOR_PARAMS);
                        constructor.setAccessible(true);
                        map.put(string, constructor);
                    }
                    behavior = (Behavior) constructor.newInstance(new Object[]{context, attributeSet});
                } catch (Exception e) {
                    // Every failure (class not found, no matching constructor, the constructor
                    // throwing, or the cast to Behavior) becomes one RuntimeException that names
                    // the resolved class.
                    throw new RuntimeException("Could not inflate Behavior subclass " + string, e);
                }
            }
            this.behavior = behavior;
        }
        // The TypedArray is recycled after all reads and must not be touched again.
        obtainStyledAttributes.recycle();
        Behavior behavior2 = this.behavior;
        if (behavior2 != null) {
            // This call comes after every field has been read, so the behavior sees fully
            // populated params.
            behavior2.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
