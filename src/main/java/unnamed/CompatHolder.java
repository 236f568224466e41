/*
 * Holds one payload object whose type depends on an integer kind, and exposes many callback and
 * helper interfaces that each cast that payload to the type they need. The main roles are: a
 * per-user category lock store with a salted PIN hash, kept in SharedPreferences; a flat
 * name/value list that builds OkHttp Headers; ContentInfo building and wrapping; and forwarding of
 * RecyclerView list updates, Coil cache writes and AppCompat menu, inset and dialog callbacks.
 * Several menu and inset callbacks reach private library fields through readField and writeField.
 * A method called on a holder whose payload has a different type fails with ClassCastException, so
 * each instance must only be used through the methods that match its kind.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import coil.memory.MemoryCache;

import okhttp3.ConnectionPool;
import okhttp3.Headers;


import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * One object can be passed to whichever framework API its kind serves; the interface methods that
 * do not apply to a kind are never meant to be invoked on it.
 */
public class CompatHolder implements MenuPresenter.Callback, MenuBuilder.Callback, ListUpdateCallback, EmojiCompat.MetadataRepoLoader, MenuItemHoverListener, ContentBuilder, ClipContent, OnApplyWindowInsetsListener, Observer<Object>, ImageCache, StateListener {
    /**
     * Set once by a constructor; after construction only toString reads it, and every other method
     * relies on the caller to pair the method with the right payload.
     */
    public final int kind;
    /**
     * Per-kind payload, assigned only by the constructors; putAll, addLenient and removeHeader
     * change the collection it refers to in place.
     */
    public Object value;

    /**
     * Creates a default payload for kinds 8, 12, 13, 20 and 21; any other kind leaves value null
     * until it is set from outside.
     */
    public CompatHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                {
                    TimeUnit unit = TimeUnit.MINUTES;
                    Intrinsics.checkNotNullParameter(unit, "timeUnit");
                    // OkHttp pool that keeps at most 5 idle connections, each for up to 5 minutes.
                    this.value = new ConnectionPool(5, 5L, unit);
                    return;
                }
            case 12:
                this.value = new HashMap<>();
                return;
            case 13:
                {
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    // From API 28 the public factory builds an asynchronous handler, whose
                    // messages are not held back by synchronization barriers.
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = Handler.createAsync(mainLooper);
                    } else {
                        // Creates an asynchronous handler through the hidden constructor on older platforms.
                        try {
                            handler = (Handler) Handler.class
                                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                    .newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            // If the constructor cannot be reached, a plain synchronous
                            // main-thread handler is used instead, so construction still succeeds.
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // Rethrows the constructor's own failure: unchecked exceptions and
                            // errors unchanged, anything else wrapped in a RuntimeException.
                            Throwable cause = e.getCause();
                            if (cause instanceof RuntimeException) {
                                throw (RuntimeException) cause;
                            }
                            if (cause instanceof Error) {
                                throw (Error) cause;
                            }
                            throw new RuntimeException(cause);
                        }
                    }
                    this.value = handler;
                    return;
                }
            case 20:
                // Kind 20 starts empty, the same as an unlisted kind.
                this.value = null;
                return;
            case 21:
                // Capacity 20 fits 10 header name/value pairs before the list grows.
                this.value = new ArrayList<>(20);
                return;
            default:
                return;
        }
    }

    public CompatHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Keeps the application context instead of the given one, so the holder does not keep a
     * shorter-lived context such as an activity alive.
     */
    public CompatHolder(Context context) {
        this.kind = 15;
        this.value = context.getApplicationContext();
    }

    public CompatHolder(Context context, String value) {
        this.kind = 6;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(value, "username");
        // The file suffix is the hex of the hashCode of "package|trimmed username"; a hash of 255
        // gives "ff", and a negative hash such as -1 gives "ffffffff". Usernames differing only in
        // outer spaces share one file.
        String r3 = Integer.toHexString((context.getPackageName() + "|" + StringsKt.trim((CharSequence) value).toString()).hashCode());
        Context r0 = context.getApplicationContext();
        // Mode 0 is a private preferences file; each distinct suffix gets its own lock set and
        // PIN.
        this.value = r0.getSharedPreferences("category_locks_" + r3, 0);
    }

    public CompatHolder(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 22;
        // Kind 22 wraps the content URI, its description and an optional link URI.
        this.value = new InputContentInfoCompat(uri, clipDescription, linkUri);
    }

    public CompatHolder(ClipData clipData, int source) {
        this.kind = 9;
        // Kind 9 is a mutable builder; build() turns it into a kind-10 holder.
        this.value = new ContentInfo.Builder(clipData, source);
    }

    public CompatHolder(ContentInfo objValue) {
        this.kind = 10;
        // Fails at construction rather than on the first getter call when given null.
        Objects.requireNonNull(objValue);
        this.value = objValue;
    }

    public CompatHolder(EditText editText) {
        this.kind = 16;
        Objects.requireNonNull(editText, "editText cannot be null");
        // Kind 16 attaches emoji support to the given EditText.
        this.value = new EmojiEditTextHelper(editText);
    }

    public CompatHolder(TextView value) {
        this.kind = 17;
        Objects.requireNonNull(value, "textView cannot be null");
        // Kind 17 attaches emoji support to the given TextView.
        this.value = new EmojiTextViewHelper(value);
    }

    /**
     * Returns Base64(SHA-256(salt followed by the UTF-8 PIN bytes)). With a 16-byte salt and
     * "1234", 20 bytes are hashed and the 32-byte digest becomes a 44-character string; flag 2
     * (NO_WRAP) keeps out line breaks.
     */
    public static String hashWithSalt(byte[] salt, String pin) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] digest = pin.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(digest, "getBytes(...)");
            int length = salt.length;
            int length2 = digest.length;
            byte[] copyOf = Arrays.copyOf(salt, length + length2);
            System.arraycopy(digest, 0, copyOf, length, length2);
            Intrinsics.checkNotNull(copyOf);
            String encoded = Base64.encodeToString(instance.digest(copyOf), 2);
            Intrinsics.checkNotNullExpressionValue(encoded, "encodeToString(...)");
            return encoded;
        } catch (Throwable thrown) {
            // Any failure is rethrown as is, without being wrapped, even if it is a checked
            // exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A missing or blank hash means no PIN; isKindLocked and isCategoryLocked then report nothing
     * as locked, whatever the stored lock set holds.
     */
    public boolean hasPin() {
        String string = ((SharedPreferences) value).getString("pin_hash", null);
        return !(string == null || StringsKt.isBlank(string));
    }

    /**
     * Returns a Kotlin copy of the stored set, or an empty set when no locks are stored, so
     * callers never change the set that SharedPreferences returned.
     */
    public Set getLockedKeys() {
        Set empty = SetsKt.emptySet();
        Set<String> stringSet = ((SharedPreferences) value).getStringSet("locked", empty);
        Set set;
        if (stringSet != null) {
            set = CollectionsKt.toSet(stringSet);
        } else {
            set = null;
        }
        return set != null ? set : empty;
    }

    /**
     * Replaces the locked categories ("<KIND>:<categoryId>" keys) of the category lock store
     * (kind 6).
     */
    public void setLocked(Set<String> keys) {
        ((SharedPreferences) value).edit().putStringSet("locked", new java.util.HashSet<>(keys)).apply();
    }

    // Locked entries are stored as "<KIND>:<categoryId>"; episodes share the series locks.
    public boolean isKindLocked(ContentType contentType) {
        Intrinsics.checkNotNullParameter(contentType, "kind");
        // Mapping episodes to series means that locking a series category also hides its episodes.
        if (contentType == ContentType.EPISODE) {
            contentType = ContentType.SERIES;
        }
        if (hasPin()) {
            Set k = getLockedKeys();
            if (k.isEmpty()) {
                return false;
            }
            Iterator it = k.iterator();
            while (it.hasNext()) {
                // The colon is part of the prefix, so "SERIES" matches "SERIES:12" but not a key
                // of a kind whose name only begins with SERIES. For example, locks {"SERIES:12"}
                // make isKindLocked(EPISODE) true.
                if (StringsKt.startsWith((String) it.next(), contentType.name() + ":", false)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Exact key match: SERIES with "12" checks for "SERIES:12". A blank category id is never
     * locked, and neither is any category while no PIN is set.
     */
    public boolean isCategoryLocked(ContentType contentType, String str) {
        Intrinsics.checkNotNullParameter(contentType, "kind");
        Intrinsics.checkNotNullParameter(str, "categoryId");
        if (hasPin() && !StringsKt.isBlank(str)) {
            if (contentType == ContentType.EPISODE) {
                contentType = ContentType.SERIES;
            }
            return getLockedKeys().contains(contentType.name() + ":" + str);
        }
        return false;
    }

    /**
     * The empty exemption id fails the isBlank test in isItemLockedIn, so no live category is
     * exempted.
     */
    public boolean isItemLocked(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return isItemLockedIn(item, "");
    }

    /**
     * A live item whose category equals the non-blank exempt id is reported unlocked before any
     * lock is checked. Otherwise ordinals 0–2 are checked against their own kind and ordinal 3
     * against SERIES, and any other ordinal throws. An item with a blank category counts as locked
     * if any category of its kind is locked.
     */
    public boolean isItemLockedIn(ListItem item, String unlockedLiveCategoryId) {
        boolean z;
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(unlockedLiveCategoryId, "unlockedLiveCategoryId");
        ContentType contentType = ContentType.LIVE;
        ContentType contentType2 = item.kind;
        String str = item.categoryId;
        if (contentType2 == contentType && !StringsKt.isBlank(unlockedLiveCategoryId) && Intrinsics.areEqual(str, unlockedLiveCategoryId)) {
            return false;
        }
        int ordinal = contentType2.ordinal();
        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
                throw new NoWhenBranchMatchedException();
            }
            if (!StringsKt.isBlank(str)) {
                z = isCategoryLocked(ContentType.SERIES, str);
            } else {
                z = isKindLocked(ContentType.SERIES);
            }
        } else if (!StringsKt.isBlank(str)) {
            z = isCategoryLocked(contentType2, str);
        } else {
            z = isKindLocked(contentType2);
        }
        return z;
    }

    /**
     * Asks the activity's AppCompat delegate to rebuild its options menu, so the menu callbacks
     * run again; value must be an AppCompatActivity.
     */
    public void refreshHost() {
        ((AppCompatActivity) value).getDelegate().invalidateOptionsMenu();
    }

    /**
     * Copies entries into the kind-12 map. Null values, boxed primitives, Strings and arrays of
     * these are stored unchanged, primitive arrays are stored boxed, and any other type, char or
     * short for example, throws. Entries copied before a rejected one stay in the map.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object entryValue = entry.getValue();
            HashMap values = (HashMap) this.value;
            if (entryValue == null) {
                // Null is kept as an explicit mapping, so the key is present with no value rather
                // than absent.
                values.put(key, null);
                continue;
            }
            Class type = entryValue.getClass();
            if (type != Boolean.class && type != Byte.class && type != Integer.class && type != Long.class && type != Float.class
                    && type != Double.class && type != String.class && type != Boolean[].class && type != Byte[].class
                    && type != Integer[].class && type != Long[].class && type != Float[].class && type != Double[].class
                    && type != String[].class) {
                // Primitive arrays are stored as their boxed counterparts.
                Class booleanArray = boolean[].class;
                // Declared inside the loop, so each entry's conversion starts from index 0.
                int i = 0;
                if (type == booleanArray) {
                    boolean[] zs = (boolean[]) entryValue;
                    Boolean[] boxed = new Boolean[zs.length];
                    for (; i < zs.length; i++) {
                        // For example, int[]{1, 2} becomes Integer[]{1, 2}, and the same holds for
                        // each element type.
                        boxed[i] = zs[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == byte[].class) {
                    byte[] bs = (byte[]) entryValue;
                    Byte[] boxed = new Byte[bs.length];
                    for (; i < bs.length; i++) {
                        boxed[i] = bs[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == int[].class) {
                    int[] is = (int[]) entryValue;
                    Integer[] boxed = new Integer[is.length];
                    for (; i < is.length; i++) {
                        boxed[i] = is[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == long[].class) {
                    long[] ls = (long[]) entryValue;
                    Long[] boxed = new Long[ls.length];
                    for (; i < ls.length; i++) {
                        boxed[i] = ls[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == float[].class) {
                    float[] fs = (float[]) entryValue;
                    Float[] boxed = new Float[fs.length];
                    for (; i < fs.length; i++) {
                        boxed[i] = fs[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                // double[] is the last accepted array type; anything that reaches this point
                // unmatched is rejected with the key and its class in the message.
                if (type != double[].class) {
                    throw new IllegalArgumentException("Key " + key + " has invalid type " + type);
                }
                double[] ds = (double[]) entryValue;
                Double[] boxed = new Double[ds.length];
                for (; i < ds.length; i++) {
                    boxed[i] = ds[i];
                }
                values.put(key, boxed);
                continue;
            }
            values.put(key, entryValue);
        }
    }

    /**
     * Closing a submenu also closes its root menu without closing all menus, then the presenter's
     * own callback, if any, is told.
     */
    @Override
    public void onCloseMenu(MenuBuilder menuModel, boolean allMenusAreClosing) {
        if (menuModel instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menuModel).getRootMenu().close(false);
        }
        MenuPresenter.Callback callback = ((BaseMenuPresenter) value).getCallback();
        if (callback != null) {
            callback.onCloseMenu(menuModel, allMenusAreClosing);
        }
    }

    @Override
    public MemoryCache.Value get(MemoryCache.Key imageKey) {
        return null;
    }

    @Override
    public ResultHolder build() {
        return new ResultHolder(new CompatHolder(((ContentInfo.Builder) value).build()));
    }

    @Override
    public void onStart(int i) {
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback loaderSupport) {
        // Names the worker thread so it can be identified.
        java.util.concurrent.ThreadFactory threadFactory = runnable -> new Thread(runnable, "EmojiCompatInitializer");
        // No core threads, at most one worker and an unbounded queue: tasks run one at a time, and
        // the worker ends after 15 idle seconds because core threads may also time out.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The loading work runs on that worker, with this holder, the callback and the executor
        // passed to the task.
        threadPoolExecutor.execute(new DispatchTask(this, loaderSupport, threadPoolExecutor, 3));
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) value).getClip();
    }

    /**
     * Value must be a Coil MemoryCache; the bitmap is stored together with its extras map under
     * the given key.
     */
    @Override
    public void set(MemoryCache.Key imageKey, Bitmap bitmap, Map map) {
        int size = AppUtils2.getBitmapSize(bitmap);
        // coil's public cache measures the bitmap itself.
        ((MemoryCache) value).set(imageKey, new MemoryCache.Value(bitmap, map));
    }

    /**
     * The ListUpdateCallback methods pass each range straight to the adapter's matching notify
     * call, so only the affected rows are rebound or animated.
     */
    @Override
    public void onRemoved(int start, int count) {
        ((RecyclerView.Adapter) value).notifyItemRangeRemoved(start, count);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    /**
     * A single item moves; the adapter animates it from the old position to the new one.
     */
    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) value).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSelect(int i) {
    }

    /**
     * Value must be an ActionMenuView; its click listener is private, so it is read by reflection.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menuModel, MenuItem menuItem) {
        // If the field is missing, readField throws IllegalStateException instead of returning
        // null.
        ActionMenuView.OnMenuItemClickListener listener = (ActionMenuView.OnMenuItemClickListener) readField(ActionMenuView.class, value, "mOnMenuItemClickListener");
        if (listener != null) {
            // The first provider that handles the item stops the search (the Toolbar's listener
            // asks its menu providers in turn, over a copy-on-write list that tolerates providers
            // being added or removed meanwhile).
            return listener.onMenuItemClick(menuItem);
        }
        return false;
    }

    /**
     * Cancels a submenu opening that onItemHoverEnter posted with this menu as its token.
     */
    @Override
    public void onItemHoverExit(MenuBuilder menuModel, MenuItem menuEntry) {
        ((Handler) readField(value.getClass(), value, "mSubMenuHoverHandler")).removeCallbacksAndMessages(menuModel);
    }

    @Override
    public void onItemHoverEnter(MenuBuilder menuModel, MenuItem menuEntry) {
        int indexOf;
        Object cascadingPopup = value;
        // Value is a cascading popup; both its hover handler and its list of showing menus are
        // private fields.
        Handler hoverHandler = (Handler) readField(cascadingPopup.getClass(), cascadingPopup, "mSubMenuHoverHandler");
        // A null token removes every pending hover task, so only the latest hover can open a
        // submenu.
        hoverHandler.removeCallbacksAndMessages(null);
        java.util.List list = (java.util.List) readField(cascadingPopup.getClass(), cascadingPopup, "mShowingMenus");
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                indexOf = -1;
                break;
            } else if (menuModel == HoverTask.menuOf(list.get(i))) {
                indexOf = i;
                break;
            } else {
                i++;
            }
        }
        if (indexOf == -1) {
            return;
        }
        // The menu after the hovered one is passed on, or null if it is last: with [A, B] showing,
        // hovering in A passes B and hovering in B passes null.
        i = indexOf + 1;
        Object next = null;
        if (i < list.size()) {
            next = list.get(i);
        }
        HoverTask hoverTask = new HoverTask(this, next, menuEntry, menuModel);
        // The task runs 200 ms after the hover and is tagged with the menu so that an exit within
        // that time cancels it.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        hoverHandler.postAtTime(hoverTask, menuModel, uptimeMillis);
    }

    /**
     * Value must be a CoordinatorLayout. The work is skipped when the insets equal the last stored
     * ones, and the incoming insets are returned unchanged either way.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsSnapshot) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) value;
        if (!Objects.equals(readField(CoordinatorLayout.class, coordinatorLayout, "mLastInsets"), insetsSnapshot)) {
            writeField(CoordinatorLayout.class, coordinatorLayout, "mLastInsets", insetsSnapshot);
            boolean willNotDraw = true;
            // A top inset above 0 makes the layout draw the status bar background; if there is
            // neither that nor a background, setWillNotDraw(true) skips drawing.
            boolean drawStatusBarBackground = insetsSnapshot.getSystemWindowInsetTop() > 0;
            writeField(CoordinatorLayout.class, coordinatorLayout, "mDrawStatusBarBackground", drawStatusBarBackground);
            if (drawStatusBarBackground || coordinatorLayout.getBackground() != null) {
                willNotDraw = false;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            WindowInsetsCompat insets = insetsSnapshot;
            if (!insets.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = coordinatorLayout.getChildAt(i);
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior();
                    // Only children that fit system windows and have a behavior receive the
                    // insets, in child order, and the first one to consume them stops the loop.
                    if (child.getFitsSystemWindows() && behavior != null) {
                        insets = behavior.onApplyWindowInsets(coordinatorLayout, child, insets);
                        if (insets.isConsumed()) {
                            break;
                        }
                    }
                }
            }
            // A new layout pass lets children use the new insets.
            coordinatorLayout.requestLayout();
        }
        return insetsSnapshot;
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public void onInserted(int start, int count) {
        ((RecyclerView.Adapter) value).notifyItemRangeInserted(start, count);
    }

    /**
     * Value must be a DialogFragment; a non-null owner means its view exists, and that view
     * becomes the dialog's content.
     */
    @Override
    public void onChanged(Object o) {
        if ((LifecycleOwner) o != null) {
            DialogFragment dialogHost = (DialogFragment) value;
            if (dialogHost.getShowsDialog()) {
                View view = dialogHost.requireView();
                // A view that already has a parent cannot also be the dialog's content, so this
                // fails fast.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (dialogHost.getDialog() != null) {
                    // Level 3 is Log.DEBUG.
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogHost.getDialog());
                    }
                    dialogHost.getDialog().setContentView(view);
                }
            }
        }
    }

    /**
     * Forwards the mode change to the ActionMenuView's private menu callback when one is set.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menuModel) {
        MenuBuilder.Callback menuCallback = (MenuBuilder.Callback) readField(ActionMenuView.class, value, "mMenuBuilderCallback");
        if (menuCallback != null) {
            menuCallback.onMenuModeChange(menuModel);
        }
    }

    @Override
    public void onStop(int i) {
    }

    @Override
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) value).setLinkUri(uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) value).setExtras(bundle);
    }

    @Override
    public void setFlags(int i) {
        ((ContentInfo.Builder) value).setFlags(i);
    }

    @Override
    public void onChanged(int start, int count, Object payload) {
        ((RecyclerView.Adapter) value).notifyItemRangeChanged(start, count, payload);
    }

    /**
     * Kind 10 shows the wrapped ContentInfo; any other kind uses the default identity string.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 10:
                return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void onProgress(int i, float f) {
    }

    /**
     * The presenter's own root menu is not opened as a submenu; any other menu is offered to the
     * presenter's callback, and the method returns false if there is none.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder menuModel) {
        BaseMenuPresenter presenter = (BaseMenuPresenter) value;
        boolean z = false;
        if (menuModel == readField(BaseMenuPresenter.class, presenter, "mMenu")) {
            return false;
        }
        ((SubMenuBuilder) menuModel).getItem().getClass();
        presenter.getClass();
        MenuPresenter.Callback callback = presenter.getCallback();
        return callback != null ? callback.onOpenSubMenu(menuModel) : z;
    }

    /**
     * Stores the name, then the trimmed value, as adjacent entries without checking the name;
     * ("Accept", " json ") appends "Accept", "json".
     */
    public void addLenient(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        ArrayList arrayList = (ArrayList) this.value;
        arrayList.add(name);
        arrayList.add(StringsKt.trim((CharSequence) value).toString());
    }

    /**
     * Walks the names at even indexes and ignores case. A match removes the name and its value at
     * the same index, and i is moved back 2 so the pair that moves into place is checked too: [A,
     * 1, a, 2, B, 3] without "a" becomes [B, 3].
     */
    public void removeHeader(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        int i = 0;
        while (true) {
            ArrayList arrayList = (ArrayList) this.value;
            if (i < arrayList.size()) {
                if (name.equalsIgnoreCase((String) arrayList.get(i))) {
                    arrayList.remove(i);
                    arrayList.remove(i);
                    i -= 2;
                }
                i += 2;
            } else {
                return;
            }
        }
    }

    /**
     * The name must be non-empty and use only characters from '!' (0x21) to 0x7E, so spaces,
     * control characters and non-ASCII fail; a space at index 3 reports "0x20 at 3". The value is
     * only trimmed.
     */
    public void checkAndAddHeader(String name, String value) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        if (name.length() <= 0) {
            throw new IllegalArgumentException("name is empty".toString());
        }
        int length = name.length();
        int i = 0;
        while (i < length) {
            char charAt = name.charAt(i);
            if ('!' <= charAt && charAt < 127) {
                i++;
            } else {
                String format = String.format("Unexpected char %#04x at %d in header name: %s", (int) charAt, i, name);
                throw new IllegalArgumentException(format.toString());
            }
        }
        addLenient(name, value);
    }

    /**
     * The list alternates name and value, so it converts directly to the varargs that Headers.of
     * expects.
     */
    public Headers buildHeaders() {
        return Headers.of((String[]) ((ArrayList) value).toArray(new String[0]));
    }

    /**
     * Returns true only for exactly four digit characters whose salted hash matches the stored
     * one; a bad format, a missing salt or hash, or an undecodable salt gives false rather than an
     * exception.
     */
    public boolean verifyPin(String str) {
        Intrinsics.checkNotNullParameter(str, "pin");
        // A PIN must be exactly four digits.
        int valid;
        check: {
            if (str.length() == 4) {
                int index = 0;
                while (true) {
                    if (index >= str.length()) {
                        valid = 1;
                        break check;
                    }
                    if (!Character.isDigit(str.charAt(index))) {
                        break;
                    }
                    index++;
                }
            }
            valid = 0;
        }
        if (valid == 0) {
            return false;
        }
        SharedPreferences sharedPreferences = (SharedPreferences) value;
        String string = sharedPreferences.getString("pin_salt", null);
        if (string == null) {
            return false;
        }
        String string2 = sharedPreferences.getString("pin_hash", null);
        if (string2 == null) {
            return false;
        }
        Object decoded;
        try {
            // Decoding failures are captured as a Result failure instead of escaping, and become a
            // null salt below.
            decoded = Base64.decode(string, 2);
        } catch (Throwable e) {
            decoded = ResultKt.createFailure(e);
        }
        byte[] saltBytes = (byte[]) (!(decoded instanceof Result.Failure) ? decoded : null);
        if (saltBytes == null) {
            return false;
        }
        Charset charset = Charsets.UTF_8;
        byte[] bytes = string2.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        byte[] bytes2 = hashWithSalt(saltBytes, str).getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
        // Compares the stored and recomputed Base64 strings as UTF-8 bytes with
        // MessageDigest.isEqual.
        return MessageDigest.isEqual(bytes, bytes2);
    }

    /**
     * Reads a library field that has no public accessor (the name is the library's own; target
     * null for a static field).
     */
    static Object readField(Class<?> owner, Object target, String name) {
        try {
            // getDeclaredField searches only owner itself, not its superclasses, so owner must be
            // the class that declares the field; callers that pass value.getClass() depend on the
            // runtime class declaring it.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a renamed field or denied access, becomes an
            // IllegalStateException naming owner.field.
            throw new IllegalStateException(owner.getName() + "." + name, e);
        }
    }

    /** Writes a library field that has no public setter. */
    static void writeField(Class<?> owner, Object target, String name, Object fieldValue) {
        try {
            // Same lookup rule as readField: only fields declared directly on owner can be
            // written.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, fieldValue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(owner.getName() + "." + name, e);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown without being declared;
     * the method never returns, and its return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
