/*
 * Chooses a platform-specific typeface implementation once, by SDK level, and keeps a 16-entry
 * cache of resolved typefaces. createFromFontInfo handles two kinds of font result. A provider
 * result may resolve to a named system family. Otherwise it goes through the shared FontLoader
 * cache, then either a blocking load (optionally bounded by a timeout) or a background load that
 * merges concurrent requests for the same key. Any other result is built by impl. Callbacks get
 * successes through the main looper, and a typeface returned directly is stored in typefaceCache
 * under the key from buildCacheKey.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TypefaceCompat {
    /**
     * Assigned once in the static block and never changed afterwards, so every call in the process
     * uses the same implementation.
     */
    public static final TypefaceCompatImpl impl;
    /**
     * Keys are the strings produced by buildCacheKey.
     */
    public static final LruCache typefaceCache;

    static {
        TypefaceCompatImpl selectedImpl;
        if (Build.VERSION.SDK_INT >= 29) {
            selectedImpl = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            selectedImpl = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            selectedImpl = new TypefaceCompatApi26Impl();
        } else {
            // Below SDK 24 privateMethod stays null, so the base implementation is used.
            Method privateMethod = null;
            if (Build.VERSION.SDK_INT >= 24) {
                // On SDK 24–25 the API 24 implementation is usable only if its reflected method
                // was found. For example, on SDK 25 with the method missing, a warning is logged
                // and the base implementation is chosen.
                privateMethod = TypefaceCompatApi24Impl.privateMethod;
                if (privateMethod == null) {
                    Log.w("TypefaceCompatApi24Impl",
                            "Unable to collect necessary private methods.Fallback to legacy implementation.");
                }
            }
            selectedImpl = privateMethod != null ? new TypefaceCompatApi24Impl() : new TypefaceCompatBaseImpl();
        }
        impl = selectedImpl;
        typefaceCache = new LruCache(16);
    }

    public static Typeface createFromFontInfo(Context context, FontResult fontResult, Resources resources, int resId, String path, int cookie, int style, FontCallback fontCallback, boolean useEntryOptions) {
        Typeface typeface = null;
        if (fontResult instanceof ProviderFontResult) {
            ProviderFontResult providerFontResult = (ProviderFontResult) fontResult;
            // A named system font family is used directly when it resolves to something other than the default
            String familyName = providerFontResult.systemFontFamilyName;
            Typeface systemTypeface;
            if (familyName != null && !familyName.isEmpty()) {
                systemTypeface = Typeface.create(familyName, 0);
                // A family that comes back equal to the default typeface is treated as not found,
                // so the code falls through to the provider load instead of returning the default.
                Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                if (systemTypeface == null || systemTypeface.equals(defaultTypeface)) {
                    systemTypeface = null;
                }
            } else {
                systemTypeface = null;
            }
            if (systemTypeface != null) {
                if (fontCallback != null) {
                    // The callback is posted to the main looper even when the caller is on another
                    // thread. The early return also skips typefaceCache.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(fontCallback, systemTypeface, 18));
                }
                return systemTypeface;
            }
            // With useEntryOptions, fetchStrategy 0 means a blocking load. Without it, the load
            // blocks only when there is no callback. For example, useEntryOptions false and a null
            // callback give blocking true and timeout -1.
            boolean blocking = useEntryOptions ? providerFontResult.fetchStrategy == 0 : fontCallback == null;
            // A timeout of -1 means the load runs on the calling thread with no time limit.
            int timeout = useEntryOptions ? providerFontResult.timeout : -1;
            Handler handler = new Handler(Looper.getMainLooper());
            FontCallbackHolder fontCallbackHolder = new FontCallbackHolder();
            fontCallbackHolder.callback = fontCallback;
            FontRequest fontRequest = providerFontResult.request;
            FontResultHandler fontResultHandler = new FontResultHandler(fontCallbackHolder, handler, 3);
            if (blocking) {
                // The key joins the identifier and the style; identifier "a" with style 1 gives
                // "a-1". The asynchronous branch builds the same key, so both branches share
                // FontLoader cache entries.
                String key = (String) fontRequest.identifier + "-" + style;
                Typeface cached = (Typeface) FontLoader.typefaceCache.get(key);
                if (cached != null) {
                    handler.post(new FontCacheRunnable(fontCallbackHolder, cached, 6));
                    typeface = cached;
                } else if (timeout == -1) {
                    FontFetchResult fontFetchResult = FontLoader.loadFont(key, context, fontRequest, style);
                    // The result handler passes the fetch result to the callback holder, and the
                    // typeface is also returned directly.
                    fontResultHandler.handleResult(fontFetchResult);
                    typeface = fontFetchResult.typeface;
                } else {
                    FontLoadCallable callable = new FontLoadCallable(key, context, fontRequest, style, 0);
                    try {
                        Future future = FontLoader.fontExecutor.submit(callable);
                        long timeoutMillis = timeout;
                        Object result;
                        try {
                            // The calling thread waits at most timeout milliseconds for the
                            // executor task.
                            result = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            // A failure inside the task is rethrown unchecked and propagates out
                            // of createFromFontInfo.
                            throw new RuntimeException(e);
                        } catch (TimeoutException e) {
                            // A timeout is turned into InterruptedException so that it takes the
                            // same failure path as a real interruption.
                            throw new InterruptedException("timeout");
                        }
                        FontFetchResult fontFetchResult = (FontFetchResult) result;
                        fontResultHandler.handleResult(fontFetchResult);
                        typeface = fontFetchResult.typeface;
                    } catch (InterruptedException e) {
                        // On timeout or interruption, status -3 is posted to the callback holder.
                        // typeface stays null, so nothing is cached and null is returned.
                        CallbackStatusRunnable failure = new CallbackStatusRunnable((FontCallbackHolder) fontResultHandler.callbackHolder, -3, 0);
                        ((Handler) fontResultHandler.handler).post(failure);
                    }
                }
            } else {
                String key = (String) fontRequest.identifier + "-" + style;
                Typeface cached = (Typeface) FontLoader.typefaceCache.get(key);
                if (cached != null) {
                    handler.post(new FontCacheRunnable(fontCallbackHolder, cached, 6));
                    typeface = cached;
                } else {
                    ResultDispatcher resultDispatcher = new ResultDispatcher(0, fontResultHandler);
                    // The lock makes the check and insert atomic. The first caller for a key
                    // creates the waiting list and starts the load. Later callers only append
                    // their dispatcher.
                    synchronized (FontLoader.lock) {
                        WaitingRequests waitingRequests = FontLoader.requestQueue;
                        ArrayList arrayList = (ArrayList) waitingRequests.get(key);
                        if (arrayList != null) {
                            // A load for this key is already running; its result will reach this callback too
                            arrayList.add(resultDispatcher);
                            // Callers that join an existing load get null and receive the typeface
                            // only through their callback.
                            return null;
                        }
                        ArrayList arrayList2 = new ArrayList();
                        arrayList2.add(resultDispatcher);
                        waitingRequests.put(key, arrayList2);
                    }
                    FontLoadCallable callable = new FontLoadCallable(key, context, fontRequest, style, 1);
                    ThreadPoolExecutor threadPoolExecutor = FontLoader.fontExecutor;
                    ResultDispatcher resultDispatcher2 = new ResultDispatcher(1, key);
                    // The task is given a handler on the caller's looper when the thread has one,
                    // and on the main looper otherwise.
                    Handler handler2 = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
                    FontRequestRunnable fontRequestRunnable = new FontRequestRunnable();
                    fontRequestRunnable.task = callable;
                    fontRequestRunnable.dispatcher = resultDispatcher2;
                    fontRequestRunnable.handler = handler2;
                    threadPoolExecutor.execute(fontRequestRunnable);
                }
            }
        } else {
            // A result that is not a ProviderFontResult must be a FontProvider, or this cast
            // throws.
            typeface = impl.createFromFontFamily(context, (FontProvider) fontResult, resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(fontCallback, typeface, 18));
                } else {
                    // Unlike success, which is posted, an error reaches the callback synchronously
                    // on the calling thread.
                    fontCallback.onError(-3);
                }
            }
        }
        // The asynchronous path reaches this point with a non-null typeface only on a FontLoader
        // cache hit.
        if (typeface != null) {
            typefaceCache.put(buildCacheKey(resources, resId, path, cookie, style), typeface);
        }
        return typeface;
    }

    public static String buildCacheKey(Resources resources, int resId, String path, int cookie, int style) {
        // Example: package "app", path "res/font/a.xml", cookie 2, resId 10 and style 1 give
        // "app-res/font/a.xml-2-10-1".
        return resources.getResourcePackageName(resId) + "-" + path + "-" + cookie + "-" + resId + "-" + style;
    }
}
