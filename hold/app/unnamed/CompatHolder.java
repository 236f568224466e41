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

import androidx.appcompat.widget.ActionMenuView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import j$.util.Objects;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Each method casts value to the type set up for one kind. Calling a method meant for another kind
 * throws ClassCastException.
 */
public class CompatHolder implements SelectionListener, MenuCallback, ListChangeCallback, MetadataLoader, MenuHoverListener, ContentBuilder, PayloadSource, WindowInsetsListener, ValueObserver, ImageCache, StateListener, HolderContract {
    public final int kind;
    public Object value;

    public CompatHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                {
                    TimeUnit unit = TimeUnit.MINUTES;
                    KtChecks.checkParameter("timeUnit", unit);
                    this.value = new PooledConnections(TaskQueueRunner.DEFAULT, unit);
                    return;
                }
            case 12:
                this.value = new HashMap<>();
                return;
            case 13:
                {
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler;
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = HandlerApi28.createAsync(mainLooper);
                    } else {
                        // Creates an asynchronous handler through the hidden constructor on older platforms.
                        try {
                            handler = (Handler) Handler.class
                                    .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                                    .newInstance(mainLooper, null, Boolean.TRUE);
                        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                            // The fallback handler is a plain synchronous one on the main looper.
                            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                            handler = new Handler(mainLooper);
                        } catch (InvocationTargetException e) {
                            // Exceptions raised by the constructor itself are rethrown unchanged.
                            // Only a checked cause is wrapped in RuntimeException.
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
                this.value = null;
                return;
            case 21:
                // Capacity 20 holds ten name/value pairs before growing.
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
     * Holding the application context rather than the given one keeps an activity from being
     * retained.
     */
    public CompatHolder(Context context) {
        this.kind = 15;
        this.value = context.getApplicationContext();
    }

    public CompatHolder(Context context, String value) {
        this.kind = 6;
        KtChecks.checkParameter("context", context);
        KtChecks.checkParameter("username", value);
        // The preferences file is keyed by the hex hashCode of "<package>|<trimmed username>".
        // Usernames that differ only in surrounding whitespace share one file. A negative hash
        // gives eight hex digits, for example -1 becomes "ffffffff".
        String r3 = Integer.toHexString((context.getPackageName() + "|" + StringUtils.trim(value).toString()).hashCode());
        Context r0 = context.getApplicationContext();
        // Mode 0 is MODE_PRIVATE.
        this.value = r0.getSharedPreferences("category_locks_" + r3, 0);
    }

    public CompatHolder(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 22;
        // On API 25 and above, the API 25 implementation is used; below that, the base one.
        this.value = Build.VERSION.SDK_INT >= 25 ? new InputContentApi25(uri, clipDescription, linkUri) : new InputContentBase(uri, clipDescription, linkUri);
    }

    public CompatHolder(ClipData clipData, int source) {
        this.kind = 9;
        this.value = ContentInfoApi31.createBuilder(clipData, source);
    }

    public CompatHolder(ContentInfo objValue) {
        this.kind = 10;
        Objects.requireNonNull(objValue);
        this.value = objValue;
    }

    public CompatHolder(EditText editText) {
        this.kind = 16;
        ArgChecks.requireNonNull("editText cannot be null", editText);
        this.value = new EditTextHelper(editText);
    }

    public CompatHolder(TextView value) {
        this.kind = 17;
        ArgChecks.requireNonNull("textView cannot be null", value);
        this.value = new TextViewHelper(value);
    }

    /**
     * Returns the Base64 of SHA-256 over the salt bytes followed by the PIN bytes. Flag 2 is
     * NO_WRAP, so there is no trailing newline. A 32-byte digest always encodes to 44 characters.
     * A checked exception from getInstance escapes unchecked through sneakyThrow.
     */
    public static String hashWithSalt(byte[] salt, String pin) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] digest = pin.getBytes(TextCharsets.DEFAULT);
            KtChecks.checkExpression("getBytes(...)", digest);
            int length = salt.length;
            int length2 = digest.length;
            // With a 16-byte salt and PIN "1234", the buffer is 20 bytes: salt in 0..15 and PIN in
            // 16..19.
            byte[] copyOf = Arrays.copyOf(salt, length + length2);
            System.arraycopy(digest, 0, copyOf, length, length2);
            KtChecks.checkNotNull(copyOf);
            String encoded = Base64.encodeToString(instance.digest(copyOf), 2);
            KtChecks.checkExpression("encodeToString(...)", encoded);
            return encoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public boolean hasPin() {
        String string = ((SharedPreferences) value).getString("pin_hash", null);
        return !(string == null || TextChecks.isBlank(string));
    }

    /**
     * Never returns null; a missing or null stored set yields the empty set.
     */
    public Set getLockedKeys() {
        Set empty = EmptyElementSet.INSTANCE;
        Set<String> stringSet = ((SharedPreferences) value).getStringSet("locked", empty);
        Set set;
        if (stringSet != null) {
            set = CollectionUtils.toSet(stringSet);
        } else {
            set = null;
        }
        return set != null ? set : empty;
    }

    // Locked entries are stored as "<KIND>:<categoryId>"; episodes share the series locks.
    public boolean isKindLocked(ContentType contentType) {
        KtChecks.checkParameter("kind", contentType);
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
                if (TextChecks.startsWith((String) it.next(), contentType.name() + ":", false)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isCategoryLocked(ContentType contentType, String str) {
        KtChecks.checkParameter("kind", contentType);
        KtChecks.checkParameter("categoryId", str);
        // A blank category id is never locked, even when the whole kind has locked entries.
        if (hasPin() && !TextChecks.isBlank(str)) {
            if (contentType == ContentType.EPISODE) {
                contentType = ContentType.SERIES;
            }
            return getLockedKeys().contains(contentType.name() + ":" + str);
        }
        return false;
    }

    public boolean isItemLocked(ListItem item) {
        KtChecks.checkParameter("item", item);
        return isItemLockedIn(item, "");
    }

    /**
     * An item in the unlocked live category is exempt. A blank unlockedLiveCategoryId exempts
     * nothing, so isItemLocked passes "".
     */
    public boolean isItemLockedIn(ListItem item, String unlockedLiveCategoryId) {
        boolean z;
        KtChecks.checkParameter("item", item);
        KtChecks.checkParameter("unlockedLiveCategoryId", unlockedLiveCategoryId);
        ContentType contentType = ContentType.LIVE;
        ContentType contentType2 = item.kind;
        String str = item.categoryId;
        if (contentType2 == contentType && !TextChecks.isBlank(unlockedLiveCategoryId) && KtChecks.areEqual(str, unlockedLiveCategoryId)) {
            return false;
        }
        // Ordinals 0 to 2 are checked against their own kind, and ordinal 3 against SERIES locks.
        // Any other ordinal throws. A blank category falls back to a kind-wide check.
        int ordinal = contentType2.ordinal();
        if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
            if (ordinal != 3) {
                throw new UnmatchedBranchException();
            }
            if (!TextChecks.isBlank(str)) {
                z = isCategoryLocked(ContentType.SERIES, str);
            } else {
                z = isKindLocked(ContentType.SERIES);
            }
        } else if (!TextChecks.isBlank(str)) {
            z = isCategoryLocked(contentType2, str);
        } else {
            z = isKindLocked(contentType2);
        }
        return z;
    }

    public void refreshHost() {
        ((HostComponent) value).delegate.refresh();
    }

    /**
     * Keys are matched by exact class, so only the listed wrapper types, String and their arrays
     * pass through. Null values are stored as null. Any other type throws, but entries already
     * copied from this map stay in place.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object entryValue = entry.getValue();
            HashMap values = (HashMap) this.value;
            if (entryValue == null) {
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
                int i = 0;
                if (type == booleanArray) {
                    boolean[] zs = (boolean[]) entryValue;
                    String tag = WorkPayload.TAG;
                    Boolean[] boxed = new Boolean[zs.length];
                    for (; i < zs.length; i++) {
                        boxed[i] = zs[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == byte[].class) {
                    byte[] bs = (byte[]) entryValue;
                    String tag = WorkPayload.TAG;
                    Byte[] boxed = new Byte[bs.length];
                    for (; i < bs.length; i++) {
                        boxed[i] = bs[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == int[].class) {
                    int[] is = (int[]) entryValue;
                    String tag = WorkPayload.TAG;
                    Integer[] boxed = new Integer[is.length];
                    for (; i < is.length; i++) {
                        boxed[i] = is[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == long[].class) {
                    long[] ls = (long[]) entryValue;
                    String tag = WorkPayload.TAG;
                    Long[] boxed = new Long[ls.length];
                    for (; i < ls.length; i++) {
                        boxed[i] = ls[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type == float[].class) {
                    float[] fs = (float[]) entryValue;
                    String tag = WorkPayload.TAG;
                    Float[] boxed = new Float[fs.length];
                    for (; i < fs.length; i++) {
                        boxed[i] = fs[i];
                    }
                    values.put(key, boxed);
                    continue;
                }
                if (type != double[].class) {
                    throw new IllegalArgumentException("Key " + key + " has invalid type " + type);
                }
                double[] ds = (double[]) entryValue;
                String tag = WorkPayload.TAG;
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

    @Override
    public void onCloseMenu(MenuModel menuModel, boolean allMenusAreClosing) {
        // Closing a submenu closes the whole root menu before the callback is told.
        if (menuModel instanceof SubMenuModel) {
            ((SubMenuModel) menuModel).parentMenu.getRootMenu().close(false);
        }
        SelectionListener callback = ((MenuPresenterBase) value).callback;
        if (callback != null) {
            callback.onCloseMenu(menuModel, allMenusAreClosing);
        }
    }

    @Override
    public ImageResult get(ImageKey imageKey) {
        return null;
    }

    @Override
    public ResultHolder build() {
        // The built ContentInfo is wrapped as a kind-10 holder.
        return new ResultHolder(new CompatHolder(((ContentInfo.Builder) value).build()));
    }

    @Override
    public void onStart(int i) {
    }

    @Override
    public void load(LoaderSupport loaderSupport) {
        // A single worker with no core threads. allowCoreThreadTimeOut lets the thread end after
        // 15 idle seconds. The executor is handed to the task along with the loader support.
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new DispatchTask(this, loaderSupport, threadPoolExecutor, 3));
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public void set(ImageKey imageKey, Bitmap bitmap, Map map) {
        // The size is measured before storing and passed along with the bitmap.
        int size = LoaderSupport.getBitmapSize(bitmap);
        ((BitmapStore) value).set(imageKey, bitmap, map, size);
    }

    @Override
    public void onRemoved(int start, int count) {
        ((androidx.recyclerview.widget.c) value).notifyItemRangeRemoved(start, count);
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((androidx.recyclerview.widget.c) value).notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSelect(int i) {
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        MenuItemClickListener listener = ((ActionMenuView) value).C;
        if (listener != null) {
            // The first provider that handles the item stops the search. Iterating the
            // copy-on-write list tolerates providers being added or removed meanwhile.
            Iterator it = ((CopyOnWriteArrayList) ((ToolbarMenuCallback) listener).toolbar.menuHost.providers).iterator();
            while (it.hasNext()) {
                if (((MenuProviderRef) it.next()).target.handleItemSelected()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onItemHoverExit(MenuModel menuModel, MenuEntry menuEntry) {
        ((CascadingPopup) value).handler.removeCallbacksAndMessages(menuModel);
    }

    /**
     * Clears every pending hover task, not only this menu's. The new task is posted 200 ms ahead
     * with menuModel as its token, so onItemHoverExit can cancel it. next stays null when this
     * menu is the last one shown.
     */
    @Override
    public void onItemHoverEnter(MenuModel menuModel, MenuEntry menuEntry) {
        int indexOf;
        CascadingPopup cascadingPopup = (CascadingPopup) value;
        cascadingPopup.handler.removeCallbacksAndMessages(null);
        ArrayList list = cascadingPopup.shownMenus;
        int size = list.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                indexOf = -1;
                break;
            } else if (menuModel == ((PopupMenuInfo) list.get(i)).menu) {
                indexOf = i;
                break;
            } else {
                i++;
            }
        }
        // Hovering a menu that is not currently shown schedules nothing.
        if (indexOf == -1) {
            return;
        }
        i = indexOf + 1;
        PopupMenuInfo next = null;
        if (i < list.size()) {
            next = (PopupMenuInfo) list.get(i);
        }
        HoverTask hoverTask = new HoverTask(this, next, menuEntry, menuModel);
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        cascadingPopup.handler.postAtTime(hoverTask, menuModel, uptimeMillis);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insetsSnapshot) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) value;
        // Repeated dispatch of equal insets skips the relayout. Drawing is turned off only when
        // the top inset is 0 and there is no background.
        if (!Objects.equals(coordinatorLayout.p, insetsSnapshot)) {
            coordinatorLayout.p = insetsSnapshot;
            boolean z = true;
            boolean z2 = insetsSnapshot.getTop() > 0;
            coordinatorLayout.q = z2;
            if (z2 || coordinatorLayout.getBackground() != null) {
                z = false;
            }
            coordinatorLayout.setWillNotDraw(z);
            InsetsImpl insetsImpl = insetsSnapshot.impl;
            if (!insetsImpl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = ViewSupport.viewMap;
                    if (childAt.getFitsSystemWindows() && ((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior != null && insetsImpl.isConsumed()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        // The insets are returned unconsumed so later listeners still see them.
        return insetsSnapshot;
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo) value;
    }

    @Override
    public void onInserted(int start, int count) {
        ((androidx.recyclerview.widget.c) value).notifyItemRangeInserted(start, count);
    }

    @Override
    public void onChanged(Object o) {
        if ((LifecycleSource) o != null) {
            DialogHost dialogHost = (DialogHost) value;
            if (dialogHost.showsDialog) {
                View view = dialogHost.requireView();
                // Only a dialog-showing host needs its view to have no parent. The content view is
                // set only once a dialog exists.
                if (view.getParent() != null) {
                    throw new IllegalStateException("DialogFragment can not be attached to a container view");
                }
                if (dialogHost.dialog != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogHost.dialog);
                    }
                    dialogHost.dialog.setContentView(view);
                }
            }
        }
    }

    @Override
    public void onMenuModeChange(MenuModel menuModel) {
        MenuCallback menuCallback = ((ActionMenuView) value).x;
        if (menuCallback != null) {
            menuCallback.onMenuModeChange(menuModel);
        }
    }

    @Override
    public void onStop(int i) {
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi31.setLinkUri((ContentInfo.Builder) value, uri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) value).getSource();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi31.setExtras((ContentInfo.Builder) value, bundle);
    }

    @Override
    public void setFlags(int i) {
        ContentInfoApi31.setFlags((ContentInfo.Builder) value, i);
    }

    @Override
    public void onChanged(int start, int count, Object payload) {
        ((androidx.recyclerview.widget.c) value).notifyItemRangeChanged(start, count, payload);
    }

    @Override
    public String toString() {
        // Only kind 10 has its own text; every other kind uses Object.toString.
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

    @Override
    public boolean onOpenSubMenu(MenuModel menuModel) {
        MenuPresenterBase presenter = (MenuPresenterBase) value;
        boolean z = false;
        // Opening the presenter's own menu is refused. Without a callback the result is false.
        if (menuModel == presenter.menu) {
            return false;
        }
        ((SubMenuModel) menuModel).item.getClass();
        presenter.getClass();
        SelectionListener callback = presenter.callback;
        return callback != null ? callback.onOpenSubMenu(menuModel) : z;
    }

    /**
     * Appends the name, then the trimmed value, to keep the even/odd pairing removeHeader relies
     * on. The name is not validated here.
     */
    public void addLenient(String name, String value) {
        KtChecks.checkParameter("name", name);
        KtChecks.checkParameter("value", value);
        ArrayList arrayList = (ArrayList) this.value;
        arrayList.add(name);
        arrayList.add(StringUtils.trim(value).toString());
    }

    /**
     * The list holds flat name/value pairs, names at even indices. Removing index i twice drops a
     * whole pair and shifts the next pair into i, so i is stepped back by 2 before the usual +2
     * and the same slot is checked again. For example, ["A","1","a","2","B","3"] with "a" ends as
     * ["B","3"].
     */
    public void removeHeader(String name) {
        KtChecks.checkParameter("name", name);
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

    public void checkAndAddHeader(String name, String value) {
        KtChecks.checkParameter("name", name);
        KtChecks.checkParameter("value", value);
        // The name must be non-empty. Every char must lie in '!'..126, which excludes space,
        // control characters, DEL and non-ASCII. For example, a space at index 3 reports "0x20 at
        // 3".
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
                String format = Formats.format("Unexpected char %#04x at %d in header name: %s", (int) charAt, i, name);
                throw new IllegalArgumentException(format.toString());
            }
        }
        addLenient(name, value);
    }

    public HeaderList buildHeaders() {
        return new HeaderList((String[]) ((ArrayList) value).toArray(new String[0]));
    }

    /**
     * Fails closed. A malformed PIN, missing salt or hash, or undecodable salt all return false
     * instead of throwing.
     */
    public boolean verifyPin(String str) {
        KtChecks.checkParameter("pin", str);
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
                    // Character.isDigit also accepts non-ASCII Unicode digits, so such
                    // four-character strings pass this check.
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
            decoded = Base64.decode(string, 2);
        } catch (Throwable e) {
            decoded = ResultFactory.createFailure(e);
        }
        byte[] saltBytes = (byte[]) (!(decoded instanceof FailureResult) ? decoded : null);
        if (saltBytes == null) {
            return false;
        }
        Charset charset = TextCharsets.DEFAULT;
        byte[] bytes = string2.getBytes(charset);
        KtChecks.checkExpression("getBytes(...)", bytes);
        // Both sides are Base64 strings converted with the same charset, so equal hashes give
        // equal byte arrays.
        byte[] bytes2 = hashWithSalt(saltBytes, str).getBytes(charset);
        KtChecks.checkExpression("getBytes(...)", bytes2);
        // MessageDigest.isEqual compares the full arrays; it does not stop at the first
        // difference.
        return MessageDigest.isEqual(bytes, bytes2);
    }

    /**
     * The unchecked cast to T is erased, so a checked exception is rethrown as-is without a throws
     * clause. The return type only lets callers write "throw sneakyThrow(...)"; the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
